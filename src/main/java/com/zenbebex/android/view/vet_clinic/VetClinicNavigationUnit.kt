/*
 * Carries a VetClinic to and back from VetClinicActivity through an Intent extra under one key.
 * Callers chain vetclinic and addRequestCode before navigate starts the activity for a result. The
 * same extra is written on the launch intent and on the result intent. Both read paths fall back
 * to a VetClinic with empty strings and a new Address when the extra is absent or is not a
 * VetClinic.
 */
package com.zenbebex.android.view.vet_clinic

import android.app.Activity
import android.content.Intent
import com.zenbebex.android.view.address.model.Address
import com.zenbebex.android.view.pet.add.model.VetClinic
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation
import java.io.Serializable

class VetClinicNavigationUnit : ComplexNavigationUnit<VetClinic, VetClinic>() {
    private var vetclinic: VetClinic? = null

    /**
     * Stays 0 unless addRequestCode is called before navigate.
     */
    private var requestCode: Int = 0

    override fun navigate(navigation: Navigation) {
        with(navigation.activity) {
            startActivityForResult(createIntent(this), requestCode)
        }
    }

    fun addRequestCode(requestCode: Int): VetClinicNavigationUnit {
        this.requestCode = requestCode
        return this
    }

    private fun createIntent(ac: Activity): Intent {
        return Intent(ac, VetClinicActivity::class.java).putVetClinic()
    }

    fun vetclinic(vetclinic: VetClinic): VetClinicNavigationUnit {
        this.vetclinic = vetclinic
        return this
    }

    override fun setNavigationResult(navigation: Navigation?) {
        // Sends RESULT_OK with whatever clinic this unit currently holds, and does nothing if
        // there is no navigation or activity.
        navigation?.activity?.run {
            setResult(Activity.RESULT_OK, Intent().putVetClinic())
        }
    }

    private fun Intent.putVetClinic(): Intent {
        // A null clinic puts a null extra. A non-null VetClinic must be Serializable, or this cast
        // throws at runtime.
        putExtra(KEY_FIELD_1, vetclinic as Serializable?)
        return this
    }

    override fun getNavigationData(navigation: Navigation?): VetClinic {
        return navigation?.activity?.intent?.getSerializableExtra(
            KEY_FIELD_1
        ) as? VetClinic ?: VetClinic("", Address(), "")
    }

    override fun getNavigationResult(
        navigation: Navigation?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): VetClinic {
        // The request and result codes are not checked, so missing data, as on a canceled result,
        // yields the empty fallback clinic.
        return data?.getSerializableExtra(KEY_FIELD_1) as? VetClinic ?: VetClinic("", Address(), "")
    }

    companion object {
        private const val KEY_FIELD_1 = "KEY_FIELD_1"
    }
}
