/*
 * Converts between the server's pet entities and the app's pet models in both directions. On the
 * way in, `pets` unwraps the response and `mapPet` fills each `Pet`, turning nulls into empty
 * strings or default enum values and handing address and next-treatment work to the helper
 * mappers. On the way out, `newPet` and `editPet` build a fresh `PetEntity` from form data,
 * trimming some text and encoding enums and flags as strings. The string codes written by
 * `mapSex`, `mapType` and `mapCastrated` must match those read back by their string-parsing
 * counterparts, or values will not survive a round trip.
 */
package com.zenbebex.android.domain.pet

import android.net.Uri
import com.velrelia.apps.common.StringProvider
import com.zenbebex.android.data.entity.PetClinic
import com.zenbebex.android.data.entity.PetEntity
import com.zenbebex.android.data.entity.PetIdentity
import com.zenbebex.android.data.entity.PetInsurance
import com.zenbebex.android.data.entity.PetPhotoEntity
import com.zenbebex.android.data.entity.PetsResponse
import com.zenbebex.android.data.entity.ServerFile
import com.zenbebex.android.domain.MedicalRecordMapper
import com.zenbebex.android.view.address.AddressMapper
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.pet.add.PetSex
import com.zenbebex.android.view.pet.add.PetType
import com.zenbebex.android.view.pet.add.model.Identity
import com.zenbebex.android.view.pet.add.model.Insurance
import com.zenbebex.android.view.pet.add.model.PetData
import com.zenbebex.android.view.pet.add.model.VetClinic
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue

class PetMapper(private val stringProvider: StringProvider) {

    private val addressMapper = AddressMapper()
    /**
     * The same `stringProvider` is shared with the medical record mapper, which builds the
     * next-treatment model.
     */
    private val medicalRecordMapper = MedicalRecordMapper(stringProvider)

    fun pets(response: PetsResponse): List<Pet> {
        // A response whose `data` is null yields an empty list rather than null, so callers never
        // need a null check.
        return response.data?.map { mapPet(it) } ?: ArrayList()
    }

    /**
     * `nextTreatment` is built from the whole entity, and only when the entity's `nextTreatment`
     * is non-null; otherwise the `Pet` gets null.
     */
    fun mapPet(entity: PetEntity) = Pet(
        id = entity.id.orEmpty(),
        name = entity.name.orEmpty(),
        petType = mapTypeString(entity.type),
        breed = entity.breed.orEmpty(),
        sex = mapSexString(entity.sex),
        castration = mapCastratedString(entity.isCastrated),
        year = entity.birthYear.orEmpty(),
        identity = mapIdentityData(entity),
        insurance = mapInsuranceData(entity),
        veterinaryClinic = mapVetClinicData(entity),
        photoId = entity.photo?.id.orEmpty(),
        nextTreatment = if (entity.nextTreatment != null) medicalRecordMapper.mapRecordFromPetEntity(entity) else null
    )

    private fun mapVetClinicData(entity: PetEntity) = VetClinic(
        name = entity.clinic?.name.orEmpty(),
        address = addressMapper.mapAddressData(entity.clinic?.address),
        phone = entity.clinic?.phone.orEmpty()
    )

    private fun mapInsuranceData(entity: PetEntity) = Insurance(
        company = entity.insurance?.company.orEmpty(),
        number = entity.insurance?.number.orEmpty(),
        company2 = entity.insurance?.company2.orEmpty(),
        number2 = entity.insurance?.number2.orEmpty()
    )

    private fun mapIdentityData(entity: PetEntity) = Identity(
        chipNumber = entity.identity?.chipNumber.orEmpty(),
        geneticFingerprint = mapGeneticFingerprint(entity.identity)
    )

    private fun mapGeneticFingerprint(identity: PetIdentity?) =
        FileValue().apply {
            // This is true whenever the server sent a fingerprint object, even one whose `id` is
            // null, in which case the display name stays empty.
            isServerFile = identity?.geneticFingerprint != null
            serverFile = identity?.geneticFingerprint
            displayName = mapFileName(identity)
        }

