/*
 * Binds the owner's data form layout, rooted at a ScrollView, to typed fields: three text input
 * fields each with its own TextInputLayout wrapper, a button, an icon, a progress bar and one
 * plain View. Both inflate overloads create the view tree and hand it to bind, which looks up
 * every field by id inside the root. Only when all ten views are found does bind build the
 * instance, so no field is ever null. The first id that is not found ends the lookups and is named
 * in a NullPointerException.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenbebex.android.R;

public final class FragmentOwnersDataBinding implements ViewBinding {
  /**
   * Root of the form, returned by getRoot; it is the view bind received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The edit field and its surrounding TextInputLayout are bound as separate fields, and each must
   * exist under its own id for bind to succeed.
   */
  @NonNull
  public final TextInputEditText ownDataAddress;

  /**
   * Typed only as View, so a view of any class under this id satisfies bind, and callers get just
   * the base View API on it.
   */
  @NonNull
  public final View ownDataAddressClick;

  @NonNull
  public final TextInputLayout ownDataAddressContainer;

  @NonNull
  public final MaterialButton ownDataButton;

  @NonNull
  public final TextInputEditText ownDataCountry;

  @NonNull
  public final TextInputLayout ownDataCountryContainer;

  @NonNull
  public final ImageView ownDataIcon;

  @NonNull
  public final TextInputEditText ownDataPhone;

  @NonNull
  public final TextInputLayout ownDataPhoneContainer;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so only bind creates instances, passing a found, non-null view for every parameter.
   */
  private FragmentOwnersDataBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText ownDataAddress, @NonNull View ownDataAddressClick,
      @NonNull TextInputLayout ownDataAddressContainer, @NonNull MaterialButton ownDataButton,
      @NonNull TextInputEditText ownDataCountry,
      @NonNull TextInputLayout ownDataCountryContainer, @NonNull ImageView ownDataIcon,
      @NonNull TextInputEditText ownDataPhone, @NonNull TextInputLayout ownDataPhoneContainer,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.ownDataAddress = ownDataAddress;
    this.ownDataAddressClick = ownDataAddressClick;
    this.ownDataAddressContainer = ownDataAddressContainer;
    this.ownDataButton = ownDataButton;
    this.ownDataCountry = ownDataCountry;
    this.ownDataCountryContainer = ownDataCountryContainer;
    this.ownDataIcon = ownDataIcon;
    this.ownDataPhone = ownDataPhone;
    this.ownDataPhoneContainer = ownDataPhoneContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOwnersDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached; the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOwnersDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only shapes the root's layout params; attaching
    // is the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_owners_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOwnersDataBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labeled block sends every failed lookup to the error code below with id still holding
    // the id that failed; a full set of views returns from inside the block.
    missingId: {
      id = R.id.own_data_address;
      // The result is cast to TextInputEditText at this assignment, so a view of another class
      // under this id throws ClassCastException instead of taking the break.
      TextInputEditText ownDataAddress = rootView.findViewById(id);
      if (ownDataAddress == null) {
        break missingId;
      }

      id = R.id.own_data_address_click;
      View ownDataAddressClick = rootView.findViewById(id);
      if (ownDataAddressClick == null) {
        break missingId;
      }

      id = R.id.own_data_address_container;
      TextInputLayout ownDataAddressContainer = rootView.findViewById(id);
      if (ownDataAddressContainer == null) {
        break missingId;
      }

      id = R.id.own_data_button;
      MaterialButton ownDataButton = rootView.findViewById(id);
      if (ownDataButton == null) {
        break missingId;
      }

      id = R.id.own_data_country;
      TextInputEditText ownDataCountry = rootView.findViewById(id);
      if (ownDataCountry == null) {
        break missingId;
      }

      id = R.id.own_data_country_container;
      TextInputLayout ownDataCountryContainer = rootView.findViewById(id);
      if (ownDataCountryContainer == null) {
        break missingId;
      }

      id = R.id.own_data_icon;
      ImageView ownDataIcon = rootView.findViewById(id);
      if (ownDataIcon == null) {
        break missingId;
      }

      id = R.id.own_data_phone;
      TextInputEditText ownDataPhone = rootView.findViewById(id);
      if (ownDataPhone == null) {
        break missingId;
      }

      id = R.id.own_data_phone_container;
      TextInputLayout ownDataPhoneContainer = rootView.findViewById(id);
      if (ownDataPhoneContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      // The progress id is searched only in this root's subtree, so a view with the same id in
      // another layout cannot be bound here.
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all ten lookups succeed, so a root of another type
      // fails here with ClassCastException rather than with the missing-view message.
      return new FragmentOwnersDataBinding((ScrollView) rootView, ownDataAddress, ownDataAddressClick,
          ownDataAddressContainer, ownDataButton, ownDataCountry, ownDataCountryContainer,
          ownDataIcon, ownDataPhone, ownDataPhoneContainer, progress);
    }
    // id is always assigned when this line runs, because only a break reaches it; the message
    // carries the name in package:type/name form, for example one ending in id/own_data_phone when
    // that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
