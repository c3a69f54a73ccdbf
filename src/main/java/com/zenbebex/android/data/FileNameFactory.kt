/*
 * Builds slash-separated storage paths that group uploads by category, user and pet. When no local
 * file name is used, a random UUID becomes the last segment, so each call yields a fresh name.
 */
package com.zenbebex.android.data

import com.zenbebex.android.data.entity.MedicalHistoryRecordEntity
import com.zenbebex.android.data.entity.PetEntity
import com.zenbebex.android.view.pet.add.model.PetData

import java.util.UUID

class FileNameFactory {

    /**
     * For example, userId "u1", petId "p1", type X, id 5 and no local file give
     * "MedicalHistory/u1/p1/X/5/" followed by a UUID.
     */
    fun medicalRecordFileName(
        mre: MedicalHistoryRecordEntity, userId: String, petId: String
    ): String = "MedicalHistory/$userId/${petId}/${mre.type}/${mre.id}/${
        mre.localFile?.name ?:
        randomFilename()
    }"

    fun geneticFingerprintFileName(
        pe: PetEntity, pd: PetData, userId: String
    ) = "GeneticFingerprint/$userId/${pe.id}/${
        pd.identity.geneticFingerprint.localFile?.name ?: randomFilename() 
    }"


    fun petPhotoFileName(pe: PetEntity, pd: PetData, userId: String) =
        "Pet/${userId}/${pe.id}/${randomFilename()}"

    fun albumPhotoFileName(filename: String?, userId: String) =
        "PhotoAlbum/${userId}/${randomFilename()}"

    private fun randomFilename(): String = UUID.randomUUID().toString()
}
