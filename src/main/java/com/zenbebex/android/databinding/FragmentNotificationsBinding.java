/*
 * Binds the notifications layout, rooted at a FrameLayout, to typed fields for two SwitchCompat
 * toggles, two FrameLayout items and one TextView. Both inflate overloads build the view tree and
 * then call bind, so they share its failure behaviour. bind looks up each id in a fixed order
 * within the root; if all are found it builds an instance with every field non-null, and at the
 * first miss it throws a NullPointerException carrying that id's resource name.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.zenbebex.android.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot; it is the view bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as SwitchCompat, so a view under this id that is not a SwitchCompat or a subclass of it
   * fails the implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final SwitchCompat notificationItemEmailNotificationsSwitch;

  @NonNull
  public final SwitchCompat notificationItemInjectionAgendaSwitch;

  @NonNull
  public final FrameLayout settingsItemProfile;

  @NonNull
  public final FrameLayout settingsItemProfileEmailNotifications;

  @NonNull
  public final TextView settingsItemProfileEmailNotificationsDescr;

  /**
   * Private, so bind is the only caller, and it supplies a non-null view for every parameter.
   */
  private FragmentNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat notificationItemEmailNotificationsSwitch,
      @NonNull SwitchCompat notificationItemInjectionAgendaSwitch,
      @NonNull FrameLayout settingsItemProfile,
      @NonNull FrameLayout settingsItemProfileEmailNotifications,
      @NonNull TextView settingsItemProfileEmailNotificationsDescr) {
    this.rootView = rootView;
    this.notificationItemEmailNotificationsSwitch = notificationItemEmailNotificationsSwitch;
    this.notificationItemInjectionAgendaSwitch = notificationItemInjectionAgendaSwitch;
    this.settingsItemProfile = settingsItemProfile;
    this.settingsItemProfileEmailNotifications = settingsItemProfileEmailNotifications;
    this.settingsItemProfileEmailNotificationsDescr = settingsItemProfileEmailNotificationsDescr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size layout params here; the actual attach is the addView below,
    // which throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported after the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id just tried; only a
    // complete set of views reaches the return.
    missingId: {
      // Lookups follow this order, so with several views missing only the first in the sequence is
      // named in the message.
      id = R.id.notification_item_email_notifications_switch;
      SwitchCompat notificationItemEmailNotificationsSwitch = rootView.findViewById(id);
      if (notificationItemEmailNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.notification_item_injection_agenda_switch;
      SwitchCompat notificationItemInjectionAgendaSwitch = rootView.findViewById(id);
      if (notificationItemInjectionAgendaSwitch == null) {
        break missingId;
      }

      id = R.id.settings_item_profile;
      FrameLayout settingsItemProfile = rootView.findViewById(id);
      if (settingsItemProfile == null) {
        break missingId;
      }

      id = R.id.settings_item_profile_email_notifications;
      FrameLayout settingsItemProfileEmailNotifications = rootView.findViewById(id);
      if (settingsItemProfileEmailNotifications == null) {
        break missingId;
      }

      id = R.id.settings_item_profile_email_notifications_descr;
      TextView settingsItemProfileEmailNotificationsDescr = rootView.findViewById(id);
      if (settingsItemProfileEmailNotificationsDescr == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only after all five lookups succeed, so a root of another
      // type throws ClassCastException here instead of the missing-view error.
      return new FragmentNotificationsBinding((FrameLayout) rootView,
          notificationItemEmailNotificationsSwitch, notificationItemInjectionAgendaSwitch,
          settingsItemProfile, settingsItemProfileEmailNotifications,
          settingsItemProfileEmailNotificationsDescr);
    }
    // Reached only through a break, so id is always assigned; getResourceName gives the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
