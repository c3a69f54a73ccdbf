/*
 * Wraps the inflated medical record details layout, whose root is a ScrollView, and hands callers
 * typed references to its twenty-two inner views. Callers get an instance from either inflate
 * overload or from bind on a view inflated elsewhere, and both inflate overloads end in bind. bind
 * looks up every view by id inside the given root and builds the instance only when all of them
 * are found, so each public field is set once and is never null afterwards. A missing view stops
 * the lookups and raises a NullPointerException naming the first absent id. The object holds only
 * view references and keeps no other state.
 */
package com.zenbebex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.zenbebex.android.R;

public final class FragmentMedicalRecordDetailsBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; it is the same view bind
   * received, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView mrDetCaption;

  @NonNull
  public final FrameLayout mrDetCaptionContainer;

  @NonNull
  public final TextView mrDetDose;

  @NonNull
  public final LinearLayoutCompat mrDetDoseContainer;

  @NonNull
  public final TextView mrDetDoseTitle;

  @NonNull
  public final FrameLayout mrDetFileContainer;

  @NonNull
  public final TextView mrDetFileName;

  @NonNull
  public final MaterialButton mrDetGivenButton;

  @NonNull
  public final TextView mrDetInterval;

  @NonNull
  public final LinearLayoutCompat mrDetIntervalContainer;

  @NonNull
  public final TextView mrDetIntervalTitle;

  @NonNull
  public final TextView mrDetNextDate;

  @NonNull
  public final LinearLayoutCompat mrDetNextDateContainer;

  @NonNull
  public final TextView mrDetNextDateTitle;

  @NonNull
  public final TextView mrDetStartDate;

  @NonNull
  public final LinearLayoutCompat mrDetStartDateContainer;

  @NonNull
  public final TextView mrDetStartDateTitle;

  @NonNull
  public final TextView mrDetStatus;

  @NonNull
  public final LinearLayoutCompat mrDetStatusContainer;

  @NonNull
  public final TextView mrDetStatusTitle;

  /**
   * Typed as TextView, so callers get only TextView methods on it without a cast; any TextView
   * subclass placed under this id in the layout also satisfies bind.
   */
  @NonNull
  public final TextView mrDetUndoGivenButton;

  /**
   * The progress id is searched only inside this root, so a view with the same id in another
   * layout on screen is never picked up here.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so bind is the only place that creates an instance, and bind passes a found, non-null
   * view for every parameter, which is what keeps the field annotations true.
   */
  private FragmentMedicalRecordDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView mrDetCaption, @NonNull FrameLayout mrDetCaptionContainer,
      @NonNull TextView mrDetDose, @NonNull LinearLayoutCompat mrDetDoseContainer,
      @NonNull TextView mrDetDoseTitle, @NonNull FrameLayout mrDetFileContainer,
      @NonNull TextView mrDetFileName, @NonNull MaterialButton mrDetGivenButton,
      @NonNull TextView mrDetInterval, @NonNull LinearLayoutCompat mrDetIntervalContainer,
      @NonNull TextView mrDetIntervalTitle, @NonNull TextView mrDetNextDate,
      @NonNull LinearLayoutCompat mrDetNextDateContainer, @NonNull TextView mrDetNextDateTitle,
      @NonNull TextView mrDetStartDate, @NonNull LinearLayoutCompat mrDetStartDateContainer,
      @NonNull TextView mrDetStartDateTitle, @NonNull TextView mrDetStatus,
      @NonNull LinearLayoutCompat mrDetStatusContainer, @NonNull TextView mrDetStatusTitle,
      @NonNull TextView mrDetUndoGivenButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.mrDetCaption = mrDetCaption;
    this.mrDetCaptionContainer = mrDetCaptionContainer;
    this.mrDetDose = mrDetDose;
    this.mrDetDoseContainer = mrDetDoseContainer;
    this.mrDetDoseTitle = mrDetDoseTitle;
    this.mrDetFileContainer = mrDetFileContainer;
    this.mrDetFileName = mrDetFileName;
    this.mrDetGivenButton = mrDetGivenButton;
    this.mrDetInterval = mrDetInterval;
    this.mrDetIntervalContainer = mrDetIntervalContainer;
    this.mrDetIntervalTitle = mrDetIntervalTitle;
    this.mrDetNextDate = mrDetNextDate;
    this.mrDetNextDateContainer = mrDetNextDateContainer;
    this.mrDetNextDateTitle = mrDetNextDateTitle;
    this.mrDetStartDate = mrDetStartDate;
    this.mrDetStartDateContainer = mrDetStartDateContainer;
    this.mrDetStartDateTitle = mrDetStartDateTitle;
    this.mrDetStatus = mrDetStatus;
    this.mrDetStatusContainer = mrDetStatusContainer;
    this.mrDetStatusTitle = mrDetStatusTitle;
    this.mrDetUndoGivenButton = mrDetUndoGivenButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView on every call; the binding never replaces its root.
    return rootView;
  }

  @NonNull
  public static FragmentMedicalRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not turned into layout params, and the
    // view is left unattached, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMedicalRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params that fit
    // the parent, but leaves attaching to the explicit addView below. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_medical_record_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMedicalRecordDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with id
    // still holding the id that failed; the block cannot end normally because it finishes with a
    // return.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the message names only
      // the first one in the sequence; for example, with both mr_det_caption and mr_det_dose
      // absent, only mr_det_caption is reported.
      id = R.id.mr_det_caption;
      // findViewById checks rootView itself and all of its descendants; its generic result is cast
      // to TextView at this assignment, so a view of an unrelated type under this id throws
      // ClassCastException instead of taking the break.
      TextView mrDetCaption = rootView.findViewById(id);
      if (mrDetCaption == null) {
        break missingId;
      }

      id = R.id.mr_det_caption_container;
      FrameLayout mrDetCaptionContainer = rootView.findViewById(id);
      if (mrDetCaptionContainer == null) {
        break missingId;
      }

      id = R.id.mr_det_dose;
      TextView mrDetDose = rootView.findViewById(id);
      if (mrDetDose == null) {
        break missingId;
      }

      id = R.id.mr_det_dose_container;
      LinearLayoutCompat mrDetDoseContainer = rootView.findViewById(id);
      if (mrDetDoseContainer == null) {
        break missingId;
      }

      id = R.id.mr_det_dose_title;
      TextView mrDetDoseTitle = rootView.findViewById(id);
      if (mrDetDoseTitle == null) {
        break missingId;
      }

      id = R.id.mr_det_file_container;
      FrameLayout mrDetFileContainer = rootView.findViewById(id);
      if (mrDetFileContainer == null) {
        break missingId;
      }

      id = R.id.mr_det_file_name;
      TextView mrDetFileName = rootView.findViewById(id);
      if (mrDetFileName == null) {
        break missingId;
      }

      id = R.id.mr_det_given_button;
      // The result must be a MaterialButton or a subclass of it; a view of another class under
      // this id fails the cast at this assignment.
      MaterialButton mrDetGivenButton = rootView.findViewById(id);
      if (mrDetGivenButton == null) {
        break missingId;
      }

      id = R.id.mr_det_interval;
      TextView mrDetInterval = rootView.findViewById(id);
      if (mrDetInterval == null) {
        break missingId;
      }

      id = R.id.mr_det_interval_container;
      LinearLayoutCompat mrDetIntervalContainer = rootView.findViewById(id);
      if (mrDetIntervalContainer == null) {
        break missingId;
      }

      id = R.id.mr_det_interval_title;
      TextView mrDetIntervalTitle = rootView.findViewById(id);
      if (mrDetIntervalTitle == null) {
        break missingId;
      }

      id = R.id.mr_det_next_date;
      TextView mrDetNextDate = rootView.findViewById(id);
      if (mrDetNextDate == null) {
        break missingId;
      }

      id = R.id.mr_det_next_date_container;
      LinearLayoutCompat mrDetNextDateContainer = rootView.findViewById(id);
      if (mrDetNextDateContainer == null) {
        break missingId;
      }

      id = R.id.mr_det_next_date_title;
      TextView mrDetNextDateTitle = rootView.findViewById(id);
      if (mrDetNextDateTitle == null) {
        break missingId;
      }

      id = R.id.mr_det_start_date;
      TextView mrDetStartDate = rootView.findViewById(id);
      if (mrDetStartDate == null) {
        break missingId;
      }

      id = R.id.mr_det_start_date_container;
      LinearLayoutCompat mrDetStartDateContainer = rootView.findViewById(id);
      if (mrDetStartDateContainer == null) {
        break missingId;
      }

      id = R.id.mr_det_start_date_title;
      TextView mrDetStartDateTitle = rootView.findViewById(id);
      if (mrDetStartDateTitle == null) {
        break missingId;
      }

      id = R.id.mr_det_status;
      TextView mrDetStatus = rootView.findViewById(id);
      if (mrDetStatus == null) {
        break missingId;
      }

      id = R.id.mr_det_status_container;
      LinearLayoutCompat mrDetStatusContainer = rootView.findViewById(id);
      if (mrDetStatusContainer == null) {
        break missingId;
      }

      id = R.id.mr_det_status_title;
      TextView mrDetStatusTitle = rootView.findViewById(id);
      if (mrDetStatusTitle == null) {
        break missingId;
      }

      id = R.id.mr_det_undo_given_button;
      TextView mrDetUndoGivenButton = rootView.findViewById(id);
      if (mrDetUndoGivenButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The ScrollView cast is evaluated only after every lookup has succeeded, so a root of
      // another type throws ClassCastException at this point rather than the missing-view error.
      return new FragmentMedicalRecordDetailsBinding((ScrollView) rootView, mrDetCaption,
          mrDetCaptionContainer, mrDetDose, mrDetDoseContainer, mrDetDoseTitle, mrDetFileContainer,
          mrDetFileName, mrDetGivenButton, mrDetInterval, mrDetIntervalContainer,
          mrDetIntervalTitle, mrDetNextDate, mrDetNextDateContainer, mrDetNextDateTitle,
          mrDetStartDate, mrDetStartDateContainer, mrDetStartDateTitle, mrDetStatus,
          mrDetStatusContainer, mrDetStatusTitle, mrDetUndoGivenButton, progress);
    }
    // Reachable only through a break, so id is always assigned here; getResourceName turns the
    // integer into the package:type/name form for the message, for example a name ending in
    // id/progress when the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this exception instead of ever receiving a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
