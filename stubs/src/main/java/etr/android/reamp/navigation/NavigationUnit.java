// Stand-in for the reamp MVP library (not served by any registry): one navigation target; T is the
// data the opened screen reads back from its intent.
package etr.android.reamp.navigation;

public abstract class NavigationUnit<T> {

    public abstract void navigate(Navigation navigation);

    public T getNavigationData(Navigation navigation) {
        return null;
    }
}
