/*
 * Gives typed access to the medical-record add layout: a button, a LinearLayoutCompat container
 * and a progress bar, under a ScrollView root. inflate builds the tree and hands it to bind, which
 * looks up the three views in order and throws if any is missing.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.zenbebex.android.R;

public final class FragmentMedicalRecordAddBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton mrAddButton;

  /**
   * Only the container itself is looked up; its children are not bound here, so code that fills or
   * reads them has to go through this view.
   */
  @NonNull
  public final LinearLayoutCompat mrAddFieldsContainer;

  @NonNull
  public final ProgressBar progress;

  private FragmentMedicalRecordAddBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton mrAddButton, @NonNull LinearLayoutCompat mrAddFieldsContainer,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.mrAddButton = mrAddButton;
    this.mrAddFieldsContainer = mrAddFieldsContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedicalRecordAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedicalRecordAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_medical_record_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedicalRecordAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mr_add_button;
      MaterialButton mrAddButton = rootView.findViewById(id);
      if (mrAddButton == null) {
        break missingId;
      }

      id = R.id.mr_add_fields_container;
      LinearLayoutCompat mrAddFieldsContainer = rootView.findViewById(id);
      if (mrAddFieldsContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type surfaces as ClassCastException only
      // after all three lookups pass.
      return new FragmentMedicalRecordAddBinding((ScrollView) rootView, mrAddButton,
          mrAddFieldsContainer, progress);
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException in place
    // of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
