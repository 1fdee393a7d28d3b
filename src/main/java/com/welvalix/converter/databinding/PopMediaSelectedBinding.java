/*
 * Gives typed access to the pop_media_selected layout: a dismiss image, a RecyclerView and a
 * remove-all text under a LinearLayout root. Both inflate overloads inflate the layout and pass it
 * to bind. bind looks up btn_dismiss, recycler_view and tv_remove_all in that order. It builds the
 * immutable binding only after all three are found.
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

public final class PopMediaSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDismiss;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRemoveAll;

  /**
   * Private; bind is the only caller, so every field is non-null once an instance exists.
   */
  private PopMediaSelectedBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnDismiss,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvRemoveAll) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.recyclerView = recyclerView;
    this.tvRemoveAll = tvRemoveAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMediaSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMediaSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; the explicit addView below attaches the view when
    // requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.pop_media_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMediaSelectedBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Order matters for the error. With btn_dismiss present but both later views missing, the
      // exception names recycler_view.
      id = R.id.btn_dismiss;
      ImageView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_remove_all;
      TextView tvRemoveAll = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveAll == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The three child references are stored as found, so
      // callers act on the live views in this tree.
      return new PopMediaSelectedBinding((LinearLayout) rootView, btnDismiss, recyclerView,
          tvRemoveAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
