package com.velrelia.apps.common.filepicker

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import etr.android.reamp.navigation.Navigation
import etr.android.reamp.navigation.NavigationUnit

/**
 * [NavigationUnit] for create camera intent
 */
class CameraFileNavigationUnit : NavigationUnit<Any>() {

	/**
	 * Passed as MediaStore.EXTRA_OUTPUT, so the camera app writes the full photo to this Uri. Set
	 * it with addImageUri before navigate.
	 */
	private var imageUri: Uri? = null

	/**
	 * Stays -1 unless addRequestCode is called. A negative code makes startActivityForResult
	 * deliver no result.
	 */
	private var requestCode: Int = -1

	/**
	 * @param navigation for navigate
	 */
	override fun navigate(navigation: Navigation) {
		val activity = navigation.activity
		val intent = createCameraIntent()
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
		activity.startActivityForResult(intent, requestCode)
	}

	/**
	 * @param [requestCode] required request code
	 */
	fun addRequestCode(requestCode: Int): CameraFileNavigationUnit {
		this.requestCode = requestCode
		return this
	}

	/**
	 * @param [imageUri] required [Uri]
	 * use -> getPhotoUri(photoFile)
	 */
	fun addImageUri(imageUri: Uri?): CameraFileNavigationUnit {
		this.imageUri = imageUri
		return this
	}

	private fun createCameraIntent(): Intent {
		return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
	}
}
