/*
 * Shows one pet's details from PetDetailsStateModel and routes taps to PetDetailsPresenter, which
 * is taken from Koin injection. onViewCreated wires each tappable row to a presenter call. On
 * every state update, onStateChanged applies the title, the next-treatment summary, the photo and
 * server errors in that order. The photo id from the latest state is kept in photoId so that a tap
 * on the image can open it full size; when the id is empty, a placeholder chosen from the pet is
 * shown instead.
 */
package com.zenbebex.android.view.pet.details

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.velrelia.apps.common.image_loader.ImageLoader
import com.velrelia.apps.common.reamp.BaseFragment
import com.velrelia.apps.common.views.AlertDialogHelper
import com.zenbebex.android.R
import com.zenbebex.android.view.main.pets.PetImageMapper
import com.zenbebex.android.view.treatments.NextTreatmentController

import etr.android.reamp.mvp.ReampPresenter

import org.koin.android.ext.android.inject

class PetDetailsFragment : BaseFragment<PetDetailsPresenter, PetDetailsStateModel>() {
    companion object {
        /**
         * The activity uses this tag both to add this fragment and to find it again for the edit
         * action.
         */
        val TAG = PetDetailsFragment::class.java.name + ".TAG"
    }

    private var dialog: Dialog? = null
    /**
     * Holds the full-size photo dialog currently shown; it is passed to cancelDialog before a new
     * one is opened.
     */
    private var dialogF: DialogFragment? = null
    private val mapper: PetImageMapper by lazy { PetImageMapper() }
    private val alertDialogHelper: AlertDialogHelper = AlertDialogHelper()
    /**
     * applyImage overwrites this on every state change. When it is empty, tapping the image does
     * nothing.
     */
    private var photoId: String = ""
    private val nextTreatmentController = NextTreatmentController()


    private val petPhoto by lazy { view?.findViewById<ImageView>(R.id.pet_det_image) }
    private val container by lazy { view?.findViewById<View>(R.id.pet_det_container) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pet_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClicks()
    }

    override fun onCreatePresenter(): ReampPresenter<PetDetailsStateModel>? {
        // The presenter is resolved from Koin instead of being constructed here.
        val petDetailsPresenter: PetDetailsPresenter by inject()
        return petDetailsPresenter
    }

    override fun onCreateStateModel(): PetDetailsStateModel {
        return PetDetailsStateModel()
    }

    private fun initClicks() {
        findViewById<View?>(R.id.pet_det_item_disease_history)?.setOnClickListener { presenter.onDisease() }
        findViewById<View?>(R.id.pet_det_item_parasite_control)?.setOnClickListener { presenter.onParasite() }
        findViewById<View?>(R.id.pet_det_item_vaccination_history)?.setOnClickListener { presenter.onVaccination() }
        findViewById<View?>(R.id.pet_det_item_other_therapy)?.setOnClickListener { presenter.onOtherTherapy() }
        findViewById<View?>(R.id.pet_det_item_allergy_therapy)?.setOnClickListener { presenter.onAllergyTherapy() }
        findViewById<View?>(R.id.pet_det_image_container)?.setOnClickListener { showFullScreenPhoto(photoId) }
        findViewById<View?>(R.id.next_treat_click)?.setOnClickListener { presenter.onNextTreatmentClick() }
    }

    private fun showFullScreenPhoto(url: String) {
        // An empty id means the pet has no photo, so there is nothing to enlarge.
        if (url.isEmpty()) return
        alertDialogHelper.cancelDialog(dialogF)
        dialogF = alertDialogHelper.showFullSizeUrlDialog(url, null, childFragmentManager,
                com.zenbebex.android.common.DialogImageLoader())
    }


    override fun onStateChanged(sm: PetDetailsStateModel) {
        applyPet(sm)
        applyImage(sm)
        applyDefaultServerError(sm)
    }

    private fun applyPet(sm: PetDetailsStateModel) {
        if (sm.name.isNotEmpty()) {
            activity?.title = sm.name
        }

        // sm.pet is null until a pet is loaded, and in that case null is passed on as the next
        // treatment.
        nextTreatmentController.showNextTreatmentShort(container, sm.pet?.nextTreatment)
    }

    private fun applyImage(sm: PetDetailsStateModel) {
        photoId = sm.photoId ?: ""
        if (photoId.isEmpty()) {
            petPhoto?.setImageResource(mapper.getPlaceHolderByType(sm.pet))
        } else {
            // The size falls back to 0 when the image view or its context is missing.
            val len = petPhoto?.context?.resources?.getDimensionPixelSize(R.dimen.photo_view_size) ?: 0
            ImageLoader.get()
                    .load(photoId)
                    .resize(len, len)
                    .into(petPhoto)
        }
    }

    /**
     * The hosting activity calls this from its menu handler, and the safe call skips it while the
     * presenter is null.
     */
    fun onEditClicked() {
        presenter?.onEditClicked()
    }


}
