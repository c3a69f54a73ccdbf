/*
 * Adapts ImageService for picker screens, turning camera files and result intents into bitmaps,
 * local file copies or Uris. For the camera, getImageFileForTakingPhoto creates the file,
 * getFileUri supplies its content Uri, and parseCameraPhoto or getBitmapByFile later read it back.
 */
package com.velrelia.apps.common.filepicker

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import io.reactivex.Observable

import java.io.File
import java.io.IOException

class FilePickerCommand(private val imageService: ImageService) {

	companion object {

		const val EX_JPG = "jpg"
		const val EX_JPEG = "jpeg"
		const val EX_PNG = "png"
		const val EX_PDF = "pdf"
		const val EX_DOC = "doc"
		const val EX_DOCX = "docx"
	}

	fun parseCameraPhoto(imageFile: File?) = imageService.loadBitmapByUri(getFileUri(imageFile))

	fun parseGalleryPhoto(data: Intent): Observable<Bitmap> =
		imageService.loadBitmapByUri(data.data)

	fun parseGalleryUriToFile(data: Intent): Observable<File> =
		imageService.copyToLocalFile(data.data)

	fun parseUriToFile(data: Intent): Observable<File> =
		imageService.copyToLocalFile(data.data)

	fun parseIntentToUri(data: Intent): Uri? = data.data

	fun getImageFileForTakingPhoto(filenamePrefix: String = ""): Observable<File> {
		return imageService.getImageFileForTakingPhoto(filenamePrefix)
	}

	fun getFileUri(file: File?): Uri? = imageService.getPhotoUri(file)

	fun getFileProviderAuthority(): String = imageService.getFileProviderAuthority()

	@Throws(IOException::class)
	fun getBitmapByFile(imageFile: File?): Bitmap? {
		// If getFileUri throws, for example because FileProvider does not cover the file, this
		// falls back to a plain file Uri. A null file gives null.
		val uri = try {
			getFileUri(imageFile)
		} catch (e: Exception) {
			e.printStackTrace()
			if (imageFile == null) null else Uri.fromFile(imageFile)
		} ?: return null
		return imageService.bitmap(uri)
	}

	fun getExtension(imageFile: File?): String {
		try {
			// Returns the text after the last dot of the absolute path, so "/a/photo.jpg" gives
			// "jpg". A null file gives "".
			return imageFile?.absolutePath?.substring(imageFile.absolutePath.lastIndexOf(".") + 1)
				?: ""
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return ""
	}
}
