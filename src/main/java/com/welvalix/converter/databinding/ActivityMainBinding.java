/*
 * Gives typed access to the five views of the activity_main layout: three radio buttons, a radio
 * group and a ViewPager2. Both inflate methods inflate the layout and delegate to bind. Bind
 * checks each id in a fixed order before constructing, so all five fields are non-null in any
 * instance.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welvalix.converter.R;

/**
 * The private constructor means the only ways to get an instance are inflate and bind, both of
 * which pass through the lookup checks.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbHome;

  @NonNull
  public final RadioButton rbProfile;

  @NonNull
  public final RadioButton rbWork;

  /**
   * The group and the three buttons are bound as separate fields; checked state is read from the
   * group or the buttons by the caller.
   */
  @NonNull
  public final RadioGroup rgHome;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton rbHome,
      @NonNull RadioButton rbProfile, @NonNull RadioButton rbWork, @NonNull RadioGroup rgHome,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.rbHome = rbHome;
    this.rbProfile = rbProfile;
    this.rbWork = rbWork;
    this.rgHome = rgHome;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches at this step; if attachToParent is true, the root is added to
    // parent on the next line, so parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id set to the failing id; with rb_work and view_pager both
    // missing, the message names rb_work, since it is checked first.
    missingId: {
      id = R.id.rb_home;
      RadioButton rbHome = ViewBindings.findChildViewById(rootView, id);
      if (rbHome == null) {
        break missingId;
      }

      id = R.id.rb_profile;
      RadioButton rbProfile = ViewBindings.findChildViewById(rootView, id);
      if (rbProfile == null) {
        break missingId;
      }

      id = R.id.rb_work;
      RadioButton rbWork = ViewBindings.findChildViewById(rootView, id);
      if (rbWork == null) {
        break missingId;
      }

      id = R.id.rg_home;
      RadioGroup rgHome = ViewBindings.findChildViewById(rootView, id);
      if (rgHome == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All five lookups passed; the cast throws ClassCastException if the root passed in is not a
      // ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, rbHome, rbProfile, rbWork, rgHome,
          viewPager);
    }
    // Looks up the resource name for the failed id so the exception text names the view instead of
    // showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
