// Stand-in for the reamp MVP library (not served by any registry): the presenter that holds a
// screen's state model and navigation and sends the state model to the connected view.
package etr.android.reamp.mvp;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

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
    /** Counts the sends; a posted delivery that an earlier delivery already covered is dropped. */
    private final AtomicInteger sends = new AtomicInteger();
    private int delivered;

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
        int send = sends.incrementAndGet();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(send);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(send));
        }
    }

    private void deliver(int send) {
        if (view != null && send > delivered) {
            delivered = sends.get();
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
            delivered = 0;
            deliver(sends.get());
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
