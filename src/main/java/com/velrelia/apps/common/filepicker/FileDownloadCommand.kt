/*
 * Looks up a download URL for a stored file id on a new thread, then passes it to FileDownloader
 * to enqueue under the given name.
 */
package com.velrelia.apps.common.filepicker

import com.zenbebex.android.data.image.FileStorage

import io.reactivex.schedulers.Schedulers

class FileDownloadCommand(private val fileDownloader: FileDownloader, private val fileStorage: FileStorage) {

	fun downloadFileByFileId(fileId: String, name: String?) {
		fileStorage.getDownloadUrl(fileId)
			.subscribeOn(Schedulers.newThread())
			.subscribe(
				{ fileDownloader.downloadFile(it, name) },
				{}
			)
	}
}
