package com.velrelia.apps.common.filepicker

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import etr.android.reamp.R

class FileDownloader(private val context: Context) {
	fun downloadFile(url: String, name: String?) {
		// Returns without enqueuing when the download service is unavailable.
		val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager? ?: return
		val uri = Uri.parse(url)
		val request = DownloadManager.Request(uri)
		request.setTitle(name ?: context.getString(R.string.app_name))
		request.setDescription(context.getString(com.zenbebex.android.R.string.downloading_title))
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
		// name is also the file name in the public Downloads folder. The title and the file name
		// fall back to the app name when name is null.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name ?: context.getString(R.string.app_name))
		downloadManager.enqueue(request)
	}
}
