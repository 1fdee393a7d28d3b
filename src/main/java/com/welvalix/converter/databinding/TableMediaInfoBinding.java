/*
 * Binds table_media_info, a ScrollView wrapping one TableLayout. The inflate overloads build the
 * tree and call bind. bind finds the table by ID and fails with its resource name if it is absent.
 * getRoot returns the ScrollView.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class TableMediaInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Only the table container is bound; any rows inside it are not reachable through this binding's
   * fields.
   */
  @NonNull
  public final TableLayout table;

  private TableMediaInfoBinding(@NonNull ScrollView rootView, @NonNull TableLayout table) {
    this.rootView = rootView;
    this.table = table;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TableMediaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableMediaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.table_media_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableMediaInfoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The sole lookup, so a failure here always reports the table ID.
      id = R.id.table;
      TableLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      // A root other than ScrollView makes this cast throw ClassCastException, even after the
      // table lookup has succeeded.
      return new TableMediaInfoBinding((ScrollView) rootView, table);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
