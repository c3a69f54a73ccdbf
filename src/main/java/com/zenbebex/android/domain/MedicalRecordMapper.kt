/*
 * Converts medical history record entities into list rows, detail screens and add/edit form state,
 * and turns form state back into entities. List rows get a caption, a sub-caption chosen by a
 * priority chain, and a sort date. Detail screens get a per-type list of label/value fields from
 * detailsFieldsData. Form conversion goes through addEditFieldsData, where each field id owns a
 * pair of lambdas that copy one value between a form Value and an entity. Every lambda reads the
 * shared dateFormatter, intervalsMapper and stringProvider when it is called, not when the map is
 * built.
 */
package com.zenbebex.android.domain

import android.net.Uri
import com.velrelia.apps.common.StringProvider
import com.zenbebex.android.R
import com.zenbebex.android.data.entity.CalendarMedicalHistoryRecordEntity
import com.zenbebex.android.data.entity.MedicalHistoryRecordEntity
import com.zenbebex.android.data.entity.PetEntity
import com.zenbebex.android.data.entity.ServerFile
import com.zenbebex.android.data.treatment.interval.IntervalsMapper
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord
import com.zenbebex.android.view.treatments.medical_record.add.model.CheckBoxValue
import com.zenbebex.android.view.treatments.medical_record.add.model.DateValue
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue
import com.zenbebex.android.view.treatments.medical_record.add.model.InputValue
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordState
import com.zenbebex.android.view.treatments.medical_record.add.model.SpinnerValue
import com.zenbebex.android.view.treatments.medical_record.add.model.Value
import com.zenbebex.android.view.treatments.medical_record.details.model.DetailsField
import com.zenbebex.android.view.treatments.medical_record.details.model.MedicalRecordDetails

/**
 * Copies one form value to or from an entity, depending on which side of a FieldMapData it sits;
 * the Value is cast to the concrete type its field id expects, so a mismatched type throws
 * ClassCastException.
 */
typealias MapFn = (Value, MedicalHistoryRecordEntity) -> Unit

/**
 * Builds the label/value rows of a details screen for one record type; it must accept a null
 * entity.
 */
typealias DetailsFields = (MedicalHistoryRecordEntity?) -> List<DetailsField>

