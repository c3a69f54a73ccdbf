/*
 * Describes a pet as one immutable record, except for a mutable next-treatment entry, and makes it
 * Java-serializable so it can be written out as a single object.
 */
package com.zenbebex.android.view.main.pets.model

import com.zenbebex.android.view.pet.add.PetSex
import com.zenbebex.android.view.pet.add.PetType
import com.zenbebex.android.view.pet.add.model.Identity
import com.zenbebex.android.view.pet.add.model.Insurance
import com.zenbebex.android.view.pet.add.model.VetClinic
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord

import java.io.Serializable

/**
 * Java serialization of a Pet fails at runtime unless every non-null field type, including the
 * imported model classes, is also serializable; nextTreatment may be null and can be reassigned
 * after construction.
 */
data class Pet(
    val id: String,
    val name: String,
    val petType: PetType,
    val breed: String,
    val sex: PetSex,
    val castration: Boolean,
    val year: String,
    val identity: Identity,
    val insurance: Insurance,
    val veterinaryClinic: VetClinic,
    val photoId: String,
    var nextTreatment: MedicalRecord?,
) : Serializable
