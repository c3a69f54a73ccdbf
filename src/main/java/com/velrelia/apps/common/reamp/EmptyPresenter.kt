/*
 * Presenter with no behaviour beyond the base presenter, typed to the empty state model.
 */
package com.velrelia.apps.common.reamp

class EmptyPresenter : BasePresenter<EmptyStateModel>()
