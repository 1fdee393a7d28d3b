/*
 * Binds the view_vip_rights_and_interests_description layout to typed fields: an icon, two
 * TextViews, a LinearLayout, and two ViewRightsGroup widgets from the app's widget package. Either
 * inflate overload inflates the layout without attaching it, optionally adds it to the parent, and
 * passes the root to bind. bind checks all six ids in a fixed order and throws naming the first
 * missing one, so every field of a built instance is non-null and getRoot returns the LinearLayout
 * that was passed in.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.ViewRightsGroup;

public final class ViewVipRightsAndInterestsDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout llVipPrivilegesDetail;

  /**
   * Both ViewRightsGroup fields are found by id like the stock widgets; the lookup result is
   * assigned to this custom type, so a view with id main_convert or other_doc of another class
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final ViewRightsGroup mainConvert;

  @NonNull
  public final ViewRightsGroup otherDoc;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView vipInterests;

  private ViewVipRightsAndInterestsDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout llVipPrivilegesDetail,
      @NonNull ViewRightsGroup mainConvert, @NonNull ViewRightsGroup otherDoc,
      @NonNull TextView title, @NonNull TextView vipInterests) {
    this.rootView = rootView;
    this.icon = icon;
    this.llVipPrivilegesDetail = llVipPrivilegesDetail;
    this.mainConvert = mainConvert;
    this.otherDoc = otherDoc;
    this.title = title;
    this.vipInterests = vipInterests;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipRightsAndInterestsDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipRightsAndInterestsDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; attaching, if asked, is done
    // below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_vip_rights_and_interests_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipRightsAndInterestsDescriptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id appears in the exception when several are
      // missing.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll_vip_privileges_detail;
      LinearLayout llVipPrivilegesDetail = ViewBindings.findChildViewById(rootView, id);
      if (llVipPrivilegesDetail == null) {
        break missingId;
      }

      id = R.id.main_convert;
      ViewRightsGroup mainConvert = ViewBindings.findChildViewById(rootView, id);
      if (mainConvert == null) {
        break missingId;
      }

      id = R.id.other_doc;
      ViewRightsGroup otherDoc = ViewBindings.findChildViewById(rootView, id);
      if (otherDoc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip_interests;
      TextView vipInterests = ViewBindings.findChildViewById(rootView, id);
      if (vipInterests == null) {
        break missingId;
      }

      return new ViewVipRightsAndInterestsDescriptionBinding((LinearLayout) rootView, icon,
          llVipPrivilegesDetail, mainConvert, otherDoc, title, vipInterests);
    }
    // The message carries the full resource name of the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
