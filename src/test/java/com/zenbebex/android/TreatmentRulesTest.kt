/*
 * Pure mapping tests that need the Robolectric application only for string resources, so expected
 * texts are looked up by resource id instead of written out. Each test builds its mappers
 * directly, fills entities or form states by hand, and compares whole lists, pairs or triples. One
 * assertion therefore covers many fields, and a failure shows them together. Forms come from
 * MedicalRecordFieldsFactory over MedicalRecordMeta, and the same form objects are fed to
 * MedicalRecordMapper in both directions.
 */
package com.zenbebex.android

import com.velrelia.apps.common.StringProvider
import com.zenbebex.android.data.entity.CalendarMedicalHistoryRecordEntity
import com.zenbebex.android.data.entity.MedicalHistoryRecordEntity
import com.zenbebex.android.data.entity.PetEntity
import com.zenbebex.android.data.entity.ServerFile
import com.zenbebex.android.data.treatment.CategoryStorage
import com.zenbebex.android.data.treatment.MedicalRecordFieldsFactory
import com.zenbebex.android.data.treatment.MedicalRecordMeta
import com.zenbebex.android.data.treatment.interval.IntervalsMapper
import com.zenbebex.android.domain.CategoriesCommand
import com.zenbebex.android.domain.DateFormatter
import com.zenbebex.android.domain.MedicalRecordMapper
import com.zenbebex.android.domain.NextTreatmentMapper
import com.zenbebex.android.view.main.calendar.EventsMapper
import com.zenbebex.android.view.treatments.CategoryData
import com.zenbebex.android.view.treatments.medical_record.MedicalRecord
import com.zenbebex.android.view.treatments.medical_record.NextTreatmentData
import com.zenbebex.android.view.treatments.medical_record.add.model.CheckBoxValue
import com.zenbebex.android.view.treatments.medical_record.add.model.DateValue
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue
import com.zenbebex.android.view.treatments.medical_record.add.model.InputValue
import com.zenbebex.android.view.treatments.medical_record.add.model.RecordState
import com.zenbebex.android.view.treatments.medical_record.add.model.SpinnerValue
import com.zenbebex.android.view.treatments.medical_record.details.model.DetailsField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * The rules the medical-record and calendar jobs rest on: the record meta and field factory,
 * interval mapping, record mapping both ways, date formatting and next-treatment mapping.
 */
class TreatmentRulesTest : AppTest() {

    /**
     * A getter, so each use builds a new StringProvider over the application.
     */
    private val strings get() = StringProvider(RuntimeEnvironment.getApplication())
    private fun str(id: Int) = strings.getString(id)

    /**
     * Describes a form as pairs of field id without the FIELD_ID_ prefix and value class name, so
     * a form's fields and their order compare as one list. value!! fails on a field without a
     * value.
     */
    private fun RecordState.shape() = fields.map { it.id.removePrefix("FIELD_ID_") to it.value!!::class.java.simpleName }
    /**
     * single() fails if the form has no field with this id, or more than one.
     */
    private fun RecordState.value(id: String) = fields.single { it.id == "FIELD_ID_$id" }.value!!

