/*
 * Binds the view_vip_rights_group layout, whose LinearLayout root holds two divider views, two
 * LinearLayout sections, a RecyclerView and, for the normal and vip sides, an ImageView with two
 * TextViews each. Creation follows one path: inflate builds the layout detached, optionally adds
 * it to a parent, and calls bind, which resolves all eleven ids in field order. If any id is not
 * found, bind throws a NullPointerException naming it; otherwise the constructor stores the views,
 * so all fields of an instance are non-null and final.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class ViewVipRightsGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers can change visibility or background but need a cast for
   * anything more specific.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final LinearLayout llVip;

  /**
   * Same id name recycler_view as in view_vip, but looked up only below this binding's root, so
   * the two layouts' lists stay separate.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView userNormalSupport;

  @NonNull
  public final TextView userNormalSupportText;

  @NonNull
  public final TextView userNormalSupportTextTitle;

  @NonNull
  public final ImageView userVipSupport;

  @NonNull
  public final TextView userVipSupportText;

  @NonNull
  public final TextView userVipSupportTextTitle;

  /**
   * Takes the root plus all eleven views in the order bind finds them; private so no instance
   * exists without that check.
   */
  private ViewVipRightsGroupBinding(@NonNull LinearLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull LinearLayout llNormal, @NonNull LinearLayout llVip,
      @NonNull RecyclerView recyclerView, @NonNull ImageView userNormalSupport,
      @NonNull TextView userNormalSupportText, @NonNull TextView userNormalSupportTextTitle,
      @NonNull ImageView userVipSupport, @NonNull TextView userVipSupportText,
      @NonNull TextView userVipSupportTextTitle) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.llNormal = llNormal;
    this.llVip = llVip;
    this.recyclerView = recyclerView;
    this.userNormalSupport = userNormalSupport;
    this.userNormalSupportText = userNormalSupportText;
    this.userNormalSupportTextTitle = userNormalSupportTextTitle;
    this.userVipSupport = userVipSupport;
    this.userVipSupportText = userVipSupportText;
    this.userVipSupportTextTitle = userVipSupportTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipRightsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without container layout params; use the
    // three-argument form with a container to get them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipRightsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the layout root; the addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_vip_rights_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipRightsGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Divider lookups come first, so if a divider and a later view are both absent, the error
      // names the divider id.
      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.user_normal_support;
      ImageView userNormalSupport = ViewBindings.findChildViewById(rootView, id);
      if (userNormalSupport == null) {
        break missingId;
      }

      id = R.id.user_normal_support_text;
      TextView userNormalSupportText = ViewBindings.findChildViewById(rootView, id);
      if (userNormalSupportText == null) {
        break missingId;
      }

      id = R.id.user_normal_support_text_title;
      TextView userNormalSupportTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (userNormalSupportTextTitle == null) {
        break missingId;
      }

      id = R.id.user_vip_support;
      ImageView userVipSupport = ViewBindings.findChildViewById(rootView, id);
      if (userVipSupport == null) {
        break missingId;
      }

      id = R.id.user_vip_support_text;
      TextView userVipSupportText = ViewBindings.findChildViewById(rootView, id);
      if (userVipSupportText == null) {
        break missingId;
      }

      id = R.id.user_vip_support_text_title;
      TextView userVipSupportTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (userVipSupportTextTitle == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; any other root type fails this cast with
      // ClassCastException after all lookups have passed.
      return new ViewVipRightsGroupBinding((LinearLayout) rootView, divider1, divider2, llNormal,
          llVip, recyclerView, userNormalSupport, userNormalSupportText, userNormalSupportTextTitle,
          userVipSupport, userVipSupportText, userVipSupportTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
