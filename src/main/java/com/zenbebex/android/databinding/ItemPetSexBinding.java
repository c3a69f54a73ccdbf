/*
 * Binds the item_pet_sex layout, a LinearLayoutCompat root containing two text views with the ids
 * pet_sex_female and pet_sex_male. bind casts the root to use as the container and then requires
 * both text views. If one is missing, it throws a NullPointerException naming the first one not
 * found.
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

public final class ItemPetSexBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat petSexContainer;

  @NonNull
  public final TextView petSexFemale;

  @NonNull
  public final TextView petSexMale;

  private ItemPetSexBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat petSexContainer, @NonNull TextView petSexFemale,
      @NonNull TextView petSexMale) {
    this.rootView = rootView;
    this.petSexContainer = petSexContainer;
    this.petSexFemale = petSexFemale;
    this.petSexMale = petSexMale;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPetSexBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent, so the root is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pet_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetSexBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error naming its id.
    int id;
    missingId: {
      // The container is the root cast, not a lookup, so a root of the wrong type fails here with
      // a ClassCastException before either text view is checked.
      LinearLayoutCompat petSexContainer = (LinearLayoutCompat) rootView;

      id = R.id.pet_sex_female;
      TextView petSexFemale = rootView.findViewById(id);
      if (petSexFemale == null) {
        break missingId;
      }

      id = R.id.pet_sex_male;
      TextView petSexMale = rootView.findViewById(id);
      if (petSexMale == null) {
        break missingId;
      }

      return new ItemPetSexBinding((LinearLayoutCompat) rootView, petSexContainer, petSexFemale,
          petSexMale);
    }
    // If pet_sex_female is present and pet_sex_male is absent, id still holds pet_sex_male's value
    // from the last assignment, and this line turns it into that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
