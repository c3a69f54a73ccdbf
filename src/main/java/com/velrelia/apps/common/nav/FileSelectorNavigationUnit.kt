package com.velrelia.apps.common.nav

import android.content.Intent
import com.zenbebex.android.R
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

class FileSelectorNavigationUnit: ComplexNavigationUnit<Any, Any>(){

    private var requestCode: Int = 0

    fun addRequestCode(requestCode: Int): FileSelectorNavigationUnit {
        this.requestCode = requestCode
        return this
    }


    /**
     * Skipped when navigation or its activity is null. The picked file returns to that activity
     * under requestCode, which is 0 by default.
     */
    override fun navigate(navigation: Navigation?) {
        navigation?.let {
            it.activity?.let {act ->
                act.startActivityForResult(Intent.createChooser(fileIntent() ,act.getString(R.string.file_selector_title)),requestCode)
            }
        }
    }

    /**
     * No MIME filter is set, so any file type can be chosen.
     */
    private fun fileIntent() :Intent{
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        return intent
    }
}
