/*
 * Holds the shown pet plus its name and photo id, which setPet copies in.
 */
package com.zenbebex.android.view.pet.details

import com.velrelia.apps.common.reamp.BaseStateModel
import com.zenbebex.android.view.main.pets.model.Pet

class PetDetailsStateModel : BaseStateModel() {
    var pet: Pet? = null
    var name: String = ""
    var photoId: String = ""
}
