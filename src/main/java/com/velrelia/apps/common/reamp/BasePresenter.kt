/*
 * Base presenter that shares one cached-thread-pool scheduler across all presenters and collects
 * Rx subscriptions to dispose when the presenter is destroyed. It also fills the state model's
 * error state and sends the state. The error delegate is only built in onPresenterCreated, so
 * showError does nothing before that.
 */
package com.velrelia.apps.common.reamp

import com.velrelia.apps.common.StringProvider
import etr.android.reamp.mvp.ReampPresenter
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors

open class BasePresenter<SM : BaseStateModel> : ReampPresenter<SM>() {

    companion object {
        private val presenterSchedulerInternal = Schedulers.from(Executors.newCachedThreadPool())
    }

    private var errorDelegate: ErrorDelegate? = null

    protected val presenterScheduler: Scheduler = presenterSchedulerInternal

    override fun onPresenterCreated() {
        initErrorCommand()
    }

    private fun initErrorCommand() {
        errorDelegate =
            ErrorDelegate(StringProvider(navigation.activity.applicationContext), ErrorLogger())
    }

    private var clearByDestroy = CompositeDisposable()

    /**
     * Lets subclasses write subscription.clearByDestroy() to add it to the composite that is
     * cleared in onDestroyPresenter.
     */
    fun Disposable.clearByDestroy() {
        this@BasePresenter.clearByDestroy.add(this)
    }

    /**
     * The extension also compiles to clearByDestroy(Disposable), so a different JVM name is needed
     * to avoid a signature clash.
     */
    @JvmName("clearDisposableByDestroy")
    fun clearByDestroy(disposable: Disposable) = disposable.clearByDestroy()

    override fun onDestroyPresenter() {
        super.onDestroyPresenter()
        clearByDestroy.clear()
    }

    internal fun showError(throwable: Throwable? = null) {
        errorDelegate?.let {
            // With no state model, a null state is passed, so only logging happens before the
            // state is sent.
            it.fillError(stateModel?.serverError, throwable)
            sendStateModel()
        }
    }
}
