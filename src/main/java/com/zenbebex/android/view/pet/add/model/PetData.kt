/*
 * Holds every field of a pet entry as one Serializable value: nested identity, insurance and
 * clinic records, each paired with its own text field, plus an optional photo file and a photo id.
 */
package com.zenbebex.android.view.pet.add.model

import com.zenbebex.android.view.pet.add.PetSex
import com.zenbebex.android.view.pet.add.PetType
import java.io.File
import java.io.Serializable

data class PetData(
    val id: String,
    val name: String,
    val petType: PetType,
    val breed: String,
    val sex: PetSex,
    val castration: Boolean,
    val year: String,
    val identity: Identity,
    val identityText: String,
    val insurance: Insurance,
    val insuranceText: String,
    val veterinaryClinic: VetClinic,
    val veterinaryClinicText: String,
    val photoFile: File?,
    val photoId: String
) : Serializable
