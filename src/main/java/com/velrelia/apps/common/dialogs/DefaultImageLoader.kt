/*
 * Implements DialogImageLoader with the shared Picasso instance, loading a URL string or a Uri
 * into the given ImageView.
 */
package com.velrelia.apps.common.dialogs

import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.Picasso

class DefaultImageLoader : DialogImageLoader {

    override fun load(url: String, imageView: ImageView) {
        Picasso.get().load(url).into(imageView)
    }

    override fun load(uri: Uri, imageView: ImageView) {
        Picasso.get().load(uri).into(imageView)
    }
}
