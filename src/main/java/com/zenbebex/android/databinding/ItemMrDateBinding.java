/*
 * Binds the item_mr_date layout, a LinearLayoutCompat row with a title and a value text view, to a
 * small holder whose fields never change. inflate creates the row and hands it to bind, which
 * finds both text views below the root. If either is missing, bind throws a NullPointerException
 * naming the id it could not find.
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

public final class ItemMrDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView mrDateTitle;

  @NonNull
  public final TextView mrDateValue;

  private ItemMrDateBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView mrDateTitle,
      @NonNull TextView mrDateValue) {
    this.rootView = rootView;
    this.mrDateTitle = mrDateTitle;
    this.mrDateValue = mrDateValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMrDateBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates without a parent, so the root gets no layout parameters from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMrDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mr_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMrDateBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error naming its id.
    int id;
    missingId: {
      id = R.id.mr_date_title;
      TextView mrDateTitle = rootView.findViewById(id);
      if (mrDateTitle == null) {
        break missingId;
      }

      id = R.id.mr_date_value;
      TextView mrDateValue = rootView.findViewById(id);
      if (mrDateValue == null) {
        break missingId;
      }

      // Both children have been found by this point. The root cast needs the layout's top element
      // to be a LinearLayoutCompat.
      return new ItemMrDateBinding((LinearLayoutCompat) rootView, mrDateTitle, mrDateValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
