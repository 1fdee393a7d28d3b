/*
 * Inflates or wraps the dialog_code_rate layout: five TextViews, covering original, normal, hd and
 * fhd choices and a confirm control, plus an EditText for typed input, all in a LinearLayout root.
 * Both inflate overloads build the tree and pass it to bind. bind looks up each child by id in a
 * fixed order and builds the binding only if all six are present; otherwise it throws and names
 * the first absent id.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class DialogCodeRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeRateFhd;

  @NonNull
  public final TextView codeRateHd;

  /**
   * The only EditText here; the other five children are TextViews.
   */
  @NonNull
  public final EditText codeRateInput;

  @NonNull
  public final TextView codeRateNormal;

  @NonNull
  public final TextView codeRateOriginal;

  @NonNull
  public final TextView tvEnsure;

  private DialogCodeRateBinding(@NonNull LinearLayout rootView, @NonNull TextView codeRateFhd,
      @NonNull TextView codeRateHd, @NonNull EditText codeRateInput,
      @NonNull TextView codeRateNormal, @NonNull TextView codeRateOriginal,
      @NonNull TextView tvEnsure) {
    this.rootView = rootView;
    this.codeRateFhd = codeRateFhd;
    this.codeRateHd = codeRateHd;
    this.codeRateInput = codeRateInput;
    this.codeRateNormal = codeRateNormal;
    this.codeRateOriginal = codeRateOriginal;
    this.tvEnsure = tvEnsure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root captured in bind, so it is the same LinearLayout that holds the six fields.
    return rootView;
  }

  @NonNull
  public static DialogCodeRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so root layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCodeRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params; attaching waits for
    // the check below.
    View root = inflater.inflate(R.layout.dialog_code_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodeRateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it holding the id of the missing view
    // for the message after the block.
    missingId: {
      id = R.id.code_rate_fhd;
      TextView codeRateFhd = ViewBindings.findChildViewById(rootView, id);
      if (codeRateFhd == null) {
        break missingId;
      }

      id = R.id.code_rate_hd;
      TextView codeRateHd = ViewBindings.findChildViewById(rootView, id);
      if (codeRateHd == null) {
        break missingId;
      }

      id = R.id.code_rate_input;
      // The generic lookup is cast to EditText at this assignment, so a view of another type under
      // code_rate_input throws ClassCastException, not the missing-view error.
      EditText codeRateInput = ViewBindings.findChildViewById(rootView, id);
      if (codeRateInput == null) {
        break missingId;
      }

      id = R.id.code_rate_normal;
      TextView codeRateNormal = ViewBindings.findChildViewById(rootView, id);
      if (codeRateNormal == null) {
        break missingId;
      }

      id = R.id.code_rate_original;
      TextView codeRateOriginal = ViewBindings.findChildViewById(rootView, id);
      if (codeRateOriginal == null) {
        break missingId;
      }

      id = R.id.tv_ensure;
      TextView tvEnsure = ViewBindings.findChildViewById(rootView, id);
      if (tvEnsure == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of dialog_code_rate is not a LinearLayout.
      return new DialogCodeRateBinding((LinearLayout) rootView, codeRateFhd, codeRateHd,
          codeRateInput, codeRateNormal, codeRateOriginal, tvEnsure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only tv_ensure is missing, the first five lookups succeed, the sixth breaks, and
    // the message ends with the resource name of tv_ensure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
