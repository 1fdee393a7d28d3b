/*
 * Inflates or wraps the dialog_interval layout and exposes its title TextView and one ConfigView
 * as public fields. inflate passes the new tree to bind. bind returns a binding only when both
 * children are found, and otherwise throws naming the first id that was missing.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.ConfigView;

public final class DialogIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigView configInterval;

  @NonNull
  public final TextView tvTitle;

  private DialogIntervalBinding(@NonNull LinearLayout rootView,
      @NonNull ConfigView configInterval, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.configInterval = configInterval;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root element are not applied and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater; true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.dialog_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntervalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // config_interval is searched before tv_title, so when both are absent the message names
    // config_interval.
    missingId: {
      id = R.id.config_interval;
      // The cast to ConfigView happens at this assignment; a different view type with this id
      // throws ClassCastException.
      ConfigView configInterval = ViewBindings.findChildViewById(rootView, id);
      if (configInterval == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogIntervalBinding((LinearLayout) rootView, configInterval, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
