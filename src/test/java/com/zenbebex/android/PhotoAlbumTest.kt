/*
 * Robolectric tests that drive the photo album end to end and check the image and file helpers
 * behind it. The first test adds a gallery photo and a camera shot through the main screen, then
 * checks that each is listed, stored and shown full size. It then deletes one and confirms the
 * server list follows, and checks that a cancelled pick still lets the album reload. The second
 * checks centre-square cropping, EXIF rotation and cropped upload, and the third checks upload
 * naming and human-readable sizes.
 */
package com.zenbebex.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velrelia.apps.common.dialogs.DisplayFullSizeImageDialog
import com.velrelia.apps.common.filepicker.ImageService
import com.zenbebex.android.data.FileNameFactory
import com.zenbebex.android.data.SizeFormatter
import com.zenbebex.android.data.entity.PetEntity
import com.zenbebex.android.data.image.FileStorage
import com.zenbebex.android.domain.photo.PhotoCommand
import com.zenbebex.android.view.main.MainActivity
import com.zenbebex.android.view.pet.add.model.Identity
import com.zenbebex.android.view.treatments.medical_record.add.model.FileValue
import java.io.File
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

class PhotoAlbumTest : SignedInAppTest() {

    /**
     * Three well-separated colours, so a sampled pixel is enough to tell which photo a view or
     * stored file holds.
     */
    private val red = Color.rgb(220, 20, 20)
    private val blue = Color.rgb(20, 40, 220)
    private val green = Color.rgb(20, 200, 40)

    /**
     * Re-reads the recycler on every call, so row counts and indexes reflect the list after each
     * change.
     */
    private fun ActivityController<MainActivity>.photoRows(): List<View> =
        get().findViewById<RecyclerView>(R.id.photos_recycler).rows()

    @Test
    fun photosAreAddedFromGalleryAndCameraListedShownFullSizeAndDeleted() {
        val main = startSignedIn()
        val screen = main.get()
        screen.click(R.id.bottom_menu_photos)
        // Starting from the empty view makes the later row counts of one and two exact.
        until("the empty album") { screen.isShown(R.id.photos_empty_view) }

        screen.click(R.id.photos_add_fab)
        pick(R.id.dialog_doc_chooser_gallery)
        answer(main, gallery(red))
        until("the picked photo listed") { main.photoRows().size == 1 }
        main.photoRows()[0].findViewById<ImageView>(R.id.pet_image).awaitPhoto(red)

        screen.click(R.id.photos_add_fab)
        pick(R.id.dialog_doc_chooser_camera)
        answer(main, camera(blue))
        until("the shot listed") { main.photoRows().size == 2 }
        main.photoRows()[1].findViewById<ImageView>(R.id.pet_image).awaitPhoto(blue)
        // Server order matches adding order: the next assertion expects ids[0] to decode as the
        // red gallery photo.
        val ids = await(koin<PhotoCommand>().getList()).map { it.id }
        assertEquals(2, ids.size)
        // Album ids carry the signed-in user's folder, the same shape the naming test expects from
        // albumPhotoFileName.
        assertTrue(ids.toString(), ids.all { it.startsWith("PhotoAlbum/$uid/") })
        assertTrue(near(red, BitmapFactory.decodeByteArray(stored(ids[0]), 0, stored(ids[0]).size).getPixel(30, 30)))

        main.photoRows()[0].performClick()
        settle()
        // The full-size dialog is looked up through the child fragment manager of the fragment in
        // the container.
        val fragment = (screen as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val full = fragment.childFragmentManager.findFragmentByTag(DisplayFullSizeImageDialog.TAG) as DialogFragment
        full.requireView().findViewById<ImageView>(R.id.full_size_image).awaitPhoto(red)
        full.requireView().findViewById<View>(R.id.full_size_image_delete).performClick()
        until("the photo to leave the album") { main.photoRows().size == 1 }
        main.photoRows()[0].findViewById<ImageView>(R.id.pet_image).awaitPhoto(blue)
        // Deleting the red photo must leave exactly the camera shot's id on the server, i.e. the
        // original list minus its first entry.
        until("the server to drop it") { await(koin<PhotoCommand>().getList()).map { it.id } == ids.drop(1) }

        // After a cancelled pick the album reloads again when it is shown: a photo added elsewhere
        // appears.
        screen.click(R.id.photos_add_fab)
        pick(R.id.dialog_doc_chooser_gallery)
        // The request is captured before the lifecycle cycle so its cancelled result can be
        // delivered while the activity is restarted but not yet resumed.
        val request = nextStarted()
        main.pause().stop().restart()
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null)
        main.resume()
        // Added through the command rather than the screen, so only a reload on the next resume
        // can make it appear.
        await(koin<PhotoCommand>().addNew(appImage(green)))
        main.pause().stop().restart().resume()
        // Expects two rows: the remaining blue shot plus the green photo.
        until("the photo added elsewhere listed") { main.photoRows().size == 2 }
    }

