/*
 * Wraps view_vip_rights_item, a layout whose root is itself a TextView with no child views to look
 * up, so bind only checks for null and casts; inflate inflates it detached and attaches it to the
 * parent only when asked.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvalix.converter.R;

public final class ViewVipRightsItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewVipRightsItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipRightsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipRightsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_vip_rights_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipRightsItemBinding bind(@NonNull View rootView) {
    // No ids are resolved here, so the only failure besides this null check is the cast below
    // throwing ClassCastException when the view is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewVipRightsItemBinding((TextView) rootView);
  }
}
