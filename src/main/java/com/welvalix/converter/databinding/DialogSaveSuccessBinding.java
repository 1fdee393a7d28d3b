/*
 * Binds the save success dialog layout, whose root is a FrameLayout, to four TextView references:
 * desc, title, tv_cancel and tv_ok. inflate builds the view tree from
 * R.layout.dialog_save_success, and bind resolves the four ids and throws with the name of the
 * first absent one, so a returned instance never holds a null reference.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class DialogSaveSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  private DialogSaveSuccessBinding(@NonNull FrameLayout rootView, @NonNull TextView desc,
      @NonNull TextView title, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.desc = desc;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result as the layout root; when a parent is given, the root only
    // takes that parent's layout params until addView attaches it.
    View root = inflater.inflate(R.layout.dialog_save_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order desc, title, tv_cancel, tv_ok. If title is missing, id is
    // R.id.title when the break happens, and tv_cancel and tv_ok are never searched.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a FrameLayout.
      return new DialogSaveSuccessBinding((FrameLayout) rootView, desc, title, tvCancel, tvOk);
    }
    // The NullPointerException carries the resource name of the failed id rather than the bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
