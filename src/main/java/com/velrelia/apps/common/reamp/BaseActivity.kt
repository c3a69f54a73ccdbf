/*
 * Base activity for Reamp MVP screens that owns a single-thread executor and shuts it down once
 * the activity is destroyed.
 */
package com.velrelia.apps.common.reamp

import java.util.concurrent.Executors

abstract class BaseActivity<PRESENTER : BasePresenter<STATE_MODEL>, STATE_MODEL : BaseStateModel>
    : ReampAppCompatActivityX<PRESENTER, STATE_MODEL>() {

    protected val executor = Executors.newSingleThreadExecutor()

    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }
}