    @Test
    fun recordMetaGivesEachTypeItsFieldsAndTheFactoryAFreshStatePerCall() {
        val meta = MedicalRecordMeta(strings)
        val factory = MedicalRecordFieldsFactory(meta)
        val asit = listOf("START_DATE" to "DateValue")
        // This layout also serves Vaccination.
        val parasite = listOf("CAPTION" to "InputValue", "START_DATE" to "DateValue", "INTERVAL" to "SpinnerValue", "FILE" to "FileValue")
        val disease = listOf("CAPTION" to "InputValue", "START_DATE" to "DateValue", "IS_CURED" to "CheckBoxValue", "FILE" to "FileValue")
        val therapy = listOf("CAPTION" to "InputValue", "START_DATE" to "DateValue", "NEXT_DATE" to "DateValue", "INTERVAL" to "SpinnerValue", "FILE" to "FileValue")
        // The allergy therapy form is the therapy form with DOSE inserted after CAPTION: CAPTION,
        // DOSE, START_DATE, NEXT_DATE, INTERVAL, FILE.
        val allergyOther = therapy.take(1) + ("DOSE" to "InputValue") + therapy.drop(1)
        // For each type: its category group (empty for the two ungrouped types), its form title
        // resource and its form layout.
        val expected = mapOf(
            "AllergyStarterASIT" to Triple("GROUP_ALLERGY_THERAPY", R.string.mrt_allergy_starter_asit_add, asit),
            "AllergyRefilASIT" to Triple("GROUP_ALLERGY_THERAPY", R.string.mrt_allergy_refil_asit_add, asit),
            "AllergyOtherTherapy" to Triple("GROUP_ALLERGY_THERAPY", R.string.mrt_allergy_other_therapy, allergyOther),
            "OtherTherapy" to Triple("", R.string.mrt_other_therapy, therapy),
            "Vaccination" to Triple("", R.string.mrt_vaccination, parasite),
            "EctoparasitesControl" to Triple("GROUP_PARASITE_CONTROL", R.string.mrt_ectoparasites_control, parasite),
            "EndoparasitesControl" to Triple("GROUP_PARASITE_CONTROL", R.string.mrt_endoparasites_control, parasite),
            "DiseaseSurgical" to Triple("GROUP_DISEASE_HISTORY", R.string.mrt_disease_surgical, disease),
            "DiseaseOther" to Triple("GROUP_DISEASE_HISTORY", R.string.mrt_disease_other, disease)
        )
        expected.forEach { (type, e) ->
            val m = meta.getMeta(type)
            // Comparing one triple per type puts the type in the message and shows all three parts
            // on failure.
            assertEquals(type, Triple(e.first, str(e.second), e.third), Triple(m.categoryGroup, m.recordState.title, m.recordState.shape()))
            assertEquals(type, m.recordState.type)
        }
        // The meta's own title differs from its form's title; for the starter ASIT it is the
        // string without the _add suffix.
        assertEquals(str(R.string.mrt_allergy_starter_asit), meta.getMeta("AllergyStarterASIT").title)

        // Edit mode drops the end date of the two therapies only, and leaves the create forms whole.
        assertEquals(allergyOther - ("NEXT_DATE" to "DateValue"), factory.createRecordState("AllergyOtherTherapy_EDIT_MODE").shape())
        assertEquals(therapy - ("NEXT_DATE" to "DateValue"), factory.createRecordState("OtherTherapy_EDIT_MODE").shape())
        assertEquals("OtherTherapy", factory.createRecordState("OtherTherapy_EDIT_MODE").type)
        // Vaccination's edit form equals its create form.
        assertEquals(parasite, factory.createRecordState("Vaccination_EDIT_MODE").shape())
        assertEquals(therapy, factory.createRecordState("OtherTherapy").shape())
        // Two calls must give distinct value objects, so editing one form never changes another.
        assertNotSame(factory.createRecordState("Vaccination").fields[0].value, factory.createRecordState("Vaccination").fields[0].value)

        // Each interval field lists its type's intervals; an unknown type is refused.
        fun keys(type: String) = (meta.getMeta(type).recordState.value("INTERVAL") as SpinnerValue).keys.map { it.key }
        assertEquals(listOf("6_MONTHS", "1_YEAR", "2_YEARS", "3_YEARS"), keys("Vaccination"))
        assertEquals(listOf("1_MONTH", "2_MONTH", "3_MONTH", "2_x_YEAR"), keys("EndoparasitesControl"))
        assertEquals(listOf("1_DAY", "2_DAY", "3_DAY", "EVERY_OTHER_DAY", "1_WEEK", "EVERY_2_WEEKS", "1_MONTH"), keys("AllergyOtherTherapy"))
        // The suffix is matched with its case, so a lower-case one makes an unknown type, and
        // getMeta throws IllegalArgumentException.
        assertEquals("IllegalArgumentException", runCatching { meta.getMeta("Vaccination_edit_mode") }.exceptionOrNull()!!::class.java.simpleName)

        // The screens' group keys select their categories; any other key none, under "other therapy".
        val categories = CategoriesCommand(CategoryStorage(meta, strings))
        // The key "PARASITE" selects the two parasite-control types, in this order.
        assertEquals(listOf("EctoparasitesControl", "EndoparasitesControl"), categories.getCategories("PARASITE").blockingGet().list.map { it.id })
        // The lower-case key matches nothing and gives an empty list under the other-therapy
        // title.
        assertEquals(CategoryData(str(R.string.pet_det_item_other_therapy), listOf()), categories.getCategories("parasite").blockingGet())
    }

