/*
 * Binds the dialog_pin layout's two buttons, text field and two text views to final fields.
 * inflate builds the tree and passes its root to bind. bind looks up each view by ID and
 * constructs the object only when all are found; otherwise it throws NullPointerException naming
 * the first absent ID.
 */
package com.joe.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joe.tv.R;

public final class DialogPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelPin;

  @NonNull
  public final Button btnSubmitPin;

  @NonNull
  public final EditText etPin;

  @NonNull
  public final TextView tvPinSubtitle;

  @NonNull
  public final TextView tvPinTitle;

  private DialogPinBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancelPin,
      @NonNull Button btnSubmitPin, @NonNull EditText etPin, @NonNull TextView tvPinSubtitle,
      @NonNull TextView tvPinTitle) {
    this.rootView = rootView;
    this.btnCancelPin = btnCancelPin;
    this.btnSubmitPin = btnSubmitPin;
    this.etPin = etPin;
    this.tvPinSubtitle = tvPinSubtitle;
    this.tvPinTitle = tvPinTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned root the layout's own top view; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id at the failed lookup; for example, it is R.id.etPin if both buttons exist
    // but etPin does not.
    missingId: {
      id = R.id.btnCancelPin;
      Button btnCancelPin = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPin == null) {
        break missingId;
      }

      id = R.id.btnSubmitPin;
      Button btnSubmitPin = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitPin == null) {
        break missingId;
      }

      id = R.id.etPin;
      EditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.tvPinSubtitle;
      TextView tvPinSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPinSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPinTitle;
      TextView tvPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPinTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout whose top element is another class throws
      // ClassCastException here, after all lookups have succeeded.
      return new DialogPinBinding((LinearLayout) rootView, btnCancelPin, btnSubmitPin, etPin,
          tvPinSubtitle, tvPinTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
