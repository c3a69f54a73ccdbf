/*
 * Holds typed references to the views of the fragment_pet_details layout, whose root must be a
 * ScrollView. inflate builds the layout and passes its root to bind. bind looks up the nine
 * required views in a fixed order and throws a NullPointerException naming the first absent id, so
 * the private constructor only ever receives non-null views.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenbebex.android.R;

public final class FragmentPetDetailsBinding implements ViewBinding {
    /**
     * Root given to bind and returned unchanged by getRoot; its ScrollView type is enforced only
     * by the cast at the end of bind.
     */
    private final ScrollView rootView;

    public final FrameLayout nextTreatClick;

    public final LinearLayout petDetContainer;

    public final ImageView petDetImage;

    public final ConstraintLayout petDetImageContainer;

    public final FrameLayout petDetItemAllergyTherapy;

    public final FrameLayout petDetItemDiseaseHistory;

    public final FrameLayout petDetItemOtherTherapy;

    public final FrameLayout petDetItemParasiteControl;

    public final FrameLayout petDetItemVaccinationHistory;

    /**
     * Only bind calls this, after all nine lookups have passed.
     */
    private FragmentPetDetailsBinding(ScrollView rootView, FrameLayout nextTreatClick,
            LinearLayout petDetContainer, ImageView petDetImage,
            ConstraintLayout petDetImageContainer, FrameLayout petDetItemAllergyTherapy,
            FrameLayout petDetItemDiseaseHistory, FrameLayout petDetItemOtherTherapy,
            FrameLayout petDetItemParasiteControl, FrameLayout petDetItemVaccinationHistory) {
        this.rootView = rootView;
        this.nextTreatClick = nextTreatClick;
        this.petDetContainer = petDetContainer;
        this.petDetImage = petDetImage;
        this.petDetImageContainer = petDetImageContainer;
        this.petDetItemAllergyTherapy = petDetItemAllergyTherapy;
        this.petDetItemDiseaseHistory = petDetItemDiseaseHistory;
        this.petDetItemOtherTherapy = petDetItemOtherTherapy;
        this.petDetItemParasiteControl = petDetItemParasiteControl;
        this.petDetItemVaccinationHistory = petDetItemVaccinationHistory;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent given, no layout parameters come from one, and the root is left detached for
     * the caller to place.
     */
    public static FragmentPetDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPetDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so this returns the inflated root, not parent; when attachToParent
        // is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_pet_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPetDetailsBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // A failed lookup breaks out of this block with id holding that lookup's value.
        // next_treat_click is checked first, so it is the one named when it and any later view are
        // both absent.
        missingId: {
            id = R.id.next_treat_click;
            FrameLayout nextTreatClick = rootView.findViewById(id);
            if (nextTreatClick == null) {
                break missingId;
            }

            id = R.id.pet_det_container;
            LinearLayout petDetContainer = rootView.findViewById(id);
            if (petDetContainer == null) {
                break missingId;
            }

            id = R.id.pet_det_image;
            ImageView petDetImage = rootView.findViewById(id);
            if (petDetImage == null) {
                break missingId;
            }

            id = R.id.pet_det_image_container;
            // A view found with this id that is not a ConstraintLayout throws ClassCastException
            // here instead of the missing-view error.
            ConstraintLayout petDetImageContainer = rootView.findViewById(id);
            if (petDetImageContainer == null) {
                break missingId;
            }

            id = R.id.pet_det_item_allergy_therapy;
            FrameLayout petDetItemAllergyTherapy = rootView.findViewById(id);
            if (petDetItemAllergyTherapy == null) {
                break missingId;
            }

            id = R.id.pet_det_item_disease_history;
            FrameLayout petDetItemDiseaseHistory = rootView.findViewById(id);
            if (petDetItemDiseaseHistory == null) {
                break missingId;
            }

            id = R.id.pet_det_item_other_therapy;
            FrameLayout petDetItemOtherTherapy = rootView.findViewById(id);
            if (petDetItemOtherTherapy == null) {
                break missingId;
            }

            id = R.id.pet_det_item_parasite_control;
            FrameLayout petDetItemParasiteControl = rootView.findViewById(id);
            if (petDetItemParasiteControl == null) {
                break missingId;
            }

            id = R.id.pet_det_item_vaccination_history;
            FrameLayout petDetItemVaccinationHistory = rootView.findViewById(id);
            if (petDetItemVaccinationHistory == null) {
                break missingId;
            }

            // The cast to ScrollView happens only after every id was found, so a wrong root type
            // surfaces as ClassCastException at this point.
            return new FragmentPetDetailsBinding((ScrollView) rootView, nextTreatClick, petDetContainer, petDetImage,
                    petDetImageContainer, petDetItemAllergyTherapy, petDetItemDiseaseHistory, petDetItemOtherTherapy,
                    petDetItemParasiteControl, petDetItemVaccinationHistory);
        }
        // Converts the numeric id to its resource name so the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