    @Test
    fun intervalsMapToTheirLabelsAndFreeTextKeepsItsText() {
        val intervals = IntervalsMapper(strings)
        // Index 0 of the therapy intervals is one day and index 3 of the parasite intervals is
        // twice a year, matching the key lists above.
        assertEquals(str(R.string.mrt_add_interval_type_1_day), intervals.therapyIntervals()[0].text)
        assertEquals(str(R.string.mrt_add_interval_type_2_X_YEAR), intervals.parasiteIntervals()[3].text)
        // mapFromAllIntervals maps known keys to labels, for example "2_MONTH" to the
        // once-every-two-months label. It keeps the text after "OTHER#", turns null into "" and
        // returns an unknown key such as "5_DAY" unchanged.
        assertEquals(
            listOf(R.string.mrt_add_interval_type_1_month, R.string.mrt_add_interval_type_1_year, R.string.mrt_add_interval_type_1_X_2_MONTH).map { str(it) } + listOf("10 days", "", "5_DAY"),
            listOf("1_MONTH", "1_YEAR", "2_MONTH", "OTHER#10 days", null, "5_DAY").map { intervals.mapFromAllIntervals(it) })
        // The same key "1_MONTH" gets the once-a-month label here, but the plain one-month label
        // from mapFromAllIntervals.
        assertEquals(str(R.string.mrt_add_interval_type_1_X_MONTH), intervals.mapParasiteTherapyInterval("1_MONTH"))
        // "1_WEEK" is not a vaccination interval, so it comes back unchanged, while the
        // other-therapy mapping gives it a label.
        assertEquals("1_WEEK", intervals.mapVaccinationTherapyInterval("1_WEEK"))
        assertEquals(str(R.string.mrt_add_interval_type_1_week), intervals.mapOtherTherapyInterval("1_WEEK"))
        // Free text survives the round trip through mapOtherInterval and extractOtherInterval.
        assertEquals("every 10 days", intervals.extractOtherInterval(intervals.mapOtherInterval("every 10 days")))
    }

