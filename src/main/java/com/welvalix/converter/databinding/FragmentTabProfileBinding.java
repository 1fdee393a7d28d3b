/*
 * Binds fragment_tab_profile: nine SetView rows and one UserView, all from the app's widget
 * package, are looked up by id under a ConstraintLayout root and stored in final fields. inflate
 * creates the tree and forwards it to bind. bind either returns a complete instance or throws a
 * NullPointerException naming the first id it could not find. getRoot returns the same root the
 * fields point into.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.SetView;
import com.welvalix.converter.ui.widget.UserView;

public final class FragmentTabProfileBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so the layout root must be of that type
   * or a ClassCastException follows.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SetView setViewBusinessCooperation;

  @NonNull
  public final SetView setViewComplain;

  @NonNull
  public final SetView setViewCustomerService;

  @NonNull
  public final SetView setViewMark;

  @NonNull
  public final SetView setViewPrivacyAuthority;

  @NonNull
  public final SetView setViewProblemFeedback;

  @NonNull
  public final SetView setViewRecommended;

  @NonNull
  public final SetView setViewRetrieveVip;

  @NonNull
  public final SetView setViewSettings;

  @NonNull
  public final UserView userView;

  /**
   * Only bind calls this, after all ten lookups have returned non-null views.
   */
  private FragmentTabProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull SetView setViewBusinessCooperation, @NonNull SetView setViewComplain,
      @NonNull SetView setViewCustomerService, @NonNull SetView setViewMark,
      @NonNull SetView setViewPrivacyAuthority, @NonNull SetView setViewProblemFeedback,
      @NonNull SetView setViewRecommended, @NonNull SetView setViewRetrieveVip,
      @NonNull SetView setViewSettings, @NonNull UserView userView) {
    this.rootView = rootView;
    this.setViewBusinessCooperation = setViewBusinessCooperation;
    this.setViewComplain = setViewComplain;
    this.setViewCustomerService = setViewCustomerService;
    this.setViewMark = setViewMark;
    this.setViewPrivacyAuthority = setViewPrivacyAuthority;
    this.setViewProblemFeedback = setViewProblemFeedback;
    this.setViewRecommended = setViewRecommended;
    this.setViewRetrieveVip = setViewRetrieveVip;
    this.setViewSettings = setViewSettings;
    this.userView = userView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. Attaching is done separately below, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_tab_profile, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in the order written. The first null breaks out with id naming that view, and
    // later views are not searched.
    missingId: {
      id = R.id.set_view_business_cooperation;
      SetView setViewBusinessCooperation = ViewBindings.findChildViewById(rootView, id);
      if (setViewBusinessCooperation == null) {
        break missingId;
      }

      id = R.id.set_view_complain;
      SetView setViewComplain = ViewBindings.findChildViewById(rootView, id);
      if (setViewComplain == null) {
        break missingId;
      }

      id = R.id.set_view_customer_service;
      SetView setViewCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (setViewCustomerService == null) {
        break missingId;
      }

      id = R.id.set_view_mark;
      SetView setViewMark = ViewBindings.findChildViewById(rootView, id);
      if (setViewMark == null) {
        break missingId;
      }

      id = R.id.set_view_privacy_authority;
      SetView setViewPrivacyAuthority = ViewBindings.findChildViewById(rootView, id);
      if (setViewPrivacyAuthority == null) {
        break missingId;
      }

      id = R.id.set_view_problem_feedback;
      SetView setViewProblemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (setViewProblemFeedback == null) {
        break missingId;
      }

      id = R.id.set_view_recommended;
      SetView setViewRecommended = ViewBindings.findChildViewById(rootView, id);
      if (setViewRecommended == null) {
        break missingId;
      }

      id = R.id.set_view_retrieve_vip;
      SetView setViewRetrieveVip = ViewBindings.findChildViewById(rootView, id);
      if (setViewRetrieveVip == null) {
        break missingId;
      }

      id = R.id.set_view_settings;
      SetView setViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (setViewSettings == null) {
        break missingId;
      }

      // userView is checked last, so it is reported as missing only when all nine SetView rows
      // were found.
      id = R.id.user_view;
      UserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      return new FragmentTabProfileBinding((ConstraintLayout) rootView, setViewBusinessCooperation,
          setViewComplain, setViewCustomerService, setViewMark, setViewPrivacyAuthority,
          setViewProblemFeedback, setViewRecommended, setViewRetrieveVip, setViewSettings,
          userView);
    }
    // Example: if only set_view_mark is absent, three lookups succeed first, id holds
    // R.id.set_view_mark, and getResourceName yields its full package:id/set_view_mark name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
