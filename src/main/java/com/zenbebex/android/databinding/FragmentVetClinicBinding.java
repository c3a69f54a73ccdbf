/*
 * Gives typed access to the vet clinic layout's views under a ScrollView root: a progress bar, a
 * button, a plain View for the address click id, and name, address and phone fields, each paired
 * with a TextInputLayout. inflate loads the layout and bind looks up the nine ids in order,
 * building the holder only if every one is found. Otherwise bind throws, naming the first absent
 * id, so no caller sees a null field.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenbebex.android.R;

public final class FragmentVetClinicBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Shares R.id.progress with the sign-up binding; the lookup is confined to this root's tree, so
   * each holder takes the bar from the tree it was bound to.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextInputEditText vetClinicAddress;

  /**
   * Plain View type, so bind accepts whatever widget carries vet_clinic_address_click.
   */
  @NonNull
  public final View vetClinicAddressClick;

  @NonNull
  public final TextInputLayout vetClinicAddressContainer;

  @NonNull
  public final MaterialButton vetClinicButton;

  @NonNull
  public final TextInputEditText vetClinicName;

  @NonNull
  public final TextInputLayout vetClinicNameContainer;

  @NonNull
  public final TextInputEditText vetClinicPhone;

  @NonNull
  public final TextInputLayout vetClinicPhoneContainer;

  /**
   * Only bind calls this, after confirming that each of the nine views exists.
   */
  private FragmentVetClinicBinding(@NonNull ScrollView rootView, @NonNull ProgressBar progress,
      @NonNull TextInputEditText vetClinicAddress, @NonNull View vetClinicAddressClick,
      @NonNull TextInputLayout vetClinicAddressContainer, @NonNull MaterialButton vetClinicButton,
      @NonNull TextInputEditText vetClinicName, @NonNull TextInputLayout vetClinicNameContainer,
      @NonNull TextInputEditText vetClinicPhone,
      @NonNull TextInputLayout vetClinicPhoneContainer) {
    this.rootView = rootView;
    this.progress = progress;
    this.vetClinicAddress = vetClinicAddress;
    this.vetClinicAddressClick = vetClinicAddressClick;
    this.vetClinicAddressContainer = vetClinicAddressContainer;
    this.vetClinicButton = vetClinicButton;
    this.vetClinicName = vetClinicName;
    this.vetClinicNameContainer = vetClinicNameContainer;
    this.vetClinicPhone = vetClinicPhone;
    this.vetClinicPhoneContainer = vetClinicPhoneContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVetClinicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned unattached and without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVetClinicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated ScrollView rather than parent; attaching is done
    // afterwards with addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vet_clinic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVetClinicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, with vet_clinic_name absent, the break leaves id equal to R.id.vet_clinic_name
    // and the three later lookups never run.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.vet_clinic_address;
      TextInputEditText vetClinicAddress = rootView.findViewById(id);
      if (vetClinicAddress == null) {
        break missingId;
      }

      id = R.id.vet_clinic_address_click;
      View vetClinicAddressClick = rootView.findViewById(id);
      if (vetClinicAddressClick == null) {
        break missingId;
      }

      id = R.id.vet_clinic_address_container;
      TextInputLayout vetClinicAddressContainer = rootView.findViewById(id);
      if (vetClinicAddressContainer == null) {
        break missingId;
      }

      id = R.id.vet_clinic_button;
      MaterialButton vetClinicButton = rootView.findViewById(id);
      if (vetClinicButton == null) {
        break missingId;
      }

      id = R.id.vet_clinic_name;
      TextInputEditText vetClinicName = rootView.findViewById(id);
      if (vetClinicName == null) {
        break missingId;
      }

      id = R.id.vet_clinic_name_container;
      TextInputLayout vetClinicNameContainer = rootView.findViewById(id);
      if (vetClinicNameContainer == null) {
        break missingId;
      }

      id = R.id.vet_clinic_phone;
      TextInputEditText vetClinicPhone = rootView.findViewById(id);
      if (vetClinicPhone == null) {
        break missingId;
      }

      id = R.id.vet_clinic_phone_container;
      TextInputLayout vetClinicPhoneContainer = rootView.findViewById(id);
      if (vetClinicPhoneContainer == null) {
        break missingId;
      }

      // The cast demands a ScrollView root; any other type throws ClassCastException even though
      // every lookup succeeded.
      return new FragmentVetClinicBinding((ScrollView) rootView, progress, vetClinicAddress,
          vetClinicAddressClick, vetClinicAddressContainer, vetClinicButton, vetClinicName,
          vetClinicNameContainer, vetClinicPhone, vetClinicPhoneContainer);
    }
    // Resolves the id to its resource name, e.g. com.zenbebex.android:id/vet_clinic_phone, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, and so from both inflate overloads, stopping setup before a holder exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
