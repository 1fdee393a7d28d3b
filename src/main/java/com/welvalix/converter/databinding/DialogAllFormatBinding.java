/*
 * Inflates or wraps the dialog_all_format layout and exposes its title TextView, search EditText
 * and ConfigView as typed public fields. Both inflate overloads end in bind, which looks up each
 * child by id and builds the binding only when all three are found. Otherwise it throws and names
 * the first missing id.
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
import com.welvalix.converter.ui.widget.ConfigView;

public final class DialogAllFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigView configFormat;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already null-checked each view; the
   * fields can then be used without further checks.
   */
  private DialogAllFormatBinding(@NonNull LinearLayout rootView,
      @NonNull ConfigView configFormat, @NonNull EditText etSearch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.configFormat = configFormat;
    this.etSearch = etSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, but attaching is
    // always left to the next line. When attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_all_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllFormatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so after a break, id still holds the first view
    // that was not found.
    missingId: {
      id = R.id.config_format;
      // findChildViewById is generic, so the cast to ConfigView happens at this assignment; a view
      // of another type under this id throws ClassCastException here.
      ConfigView configFormat = ViewBindings.findChildViewById(rootView, id);
      if (configFormat == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new DialogAllFormatBinding((LinearLayout) rootView, configFormat, etSearch, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
