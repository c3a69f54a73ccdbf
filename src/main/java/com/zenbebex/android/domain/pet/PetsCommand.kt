/*
 * Runs pet operations for the signed-in user: listing, adding, editing and removing pets. Each
 * public method first resolves the user id from AuthService and chains the API calls onto it.
 * Adding and editing share two private helpers that upload the picked photo and genetic
 * fingerprint through FileStorage and write the returned server ids into the PetEntity. PetMapper
 * converts between form data, entities and view models.
 */
package com.zenbebex.android.domain.pet

import com.velrelia.apps.common.StringProvider
import com.velrelia.apps.common.filepicker.FilePickerCommand
import com.zenbebex.android.data.AuthService
import com.zenbebex.android.data.FileNameFactory
import com.zenbebex.android.data.api.ZenbebexApi
import com.zenbebex.android.data.entity.PetDeleteBody
import com.zenbebex.android.data.entity.PetEntity
import com.zenbebex.android.data.entity.ServerFile
import com.zenbebex.android.data.image.FileStorage
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.pet.add.model.PetData
import io.reactivex.Completable
import io.reactivex.Single

class PetsCommand(
    private val zenbebexApi: ZenbebexApi,
    private val authService: AuthService,
    private val fileStorage: FileStorage,
    private val filePickerCommand: FilePickerCommand,
    stringProvider: StringProvider,
    private val fileNameFactory: FileNameFactory
) {

    /**
     * The StringProvider is not stored as a field; this mapper is its only user.
     */
    private val mapper = PetMapper(stringProvider)

    fun getPetList(): Single<List<Pet>> {
        return authService.getUserId()
            .flatMap { userId ->
                zenbebexApi.getPets(userId)
            }
            .map { mapper.pets(it) }
    }

    fun addNewPet(pd: PetData): Completable {

        return authService.getUserId()
            .flatMapCompletable { userId ->

                // upload pet without images...
                val pet = mapper.newPet(pd)

                zenbebexApi.addPet(userId, pet)
                    .map {
                        // save generated id from new pet
                        pet.apply {
                            // The id is set before the uploads run, so the file name factories
                            // receive an entity that already carries the server-generated id.
                            id = it.data
                        }
                    }
                    // upload images and save in entity
                    .flatMap { uploadImageIfNeed(it, pd, userId) }
                    .flatMap { uploadGeneticFingerprintIfNeed(it, pd, userId) }

                    // upload completed entity with images set
                    .flatMapCompletable { changedPet ->
                        zenbebexApi.updatePet(userId, changedPet)
                    }
            }
    }

    /**
     * Returns the same entity untouched when no local file resolves to a URI. If identity is null,
     * the upload still runs but its id is not stored.
     */
    private fun uploadGeneticFingerprintIfNeed(pe: PetEntity, pd: PetData, userId: String): Single<PetEntity> {
        val uri = filePickerCommand.getFileUri(pd.identity.geneticFingerprint.localFile)
        return if (uri != null) {
            val name = fileNameFactory.geneticFingerprintFileName(pe, pd, userId)
            fileStorage.uploadFile(uri, name)
                .map {
                    pe.apply {
                        // This replaces any existing fingerprint object with a new ServerFile that
                        // holds only the uploaded id.
                        identity?.geneticFingerprint = ServerFile().apply {
                            id = it.id
                        }
                    }
                }
        } else Single.just(pe)
    }

    /**
     * Unlike the fingerprint, the photo goes through uploadImage, and only the id of the existing
     * photo object is changed. If photo is null, nothing is stored.
     */
    private fun uploadImageIfNeed(pe: PetEntity, pd: PetData, userId: String): Single<PetEntity> {
        val uri = filePickerCommand.getFileUri(pd.photoFile)
        return if (uri == null) {
            Single.just(pe)
        } else {
            val name = fileNameFactory.petPhotoFileName(pe, pd, userId)
            fileStorage.uploadImage(uri, name)
                .map {
                    pe.apply {
                        photo?.id = it.id
                    }
                }
        }
    }

    /**
     * The photo and fingerprint uploads run before updatePet, so the update sends the new file
     * ids. The updatePet Completable is turned into a Single that emits the same entity for
     * mapping.
     */
    fun editPet(pd: PetData, editPet: Pet?): Single<Pet> {

        // Save new image if changed, replace in entity
        // upload new entity
        // return uploaded entity
        return authService.getUserId()
            .flatMap { userId ->

                mapper.editPet(pd)
                    .let { uploadImageIfNeed(it, pd, userId) }
                    .flatMap { uploadGeneticFingerprintIfNeed(it, pd, userId) }
                    .flatMap { pe ->
                        zenbebexApi.updatePet(userId, pe)
                            .toSingle { pe }
                    }
            }.map {
                mapper.mapPet(it).apply {
                    // This value is copied from the passed Pet rather than from the entity, and it
                    // becomes null when editPet is null.
                    nextTreatment = editPet?.nextTreatment
                }
            }
    }

    /**
     * The id goes in a PetDeleteBody body together with the resolved user id.
     */
    fun removePet(petId: String): Completable {
        return authService.getUserId()
            .flatMapCompletable { userId ->
                zenbebexApi.deletePet(userId, PetDeleteBody(petId))
            }

    }

}
