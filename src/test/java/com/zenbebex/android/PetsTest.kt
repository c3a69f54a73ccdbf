/*
 * Runs the app end to end under Robolectric and checks its pet screens against the server's data.
 * SignedInAppTest signs a fresh user up, starts the splash screen and then acts as the system: it
 * launches each activity the app starts, stops the one below, hands back finished screens'
 * results, and answers picker intents with files it writes itself. PetsTest uses these helpers to
 * cover the pets tab, adding, viewing, editing and deleting a pet, the identity, insurance and vet
 * clinic sub-screens, and PetMapper's conversions. startSignedIn must run first, because it sets
 * uid. Each click that starts an activity must be consumed by exactly one follow, answer or
 * nextStarted before the next one.
 */
package com.zenbebex.android

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.squareup.picasso.Picasso
import com.velrelia.apps.common.StringProvider
import com.velrelia.apps.common.dialogs.DisplayFullSizeImageDialog
import com.zenbebex.android.data.api.ZenbebexApi
import com.zenbebex.android.data.entity.MedicalHistoryRecordEntity
import com.zenbebex.android.data.entity.PetEntity
import com.zenbebex.android.data.entity.PetIdentity
import com.zenbebex.android.data.entity.PetPhotoEntity
import com.zenbebex.android.data.entity.ServerFile
import com.zenbebex.android.domain.AuthCommand
import com.zenbebex.android.domain.pet.PetMapper
import com.zenbebex.android.domain.pet.PetsCommand
import com.zenbebex.android.view.address.model.Address
import com.zenbebex.android.view.main.MainActivity
import com.zenbebex.android.view.main.pets.model.Pet
import com.zenbebex.android.view.pet.add.PetSex
import com.zenbebex.android.view.pet.add.PetType
import com.zenbebex.android.view.pet.add.model.Identity
import com.zenbebex.android.view.pet.add.model.Insurance
import com.zenbebex.android.view.pet.add.model.PetData
import com.zenbebex.android.view.pet.add.model.VetClinic
import com.zenbebex.android.view.splash.SplashActivity
import com.zenbebex.android.view.treatments.category.CategoryListActivity
import com.zenbebex.android.view.treatments.medical_record.MedicalRecordListActivity
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue
import com.zenbebex.android.view.treatments.medical_record.details.MedicalRecordDetailsActivity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.UUID
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app for a user signed up through its own AuthCommand, from SplashActivity, and plays
 * the host's part: it starts each screen the app asks for (stopping the one below), hands results
 * back, and answers Android's gallery, camera and file pickers with files it made. Real pixels
 * (NATIVE graphics), so photos can be told by their colour.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class SignedInAppTest : AppTest() {

    /**
     * A getter, so each read asks RuntimeEnvironment for the current test's application instead of
     * keeping one across tests.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Set by startSignedIn from the signed-in Firebase user. Reading it earlier throws, and later
     * it builds the expected storage ids and the owner for direct server calls.
     */
    lateinit var uid: String

    /**
     * Resolves T from the global Koin context. The reified type lets a call such as
     * koin<PetsCommand>() name only the type, and a missing definition makes Koin throw.
     */
    inline fun <reified T : Any> koin(): T = KoinContextHandler.get().get()

    /** Like waitUntil, but also moves the clock on, so posted frames and delays run. */
    fun until(what: String, condition: () -> Boolean) {
        // The deadline is ten seconds of wall time, not of the looper's clock, so a condition that
        // never holds fails instead of spinning forever.
        val end = System.currentTimeMillis() + 10_000
        // The condition is checked before any idling, so one that already holds skips the loop and
        // gets only the final idle.
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // The main looper is paused in Robolectric. idleFor moves its clock 20 ms and runs
            // every task due by then, so a 100 ms postDelayed needs about five rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The real sleep gives background threads, such as Rx io work or network calls, time
            // to finish and post back to the main thread.
            Thread.sleep(10)
        }
        // One more idle after success runs work that the satisfying event posted, such as the
        // layout pass after an adapter update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /**
     * The condition is always true, so this skips the loop and only idles the main looper once for
     * 20 ms.
     */
    fun settle() = until("the screen to settle") { true }

    /**
     * Blocks the test until the Single ends, while until keeps idling the main looper so anything
     * the call posts to the main thread still runs.
     */
    fun <T> await(single: Single<T>): T {
        // Null means the call is still running. Otherwise it holds the value or the error.
        var result: Result<T>? = null
        // subscribeOn(io) keeps the call off the main thread, which until is busy idling.
        single.subscribeOn(Schedulers.io()).subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        until("the call to finish") { result != null }
        // getOrThrow rethrows the call's own error, so a failed server call fails the test with
        // its original exception.
        return result!!.getOrThrow()
    }

    /**
     * Turned into a Single of Unit so completion and errors take the same wait-and-rethrow path.
     */
    fun await(completable: Completable) = await(completable.toSingleDefault(Unit))

    /** A new user signs up; Splash then opens Main. */
    fun startSignedIn(): ActivityController<MainActivity> {
        // Granted before any screen starts, so the app finds the storage permissions already held
        // when it picks or writes files.
        shadowOf(app).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // A random address gives every run a new account with no pets, which tests rely on when
        // they call pets().single() or expect the empty view.
        val email = "owner-${UUID.randomUUID()}@example.com"
        // The password and its confirmation match, so the sign-up passes the command's own checks.
        await(koin<AuthCommand>().createAccount(email, "secret-12", "secret-12", "Pat Owner"))
        // Fails at once if sign-up left no current user, because everything after needs the uid.
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Splash is fully set up, then follow takes the activity it started and stops splash. The
        // cast to MainActivity is unchecked, so a different screen only fails where it is used.
        val main = follow<MainActivity>(Robolectric.buildActivity(SplashActivity::class.java).setup())
        settle()
        return main
    }

    /** Starts the screen the app asked for, stopping the one it came from. */
    fun <T : Activity> follow(from: ActivityController<*>): ActivityController<T> {
        // The app must already have started an activity. Otherwise there is no intent to take, so
        // callers click first and follow right after.
        val intent = nextStarted()
        // The source is paused and stopped but not destroyed, so back can restart it later and
        // deliver a result.
        from.pause().stop()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        // Built with the app's own intent so extras such as a pet id reach the new screen. setup
        // runs create, start and resume before settling.
        return Robolectric.buildActivity(cls, intent).setup().also { settle() }
    }

    /** Once [screen] finishes, the host destroys it and returns to [to] with its result. */
    fun back(screen: ActivityController<*>, to: ActivityController<*>) {
        // The screen ends itself by calling finish, and isFinishing turns true then, often after a
        // save posts back.
        until("${screen.get().javaClass.simpleName} to finish") { screen.get().isFinishing }
        // The shadow is taken before destroy so its recorded result code and data can still be
        // read.
        val shadow = shadowOf(screen.get())
        // The finished screen is destroyed before the caller restarts, so the two are never
        // resumed at once.
        screen.pause().stop().destroy()
        to.restart()
        // Only RESULT_OK is handed back. A cancelled or unset result leaves the caller's
        // onActivityResult uncalled.
        if (shadow.resultCode == Activity.RESULT_OK) {
            // The screen's own intent is the one the caller started, so Robolectric can match it
            // to the caller's request code.
            shadowOf(to.get()).receiveResult(screen.get().intent, Activity.RESULT_OK, shadow.resultIntent)
        }
        // Resumed only after the result, so onActivityResult runs before onResume, as on a device.
        to.resume()
        settle()
    }

    /**
     * Answers the picker that [screen] just started, as the host would: [host] does the picker's
     * part and gives the result data.
     */
    fun answer(screen: ActivityController<*>, host: (Intent) -> Intent?): Intent {
        // The picker intent the app just started. It is never launched as an activity; host reads
        // it instead.
        val request = nextStarted()
        // The app's screen is stopped while the picker works, so lifecycle code that runs on stop
        // and restart is exercised.
        screen.pause().stop()
        // host writes any files and returns the result data. It may return null, as the camera
        // does.
        val data = host(request)
        screen.restart()
        // Always answers RESULT_OK, so a cancelled pick is never simulated here.
        shadowOf(screen.get()).receiveResult(request, Activity.RESULT_OK, data)
        screen.resume()
        settle()
        // Returned so a test can read the request's extras, such as the camera's EXTRA_OUTPUT URI.
        return request
    }

    /**
     * A solid bitmap, so any pixel gives the colour back. The default size is 60 by 60.
     */
    fun bitmap(color: Int, width: Int = 60, height: Int = 60): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** A file of the host's (a gallery's or a file manager's), served to the app by content URI. */
    fun hostFile(name: String, write: (File) -> Unit): Uri {
        // Kept under the app's external pictures folder so the app's FileProvider can serve it.
        // mkdirs is harmless when the folder already exists.
        val dir = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "host").apply { mkdirs() }
        val file = File(dir, name).also(write)
        // The authority must match the provider declared by the app, and getUriForFile throws if
        // the file lies outside the provider's configured paths.
        return FileProvider.getUriForFile(app, "com.zenbebex.android.fileprovider", file)
    }

    /**
     * PNG is lossless, so the colour arrives unchanged.
     */
    fun hostImage(name: String, color: Int) =
        hostFile(name) { f -> f.outputStream().use { bitmap(color).compress(Bitmap.CompressFormat.PNG, 100, it) } }

    /** The gallery answers with a picked image. */
    fun gallery(color: Int): (Intent) -> Intent? = { request ->
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        Intent().setData(hostImage("picked-${UUID.randomUUID()}.png", color))
    }

    /** The camera writes its shot to the URI it was given and answers without data. */
    fun camera(color: Int): (Intent) -> Intent? = { request ->
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.action)
        @Suppress("DEPRECATION")
        val output = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(output)!!.use { bitmap(color).compress(Bitmap.CompressFormat.JPEG, 95, it) }
        null
    }

    /**
     * Only the newest dialog is seen, and the cast fails if it is not an appcompat AlertDialog.
     */
    fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Taps a choice of the gallery / camera / file dialog. */
    fun pick(choice: Int) {
        // choice is the id of a view inside the dialog, and the non-null assertion fails if the
        // dialog has no such view.
        latestDialog().findViewById<View>(choice)!!.performClick()
        settle()
    }

    fun Activity.type(id: Int, text: String) {
        // No settle follows, because text watchers run at once. Callers that need posted work done
        // settle or click afterwards.
        findViewById<EditText>(id).setText(text)
    }

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        // settle runs what the click posted, such as a started activity or a dialog being shown.
        settle()
    }

    fun Activity.text(id: Int) = "${findViewById<TextView>(id).text}"

    /**
     * Null when the field shows no error, so assertions can compare it directly with the expected
     * message string.
     */
    fun Activity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    /**
     * Only VISIBLE counts. INVISIBLE and GONE both give false.
     */
    fun Activity.isShown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The list's rows, once laid out. */
    fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

    /** The centre colour of the photo an image view shows, or null while it shows none. */
    fun ImageView.photoColor(): Int? =
        (drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }

    /**
     * The shape placeholder's fill colour. It is null when the view shows anything else or the
     * shape has no colour.
     */
    fun ImageView.placeholderColor(): Int? = (drawable as? GradientDrawable)?.color?.defaultColor

    /**
     * Each channel must be within 40, and alpha is ignored. For red (220, 20, 20), a JPEG decoded
     * as (214, 26, 17) passes, but blue fails on red by 200.
     */
    fun near(expected: Int, actual: Int?) = actual != null &&
        abs(Color.red(expected) - Color.red(actual)) < 40 &&
        abs(Color.green(expected) - Color.green(actual)) < 40 &&
        abs(Color.blue(expected) - Color.blue(actual)) < 40

    /** Waits until the image view shows a photo of about this colour. */
    fun ImageView.awaitPhoto(color: Int) = until("a photo of colour ${Integer.toHexString(color)}") { near(color, photoColor()) }

    /** The bytes the stand-in storage holds under this id. */
    fun stored(id: String): ByteArray =
        URL(System.getProperty("zenbebex.baseUrl") + "storage/" + id).openStream().use { it.readBytes() }

    /**
     * Reads the signed-in user's pets through the app's own command, so the checks see what the
     * server stored.
     */
    fun pets(): List<Pet> = await(koin<PetsCommand>().getPetList())

    /**
     * The smallest valid PetData: an empty id marks a new pet, and every other field is empty or a
     * default object.
     */
    fun petData(
        name: String,
        type: PetType = PetType.DOG,
        photo: File? = null
    ) = PetData(
        id = "", name = name, petType = type, breed = "", sex = PetSex.MALE, castration = false,
        year = "", identity = Identity(), identityText = "", insurance = Insurance(), insuranceText = "",
        veterinaryClinic = VetClinic(), veterinaryClinicText = "", photoFile = photo, photoId = ""
    )

    /** A photo file the app can upload (in the folder its FileProvider serves). */
    fun appImage(color: Int): File {
        // Written straight into the app's pictures folder, beside the host folder, so the app can
        // upload it as its own file.
        val dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File(dir, "photo-${UUID.randomUUID()}.png").apply {
            outputStream().use { bitmap(color).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

/**
 * Each test starts a new user, so it begins with no pets and shares no data with the other tests.
 */
class PetsTest : SignedInAppTest() {

    /**
     * The two colours differ by 200 in red and in blue, well past near's limit of 40, so a photo
     * can't match the wrong one.
     */
    private val red = Color.rgb(220, 20, 20)
    private val blue = Color.rgb(20, 40, 220)

    private fun ActivityController<MainActivity>.petRows(): List<View> =
        get().findViewById<RecyclerView>(R.id.pets_recycler).rows()

    private fun ActivityController<MainActivity>.petRow(name: String): View {
        // Waits until some laid-out row shows that name, then returns the first such row.
        until("the row of $name") { petRows().any { "${it.findViewById<TextView>(R.id.pet_name).text}" == name } }
        return petRows().first { "${it.findViewById<TextView>(R.id.pet_name).text}" == name }
    }

    /** Leaves the tab and comes back, as after another screen covered it. */
    private fun ActivityController<MainActivity>.returnTo() {
        // Pets added through PetsCommand bypass the tab. The stop and restart gives it a lifecycle
        // pass in which to load them again.
        pause().stop().restart().resume()
        settle()
    }

    @Test
    fun petsTabShowsThePetsFromTheServerWithPhotoOrPlaceholderAndNextTreatment() {
        val main = startSignedIn()
        val activity = main.get()
        // A new user has no pets, so the tab shows its empty view.
        until("the empty view") { activity.isShown(R.id.pets_empty_view) }
        // The list is hidden with INVISIBLE, not GONE, while there is nothing to show.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.pets_recycler).visibility)

        // Both pets are added directly through the command, Bella with a red photo and Storm
        // without one.
        await(koin<PetsCommand>().addNewPet(petData("Bella", PetType.CAT, appImage(red))))
        await(koin<PetsCommand>().addNewPet(petData("Storm", PetType.HORSE)))
        val storm = pets().first { it.name == "Storm" }
        // An uncured record with a future start date is what the row is expected to show as
        // Storm's next treatment.
        await(koin<ZenbebexApi>().addMedicalHistory(uid, storm.id,
            MedicalHistoryRecordEntity().apply {
                type = "Vaccination"; caption = "Tetanus"; startDate = "2031-05-04"; isCured = 0
            }))
        main.returnTo()

        val bella = main.petRow("Bella")
        bella.findViewById<ImageView>(R.id.pet_image).awaitPhoto(red)
        // Bella has no records, so her row drops the next-treatment area entirely.
        assertEquals(View.GONE, bella.findViewById<View>(R.id.next_treat_container).visibility)
        val stormRow = main.petRow("Storm")
        // Storm has no photo, so his row shows a coloured shape placeholder instead of a bitmap.
        assertEquals(Color.parseColor("#90A4AE"), stormRow.findViewById<ImageView>(R.id.pet_image).placeholderColor())
        assertEquals(View.VISIBLE, stormRow.findViewById<View>(R.id.next_treat_container).visibility)
        assertTrue(stormRow.findViewById<TextView>(R.id.next_treat_text).text.contains("2031"))
        val name = stormRow.findViewById<TextView>(R.id.pet_name)
        // The name must be laid out inside the row's padding, right of the image and above the
        // next-treatment area, with a non-zero height.
        assertTrue("the name ${name.top}-${name.bottom} inside the row 0-${stormRow.height}",
            name.top >= stormRow.paddingTop && name.bottom <= stormRow.height - stormRow.paddingBottom &&
                name.height > 0 && name.left >= stormRow.findViewById<View>(R.id.pet_image).right &&
                name.bottom <= stormRow.findViewById<View>(R.id.next_treat_container).top)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.pets_empty_view).visibility)

        // The started intent is only read, not launched, so the test checks the target screen and
        // the record's caption in its extras.
        stormRow.findViewById<View>(R.id.next_treat_icon_info).performClick()
        val treatment = nextStarted()
        assertEquals(MedicalRecordDetailsActivity::class.java.name, treatment.component!!.className)
        assertTrue("${treatment.extras}".contains("Tetanus"))
    }

    @Test
    fun aPetAddedThroughItsScreensIsSavedWithItsFilesAndListed() {
        val main = startSignedIn()
        // The add screen's class is not named here. follow<Activity> accepts whatever the fab
        // starts.
        main.get().click(R.id.pets_add_fab)
        val add = follow<Activity>(main)
        val form = add.get()

        // An empty name is refused with the name error, and the form stays open.
        form.click(R.id.pet_add_button)
        assertEquals(form.getString(R.string.pet_add_valid_name), form.error(R.id.pet_add_name_container))
        assertFalse(form.isFinishing)

        // A name of only spaces is refused the same way, so the check ignores surrounding spaces.
        form.type(R.id.pet_add_name, "  ")
        form.click(R.id.pet_add_button)
        assertEquals(form.getString(R.string.pet_add_valid_name), form.error(R.id.pet_add_name_container))
        // Before a type is chosen, the photo area shows one placeholder colour. Choosing cat
        // switches it to another.
        assertEquals(Color.parseColor("#A1887F"), form.findViewById<ImageView>(R.id.pet_add_photo).placeholderColor())

        form.type(R.id.pet_add_name, "Rex")
        form.click(R.id.pet_type_selector_cat)
        assertEquals(Color.parseColor("#FFCC80"), form.findViewById<ImageView>(R.id.pet_add_photo).placeholderColor())
        form.click(R.id.pet_sex_female)
        form.type(R.id.pet_add_breed, "Maine Coon")
        form.type(R.id.pet_add_year, "2019")
        // Clicking the castration control sets it to true, as the final check on the saved pet
        // expects.
        form.click(R.id.pet_add_castration)

        // The photo button opens the chooser dialog, the camera choice starts a capture, and
        // answer writes a blue JPEG to the URI the app gave.
        form.click(R.id.pet_add_photo_btn)
        pick(R.id.dialog_doc_chooser_camera)
        answer(add, camera(blue))
        form.findViewById<ImageView>(R.id.pet_add_photo).awaitPhoto(blue)

        form.click(R.id.pet_add_identity_click)
        // The identity sub-screen opens from the form, and back later returns its result to the
        // form.
        val identity = follow<Activity>(add)
        identity.get().type(R.id.identity_chip, "276098106543210")
        identity.get().click(R.id.mr_file_container)
        pick(R.id.dialog_doc_chooser_file)
        val fingerprint = "%PDF-1.4 fingerprint".toByteArray()
        // The file picker is answered with a small PDF whose exact bytes are later read back from
        // storage.
        answer(identity) { Intent().setData(hostFile("report.pdf") { it.writeBytes(fingerprint) }) }
        // The picked file's display name comes from the served URI's last segment.
        until("the file's name") { identity.get().text(R.id.mr_file_name) == "report.pdf" }
        identity.get().click(R.id.identity_button)
        back(identity, add)

        form.click(R.id.pet_add_insurance_click)
        val insurance = follow<Activity>(add)
        insurance.get().type(R.id.insurance_company, "Petsure")
        insurance.get().type(R.id.insurance_number, "PS-1")
        insurance.get().click(R.id.insurance_button)
        back(insurance, add)

        form.click(R.id.pet_add_vet_clinic_click)
        val clinic = follow<Activity>(add)
        clinic.get().type(R.id.vet_clinic_name, "Paws Clinic")
        clinic.get().type(R.id.vet_clinic_phone, "+49 30 123")
        clinic.get().click(R.id.vet_clinic_button)
        back(clinic, add)

        // Clicked without settle, so the save is still in flight when back is pressed.
        form.findViewById<View>(R.id.pet_add_button).performClick()
        // Back while it saves asks nothing, so the pet can't be saved twice.
        form.onBackPressed()
        assertFalse(latestDialog().isShowing)
        // back waits until the form finishes after saving, then returns to the pets tab with its
        // result.
        back(add, main)

        main.petRow("Rex").findViewById<ImageView>(R.id.pet_image).awaitPhoto(blue)
        // The new user has exactly this one pet, so single both finds it and proves it was not
        // saved twice.
        val rex = pets().single()
        assertEquals(
            listOf("Rex", PetType.CAT, PetSex.FEMALE, "Maine Coon", "2019", true, "276098106543210",
                Insurance("Petsure", "PS-1"), "Paws Clinic", "+49 30 123"),
            listOf(rex.name, rex.petType, rex.sex, rex.breed, rex.year, rex.castration, rex.identity.chipNumber,
                rex.insurance, rex.veterinaryClinic.name, rex.veterinaryClinic.phone)
        )
        // The uploaded photo is stored under the owner's uid and the pet's new id.
        assertTrue(rex.photoId.startsWith("Pet/$uid/${rex.id}/"))
        assertEquals("report.pdf", rex.identity.geneticFingerprint.displayName)
        val fingerprintId = (rex.identity.geneticFingerprint.serverFile as ServerFile).id!!
        // The fingerprint keeps its picked file name as the last part of its storage id.
        assertEquals("GeneticFingerprint/$uid/${rex.id}/report.pdf", fingerprintId)
        // The stored bytes must match the picked file byte for byte.
        assertTrue(stored(fingerprintId).contentEquals(fingerprint))
    }

    /** Opens the pet's details from its row. */
    private fun details(main: ActivityController<MainActivity>, name: String): ActivityController<Activity> {
        // Clicking the row's container opens the pet's details, which follow then launches and
        // returns.
        main.petRow(name).findViewById<View>(R.id.pet_container).performClick()
        settle()
        return follow(main)
    }

    /** From the details, its menu opens the pet's data, read-only. */
    private fun petData(details: ActivityController<Activity>): ActivityController<Activity> {
        shadowOf(details.get()).clickMenuItem(R.id.action_details)
        settle()
        return follow(details)
    }

    /**
     * Reads the toolbar menu, and fails if the menu has no item with this id.
     */
    private fun Activity.menuShows(id: Int) = findViewById<Toolbar>(R.id.toolbar).menu.findItem(id).isVisible

    @Test
    fun aPetsDataIsViewedThenEditedAndSavedAndUnsavedChangesAskSaveOrDiscard() {
        val main = startSignedIn()
        // A photo, breed and year are set, so the read-only form has values to show.
        await(koin<PetsCommand>().addNewPet(petData("Milo", photo = appImage(blue)).copy(breed = "Beagle", year = "2018")))
        main.returnTo()
        val details = details(main, "Milo")
        val pet = petData(details)
        val form = pet.get()
        // Opened from details, the form shows the stored values with its fields disabled, no save
        // button, and the edit action offered.
        assertEquals(listOf("Milo", "Beagle", "2018"), listOf(form.text(R.id.pet_add_name), form.text(R.id.pet_add_breed), form.text(R.id.pet_add_year)))
        assertFalse(form.findViewById<View>(R.id.pet_add_name).isEnabled)
        assertFalse(form.isShown(R.id.pet_add_button))
        assertTrue(form.menuShows(R.id.action_edit))
        form.findViewById<ImageView>(R.id.pet_add_photo).awaitPhoto(blue)

        // Edit turns the same screen into the form: fields are enabled and the save button
        // appears.
        shadowOf(form).clickMenuItem(R.id.action_edit)
        settle()
        assertTrue(form.findViewById<View>(R.id.pet_add_name).isEnabled)
        assertTrue(form.isShown(R.id.pet_add_button))
        form.type(R.id.pet_add_name, "Milo II")
        form.click(R.id.pet_add_photo_btn)
        pick(R.id.dialog_doc_chooser_gallery)
        // The gallery returns a red image, replacing the blue photo in the form before it is
        // saved.
        answer(pet, gallery(red))
        form.findViewById<ImageView>(R.id.pet_add_photo).awaitPhoto(red)
        // Back with unsaved changes asks save or discard. The positive button saves.
        form.onBackPressed()
        settle()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // While the save runs its button stays hidden, so it can't be sent twice.
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertFalse(form.isShown(R.id.pet_add_button))
        back(pet, details)
        // The details screen's title and photo follow the saved name and picture.
        assertEquals("Milo II", "${details.get().title}")
        details.get().findViewById<ImageView>(R.id.pet_det_image).awaitPhoto(red)
        assertEquals(listOf("Milo II", "Beagle", "2018"), pets().map { listOf(it.name, it.breed, it.year) }.single())

        val again = petData(details)
        // Without edit, back closes at once with no dialog.
        again.get().onBackPressed()
        back(again, details)
        val third = petData(details)
        shadowOf(third.get()).clickMenuItem(R.id.action_edit)
        settle()
        third.get().type(R.id.pet_add_breed, "Poodle")
        third.get().onBackPressed()
        settle()
        // The negative button discards, so the breed typed before stays unsaved.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        back(third, details)
        assertEquals("Beagle", pets().single().breed)
    }

    @Test
    fun aPetIsDeletedAfterConfirmationAndLeavesTheList() {
        val main = startSignedIn()
        await(koin<PetsCommand>().addNewPet(petData("Luna")))
        main.returnTo()
        val details = details(main, "Luna")
        val pet = petData(details)
        val form = pet.get()
        // Remove is offered only in edit mode.
        assertFalse(form.menuShows(R.id.action_remove))
        shadowOf(form).clickMenuItem(R.id.action_edit)
        settle()
        assertTrue(form.menuShows(R.id.action_remove))

        shadowOf(form).clickMenuItem(R.id.action_remove)
        settle()
        // Cancelling the confirmation keeps the screen open and the pet stored.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertFalse(form.isFinishing)
        assertEquals(1, pets().size)

        shadowOf(form).clickMenuItem(R.id.action_remove)
        settle()
        // Confirming deletes the pet. The data screen and then the details screen both finish,
        // back to the tab.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        back(pet, details)
        back(details, main)
        until("the empty view") { main.get().isShown(R.id.pets_empty_view) }
        // The adapter holds no items, not just no laid-out rows.
        assertEquals(0, main.get().findViewById<RecyclerView>(R.id.pets_recycler).adapter!!.itemCount)
        assertEquals(0, pets().size)
    }

    @Test
    fun petDetailsShowNamePhotoNextTreatmentAndOpenTheRecordTypes() {
        val main = startSignedIn()
        await(koin<PetsCommand>().addNewPet(petData("Bella", PetType.CAT, appImage(red))))
        val bella = pets().single()
        // One uncured record with a future start date, so the details screen has a next treatment
        // to show.
        await(koin<ZenbebexApi>().addMedicalHistory(uid, bella.id, MedicalHistoryRecordEntity().apply {
            type = "Vaccination"; caption = "Rabies"; startDate = "2031-05-04"; isCured = 0
        }))
        main.returnTo()
        val details = details(main, "Bella")
        val screen = details.get()
        assertEquals("Bella", "${screen.title}")
        screen.findViewById<ImageView>(R.id.pet_det_image).awaitPhoto(red)
        assertTrue(screen.isShown(R.id.next_treat_container))
        assertTrue(screen.text(R.id.next_treat_text).contains("2031"))

        // Tapping the photo shows the full-size dialog in the child fragment manager of the
        // screen's single fragment.
        screen.click(R.id.pet_det_image_container)
        val fragment = (screen as FragmentActivity).supportFragmentManager.fragments.single()
        val full = fragment.childFragmentManager.findFragmentByTag(DisplayFullSizeImageDialog.TAG) as DialogFragment
        full.requireView().findViewById<ImageView>(R.id.full_size_image).awaitPhoto(red)
        // In this view, the full-size dialog hides its delete button.
        assertEquals(View.GONE, full.requireView().findViewById<View>(R.id.full_size_image_delete).visibility)
        full.dismiss()
        settle()

        // Each details row and the activity it must start. Parasite, disease and allergy rows go
        // through a category list first.
        val rows = listOf(
            R.id.pet_det_item_vaccination_history to MedicalRecordListActivity::class.java,
            R.id.pet_det_item_parasite_control to CategoryListActivity::class.java,
            R.id.pet_det_item_disease_history to CategoryListActivity::class.java,
            R.id.pet_det_item_allergy_therapy to CategoryListActivity::class.java,
            R.id.pet_det_item_other_therapy to MedicalRecordListActivity::class.java,
            R.id.next_treat_click to MedicalRecordDetailsActivity::class.java
        )
        // Each intent is only read, never launched, so the details screen stays current for the
        // next click.
        for ((row, opens) in rows) {
            screen.click(row)
            val intent = nextStarted()
            assertEquals(opens.name, intent.component!!.className)
            // Every started screen must get Bella's id in its extras. A failure names the row's
            // resource entry.
            assertTrue(screen.resources.getResourceEntryName(row), "${intent.extras}".contains(bella.id))
        }
    }

    /** Opens one of the pet form's sub-screens (identity, insurance, vet clinic) from its row. */
    private fun sub(form: ActivityController<Activity>, row: Int): ActivityController<Activity> {
        form.get().click(row)
        return follow(form)
    }

    private fun addForm(main: ActivityController<MainActivity>): ActivityController<Activity> {
        main.get().click(R.id.pets_add_fab)
        return follow(main)
    }

    @Test
    fun identityTakesAChipAndAFingerprintFromFileGalleryOrCameraRefusingOversizedFiles() {
        val main = startSignedIn()
        val form = addForm(main)
        val identity = sub(form, R.id.pet_add_identity_click)
        val screen = identity.get()
        val uploadPrompt = screen.getString(R.string.mrt_add_file_upload)

        screen.click(R.id.mr_file_container)
        pick(R.id.dialog_doc_chooser_file)
        // 5 * 1024 * 1024 + 1 is 5,242,881 bytes, one byte over 5 MiB, so the file is refused with
        // a size message.
        answer(identity) { Intent().setData(hostFile("scan.pdf") { it.writeBytes(ByteArray(5 * 1024 * 1024 + 1)) }) }
        until("the size error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue("${latestDialog().findViewById<TextView>(android.R.id.message)!!.text}".contains(screen.getString(R.string.valid_file_size)))
        latestDialog().dismiss()
        // After the refusal, the field still shows the upload prompt, so the oversized file was
        // not kept.
        assertEquals(uploadPrompt, screen.text(R.id.mr_file_name))

        screen.click(R.id.mr_file_container)
        pick(R.id.dialog_doc_chooser_gallery)
        answer(identity, gallery(red))
        // The gallery pick's name starts with "picked-", and its size is shown beside it.
        until("the picked file's name") { screen.text(R.id.mr_file_name).startsWith("picked-") }
        assertTrue(screen.isShown(R.id.mr_file_size))

        screen.click(R.id.mr_file_container)
        pick(R.id.dialog_doc_chooser_camera)
        val shot = answer(identity, camera(blue))
        @Suppress("DEPRECATION")
        val shotName = shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!
        until("the photo's name") { screen.text(R.id.mr_file_name) == shotName }

        screen.type(R.id.identity_chip, "276098106543210")
        screen.click(R.id.identity_button)
        back(identity, form)
        // The form's identity line is the chip number, then the file name, joined by a space.
        assertEquals("276098106543210 $shotName", form.get().text(R.id.pet_add_identity))
    }

    @Test
    fun insuranceNeedsCompanyAndNumberTakesASecondAndShowsThemAgainWhenReopened() {
        val main = startSignedIn()
        val form = addForm(main)
        val insurance = sub(form, R.id.pet_add_insurance_click)
        val screen = insurance.get()
        // With both fields empty, each shows its own error and the screen stays open.
        screen.click(R.id.insurance_button)
        assertEquals(screen.getString(R.string.insurance_valid_company), screen.error(R.id.insurance_company_container))
        assertEquals(screen.getString(R.string.insurance_valid_number), screen.error(R.id.insurance_number_container))
        assertFalse(screen.isFinishing)

        screen.type(R.id.insurance_company, "Petsure")
        screen.type(R.id.insurance_number, "PS-1")
        screen.type(R.id.insurance_company2, "Backup")
        screen.type(R.id.insurance_number2, "B-2")
        screen.click(R.id.insurance_button)
        back(insurance, form)
        // The form joins the four insurance values with spaces in field order.
        assertEquals("Petsure PS-1 Backup B-2", form.get().text(R.id.pet_add_insurance))

        val reopened = sub(form, R.id.pet_add_insurance_click)
        val fields = listOf(R.id.insurance_company, R.id.insurance_number, R.id.insurance_company2, R.id.insurance_number2)
        // Reopening pre-fills every field from what the form holds, and confirming again leaves
        // the line unchanged.
        assertEquals(listOf("Petsure", "PS-1", "Backup", "B-2"), fields.map { reopened.get().text(it) })
        reopened.get().click(R.id.insurance_button)
        back(reopened, form)
        assertEquals("Petsure PS-1 Backup B-2", form.get().text(R.id.pet_add_insurance))
    }

    @Test
    fun vetClinicNeedsNameAndPhoneTakesAnAddressAndIsSavedWithThePet() {
        val main = startSignedIn()
        val form = addForm(main)
        form.get().type(R.id.pet_add_name, "Oscar")
        val clinic = sub(form, R.id.pet_add_vet_clinic_click)
        val screen = clinic.get()
        // Name and phone are both required, each with its own error.
        screen.click(R.id.vet_clinic_button)
        assertEquals(screen.getString(R.string.vet_clinic_valid_name), screen.error(R.id.vet_clinic_name_container))
        assertEquals(screen.getString(R.string.vet_clinic_valid_phone), screen.error(R.id.vet_clinic_phone_container))
        assertFalse(screen.isFinishing)

        screen.type(R.id.vet_clinic_name, "Paws Clinic")
        screen.type(R.id.vet_clinic_phone, "+49 30 123")
        // The address screen opens from the clinic screen, three screens above the pets tab.
        val address = sub(clinic, R.id.vet_clinic_address_click)
        address.get().type(R.id.address_street, "Hauptstr.")
        address.get().type(R.id.address_house, "5")
        address.get().type(R.id.address_apartment, "2")
        address.get().type(R.id.address_city, "Berlin")
        address.get().type(R.id.address_zip, "10115")
        address.get().click(R.id.address_button)
        back(address, clinic)
        // The address line reads street, house, city, apartment, zip. Apartment comes after the
        // city.
        assertEquals("Hauptstr. 5 Berlin 2 10115", screen.text(R.id.vet_clinic_address))

        screen.click(R.id.vet_clinic_button)
        back(clinic, form)
        // The form's clinic line is name, phone, then the address line.
        assertEquals("Paws Clinic +49 30 123 Hauptstr. 5 Berlin 2 10115", form.get().text(R.id.pet_add_vet_clinic))
        form.get().click(R.id.pet_add_button)
        back(form, main)
        // Address takes its values in the same order as the line: street, house, city, apartment,
        // zip.
        assertEquals(
            VetClinic("Paws Clinic", Address("Hauptstr.", "5", "Berlin", "2", "10115"), "+49 30 123"),
            pets().single().veterinaryClinic
        )
    }

    @Test
    fun petsMapToAndFromTheServersFields() {
        // The mapper is built directly, without Koin or any screen.
        val mapper = PetMapper(StringProvider(app))
        val fingerprint = ServerFile().apply { id = "GeneticFingerprint/u1/p1/report.pdf" }
        // A server entity spelled with lowercase words and "1" for castrated.
        val storm = mapper.mapPet(PetEntity().apply {
            id = "p1"; name = "Storm"; type = "horse"; sex = "female"; isCastrated = "1"
            identity = PetIdentity().apply { chipNumber = "123"; geneticFingerprint = fingerprint }
            photo = PetPhotoEntity().apply { id = "Pet/u1/p1/x" }
        })
        // The fingerprint's display name is the last segment of its server id. It counts as a
        // server file, and no records mean no next treatment.
        assertEquals(
            listOf(PetType.HORSE, PetSex.FEMALE, true, "report.pdf", true, "Pet/u1/p1/x", null),
            listOf(storm.petType, storm.sex, storm.castration, storm.identity.geneticFingerprint.displayName,
                storm.identity.geneticFingerprint.isServerFile, storm.photoId, storm.nextTreatment)
        )
        // An unknown type falls back to dog, a missing sex to male, "0" to not castrated, and
        // missing strings to empty.
        val bare = mapper.mapPet(PetEntity().apply { type = "lizard"; isCastrated = "0" })
        assertEquals(
            listOf("", PetType.DOG, PetSex.MALE, false, "", false, ""),
            listOf(bare.name, bare.petType, bare.sex, bare.castration, bare.identity.geneticFingerprint.displayName,
                bare.identity.geneticFingerprint.isServerFile, bare.photoId)
        )

        // Values padded with spaces, to check that newPet trims them.
        val data = petData(" Storm ").copy(
            breed = " Arabian ", year = " 2015 ", petType = PetType.CAT, sex = PetSex.FEMALE, castration = true,
            identity = Identity(" 123 ", storm.identity.geneticFingerprint)
        )
        // A new pet has no id. Type and sex are lowercased words, castration is "1", and a server
        // fingerprint keeps its id.
        val added = mapper.newPet(data)
        assertEquals(
            listOf(null, "Storm", "cat", "Arabian", "female", "1", "2015", "123", fingerprint.id),
            listOf(added.id, added.name, added.type, added.breed, added.sex, added.isCastrated, added.birthYear,
                added.identity!!.chipNumber, added.identity!!.geneticFingerprint?.id)
        )
        // editPet keeps the given id. A fingerprint that is still only a local file maps to no
        // server fingerprint.
        val edited = mapper.editPet(data.copy(id = "p1", identity = Identity("1", FileValue().apply { localFile = File("x.pdf") })))
        assertEquals("p1", edited.id)
        assertEquals(null, edited.identity!!.geneticFingerprint)

        // Round trip over every type, sex and both castration values: newPet then mapPet must give
        // back the same three values.
        for (type in PetType.values()) for (sex in PetSex.values()) for (castrated in listOf(true, false)) {
            val back = mapper.mapPet(mapper.newPet(data.copy(petType = type, sex = sex, castration = castrated)))
            assertEquals(listOf(type, sex, castrated), listOf(back.petType, back.sex, back.castration))
        }
    }
}
