/*
 * Holds one main-thread handler and one cached thread pool shared by all image requests. get
 * starts a fresh builder for each load.
 */
package com.velrelia.apps.common.image_loader

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ImageLoader{

    internal val mainThreadHandler = Handler(Looper.getMainLooper())

    internal val executor: ExecutorService = Executors.newCachedThreadPool()

    fun get(): ImageRequest{
        return ImageRequest()
    }

}
