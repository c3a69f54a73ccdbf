/*
 * Holds the screen state for adding or editing a pet, which PetDataMapper and the validator read
 * and change in place. Text inputs are TextFieldState objects carrying text and error flags. Each
 * structured entry keeps its parsed value beside its display text.
 */
package com.zenbebex.android.view.pet.add

import android.graphics.Bitmap
import com.velrelia.apps.common.reamp.BaseStateModel
import com.velrelia.apps.common.views.TextFieldState
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.pet.add.model.Identity
import com.zenbebex.android.view.pet.add.model.Insurance
import com.zenbebex.android.view.pet.add.model.VetClinic
import java.io.File

class PetAddStateModel : BaseStateModel() {

    var viewMode: Boolean = false
    var editMode: Boolean = false
    var navToCamera: Boolean = false

    var progress: Boolean = false
    var needSave: Boolean = false
    var saveDialog: Boolean = false
    var resultPet: Pet? = null

    val name: TextFieldState = TextFieldState()
    var petType: PetType = PetType.DOG
    val breed: TextFieldState = TextFieldState()
    var petSex: PetSex = PetSex.MALE
    var castration: Boolean = false
    val year: TextFieldState = TextFieldState()
    val identity: TextFieldState = TextFieldState()
    /**
     * Structured counterpart of the identity text field. PetDataMapper.fillIdentity sets both
     * together, and mapPetData passes both on to PetData.
     */
    var identityValue: Identity = Identity()
    val insurance: TextFieldState = TextFieldState()
    var insuranceValue: Insurance = Insurance()
    val vetClinic: TextFieldState = TextFieldState()
    var vetClinicValue: VetClinic = VetClinic()

    var photoId: String = ""
    var photoFile: File? = null

    /**
     * Keeps the bitmap out of any Java serialization of this model.
     */
    @Transient
    var photoBitmap: Bitmap? = null

    /** Item edit */
    var editPet: Pet? = null
    var petId: String? = null
}