    @Test
    fun recordStateMapsToTheEntityAndTheEntityFillsTheEditForm() {
        val mapper = MedicalRecordMapper(strings)
        val factory = MedicalRecordFieldsFactory(MedicalRecordMeta(strings))
        val dates = DateFormatter()
        // The file is never created; only the reference travels into the entity.
        val local = File("scan.pdf")
        val state = factory.createRecordState("AllergyOtherTherapy")
        (state.value("CAPTION") as InputValue).text.text = "Cetirizine"
        (state.value("DOSE") as InputValue).text.text = "5 mg"
        (state.value("START_DATE") as DateValue).date = dates.formatFromServer("2026-03-10")!!
        (state.value("NEXT_DATE") as DateValue).date = dates.formatFromServer("2026-04-10")!!
        (state.value("INTERVAL") as SpinnerValue).selectedIndex = 4
        (state.value("FILE") as FileValue).localFile = local
        // file stays null because only a local file was picked, and localFile keeps the same File
        // object.
        val entity = mapper.mapRecordFromState(state, "pet1", "user1")
        assertEquals(
            listOf("AllergyOtherTherapy", "pet1", "user1", "Cetirizine", "5 mg", "2026-03-10", "2026-04-10", "1_WEEK", null, local),
            with(entity) { listOf(type, petId, userId, caption, dose, startDate, nextDate, interval, file, localFile) })

        // The server file's id is a path, and the edit form later shows its last segment.
        entity.file = ServerFile().apply { id = "MedicalHistory/u/p/AllergyOtherTherapy/r/scan.pdf" }
        val edit = factory.createRecordState("AllergyOtherTherapy_EDIT_MODE")
        // Filling the edit form turns the start day back into milliseconds, and turns the key
        // "1_WEEK" back into index 4 with its label.
        mapper.fillRecordStateByMedicalRecord(entity, edit)
        val interval = edit.value("INTERVAL") as SpinnerValue
        assertEquals(
            listOf("Cetirizine", "5 mg", dates.formatFromServer("2026-03-10"), 4, "1_WEEK", str(R.string.mrt_add_interval_type_1_week), "scan.pdf"),
            listOf((edit.value("CAPTION") as InputValue).text.text, (edit.value("DOSE") as InputValue).text.text,
                (edit.value("START_DATE") as DateValue).date, interval.selectedIndex, interval.activeKey, interval.activeKeyText.text,
                (edit.value("FILE") as FileValue).displayName))
        // Mapping the edit form again loses nextDate, since the edit form has no NEXT_DATE field,
        // and keeps the server file.
        val again = mapper.mapRecordFromState(edit, "pet1", "user1")
        assertEquals(listOf("2026-03-10", null, "1_WEEK", entity.file),
            listOf(again.startDate, again.nextDate, again.interval, again.file))

        // A disease's status box maps to isCured and back; an unknown interval leaves the list unset.
        val disease = factory.createRecordState("DiseaseOther")
        (disease.value("IS_CURED") as CheckBoxValue).checked = true
        // A checked status box maps to isCured 1.
        assertEquals(1, mapper.mapRecordFromState(disease, "p", "u").isCured)
        mapper.fillRecordStateByMedicalRecord(MedicalHistoryRecordEntity().apply { isCured = 0 }, disease)
        // isCured 0 fills the box unchecked.
        assertEquals(false, (disease.value("IS_CURED") as CheckBoxValue).checked)
        // interval still points at the edit form's spinner, so this checks the refill. "OTHER#x"
        // is not a key of the list, so the spinner resets to index 0 and an empty key.
        mapper.fillRecordStateByMedicalRecord(MedicalHistoryRecordEntity().apply { this.interval = "OTHER#x" }, edit)
        assertEquals(0 to "", interval.selectedIndex to interval.activeKey)
    }

