// Stand-in for the reamp MVP library (not served by any registry): a navigation target that also
// returns a result of type R to the screen that opened it.
package etr.android.reamp.navigation;

import android.content.Intent;

public abstract class ComplexNavigationUnit<T, R> extends NavigationUnit<T> {

    /**
     * Sets the result on navigation's activity; overriding units call Activity.setResult.
     */
    public void setNavigationResult(Navigation navigation) {
    }

    public R getNavigationResult(Navigation navigation, int requestCode, int resultCode, Intent data) {
        return null;
    }
}
