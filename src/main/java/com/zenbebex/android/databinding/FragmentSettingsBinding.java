/*
 * Binds the settings layout, a ScrollView root with four FrameLayout entries, to final typed
 * fields. inflate loads the layout and passes its root to bind, which resolves the four ids in
 * order and builds the holder only when all are found; otherwise it throws, naming the first
 * absent id.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbebex.android.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout settingsItemContact;

  @NonNull
  public final FrameLayout settingsItemLogout;

  @NonNull
  public final FrameLayout settingsItemNotifications;

  @NonNull
  public final FrameLayout settingsItemProfile;

  /**
   * Private, so bind is the only way to build an instance, and no field can be null.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout settingsItemContact, @NonNull FrameLayout settingsItemLogout,
      @NonNull FrameLayout settingsItemNotifications,
      @NonNull FrameLayout settingsItemProfile) {
    this.rootView = rootView;
    this.settingsItemContact = settingsItemContact;
    this.settingsItemLogout = settingsItemLogout;
    this.settingsItemNotifications = settingsItemNotifications;
    this.settingsItemProfile = settingsItemProfile;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the inflated ScrollView rather than parent; attaching,
    // when asked, is done by addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If settings_item_logout is missing, id holds R.id.settings_item_logout at the break, so the
    // message names it even when later ids are also missing.
    missingId: {
      id = R.id.settings_item_contact;
      FrameLayout settingsItemContact = rootView.findViewById(id);
      if (settingsItemContact == null) {
        break missingId;
      }

      id = R.id.settings_item_logout;
      FrameLayout settingsItemLogout = rootView.findViewById(id);
      if (settingsItemLogout == null) {
        break missingId;
      }

      id = R.id.settings_item_notifications;
      FrameLayout settingsItemNotifications = rootView.findViewById(id);
      if (settingsItemNotifications == null) {
        break missingId;
      }

      id = R.id.settings_item_profile;
      FrameLayout settingsItemProfile = rootView.findViewById(id);
      if (settingsItemProfile == null) {
        break missingId;
      }

      // Requires rootView itself to be a ScrollView; any other root type throws ClassCastException
      // here, after all lookups have succeeded.
      return new FragmentSettingsBinding((ScrollView) rootView, settingsItemContact,
          settingsItemLogout, settingsItemNotifications, settingsItemProfile);
    }
    // Turns id into a name such as com.zenbebex.android:id/settings_item_logout for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
