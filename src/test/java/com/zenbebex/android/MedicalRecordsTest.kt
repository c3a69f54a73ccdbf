/*
 * Tests the medical-record screens: category lists, record lists, adding, editing and deleting
 * records, marking a treatment given and undoing it, downloading a record's file, and the
 * treatment calendar. Each test creates a new account through AuthCommand and a pet through
 * PetsCommand, writes records directly through ZenbebexApi, then opens Splash, then Main, then the
 * pet's details, and moves from screen to screen by clicking and opening the intent each click
 * starts. What a screen shows is checked against what the server returns from getMedicalHistory.
 * Rx calls are awaited by subscribing and running the main looper until a value or an error
 * arrives. Dates are formatted in UTC because the date picker selects a day in UTC.
 */
package com.zenbebex.android

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.velrelia.apps.common.filepicker.FileDownloadCommand
import com.zenbebex.android.data.AuthService
import com.zenbebex.android.data.api.ZenbebexApi
import com.zenbebex.android.data.entity.MedicalHistoryRecordEntity
import com.zenbebex.android.data.entity.StartASITRequestBody
import com.zenbebex.android.data.image.FileStorage
import com.zenbebex.android.domain.AuthCommand
import com.zenbebex.android.domain.MedicalRecordsCommand
import com.zenbebex.android.domain.pet.PetsCommand
import com.zenbebex.android.view.main.MainActivity
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.pet.add.PetSex
import com.zenbebex.android.view.pet.add.PetType
import com.zenbebex.android.view.pet.add.model.Identity
import com.zenbebex.android.view.pet.add.model.Insurance
import com.zenbebex.android.view.pet.add.model.PetData
import com.zenbebex.android.view.pet.add.model.VetClinic
import com.zenbebex.android.view.pet.details.PetDetailsNavigationUnit
import com.zenbebex.android.view.splash.SplashActivity
import com.zenbebex.android.view.treatments.category.CategoryListActivity
import com.zenbebex.android.view.treatments.medical_record.MedicalRecordListActivity
import com.zenbebex.android.view.treatments.medical_record.add.MedicalRecordAddActivity
import com.zenbebex.android.view.treatments.medical_record.add.model.DateValue
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue
import com.zenbebex.android.view.treatments.medical_record.add.model.InputValue
import com.zenbebex.android.view.treatments.medical_record.details.MedicalRecordDetailsActivity
import etr.android.reamp.navigation.Navigation
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * Jobs 15-22: medical records and the treatment calendar, run from Splash with a signed-in user
 * who has a pet, on input given through the screens.
 */
class MedicalRecordsTest : AppTest() {

    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Resolved on every access, because each test's App starts its own Koin container and
     * AppTest.stopApp stops it after the test.
     */
    private val koin get() = KoinContextHandler.get()
    private val api get() = koin.get<ZenbebexApi>()
    /**
     * Formats the string resource with args, as the validation messages that name a field need.
     */
    private fun str(id: Int, vararg args: String) = app.getString(id, *args)

    @Test
    fun categoriesListTheirRecordTypesAndATypeOpensItsRecordList() {
        val details = petDetails(signedInWithPet())
        // Each row on the pet-details screen is paired with the record types its category screen
        // lists, in display order.
        val groups = listOf(
            R.id.pet_det_item_allergy_therapy to listOf(R.string.mrt_allergy_starter_asit, R.string.mrt_allergy_refil_asit, R.string.mrt_allergy_other_therapy),
            R.id.pet_det_item_parasite_control to listOf(R.string.mrt_ectoparasites_control, R.string.mrt_endoparasites_control),
            R.id.pet_det_item_disease_history to listOf(R.string.mrt_disease_surgical, R.string.mrt_disease_other)
        )
        var categories: Activity? = null
        // Every group opens a new categories screen, and categories keeps the last one, the
        // disease history.
        groups.forEach { (row, types) ->
            categories = openFrom(details, row)
            val recycler = categories!!.findViewById<RecyclerView>(R.id.categories_recycler)
            waitUntil("the categories") { rows(recycler).size == types.size }
            assertEquals(types.map { str(it) }, rows(recycler).map { it.text(R.id.category_name) })
        }
        // Row 1 of the disease history is the "other disease" type, and its list screen takes that
        // type's name as its title.
        rows(categories!!.findViewById(R.id.categories_recycler))[1].performClick()
        val list = open<Activity>(nextStarted())
        assertTrue(list is MedicalRecordListActivity)
        waitUntil("the record list title") { list.title == str(R.string.mrt_disease_other) }
    }