    /** A host image file of the given size, drawn by [draw]. */
    private fun image(name: String, width: Int, height: Int, draw: Canvas.() -> Unit) = hostFile(name) { f ->
        val bitmap = bitmap(red, width, height)
        Canvas(bitmap).draw()
        // PNG at quality 100 keeps the drawn colours exact for later pixel checks.
        f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun imagesAreCroppedToACentreSquareTurnedUprightAndUploadedCropped() {
        val images = ImageService(app)
        val wide = image("wide.png", 1200, 800) {}
        // From 1200x800 the centre square is 800 wide. The default call is expected to scale it to
        // 500, while a limit of 1980 is expected to keep it at 800.
        assertEquals(listOf(500, 500), images.bitmap(wide).let { listOf(it.width, it.height) })
        assertEquals(listOf(800, 800), images.bitmap(wide, 1980).let { listOf(it.width, it.height) })

        val turned = hostFile("turned.jpg") { f ->
            val bitmap = bitmap(blue, 40, 40)
            // Top half red, bottom half blue on a 40x40 image.
            Canvas(bitmap).drawRect(0f, 0f, 40f, 20f, Paint().apply { color = red })
            f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            ExifInterface(f.path).apply {
                // A 90° clockwise turn moves the top edge to the right, so upright red is expected
                // at x=32 and blue at x=8.
                setAttribute(ExifInterface.TAG_ORIENTATION, "${ExifInterface.ORIENTATION_ROTATE_90}")
                saveAttributes()
            }
        }
        val upright = images.bitmap(turned)
        assertTrue(near(red, upright.getPixel(32, 20)) && near(blue, upright.getPixel(8, 20)))

        // Green bands left and right fall outside the centre square that is uploaded.
        val banded = image("banded.png", 300, 200) {
            val paint = Paint().apply { color = green }
            // Green occupies x 0–40 and 260–300; the 200-wide centre square spans x 50–250, so
            // both bands are cut away.
            drawRect(0f, 0f, 40f, 200f, paint)
            drawRect(260f, 0f, 300f, 200f, paint)
        }
        // A random id keeps repeated runs from reading each other's uploads.
        val id = "Test/${UUID.randomUUID()}"
        await(koin<FileStorage>().uploadImage(banded, id))
        val uploaded = stored(id).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(listOf(200, 200), listOf(uploaded.width, uploaded.height))
        // Pixels near both edges of the uploaded square are still red, proving the green bands
        // were cropped.
        assertTrue(near(red, uploaded.getPixel(2, 100)) && near(red, uploaded.getPixel(197, 100)))
    }

    @Test
    fun uploadedFilesAreNamedByKindUserAndPetAndSizesReadInBytesKilobytesOrMegabytes() {
        val names = FileNameFactory()
        val pet = PetEntity().apply { id = "p1" }
        val uuid = "[0-9a-f-]{36}"
        // With a local file attached, the genetic fingerprint name keeps the file's own name;
        // without one, a UUID is expected instead.
        val withFile = petData("Rex").copy(identity = Identity("", FileValue().apply { localFile = File("/x/report.pdf") }))
        assertEquals("GeneticFingerprint/u1/p1/report.pdf", names.geneticFingerprintFileName(pet, withFile, "u1"))
        assertTrue(names.geneticFingerprintFileName(pet, petData("Rex"), "u1").matches(Regex("GeneticFingerprint/u1/p1/$uuid")))
        // Two calls per kind must give distinct names: pet and album photo names are random even
        // for the same file or name.
        val photos = List(2) { names.petPhotoFileName(pet, withFile, "u1") }
        val album = List(2) { names.albumPhotoFileName("same.jpg", "u1") }
        assertTrue(photos.toString(), photos.all { it.matches(Regex("Pet/u1/p1/$uuid")) } && photos.distinct().size == 2)
        assertTrue(album.toString(), album.all { it.matches(Regex("PhotoAlbum/u1/$uuid")) } && album.distinct().size == 2)

        val sizes = SizeFormatter()
        // Writes a temporary file of exactly the given number of bytes and formats its size.
        fun sized(bytes: Int) = sizes.getFormattedSize(File.createTempFile("size", ".bin").apply { writeBytes(ByteArray(bytes)) })
        assertEquals(
            listOf("", "500 B", "1023 B", "1 KB", "1 KB", String.format("%.1f", 1.5f) + " MB"),
            listOf(sizes.getFormattedSize(null), sized(500), sized(1023), sized(1024), sized(1536), sized(1572864))
        )
    }
}
