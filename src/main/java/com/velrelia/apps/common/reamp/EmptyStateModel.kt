/*
 * State model that adds nothing to the base one, so it only carries the error state.
 */
package com.velrelia.apps.common.reamp

class EmptyStateModel : BaseStateModel() {}
