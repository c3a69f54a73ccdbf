/*
 * Smoke tests that start each listed activity under Robolectric and inflate each listed dialog and
 * list-row layout. The first test records one message per broken screen and asserts once at the
 * end, so a single run names every failure instead of stopping at the first. The second test uses
 * a started LoginActivity only as the context for inflation.
 */
package com.zenbebex.android

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zenbebex.android.view.address.AddressActivity
import com.zenbebex.android.view.forgot_pass.ForgotPasswordActivity
import com.zenbebex.android.view.identity.IdentityActivity
import com.zenbebex.android.view.insurance.InsuranceActivity
import com.zenbebex.android.view.login.LoginActivity
import com.zenbebex.android.view.main.MainActivity
import com.zenbebex.android.view.notifications.NotificationsActivity
import com.zenbebex.android.view.owner.OwnersDataActivity
import com.zenbebex.android.view.pet.add.PetAddActivity
import com.zenbebex.android.view.pet.details.PetDetailsActivity
import com.zenbebex.android.view.profile.ProfileActivity
import com.zenbebex.android.view.signup.SignUpActivity
import com.zenbebex.android.view.splash.SplashActivity
import com.zenbebex.android.view.treatments.category.CategoryListActivity
import com.zenbebex.android.view.treatments.medical_record.MedicalRecordListActivity
import com.zenbebex.android.view.treatments.medical_record.add.MedicalRecordAddActivity
import com.zenbebex.android.view.treatments.medical_record.details.MedicalRecordDetailsActivity
import com.zenbebex.android.view.vet_clinic.VetClinicActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ScreensTest : AppTest() {

    @Test
    fun everyActivityOpensWithItsFragmentAndLayout() {
        // Each class is built with Robolectric's default intent and no extras, so every screen
        // must cope with a bare launch.
        val activities = listOf(
            SplashActivity::class.java, LoginActivity::class.java, SignUpActivity::class.java,
            ForgotPasswordActivity::class.java, OwnersDataActivity::class.java,
            AddressActivity::class.java, MainActivity::class.java, PetAddActivity::class.java,
            PetDetailsActivity::class.java, IdentityActivity::class.java,
            InsuranceActivity::class.java, VetClinicActivity::class.java,
            CategoryListActivity::class.java, MedicalRecordListActivity::class.java,
            MedicalRecordAddActivity::class.java, MedicalRecordDetailsActivity::class.java,
            ProfileActivity::class.java, NotificationsActivity::class.java
        )
        // Failures are gathered rather than asserted inside the loop, so the remaining activities
        // are still tried after one fails.
        val failures = mutableListOf<String>()
        for (cls in activities) {
            try {
                // setup() drives the lifecycle through create, start, post-create, resume and
                // visible, so code in any of those callbacks runs here.
                val activity: Activity = Robolectric.buildActivity(cls).setup().get()
                // The condition is always true, so this call cannot time out on the condition
                // itself.
                waitUntil("${cls.simpleName} to settle") { true }
                // An activity that is not a FragmentActivity fails this cast; the
                // ClassCastException is caught below and recorded under its class name.
                val fragments = (activity as androidx.fragment.app.FragmentActivity)
                    .supportFragmentManager.fragments
                // MainActivity is exempt from the fragment-view check but must still start without
                // throwing; every other screen needs at least one fragment whose view was created.
                if (cls != MainActivity::class.java && fragments.none { it.view != null }) {
                    failures += "${cls.simpleName}: no fragment view"
                }
            } catch (e: Throwable) {
                // Throwable is caught so that errors, not only exceptions, are recorded as well.
                failures += "${cls.simpleName}: $e"
            }
        }
        // The message lists one failure per line; an empty list passes.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    @Test
    fun everyDialogAndListRowInflates() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The parent is passed with attachToRoot false, so the root's layout parameters are
        // resolved against a FrameLayout without the view being added to it.
        val parent = FrameLayout(activity)
        val layouts = listOf(
            R.layout.dialog_file_picker, R.layout.dialog_full_size_image, R.layout.item_photo,
            R.layout.item_pet, R.layout.item_category, R.layout.item_medical_record,
            R.layout.item_calendar_treatment, R.layout.item_mr_checkbox, R.layout.item_mr_date,
            R.layout.item_mr_file, R.layout.item_mr_input, R.layout.item_mr_spinner,
            R.layout.item_mr_spinner_list, R.layout.item_next_treatment, R.layout.item_pet_sex,
            R.layout.item_calendar_day
        )
        for (layout in layouts) {
            val view: View? = LayoutInflater.from(activity).inflate(layout, parent, false)
            // The layout's entry name is the message, so a failed assert names the layout; an
            // inflation error throws before this line and fails the test by itself.
            assertNotNull(activity.resources.getResourceEntryName(layout), view)
        }
    }
}
