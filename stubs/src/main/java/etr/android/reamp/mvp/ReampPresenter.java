// Stand-in for the reamp MVP library (not served by any registry): the presenter that holds a
// screen's state model and navigation and sends the state model to the connected view.
package etr.android.reamp.mvp;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import etr.android.reamp.navigation.Navigation;

public class ReampPresenter<SM> {

    private SM stateModel;
    private Navigation navigation;
    private ReampView<SM> view;
    /**
     * Set by the first sendStateModel(); from then on each view that connects gets the state model
     * at once, so a state sent while no view was connected is not lost.
     */
    private volatile boolean stateSent;

    public SM getStateModel() {
        return stateModel;
    }

    public void setStateModel(SM stateModel) {
        this.stateModel = stateModel;
    }

    public Navigation getNavigation() {
        return navigation;
    }

    public void setNavigation(Navigation navigation) {
        this.navigation = navigation;
    }

    /**
     * Gives the state model to the connected view on the main thread; called off it, the delivery
     * is posted to the main Looper. Without a connected view the next connect() delivers it.
     */
    public void sendStateModel() {
        stateSent = true;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver();
        } else {
            new Handler(Looper.getMainLooper()).post(this::deliver);
        }
    }

    private void deliver() {
        if (view != null) {
            view.onStateChanged(stateModel);
        }
    }

    /**
     * Main thread, each time the screen starts: the view gets the state sent so far, then
     * onConnect() runs.
     */
    public void connect(ReampView<SM> view) {
        this.view = view;
        if (stateSent) {
            deliver();
        }
        onConnect();
    }

    public void disconnect() {
        view = null;
    }

    public void onPresenterCreated() {
    }

    public void onConnect() {
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroyPresenter() {
    }
}
