/*
 * Binds the item_mr_input layout, a FrameLayout wrapping a Material TextInputLayout and its
 * TextInputEditText, so callers can reach the field and its outer layout directly. Both inflate
 * overloads lead into bind, which looks up the edit text first and the layout second. If one is
 * missing, bind throws a NullPointerException naming the first id it could not find.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenbebex.android.R;

public final class ItemMrInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputFieldContainer;

  private ItemMrInputBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText inputField, @NonNull TextInputLayout inputFieldContainer) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.inputFieldContainer = inputFieldContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMrInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMrInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives matching layout parameters. Attaching happens
    // below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mr_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMrInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error naming its id.
    int id;
    missingId: {
      id = R.id.input_field;
      TextInputEditText inputField = rootView.findViewById(id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.input_field_container;
      TextInputLayout inputFieldContainer = rootView.findViewById(id);
      if (inputFieldContainer == null) {
        break missingId;
      }

      // Only the root is cast on this line. A child whose real type differs from its field's type
      // fails earlier, at its own assignment, with a ClassCastException.
      return new ItemMrInputBinding((FrameLayout) rootView, inputField, inputFieldContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
