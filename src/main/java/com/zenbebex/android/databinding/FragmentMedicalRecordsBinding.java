/*
 * Binds the medical records list layout, whose root is a CoordinatorLayout, to typed fields for
 * its add button, empty-state views and RecyclerView. Both inflate overloads create the root and
 * delegate to bind, which looks up each child by id and builds the instance only when all five are
 * present. Otherwise it throws a NullPointerException naming the first missing id. The root is
 * exposed twice, through getRoot and through mainContent.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenbebex.android.R;

public final class FragmentMedicalRecordsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView: bind stores the root itself here instead of looking up a child, so
   * this field can never be the missing one.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FloatingActionButton medicalRecordAddFab;

  @NonNull
  public final FrameLayout medicalRecordEmptyView;

  @NonNull
  public final RecyclerView medicalRecordRecycler;

  @NonNull
  public final ImageView petsEmptyViewImage;

  @NonNull
  public final TextView petsEmptyViewText;

  /**
   * Private, so only bind creates instances, and it passes the root as both of the first two
   * arguments.
   */
  private FragmentMedicalRecordsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mainContent, @NonNull FloatingActionButton medicalRecordAddFab,
      @NonNull FrameLayout medicalRecordEmptyView, @NonNull RecyclerView medicalRecordRecycler,
      @NonNull ImageView petsEmptyViewImage, @NonNull TextView petsEmptyViewText) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.medicalRecordAddFab = medicalRecordAddFab;
    this.medicalRecordEmptyView = medicalRecordEmptyView;
    this.medicalRecordRecycler = medicalRecordRecycler;
    this.petsEmptyViewImage = petsEmptyViewImage;
    this.petsEmptyViewText = petsEmptyViewText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedicalRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedicalRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens through the addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_medical_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedicalRecordsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException straight away, ahead of every missing-view check.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.medical_record_add_fab;
      FloatingActionButton medicalRecordAddFab = rootView.findViewById(id);
      if (medicalRecordAddFab == null) {
        break missingId;
      }

      id = R.id.medical_record_empty_view;
      FrameLayout medicalRecordEmptyView = rootView.findViewById(id);
      if (medicalRecordEmptyView == null) {
        break missingId;
      }

      id = R.id.medical_record_recycler;
      RecyclerView medicalRecordRecycler = rootView.findViewById(id);
      if (medicalRecordRecycler == null) {
        break missingId;
      }

      // The pets_empty_view_* ids are resolved like every other id, only within this root's
      // subtree.
      id = R.id.pets_empty_view_image;
      ImageView petsEmptyViewImage = rootView.findViewById(id);
      if (petsEmptyViewImage == null) {
        break missingId;
      }

      id = R.id.pets_empty_view_text;
      TextView petsEmptyViewText = rootView.findViewById(id);
      if (petsEmptyViewText == null) {
        break missingId;
      }

      return new FragmentMedicalRecordsBinding((CoordinatorLayout) rootView, mainContent,
          medicalRecordAddFab, medicalRecordEmptyView, medicalRecordRecycler, petsEmptyViewImage,
          petsEmptyViewText);
    }
    // id holds the id that was not found, because each failed check breaks before id is
    // reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
