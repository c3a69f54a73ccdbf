/*
 * Binds the item_mr_spinner_list layout, which is a single TextView that is both the root and the
 * exposed list item. bind does no id lookups: it only rejects a null view and casts the view it
 * gets.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbebex.android.R;

public final class ItemMrSpinnerListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView mrSpinnerListItem;

  private ItemMrSpinnerListBinding(@NonNull TextView rootView,
      @NonNull TextView mrSpinnerListItem) {
    this.rootView = rootView;
    this.mrSpinnerListItem = mrSpinnerListItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMrSpinnerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMrSpinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mr_spinner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMrSpinnerListBinding bind(@NonNull View rootView) {
    // bind can fail in two ways. A null root raises a NullPointerException with the message
    // rootView, and a root that is not a TextView fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mrSpinnerListItem and the root are the same object.
    TextView mrSpinnerListItem = (TextView) rootView;

    return new ItemMrSpinnerListBinding((TextView) rootView, mrSpinnerListItem);
  }
}
