/*
 * Launches a chooser that asks for a PDF through a GET_CONTENT intent. The result returns to the
 * current activity's onActivityResult under the code set by the chainable addRequestCode. The two
 * intent builders differ only in the PDF MIME filter.
 */
package com.velrelia.apps.common.nav

import android.content.Intent
import com.zenbebex.android.R
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class PdfDocSelectorNavigationUnit: ComplexNavigationUnit<Any, Any>(){

    private var requestCode: Int = 0

    fun addRequestCode(requestCode: Int): PdfDocSelectorNavigationUnit {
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
                    act.startActivityForResult(Intent.createChooser(pdfDocIntent() ,act.getString(R.string.file_selector_title)),requestCode)
                }catch (e:Exception){
                    // If launching the PDF chooser throws, the error is printed and the same title
                    // and request code are reused with an unfiltered intent, so the user can still
                    // pick any file.
                    e.printStackTrace()
                    act.startActivityForResult(Intent.createChooser(fileIntent() ,act.getString(R.string.file_selector_title)),requestCode)
                }

            }
        }
    }

    private fun pdfDocIntent() :Intent{
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf"))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        return intent
    }

    private fun fileIntent() :Intent{
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        return intent
    }
}
