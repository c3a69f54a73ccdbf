/*
 * Builds and reads the intents that carry an Insurance value to and from InsuranceActivity. A
 * caller sets the value with insurance() and optionally a request code, then navigate() starts the
 * activity for result. The opened screen reads its input through getNavigationData and returns its
 * edit with setNavigationResult, which the caller decodes in getNavigationResult. Both directions
 * use one extra key, and both readers fall back to an empty Insurance when the extra is absent or
 * of another type.
 */
package com.zenbebex.android.view.insurance

import android.app.Activity
import android.content.Intent

import com.zenbebex.android.view.pet.add.model.Insurance

import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

import java.io.Serializable

class InsuranceNavigationUnit : ComplexNavigationUnit<Insurance, Insurance>() {

    companion object {
        private const val KEY_FIELD_1 = "KEY_FIELD_1"
    }

    private var insurance: Insurance? = null
    /**
     * Stays 0 when addRequestCode is never called before navigate.
     */
    private var requestCode = 0

    override fun navigate(navigation: Navigation) {
        val ac = navigation.activity
        ac.startActivityForResult(createIntent(ac), requestCode)

    }

    fun addRequestCode(requestCode: Int): InsuranceNavigationUnit {
        this.requestCode = requestCode
        return this
    }

    private fun createIntent(ac: Activity): Intent {
        val intent = Intent(ac, InsuranceActivity::class.java)
        putInsurance(intent)
        return intent
    }


    fun insurance(insurance: Insurance): InsuranceNavigationUnit {
        this.insurance = insurance
        return this
    }

    override fun setNavigationResult(navigation: Navigation?) {
        navigation?.activity?.setResult(Activity.RESULT_OK, putInsurance(Intent()))
    }

    private fun putInsurance(intent: Intent): Intent {
        // A null insurance still writes the key, with a null value, which the readers then turn
        // into an empty Insurance.
        return intent.putExtra(KEY_FIELD_1, insurance as Serializable?)
    }

    override fun getNavigationData(navigation: Navigation?): Insurance {
        return navigation?.activity?.intent?.getSerializableExtra(KEY_FIELD_1) as? Insurance
            ?: Insurance()
    }


    override fun getNavigationResult(
        navigation: Navigation?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Insurance {
        return data?.getSerializableExtra(KEY_FIELD_1) as? Insurance ?: Insurance()
    }
}
