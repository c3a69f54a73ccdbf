// Stand-in for the reamp MVP library (not served by any registry): the view a presenter sends its
// state model to. Declared in Java so screens may take the state model as nullable or not.
package etr.android.reamp.mvp;

public interface ReampView<SM> {

    void onStateChanged(SM stateModel);
}
