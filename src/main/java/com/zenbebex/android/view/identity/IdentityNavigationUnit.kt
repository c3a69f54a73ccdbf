/*
 * Opens IdentityActivity for a result and carries an Identity both ways. The caller sets identity
 * and addRequestCode before opening, because navigate reads both when it builds the intent and
 * starts the activity. The opened screen reads its input with getNavigationData. It answers by
 * setting a result with setNavigationResult on a unit whose identity it has filled. The caller
 * then reads that answer back with getNavigationResult.
 */
package com.zenbebex.android.view.identity

import android.app.Activity
import android.content.Intent

import com.zenbebex.android.view.pet.add.model.Identity

import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation

import java.io.Serializable

/**
 * Passes one Identity under KEY_FIELD_1, both as the screen's input and as its result.
 */
class IdentityNavigationUnit : ComplexNavigationUnit<Identity, Identity>() {

    companion object {
        private const val KEY_FIELD_1 = "KEY_FIELD_1"
    }

    private var identity: Identity? = null
    /**
     * Stays 0 unless addRequestCode is called; the caller's onResult routes on this code, as
     * PetAddPresenter does with 100.
     */
    private var requestCode = 0

    override fun navigate(navigation: Navigation) {
        val ac = navigation.activity
        ac.startActivityForResult(createIntent(ac), requestCode)
    }

    fun addRequestCode(requestCode: Int): IdentityNavigationUnit {
        this.requestCode = requestCode
        return this
    }

    private fun createIntent(ac: Activity): Intent {
        val intent = Intent(ac, IdentityActivity::class.java)
        putIdentity(intent)
        return intent
    }

    fun identity(identity: Identity): IdentityNavigationUnit {
        this.identity = identity
        return this
    }

    override fun setNavigationResult(navigation: Navigation?) {
        // If identity was never set, a null extra is stored, and the caller then reads an empty
        // Identity.
        navigation?.activity?.setResult(Activity.RESULT_OK, putIdentity(Intent()))
    }

    private fun putIdentity(intent: Intent): Intent {
        // The cast picks the Serializable overload of putExtra.
        return intent.putExtra(KEY_FIELD_1, identity as Serializable?)
    }

    override fun getNavigationData(navigation: Navigation?): Identity {
        // A missing extra or one of another type yields an empty Identity, never null.
        return navigation?.activity?.intent?.getSerializableExtra(KEY_FIELD_1) as? Identity
            ?: Identity()
    }

    override fun getNavigationResult(
        navigation: Navigation?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Identity {
        // requestCode and resultCode are not checked here, so the caller checks them first, as
        // onResult does.
        return data?.getSerializableExtra(KEY_FIELD_1) as? Identity ?: Identity()
    }
}
