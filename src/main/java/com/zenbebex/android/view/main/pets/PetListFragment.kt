/*
 * Shows the pet list screen. The presenter pushes PetListStateModel snapshots to onStateChanged,
 * which toggles the progress view, shows server errors and fills PetListAdapter. It then switches
 * between the list and an empty view. Row taps, next-treatment taps and the add button are
 * forwarded to the presenter, which handles navigation.
 */
package com.zenbebex.android.view.main.pets

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrelia.apps.common.reamp.BaseFragment
import com.zenbebex.android.R
import com.zenbebex.android.view.main.pets.model.Pet
import etr.android.reamp.mvp.ReampPresenter
import org.koin.android.ext.android.inject

class PetListFragment : BaseFragment<PetListPresenter, PetListStateModel>() {

	companion object {
		val TAG = PetListFragment::class.java.name + ".TAG"
	}

	private val adapter = PetListAdapter()

	/**
	 * These views are looked up again on every access rather than cached, and may be null, hence
	 * the safe calls below.
	 */
	private val emptyView
		get() = findViewById<View>(R.id.pets_empty_view)
	private val petsRecycler
		get() = findViewById<RecyclerView>(R.id.pets_recycler)
	private val progressView
		get() = findViewById<View>(R.id.progress)


	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_pets, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		Log.d("@@@@@@", "fr = " + this)

		findViewById<View>(R.id.pets_add_fab)?.setOnClickListener { presenter?.onAddPet() }

		initPetsRecycler()
	}

	private fun initPetsRecycler() {
		petsRecycler?.layoutManager = LinearLayoutManager(con)
		petsRecycler?.adapter = adapter

		adapter.actions = object : PetListAdapter.AdapterActions {
			override fun onPetClick(item: Pet) {
				presenter.onPetClick(item)
			}

			override fun onNextTreatmentClick(item: Pet) {
				presenter.onNextTreatmentClick(item)
			}
		}
	}


	override fun onCreateStateModel() = PetListStateModel()

	override fun onCreatePresenter(): ReampPresenter<PetListStateModel> {
		// The presenter instance comes from Koin injection rather than being built here.
		val presenter: PetListPresenter by inject()
		return presenter
	}

	override fun onStateChanged(sm: PetListStateModel) {
		// Order matters: applyProgress first shows or hides both the list and the empty view, then
		// applyItems, when not loading, hides whichever of the two does not apply.
		applyProgress(sm)
		applyDefaultServerError(sm)
		applyItems(sm)
	}

	private fun applyItems(sm: PetListStateModel) {
		// While loading, items are left untouched, so applyProgress keeps both content views
		// hidden behind the progress view.
		if (sm.progress)
			return

		adapter.setItems(sm.pets)

		if (sm.pets.isEmpty()) {
			emptyView?.visibility = View.VISIBLE
			petsRecycler?.visibility = View.INVISIBLE
		} else {
			emptyView?.visibility = View.INVISIBLE
			petsRecycler?.visibility = View.VISIBLE
		}
	}

	private fun applyProgress(sm: PetListStateModel) {
		val contentVisibility = if (sm.progress) View.INVISIBLE else View.VISIBLE
		petsRecycler?.visibility = contentVisibility
		emptyView?.visibility = contentVisibility

		progressView?.visibility = if (sm.progress) View.VISIBLE else View.GONE
	}


}