    @Test
    fun recordListShowsServerRecordsInDateOrderWithStatusOrItsEmptyView() {
        val pet = signedInWithPet()
        // Two vaccinations, given out of date order, plus one surgical record that must not appear
        // in the vaccination list.
        addRecord(pet, "Vaccination", "Rabies", "2026-03-10")
        addRecord(pet, "Vaccination", "Lepto", "2026-01-05", isCured = 1)
        addRecord(pet, "DiseaseSurgical", "Fracture", "2025-11-02", isCured = 0)
        val details = petDetails(pet)

        val vaccinations = openFrom(details, R.id.pet_det_item_vaccination_history)
        val recycler = vaccinations.findViewById<RecyclerView>(R.id.medical_record_recycler)
        waitUntil("the vaccinations") { rows(recycler).size == 2 }
        // Lepto (January) comes before Rabies (March), so rows are sorted by ascending date. A
        // record with isCured 1 shows the "given" status, while one without isCured shows its
        // injection date as dd/MM/yyyy.
        assertEquals(
            listOf(
                "Lepto" to "${str(R.string.mrt_subcap_status)}: ${str(R.string.mrt_subcap_status_given)}",
                "Rabies" to "${str(R.string.mrt_subcap_injection_date)}: 10/03/2026"
            ),
            rows(recycler).map { it.text(R.id.medical_record_caption) to it.text(R.id.medical_record_subcaption) }
        )
        assertEquals(View.VISIBLE, vaccinations.findViewById<View>(R.id.medical_record_add_fab).visibility)

        // Row 0 of the disease history is the surgical type.
        val surgical = openFrom(openFrom(details, R.id.pet_det_item_disease_history), R.id.categories_recycler, 0)
        val surgicalRecycler = surgical.findViewById<RecyclerView>(R.id.medical_record_recycler)
        waitUntil("the disease record") { rows(surgicalRecycler).size == 1 }
        // With isCured 0, the subcaption here is the bare date, with no label.
        assertEquals("02/11/2025", rows(surgicalRecycler)[0].text(R.id.medical_record_subcaption))

        // No record of this type exists, so the empty view shows and no rows are attached.
        val other = openFrom(details, R.id.pet_det_item_other_therapy)
        waitUntil("the empty view") { other.findViewById<View>(R.id.medical_record_empty_view).visibility == View.VISIBLE }
        assertEquals(0, rows(other.findViewById(R.id.medical_record_recycler)).size)
    }

