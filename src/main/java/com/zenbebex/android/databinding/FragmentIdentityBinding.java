/*
 * Gives typed access to the five required views of the identity layout, whose root is a
 * ScrollView. Instances come only from the static factories: inflate creates the tree and
 * delegates to bind, and bind looks up the button, chip field, chip container, FrameLayout
 * container and progress bar in that order. The fields are final and assigned once in the private
 * constructor, so a binding stays tied to the tree it was built from.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenbebex.android.R;

public final class FragmentIdentityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton identityButton;

  @NonNull
  public final TextInputEditText identityChip;

  @NonNull
  public final TextInputLayout identityChipContainer;

  @NonNull
  public final FrameLayout identityGeneticContainer;

  @NonNull
  public final ProgressBar progress;

  private FragmentIdentityBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton identityButton, @NonNull TextInputEditText identityChip,
      @NonNull TextInputLayout identityChipContainer,
      @NonNull FrameLayout identityGeneticContainer, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.identityButton = identityButton;
    this.identityChip = identityChip;
    this.identityChipContainer = identityChipContainer;
    this.identityGeneticContainer = identityGeneticContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent layout parameters and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView, so the parent only supplies layout parameters here; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.identity_button;
      MaterialButton identityButton = rootView.findViewById(id);
      if (identityButton == null) {
        break missingId;
      }

      id = R.id.identity_chip;
      TextInputEditText identityChip = rootView.findViewById(id);
      if (identityChip == null) {
        break missingId;
      }

      id = R.id.identity_chip_container;
      TextInputLayout identityChipContainer = rootView.findViewById(id);
      if (identityChipContainer == null) {
        break missingId;
      }

      id = R.id.identity_genetic_container;
      FrameLayout identityGeneticContainer = rootView.findViewById(id);
      if (identityGeneticContainer == null) {
        break missingId;
      }

      // R.id.progress is the same id constant that the other bindings here look up, but
      // findViewById searches only this root's subtree, so each binding gets its own progress bar.
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentIdentityBinding((ScrollView) rootView, identityButton, identityChip,
          identityChipContainer, identityGeneticContainer, progress);
    }
    // Reached only through a break, this reports the first missing view in lookup order, so a
    // layout missing several views needs several runs to reveal them all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