    @Test
    fun recordsMapToListRowsInDateOrderAndToDetails() {
        val mapper = MedicalRecordMapper(strings)
        // caption is set to the type, so each row can be recognised by its caption below.
        fun record(type: String?, start: String? = null, cured: Int? = null, next: String? = null, dose: String? = null, interval: String? = null) =
            MedicalHistoryRecordEntity().also {
                it.type = type; it.startDate = start; it.isCured = cured; it.nextDate = next; it.dose = dose; it.interval = interval
                it.caption = type
            }
        // Records without a start day come first, in input order, then the dated ones from
        // earliest to latest. This matches getTimeInMls giving 0 for a missing day.
        val records = mapper.mapRecords(listOf(
            record("AllergyStarterASIT", "2026-03-01", cured = 1),
            record("Vaccination", "2026-01-01", next = "2027-01-01"),
            record("DiseaseSurgical", "2026-02-01", cured = 1),
            record("DiseaseOther", cured = 0),
            record("Unknown", next = "2026-05-05", dose = "1 ml"),
            record("Unknown", dose = "1 ml", interval = "1_YEAR"),
            record("Unknown", interval = "1_YEAR")
        ))
        fun s(id: Int) = str(id)
        // Subcaptions by case: an uncured disease shows the ongoing status. For an unknown type
        // the next date wins over the dose, and the dose wins over the interval. A vaccination
        // shows its injection date, a cured surgical disease shows only its start day, and a given
        // ASIT shows the given status.
        assertEquals(listOf(
            "DiseaseOther" to "${s(R.string.mrt_subcap_status)}: ${s(R.string.mrt_subcap_status_ongoing)}",
            "Unknown" to "${s(R.string.mrt_subcap_next_treatment)}: 05/05/2026",
            "Unknown" to "${s(R.string.mrt_subcap_dose)}: 1 ml",
            "Unknown" to "${s(R.string.mrt_subcap_interval)}: ${s(R.string.mrt_add_interval_type_1_year)}",
            "Vaccination" to "${s(R.string.mrt_subcap_injection_date)}: 01/01/2026",
            "DiseaseSurgical" to "01/02/2026",
            "AllergyStarterASIT" to "${s(R.string.mrt_subcap_status)}: ${s(R.string.mrt_subcap_status_given)}"
        ), records.map { it.caption to it.subCaption })
        // A null list maps to an empty one.
        assertEquals(listOf<MedicalRecord>(), mapper.mapRecords(null))

        // Details: ASIT injections are removed, not edited; the others are edited; the mark buttons
        // follow the given flag; the fields fill the screen's seven rows in their type's order.
        val asit = mapper.mapRecordDetails(record("AllergyRefilASIT", "2026-03-01", next = "2026-04-01"))
        // An ASIT injection can be removed but not edited. Not cured means not given, so the given
        // button shows and the undo button does not.
        assertEquals(listOf(true, false, true, false, s(R.string.mrt_subcap_status_not_given)),
            with(asit) { listOf(removeEnable, editEnable, showGivenBtn, showUndoGivenBtn, status) })
        // The rows are type, dose, injection day, next injection day and status, then two empty
        // rows to make up the seven.
        assertEquals(listOf(
            DetailsField("", "AllergyRefilASIT"), DetailsField(s(R.string.mrt_subcap_dose), ""),
            DetailsField(s(R.string.mrt_subcap_injection_date), "01/03/2026"), DetailsField(s(R.string.mrt_subcap_next_injection_date), "01/04/2026"),
            DetailsField(s(R.string.mrt_subcap_status), s(R.string.mrt_subcap_status_not_given)), DetailsField(), DetailsField()
        ), asit.fields)
        val disease = mapper.mapRecordDetails(record("DiseaseSurgical", "2026-02-01", cured = 1).apply { file = ServerFile().apply { id = "a/b/xray.pdf" } })
        // A disease can be edited but not removed, shows no mark buttons, and passes the file id
        // on unchanged.
        assertEquals(listOf(false, true, false, false, "a/b/xray.pdf"),
            with(disease) { listOf(removeEnable, editEnable, showGivenBtn, showUndoGivenBtn, fileId) })
        // Row 2 shows the cured status and row 6 shows the last segment of the file id.
        assertEquals(listOf(DetailsField(s(R.string.mrt_subcap_status), s(R.string.mrt_subcap_status_cured)), DetailsField("", "xray.pdf")),
            listOf(disease.fields[2], disease.fields[6]))
        val given = mapper.mapRecordDetails(record("EndoparasitesControl", "2026-02-01", cured = 1, interval = "2_MONTH"))
        // A given parasite control shows only the undo button, and row 2 holds its interval label.
        assertEquals(listOf(false, true, s(R.string.mrt_add_interval_type_1_X_2_MONTH)), listOf(given.showGivenBtn, given.showUndoGivenBtn, given.fields[2].value))
        // A value that is not a record gives an empty type and no rows.
        assertEquals(listOf("", listOf<DetailsField>()), with(mapper.mapRecordDetails("not a record")) { listOf(type, fields) })
    }

