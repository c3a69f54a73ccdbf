/*
 * Gives typed, non-null references to the views of the profile layout, whose root is a
 * FrameLayout. Each inflate overload loads the layout and hands its root to bind. bind resolves
 * thirteen child ids in a fixed order and either builds the holder or throws, naming the first id
 * it could not find. Every field is final and set once by the private constructor, so a holder
 * stays tied to the tree it was bound to, and a freshly inflated tree needs a new bind call.
 * getRoot gives the view that the caller displays.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenbebex.android.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, whose FrameLayout return type narrows the View
   * that ViewBinding declares.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText profileAddress;

  /**
   * Declared as plain View rather than a widget type, so the lookup in bind accepts any view
   * carrying this id.
   */
  @NonNull
  public final View profileAddressClick;

  @NonNull
  public final TextInputLayout profileAddressContainer;

  @NonNull
  public final MaterialButton profileButton;

  @NonNull
  public final TextInputEditText profileCountry;

  @NonNull
  public final TextInputLayout profileCountryContainer;

  @NonNull
  public final TextInputEditText profileEmail;

  @NonNull
  public final TextInputLayout profileEmailContainer;

  @NonNull
  public final TextInputEditText profileFullname;

  @NonNull
  public final TextInputLayout profileFullnameContainer;

  @NonNull
  public final TextInputEditText profilePhone;

  @NonNull
  public final TextInputLayout profilePhoneContainer;

  @NonNull
  public final TextView settingsItemRemoveProfile;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor stores them without checking.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText profileAddress, @NonNull View profileAddressClick,
      @NonNull TextInputLayout profileAddressContainer, @NonNull MaterialButton profileButton,
      @NonNull TextInputEditText profileCountry,
      @NonNull TextInputLayout profileCountryContainer, @NonNull TextInputEditText profileEmail,
      @NonNull TextInputLayout profileEmailContainer, @NonNull TextInputEditText profileFullname,
      @NonNull TextInputLayout profileFullnameContainer, @NonNull TextInputEditText profilePhone,
      @NonNull TextInputLayout profilePhoneContainer,
      @NonNull TextView settingsItemRemoveProfile) {
    this.rootView = rootView;
    this.profileAddress = profileAddress;
    this.profileAddressClick = profileAddressClick;
    this.profileAddressContainer = profileAddressContainer;
    this.profileButton = profileButton;
    this.profileCountry = profileCountry;
    this.profileCountryContainer = profileCountryContainer;
    this.profileEmail = profileEmail;
    this.profileEmailContainer = profileEmailContainer;
    this.profileFullname = profileFullname;
    this.profileFullnameContainer = profileFullnameContainer;
    this.profilePhone = profilePhone;
    this.profilePhoneContainer = profilePhoneContainer;
    this.settingsItemRemoveProfile = settingsItemRemoveProfile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so nothing is attached and the root gets no layout params from a
   * container; the caller adds getRoot to its own parent.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout root instead of parent,
    // and that root is the view bind needs; a non-null parent still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, so any tree holding these ids passes the
   * lookups, but the final cast also requires rootView itself to be a FrameLayout, or a
   * ClassCastException is thrown.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if the first three lookups succeed and profile_button is absent, the break
    // leaves id set to R.id.profile_button and the remaining nine lookups are skipped.
    missingId: {
      id = R.id.profile_address;
      TextInputEditText profileAddress = rootView.findViewById(id);
      if (profileAddress == null) {
        break missingId;
      }

      id = R.id.profile_address_click;
      View profileAddressClick = rootView.findViewById(id);
      if (profileAddressClick == null) {
        break missingId;
      }

      id = R.id.profile_address_container;
      TextInputLayout profileAddressContainer = rootView.findViewById(id);
      if (profileAddressContainer == null) {
        break missingId;
      }

      id = R.id.profile_button;
      MaterialButton profileButton = rootView.findViewById(id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.profile_country;
      TextInputEditText profileCountry = rootView.findViewById(id);
      if (profileCountry == null) {
        break missingId;
      }

      id = R.id.profile_country_container;
      TextInputLayout profileCountryContainer = rootView.findViewById(id);
      if (profileCountryContainer == null) {
        break missingId;
      }

      id = R.id.profile_email;
      TextInputEditText profileEmail = rootView.findViewById(id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profile_email_container;
      TextInputLayout profileEmailContainer = rootView.findViewById(id);
      if (profileEmailContainer == null) {
        break missingId;
      }

      id = R.id.profile_fullname;
      TextInputEditText profileFullname = rootView.findViewById(id);
      if (profileFullname == null) {
        break missingId;
      }

      id = R.id.profile_fullname_container;
      TextInputLayout profileFullnameContainer = rootView.findViewById(id);
      if (profileFullnameContainer == null) {
        break missingId;
      }

      id = R.id.profile_phone;
      TextInputEditText profilePhone = rootView.findViewById(id);
      if (profilePhone == null) {
        break missingId;
      }

      id = R.id.profile_phone_container;
      TextInputLayout profilePhoneContainer = rootView.findViewById(id);
      if (profilePhoneContainer == null) {
        break missingId;
      }

      id = R.id.settings_item_remove_profile;
      TextView settingsItemRemoveProfile = rootView.findViewById(id);
      if (settingsItemRemoveProfile == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null, so every field of the new holder
      // is set.
      return new FragmentProfileBinding((FrameLayout) rootView, profileAddress, profileAddressClick,
          profileAddressContainer, profileButton, profileCountry, profileCountryContainer,
          profileEmail, profileEmailContainer, profileFullname, profileFullnameContainer,
          profilePhone, profilePhoneContainer, settingsItemRemoveProfile);
    }
    // Turns the numeric id into its resource name so the message names the view, e.g.
    // com.zenbebex.android:id/profile_phone rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception escapes bind and both inflate overloads, so a layout lacking any of these ids
    // fails at once instead of yielding a holder with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
