/*
 * Lets the user pick a text or office document through a system chooser. The result returns to the
 * current activity under the request code set beforehand with addRequestCode. navigate tries a
 * GET_CONTENT intent filtered to plain text, PDF, RTF and Word formats, and on an exception
 * retries with an unfiltered intent.
 */
package com.velrelia.apps.common.nav

import android.content.Intent
import com.zenbebex.android.R
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class TextFileSelectorNavigationUnit: ComplexNavigationUnit<Any, Any>(){

    private var requestCode: Int = 0

    fun addRequestCode(requestCode: Int): TextFileSelectorNavigationUnit {
        this.requestCode = requestCode
        return this
    }

    /**
     * Does nothing without an activity. The result comes back under requestCode, which is 0 unless
     * set.
     */
    override fun navigate(navigation: Navigation?) {
        navigation?.let {
            it.activity?.let {act ->
                try {
                    act.startActivityForResult(Intent.createChooser(documentIntent() ,act.getString(R.string.file_selector_title)),requestCode)
                }catch (e:Exception){
                    // The fallback keeps the same title and request code, so the result handler
                    // sees one code either way.
                    e.printStackTrace()
                    act.startActivityForResult(Intent.createChooser(fileIntent() ,act.getString(R.string.file_selector_title)),requestCode)
                }

            }
        }
    }

    private fun documentIntent(): Intent{
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        // The wildcard type stays, and the accepted formats go in EXTRA_MIME_TYPES, since the
        // single type field cannot name several.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("text/plain","application/pdf","application/rtf" , "application/vnd.openxmlformats-officedocument.wordprocessingml.document","application/msword"))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        return intent
    }

    private fun fileIntent(): Intent{
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        return intent
    }
}
