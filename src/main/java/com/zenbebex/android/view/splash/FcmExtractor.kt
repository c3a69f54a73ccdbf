/*
 * Reads the push message type from an activity's launch intent extras and tests whether it names a
 * medical record message.
 */
package com.zenbebex.android.view.splash

import android.app.Activity

class FcmExtractor {

    fun extractType(activity: Activity?): String? {

        return try {
            // A missing extra or a non-String value gives null through the safe cast.
            activity?.intent?.extras?.get(FCM_TYPE) as? String
        } catch (ignore: Throwable) {
            null
        }
    }

    fun isCalendarMessage(params: String?): Boolean {
        return params == MEDICAL_RECORD_MESSAGE
    }

    companion object {
        private const val FCM_TYPE = "type"
        private const val MEDICAL_RECORD_MESSAGE = "MedicalRecord"
    }
}
