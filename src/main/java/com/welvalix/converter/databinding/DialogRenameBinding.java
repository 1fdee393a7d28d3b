/*
 * Binds the dialog_rename layout: a LinearLayout root holding a TextView stored as btnCommit and
 * an EditText for input. bind looks up both views in that order and throws a NullPointerException
 * naming the first one that is absent. The inflate overloads only inflate the layout and then
 * defer to bind.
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

public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnCommit is declared as TextView, not Button. The view with this id may be any TextView
   * subclass, since the lookup only casts to TextView.
   */
  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final EditText fileNameInput;

  private DialogRenameBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCommit,
      @NonNull EditText fileNameInput) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.fileNameInput = fileNameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_commit;
      TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.file_name_input;
      // The cast to EditText at this assignment throws ClassCastException if the view with this id
      // is a plain TextView.
      EditText fileNameInput = ViewBindings.findChildViewById(rootView, id);
      if (fileNameInput == null) {
        break missingId;
      }

      return new DialogRenameBinding((LinearLayout) rootView, btnCommit, fileNameInput);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
