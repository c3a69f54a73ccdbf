/*
 * Drives a form for adding, editing or viewing a pet: it draws a presenter-owned state model and
 * sends user input back to the presenter. onViewCreated wires selectors, click handlers and text
 * watchers that forward each change to the presenter. Each new state passes through
 * onStateChanged, which applies its parts in a fixed order. One-shot flags such as saveDialog and
 * navToCamera are cleared here once acted on. A single dialog field holds the dialog currently
 * shown; it is cancelled before another opens and when the view is destroyed.
 */
package com.zenbebex.android.view.pet.add

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrelia.apps.common.ex.hideKeyboard
import com.velrelia.apps.common.image_loader.ImageLoader
import com.velrelia.apps.common.permission.runWithPermissions
import com.velrelia.apps.common.reamp.BaseFragment
import com.velrelia.apps.common.views.AlertDialogHelper
import com.zenbebex.android.R
import com.zenbebex.android.view.ex.ExTextWatcher
import com.zenbebex.android.view.ex.setErrorByTextField
import com.zenbebex.android.view.ex.setTextEx
import com.zenbebex.android.view.main.pets.PetImageMapper

import etr.android.reamp.mvp.ReampPresenter

import org.koin.android.ext.android.inject

/**
 * The presenter comes from Koin in onCreatePresenter, and the state model is a fresh
 * PetAddStateModel from onCreateStateModel.
 */
class PetAddFragment : BaseFragment<PetAddPresenter, PetAddStateModel>() {
    companion object {
        val TAG = PetAddFragment::class.java.name + ".TAG"
    }

    /**
     * Holds at most one dialog: every method that shows one cancels the previous one first and
     * stores the new one here.
     */
    private var dialog: Dialog? = null

    private var needSave = false

