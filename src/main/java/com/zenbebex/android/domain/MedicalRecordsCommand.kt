/*
 * Wraps pet medical-history operations in RxJava Singles and Completables for the view layer. Each
 * call resolves its inputs, such as the user id from AuthService or a record entity derived by the
 * mapper, calls ZenbebexApi, and maps results back into list, details or record-state models.
 * Adding and editing share uploadFileIfNeed, which uploads a picked file and attaches its id
 * before the save request runs. ASIT records go to their own endpoints for starting, marking
 * given, cancelling and deleting. Every explicit null check throws inside an operator lambda, so
 * it reaches subscribers as onError rather than at call time.
 */
package com.zenbebex.android.domain

import com.velrelia.apps.common.StringProvider
import com.velrelia.apps.common.filepicker.FilePickerCommand
import com.zenbebex.android.data.AuthService
import com.zenbebex.android.data.FileNameFactory
import com.zenbebex.android.data.api.ZenbebexApi
import com.zenbebex.android.data.entity.MarkGivenRequestBody
import com.zenbebex.android.data.entity.MedicalHistoryRecordEntity
import com.zenbebex.android.data.entity.ServerFile
import com.zenbebex.android.data.entity.StartASITRequestBody
import com.zenbebex.android.data.image.FileStorage
import com.zenbebex.android.data.treatment.CategoryStorage
import com.zenbebex.android.data.treatment.MedicalRecordFieldsFactory
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord
import com.zenbebex.android.view.treatments.medical_record.MedicalRecordList
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordState
import com.zenbebex.android.view.treatments.medical_record.details.model.MedicalRecordDetails

import io.reactivex.Completable
import io.reactivex.Single

