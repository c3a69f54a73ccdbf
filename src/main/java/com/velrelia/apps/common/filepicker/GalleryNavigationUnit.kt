package com.velrelia.apps.common.filepicker

import android.content.Intent

import etr.android.reamp.navigation.Navigation
import etr.android.reamp.navigation.NavigationUnit

/**
 * [NavigationUnit] for create pick photo from gallery intent
 */
class GalleryNavigationUnit : NavigationUnit<Any>() {

	/**
	 * Stays -1 unless addRequestCode is called. A negative code returns no result to the activity.
	 */
	private var requestCode: Int = -1

	/**
	 * @param navigation for navigate
	 */
	override fun navigate(navigation: Navigation) {
		val activity = navigation.activity
		val intent = createPickFromGalleryIntent()
		activity.startActivityForResult(intent, requestCode)
	}

	/**
	 * @param [requestCode] required request code
	 */
	fun addRequestCode(requestCode: Int): GalleryNavigationUnit {
		this.requestCode = requestCode
		return this
	}

	private fun createPickFromGalleryIntent(): Intent {
		// Any image provider can answer this request. The picked Uri comes back in the result
		// Intent's data.
		val intent = Intent(Intent.ACTION_GET_CONTENT)
		intent.type = "image/*"
		return intent
	}
}