    /**
     * Both selectors are built in onViewCreated and stay null before that, so calls made on them
     * earlier through ?. do nothing.
     */
    private var petTypeSelector: SelectorController? = null
    private var petSexSelector: SelectorController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_pet_add, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners passed here are the fields petTypeListener and petSexListener, which
        // report each selection to the presenter.
        petTypeSelector = selectorFactory.petTypeSelector(view, petTypeListener)
        petSexSelector = selectorFactory.petSexSelector(view, petSexListener)
        initClicks()
        initTextWatchers()
    }

    /**
     * The same watcher instances are handed to setTextEx in applyText, so these fields must stay
     * the ones registered here.
     */
    private fun initTextWatchers() {
        nameEditText?.addTextChangedListener(nameTW)
        breedEditText?.addTextChangedListener(breedTW)
        yearEditText?.addTextChangedListener(yearTW)
    }

    /**
     * The identity, insurance and vet clinic inputs cannot be typed into; taps land on their click
     * containers and are sent to the presenter.
     */
    private fun initClicks() {
        identityEditText?.isEnabled = false
        identityClickContainer?.setOnClickListener { presenter.onIdentityClick() }
        insuranceEditText?.isEnabled = false
        insuranceClickContainer?.setOnClickListener { presenter.onInsuranceClick() }
        vetClinicEditText?.isEnabled = false
        vetClinicClickContainer?.setOnClickListener { presenter.onVetClinicClick() }
        saveButton?.setOnClickListener { saveClick() }
        photoAddBtn?.setOnClickListener { showPhotoDialog() }
    }

    /**
     * Returning true tells the host that back was consumed; what happens next, closing or raising
     * the save dialog, is left to the presenter.
     */
    fun onBackPressed(): Boolean {
        presenter?.onBackPressed()
        return true
    }

    /**
     * The positive action goes through the same saveClick path as the save button; the negative
     * action closes through the presenter without saving.
     */
    private fun showSaveChangesDialog() {
        alertDialogHelper.cancelDialog(dialog)
        dialog = alertDialogHelper.showSaveChangesDialog(
            con,
            { saveClick() },
            { presenter.close() })
    }

    private val alertDialogHelper = AlertDialogHelper()

    /**
     * Only the gallery choice is wrapped in the storage permission request; the camera choice
     * calls the presenter directly.
     */
    private fun showPhotoDialog() {
        alertDialogHelper.cancelDialog(dialog)
        dialog = alertDialogHelper.showImagePickerDialog(
            con,
            { runWithPerm { presenter?.onGalleryClick() } }) { presenter?.onCameraClick() }
    }

    /**
     * function is not called here but passed as the block to runWithPermissions, together with the
     * read and write external storage permissions.
     */
    private fun runWithPerm(function: () -> Unit) {
        runWithPermissions(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        ) {
            function()
        }
    }

    private fun saveClick() {
        // The keyboard is hidden before saving so it does not cover the progress indicator or any
        // error that follows.
        activity?.hideKeyboard()
        presenter.save()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A dialog still open goes with the view, so its window does not outlive the activity.
        dialog = alertDialogHelper.cancelDialog(dialog)
    }

    override fun onCreatePresenter(): ReampPresenter<PetAddStateModel> {
        // The by inject() delegate resolves the presenter from Koin on first access, which happens
        // on the return line.
        val presenter: PetAddPresenter by inject()
        return presenter
    }

    /**
     * Order matters: applyProgress sets the save button's visibility first, and applyEditMode can
     * then overwrite it through setFieldsEnable, so the edit or view mode setting wins; in edit
     * mode the button stays hidden while a save is in progress.
     */
    override fun onStateChanged(sm: PetAddStateModel) {
        applyProgress(sm)
        applyError(sm)
        applyText(sm)
        applySelectors(sm)
        applyCastration(sm)
        applyPhoto(sm)
        applyDefaultServerError(sm)
        applySaveDialog(sm)
        applyNav(sm)
        applyEditMode(sm)
        applySaveBtn(sm)
    }

    /**
     * The flag is cleared on the model before the dialog is shown, so drawing the same model again
     * does not open a second dialog.
     */
    private fun applySaveDialog(sm: PetAddStateModel) {
        if (sm.saveDialog) {
            sm.saveDialog = false
            showSaveChangesDialog()
        }
    }

    private fun applySaveBtn(sm: PetAddStateModel) {
        needSave = sm.needSave
    }

    /**
     * Edit mode is checked first and wins if both flags are set; if neither is set, the title, the
     * activity buttons and the field states are left untouched.
     */
    private fun applyEditMode(sm: PetAddStateModel) {
        if (sm.editMode) {
            activity?.setTitle(getString(R.string.pet_title_edit))
            photoAddBtn?.text = getString(R.string.pet_add_edit_photo)
            (activity as? PetAddActivity)?.showRemoveBtn()
            (activity as? PetAddActivity)?.hideEditBtn()
            photoAddBtn?.visibility = View.VISIBLE
            setFieldsEnable(true)
            // setFieldsEnable(true) has just made the save button visible, so it is hidden again
            // here while a save is in progress, with the progress indicator shown in its place.
            if (sm.progress) saveButton?.visibility = View.INVISIBLE
        } else {
            if (sm.viewMode) {
                activity?.title = sm.editPet?.name ?: getString(R.string.pet_det_title)
                photoAddBtn?.visibility = View.GONE
                (activity as? PetAddActivity)?.hideRemoveBtn()
                (activity as? PetAddActivity)?.showEditBtn()
                setFieldsEnable(false)
            }
        }
    }

    /**
     * With enable false the save button becomes GONE and takes no space; with true it becomes
     * VISIBLE, overriding what applyProgress set.
     */
    private fun setFieldsEnable(enable: Boolean) {
        yearContainer?.isEnabled = enable
        yearEditText?.isEnabled = enable
        breedContainer?.isEnabled = enable
        breedEditText?.isEnabled = enable
        nameContainer?.isEnabled = enable
        nameEditText?.isEnabled = enable
        petTypeSelector?.setEnable(enable)
        petSexSelector?.setEnable(enable)
        castrationSwitch?.isEnabled = enable
        identityClickContainer?.isEnabled = enable
        insuranceClickContainer?.isEnabled = enable
        vetClinicClickContainer?.isEnabled = enable
        identityContainer?.isEnabled = enable
        insuranceContainer?.isEnabled = enable
        vetClinicContainer?.isEnabled = enable
        saveButton?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * The presenter is told to remove the pet only from the approve action of the confirmation
     * dialog.
     */
    fun onRemoveClicked() {
        alertDialogHelper.cancelDialog(dialog)
        dialog = alertDialogHelper.showApproveRemovePetDialog(
            con
        ) { presenter?.onRemoveClicked() }
    }

    fun onEditClicked() {
        presenter.onEditClicked()
    }

    private fun applyNav(sm: PetAddStateModel) {
        // Like saveDialog, this flag is cleared before acting, so the camera opens once for each
        // request.
        if (sm.navToCamera) {
            sm.navToCamera = false
            presenter?.navToCamera()
        }
    }

    /**
     * Photo sources in order of priority: a bitmap in memory, then a stored photo id loaded as a
     * square of photo_view_size pixels, then the placeholder for the pet type. The has_photo tag
     * records which case was applied for applyPhotoByPetType.
     */
    private fun applyPhoto(sm: PetAddStateModel) {
        if (sm.photoBitmap != null) {
            photoView?.setImageBitmap(sm.photoBitmap)
            photoView?.setTag(R.id.has_photo, true)
        } else if (sm.photoId.isNotEmpty()) {
            val size = con.resources.getDimensionPixelSize(R.dimen.photo_view_size)
            ImageLoader.get()
                .load(sm.photoId)
                .resize(size, size)
                .into(photoView)
            photoView?.setTag(R.id.has_photo, true)
        } else {
            photoView?.setTag(R.id.has_photo, false)
            applyPhotoByPetType(sm.petType)
        }
    }

    // The type placeholder is shown only while no real photo is set
    private fun applyPhotoByPetType(petType: PetType) {
        val hasPhoto = photoView?.getTag(R.id.has_photo) as? Boolean
        // A tag that was never set reads as null and is treated like false, so the placeholder is
        // shown.
        if (hasPhoto == null || !hasPhoto) photoView?.setImageResource(mapper.getPlaceHolderByType(petType))
    }

    private fun applyCastration(sm: PetAddStateModel) {
        // The listener is detached while the value is set from the model, so the presenter is not
        // called back with the value it just sent.
        castrationSwitch?.setOnCheckedChangeListener(null)
        castrationSwitch?.isChecked = sm.castration
        castrationSwitch?.setOnCheckedChangeListener(castrationListener)
    }

    private fun applySelectors(sm: PetAddStateModel) {
        selectorFactory.setPetSex(sm.petSex, petSexSelector)
        selectorFactory.setPetType(sm.petType, petTypeSelector)
    }

    private fun applyProgress(sm: PetAddStateModel) {
        // INVISIBLE keeps the button's space in the layout while progress shows, so the form does
        // not shift.
        saveButton?.visibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

    private fun applyText(sm: PetAddStateModel) {
        nameEditText?.setTextEx(sm.name.text, nameTW)
        breedEditText?.setTextEx(sm.breed.text, breedTW)
        yearEditText?.setTextEx(sm.year.text, yearTW)
        // These three fields have no watcher, so plain setText does not send anything back to the
        // presenter.
        identityEditText?.setText(sm.identity.text)
        insuranceEditText?.setText(sm.insurance.text)
        vetClinicEditText?.setText(sm.vetClinic.text)
    }

    private fun applyError(sm: PetAddStateModel) {
        // Each container takes its error display from its own field in the model.
        nameContainer.setErrorByTextField(sm.name)
        breedContainer.setErrorByTextField(sm.breed)
        yearContainer.setErrorByTextField(sm.year)
        identityContainer.setErrorByTextField(sm.identity)
        insuranceContainer.setErrorByTextField(sm.insurance)
        vetClinicContainer.setErrorByTextField(sm.vetClinic)
    }

    override fun onCreateStateModel(): PetAddStateModel =
        PetAddStateModel()

    private val mapper: PetImageMapper by lazy {
        PetImageMapper()
    }

    /**
     * Each lookup runs once, on first access, and its result, null included, is kept for the life
     * of this fragment instance.
     */
    private val photoAddBtn by lazy { view?.findViewById<TextView?>(R.id.pet_add_photo_btn) }
    private val photoView by lazy { view?.findViewById<ImageView?>(R.id.pet_add_photo) }
    private val nameContainer by lazy { view?.findViewById<TextInputLayout?>(R.id.pet_add_name_container) }
    private val nameEditText by lazy { view?.findViewById<TextInputEditText?>(R.id.pet_add_name) }
    private val breedContainer by lazy { view?.findViewById<TextInputLayout?>(R.id.pet_add_breed_container) }
    private val breedEditText by lazy { view?.findViewById<TextInputEditText?>(R.id.pet_add_breed) }
    private val yearContainer by lazy { view?.findViewById<TextInputLayout?>(R.id.pet_add_year_container) }
    private val yearEditText by lazy { view?.findViewById<TextInputEditText?>(R.id.pet_add_year) }
    private val identityContainer by lazy { view?.findViewById<TextInputLayout?>(R.id.pet_add_identity_container) }
    private val identityEditText by lazy { view?.findViewById<TextInputEditText?>(R.id.pet_add_identity) }
    private val identityClickContainer by lazy { view?.findViewById<View?>(R.id.pet_add_identity_click) }
    private val insuranceContainer by lazy { view?.findViewById<TextInputLayout?>(R.id.pet_add_insurance_container) }
    private val insuranceEditText by lazy { view?.findViewById<TextInputEditText?>(R.id.pet_add_insurance) }
    private val insuranceClickContainer by lazy { view?.findViewById<View?>(R.id.pet_add_insurance_click) }
    private val vetClinicContainer by lazy { view?.findViewById<TextInputLayout?>(R.id.pet_add_vet_clinic_container) }
    private val vetClinicEditText by lazy { view?.findViewById<TextInputEditText?>(R.id.pet_add_vet_clinic) }
    private val vetClinicClickContainer by lazy { view?.findViewById<View?>(R.id.pet_add_vet_clinic_click) }
    private val castrationSwitch by lazy { view?.findViewById<SwitchCompat?>(R.id.pet_add_castration) }
    private val saveButton by lazy { view?.findViewById<View?>(R.id.pet_add_button) }
    private val progress by lazy { view?.findViewById<View?>(R.id.progress) }

    private val selectorFactory = SelectorHelper()

    /**
     * The placeholder is updated at once on selection, before the presenter sends a new state.
     */
    private val petTypeListener = SelectorListener<PetType> {
        applyPhotoByPetType(it)
        presenter?.onSelectedPetType(it)
    }

    private val petSexListener = SelectorListener<PetSex> {
        presenter?.onSelectedPetSex(it)
    }

    /**
     * The watchers are lazy because their constructors read the containers, which can only be
     * found once the view exists.
     */
    private val nameTW: ExTextWatcher by lazy {
        ExTextWatcher(nameContainer) {
            presenter?.onName(it)
        }
    }

    private val breedTW: ExTextWatcher by lazy {
        ExTextWatcher(breedContainer) {
            presenter?.onBreed(it)
        }
    }

    private val yearTW: ExTextWatcher by lazy {
        ExTextWatcher(yearContainer) {
            presenter?.onYear(it)
        }
    }

    /**
     * applyCastration attaches this listener again after each update of the switch from the model.
     */
    private val castrationListener: (CompoundButton, Boolean) -> Unit = { _, isChecked ->
        presenter?.onCastration(isChecked)
    }
}