    @Test
    fun addARecordThroughItsFieldsWithValidationAndAFile() {
        val pet = signedInWithPet()
        val details = petDetails(pet)
        details.findViewById<View>(R.id.pet_det_item_vaccination_history).performClick()
        // The controller is kept so the list can be paused and stopped while the add screen is in
        // front, then restarted and resumed to reload, as it would after returning on a device.
        val listC = Robolectric.buildActivity(MedicalRecordListActivity::class.java, nextStarted()).setup()
        val list = listC.get()
        waitUntil("the empty list") { list.findViewById<View>(R.id.medical_record_empty_view).visibility == View.VISIBLE }
        list.findViewById<View>(R.id.medical_record_add_fab).performClick()
        val addIntent = nextStarted()
        listC.pause().stop()
        val add = open<MedicalRecordAddActivity>(addIntent)
        val fields = add.findViewById<ViewGroup>(R.id.mr_add_fields_container)
        // A vaccination form has four fields in this order: caption text, date, interval
        // drop-down, file.
        waitUntil("the fields") { fields.childCount == 4 }
        waitUntil("the title") { add.title == str(R.string.mrt_vaccination) }

        // Submitting the empty form puts the "please fill in" message, with each field's name, on
        // the caption and the interval.
        add.findViewById<View>(R.id.mr_add_button).performClick()
        waitUntil("the validation messages") { fields.getChildAt(0).findViewById<TextInputLayout>(R.id.input_field_container).error != null }
        assertEquals(str(R.string.mrt_add_valid_msg, str(R.string.mrt_add_drug)),
            fields.getChildAt(0).findViewById<TextInputLayout>(R.id.input_field_container).error)
        assertEquals(str(R.string.mrt_add_valid_msg, str(R.string.mrt_add_interval)),
            fields.getChildAt(2).findViewById<TextInputLayout>(R.id.mr_spinner_container).error)

        fields.getChildAt(0).findViewById<EditText>(R.id.input_field).setText("Rabies")
        val date = pickDate(add, fields.getChildAt(1))
        val interval = fields.getChildAt(2).findViewById<AutoCompleteTextView>(R.id.mr_spinner_view)
        interval.showDropDown()
        // AutoCompleteTextView has no public getter for its popup, so the private mPopup field is
        // read to reach the drop-down's ListView.
        val dropDown = (AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }
            .get(interval) as ListPopupWindow).listView!!
        waitUntil("the interval list") { dropDown.childCount > 1 }
        // Item 1 is the one-year interval; choosing it fills the text and clears the interval's
        // error.
        dropDown.performItemClick(dropDown.getChildAt(1), 1, 1)
        assertEquals(str(R.string.mrt_add_interval_type_1_year), interval.text.toString())
        assertEquals(null, fields.getChildAt(2).findViewById<TextInputLayout>(R.id.mr_spinner_container).error)

        val bytes = "vaccination certificate".toByteArray()
        val picked = File(app.cacheDir, "certificate.pdf").apply { writeBytes(bytes) }
        // Storage permissions are granted up front so that choosing a file goes straight to the
        // chooser without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        fields.getChildAt(3).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_doc_chooser_file).performClick()
        val chooser = shadowOf(add).nextStartedActivityForResult
        // The chooser is answered with a file Uri pointing at the cache file, as a file picker
        // would return it.
        shadowOf(add).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitUntil("the picked file") { fields.getChildAt(3).findViewById<View>(R.id.mr_file_clear).visibility == View.VISIBLE }
        assertEquals("certificate.pdf", fields.getChildAt(3).text(R.id.mr_file_name))

        add.findViewById<View>(R.id.mr_add_button).performClick()
        waitUntil("the add screen to close") { add.isFinishing }
        // Restarting and resuming the list makes it load again and show the record the add screen
        // just saved.
        listC.restart().resume()
        val recycler = list.findViewById<RecyclerView>(R.id.medical_record_recycler)
        waitUntil("the new record") { rows(recycler).size == 1 }
        assertEquals("Rabies", rows(recycler)[0].text(R.id.medical_record_caption))

