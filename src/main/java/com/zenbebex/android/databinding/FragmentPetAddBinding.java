/*
 * Gives typed, final references to the views of the fragment_pet_add layout, so a caller reads
 * them as fields instead of searching the view tree each time. Instances come only from the static
 * methods. inflate builds the layout from its resource and hands the root to bind. bind finds
 * every required view by id and passes them all to the private constructor. If any view is absent,
 * bind throws instead of returning, so a binding never holds a null field, and the layout root
 * must be a FrameLayout because bind casts it to one.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenbebex.android.R;

public final class FragmentPetAddBinding implements ViewBinding {
    /**
     * Layout root given to bind and returned unchanged by getRoot; every other field is either a
     * descendant of it or the root itself, since findViewById also matches the view it is called
     * on.
     */
    private final FrameLayout rootView;

    public final TextInputEditText petAddBreed;

    public final TextInputLayout petAddBreedContainer;

    public final MaterialButton petAddButton;

    public final SwitchMaterial petAddCastration;

    public final TextInputEditText petAddIdentity;

    /**
     * The three click fields are typed as plain View, so only View members such as click listeners
     * are reachable through them without a cast.
     */
    public final View petAddIdentityClick;

    public final TextInputLayout petAddIdentityContainer;

    public final TextInputEditText petAddInsurance;

    public final View petAddInsuranceClick;

    public final TextInputLayout petAddInsuranceContainer;

    public final TextInputEditText petAddName;

    public final TextInputLayout petAddNameContainer;

    public final ImageView petAddPhoto;

    public final TextView petAddPhotoBtn;

    public final TextInputEditText petAddVetClinic;

    public final View petAddVetClinicClick;

    public final TextInputLayout petAddVetClinicContainer;

    public final TextInputEditText petAddYear;

    public final TextInputLayout petAddYearContainer;

    /**
     * Private, so only bind can create an instance, and only after every lookup has succeeded; the
     * references are stored without any further check.
     */
    private FragmentPetAddBinding(FrameLayout rootView, TextInputEditText petAddBreed,
            TextInputLayout petAddBreedContainer, MaterialButton petAddButton,
            SwitchMaterial petAddCastration, TextInputEditText petAddIdentity,
            View petAddIdentityClick, TextInputLayout petAddIdentityContainer,
            TextInputEditText petAddInsurance, View petAddInsuranceClick,
            TextInputLayout petAddInsuranceContainer, TextInputEditText petAddName,
            TextInputLayout petAddNameContainer, ImageView petAddPhoto,
            TextView petAddPhotoBtn, TextInputEditText petAddVetClinic,
            View petAddVetClinicClick, TextInputLayout petAddVetClinicContainer,
            TextInputEditText petAddYear, TextInputLayout petAddYearContainer) {
        this.rootView = rootView;
        this.petAddBreed = petAddBreed;
        this.petAddBreedContainer = petAddBreedContainer;
        this.petAddButton = petAddButton;
        this.petAddCastration = petAddCastration;
        this.petAddIdentity = petAddIdentity;
        this.petAddIdentityClick = petAddIdentityClick;
        this.petAddIdentityContainer = petAddIdentityContainer;
        this.petAddInsurance = petAddInsurance;
        this.petAddInsuranceClick = petAddInsuranceClick;
        this.petAddInsuranceContainer = petAddInsuranceContainer;
        this.petAddName = petAddName;
        this.petAddNameContainer = petAddNameContainer;
        this.petAddPhoto = petAddPhoto;
        this.petAddPhotoBtn = petAddPhotoBtn;
        this.petAddVetClinic = petAddVetClinic;
        this.petAddVetClinicClick = petAddVetClinicClick;
        this.petAddVetClinicContainer = petAddVetClinicContainer;
        this.petAddYear = petAddYear;
        this.petAddYearContainer = petAddYearContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, no layout parameters are generated for the root from a parent, and the root
     * is left detached for the caller to place.
     */
    public static FragmentPetAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent lets the inflater build layout parameters for the root even when attachToParent is
     * false; when attachToParent is true, parent must not be null because addView is called on it.
     */
    public static FragmentPetAddBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes this call return the inflated layout root rather than parent,
        // and that root is the view bind has to search and cast.
        View root = inflater.inflate(R.layout.fragment_pet_add, parent, false);
        // Adding the root by hand gives the same attachment as attachToRoot true while keeping the
        // root reference for bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds all nineteen required ids and whose own type is
     * FrameLayout; lookups run in a fixed order and stop at the first miss.
     */
    public static FragmentPetAddBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // Breaking out of this labeled block skips the constructor and falls through to the throw
        // below, with id still set to the failed lookup. For example, if both pet_add_breed and
        // pet_add_year are absent, only pet_add_breed is reported because it is checked first.
        missingId: {
            id = R.id.pet_add_breed;
            // findViewById is generic, so a view with this id whose type is not TextInputEditText
            // fails here with ClassCastException rather than with the missing-view message.
            TextInputEditText petAddBreed = rootView.findViewById(id);
            if (petAddBreed == null) {
                break missingId;
            }

            id = R.id.pet_add_breed_container;
            TextInputLayout petAddBreedContainer = rootView.findViewById(id);
            if (petAddBreedContainer == null) {
                break missingId;
            }

            id = R.id.pet_add_button;
            MaterialButton petAddButton = rootView.findViewById(id);
            if (petAddButton == null) {
                break missingId;
            }

            id = R.id.pet_add_castration;
            SwitchMaterial petAddCastration = rootView.findViewById(id);
            if (petAddCastration == null) {
                break missingId;
            }

            id = R.id.pet_add_identity;
            TextInputEditText petAddIdentity = rootView.findViewById(id);
            if (petAddIdentity == null) {
                break missingId;
            }

            id = R.id.pet_add_identity_click;
            View petAddIdentityClick = rootView.findViewById(id);
            if (petAddIdentityClick == null) {
                break missingId;
            }

            id = R.id.pet_add_identity_container;
            TextInputLayout petAddIdentityContainer = rootView.findViewById(id);
            if (petAddIdentityContainer == null) {
                break missingId;
            }

            id = R.id.pet_add_insurance;
            TextInputEditText petAddInsurance = rootView.findViewById(id);
            if (petAddInsurance == null) {
                break missingId;
            }

            id = R.id.pet_add_insurance_click;
            View petAddInsuranceClick = rootView.findViewById(id);
            if (petAddInsuranceClick == null) {
                break missingId;
            }

            id = R.id.pet_add_insurance_container;
            TextInputLayout petAddInsuranceContainer = rootView.findViewById(id);
            if (petAddInsuranceContainer == null) {
                break missingId;
            }

            id = R.id.pet_add_name;
            TextInputEditText petAddName = rootView.findViewById(id);
            if (petAddName == null) {
                break missingId;
            }

            id = R.id.pet_add_name_container;
            TextInputLayout petAddNameContainer = rootView.findViewById(id);
            if (petAddNameContainer == null) {
                break missingId;
            }

            id = R.id.pet_add_photo;
            ImageView petAddPhoto = rootView.findViewById(id);
            if (petAddPhoto == null) {
                break missingId;
            }

            id = R.id.pet_add_photo_btn;
            TextView petAddPhotoBtn = rootView.findViewById(id);
            if (petAddPhotoBtn == null) {
                break missingId;
            }

            id = R.id.pet_add_vet_clinic;
            TextInputEditText petAddVetClinic = rootView.findViewById(id);
            if (petAddVetClinic == null) {
                break missingId;
            }

            id = R.id.pet_add_vet_clinic_click;
            View petAddVetClinicClick = rootView.findViewById(id);
            if (petAddVetClinicClick == null) {
                break missingId;
            }

            id = R.id.pet_add_vet_clinic_container;
            TextInputLayout petAddVetClinicContainer = rootView.findViewById(id);
            if (petAddVetClinicContainer == null) {
                break missingId;
            }

            id = R.id.pet_add_year;
            TextInputEditText petAddYear = rootView.findViewById(id);
            if (petAddYear == null) {
                break missingId;
            }

            id = R.id.pet_add_year_container;
            TextInputLayout petAddYearContainer = rootView.findViewById(id);
            if (petAddYearContainer == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded; the root cast comes last, so a
            // root of another type throws ClassCastException only after every id was found.
            return new FragmentPetAddBinding((FrameLayout) rootView, petAddBreed, petAddBreedContainer, petAddButton,
                    petAddCastration, petAddIdentity, petAddIdentityClick, petAddIdentityContainer, petAddInsurance,
                    petAddInsuranceClick, petAddInsuranceContainer, petAddName, petAddNameContainer, petAddPhoto,
                    petAddPhotoBtn, petAddVetClinic, petAddVetClinicClick, petAddVetClinicContainer, petAddYear,
                    petAddYearContainer);
        }
        // The label and this local share a name legally, since Java keeps labels and variables in
        // separate namespaces; the resource name makes the id readable in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
