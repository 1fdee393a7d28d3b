/*
 * Binds a screen layout holding a toolbar, a title text and a card under the sendMessageFragment
 * ID. inflate builds the view tree from new_torvivia_activity_messages and passes it to bind. bind
 * looks up the three IDs in order and constructs the binding only when all are present. getRoot
 * then returns the tree's top view for callers to use as content.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

/**
 * Holds the views of R.layout.new_torvivia_activity_messages. The root is a RelativeLayout, and the
 * sendMessageFragment field is typed as a CardView.
 */
public final class NewTorviviaActivityMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind assigns whatever view carries this ID to a CardView variable, so the layout must declare
   * a CardView or a subclass there, or binding fails with ClassCastException.
   */
  @NonNull
  public final CardView sendMessageFragment;

  /**
   * This is the androidx Toolbar by import, so a platform Toolbar under this ID would fail the
   * type check in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private NewTorviviaActivityMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView sendMessageFragment, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.sendMessageFragment = sendMessageFragment;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTorviviaActivityMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTorviviaActivityMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that attachment happens only through the explicit addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_torvivia_activity_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTorviviaActivityMessagesBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // First lookup; if the card is missing, the toolbar and title are never searched and the
      // exception names sendMessageFragment.
      id = R.id.sendMessageFragment;
      CardView sendMessageFragment = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root even though all three children were found.
      return new NewTorviviaActivityMessagesBinding((RelativeLayout) rootView, sendMessageFragment,
          toolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
