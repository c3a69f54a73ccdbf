/*
 * Opens a system chooser for picking a PDF and returns the pick to the calling activity's
 * onActivityResult under a request code. addRequestCode is a chainable setter to call before
 * navigate. navigate first tries a GET_CONTENT intent limited to the PDF MIME type. If launching
 * that throws, it prints the error and launches an unfiltered any-file chooser with the same title
 * and code.
 */
package com.velrelia.apps.common.filepicker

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
     * Nothing happens when navigation or its activity is null. The result returns to that activity
     * under requestCode, which stays 0 unless addRequestCode was called.
     */
    override fun navigate(navigation: Navigation?) {
        navigation?.let {
            it.activity?.let {act ->
                try {
                    act.startActivityForResult(Intent.createChooser(pdfDocIntent() ,act.getString(R.string.file_selector_title)),requestCode)
                }catch (e:Exception){
                    e.printStackTrace()
                    act.startActivityForResult(Intent.createChooser(fileIntent() ,act.getString(R.string.file_selector_title)),requestCode)
                }

            }
        }
    }

    private fun pdfDocIntent(): Intent{
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        // The type stays the wildcard because EXTRA_MIME_TYPES does the narrowing, here to PDF
        // only.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf"))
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