class MedicalRecordMapper(
    private val stringProvider: StringProvider
) {

    // Keyed by form field id; ids missing from this map are skipped in both directions of form
    // conversion.
    private val addEditFieldsData: MutableMap<String, FieldMapData> = mutableMapOf(
        "FIELD_ID_INTERVAL" to FieldMapData(setInterval(), getInterval()),
        "FIELD_ID_IS_CURED" to FieldMapData(setCured(), getCured()),
        "FIELD_ID_CAPTION" to FieldMapData(setCaption(), getCaption()),
        "FIELD_ID_DOSE" to FieldMapData(setDose(), getDose()),
        "FIELD_ID_START_DATE" to FieldMapData(setStartDate(), getStartDate()),
        "FIELD_ID_NEXT_DATE" to FieldMapData(setNextDate(), getNextDate()),
        "FIELD_ID_FILE" to FieldMapData(setFile(), getFile())
    )
    private val dateFormatter = DateFormatter()
    private val intervalsMapper = IntervalsMapper(stringProvider)
    private val iconMapper = IconMapper()
    private val nextTreatmentMapper: NextTreatmentMapper = NextTreatmentMapper(stringProvider)
    // Keyed by entity type; a type missing here, including the empty string used for a null
    // entity, yields an empty field list.
    private val detailsFieldsData: MutableMap<String, DetailsFields> = mutableMapOf(
        "AllergyStarterASIT" to asitDetailFields(),
        "AllergyRefilASIT" to asitDetailFields(),
        "AllergyOtherTherapy" to allergyOtherTherapyDetailFields(),
        "OtherTherapy" to otherTherapyDetailFields(),
        "Vaccination" to vaccinationDetailFields(),
        "EctoparasitesControl" to parasitesDetailFields(),
        "EndoparasitesControl" to parasitesDetailFields(),
        "DiseaseSurgical" to diseaseDetailFields(),
        "DiseaseOther" to diseaseDetailFields()
    )

    private fun getFile(): MapFn =
        { value, mre ->
            val fileValue = (value as FileValue)
            fileValue.serverFile = mre.file != null
            fileValue.serverFile = mre.file
            fileValue.displayName = mapFileName(mre)
        }

    // Returns the last path segment of the file id parsed as a URI, e.g. "docs/x/scan.pdf" gives
    // "scan.pdf"; a missing file or id gives "".
    private fun mapFileName(mre: MedicalHistoryRecordEntity?): String {
        val fileId = mre?.file?.id
        fileId ?: return ""
        return Uri.parse(fileId).lastPathSegment ?: ""
    }

    // Only a ServerFile instance is kept as the server file, anything else stores null, while the
    // local file is copied as is.
    private fun setFile(): MapFn =
        { value, mre ->
            val fileValue = (value as FileValue)
            val serverFile: ServerFile? = fileValue.serverFile as? ServerFile
            mre.file = serverFile
            mre.localFile = fileValue.localFile
        }

    // Holds the two directions of one form field's mapping: valueToEntity is used by
    // mapRecordFromState and entityToValue by fillRecordStateByMedicalRecord.
    class FieldMapData(
        val valueToEntity: MapFn,
        val entityToValue: MapFn
    )

    // Sorts ascending by the value mapRecordDetails-independent mapDateForSort produced; a null
    // list gives an empty list.
    fun mapRecords(data: List<MedicalHistoryRecordEntity>?) =
        data?.map(this::mapRecord)?.sortedBy(MedicalRecord::dateForSort) ?: listOf()

    // A null entity id becomes "", and the entity itself is kept in data for later use by the
    // details mapping.
    fun mapRecord(entity: MedicalHistoryRecordEntity) =
        MedicalRecord(
            id = entity.id ?: "",
            caption = mapCaptionString(entity),
            subCaption = mapSubCaption(entity),
            dateForSort = mapDateForSort(entity),
            data = entity
        )

    private fun mapDateForSort(entity: MedicalHistoryRecordEntity): Long =
        dateFormatter.getTimeInMls(entity.startDate ?: "")

    // A pet without a next treatment gives a default MedicalRecord with no pet or next-treatment
    // data.
    fun mapRecordFromPetEntity(entity: PetEntity): MedicalRecord {
        val nextTreatment = entity.nextTreatment ?: return MedicalRecord()
        val record = mapRecord(nextTreatment)
        return addNextTreatmentData(record, entity, nextTreatment)
    }

    // Unlike mapRecords, the result keeps input order and is not sorted; each entry's own pet
    // supplies the next-treatment data.
    fun mapNextTreatments(data: List<CalendarMedicalHistoryRecordEntity>?): List<MedicalRecord> {
        return data?.map {
            val record = mapRecord(it)
            addNextTreatmentData(record, it.pet, it)
        } ?: listOf()
    }

    // Mutates and returns the same record; if either pet or entity is null, the record comes back
    // unchanged.
    private fun addNextTreatmentData(
        record: MedicalRecord,
        pet: PetEntity?,
        mre: MedicalHistoryRecordEntity?
    ): MedicalRecord {
        pet ?: return record
        mre ?: return record

        record.petId = pet.id ?: ""
        record.nextTreatmentData = nextTreatmentMapper.mapNextTreatmentData(mre, pet)
        return record
    }

    // The first matching rule wins, so the order sets priority. For types with a given mark, the
    // ASIT branch is always taken, even when it yields "". For example, a DiseaseOther entry with
    // no next date, a start date and isCured 1 shows only the formatted start date, never the
    // cured status.
    private fun mapSubCaption(entity: MedicalHistoryRecordEntity?): String {
        entity ?: return ""
        return when {
            hasGivenMark(entity) -> mapAsitSubcaption(entity)
            hasNextDate(entity) -> mapNextDateSubCaption(entity)
            hasStartDate(entity) -> mapStartDateSubCaption(entity)
            hasDose(entity) -> mapDoseSubCaption(entity)
            hasCured(entity) -> mapCuredSubCaption(entity)
            hasInterval(entity) -> mapIntervalSubCaption(entity)
            else -> ""
        }
    }

    // Yields the localized interval label, ": ", then the text intervalsMapper gives for the raw
    // interval value.
    private fun mapIntervalSubCaption(entity: MedicalHistoryRecordEntity) =
        stringProvider.getString(R.string.mrt_subcap_interval) + ": " +
                intervalsMapper.mapFromAllIntervals(entity.interval)

    private fun hasInterval(entity: MedicalHistoryRecordEntity) =
        entity.interval.isNullOrEmpty().not()

    private fun mapCuredSubCaption(entity: MedicalHistoryRecordEntity): String =
        stringProvider.getString(R.string.mrt_subcap_status) + ": " +
                mapCuredOngoingStatus(entity)

    // Only 1 counts as cured; 0, null or any other number reads as ongoing.
    private fun mapCuredOngoingStatus(entity: MedicalHistoryRecordEntity?) =
        when (entity?.isCured) {
            1 -> stringProvider.getString(R.string.mrt_subcap_status_cured)
            else -> stringProvider.getString(R.string.mrt_subcap_status_ongoing)
        }


    // Matches only 0 or 1, so a null or out-of-range isCured skips the status sub-caption.
    private fun hasCured(entity: MedicalHistoryRecordEntity) =
        entity.isCured.let { it == 1 || it == 0 }

    private fun mapDoseSubCaption(entity: MedicalHistoryRecordEntity) =
        stringProvider.getString(R.string.mrt_subcap_dose) + ": " + entity.dose

    // A non-empty dose is shown raw after the label, with no formatting.
    private fun hasDose(entity: MedicalHistoryRecordEntity) = entity.dose.isNullOrEmpty().not()

    // Unlike the other sub-captions, the start date is shown without a label.
    private fun mapStartDateSubCaption(entity: MedicalHistoryRecordEntity) =
        dateFormatter.formatInjectionDate(entity.startDate)

    private fun mapNextDateSubCaption(entity: MedicalHistoryRecordEntity) =
        stringProvider.getString(R.string.mrt_subcap_next_treatment) + ": " +
                dateFormatter.formatInjectionDate(entity.nextDate)

    private fun hasNextDate(entity: MedicalHistoryRecordEntity) =
        entity.nextDate.isNullOrEmpty().not()

    // Checks the given status before the start date: a cured entry shows "status: given" even if
    // it has a start date, and with neither the result is "".
    private fun mapAsitSubcaption(entity: MedicalHistoryRecordEntity) =
        when {
            isCured(entity) -> mapGivenStatus()
            hasStartDate(entity) -> mapInjectionDate(entity)
            else -> ""
        }

    private fun hasStartDate(entity: MedicalHistoryRecordEntity) =
        entity.startDate.isNullOrEmpty().not()

    private fun mapInjectionDate(entity: MedicalHistoryRecordEntity) =
        stringProvider.getString(R.string.mrt_subcap_injection_date) + ": " +
                dateFormatter.formatInjectionDate(entity.startDate)

    private fun mapGivenStatus() =
        stringProvider.getString(R.string.mrt_subcap_status) + ": " +
                stringProvider.getString(R.string.mrt_subcap_status_given)

    // A null isCured counts as not cured.
    private fun isCured(entity: MedicalHistoryRecordEntity): Boolean {
        return entity.isCured?.let { it == 1 } ?: false
    }

    // Covers every type in detailsFieldsData except the two disease types; these types use the
    // given/not-given status and the given buttons.
    private fun hasGivenMark(entity: MedicalHistoryRecordEntity): Boolean {
        return when (entity.type) {
            "AllergyRefilASIT" -> true
            "AllergyStarterASIT" -> true
            "AllergyOtherTherapy" -> true
            "OtherTherapy" -> true
            "Vaccination" -> true
            "EctoparasitesControl" -> true
            "EndoparasitesControl" -> true
            else -> false
        }
    }

    fun isASIT(entity: MedicalHistoryRecordEntity): Boolean {
        return isASITType(entity.type)
    }

    // Only the starter and refill ASIT types match; a null type returns false.
    fun isASITType(type: String?): Boolean {
        return when (type) {
            "AllergyRefilASIT" -> true
            "AllergyStarterASIT" -> true
            else -> false
        }
    }

    private fun mapCaptionString(entity: MedicalHistoryRecordEntity?) =
        entity?.caption ?: ""

    // Input that is not a MedicalHistoryRecordEntity, or null, produces details built from a null
    // entity: empty strings, buttons hidden, edit enabled, remove disabled.
    fun mapRecordDetails(data: Any?): MedicalRecordDetails =
        medicalRecordDetails(medicalHistoryRecordEntity(data))

    fun medicalRecordDetails(
        en: MedicalHistoryRecordEntity?
    ): MedicalRecordDetails {
        // A null entity maps to type "", which has no builder, so fields is empty.
        val type = en?.type ?: ""
        val fieldsBuilder: DetailsFields? = detailsFieldsData[type]
        return MedicalRecordDetails(
            id = en?.id ?: "",
            type = type,
            caption = mapCaption(en),
            dose = mapDose(en),
            startDate = dateFormatter.formatInjectionDate(en?.startDate ?: ""),
            nextDate = dateFormatter.formatInjectionDate(en?.nextDate ?: ""),
            status = mapASITStatus(en),
            showGivenBtn = showGivenBtn(en),
            showUndoGivenBtn = showUndoGivenBtn(en),
            editEnable = mapEditMode(en),
            removeEnable = mapRemoveMode(en),
            fileId = en?.file?.id ?: "",
            fields = fieldsBuilder?.invoke(en) ?: listOf()
        )
    }

    private fun mapCaption(en: MedicalHistoryRecordEntity?) = en?.caption ?: ""

    private fun mapDose(en: MedicalHistoryRecordEntity?) = en?.dose ?: ""

    // Mirrors mapRemoveMode: the two ASIT types cannot be edited but can be removed, and every
    // other type, including null, can be edited but not removed.
    private fun mapEditMode(en: MedicalHistoryRecordEntity?) =
        when (en?.type) {
            "AllergyStarterASIT" -> false
            "AllergyRefilASIT" -> false
            else -> true
        }

    private fun mapRemoveMode(en: MedicalHistoryRecordEntity?) =
        when (en?.type) {
            "AllergyStarterASIT" -> true
            "AllergyRefilASIT" -> true
            else -> false
        }

    // Together with showUndoGivenBtn, at most one button is shown: given while isCured is not 1,
    // undo once it is 1, and neither for types without a given mark.
    private fun showGivenBtn(en: MedicalHistoryRecordEntity?): Boolean {
        en ?: return false
        return hasGivenMark(en) && en.isCured != 1
    }

    private fun showUndoGivenBtn(en: MedicalHistoryRecordEntity?): Boolean {
        en ?: return false
        return hasGivenMark(en) && en.isCured == 1
    }

    fun medicalHistoryRecordEntity(data: Any?): MedicalHistoryRecordEntity? =
        (data as? MedicalHistoryRecordEntity)

    // Only isCured 1 reads as given; everything else, null included, reads as not given.
    private fun mapASITStatus(en: MedicalHistoryRecordEntity?) =
        when (en?.isCured) {
            1 -> stringProvider.getString(R.string.mrt_subcap_status_given)
            else -> stringProvider.getString(R.string.mrt_subcap_status_not_given)
        }

    // Builds a new entity from scratch, so any entity data without a form field is absent from the
    // result.
    fun mapRecordFromState(
        recordState: RecordState,
        petId: String,
        userId: String
    ): MedicalHistoryRecordEntity {
        val mre = MedicalHistoryRecordEntity()
        // Fields are applied in list order, so two fields with the same id leave the later value
        // in the entity.
        recordState.fields.forEach { field ->
            val value = field.value ?: return@forEach
            val fn = addEditFieldsData[field.id] ?: return@forEach

            fn.valueToEntity(value, mre)
        }
        // Type, pet and user are set after the field lambdas and come from the state and
        // arguments, not from any field.
        mre.type = recordState.type
        mre.petId = petId
        mre.userId = userId
        return mre
    }

    // Writes into the existing Value objects in place; a field whose value is null is left
    // untouched.
    fun fillRecordStateByMedicalRecord(
        mre: MedicalHistoryRecordEntity,
        recordState: RecordState
    ) {
        recordState.fields.forEach { field ->
            val value = field.value ?: return@forEach
            val fn = addEditFieldsData[field.id] ?: return@forEach

            fn.entityToValue(value, mre)
        }
    }

    // A date that formatFromServer cannot turn into a value becomes 0.
    private fun getNextDate(): MapFn = { value, mre ->
        (value as DateValue).date = dateFormatter.formatFromServer(mre.nextDate) ?: 0
    }

    private fun getStartDate(): MapFn = { value, mre ->
        (value as DateValue).date = dateFormatter.formatFromServer(mre.startDate) ?: 0
    }

    private fun getDose(): MapFn = { value, mre ->
        (value as InputValue).text.text = mapDose(mre)
    }

    private fun getCaption(): MapFn = { value, mre ->
        (value as InputValue).text.text = mapCaption(mre)
    }

    // Only isCured 1 checks the box; setCured writes back 1 or 0, so null becomes 0 after a round
    // trip.
    private fun getCured(): MapFn = { value, mre ->
        (value as CheckBoxValue).checked = mre.isCured == 1
    }

    // Selects the spinner entry whose key equals the stored interval, with null treated as "". If
    // none matches, index 0 is selected but the active key and text are blank, so they disagree
    // with the selection.
    private fun getInterval(): MapFn = { value, mre ->
        val interval = mre.interval ?: ""
        (value as SpinnerValue).run {
            val i = keys.indexOfFirst { it.key == interval }
            if (i >= 0) {
                selectedIndex = i
                activeKey = keys[i].key
                activeKeyText.text = keys[i].text
            } else {
                selectedIndex = 0
                activeKey = ""
                activeKeyText.text = ""
            }
        }
    }

    private fun setNextDate(): MapFn = { value, mre ->
        mre.nextDate = dateFormatter.formatToServer((value as DateValue).date)
    }

    private fun setStartDate(): MapFn = { value, mre ->
        mre.startDate = dateFormatter.formatToServer((value as DateValue).date)
    }

    private fun setDose(): MapFn = { value, mre ->
        mre.dose = (value as InputValue).text.text
    }

    private fun setCaption(): MapFn = { value, mre ->
        mre.caption = (value as InputValue).text.text
    }

    private fun setCured(): MapFn = { value, mre ->
        mre.isCured = (value as CheckBoxValue).checked.let { if (it) 1 else 0 }
    }

    // selectedIndex must be a valid index into keys; an empty key list or out-of-range index
    // throws.
    private fun setInterval(): MapFn = { value, mre ->
        mre.interval = (value as SpinnerValue).run { keys[selectedIndex].key }
    }

    // Every builder in this class returns seven rows, padding with blank rows, and leaves the
    // caption row's label empty; the ASIT layout shows the dose, both injection dates and the
    // given status, with no file row.
    private fun asitDetailFields(): DetailsFields = { en ->
        listOf(
            DetailsField("", mapCaption(en)),
            DetailsField(stringProvider.getString(R.string.mrt_subcap_dose), mapDose(en)),
            DetailsField(
                stringProvider.getString(R.string.mrt_subcap_injection_date),
                dateFormatter.formatInjectionDate(en?.startDate ?: "")
            ),
            DetailsField(
                stringProvider.getString(R.string.mrt_subcap_next_injection_date),
                dateFormatter.formatInjectionDate(en?.nextDate ?: "")
            ),
            DetailsField(
                stringProvider.getString(R.string.mrt_subcap_status),
                mapASITStatus(en)
            ),
            DetailsField("", ""),
            DetailsField("", "")
        )
    }

    // Unlike ASIT, this layout uses its own interval wording from intervalsMapper and puts the
    // file name in the last row.
    private fun allergyOtherTherapyDetailFields(): DetailsFields = { en ->
        listOf(
            DetailsField("", mapCaption(en)),
            DetailsField(stringProvider.getString(R.string.mrt_subcap_dose), mapDose(en)),
            DetailsField(
                stringProvider.getString(R.string.mrt_subcap_interval),
                intervalsMapper.mapAllergyOtherTherapyInterval(en?.interval ?: "")
            ),
            DetailsField(
                stringProvider.getString(R.string.mrt_subcap_start_date),
                dateFormatter.formatInjectionDate(en?.startDate ?: "")
            ),
            DetailsField("", ""),
            DetailsField("", ""),
            DetailsField("", mapFileName(en)),
        )
    }

    // Only the caption, interval and file name are filled; the rest are blank rows that keep the
    // count at seven.
    private fun otherTherapyDetailFields(): DetailsFields = { en ->
        listOf(
            DetailsField("", mapCaption(en)),
            DetailsField(
                stringProvider.getString(R.string.mrt_subcap_interval),
                intervalsMapper.mapOtherTherapyInterval(en?.interval ?: "")
            ),
            DetailsField("", ""),
            DetailsField("", ""),
            DetailsField("", ""),
            DetailsField("", ""),
            DetailsField("", mapFileName(en))
        )
    }

    // The vaccination, parasite and disease layouts share a shape: caption, start date, one
    // type-specific row, three blanks, then the file name.
    private fun vaccinationDetailFields(): DetailsFields = { en ->
        listOf(
            DetailsField("", mapCaption(en)),
            DetailsField(
                stringProvider.getString(R.string.mrt_subcap_start_date),
                dateFormatter.formatInjectionDate(en?.startDate ?: "")
            ),
            DetailsField(
                stringProvider.getString(R.string.mrt_subcap_interval),
                intervalsMapper.mapVaccinationTherapyInterval(en?.interval ?: "")
            ),
            DetailsField("", ""),
            DetailsField("", ""),
            DetailsField("", ""),
            DetailsField("", mapFileName(en))
        )
    }

    // Shared by both ectoparasite and endoparasite types through detailsFieldsData.
    private fun parasitesDetailFields(): DetailsFields = { en ->
        listOf(
            DetailsField("", mapCaption(en)),
            DetailsField(
                stringProvider.getString(R.string.mrt_subcap_start_date),
                dateFormatter.formatInjectionDate(en?.startDate ?: "")
            ),
            DetailsField(
                stringProvider.getString(R.string.mrt_subcap_interval),
                intervalsMapper.mapParasiteTherapyInterval(en?.interval ?: "")
            ),
            DetailsField("", ""),
            DetailsField("", ""),
            DetailsField("", ""),
            DetailsField("", mapFileName(en))
        )
    }

    // Shared by both disease types; its status row uses cured/ongoing wording rather than
    // given/not given.
    private fun diseaseDetailFields(): DetailsFields = { en ->
        listOf(
            DetailsField("", mapCaption(en)),
            DetailsField(
                stringProvider.getString(R.string.mrt_subcap_start_date),
                dateFormatter.formatInjectionDate(en?.startDate ?: "")
            ),
            DetailsField(
                stringProvider.getString(R.string.mrt_subcap_status),
                mapCuredOngoingStatus(en)
            ),
            DetailsField("", ""),
            DetailsField("", ""),
            DetailsField("", ""),
            DetailsField("", mapFileName(en))
        )
    }
}
