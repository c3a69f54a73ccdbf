/*
 * Loads picked or captured images as square thumbnails turned upright from EXIF data. It also
 * copies content Uris into files under the app's external Pictures directory and creates empty
 * files for the camera to write into. The public Observable methods do their work inside create,
 * on whichever thread subscribes. They report a null Uri or any exception through onError. Files
 * are named after the source's display name, a timestamp or createTempFile, and getPhotoUri
 * exposes them through the package's FileProvider authority.
 */
package com.velrelia.apps.common.filepicker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns

import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface

import io.reactivex.Observable

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class ImageService(private val context: Context) {

	companion object {
		private const val DEFAULT_IMAGE_FILENAME = "temp_image_file"
		private const val IMAGE_JPG = ".jpg"
		private const val MAX_BITMAP_SIZE_PX = 500
	}

	/**
	 * The pattern gives year, month and day, then hours, minutes, seconds and milliseconds, so two
	 * photos in the same second still get distinct names.
	 */
	private val dateFormatter = SimpleDateFormat("yyyyMMdd-HHmmss-SSS")

	/**
	 * Emits exactly one bitmap from bitmap() with its default size cap, then completes. A null Uri
	 * fails with a FileCreationException that has no origin.
	 */
	fun loadBitmapByUri(uri: Uri?): Observable<Bitmap> {
		return Observable.create { emitter ->
			if (uri == null) {
				emitter.onError(FileCreationException())
				return@create
			}
			try {
				val bitmap = bitmap(uri)
				emitter.onNext(bitmap)
				emitter.onComplete()
			} catch (e: Exception) {
				emitter.onError(e)
			}
		}
	}

	/**
	 * The copy lands in a new createTempFile file, so repeated calls never overwrite each other.
	 */
	fun copyToTempFile(uri: Uri?): Observable<File> {
		return Observable.create { emitter ->
			if (uri == null) {
				emitter.onError(FileCreationException())
				return@create
			}
			try {
				val file = copyToImageFile(uri)
				emitter.onNext(file)
				emitter.onComplete()
			} catch (e: Exception) {
				emitter.onError(e)
			}
		}
	}

	/**
	 * The copy keeps the source's own file name. A second pick with the same name reuses that file
	 * and overwrites its contents.
	 */
	fun copyToLocalFile(uri: Uri?): Observable<File> {
		return Observable.create { emitter ->
			if (uri == null) {
				emitter.onError(FileCreationException())
				return@create
			}
			try {
				val file = copyToFile(uri)
				emitter.onNext(file)
				emitter.onComplete()
			} catch (e: Exception) {
				emitter.onError(e)
			}
		}
	}

	/**
	 * For content Uris this reads the provider's DISPLAY_NAME. Otherwise, or if the query gives
	 * nothing, it uses the last path segment, e.g. "/a/b/report.pdf" gives "report.pdf". A null
	 * path gives "".
	 */
	private fun getFileName(uri: Uri): String? {
		var result: String? = null
		if (uri.scheme == "content") {
			val cursor = context.contentResolver.query(uri, null, null, null, null)
			try {
				if (cursor != null && cursor.moveToFirst()) {
					result =
						cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
				}
			} finally {
				cursor?.close()
			}
		}
		if (result == null) {
			result = uri.path ?: ""
			val cut = result.lastIndexOf('/')
			if (cut != -1) {
				result = result.substring(cut + 1)
			}
		}
		return result
	}

	@Throws(IOException::class)
	private fun copyToImageFile(uri: Uri): File {
		val file = createImageFile()
		uriToFile(uri, file)
		return file
	}

	@Throws(IOException::class)
	private fun copyToFile(uri: Uri): File {
		val file = createFile(uri)
		uriToFile(uri, file)
		return file
	}

	@Throws(FileNotFoundException::class)
	private fun uriToFile(uri: Uri, file: File) {
		// If the resolver returns no stream, nothing is written and the target file keeps its old
		// contents.
		context.contentResolver.openInputStream(uri)?.use { input ->
			FileOutputStream(file).use { output ->
				val buffer = ByteArray(4 * 1024) // or other buffer size
				var read: Int
				while (true) {
					read = input.read(buffer)
					if (read < 0) {
						break
					}
					output.write(buffer, 0, read)
				}
				output.flush()
			}
		}
	}

	fun getImageFileForTakingPhoto(filenamePrefix: String = ""): Observable<File> {
		return Observable.create { emitter ->
			var file: File? = null
			try {
				// Failures are wrapped as the origin of a FileCreationException, so subscribers
				// see a single error type.
				file = createCameraPhotoFile(filenamePrefix)
			} catch (e: Exception) {
				emitter.onError(FileCreationException(e))
				return@create
			}
			if (file != null) {
				emitter.onNext(file)
				emitter.onComplete()
			} else {
				emitter.onError(FileCreationException())
			}
		}
	}

	fun getPhotoUri(file: File?): Uri? {
		if (file == null) return null
		// FileProvider throws IllegalArgumentException when the file lies outside the paths
		// configured for this authority.
		return FileProvider.getUriForFile(context, getFileProviderAuthority(), file)
	}

	fun getFileProviderAuthority(): String {
		return context.packageName + ".fileprovider"
	}

	@Throws(IOException::class)
	fun bitmap(uri: Uri, maxSize: Int = MAX_BITMAP_SIZE_PX): Bitmap {
		val input = context.contentResolver.openInputStream(uri)
		// The full image is decoded first. extractThumbnail then centre-crops a square whose side
		// is the shorter edge, capped at maxSize. For example, 1200x800 with the cap at 500 gives
		// 500x500, and 300x400 gives 300x300.
		var bitmap = input?.use { BitmapFactory.decodeStream(it) }
		if (bitmap != null) {
			val minsize = minOf(bitmap.width, bitmap.height)
			val size = if (minsize <= maxSize) minsize else maxSize
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, size, size)
		}
		if (bitmap == null) {
			throw NullPointerException("Image not found by uri $uri")
		}
		// The stream is opened a second time because decoding used up the first one. Orientations
		// other than the three rotations, such as mirrored ones, are returned unrotated.
		val imageStream = context.contentResolver.openInputStream(uri)
		if (imageStream != null) {
			val orientation = imageStream.use {
				ExifInterface(it).getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED
				)
			}
			return when (orientation) {
				ExifInterface.ORIENTATION_ROTATE_90 -> {
					rotateImage(bitmap, 90f)
				}
				ExifInterface.ORIENTATION_ROTATE_180 -> {
					rotateImage(bitmap, 180f)
				}
				ExifInterface.ORIENTATION_ROTATE_270 -> {
					rotateImage(bitmap, 270f)
				}
				else -> bitmap
			}
		}
		return bitmap
	}

	@Throws(IOException::class)
	private fun createFile(uri: Uri): File {
		val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
		// substringAfterLast strips any leftover path part of a display name before fileInDir
		// checks it.
		val fileName = getFileName(uri)?.substringAfterLast('/')
			?: throw IllegalArgumentException("Can not extract file name from uri: $uri")
		val file = fileInDir(storageDir, fileName)
		if (!file.exists()) {
			// An existing file is kept. uriToFile's FileOutputStream then truncates and rewrites
			// it.
			file.createNewFile()
		}
		return file
	}

	@Throws(IOException::class)
	private fun fileInDir(dir: File?, fileName: String): File {
		val file = File(dir, fileName)
		val base = (dir ?: File("")).canonicalFile
		// The resolved file must sit directly in dir. A name such as "../x" or "a/b" resolves
		// elsewhere and is rejected. A null dir is compared against the working directory.
		if (file.canonicalFile.parentFile != base) {
			throw IllegalArgumentException("Invalid file name: $fileName")
		}
		return file
	}

	@Throws(IOException::class)
	private fun createCameraPhotoFile(filenamePrefix: String = ""): File? {
		val storageDir: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
		val filename = initCameraPhotoFileName(filenamePrefix)
		val file = File(storageDir, filename)

		// The timestamp usually makes the name new. If the file already exists, it is returned as
		// is.
		return if (file.exists()) {
			file
		} else {
			file.createNewFile()
			file
		}
	}

	private fun initCameraPhotoFileName(filenamePrefix: String = ""): String {
		// An empty prefix gives "camera_<timestamp>.jpg", and "avatar" gives
		// "avatar_<timestamp>.jpg".
		return if (filenamePrefix.isEmpty()) {
		"camera_${getDatePostfix()}${IMAGE_JPG}"
		} else {
			"${filenamePrefix}_${getDatePostfix()}${IMAGE_JPG}"
		}
	}

	private fun getDatePostfix(): String {
		return dateFormatter.format(Date())
	}

	@Throws(IOException::class)
	private fun createImageFile(): File {
		// createTempFile inserts generated characters between the prefix and ".jpg" so each name
		// is unique.
		return File.createTempFile(
			DEFAULT_IMAGE_FILENAME, IMAGE_JPG,
			context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
		)
	}

	private fun rotateImage(source: Bitmap, angle: Float): Bitmap {
		val matrix = Matrix()
		matrix.postRotate(angle)
		// This returns a new bitmap with filtering on. For 90 and 270 degrees, the width and
		// height swap.
		return Bitmap.createBitmap(
			source,
			0,
			0,
			source.width,
			source.height,
			matrix,
			true
		)
	}
}
