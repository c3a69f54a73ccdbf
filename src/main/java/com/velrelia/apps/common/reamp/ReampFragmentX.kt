package com.velrelia.apps.common.reamp

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import etr.android.reamp.mvp.PresenterManager
import etr.android.reamp.mvp.ReampPresenter
import etr.android.reamp.mvp.ReampView
import etr.android.reamp.mvp.SerializableStateModel
import etr.android.reamp.navigation.Navigation

/**
 * Joins a fragment to its presenter and state model. The presenter navigates from the host
 * activity, is kept in PresenterManager across recreation (see ReampAppCompatActivityX) and is
 * destroyed when the fragment is removed or its activity finishes. The view is connected from
 * onStart to onStop, so state reaches onStateChanged only while the fragment's view exists.
 */
abstract class ReampFragmentX<P : ReampPresenter<SM>, SM : SerializableStateModel>
    : Fragment(), ReampView<SM> {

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
            Navigation(requireActivity()),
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
     * Reached both for this fragment's own requests and through the host activity's forwarding.
     */
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRemoving || activity?.isFinishing == true) {
            PresenterManager.getInstance().destroyPresenter(presenterId)
        }
    }
}
