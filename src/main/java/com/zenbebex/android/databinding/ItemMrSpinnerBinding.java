/*
 * Binds the item_mr_spinner layout, whose LinearLayoutCompat root holds two TextInputLayout
 * wrappers, one TextInputEditText and one MaterialAutoCompleteTextView. The inflate overloads
 * build the tree and call bind. bind finds the four children by id in the order container, field,
 * field container, view, then stores them with the root in final fields. Every lookup is required,
 * so a layout variant that drops any one of these views cannot be bound and raises a
 * NullPointerException naming that id.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenbebex.android.R;

public final class ItemMrSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputLayout mrSpinnerContainer;

  @NonNull
  public final TextInputEditText mrSpinnerField;

  @NonNull
  public final TextInputLayout mrSpinnerFieldContainer;

  @NonNull
  public final MaterialAutoCompleteTextView mrSpinnerView;

  private ItemMrSpinnerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputLayout mrSpinnerContainer, @NonNull TextInputEditText mrSpinnerField,
      @NonNull TextInputLayout mrSpinnerFieldContainer,
      @NonNull MaterialAutoCompleteTextView mrSpinnerView) {
    this.rootView = rootView;
    this.mrSpinnerContainer = mrSpinnerContainer;
    this.mrSpinnerField = mrSpinnerField;
    this.mrSpinnerFieldContainer = mrSpinnerFieldContainer;
    this.mrSpinnerView = mrSpinnerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMrSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMrSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root layout parameters suited to
    // the parent. Attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.item_mr_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMrSpinnerBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error naming its id.
    int id;
    // The lookups stop at the first null. If both mr_spinner_field and mr_spinner_view are absent,
    // the message names only mr_spinner_field.
    missingId: {
      id = R.id.mr_spinner_container;
      TextInputLayout mrSpinnerContainer = rootView.findViewById(id);
      if (mrSpinnerContainer == null) {
        break missingId;
      }

      id = R.id.mr_spinner_field;
      TextInputEditText mrSpinnerField = rootView.findViewById(id);
      if (mrSpinnerField == null) {
        break missingId;
      }

      id = R.id.mr_spinner_field_container;
      TextInputLayout mrSpinnerFieldContainer = rootView.findViewById(id);
      if (mrSpinnerFieldContainer == null) {
        break missingId;
      }

      id = R.id.mr_spinner_view;
      MaterialAutoCompleteTextView mrSpinnerView = rootView.findViewById(id);
      if (mrSpinnerView == null) {
        break missingId;
      }

      // Only the root is cast here, so the layout's top element must be a LinearLayoutCompat or
      // this line throws a ClassCastException.
      return new ItemMrSpinnerBinding((LinearLayoutCompat) rootView, mrSpinnerContainer,
          mrSpinnerField, mrSpinnerFieldContainer, mrSpinnerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
