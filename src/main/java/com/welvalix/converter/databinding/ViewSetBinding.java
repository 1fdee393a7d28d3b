/*
 * Binds view_set, a ConstraintLayout root that holds four ImageViews (arrow, help, icon,
 * switchView) and two TextViews (rightText, title). inflate builds the tree, and bind checks the
 * six ids in a fixed order, stops at the first absent one, then casts the root and builds the
 * instance.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class ViewSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView help;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView rightText;

  /**
   * Typed as ImageView rather than a compound button, so it carries no checked state of its own.
   */
  @NonNull
  public final ImageView switchView;

  @NonNull
  public final TextView title;

  /**
   * Parameter order matches the order bind looks the views up and passes them. Four of them share
   * the ImageView type, so a swapped argument still compiles.
   */
  private ViewSetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView help, @NonNull ImageView icon, @NonNull TextView rightText,
      @NonNull ImageView switchView, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.help = help;
    this.icon = icon;
    this.rightText = rightText;
    this.switchView = switchView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done by addView when
    // requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.view_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // arrow is checked first and title last. If only title is absent, all five earlier views are
      // found before the break, and the message names title.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.help;
      ImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.switch_view;
      // The id switch_view must resolve to an ImageView; any other view type throws
      // ClassCastException on this assignment.
      ImageView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ClassCastException if the root is not a ConstraintLayout.
      return new ViewSetBinding((ConstraintLayout) rootView, arrow, help, icon, rightText,
          switchView, title);
    }
    // The message carries the full resource name of the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
