/*
 * Shows pet photos in a three-column grid, with a floating button that opens an image picker for
 * gallery or camera, and a tap on a photo that opens a full-size dialog offering deletion. User
 * actions go to the presenter, which pushes PhotosStateModel back through onStateChanged. Each
 * view getter looks the view up again on every access and may yield null, so every use goes
 * through a safe call.
 */
package com.zenbebex.android.view.main.photos

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrelia.apps.common.dialogs.DisplayFullSizeImageDialog
import com.velrelia.apps.common.permission.runWithPermissions
import com.velrelia.apps.common.reamp.BaseFragment
import com.velrelia.apps.common.views.AlertDialogHelper
import com.velrelia.apps.common.views.MarginGridDecoration
import com.zenbebex.android.R
import com.zenbebex.android.common.DialogImageLoader
import com.zenbebex.android.view.main.photos.model.PetPhoto
import etr.android.reamp.mvp.ReampPresenter
import org.koin.android.ext.android.inject

class PhotosFragment : BaseFragment<PhotosPresenter, PhotosStateModel>() {

    private val adapter = PhotosAdapter()
    private val alertDialogHelper = AlertDialogHelper()

    private val emptyView get () = findViewById<View>(R.id.photos_empty_view)
    private val photosRecycler get () = findViewById<RecyclerView>(R.id.photos_recycler)
    private val progress get () = findViewById<View>(R.id.progress)

    private var dialog : Dialog? = null
    private var fullSizeDialog : DialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_photos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("@@@@@@", "fr = $this")
        findViewById<View>(R.id.photos_add_fab)?.setOnClickListener {
            showPhotoDialog()
        }

        initPhotosRecycler()
    }

    private fun initPhotosRecycler() {
        // COLUMNS_COUNT feeds both the layout manager and the margin decoration, so the margins
        // line up with the real number of columns.
        photosRecycler?.layoutManager = GridLayoutManager(con, COLUMNS_COUNT)
        photosRecycler?.adapter = adapter
        photosRecycler?.addItemDecoration(
                MarginGridDecoration(con.resources.getDimensionPixelSize(R.dimen.photo_grid_margin), COLUMNS_COUNT))

        adapter.actions = (object : PhotosAdapter.AdapterActions {
            override fun onPhotoClick(item: PetPhoto) {
                showFullScreenPhoto(item)
            }
        })
    }

    private fun showFullScreenPhoto(item: PetPhoto) {
        // Any earlier full-size dialog is cancelled first, so at most one is tracked in
        // fullSizeDialog; the delete callback captures this item and hands it to the presenter.
        alertDialogHelper.cancelDialog(fullSizeDialog)
        fullSizeDialog = alertDialogHelper.showFullSizeUrlDialog(item.id, object : DisplayFullSizeImageDialog.DeleteListener {
            override fun onDeleteImageClicked() {
                presenter?.onDeleteItem(item)
            }
        }, childFragmentManager, DialogImageLoader())
    }

    private fun showPhotoDialog() {
        alertDialogHelper.cancelDialog(dialog)
        // Only the gallery callback goes through runWithPerm, which passes both external-storage
        // permissions to runWithPermissions with the callback as its block; the camera callback
        // calls the presenter directly.
        dialog = alertDialogHelper.showImagePickerDialog(this.con,
                {
                    runWithPerm {
                        presenter?.onGalleryClick()
                    }

                },
                {
                    presenter?.onCameraClick()
                })
    }

    private fun runWithPerm(function: () -> Unit) {
        runWithPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) {
            function()
        }
    }

    /**
     * Order matters: applyProgress makes the list and empty view both visible when not loading,
     * and applyItems then hides one of them; if the order were reversed, both would end up shown.
     */
    override fun onStateChanged(sm: PhotosStateModel) {
        applyProgress(sm)
        applyDefaultServerError(sm)
        applyItems(sm)
        applyNav(sm)
    }

    private fun applyNav(sm: PhotosStateModel) {
        // The flag is cleared before navigating so that a later delivery of the same state model
        // does not open the camera again.
        if (sm.navToCamera) {
            sm.navToCamera = false
            presenter?.navToCamera()
        }
    }

    private fun applyItems(sm: PhotosStateModel) {
        // While loading, the adapter is left untouched and both content views stay invisible, as
        // applyProgress set them.
        if (sm.progress) return

        adapter.setItems(sm.photos)
        if (sm.photos.isEmpty()) {
            emptyView?.visibility = View.VISIBLE
            photosRecycler?.visibility = View.INVISIBLE
        } else {
            emptyView?.visibility = View.INVISIBLE
            photosRecycler?.visibility = View.VISIBLE
        }
    }

    private fun applyProgress(sm: PhotosStateModel) {
        val contentVisibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
        photosRecycler?.visibility = contentVisibility
        emptyView?.visibility = contentVisibility
        progress?.visibility = if (sm.progress) View.VISIBLE else View.GONE
    }

    override fun onCreateStateModel(): PhotosStateModel {
        return PhotosStateModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A dialog still open goes with the view, so its window does not outlive the activity.
        dialog = alertDialogHelper.cancelDialog(dialog)
    }

    override fun onCreatePresenter(): ReampPresenter<PhotosStateModel> {
        // The presenter is resolved through Koin's lazy inject, and returning it forces that
        // resolution here.
        val presenter: PhotosPresenter by inject()
        return presenter
    }

    companion object {
        private const val COLUMNS_COUNT: Int = 3
        /**
         * Fully qualified class name plus ".TAG", e.g.
         * "com.zenbebex.android.view.main.photos.PhotosFragment.TAG".
         */
        val TAG: String = PhotosFragment::class.java.name + ".TAG"
    }
}
