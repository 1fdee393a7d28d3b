/*
 * Gives typed access to the fourteen views of the activity_settings layout. These are a back
 * button, a text view, a scroll view, nine SetView rows, a toolbar and a title. Both inflate
 * methods inflate the layout and pass its root to bind. Bind looks up every id in a fixed order
 * and stops at the first miss with a NullPointerException naming it. Only when all fourteen are
 * found does the private constructor store them in public final fields.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.SetView;

/**
 * Each field is set once by the private constructor and never reassigned, so references stay valid
 * for the life of the instance.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView icp;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This is the first of nine SetView fields; each must be the app's SetView class, or a subclass
   * of it, in the layout.
   */
  @NonNull
  public final SetView setViewAb;

  @NonNull
  public final SetView setViewAgreement;

  @NonNull
  public final SetView setViewLogout;

  @NonNull
  public final SetView setViewLowPriced;

  @NonNull
  public final SetView setViewPolicy;

  @NonNull
  public final SetView setViewSignOut;

  @NonNull
  public final SetView setViewThird;

  @NonNull
  public final SetView setViewVersion;

  @NonNull
  public final SetView setViewWithdrawa;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * The argument order must match the call in bind exactly; since nine parameters share the
   * SetView type, a swapped pair would still compile and would bind the wrong rows.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView icp, @NonNull ScrollView scrollView, @NonNull SetView setViewAb,
      @NonNull SetView setViewAgreement, @NonNull SetView setViewLogout,
      @NonNull SetView setViewLowPriced, @NonNull SetView setViewPolicy,
      @NonNull SetView setViewSignOut, @NonNull SetView setViewThird, @NonNull SetView setViewVersion,
      @NonNull SetView setViewWithdrawa, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.icp = icp;
    this.scrollView = scrollView;
    this.setViewAb = setViewAb;
    this.setViewAgreement = setViewAgreement;
    this.setViewLogout = setViewLogout;
    this.setViewLowPriced = setViewLowPriced;
    this.setViewPolicy = setViewPolicy;
    this.setViewSignOut = setViewSignOut;
    this.setViewThird = setViewThird;
    this.setViewVersion = setViewVersion;
    this.setViewWithdrawa = setViewWithdrawa;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation; attaching is a separate addView
    // call below that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Fourteen lookups follow in field order, and the first null result jumps past the constructor
    // to the error path.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.icp;
      TextView icp = ViewBindings.findChildViewById(rootView, id);
      if (icp == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The SetView lookups each use their own id, so a layout that drops one row, such as
      // set_view_third, fails here with that id rather than binding the rest.
      id = R.id.set_view_ab;
      SetView setViewAb = ViewBindings.findChildViewById(rootView, id);
      if (setViewAb == null) {
        break missingId;
      }

      id = R.id.set_view_agreement;
      SetView setViewAgreement = ViewBindings.findChildViewById(rootView, id);
      if (setViewAgreement == null) {
        break missingId;
      }

      id = R.id.set_view_logout;
      SetView setViewLogout = ViewBindings.findChildViewById(rootView, id);
      if (setViewLogout == null) {
        break missingId;
      }

      id = R.id.set_view_low_priced;
      SetView setViewLowPriced = ViewBindings.findChildViewById(rootView, id);
      if (setViewLowPriced == null) {
        break missingId;
      }

      id = R.id.set_view_policy;
      SetView setViewPolicy = ViewBindings.findChildViewById(rootView, id);
      if (setViewPolicy == null) {
        break missingId;
      }

      id = R.id.set_view_sign_out;
      SetView setViewSignOut = ViewBindings.findChildViewById(rootView, id);
      if (setViewSignOut == null) {
        break missingId;
      }

      id = R.id.set_view_third;
      SetView setViewThird = ViewBindings.findChildViewById(rootView, id);
      if (setViewThird == null) {
        break missingId;
      }

      id = R.id.set_view_version;
      SetView setViewVersion = ViewBindings.findChildViewById(rootView, id);
      if (setViewVersion == null) {
        break missingId;
      }

      id = R.id.set_view_withdrawa;
      SetView setViewWithdrawa = ViewBindings.findChildViewById(rootView, id);
      if (setViewWithdrawa == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, btnBack, icp, scrollView,
          setViewAb, setViewAgreement, setViewLogout, setViewLowPriced, setViewPolicy, setViewSignOut,
          setViewThird, setViewVersion, setViewWithdrawa, toolbar, tvTitle);
    }
    // Turns the failing id into its resource name, such as one ending in id/set_view_version, so
    // the exception message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
