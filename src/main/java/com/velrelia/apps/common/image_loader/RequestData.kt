/*
 * Mutable holder for one request's url, target size and placeholder.
 */
package com.velrelia.apps.common.image_loader

class RequestData {

    var url: String? = null

    var h: Int? = null

    var w: Int? = null

    var placeHolder: Int? = null
}
