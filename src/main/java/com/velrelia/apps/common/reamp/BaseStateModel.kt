/*
 * Base state model that carries the serializable error state shared by all screens.
 */
package com.velrelia.apps.common.reamp

import etr.android.reamp.mvp.SerializableStateModel

open class BaseStateModel : SerializableStateModel() {
    internal val serverError = ErrorState()
}
