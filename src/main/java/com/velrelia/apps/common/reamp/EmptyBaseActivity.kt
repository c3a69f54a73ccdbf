/*
 * Activity base for screens with no logic of their own: it wires an empty presenter and state
 * model and ignores state changes.
 */
package com.velrelia.apps.common.reamp

import etr.android.reamp.mvp.ReampPresenter

open class EmptyBaseActivity
    : BaseActivity<EmptyPresenter, EmptyStateModel>() {

    override fun onCreateStateModel(): EmptyStateModel = EmptyStateModel()
    override fun onCreatePresenter(): ReampPresenter<EmptyStateModel> = EmptyPresenter()
    override fun onStateChanged(stateModel: EmptyStateModel) {}

}
