/*
 * Opens the pet add screen for a result, passing a pet along, and carries a pet plus a removed
 * flag back to the caller. The setters store the pet, the removed flag and the request code, so
 * they must be called before navigate or setNavigationResult read them. The opened screen reads
 * the pet with getNavigationData and returns its result through setNavigationResult. The caller
 * then decodes the returned intent into NavData with getNavigationResult, using the same two extra
 * keys.
 */
package com.zenbebex.android.view.pet.add.edit

import android.app.Activity
import android.content.Intent
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.pet.add.PetAddActivity
import etr.android.reamp.navigation.ComplexNavigationUnit
import etr.android.reamp.navigation.Navigation
import java.io.Serializable

class EditPetNavigationUnit : ComplexNavigationUnit<Pet, EditPetNavigationUnit.NavData>() {

    private var pet: Pet? = null

    private var petRemoved: Boolean = false

    private var requestCode = 0

    fun addPet(pet: Pet): EditPetNavigationUnit {
        this.pet = pet
        return this
    }

    fun petRemoved(petRemoved: Boolean): EditPetNavigationUnit {
        this.petRemoved = petRemoved
        return this
    }

    fun addRequestCode(requestCode: Int): EditPetNavigationUnit {
        this.requestCode = requestCode
        return this
    }

    override fun navigate(navigation: Navigation?) {
        // If navigation or its activity is null, nothing is started.
        navigation?.activity?.run {
            startActivityForResult(
                Intent(this, PetAddActivity::class.java).putPet(),
                requestCode
            )
        }
    }

    private fun Intent.putPet(): Intent {
        putExtra(
            KEY_FIELD_1,
            pet as Serializable?
        )
        return this
    }

    override fun getNavigationData(navigation: Navigation?): Pet? {
        return navigation?.activity?.intent?.getSerializableExtra(KEY_FIELD_1) as? Pet
    }

    override fun setNavigationResult(navigation: Navigation?) {
        navigation?.activity?.run {
            // The result intent holds the current pet and the removed flag, so both should be set
            // on this instance first.
            setResult(Activity.RESULT_OK, Intent().putData())
        }
    }

    private fun Intent.putData(): Intent {
        putPet()
        putRemoved()
        return this
    }

    private fun Intent.putRemoved() {
        putExtra(KEY_FIELD_2, petRemoved)
    }

    override fun getNavigationResult(
        navigation: Navigation?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): NavData {
        // This is null when there is no intent, no extra, or an extra that is not a Pet.
        val pet: Pet? = data?.getSerializableExtra(KEY_FIELD_1) as? Pet
        // A null intent and a missing flag both give false.
        val petRemoved: Boolean = data?.getBooleanExtra(KEY_FIELD_2, false) ?: false
        return NavData(pet, petRemoved)
    }

    data class NavData(val pet: Pet?, val petRemoved: Boolean)

    companion object {
        private const val KEY_FIELD_1 = "KEY_FIELD_1"
        private const val KEY_FIELD_2 = "KEY_FIELD_2"
    }
}
