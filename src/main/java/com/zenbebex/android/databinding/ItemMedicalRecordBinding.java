/*
 * Holds typed references to the views of the item_medical_record layout, so callers can reach the
 * caption and subcaption text views without looking them up again. Either inflate overload creates
 * the layout and passes its root to bind, which finds each child by id and builds the binding.
 * bind can also be called on its own, with a view already inflated from this layout. If a child is
 * missing, bind stops with a NullPointerException.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenbebex.android.R;

public final class ItemMedicalRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView medicalRecordCaption;

  @NonNull
  public final LinearLayoutCompat medicalRecordContainer;

  @NonNull
  public final TextView medicalRecordSubcaption;

  private ItemMedicalRecordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView medicalRecordCaption, @NonNull LinearLayoutCompat medicalRecordContainer,
      @NonNull TextView medicalRecordSubcaption) {
    this.rootView = rootView;
    this.medicalRecordCaption = medicalRecordCaption;
    this.medicalRecordContainer = medicalRecordContainer;
    this.medicalRecordSubcaption = medicalRecordSubcaption;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedicalRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicalRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout parameters for the
    // parent's type without adding the view yet. The view is added below only when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_medical_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedicalRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error naming its id.
    int id;
    missingId: {
      id = R.id.medical_record_caption;
      TextView medicalRecordCaption = rootView.findViewById(id);
      if (medicalRecordCaption == null) {
        break missingId;
      }

      // The container is the root view itself, cast rather than looked up, so
      // medicalRecordContainer and getRoot() return the same object. A root that is not a
      // LinearLayoutCompat fails here with a ClassCastException.
      LinearLayoutCompat medicalRecordContainer = (LinearLayoutCompat) rootView;

      id = R.id.medical_record_subcaption;
      TextView medicalRecordSubcaption = rootView.findViewById(id);
      if (medicalRecordSubcaption == null) {
        break missingId;
      }

      return new ItemMedicalRecordBinding((LinearLayoutCompat) rootView, medicalRecordCaption,
          medicalRecordContainer, medicalRecordSubcaption);
    }
    // id still holds the value assigned just before the break, so the message names the first
    // child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
