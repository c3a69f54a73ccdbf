/*
 * Holds typed references to the sign-up layout's views under a ScrollView root: a progress bar, an
 * icon, a button, a privacy text, and four text fields, each paired with its TextInputLayout.
 * inflate loads the layout and bind resolves the twelve ids in a fixed order, constructing the
 * holder only if all are present. A missing view surfaces as a NullPointerException naming the
 * first absent id, and a root that is not a ScrollView as a ClassCastException.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenbebex.android.R;

public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * R.id.progress is also looked up by the vet clinic binding; bind searches only this root's
   * tree, so each holder takes the bar from its own layout.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton signupButton;

  @NonNull
  public final TextInputEditText signupEmail;

  @NonNull
  public final TextInputLayout signupEmailContainer;

  @NonNull
  public final TextInputEditText signupFullname;

  @NonNull
  public final TextInputLayout signupFullnameContainer;

  @NonNull
  public final ImageView signupIcon;

  @NonNull
  public final TextInputEditText signupPass;

  @NonNull
  public final TextInputEditText signupPassConfirm;

  @NonNull
  public final TextInputLayout signupPassConfirmContainer;

  @NonNull
  public final TextInputLayout signupPassContainer;

  @NonNull
  public final TextView signupPrivacy;

  /**
   * Takes the arguments in the order bind resolves them; all are already non-null when it runs.
   */
  private FragmentSignupBinding(@NonNull ScrollView rootView, @NonNull ProgressBar progress,
      @NonNull MaterialButton signupButton, @NonNull TextInputEditText signupEmail,
      @NonNull TextInputLayout signupEmailContainer, @NonNull TextInputEditText signupFullname,
      @NonNull TextInputLayout signupFullnameContainer, @NonNull ImageView signupIcon,
      @NonNull TextInputEditText signupPass, @NonNull TextInputEditText signupPassConfirm,
      @NonNull TextInputLayout signupPassConfirmContainer,
      @NonNull TextInputLayout signupPassContainer, @NonNull TextView signupPrivacy) {
    this.rootView = rootView;
    this.progress = progress;
    this.signupButton = signupButton;
    this.signupEmail = signupEmail;
    this.signupEmailContainer = signupEmailContainer;
    this.signupFullname = signupFullname;
    this.signupFullnameContainer = signupFullnameContainer;
    this.signupIcon = signupIcon;
    this.signupPass = signupPass;
    this.signupPassConfirm = signupPassConfirm;
    this.signupPassConfirmContainer = signupPassConfirmContainer;
    this.signupPassContainer = signupPassContainer;
    this.signupPrivacy = signupPrivacy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment and no parent-derived layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the returned view is the inflated ScrollView, not parent; attachment
    // happens below through addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ScrollView at the top of the layout: the lookups search its subtree, and
   * the cast before construction rejects any other type.
   */
  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow alphabetical id order, which decides what is reported when several views are
    // absent: if signup_pass_container and signup_privacy are both missing, only
    // signup_pass_container is named because it is checked first.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.signup_button;
      MaterialButton signupButton = rootView.findViewById(id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.signup_email;
      TextInputEditText signupEmail = rootView.findViewById(id);
      if (signupEmail == null) {
        break missingId;
      }

      id = R.id.signup_email_container;
      TextInputLayout signupEmailContainer = rootView.findViewById(id);
      if (signupEmailContainer == null) {
        break missingId;
      }

      id = R.id.signup_fullname;
      TextInputEditText signupFullname = rootView.findViewById(id);
      if (signupFullname == null) {
        break missingId;
      }

      id = R.id.signup_fullname_container;
      TextInputLayout signupFullnameContainer = rootView.findViewById(id);
      if (signupFullnameContainer == null) {
        break missingId;
      }

      id = R.id.signup_icon;
      ImageView signupIcon = rootView.findViewById(id);
      if (signupIcon == null) {
        break missingId;
      }

      id = R.id.signup_pass;
      TextInputEditText signupPass = rootView.findViewById(id);
      if (signupPass == null) {
        break missingId;
      }

      id = R.id.signup_pass_confirm;
      TextInputEditText signupPassConfirm = rootView.findViewById(id);
      if (signupPassConfirm == null) {
        break missingId;
      }

      id = R.id.signup_pass_confirm_container;
      TextInputLayout signupPassConfirmContainer = rootView.findViewById(id);
      if (signupPassConfirmContainer == null) {
        break missingId;
      }

      id = R.id.signup_pass_container;
      TextInputLayout signupPassContainer = rootView.findViewById(id);
      if (signupPassContainer == null) {
        break missingId;
      }

      id = R.id.signup_privacy;
      TextView signupPrivacy = rootView.findViewById(id);
      if (signupPrivacy == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the arguments must match the constructor's
      // parameter order exactly, since several share a type and a swap would still compile.
      return new FragmentSignupBinding((ScrollView) rootView, progress, signupButton, signupEmail,
          signupEmailContainer, signupFullname, signupFullnameContainer, signupIcon, signupPass,
          signupPassConfirm, signupPassConfirmContainer, signupPassContainer, signupPrivacy);
    }
    // Resolves the numeric id to its resource name, e.g. com.zenbebex.android:id/signup_privacy.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and from both inflate overloads alike, so callers never receive a partly
    // filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
