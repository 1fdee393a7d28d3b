/*
 * Binds torvivia_activity_messages and exposes a FrameLayout container and a toolbar held only as
 * a View. inflate builds the view tree and passes it to bind. bind looks up both ids in order and
 * creates the instance only after both are found.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

/**
 * Holds the views of torvivia_activity_messages; the cast in bind requires a RelativeLayout root.
 */
public final class TorviviaActivityMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFragment;

  /**
   * Held as a plain View, so the caller must cast it before using any method of a subclass.
   */
  @NonNull
  public final View messagesToolbar;

  private TorviviaActivityMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentFragment, @NonNull View messagesToolbar) {
    this.rootView = rootView;
    this.contentFragment = contentFragment;
    this.messagesToolbar = messagesToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorviviaActivityMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorviviaActivityMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Calling with attachToParent true and
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.torvivia_activity_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorviviaActivityMessagesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // contentFragment is checked first, so when both ids are absent the exception names
      // contentFragment and never reaches messages_toolbar.
      id = R.id.contentFragment;
      FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      id = R.id.messages_toolbar;
      // id now holds messages_toolbar, so a break from here reports that id rather than the one
      // found just above.
      View messagesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (messagesToolbar == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast throws ClassCastException when the root
      // is not a RelativeLayout.
      return new TorviviaActivityMessagesBinding((RelativeLayout) rootView, contentFragment,
          messagesToolbar);
    }
    // Uses whichever id was assigned last before the break, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