    @Test
    fun datesTravelAsServerDaysAndShowAsDayMonthYear() {
        val dates = DateFormatter()
        // Server days show as day/month/year; null becomes an empty string, and text that does not
        // parse is returned unchanged.
        assertEquals(listOf("10/03/2026", "", "soon"), listOf("2026-03-10", null, "soon").map { dates.formatInjectionDate(it) })
        // getTimeInMls parses in the default time zone, while formatFromServer below parses in
        // UTC, so the two can differ by the zone offset.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").parse("2026-03-10")!!.time, dates.getTimeInMls("2026-03-10"))
        // A missing or unparsable day gives 0.
        assertEquals(listOf(0L, 0L), listOf(null, "soon").map { dates.getTimeInMls(it) })
        val utc = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }
        assertEquals(utc.parse("2026-03-10")!!.time, dates.formatFromServer("2026-03-10"))
        assertEquals(listOf(null, null), listOf(null, "soon").map { dates.formatFromServer(it) })
        // formatToServer reverses formatFromServer, and null maps to null.
        assertEquals("2026-03-10", dates.formatToServer(dates.formatFromServer("2026-03-10")))
        assertNull(dates.formatToServer(null))
        // formatDateView writes the month's short English name, then the day and the year.
        assertEquals("Mar 10, 2026", dates.formatDateView(dates.getTimeInMls("2026-03-10")))
    }

    @Test
    fun nextTreatmentsMapToTitledDatedRowsWithTheirPetAndCalendarEvents() {
        val next = NextTreatmentMapper(strings)
        val dates = DateFormatter()
        val rex = PetEntity().apply { id = "rex"; name = "Rex" }
        fun record(type: String?, caption: String?, start: String?) =
            CalendarMedicalHistoryRecordEntity().also { it.type = type; it.caption = caption; it.startDate = start; it.pet = rex }
        // Without a caption, the title is the pet's name followed by the type's short label. The
        // date is day/month/year, the time comes from getTimeInMls, and the icon follows the type.
        assertEquals(
            NextTreatmentData("Rex ${str(R.string.mrt_allergy_starter_asit_short)}", "10/03/2026", dates.getTimeInMls("2026-03-10"), R.drawable.ic_icon_allergy_corona),
            next.mapNextTreatmentData(record("AllergyStarterASIT", null, "2026-03-10"), rex))
        // A caption is appended after a colon.
        assertEquals("Rex ${str(R.string.mrt_allergy_refil_asit_short)}: first", next.mapNextTreatmentData(record("AllergyRefilASIT", "first", "2026-03-10"), rex).title)
        // For ectoparasite control the title has no type label, only the name, " : " and the
        // caption, and the icon is the endoparasite one.
        assertEquals(R.drawable.ic_icon_pet_screen_endoparasite_32 to "Rex : Drontal",
            next.mapNextTreatmentData(record("EctoparasitesControl", "Drontal", "2026-03-10"), rex).let { it.iconResId to it.title })
        // With no record and no pet, the result is the title " ", no date, time 0 and the calendar
        // icon.
        assertEquals(NextTreatmentData(" ", "", 0, R.drawable.ic_my_pets_calendar_icon_32), next.mapNextTreatmentData(null, null))

        // A pet's next treatment and the calendar's rows carry the pet.
        val mapper = MedicalRecordMapper(strings)
        // A pet with no next treatment maps to an empty MedicalRecord.
        assertEquals(MedicalRecord(), mapper.mapRecordFromPetEntity(rex))
        rex.nextTreatment = record("Vaccination", "Rabies", "2026-03-10")
        // The row carries the pet's id, and a vaccination title follows the same pattern of name,
        // " : " and caption.
        assertEquals("rex" to "Rex : Rabies", mapper.mapRecordFromPetEntity(rex).let { it.petId to it.nextTreatmentData!!.title })
        // Rows keep input order, so rows[1] is the earlier-dated record, as the event positions
        // below confirm.
        val rows = mapper.mapNextTreatments(listOf(record("Vaccination", "Late", "2026-05-01"), record("Vaccination", "Early", "2026-04-01")))
        assertEquals(listOf("rex", "rex"), rows.map { it.petId })

        // Each row with a date is an event on its day, at its row's position.
        val events = EventsMapper().mapEvents(listOf(MedicalRecord(), rows[1], rows[0]))
        // Event days are formatted in the default zone, the same zone getTimeInMls parses in.
        assertEquals(listOf(1 to "2026-04-01", 2 to "2026-05-01"),
            events.map { it.position to SimpleDateFormat("yyyy-MM-dd").format(it.eventDay.calendar.time) })
    }
}
