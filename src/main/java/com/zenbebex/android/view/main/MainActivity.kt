/*
 * Hosts the main screen: a toolbar, a bottom navigation bar and one fragment container that shows
 * the tab chosen in MainAStateModel. A tap on the bar only calls the presenter. The presenter
 * updates navState and sends the state back, and onStateChanged then sets the title, selects the
 * bar item and puts that tab's fragment in the container. Each tab's fragment is reused through a
 * cached field or the fragment manager's tag lookup, so switching tabs does not build a new
 * fragment each time.
 */
package com.zenbebex.android.view.main

import android.os.Bundle
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velrelia.apps.common.reamp.BaseActivity
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.attachNoBack
import com.zenbebex.android.view.main.calendar.TreatCalendarFragment
import com.zenbebex.android.view.main.pets.PetListFragment
import com.zenbebex.android.view.main.photos.PhotosFragment
import com.zenbebex.android.view.main.settings.SettingsFragment

import etr.android.reamp.mvp.ReampPresenter

import org.koin.android.ext.android.inject

class MainActivity : BaseActivity<MainAPresenter, MainAStateModel>() {

    /**
     * These cache the tab fragments. Each one is filled the first time its tab is shown and reused
     * on later switches.
     */
    private var petsFragment: PetListFragment? = null
    private var calendarFragment: TreatCalendarFragment? = null
    private var photosFragment: PhotosFragment? = null
    private var settingsFragment: SettingsFragment? = null

    private val bottomNavigation: BottomNavigationView by lazy {
        findViewById<BottomNavigationView>(R.id.bottom_navigation)
    }

    /**
     * Only passes the tap to the presenter. The visible change comes back through onStateChanged.
     */
    private val navItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.bottom_menu_pets -> presenter?.navToPets()
            R.id.bottom_menu_calendar -> presenter?.navToCalendar()
            R.id.bottom_menu_photos -> presenter?.navToPhotos()
            R.id.bottom_menu_settings -> presenter?.navToSettings()
            else -> return@OnNavigationItemSelectedListener false
        }
        // Returning true lets the bar show the tapped item as selected. Unknown ids return false
        // above.
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.attachNoBack(this)

        bottomNavigation.setOnNavigationItemSelectedListener(navItemSelectedListener)
    }

    override fun onStateChanged(sm: MainAStateModel) {
        applyNavState(sm)
    }

    private fun applyNavState(sm: MainAStateModel) {
        // Detach the listener so that selecting the item here does not trigger navigation again
        bottomNavigation.setOnNavigationItemSelectedListener(null)

        Log.d("@@@@@@", "nav = ${sm.navState}")

        when (sm.navState) {
            NavState.PETS -> {
                setTitle(R.string.pets_title)
                val tag = PetListFragment.TAG
                // Lookup order: first a fragment already registered under the tag, such as one
                // restored after recreation, then the cached field, then a new instance.
                val f = supportFragmentManager.findFragmentByTag(tag) ?: petsFragment ?: PetListFragment()
                // The cast holds as long as each tag is used only for its own fragment class.
                petsFragment = f as PetListFragment
                bottomNavigation.selectedItemId = R.id.bottom_menu_pets
                addFragmentIfNeed(f, tag)
            }
            NavState.CALENDAR -> {
                setTitle(R.string.calendar_title)
                val tag = TreatCalendarFragment.TAG
                val f = supportFragmentManager.findFragmentByTag(tag) ?: calendarFragment ?: TreatCalendarFragment()
                calendarFragment = f as TreatCalendarFragment
                bottomNavigation.selectedItemId = R.id.bottom_menu_calendar
                addFragmentIfNeed(f, tag)
            }
            NavState.PHOTOS -> {
                setTitle(R.string.photos_title)
                val tag = PhotosFragment.TAG
                val f = supportFragmentManager.findFragmentByTag(tag) ?: photosFragment ?: PhotosFragment()
                photosFragment = f as PhotosFragment
                bottomNavigation.selectedItemId = R.id.bottom_menu_photos
                addFragmentIfNeed(f, tag)
            }
            NavState.SETTINGS -> {
                setTitle(R.string.settings_title)
                val tag = SettingsFragment.TAG
                val f = supportFragmentManager.findFragmentByTag(tag) ?: settingsFragment ?: SettingsFragment()
                settingsFragment = f as SettingsFragment
                bottomNavigation.selectedItemId = R.id.bottom_menu_settings
                addFragmentIfNeed(f, tag)
            }
        }

        // The listener is reattached only after all updates, so later user taps reach the
        // presenter again.
        bottomNavigation.setOnNavigationItemSelectedListener(navItemSelectedListener)
    }

    private fun addFragmentIfNeed(fragment: Fragment, tag: String) {
        // An empty container falls back to the target fragment itself, which leaves isAdded to
        // decide.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) ?: fragment

        // Example: on first launch the container is empty and the new PetListFragment is not
        // added, so it is replaced in. If it is already the added fragment on screen, no
        // transaction runs.
        if (currentFragment != fragment || !fragment.isAdded) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit()
        }
    }

    override fun onCreateStateModel() = MainAStateModel()

    override fun onCreatePresenter(): ReampPresenter<MainAStateModel> {
        // The presenter comes from Koin injection rather than direct construction.
        val presenter: MainAPresenter by inject()
        return presenter
    }
}
