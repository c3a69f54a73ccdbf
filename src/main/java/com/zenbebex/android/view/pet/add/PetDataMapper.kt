/*
 * Copies data between the add-pet state model and the pet data types. mapPetData reads the current
 * form into a PetData for saving, and fillStateModel loads an existing Pet into the form for
 * editing. Each fill method stores a structured value, rebuilds its field's display text from that
 * value and clears the field's error, so value and text stay paired.
 */
package com.zenbebex.android.view.pet.add

import com.velrelia.apps.common.ex.withDivider
import com.zenbebex.android.view.address.AddressMapper
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.pet.add.model.Identity
import com.zenbebex.android.view.pet.add.model.Insurance
import com.zenbebex.android.view.pet.add.model.PetData
import com.zenbebex.android.view.pet.add.model.VetClinic

class PetDataMapper {

    fun mapPetData(sm: PetAddStateModel): PetData {
        return PetData(
            id = sm.petId ?: "",
            name = sm.name.text,
            petType = sm.petType,
            breed = sm.breed.text,
            sex = sm.petSex,
            castration = sm.castration,
            year = sm.year.text,
            identity = sm.identityValue,
            identityText = sm.identity.text,
            insurance = sm.insuranceValue,
            insuranceText = sm.insurance.text,
            veterinaryClinic = sm.vetClinicValue,
            veterinaryClinicText = sm.vetClinic.text,
            photoFile = sm.photoFile,
            photoId = sm.photoId
        )
    }

    /**
     * photoFile is not touched here, so a file picked earlier stays in the model; only photoId is
     * copied from the pet.
     */
    fun fillStateModel(pet: Pet, sm: PetAddStateModel) {
        sm.run {
            editPet = pet
            petId = pet.id
            name.text = pet.name
            petType = pet.petType
            breed.text = pet.breed
            petSex = pet.sex
            castration = pet.castration
            year.text = pet.year
            fillIdentity(pet.identity, sm)
            fillInsurance(pet.insurance, sm)
            fillVetClinic(pet.veterinaryClinic, sm)
            photoId = pet.photoId
        }
    }

    fun fillIdentity(identity: Identity, sm: PetAddStateModel) {
        sm.identityValue = identity
        sm.identity.text = identity.toGapString()
        sm.identity.error = false
    }

    /**
     * Display text is the chip number followed by the fingerprint's display name passed through
     * withDivider with a space.
     */
    private fun Identity.toGapString() = "$chipNumber${geneticFingerprint.displayName withDivider " "}"

    fun fillInsurance(insurance: Insurance, sm: PetAddStateModel) {
        sm.insuranceValue = insurance
        sm.insurance.text = insurance.toGapString()
        sm.insurance.error = false
    }

    private fun Insurance.toGapString() = "$company${number withDivider " "}${company2 withDivider " "}${number2 withDivider " "}"

    fun fillVetClinic(vetClinic: VetClinic, sm: PetAddStateModel) {
        sm.vetClinicValue = vetClinic
        sm.vetClinic.text = vetClinic.toGapString()
        sm.vetClinic.error = false
    }

    /**
     * Creates a new AddressMapper on each call to turn the address into text before appending it.
     */
    private fun VetClinic.toGapString() = "$name${phone withDivider " "}${AddressMapper().mapToString(address) withDivider " "}"
}
