/*
 * Binds the item_view_vip layout, a FrameLayout root, to seven TextViews and one LinearLayout.
 * inflate creates the layout and hands the root to bind. bind searches for each child by ID in the
 * order listed and builds the binding only when all eight are found. The first one missing ends
 * the search with a NullPointerException that carries its resource name. The binding keeps no
 * state beyond these view references.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class ItemViewVipBinding implements ViewBinding {
  /**
   * Accessed through getRoot; it holds the view given to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemVipName;

  @NonNull
  public final TextView itemVipPrice;

  @NonNull
  public final TextView itemVipPriceA;

  @NonNull
  public final TextView itemVipPriceB;

  @NonNull
  public final TextView itemVipPriceOriginal;

  @NonNull
  public final TextView itemVipPricePMonth;

  @NonNull
  public final TextView itemVipPriceUnit;

  @NonNull
  public final LinearLayout llVipContent;

  /**
   * Called only from bind once every lookup has succeeded, so the public fields are never null.
   */
  private ItemViewVipBinding(@NonNull FrameLayout rootView, @NonNull TextView itemVipName,
      @NonNull TextView itemVipPrice, @NonNull TextView itemVipPriceA,
      @NonNull TextView itemVipPriceB, @NonNull TextView itemVipPriceOriginal,
      @NonNull TextView itemVipPricePMonth, @NonNull TextView itemVipPriceUnit,
      @NonNull LinearLayout llVipContent) {
    this.rootView = rootView;
    this.itemVipName = itemVipName;
    this.itemVipPrice = itemVipPrice;
    this.itemVipPriceA = itemVipPriceA;
    this.itemVipPriceB = itemVipPriceB;
    this.itemVipPriceOriginal = itemVipPriceOriginal;
    this.itemVipPricePMonth = itemVipPricePMonth;
    this.itemVipPriceUnit = itemVipPriceUnit;
    this.llVipContent = llVipContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute the root's LayoutParams, while attachToRoot false
    // leaves attaching to the addView call below. That call requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewVipBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each search, a break exits with the ID that was not found. For
    // example, if the first four views exist but item_vip_price_original does not, the exception
    // names it and the last three views are never searched.
    missingId: {
      id = R.id.item_vip_name;
      TextView itemVipName = ViewBindings.findChildViewById(rootView, id);
      if (itemVipName == null) {
        break missingId;
      }

      id = R.id.item_vip_price;
      TextView itemVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPrice == null) {
        break missingId;
      }

      id = R.id.item_vip_price_a;
      TextView itemVipPriceA = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceA == null) {
        break missingId;
      }

      id = R.id.item_vip_price_b;
      TextView itemVipPriceB = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceB == null) {
        break missingId;
      }

      id = R.id.item_vip_price_original;
      TextView itemVipPriceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceOriginal == null) {
        break missingId;
      }

      id = R.id.item_vip_price_p_month;
      TextView itemVipPricePMonth = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPricePMonth == null) {
        break missingId;
      }

      id = R.id.item_vip_price_unit;
      TextView itemVipPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPriceUnit == null) {
        break missingId;
      }

      id = R.id.ll_vip_content;
      LinearLayout llVipContent = ViewBindings.findChildViewById(rootView, id);
      if (llVipContent == null) {
        break missingId;
      }

      // Casting to FrameLayout assumes the layout's root has that type; otherwise
      // ClassCastException is thrown.
      return new ItemViewVipBinding((FrameLayout) rootView, itemVipName, itemVipPrice, itemVipPriceA,
          itemVipPriceB, itemVipPriceOriginal, itemVipPricePMonth, itemVipPriceUnit, llVipContent);
    }
    // Runs only after a break; the numeric id is resolved to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
