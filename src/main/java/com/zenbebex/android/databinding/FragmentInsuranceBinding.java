/*
 * Gives typed access to the insurance layout under a ScrollView root: one button, a progress bar,
 * and two parallel sets of company and number inputs, each paired with its TextInputLayout
 * container. inflate creates the tree and passes it to bind. bind checks all ten required views in
 * a fixed order and only then builds the binding, so a caller never holds an instance with a null
 * field. The fields suffixed 2 are separate views with their own ids, not aliases of the
 * unsuffixed ones.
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

public final class FragmentInsuranceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton insuranceButton;

  @NonNull
  public final TextInputEditText insuranceCompany;

  /**
   * Looked up by R.id.insurance_company2, an id distinct from the one for insuranceCompany, so the
   * two fields are different views.
   */
  @NonNull
  public final TextInputEditText insuranceCompany2;

  @NonNull
  public final TextInputLayout insuranceCompanyContainer;

  @NonNull
  public final TextInputLayout insuranceCompanyContainer2;

  @NonNull
  public final TextInputEditText insuranceNumber;

  @NonNull
  public final TextInputEditText insuranceNumber2;

  @NonNull
  public final TextInputLayout insuranceNumberContainer;

  @NonNull
  public final TextInputLayout insuranceNumberContainer2;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so instances come only from bind. Four parameters are TextInputEditText and four are
   * TextInputLayout, so swapping two of the same type would still compile and silently bind the
   * wrong view; keep this order in step with the call at the end of bind.
   */
  private FragmentInsuranceBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton insuranceButton, @NonNull TextInputEditText insuranceCompany,
      @NonNull TextInputEditText insuranceCompany2,
      @NonNull TextInputLayout insuranceCompanyContainer,
      @NonNull TextInputLayout insuranceCompanyContainer2,
      @NonNull TextInputEditText insuranceNumber, @NonNull TextInputEditText insuranceNumber2,
      @NonNull TextInputLayout insuranceNumberContainer,
      @NonNull TextInputLayout insuranceNumberContainer2, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.insuranceButton = insuranceButton;
    this.insuranceCompany = insuranceCompany;
    this.insuranceCompany2 = insuranceCompany2;
    this.insuranceCompanyContainer = insuranceCompanyContainer;
    this.insuranceCompanyContainer2 = insuranceCompanyContainer2;
    this.insuranceNumber = insuranceNumber;
    this.insuranceNumber2 = insuranceNumber2;
    this.insuranceNumberContainer = insuranceNumberContainer;
    this.insuranceNumberContainer2 = insuranceNumberContainer2;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets it supply layout parameters, while
    // attaching stays with the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsuranceBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its id, so when a null result breaks out of this block, id names
    // exactly that view. For example, if only insurance_number2 were missing, the first six
    // lookups would succeed and the message would name insurance_number2.
    missingId: {
      id = R.id.insurance_button;
      MaterialButton insuranceButton = rootView.findViewById(id);
      if (insuranceButton == null) {
        break missingId;
      }

      id = R.id.insurance_company;
      TextInputEditText insuranceCompany = rootView.findViewById(id);
      if (insuranceCompany == null) {
        break missingId;
      }

      id = R.id.insurance_company2;
      TextInputEditText insuranceCompany2 = rootView.findViewById(id);
      if (insuranceCompany2 == null) {
        break missingId;
      }

      id = R.id.insurance_company_container;
      TextInputLayout insuranceCompanyContainer = rootView.findViewById(id);
      if (insuranceCompanyContainer == null) {
        break missingId;
      }

      id = R.id.insurance_company_container2;
      TextInputLayout insuranceCompanyContainer2 = rootView.findViewById(id);
      if (insuranceCompanyContainer2 == null) {
        break missingId;
      }

      id = R.id.insurance_number;
      TextInputEditText insuranceNumber = rootView.findViewById(id);
      if (insuranceNumber == null) {
        break missingId;
      }

      id = R.id.insurance_number2;
      TextInputEditText insuranceNumber2 = rootView.findViewById(id);
      if (insuranceNumber2 == null) {
        break missingId;
      }

      id = R.id.insurance_number_container;
      TextInputLayout insuranceNumberContainer = rootView.findViewById(id);
      if (insuranceNumberContainer == null) {
        break missingId;
      }

      id = R.id.insurance_number_container2;
      TextInputLayout insuranceNumberContainer2 = rootView.findViewById(id);
      if (insuranceNumberContainer2 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups succeed, so a root that is not a
      // ScrollView fails with ClassCastException rather than the missing-view error.
      return new FragmentInsuranceBinding((ScrollView) rootView, insuranceButton, insuranceCompany,
          insuranceCompany2, insuranceCompanyContainer, insuranceCompanyContainer2, insuranceNumber,
          insuranceNumber2, insuranceNumberContainer, insuranceNumberContainer2, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