class MedicalRecordsCommand(
    private val categoryStorage: CategoryStorage,
    private val zenbebexApi: ZenbebexApi,
    private val stringProvider: StringProvider,
    private val medicalRecordFieldsFactory: MedicalRecordFieldsFactory,
    private val fileStorage: FileStorage,
    private val filePickerCommand: FilePickerCommand,
    private val fileNameFactory: FileNameFactory,
    private val authService: AuthService,
) {
    /**
     * Every conversion between API entities, UI models and form state goes through this one
     * mapper, and ASIT detection also relies on it.
     */
    private val mapper = MedicalRecordMapper(stringProvider)

    /**
     * Sorts ascending by next treatment time. An entry with no nextTreatmentData counts as 0, so
     * it comes before any dated entry. Adding is never offered from the calendar.
     */
    fun getTreatmentCalendar(): Single<MedicalRecordList> {
        return authService.getUserId().flatMap {
            zenbebexApi.getCalendar(it)
        }.map { response ->
            val nextTreatments =
                mapper.mapNextTreatments(response.data).sortedBy { it.nextTreatmentData?.dateInMls ?: 0 }
            MedicalRecordList(
                list = nextTreatments,
                isAddingAvailable = false
            )
        }
    }

    fun getMedicalRecordList(medicalRecordType: String?, petId: String?): Single<MedicalRecordList> {
        // Both null checks run on subscription, so a missing type or pet id ends the stream with
        // NullPointerException before any request is made.
        return Single.fromCallable {
            RequestData(
                medicalRecordType = medicalRecordType ?: throw NullPointerException("medicalRecordType is null"),
                petId ?: throw NullPointerException("medicalRecordType is null")
            )
        }.flatMap{
            zenbebexApi.getMedicalHistory(
                petId = it.petId,
                medicalRecordType = it.medicalRecordType
            )
        }.doOnSuccess {
        }.map{ response ->
            val records = mapper.mapRecords(response.data)
            // Availability is worked out from the mapped list. For an ASIT type with one existing
            // record it is false; for other types it is always true.
            MedicalRecordList(
                list = records,
                isAddingAvailable = isAddingAvailable(records, medicalRecordType)
            )
        }
    }

    // An ASIT can only be added while no record of that type exists
    private fun isAddingAvailable(
        records: List<MedicalRecord>,
        medicalRecordType: String?
    ): Boolean {
        return if (mapper.isASITType(medicalRecordType)) records.isEmpty() else true
    }

    fun getMedicalTypeName(medicalRecordType: String?): Single<String> {
        return Single.fromCallable {
            // A null type gives an empty name without querying the storage.
            if (medicalRecordType == null) ""
            else categoryStorage.getMedicalTypeName(medicalRecordType)
        }
    }

    fun getMedicalDetailsFromRecord(mrDet: MedicalRecord?): Single<MedicalRecordDetails> {
        return Single.fromCallable {
            mapper.mapRecordDetails(mrDet?.data)
        }
    }

    /**
     * The entity is derived again from the record's data, and its type chooses the endpoint, with
     * an empty string when it is null. toSingle turns completion into a value so map can run
     * afterwards.
     */
    fun markAsGiven(mrDet: MedicalRecord?, petId: String): Single<MedicalRecordDetails> {
        return Single.fromCallable {
            mapper.medicalHistoryRecordEntity(mrDet?.data)
        }.flatMap {medicalRecordEntity ->
            markAsGiven(petId, medicalRecordEntity?.type ?: "", medicalRecordEntity)
                .toSingle { "" }
                .map {
                    // The returned details come from the local entity with isCured set here, not
                    // from a server response. If the entity is null, nothing is set and the mapper
                    // receives null.
                    medicalRecordEntity?.isCured = 1
                    mapper.medicalRecordDetails(medicalRecordEntity)
                }
        }
    }

    /**
     * An ASIT type goes to the ASIT endpoint. A missing entity sends an empty id in the body.
     */
    private fun markAsGiven(
        petId: String,
        medicalRecordType: String,
        medicalRecordEntity: MedicalHistoryRecordEntity?
    ): Completable {
        return if (mapper.isASITType(medicalRecordType))
            zenbebexApi.markAsGivenASIT(petId, medicalRecordType, MarkGivenRequestBody(medicalRecordEntity?.id ?: ""))
        else
            zenbebexApi.markAsGiven(petId, medicalRecordType, MarkGivenRequestBody(medicalRecordEntity?.id ?: ""))
    }

    /**
     * Mirrors markAsGiven, but cancels through the API and sets isCured back to 0 locally.
     */
    fun markUndoGiven(mrDet: MedicalRecord?, petId: String): Single<MedicalRecordDetails> {
        return Single.fromCallable {
            mapper.medicalHistoryRecordEntity(mrDet?.data)
        }.flatMap {medicalRecordEntity ->
            cancelGiven(petId, medicalRecordEntity?.type ?: "", medicalRecordEntity)
                .toSingle { "" }
                .map {
                    medicalRecordEntity?.isCured = 0
                    mapper.medicalRecordDetails(medicalRecordEntity)
                }
        }
    }

    private fun cancelGiven(
        petId: String,
        medicalRecordType: String,
        medicalRecordEntity: MedicalHistoryRecordEntity?
    ): Completable {
        return if (mapper.isASITType(medicalRecordType))
            zenbebexApi.cancelGivenASIT(petId, medicalRecordType, MarkGivenRequestBody(medicalRecordEntity?.id ?: ""))
        else
            zenbebexApi.cancelGiven(petId, medicalRecordType, MarkGivenRequestBody(medicalRecordEntity?.id ?: ""))
    }

    fun getAddFieldByMedicalRecordType(medicalRecordType: String): Single<RecordState> {
        return Single.fromCallable {
            // Creating the state is deferred until subscription and runs each time.
            medicalRecordFieldsFactory.createRecordState(medicalRecordType)
        }
    }

    fun addMedicalRecord(recordState: RecordState?, petId: String): Completable {
        // Needs the user id before the entity can be built, because mapRecordFromState takes it.
        return authService.getUserId().flatMapCompletable { userId ->
            val mre = mapper.mapRecordFromState(
                recordState = recordState ?: throw NullPointerException("recordState is null"),
                petId = petId,
                userId = userId
            )
            // An ASIT record is only started with its type and start date. This path never uploads
            // a picked file.
            if (mapper.isASIT(mre)) {
                zenbebexApi.startASIT(
                    userId,
                    petId,
                    mre.type ?: throw NullPointerException("type is null"),
                    StartASITRequestBody(
                        mre.startDate ?: throw NullPointerException("startDate is null"),
                    )
                )
            } else {
                // A non-ASIT record is created first, then updated when needed, because the upload
                // and update depend on the id the server returns.
                zenbebexApi.addMedicalHistory(
                    userId = userId,
                    petId = petId,
                    requestBody = mre
                ).flatMapCompletable {
                    // The id must be assigned before uploadFileIfNeed, since both the file name
                    // factory and the update request receive this entity.
                    mre.id = it.uid
                    uploadFileIfNeed(mre, petId) {
                        zenbebexApi.updateMedicalHistory(
                            petId,
                            mre
                        )
                    }
                }
            }
        }
    }

    // Uploads the picked file first (if any) and attaches it to the record before running nextStep
    private fun uploadFileIfNeed(
        mre: MedicalHistoryRecordEntity,
        petId: String,
        nextStep: () -> Completable
    ): Completable {
        // A null URI means no file was picked, so the upload is skipped and only nextStep runs.
        val fileUri = filePickerCommand.getFileUri(mre.localFile)
        return if (fileUri != null) {
            // The user id is fetched again here because medicalRecordFileName needs it with the
            // pet id.
            authService.getUserId()
                .flatMap { userId ->
                    fileStorage.uploadFile(
                        fileUri = fileUri,
                        fileName = fileNameFactory.medicalRecordFileName(mre, userId, petId)
                    )
                }
                .flatMapCompletable { fileData ->
                    mre.file = ServerFile().apply {
                        id = fileData.id
                    }
                    // nextStep runs only after a successful upload. An upload error skips it and
                    // fails the whole chain.
                    nextStep()
                }
        } else {
            nextStep()
        }
    }

    fun getAddFieldByMedicalRecordTypeForEdit(
        medicalRecordType: String,
        mrDet: MedicalRecord?
    ): Single<RecordState> {
        // Edit forms use a separate field set keyed by the type plus a suffix, for example "X"
        // becomes "X_EDIT_MODE", and are then prefilled from the record.
        return getAddFieldByMedicalRecordType("${medicalRecordType}_EDIT_MODE").map {
            fillRecordState(it, mrDet)
        }
    }

    private fun fillRecordState(
        recordState: RecordState,
        mrDet: MedicalRecord?
    ): RecordState {
        // With no record, or no entity derivable from it, the empty form state is returned
        // unchanged.
        if (mrDet == null) return recordState
        val historyRecordEntity = mapper.medicalHistoryRecordEntity(mrDet.data)
        if (historyRecordEntity == null) return recordState
        // Fills the given state in place, so the returned object is the same instance that was
        // passed in.
        mapper.fillRecordStateByMedicalRecord(historyRecordEntity, recordState)

        return recordState
    }

    fun editMedicalRecord(
        medicalRecordId: String?,
        recordState: RecordState?,
        petId: String
    ): Single<MedicalRecord> {
        // The null checks sit inside map, so they surface as errors on subscription.
        return authService.getUserId().map { userId ->
            recordState ?: throw NullPointerException("recordState is null")
            medicalRecordId ?: throw NullPointerException("medicalRecordId is null")
            // The rebuilt entity takes the caller's record id, so the update targets the existing
            // record.
            mapper.mapRecordFromState(
                recordState = recordState,
                petId = petId,
                userId = userId
            ).apply { id = medicalRecordId }
        }.flatMap { mre ->
                uploadFileIfNeed(mre, petId) {
                    zenbebexApi.updateMedicalHistory(
                        petId,
                        mre
                    )
                }.toSingle {
                    // The emitted record is mapped from the local entity, including any new file
                    // id, not from a server response.
                    mapper.mapRecord(mre)
                }
        }
    }

    fun removeMedicalRecord(petId: String, mrDet: MedicalRecord?): Completable {
        return Single.fromCallable {
            // The whole derived entity is sent as the delete body. If it cannot be derived, the
            // stream fails without a request.
            mapper.medicalHistoryRecordEntity(mrDet?.data) ?: throw NullPointerException("MedicalRecord is null")
        }.flatMapCompletable {
            zenbebexApi.deleteMedicalHistory(
                petId = petId,
                requestBody = it
            )
        }
    }

    fun removeASIT(petId: String, mrDet: MedicalRecord?): Completable {
        return Single.fromCallable {
            mapper.medicalHistoryRecordEntity(mrDet?.data) ?: throw NullPointerException("MedicalRecord is null")
        }.flatMapCompletable {
            // A non-ASIT entity ends the stream with IllegalArgumentException before any delete
            // request.
            if (!mapper.isASIT(it)) throw IllegalArgumentException("This medical record is not ASIT")
            zenbebexApi.deleteASIT(
                petId = petId,
                requestBody = it
            )
        }
    }

    /**
     * Holds both values only after the null checks succeed, so later steps can treat them as
     * non-null.
     */
    class RequestData (val medicalRecordType: String, val petId: String)
}
