/*
 * Wraps the item_mr_checkbox layout, whose ConstraintLayout root holds a title, a caption and a
 * SwitchMaterial, and exposes each as a final public field. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up the three children in the order caption, switch,
 * title before it builds the binding. Once built, a binding does not change and stays tied to the
 * one view tree it was made from.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenbebex.android.R;

public final class ItemMrCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mrCheckboxCaption;

  @NonNull
  public final SwitchMaterial mrCheckboxCh;

  @NonNull
  public final TextView mrCheckboxTitle;

  private ItemMrCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mrCheckboxCaption, @NonNull SwitchMaterial mrCheckboxCh,
      @NonNull TextView mrCheckboxTitle) {
    this.rootView = rootView;
    this.mrCheckboxCaption = mrCheckboxCaption;
    this.mrCheckboxCh = mrCheckboxCh;
    this.mrCheckboxTitle = mrCheckboxTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMrCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMrCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only to get layout parameters, so the new view stays detached until
    // the explicit addView call. When attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.item_mr_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMrCheckboxBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error naming its id.
    int id;
    // The checks run in a fixed order, so when several children are absent the exception names the
    // first one in that order. For example, it names the caption even if the switch is missing
    // too.
    missingId: {
      id = R.id.mr_checkbox_caption;
      TextView mrCheckboxCaption = rootView.findViewById(id);
      if (mrCheckboxCaption == null) {
        break missingId;
      }

      id = R.id.mr_checkbox_ch;
      SwitchMaterial mrCheckboxCh = rootView.findViewById(id);
      if (mrCheckboxCh == null) {
        break missingId;
      }

      id = R.id.mr_checkbox_title;
      TextView mrCheckboxTitle = rootView.findViewById(id);
      if (mrCheckboxTitle == null) {
        break missingId;
      }

      // The root is cast, not searched, so the layout's top element must be a ConstraintLayout.
      return new ItemMrCheckboxBinding((ConstraintLayout) rootView, mrCheckboxCaption, mrCheckboxCh,
          mrCheckboxTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
