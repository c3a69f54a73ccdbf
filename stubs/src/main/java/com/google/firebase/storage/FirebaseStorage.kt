// Stand-in for Firebase Cloud Storage (firebase-storage, not served by any registry here): files
// are kept by the stand-in server (zenbebex.stub.StubServer, its storage/ endpoints), and a
// download URL is the http URL on this machine that serves the uploaded bytes.
package com.google.firebase.storage

import android.app.Activity
import android.app.ActivityThread
import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor
import zenbebex.stub.StubClient

class FirebaseStorage private constructor() {

    val reference: StorageReference
        get() = StorageReference("")

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}

class StorageReference internal constructor(private val path: String) {

    fun child(pathString: String) =
        StorageReference(if (path.isEmpty()) pathString.trim('/') else "$path/${pathString.trim('/')}")

    val downloadUrl: Task<Uri>
        get() = StubClient.call { Uri.parse(StubClient.storageUrl(path)) }

    fun putBytes(bytes: ByteArray) = UploadTask(StubClient.call {
        StubClient.upload(path, bytes)
        UploadTask.TaskSnapshot()
    })

    /**
     * Reads the content (e.g. a FileProvider URI) through the application's ContentResolver.
     */
    fun putFile(uri: Uri) = UploadTask(StubClient.call {
        val resolver = ActivityThread.currentApplication().contentResolver
        StubClient.upload(path, resolver.openInputStream(uri)!!.use { it.readBytes() })
        UploadTask.TaskSnapshot()
    })
}

/**
 * A Task of an upload; it hands everything to the Task that the upload completes.
 */
class UploadTask internal constructor(private val task: Task<TaskSnapshot>) : Task<UploadTask.TaskSnapshot>() {

    /**
     * A failed upload fails the task itself, so error stays null.
     */
    class TaskSnapshot internal constructor() {
        val error: Exception? = null
    }

    override fun isComplete() = task.isComplete

    override fun isSuccessful() = task.isSuccessful

    override fun isCanceled() = task.isCanceled

    override fun getResult(): TaskSnapshot = task.result

    override fun <X : Throwable> getResult(type: Class<X>): TaskSnapshot = task.getResult(type)

    override fun getException(): Exception? = task.exception

    override fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>) =
        apply { task.addOnSuccessListener(listener) }

    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in TaskSnapshot>) =
        apply { task.addOnSuccessListener(executor, listener) }

    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in TaskSnapshot>) =
        apply { task.addOnSuccessListener(activity, listener) }

    override fun addOnFailureListener(listener: OnFailureListener) =
        apply { task.addOnFailureListener(listener) }

    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener) =
        apply { task.addOnFailureListener(executor, listener) }

    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener) =
        apply { task.addOnFailureListener(activity, listener) }

    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TaskSnapshot>) =
        apply { task.addOnCompleteListener(executor, listener) }
}
