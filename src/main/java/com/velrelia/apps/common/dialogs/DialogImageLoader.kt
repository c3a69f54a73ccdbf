/*
 * Lets the full-size image dialog load a URL or Uri into an ImageView.
 */
package com.velrelia.apps.common.dialogs

import android.net.Uri
import android.widget.ImageView

interface DialogImageLoader {
    fun load(url:String, imageView: ImageView)
    fun load(uri: Uri, imageView: ImageView)
}
