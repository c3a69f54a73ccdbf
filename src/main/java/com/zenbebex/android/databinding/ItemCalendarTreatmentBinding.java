/*
 * Binds the calendar treatment item, whose FrameLayout root is itself the bound child, so bind
 * performs no id lookups.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbebex.android.R;

public final class ItemCalendarTreatmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout treatClickContainer;

  private ItemCalendarTreatmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout treatClickContainer) {
    this.rootView = rootView;
    this.treatClickContainer = treatClickContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarTreatmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarTreatmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_calendar_treatment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarTreatmentBinding bind(@NonNull View rootView) {
    // An explicit null check, as the annotation does not reject null on its own.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The click container is the root view itself, so treatClickContainer and getRoot() return the
    // same object, and a listener set on one is set on both.
    FrameLayout treatClickContainer = (FrameLayout) rootView;

    // A root that is not a FrameLayout fails the earlier cast with ClassCastException.
    return new ItemCalendarTreatmentBinding((FrameLayout) rootView, treatClickContainer);
  }
}
