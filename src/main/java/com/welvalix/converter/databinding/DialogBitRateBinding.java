/*
 * Inflates or wraps the dialog_bit_rate layout, a LinearLayout holding a title and seven bit-rate
 * TextViews, and exposes each as a final public field. inflate builds the tree and passes it to
 * bind. bind looks up all eight children by id in a fixed order and fails on the first one
 * missing, so a binding object never exists with only some of its views. The caller owns the
 * returned views, reads them through the fields and gets the container from getRoot.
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

public final class DialogBitRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each bit-rate field keeps the number from its layout id as written, and all eight fields are
   * set once in the constructor and never change.
   */
  @NonNull
  public final TextView bitRate128;

  @NonNull
  public final TextView bitRate160;

  @NonNull
  public final TextView bitRate192;

  @NonNull
  public final TextView bitRate224;

  @NonNull
  public final TextView bitRate32;

  @NonNull
  public final TextView bitRate320;

  @NonNull
  public final TextView bitRate96;

  @NonNull
  public final TextView tvTitle;

  private DialogBitRateBinding(@NonNull LinearLayout rootView, @NonNull TextView bitRate128,
      @NonNull TextView bitRate160, @NonNull TextView bitRate192, @NonNull TextView bitRate224,
      @NonNull TextView bitRate32, @NonNull TextView bitRate320, @NonNull TextView bitRate96,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bitRate128 = bitRate128;
    this.bitRate160 = bitRate160;
    this.bitRate192 = bitRate192;
    this.bitRate224 = bitRate224;
    this.bitRate32 = bitRate32;
    this.bitRate320 = bitRate320;
    this.bitRate96 = bitRate96;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBitRateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBitRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand rather than by the inflater; passing true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_bit_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBitRateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the listed order, which sorts the id names as text, so bit_rate_32 is
      // checked after bit_rate_224. Example: if both bit_rate_32 and bit_rate_96 are missing, the
      // fifth lookup breaks first and the message names bit_rate_32.
      id = R.id.bit_rate_128;
      TextView bitRate128 = ViewBindings.findChildViewById(rootView, id);
      if (bitRate128 == null) {
        break missingId;
      }

      id = R.id.bit_rate_160;
      TextView bitRate160 = ViewBindings.findChildViewById(rootView, id);
      if (bitRate160 == null) {
        break missingId;
      }

      id = R.id.bit_rate_192;
      TextView bitRate192 = ViewBindings.findChildViewById(rootView, id);
      if (bitRate192 == null) {
        break missingId;
      }

      id = R.id.bit_rate_224;
      TextView bitRate224 = ViewBindings.findChildViewById(rootView, id);
      if (bitRate224 == null) {
        break missingId;
      }

      id = R.id.bit_rate_32;
      TextView bitRate32 = ViewBindings.findChildViewById(rootView, id);
      if (bitRate32 == null) {
        break missingId;
      }

      id = R.id.bit_rate_320;
      TextView bitRate320 = ViewBindings.findChildViewById(rootView, id);
      if (bitRate320 == null) {
        break missingId;
      }

      id = R.id.bit_rate_96;
      TextView bitRate96 = ViewBindings.findChildViewById(rootView, id);
      if (bitRate96 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even when
      // every child was found.
      return new DialogBitRateBinding((LinearLayout) rootView, bitRate128, bitRate160, bitRate192,
          bitRate224, bitRate32, bitRate320, bitRate96, tvTitle);
    }
    // Reached only by a break; id is the id of the view that failed, turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
