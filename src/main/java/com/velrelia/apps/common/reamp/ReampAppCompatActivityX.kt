package com.velrelia.apps.common.reamp

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import etr.android.reamp.mvp.PresenterManager
import etr.android.reamp.mvp.ReampPresenter
import etr.android.reamp.mvp.ReampView
import etr.android.reamp.mvp.SerializableStateModel
import etr.android.reamp.navigation.Navigation
import java.util.UUID

/**
 * Joins an activity to its presenter and state model. The presenter is kept in PresenterManager
 * under an id saved with the instance state, so a recreated activity gets the same one back; it is
 * destroyed when the activity finishes. Subclasses also override onStateChanged from ReampView.
 */
abstract class ReampAppCompatActivityX<P : ReampPresenter<SM>, SM : SerializableStateModel>
    : AppCompatActivity(), ReampView<SM> {

    lateinit var presenter: P
        private set

    private lateinit var presenterId: String

    abstract fun onCreateStateModel(): SM

    abstract fun onCreatePresenter(): ReampPresenter<SM>?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenterId = presenterIdOf(savedInstanceState)
        presenter = obtainPresenter<P, SM>(
            presenterId,
            savedInstanceState,
            Navigation(this),
            { onCreateStateModel() },
            { onCreatePresenter() })
    }

    override fun onStart() {
        super.onStart()
        presenter.connect(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.disconnect()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveState(outState, presenterId, presenter)
    }

    /**
     * Units start activities from this activity, so their results arrive here; they go to this
     * presenter and on to the fragments, whose presenters get them too.
     */
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onDestroy() {
        super.onDestroy()
        val presenterManager = PresenterManager.getInstance()
        presenterManager.strategy.onActivityDestroyed(this)
        if (isFinishing) {
            presenterManager.destroyPresenter(presenterId)
        }
    }
}

private const val KEY_PRESENTER_ID = "reamp.KEY_PRESENTER_ID"
private const val KEY_STATE_MODEL = "reamp.KEY_STATE_MODEL"

/**
 * The id saved by saveState, or a new one for a screen created afresh.
 */
internal fun presenterIdOf(savedInstanceState: Bundle?): String =
    savedInstanceState?.getString(KEY_PRESENTER_ID) ?: UUID.randomUUID().toString()

internal fun saveState(outState: Bundle, presenterId: String, presenter: ReampPresenter<out SerializableStateModel>) {
    outState.putString(KEY_PRESENTER_ID, presenterId)
    outState.putSerializable(KEY_STATE_MODEL, presenter.stateModel)
}

/**
 * Returns the presenter kept under presenterId, now navigating from the new activity. Otherwise
 * (first start, or the process was restarted) it creates one with the saved state model or a new
 * one, keeps it and calls onPresenterCreated once.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal fun <P : ReampPresenter<SM>, SM : SerializableStateModel> obtainPresenter(
    presenterId: String,
    savedInstanceState: Bundle?,
    navigation: Navigation,
    createStateModel: () -> SM,
    createPresenter: () -> ReampPresenter<SM>?
): P {
    val presenterManager = PresenterManager.getInstance()
    val kept = presenterManager.getPresenter(presenterId) as P?
    if (kept != null) {
        kept.navigation = navigation
        return kept
    }
    val presenter = createPresenter() as P
    presenter.stateModel = savedInstanceState?.getSerializable(KEY_STATE_MODEL) as SM? ?: createStateModel()
    presenter.navigation = navigation
    presenterManager.putPresenter(presenterId, presenter)
    presenter.onPresenterCreated()
    return presenter
}
