/*
 * Binds the item_pet layout: a ConstraintLayout root with an image, a name text view and a plain
 * View under the id helper. bind looks up helper first, casts the root for the container, then
 * finds the image and the name. So a missing helper is reported before anything else.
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

public final class ItemPetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as View, so any view class placed under the helper id passes the lookup
   * without a ClassCastException.
   */
  @NonNull
  public final View helper;

  @NonNull
  public final ConstraintLayout petContainer;

  @NonNull
  public final ImageView petImage;

  @NonNull
  public final TextView petName;

  private ItemPetBinding(@NonNull ConstraintLayout rootView, @NonNull View helper,
      @NonNull ConstraintLayout petContainer, @NonNull ImageView petImage,
      @NonNull TextView petName) {
    this.rootView = rootView;
    this.helper = helper;
    this.petContainer = petContainer;
    this.petImage = petImage;
    this.petName = petName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout parameters for that
    // parent. attachToParent true then adds it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error naming its id.
    int id;
    missingId: {
      id = R.id.helper;
      View helper = rootView.findViewById(id);
      if (helper == null) {
        break missingId;
      }

      // Unlike the other children, the container is not looked up. It is the root itself, so
      // petContainer and getRoot() are the same object.
      ConstraintLayout petContainer = (ConstraintLayout) rootView;

      id = R.id.pet_image;
      ImageView petImage = rootView.findViewById(id);
      if (petImage == null) {
        break missingId;
      }

      id = R.id.pet_name;
      TextView petName = rootView.findViewById(id);
      if (petName == null) {
        break missingId;
      }

      return new ItemPetBinding((ConstraintLayout) rootView, helper, petContainer, petImage,
          petName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
