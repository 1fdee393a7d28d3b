/*
 * Binds view_coupon, a ConstraintLayout that holds nine TextViews, the LinearLayout couponTimer
 * and three Guidelines. inflate builds the tree, and bind checks thirteen child ids in a fixed
 * order before anything is constructed, so every field of an instance is set. llCoupon is not
 * looked up; it is the root view itself.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class ViewCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView couponHour;

  @NonNull
  public final TextView couponMillisecond;

  @NonNull
  public final TextView couponMinute;

  @NonNull
  public final TextView couponOverdue;

  @NonNull
  public final TextView couponReceive;

  @NonNull
  public final TextView couponSecond;

  /**
   * The only LinearLayout among the coupon fields, which are otherwise TextViews.
   */
  @NonNull
  public final LinearLayout couponTimer;

  @NonNull
  public final TextView couponTitle;

  @NonNull
  public final TextView couponUnit;

  @NonNull
  public final TextView couponValue;

  @NonNull
  public final Guideline lineCenterEnvelope;

  @NonNull
  public final Guideline lineLeftEnvelope;

  @NonNull
  public final Guideline lineRightEnvelope;

  /**
   * Not found by id: bind assigns the cast rootView, so llCoupon and getRoot() return one and the
   * same object.
   */
  @NonNull
  public final ConstraintLayout llCoupon;

  /**
   * Parameters follow the alphabetical order bind passes them in. Many of them share the TextView
   * type, so a swapped pair still compiles; keep bind's call in step when editing.
   */
  private ViewCouponBinding(@NonNull ConstraintLayout rootView, @NonNull TextView couponHour,
      @NonNull TextView couponMillisecond, @NonNull TextView couponMinute,
      @NonNull TextView couponOverdue, @NonNull TextView couponReceive,
      @NonNull TextView couponSecond, @NonNull LinearLayout couponTimer,
      @NonNull TextView couponTitle, @NonNull TextView couponUnit, @NonNull TextView couponValue,
      @NonNull Guideline lineCenterEnvelope, @NonNull Guideline lineLeftEnvelope,
      @NonNull Guideline lineRightEnvelope, @NonNull ConstraintLayout llCoupon) {
    this.rootView = rootView;
    this.couponHour = couponHour;
    this.couponMillisecond = couponMillisecond;
    this.couponMinute = couponMinute;
    this.couponOverdue = couponOverdue;
    this.couponReceive = couponReceive;
    this.couponSecond = couponSecond;
    this.couponTimer = couponTimer;
    this.couponTitle = couponTitle;
    this.couponUnit = couponUnit;
    this.couponValue = couponValue;
    this.lineCenterEnvelope = lineCenterEnvelope;
    this.lineLeftEnvelope = lineLeftEnvelope;
    this.lineRightEnvelope = lineRightEnvelope;
    this.llCoupon = llCoupon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. addView attaches the view
    // afterwards, and only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCouponBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookups run in a fixed order. For example, if coupon_hour is found but
      // coupon_millisecond is not, id holds coupon_millisecond at the break, the message names it,
      // and the remaining eleven ids are never checked.
      id = R.id.coupon_hour;
      TextView couponHour = ViewBindings.findChildViewById(rootView, id);
      if (couponHour == null) {
        break missingId;
      }

      id = R.id.coupon_millisecond;
      TextView couponMillisecond = ViewBindings.findChildViewById(rootView, id);
      if (couponMillisecond == null) {
        break missingId;
      }

      id = R.id.coupon_minute;
      TextView couponMinute = ViewBindings.findChildViewById(rootView, id);
      if (couponMinute == null) {
        break missingId;
      }

      id = R.id.coupon_overdue;
      TextView couponOverdue = ViewBindings.findChildViewById(rootView, id);
      if (couponOverdue == null) {
        break missingId;
      }

      id = R.id.coupon_receive;
      TextView couponReceive = ViewBindings.findChildViewById(rootView, id);
      if (couponReceive == null) {
        break missingId;
      }

      id = R.id.coupon_second;
      TextView couponSecond = ViewBindings.findChildViewById(rootView, id);
      if (couponSecond == null) {
        break missingId;
      }

      id = R.id.coupon_timer;
      // The generic lookup returns the type the assignment expects. If the view with coupon_timer
      // is not a LinearLayout, this line throws ClassCastException instead of taking the
      // missing-view path.
      LinearLayout couponTimer = ViewBindings.findChildViewById(rootView, id);
      if (couponTimer == null) {
        break missingId;
      }

      id = R.id.coupon_title;
      TextView couponTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponTitle == null) {
        break missingId;
      }

      id = R.id.coupon_unit;
      TextView couponUnit = ViewBindings.findChildViewById(rootView, id);
      if (couponUnit == null) {
        break missingId;
      }

      id = R.id.coupon_value;
      TextView couponValue = ViewBindings.findChildViewById(rootView, id);
      if (couponValue == null) {
        break missingId;
      }

      id = R.id.line_center_envelope;
      // The three Guidelines are required like the visible views; an absent one stops binding the
      // same way.
      Guideline lineCenterEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (lineCenterEnvelope == null) {
        break missingId;
      }

      id = R.id.line_left_envelope;
      Guideline lineLeftEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (lineLeftEnvelope == null) {
        break missingId;
      }

      id = R.id.line_right_envelope;
      Guideline lineRightEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (lineRightEnvelope == null) {
        break missingId;
      }

      // The root has no lookup. The cast throws ClassCastException when it is not a
      // ConstraintLayout, before any instance is built.
      ConstraintLayout llCoupon = (ConstraintLayout) rootView;

      // rootView and llCoupon are passed as the same object, cast twice.
      return new ViewCouponBinding((ConstraintLayout) rootView, couponHour, couponMillisecond,
          couponMinute, couponOverdue, couponReceive, couponSecond, couponTimer, couponTitle,
          couponUnit, couponValue, lineCenterEnvelope, lineLeftEnvelope, lineRightEnvelope,
          llCoupon);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
