/*
 * Gives typed access to the item_mr_file layout: a FrameLayout root holding an icon, a clear
 * image, and name and size text views. Inflation goes through bind, which finds the four children
 * one by one and uses the root itself as the container. It then keeps every reference in a final
 * field.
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
import androidx.viewbinding.ViewBinding;

import com.zenbebex.android.R;

public final class ItemMrFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mrFileClear;

  @NonNull
  public final FrameLayout mrFileContainer;

  @NonNull
  public final ImageView mrFileIcon;

  @NonNull
  public final TextView mrFileName;

  @NonNull
  public final TextView mrFileSize;

  private ItemMrFileBinding(@NonNull FrameLayout rootView, @NonNull ImageView mrFileClear,
      @NonNull FrameLayout mrFileContainer, @NonNull ImageView mrFileIcon,
      @NonNull TextView mrFileName, @NonNull TextView mrFileSize) {
    this.rootView = rootView;
    this.mrFileClear = mrFileClear;
    this.mrFileContainer = mrFileContainer;
    this.mrFileIcon = mrFileIcon;
    this.mrFileName = mrFileName;
    this.mrFileSize = mrFileSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMrFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMrFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout
    // parameters. addView then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mr_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMrFileBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error naming its id.
    int id;
    missingId: {
      id = R.id.mr_file_clear;
      ImageView mrFileClear = rootView.findViewById(id);
      if (mrFileClear == null) {
        break missingId;
      }

      // mrFileContainer is the root cast to FrameLayout, not a separate child, so it and getRoot()
      // refer to the same view.
      FrameLayout mrFileContainer = (FrameLayout) rootView;

      id = R.id.mr_file_icon;
      ImageView mrFileIcon = rootView.findViewById(id);
      if (mrFileIcon == null) {
        break missingId;
      }

      id = R.id.mr_file_name;
      TextView mrFileName = rootView.findViewById(id);
      if (mrFileName == null) {
        break missingId;
      }

      id = R.id.mr_file_size;
      TextView mrFileSize = rootView.findViewById(id);
      if (mrFileSize == null) {
        break missingId;
      }

      return new ItemMrFileBinding((FrameLayout) rootView, mrFileClear, mrFileContainer, mrFileIcon,
          mrFileName, mrFileSize);
    }
    // id holds the value set just before the failing lookup. For example, if the icon is present
    // but the name is not, the message names mr_file_name, and the size is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
