/*
 * Binds the item_next_treatment layout, a ConstraintLayout holding a title, a text view and two
 * image views. bind uses the root as the container. It then finds the two images, the text and the
 * title by id, in that order, before building a binding whose fields never change. The two inflate
 * overloads differ only in whether a parent supplies layout parameters and receives the new view.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenbebex.android.R;

public final class ItemNextTreatmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout nextTreatContainer;

  @NonNull
  public final ImageView nextTreatIconCalendar;

  @NonNull
  public final ImageView nextTreatIconInfo;

  @NonNull
  public final TextView nextTreatText;

  @NonNull
  public final TextView nextTreatTitle;

  private ItemNextTreatmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout nextTreatContainer, @NonNull ImageView nextTreatIconCalendar,
      @NonNull ImageView nextTreatIconInfo, @NonNull TextView nextTreatText,
      @NonNull TextView nextTreatTitle) {
    this.rootView = rootView;
    this.nextTreatContainer = nextTreatContainer;
    this.nextTreatIconCalendar = nextTreatIconCalendar;
    this.nextTreatIconInfo = nextTreatIconInfo;
    this.nextTreatText = nextTreatText;
    this.nextTreatTitle = nextTreatTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNextTreatmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNextTreatmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false sizes the root for that parent without adding it.
    // addView then attaches it only when asked, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_next_treatment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNextTreatmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error naming its id.
    int id;
    missingId: {
      // The container is the root cast to ConstraintLayout before any lookup. A root of another
      // type throws a ClassCastException before any missing-child check runs.
      ConstraintLayout nextTreatContainer = (ConstraintLayout) rootView;

      id = R.id.next_treat_icon_calendar;
      ImageView nextTreatIconCalendar = rootView.findViewById(id);
      if (nextTreatIconCalendar == null) {
        break missingId;
      }

      id = R.id.next_treat_icon_info;
      ImageView nextTreatIconInfo = rootView.findViewById(id);
      if (nextTreatIconInfo == null) {
        break missingId;
      }

      id = R.id.next_treat_text;
      TextView nextTreatText = rootView.findViewById(id);
      if (nextTreatText == null) {
        break missingId;
      }

      id = R.id.next_treat_title;
      TextView nextTreatTitle = rootView.findViewById(id);
      if (nextTreatTitle == null) {
        break missingId;
      }

      // nextTreatContainer and the root refer to the same view.
      return new ItemNextTreatmentBinding((ConstraintLayout) rootView, nextTreatContainer,
          nextTreatIconCalendar, nextTreatIconInfo, nextTreatText, nextTreatTitle);
    }
    // getResourceName turns the stored id into its resource name, so a missing next_treat_text
    // gives a message ending in next_treat_text rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
