/*
 * Gives typed access to the four required views of the forgot-password layout, whose root is a
 * ScrollView. inflate builds the view tree from the layout and passes it to bind. bind can also be
 * called on an existing tree; it resolves the progress bar, button, email field and its container
 * in that order and throws NullPointerException naming the first one missing.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenbebex.android.R;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final TextInputEditText resetEmail;

  @NonNull
  public final TextInputLayout resetEmailContainer;

  private FragmentForgotPasswordBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar progress, @NonNull MaterialButton resetButton,
      @NonNull TextInputEditText resetEmail, @NonNull TextInputLayout resetEmailContainer) {
    this.rootView = rootView;
    this.progress = progress;
    this.resetButton = resetButton;
    this.resetEmail = resetEmail;
    this.resetEmailContainer = resetEmailContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching is left to the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block skips the constructor and lands on the throw, with id still
    // holding the resource that findViewById could not locate.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reset_button;
      MaterialButton resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.reset_email;
      TextInputEditText resetEmail = rootView.findViewById(id);
      if (resetEmail == null) {
        break missingId;
      }

      id = R.id.reset_email_container;
      TextInputLayout resetEmailContainer = rootView.findViewById(id);
      if (resetEmailContainer == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the layout's root is another type,
      // even when all four children were found.
      return new FragmentForgotPasswordBinding((ScrollView) rootView, progress, resetButton,
          resetEmail, resetEmailContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
