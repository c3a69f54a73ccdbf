// Stand-in for the reamp MVP library (not served by any registry): hook that PresenterManager
// calls when a reamp activity is destroyed.
package etr.android.reamp.mvp;

import android.app.Activity;

public class ReampStrategy {

    public void onActivityDestroyed(Activity activity) {
    }
}
