/*
 * Base fragment for Reamp MVP screens that keeps the attached context, a single-thread executor, a
 * view lookup cache and an error dialog controller. The context is only set in onAttach, so
 * applyDefaultServerError needs the fragment to be attached first. The executor is shut down in
 * onDestroy.
 */
package com.velrelia.apps.common.reamp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import java.util.concurrent.Executors

abstract class BaseFragment<PRESENTER : BasePresenter<STATE_MODEL>, STATE_MODEL : BaseStateModel>
    : ReampFragmentX<PRESENTER, STATE_MODEL>() {

    private var views = mutableMapOf<Int, View>()

    protected lateinit var con: Context
    protected val executor = Executors.newSingleThreadExecutor()

    private val serverErrorController = ErrorController()

    /**
     * When no arguments were set, an empty Bundle is created and stored, so values the caller
     * writes into it persist as the fragment's arguments.
     */
    protected fun args(): Bundle {
        val arguments = arguments ?: Bundle()
        this.arguments = arguments
        return arguments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cached views belong to the previous hierarchy, so the cache is emptied whenever a new
        // view is created.
        this.views.clear()
    }

    /**
     * On a miss, the view is looked up in the current root and cached. A null result is not
     * cached, so the lookup is retried on the next call.
     */
    fun <T : View?> findViewById(@IdRes viewId: Int): T? {
        var view = views[viewId]
        if (view == null) {
            view = this.view?.findViewById<View>(viewId)
            if (view != null) {
                views[viewId] = view
            }
        }
        return view as T?
    }

    internal fun applyDefaultServerError(sm: BaseStateModel) {
        serverErrorController.showError(con, sm.serverError)
    }


    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        con = activity
    }

}