        // The server holds exactly one vaccination. Its start date is the picked day in UTC, its
        // interval key is "1_YEAR", and its stored file has the same bytes that were picked.
        val saved = await(api.getMedicalHistory(pet.id, "Vaccination")).data!!.single()
        assertEquals(serverDate(date), saved.startDate)
        assertEquals("1_YEAR", saved.interval)
        assertArrayEquals(bytes, URL(await(koin.get<FileStorage>().getDownloadUrl(saved.file!!.id!!))).readBytes())
    }

    @Test
    @Config(qualifiers = "fa")
    fun startAnASITCourseFromItsEmptyListThenNoAddButton() {
        // In a language with its own digits the date still goes to the server in ASCII digits.
        assertEquals("۱", String.format("%d", 1))
        val pet = signedInWithPet()
        val details = petDetails(pet)
        val categories = openFrom(details, R.id.pet_det_item_allergy_therapy)
        waitUntil("the categories") { rows(categories.findViewById(R.id.categories_recycler)).size == 3 }
        // Row 0 of the allergy therapy is the starter ASIT type, whose empty list still offers the
        // add button.
        rows(categories.findViewById(R.id.categories_recycler))[0].performClick()
        val listC = Robolectric.buildActivity(MedicalRecordListActivity::class.java, nextStarted()).setup()
        val list = listC.get()
        waitUntil("the empty list") { list.findViewById<View>(R.id.medical_record_empty_view).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.medical_record_add_fab).visibility)
        list.findViewById<View>(R.id.medical_record_add_fab).performClick()
        val addIntent = nextStarted()
        listC.pause().stop()

        val add = open<MedicalRecordAddActivity>(addIntent)
        val fields = add.findViewById<ViewGroup>(R.id.mr_add_fields_container)
        // Starting an ASIT course asks only for a date, so the form has a single field.
        waitUntil("the date field") { fields.childCount == 1 }
        waitUntil("the title") { add.title == str(R.string.mrt_allergy_starter_asit) }
        val date = pickDate(add, fields.getChildAt(0))
        add.findViewById<View>(R.id.mr_add_button).performClick()
        waitUntil("the add screen to close") { add.isFinishing }

        listC.restart().resume()
        val recycler = list.findViewById<RecyclerView>(R.id.medical_record_recycler)
        waitUntil("the course") { rows(recycler).size == 1 }
        // The course's first row shows the picked day, formatted in UTC as dd/MM/yyyy.
        assertEquals("${str(R.string.mrt_subcap_injection_date)}: ${utc("dd/MM/yyyy").format(Date(date))}",
            rows(recycler)[0].text(R.id.medical_record_subcaption))
        // Once the course exists, the add button is hidden.
        assertEquals(View.GONE, list.findViewById<View>(R.id.medical_record_add_fab).visibility)
    }

    @Test
    fun recordDetailsShowItsFieldsAndMarkGivenAndUndoForARecordAndAnASITInjection() {
        val pet = signedInWithPet()
        addRecord(pet, "Vaccination", "Rabies", "2026-03-10", interval = "1_YEAR")
        // A refill ASIT course is started on 1 February 2026 directly through the API.
        await(api.startASIT(userId(), pet.id, "AllergyRefilASIT", StartASITRequestBody("2026-02-01")))
        val details = petDetails(pet)

        val vaccination = openFrom(openFrom(details, R.id.pet_det_item_vaccination_history), R.id.medical_record_recycler, 0)
        waitUntil("the details") { vaccination.text(R.id.mr_det_caption) == "Rabies" }
        // For a vaccination, the dose slot shows the start date and the interval slot shows the
        // interval's label, each under its own title.
        assertEquals(
            listOf(str(R.string.mrt_subcap_start_date) to "10/03/2026", str(R.string.mrt_subcap_interval) to str(R.string.mrt_add_interval_type_1_year)),
            listOf(R.id.mr_det_dose_title to R.id.mr_det_dose, R.id.mr_det_interval_title to R.id.mr_det_interval)
                .map { (title, value) -> vaccination.text(title) to vaccination.text(value) })
        assertEquals(View.GONE, vaccination.findViewById<View>(R.id.mr_det_start_date_container).visibility)
        // The lambda reads isCured from the server each time it is called, so markAndUndo sees the
        // state after each button tap.
        markAndUndo(vaccination) { await(api.getMedicalHistory(pet.id, "Vaccination")).data!!.first { it.caption == "Rabies" && it.startDate == "2026-03-10" }.isCured }

        val asitList = openFrom(openFrom(details, R.id.pet_det_item_allergy_therapy), R.id.categories_recycler, 1)
        val asit = openFrom(asitList, R.id.medical_record_recycler, 0)
        // The injection's details show 01/02/2026 in the interval slot and 01/03/2026 in the
        // start-date slot.
        waitUntil("the injection details") { asit.text(R.id.mr_det_interval) == "01/02/2026" }
        assertEquals("01/03/2026", asit.text(R.id.mr_det_start_date))
        markAndUndo(asit) { await(api.getMedicalHistory(pet.id, "AllergyRefilASIT")).data!!.first { it.startDate == "2026-02-01" }.isCured }
    }

    /**
     * Taps "given" and then "undo", checking after each tap that the two buttons swapped and that
     * the server's isCured is 1 and then 0. The check runs right after the swap, so it holds only
     * if the buttons swap once the server has saved.
     */
    private fun markAndUndo(details: Activity, isCured: () -> Int?) {
        val given = details.findViewById<View>(R.id.mr_det_given_button)
        val undo = details.findViewById<View>(R.id.mr_det_undo_given_button)
        waitUntil("the given button") { given.visibility == View.VISIBLE && undo.visibility == View.GONE }
        given.performClick()
        waitUntil("the undo button") { undo.visibility == View.VISIBLE && given.visibility == View.GONE }
        assertEquals(1, isCured())
        undo.performClick()
        waitUntil("the given button again") { given.visibility == View.VISIBLE && undo.visibility == View.GONE }
        assertEquals(0, isCured())
    }

    @Test
    fun editARecordAndDeleteARecordAndAnASITCourseAfterConfirmation() {
        // A summer date in a zone west of UTC with daylight saving: the field and the picker show
        // the record's own day, and saving keeps it.
        val zone = TimeZone.getDefault()
        // New York is UTC−4 in summer. Midnight UTC on 10 July 2026 read in that zone falls on the
        // evening of 9 July, so treating the day as local time would shift it back by one.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            editAndDelete()
        } finally {
            // The default time zone is global to the JVM, so it is restored in finally to keep
            // later tests out of New York.
            TimeZone.setDefault(zone)
        }
    }

    private fun editAndDelete() {
        val pet = signedInWithPet()
        addRecord(pet, "Vaccination", "Rabies", "2026-07-10", interval = "1_YEAR")
        await(api.startASIT(userId(), pet.id, "AllergyStarterASIT", StartASITRequestBody("2026-02-01")))
        val petDetails = petDetails(pet)
        val list = openFrom(petDetails, R.id.pet_det_item_vaccination_history)
        val details = openFrom(list, R.id.medical_record_recycler, 0)
        waitUntil("the details") { details.text(R.id.mr_det_caption) == "Rabies" }

        val edit = openEdit(details)
        val fields = edit.findViewById<ViewGroup>(R.id.mr_add_fields_container)
        val caption = fields.getChildAt(0).findViewById<EditText>(R.id.input_field)
        waitUntil("the filled fields") { caption.text.toString() == "Rabies" }
        // The edit screen's title is the edit format string filled with the type's name.
        assertEquals(str(R.string.mrt_add_title_edit, str(R.string.mrt_vaccination)), edit.title)
        assertEquals(str(R.string.mrt_add_interval_type_1_year), fields.getChildAt(2).text(R.id.mr_spinner_view))
        // The picker opens preselected on the record's day, and confirming it unchanged gives back
        // exactly 2026-07-10.
        assertEquals("2026-07-10", serverDate(pickDate(edit as AppCompatActivity, fields.getChildAt(1))))
        caption.setText("Rabies booster")
        edit.findViewById<View>(R.id.mr_add_button).performClick()
        // The edit screen closes with a result, which is passed by hand to the details screen so
        // that it reloads and shows the new caption.
        returnResult(edit, details)
        waitUntil("the edited details") { details.text(R.id.mr_det_caption) == "Rabies booster" }
        val saved = await(api.getMedicalHistory(pet.id, "Vaccination")).data!!.single()
        assertEquals("Rabies booster" to "2026-07-10", saved.caption to saved.startDate)

        val edit2 = openEdit(details)
        // Waits until all four fields are filled, so the record is loaded before the menu asks to
        // remove it.
        waitUntil("the filled fields") { edit2.findViewById<ViewGroup>(R.id.mr_add_fields_container).childCount == 4 }
        shadowOf(edit2).clickMenuItem(R.id.action_remove)
        confirm()
        returnResult(edit2, details)
        // After a delete, the result makes the details screen finish as well, since its record no
        // longer exists.
        assertTrue(details.isFinishing)
        assertEquals(0, await(api.getMedicalHistory(pet.id, "Vaccination")).data!!.size)

        val asitList = openFrom(openFrom(petDetails, R.id.pet_det_item_allergy_therapy), R.id.categories_recycler, 0)
        val asit = openFrom(asitList, R.id.medical_record_recycler, 0)
        waitUntil("the course details") { asit.text(R.id.mr_det_interval) == "01/02/2026" }
        // An ASIT course is removed from its details screen, which closes itself without any
        // result being passed.
        shadowOf(asit).clickMenuItem(R.id.action_remove)
        confirm()
        waitUntil("the course screen to close") { asit.isFinishing }
        assertEquals(0, await(api.getMedicalHistory(pet.id, "AllergyStarterASIT")).data!!.size)
    }

    private fun openEdit(details: Activity): Activity {
        shadowOf(details).clickMenuItem(R.id.action_edit)
        // The edit screen is started for a result, so its intent is taken from the for-result
        // queue rather than from nextStarted.
        val intent = shadowOf(details).nextStartedActivityForResult.intent
        return open(intent)
    }

    private fun returnResult(edit: Activity, details: Activity) {
        waitUntil("the edit screen to close") { edit.isFinishing }
        // The request intent is rebuilt with the add screen as its component, which must match the
        // one details started for a result so that the result is delivered to it.
        shadowOf(details).receiveResult(
            Intent(details, MedicalRecordAddActivity::class.java), shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // Idles the main looper so the details screen handles the result before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun confirm() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation must still be showing when its positive button is tapped.
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun downloadARecordsFileFromItsStorageUrl() {
        val pet = signedInWithPet()
        val bytes = "x-ray".toByteArray()
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "xray.pdf").apply { writeBytes(bytes) }
        // Builds the record through MedicalRecordsCommand instead of the screens. Field 0 is the
        // caption, 1 the date and 3 the file; field 2 is left as it was.
        val command = koin.get<MedicalRecordsCommand>()
        val state = await(command.getAddFieldByMedicalRecordType("DiseaseOther"))
        (state.fields[0].value as InputValue).text.text = "Otitis"
        (state.fields[1].value as DateValue).date = System.currentTimeMillis()
        (state.fields[3].value as FileValue).localFile = file
        await(command.addMedicalRecord(state, pet.id))

        val diseases = openFrom(petDetails(pet), R.id.pet_det_item_disease_history)
        // Row 1 of the disease history is the "other disease" type.
        val details = openFrom(openFrom(diseases, R.id.categories_recycler, 1), R.id.medical_record_recycler, 0)
        waitUntil("the file row") { details.text(R.id.mr_det_file_name) == "xray.pdf" }
        details.findViewById<View>(R.id.mr_det_file_container).performClick()
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        waitUntil("a download request") { downloads.requestCount == 1 }
        // The test does not know which id the shadow DownloadManager gave the request, so it tries
        // ids 0 to 2 and requires exactly one to exist.
        val request = shadowOf((0L..2L).mapNotNull { downloads.getRequest(it) }.single())
        assertEquals("xray.pdf", request.title)
        // The request's URI is the storage URL, and reading it returns the uploaded bytes.
        assertArrayEquals(bytes, URL(request.uri.toString()).readBytes())

        // A file without a name is downloaded under the app's name.
        val fileId = await(api.getMedicalHistory(pet.id, "DiseaseOther")).data!!.single().file!!.id!!
        // Calls the download command directly with a null name.
        koin.get<FileDownloadCommand>().downloadFileByFileId(fileId, null)
        waitUntil("a second download request") { downloads.requestCount == 2 }
        // Ids 0 to 3 are tried, and the newest request is the one titled with the app's name.
        assertEquals(str(R.string.app_name), shadowOf((0L..3L).mapNotNull { downloads.getRequest(it) }.last()).title)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun calendarListsAndDotsTheUpcomingTreatmentsOfAllPetsAndADayTapScrollsToItsRow() {
        val rex = signedInWithPet()
        addPet("Tom")
        val tom = await(koin.get<PetsCommand>().getPetList()).first { it.name == "Tom" }
        // The current month in the default zone. Records on days 1 to 8 alternate pets: odd days
        // go to Rex and even days to Tom.
        val month = SimpleDateFormat("yyyy-MM-").format(Date())
        (1..8).forEach { addRecord(if (it % 2 == 0) tom else rex, "Vaccination", "Shot $it", "${month}0$it") }
        // Day 9 has one vaccination already given and one non-vaccination record. Neither appears
        // among the upcoming treatments, so the list has 8 rows and day 9 has no dot.
        addRecord(rex, "Vaccination", "Given", "${month}09", isCured = 1)
        addRecord(rex, "DiseaseOther", "Otitis", "${month}09")

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val main = open<MainActivity>(nextStarted())
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.bottom_menu_calendar
        waitUntil("the treatments") { main.findViewById<RecyclerView>(R.id.treats_recycler)?.adapter?.itemCount == 8 }
        val recycler = main.findViewById<RecyclerView>(R.id.treats_recycler)
        // Gives posted layout and animation work a second of looper time before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Rows read "pet : caption" in ascending date order, so day 1 (Rex) comes before day 2
        // (Tom).
        assertEquals(listOf("Rex : Shot 1", "Tom : Shot 2"), rows(recycler).take(2).map { it.text(R.id.next_treat_title) })
        assertEquals("01/${month.substring(5, 7)}/${month.substring(0, 4)}", rows(recycler)[0].text(R.id.next_treat_text))

        // The calendar holds several month grids; only the one actually on screen has a visible
        // rectangle.
        val grid = main.findViewById<View>(R.id.treats_calendar).descendants().filterIsInstance<GridView>()
            .first { it.getGlobalVisibleRect(Rect()) }
        // A grid also shows days of the neighbouring months, so a cell must match both the day and
        // the current month's "yyyy-MM-" prefix.
        fun cell(day: Int): Int = (0 until grid.count).first {
            val c = Calendar.getInstance().apply { time = grid.getItemAtPosition(it) as Date }
            c.get(Calendar.DAY_OF_MONTH) == day && SimpleDateFormat("yyyy-MM-").format(c.time) == month
        }
        // Adapter positions become child indexes by subtracting firstVisiblePosition; a day is
        // dotted when its icon is visible and holds a drawable.
        fun dotted(day: Int) = grid.getChildAt(cell(day) - grid.firstVisiblePosition)
            .findViewById<ImageView>(com.applandeo.materialcalendarview.R.id.dayIcon).let { it.visibility == View.VISIBLE && it.drawable != null }
        // Days 1 to 8 are dotted and day 9 is not.
        assertEquals(List(8) { true } + false, (1..9).map { dotted(it) })

        val layout = recycler.layoutManager as LinearLayoutManager
        // Before the tap, row 7 (day 8) is not fully on screen.
        assertTrue(layout.findLastCompletelyVisibleItemPosition() < 7)
        grid.performItemClick(grid.getChildAt(cell(8) - grid.firstVisiblePosition), cell(8), 0)
        // Twenty steps of 100 ms give the smooth scroll time to finish, after which row 7 is the
        // last fully visible row.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertEquals(7, layout.findLastCompletelyVisibleItemPosition())

        recycler.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        val details = open<Activity>(nextStarted())
        assertTrue(details is MedicalRecordDetailsActivity)
        waitUntil("the treatment's details") { details.text(R.id.mr_det_caption) == "Shot 8" }
    }

    // ---- the signed-in user, the pet and the screens' entry points

    private fun signedInWithPet(): Pet {
        // A random name gives each test its own account; createAccount signs the app in and saves
        // the token.
        val name = UUID.randomUUID().toString()
        await(koin.get<AuthCommand>().createAccount("$name@example.com", "secret1", "secret1", "Owner"))
        addPet("Rex")
        // single() holds because this account has just been created and has only the pet added
        // here.
        return await(koin.get<PetsCommand>().getPetList()).single()
    }

    /**
     * Only the name varies; every other field is fixed to a male dog with "2020" and empty or
     * default details.
     */
    private fun addPet(name: String) = await(koin.get<PetsCommand>().addNewPet(PetData(
        "", name, PetType.DOG, "", PetSex.MALE, false, "2020", Identity(), "", Insurance(), "", VetClinic(), "", null, "")))

    private fun userId(): String = await(koin.get<AuthService>().getUserId())

    /**
     * Writes the record directly through the API for the user the app is signed in as, bypassing
     * the add screen.
     */
    private fun addRecord(pet: Pet, type: String, caption: String, startDate: String, isCured: Int? = null, interval: String? = null) {
        await(api.addMedicalHistory(userId(), pet.id, MedicalHistoryRecordEntity().also {
            it.type = type
            it.caption = caption
            it.startDate = startDate
            it.isCured = isCured
            it.interval = interval
        }))
    }

    /** Splash sends the signed-in user to Main; the pet's details open from there. */
    private fun petDetails(pet: Pet): Activity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val main = open<MainActivity>(nextStarted())
        Navigation(main).open(PetDetailsNavigationUnit().addPet(pet))
        return open(nextStarted())
    }

    /** Clicks a view (or the row at position of a recycler) and opens the screen it starts. */
    private fun openFrom(from: Activity, id: Int, position: Int? = null): Activity {
        if (position == null) {
            from.findViewById<View>(id).performClick()
        } else {
            val recycler = from.findViewById<RecyclerView>(id)
            // Rows load in the background, so the wait ends only once the wanted position is
            // attached.
            waitUntil("row $position") { rows(recycler).size > position }
            rows(recycler)[position].performClick()
        }
        return open(nextStarted())
    }

    private fun pickDate(activity: AppCompatActivity, field: View): Long {
        field.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker is shown from a fragment's child fragment manager, so it is searched for
        // there; single() fails when none or several are shown.
        val picker = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DialogFragment>().single()
        @Suppress("UNCHECKED_CAST")
        val selection = (picker as MaterialDatePicker<Long>).selection!!
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The field shows that same UTC day as "MMM dd, yyyy".
        assertEquals(utc("MMM dd, yyyy").format(Date(selection)), field.text(R.id.mr_date_value))
        return selection
    }

    /** The picker's selection is a day in UTC. */
    private fun utc(pattern: String) = SimpleDateFormat(pattern).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private fun serverDate(millis: Long) = utc("yyyy-MM-dd").format(Date(millis))

    /**
     * Only rows currently attached to the RecyclerView, meaning those laid out on screen, not the
     * adapter's full count.
     */
    private fun rows(recycler: RecyclerView): List<View> =
        (0 until recycler.childCount).map { recycler.getChildAt(it) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Depth-first and preorder, starting with this view itself.
     */
    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

    private fun <T : Any> await(single: Single<T>): T {
        // Holds either the value or the Throwable. RxJava 2 Singles never emit null, so a non-null
        // entry means the call has finished.
        val result = AtomicReference<Any>()
        single.subscribe({ result.set(it) }, { result.set(it) })
        waitUntil("the call") { result.get() != null }
        (result.get() as? Throwable)?.let { throw it }
        @Suppress("UNCHECKED_CAST")
        return result.get() as T
    }

    /**
     * A Completable is awaited as a Single of Unit, so errors are rethrown in the same way.
     */
    private fun await(completable: Completable) = await(completable.toSingleDefault(Unit))
}
