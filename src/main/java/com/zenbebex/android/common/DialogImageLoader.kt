/*
 * Adapts the shared ImageLoader to the dialogs library's image interface: URL strings load into
 * the given ImageView, while loading by Uri always throws IllegalStateException.
 */
package com.zenbebex.android.common

import android.net.Uri
import android.widget.ImageView

import com.velrelia.apps.common.image_loader.ImageLoader

class DialogImageLoader: com.velrelia.apps.common.dialogs.DialogImageLoader {
    override fun load(url: String, imageView: ImageView) {
        ImageLoader.get()
            .load(url)
            .into(imageView)
    }

    override fun load(uri: Uri, imageView: ImageView) {
        throw IllegalStateException("Load by URI is not supported")
    }

}
