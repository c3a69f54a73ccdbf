/*
 * Gives typed access to the nine required views of the login layout under a ScrollView root: the
 * login button, the email and password inputs with their containers, three text views and a
 * progress bar. inflate builds the tree and passes it to bind. bind resolves the views in a fixed
 * order and throws NullPointerException naming the first one absent; otherwise it builds an
 * instance whose final fields stay tied to that tree.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final TextInputEditText loginEmail;

  @NonNull
  public final TextInputLayout loginEmailContainer;

  /**
   * Typed as a plain TextView, so any TextView subclass works under this id. The generic
   * findViewById result is cast at assignment in bind, so a view of another type under this id
   * throws ClassCastException there.
   */
  @NonNull
  public final TextView loginForgotPassword;

  @NonNull
  public final TextInputEditText loginPass;

  @NonNull
  public final TextInputLayout loginPassContainer;

  @NonNull
  public final TextView loginSignupBtn;

  @NonNull
  public final TextView loginSignupTitle;

  @NonNull
  public final ProgressBar progress;

  /**
   * The three TextView parameters and the repeated input types make a swap in argument order easy
   * to miss, so keep this order in step with the call at the end of bind.
   */
  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton loginButton,
      @NonNull TextInputEditText loginEmail, @NonNull TextInputLayout loginEmailContainer,
      @NonNull TextView loginForgotPassword, @NonNull TextInputEditText loginPass,
      @NonNull TextInputLayout loginPassContainer, @NonNull TextView loginSignupBtn,
      @NonNull TextView loginSignupTitle, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginEmail = loginEmail;
    this.loginEmailContainer = loginEmailContainer;
    this.loginForgotPassword = loginForgotPassword;
    this.loginPass = loginPass;
    this.loginPassContainer = loginPassContainer;
    this.loginSignupBtn = loginSignupBtn;
    this.loginSignupTitle = loginSignupTitle;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so both cases share one path; a null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // A label on a plain block lets each failed lookup leave with break instead of nesting nine
    // ifs. id is updated before every lookup, so it names the view that failed.
    missingId: {
      id = R.id.login_button;
      MaterialButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_email;
      TextInputEditText loginEmail = rootView.findViewById(id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_email_container;
      TextInputLayout loginEmailContainer = rootView.findViewById(id);
      if (loginEmailContainer == null) {
        break missingId;
      }

      id = R.id.login_forgot_password;
      TextView loginForgotPassword = rootView.findViewById(id);
      if (loginForgotPassword == null) {
        break missingId;
      }

      id = R.id.login_pass;
      TextInputEditText loginPass = rootView.findViewById(id);
      if (loginPass == null) {
        break missingId;
      }

      id = R.id.login_pass_container;
      TextInputLayout loginPassContainer = rootView.findViewById(id);
      if (loginPassContainer == null) {
        break missingId;
      }

      id = R.id.login_signup_btn;
      TextView loginSignupBtn = rootView.findViewById(id);
      if (loginSignupBtn == null) {
        break missingId;
      }

      id = R.id.login_signup_title;
      TextView loginSignupTitle = rootView.findViewById(id);
      if (loginSignupTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentLoginBinding((ScrollView) rootView, loginButton, loginEmail,
          loginEmailContainer, loginForgotPassword, loginPass, loginPassContainer, loginSignupBtn,
          loginSignupTitle, progress);
    }
    // Runs only after a break. If, say, login_pass and progress are both absent, id holds
    // login_pass from the fifth lookup, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