    private fun mapFileName(identity: PetIdentity?): String {
        if (identity?.geneticFingerprint?.id != null) {
            // The display name is the last path segment of the id parsed as a URI, so
            // "files/abc/report.pdf" gives "report.pdf". A null segment becomes "".
            return Uri.parse(identity.geneticFingerprint?.id).lastPathSegment.orEmpty()
        }
        return ""
    }

    fun newPet(pd: PetData): PetEntity = PetEntity().apply {
        name = pd.name.trim()
        type = mapType(pd.petType)
        breed = pd.breed.trim()
        sex = mapSex(pd.sex)
        isCastrated = mapCastrated(pd.castration)
        birthYear = pd.year.trim()
        identity = mapIdentity(pd)
        insurance = mapInsurance(pd)
        clinic = mapClinic(pd)
        photo = mapPhoto(pd)
    }

    /**
     * This matches `newPet` except that it copies `pd.id`, so the server can tell which pet to
     * update.
     */
    fun editPet(pd: PetData): PetEntity = PetEntity().apply {
        id = pd.id
        name = pd.name.trim()
        type = mapType(pd.petType)
        breed = pd.breed.trim()
        sex = mapSex(pd.sex)
        isCastrated = mapCastrated(pd.castration)
        birthYear = pd.year.trim()
        identity = mapIdentity(pd)
        insurance = mapInsurance(pd)
        clinic = mapClinic(pd)
        photo = mapPhoto(pd)
    }

    /**
     * A photo entity is always attached, carrying whatever `photoId` holds, even when no photo was
     * chosen.
     */
    private fun mapPhoto(pd: PetData) = PetPhotoEntity().apply {
        id = pd.photoId
    }

    private fun mapClinic(pd: PetData): PetClinic {
        val veterinaryClinic = pd.veterinaryClinic
        return PetClinic().apply {
            name = veterinaryClinic.name
            phone = veterinaryClinic.phone
            // Outgoing clinic addresses go through `mapClinicAddress`, a different method from the
            // `mapAddressData` used when reading.
            address = addressMapper.mapClinicAddress(veterinaryClinic.address)
        }
    }

    private fun mapInsurance(pd: PetData): PetInsurance {
        val insurance = pd.insurance
        return PetInsurance().apply {
            company = insurance.company
            number = insurance.number
            company2 = insurance.company2
            number2 = insurance.number2
        }
    }

    private fun mapIdentity(pd: PetData) =
        PetIdentity().apply {
            val identity = pd.identity
            // The chip number is trimmed like name, breed and year, while insurance and clinic
            // fields are sent exactly as typed.
            chipNumber = identity.chipNumber.trim()
            // No uploaded fingerprint file leaves the field null
            geneticFingerprint = runCatching { identity.geneticFingerprint.serverFile as ServerFile }.getOrNull()
        }

    private fun mapSex(sex: PetSex) = when (sex) {
        PetSex.MALE -> "male"
        PetSex.FEMALE -> "female"
    }

    /**
     * A null or unrecognised value falls back to `MALE`, so saving that pet again writes "male" to
     * the server.
     */
    private fun mapSexString(sexStr: String?) = when (sexStr) {
        "male" -> PetSex.MALE
        "female" -> PetSex.FEMALE
        else -> PetSex.MALE
    }

    private fun mapType(petType: PetType) = when (petType) {
        PetType.DOG -> "dog"
        PetType.CAT -> "cat"
        PetType.HORSE -> "horse"
    }

    /**
     * A null or unrecognised type falls back to `DOG`, and is then written back as "dog" on the
     * next save.
     */
    private fun mapTypeString(petTypeStr: String?) = when (petTypeStr) {
        "dog" -> PetType.DOG
        "cat" -> PetType.CAT
        "horse" -> PetType.HORSE
        else -> PetType.DOG
    }

    private fun mapCastrated(castration: Boolean) = if (castration) "1" else "0"
    /**
     * Only the exact string "1" reads as castrated; "0", null or any other value gives false.
     */
    private fun mapCastratedString(castration: String?): Boolean = castration == "1"

}
