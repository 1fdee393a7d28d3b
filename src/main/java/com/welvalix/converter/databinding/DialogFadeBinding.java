/*
 * Inflates or wraps the dialog_fade layout and exposes its title TextView and one ConfigView as
 * public fields. inflate builds the tree and passes it to bind. bind needs both views: it returns
 * a binding only if both are found, and otherwise throws naming the missing id.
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

public final class DialogFadeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigView configFade;

  @NonNull
  public final TextView tvTitle;

  private DialogFadeBinding(@NonNull LinearLayout rootView, @NonNull ConfigView configFade,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.configFade = configFade;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when asked, the next line adds it, and parent must
    // then not be null.
    View root = inflater.inflate(R.layout.dialog_fade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFadeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // config_fade is looked up first, so if both views are missing the message names config_fade
    // and tv_title is never searched.
    missingId: {
      id = R.id.config_fade;
      // The cast to ConfigView happens on assignment; another view type under this id throws
      // ClassCastException.
      ConfigView configFade = ViewBindings.findChildViewById(rootView, id);
      if (configFade == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogFadeBinding((LinearLayout) rootView, configFade, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
