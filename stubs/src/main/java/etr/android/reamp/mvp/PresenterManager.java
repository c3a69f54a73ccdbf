// Stand-in for the reamp MVP library (not served by any registry): the process-wide registry that
// keeps presenters by id across screen recreation.
package etr.android.reamp.mvp;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import etr.android.reamp.navigation.Navigation;

public class PresenterManager {

    private static final PresenterManager INSTANCE = new PresenterManager();

    private final Map<String, ReampPresenter<?>> presenters = new HashMap<>();
    private ReampStrategy strategy = new ReampStrategy();

    public static PresenterManager getInstance() {
        return INSTANCE;
    }

    public ReampStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(ReampStrategy strategy) {
        this.strategy = strategy;
    }

    public ReampPresenter<?> getPresenter(String id) {
        return presenters.get(id);
    }

    public void putPresenter(String id, ReampPresenter<?> presenter) {
        presenters.put(id, presenter);
    }

    /**
     * Forgets the presenter kept under id and tells it it is destroyed.
     */
    public void destroyPresenter(String id) {
        ReampPresenter<?> presenter = presenters.remove(id);
        if (presenter != null) {
            presenter.disconnect();
            presenter.onDestroyPresenter();
        }
    }

    /**
     * Disconnects the views of the presenters that navigate from the given (destroyed) activity.
     */
    public void releasePhantomViews(Activity activity) {
        for (ReampPresenter<?> presenter : presenters.values()) {
            Navigation navigation = presenter.getNavigation();
            if (navigation != null && navigation.getActivity() == activity) {
                presenter.disconnect();
            }
        }
    }
}
