/*
 * Binds the fragment_media_local layout to typed view references. inflate builds the view tree and
 * hands its root to bind. bind looks up sixteen child views by id in a fixed order and passes
 * them, with the root, to the private constructor. Because bind is the only caller of that
 * constructor, an instance exists only when all sixteen views were found; otherwise bind throws,
 * naming the first missing id. Callers reach each view through the public final fields and the
 * whole tree through getRoot.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.LoadStatus;
import com.flyco.tablayout.CommonTabLayout;

public final class FragmentMediaLocalBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnSelected;

  @NonNull
  public final CheckedTextView checkboxBatch;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final View listDivider;

  @NonNull
  public final LinearLayout llMultiSelect;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSelected;

  @NonNull
  public final LoadStatus loadStatus;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final CommonTabLayout tabLayout;

  /**
   * Typed as ImageView, so the view under tv_cancel must be an ImageView or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvFuncName;

  @NonNull
  public final TextView tvList;

  @NonNull
  public final TextView tvSearch;

  private FragmentMediaLocalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull TextView btnSelected, @NonNull CheckedTextView checkboxBatch,
      @NonNull EditText etInput, @NonNull View listDivider, @NonNull LinearLayout llMultiSelect,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llSelected,
      @NonNull LoadStatus loadStatus, @NonNull RecyclerView recyclerView,
      @NonNull HorizontalScrollView scrollView, @NonNull CommonTabLayout tabLayout,
      @NonNull ImageView tvCancel, @NonNull TextView tvFuncName, @NonNull TextView tvList,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSelected = btnSelected;
    this.checkboxBatch = checkboxBatch;
    this.etInput = etInput;
    this.listDivider = listDivider;
    this.llMultiSelect = llMultiSelect;
    this.llSearch = llSearch;
    this.llSelected = llSelected;
    this.loadStatus = loadStatus;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.tvCancel = tvCancel;
    this.tvFuncName = tvFuncName;
    this.tvList = tvList;
    this.tvSearch = tvSearch;
  }

  /**
   * Returns the view that was given to bind, already cast. Every public field points into this
   * same tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. Use the
   * three-argument form when the container is known.
   */
  @NonNull
  public static FragmentMediaLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while still passing parent lets the inflater build the root's layout
    // params from parent. The add then happens below. Inflating with true would make inflate
    // return parent instead of the layout root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_media_local, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaLocalBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id. Reaching the
    // return means all sixteen lookups succeeded. The order of the lookups decides which id is
    // reported when several views are missing.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_selected;
      TextView btnSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnSelected == null) {
        break missingId;
      }

      id = R.id.checkbox_batch;
      CheckedTextView checkboxBatch = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBatch == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.list_divider;
      View listDivider = ViewBindings.findChildViewById(rootView, id);
      if (listDivider == null) {
        break missingId;
      }

      id = R.id.ll_multi_select;
      LinearLayout llMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (llMultiSelect == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      LinearLayout llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.load_status;
      LoadStatus loadStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadStatus == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_func_name;
      TextView tvFuncName = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncName == null) {
        break missingId;
      }

      id = R.id.tv_list;
      TextView tvList = ViewBindings.findChildViewById(rootView, id);
      if (tvList == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast relies on the layout root being a ConstraintLayout, which matches the field's
      // type.
      return new FragmentMediaLocalBinding((ConstraintLayout) rootView, btnNext, btnSelected,
          checkboxBatch, etInput, listDivider, llMultiSelect, llSearch, llSelected, loadStatus,
          recyclerView, scrollView, tabLayout, tvCancel, tvFuncName, tvList, tvSearch);
    }
    // Example: if only et_input is absent, the first three lookups succeed and the fourth breaks
    // out with id equal to R.id.et_input. getResourceName then gives its full name in the form
    // package:id/et_input for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
