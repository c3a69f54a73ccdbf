// Stand-in for the reamp MVP library (not served by any registry): a presenter's navigation from
// its screen's activity, carried out by navigation units.
package etr.android.reamp.navigation;

import android.app.Activity;
import android.content.Intent;

public class Navigation {

    private final Activity activity;

    public Navigation(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void open(NavigationUnit<?> unit) {
        unit.navigate(this);
    }

    public void close() {
        activity.finish();
    }

    public <T> T getData(NavigationUnit<T> unit) {
        return unit.getNavigationData(this);
    }

    public void setResult(ComplexNavigationUnit<?, ?> unit) {
        unit.setNavigationResult(this);
    }

    public <R> R getResult(ComplexNavigationUnit<?, R> unit, int requestCode, int resultCode, Intent data) {
        return unit.getNavigationResult(this, requestCode, resultCode, data);
    }
}
