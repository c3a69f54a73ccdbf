/*
 * Builds a one-shot image load. load, resize and placeholder fill a RequestData. into then treats
 * the url as a Firebase Storage path, resolves it to a download URL and hands that to Picasso. The
 * lookup callback runs on ImageLoader's pool, and the Picasso call is posted to the main thread,
 * where Picasso's into must run.
 */
package com.velrelia.apps.common.image_loader

import android.widget.ImageView
import com.google.firebase.storage.FirebaseStorage
import com.squareup.picasso.Picasso

class ImageRequest {

    private var requestData: RequestData? = RequestData()

    fun load(url: String): ImageRequest{
        this.requestData?.url = url
        return this
    }

    fun resize(w:Int, h:Int): ImageRequest{
        this.requestData?.w = w
        this.requestData?.h = h
        return this
    }

    fun into(imageView: ImageView?){
        this.requestData?.let { requestData ->
            requestData.url?.let { url:String ->
                FirebaseStorage.getInstance().reference
                    .child(url)
                    .downloadUrl
                    .addOnCompleteListener(ImageLoader.executor) { task ->
                        if (task.isSuccessful) {
                            val downloadUrl = task.result?.toString()
                            ImageLoader.mainThreadHandler.post {
                                loadImageByPicasso(downloadUrl, requestData, imageView)
                            }
                        }
                    }
            }
        }
        // Drops the data right after the lookup starts, so later builder calls or into on this
        // instance do nothing. The pending callback keeps its own reference.
        this.requestData = null
    }

    private fun loadImageByPicasso(downloadUrl: String?, requestData: RequestData, imageView: ImageView?){
        val creator =  Picasso.get().load(downloadUrl)
        val h = requestData.h
        val w = requestData.w
        if(w != null && h != null)
            creator.resize(w,h)
        requestData.placeHolder?.let { creator.placeholder(it) }
        creator.into(imageView)
    }

    fun placeholder(placeHolder: Int): ImageRequest{
        this.requestData?.placeHolder = placeHolder
        return this
    }


}
