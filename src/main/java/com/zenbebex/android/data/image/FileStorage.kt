/*
 * Uploads images and other files to Firebase Storage and turns stored paths into download URLs,
 * each exposed as an RxJava Single. Images are loaded through ImageService, cropped to a centred
 * square and JPEG-encoded before upload, while other files are sent unchanged from their Uri. Each
 * Firebase task reports on a shared cached thread pool. An upload succeeds with a FileData whose
 * id is the storage path used, which getDownloadUrl later accepts.
 */
package com.zenbebex.android.data.image

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.util.Log
import com.google.firebase.storage.FirebaseStorage
import com.velrelia.apps.common.filepicker.FilePickerCommand
import com.velrelia.apps.common.filepicker.ImageService
import io.reactivex.Single
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import kotlin.math.min

class FileStorage(
    private val imageService: ImageService,
    private val filePickerCommand: FilePickerCommand
) {

    /**
     * Resolved on first use, so Firebase Storage is not touched when the class is built.
     */
    private val storage by lazy { FirebaseStorage.getInstance() }

    private val executor = Executors.newCachedThreadPool()

    fun uploadImage(imageUri: Uri, fileName: String): Single<FileData> {
        return Single.create<FileData> { emitter ->
            val bitmap = imageService.bitmap(imageUri, MAX_IMAGE_SIZE)
            val bytes = resizeAndCropImage(bitmap)
            // fileName is the full path under the storage root, so an upload to an existing path
            // replaces that object.
            val firebaseFile = storage.reference.child(fileName)

            Log.d("@@@@@@", "uploadImage 111 fileName=$fileName imageUri=$imageUri")

            firebaseFile.putBytes(bytes).addOnCompleteListener(executor) { task ->
                Log.d("@@@@@@", "uploadImage 222")

                if (task.isSuccessful) {
                    Log.d("@@@@@@", "uploadImage 333")
                    // A task that completed successfully is still checked for an error on its
                    // snapshot before success is reported.
                    val error = task?.result?.error
                    if (error != null) {
                        Log.d("@@@@@@", "uploadImage 444 $error")
                        emitter.onError(error)
                    } else {
                        Log.d("@@@@@@", "uploadImage 555")
                        emitter.onSuccess(FileData(id = fileName))
                    }
                } else {
                    Log.d("@@@@@@", "uploadImage 999 ${task.exception}")
                    emitter.onError(task.exception)
                }
            }
        }
    }

    fun getDownloadUrl(fileId: String): Single<String> {
        return Single.create<String> { emitter ->
            val firebaseFile = storage.reference.child(fileId)

            firebaseFile.downloadUrl.addOnCompleteListener(executor) { task ->
                Log.d("@@@@@@", "getDownloadUrl 11")
                if (task.isSuccessful) {

                    // The download Uri is turned into its string form through the template.
                    val url = "${task.result}"
                    Log.d("@@@@@@", "getDownloadUrl 22 fileName = $fileId url = $url")
                    emitter.onSuccess(url)
                } else {
                    Log.d("@@@@@@", "getDownloadUrl 33 ${task.exception}")
                    emitter.onError(task.exception)
                }
            }
        }
    }

    private fun resizeAndCropImage(bitmap: Bitmap): ByteArray {
        // The square side is the shorter edge. For example, a 1980x1080 bitmap gives 1080, and
        // extractThumbnail centre-crops it to 1080x1080.
        val dimension = min(bitmap.width, bitmap.height)
        val thumbnail =
            ThumbnailUtils.extractThumbnail(bitmap, dimension, dimension)
        val baos = ByteArrayOutputStream()
        // JPEG keeps no alpha channel, so transparent areas do not survive the upload, and quality
        // 100 keeps compression loss as low as this format allows.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return baos.toByteArray()
    }

    /**
     * Unlike uploadImage, this sends the Uri's content as it is, without resizing or re-encoding,
     * and with the same success and error handling.
     */
    fun uploadFile(fileUri: Uri, fileName: String) =
        Single.create<FileData> { emitter ->

            val firebaseFile = storage.reference.child(fileName)

            Log.d("@@@@@@", "upload file  111 fileName=$fileName fileUri=$fileUri")

            firebaseFile.putFile(fileUri).addOnCompleteListener(executor) { task ->
                Log.d("@@@@@@", "upload file  222")

                if (task.isSuccessful) {
                    Log.d("@@@@@@", "upload file  333")
                    val error = task?.result?.error
                    if (error != null) {
                        Log.d("@@@@@@", "upload file  444 $error")
                        emitter.onError(error)
                    } else {
                        Log.d("@@@@@@", "upload file  555")
                        emitter.onSuccess(FileData(id = fileName))
                    }
                } else {
                    Log.d("@@@@@@", "upload file  999 ${task.exception}")
                    emitter.onError(task.exception)
                }
            }
        }

    companion object {
        /**
         * Passed to ImageService.bitmap as its size argument when an image is loaded.
         */
        private const val MAX_IMAGE_SIZE = 1980
    }
}
