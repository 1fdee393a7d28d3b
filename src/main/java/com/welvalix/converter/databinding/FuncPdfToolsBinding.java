/*
 * Gives typed access to the eight PDF conversion text views of R.layout.func_pdf_tools, whose root
 * is a LinearLayout. Both inflate overloads build the tree and hand its root to bind, which finds
 * each child by id, stops at the first absent one and throws. Only bind reaches the private
 * constructor, so any binding returned has every field set.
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

public final class FuncPdfToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFuncExcelPdf;

  @NonNull
  public final TextView btnFuncPdfExcel;

  @NonNull
  public final TextView btnFuncPdfPicture;

  @NonNull
  public final TextView btnFuncPdfPpt;

  @NonNull
  public final TextView btnFuncPdfWord;

  @NonNull
  public final TextView btnFuncPicturePdf;

  @NonNull
  public final TextView btnFuncPptPdf;

  @NonNull
  public final TextView btnFuncWordPdf;

  private FuncPdfToolsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFuncExcelPdf,
      @NonNull TextView btnFuncPdfExcel, @NonNull TextView btnFuncPdfPicture,
      @NonNull TextView btnFuncPdfPpt, @NonNull TextView btnFuncPdfWord,
      @NonNull TextView btnFuncPicturePdf, @NonNull TextView btnFuncPptPdf,
      @NonNull TextView btnFuncWordPdf) {
    this.rootView = rootView;
    this.btnFuncExcelPdf = btnFuncExcelPdf;
    this.btnFuncPdfExcel = btnFuncPdfExcel;
    this.btnFuncPdfPicture = btnFuncPdfPicture;
    this.btnFuncPdfPpt = btnFuncPdfPpt;
    this.btnFuncPdfWord = btnFuncPdfWord;
    this.btnFuncPicturePdf = btnFuncPicturePdf;
    this.btnFuncPptPdf = btnFuncPptPdf;
    this.btnFuncWordPdf = btnFuncWordPdf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuncPdfToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes yield no LayoutParams, so whoever adds the
    // root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuncPdfToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root's layout attributes become parent-typed LayoutParams, yet
    // attach stays false because the inflater would then return the parent, not the root that bind
    // needs.
    View root = inflater.inflate(R.layout.func_pdf_tools, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuncPdfToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so if btn_func_excel_pdf is found but btn_func_pdf_excel is
      // not, id still holds R.id.btn_func_pdf_excel at the break and the six later views are never
      // searched.
      id = R.id.btn_func_excel_pdf;
      TextView btnFuncExcelPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncExcelPdf == null) {
        break missingId;
      }

      id = R.id.btn_func_pdf_excel;
      TextView btnFuncPdfExcel = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncPdfExcel == null) {
        break missingId;
      }

      id = R.id.btn_func_pdf_picture;
      TextView btnFuncPdfPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncPdfPicture == null) {
        break missingId;
      }

      id = R.id.btn_func_pdf_ppt;
      TextView btnFuncPdfPpt = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncPdfPpt == null) {
        break missingId;
      }

      id = R.id.btn_func_pdf_word;
      TextView btnFuncPdfWord = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncPdfWord == null) {
        break missingId;
      }

      id = R.id.btn_func_picture_pdf;
      TextView btnFuncPicturePdf = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncPicturePdf == null) {
        break missingId;
      }

      id = R.id.btn_func_ppt_pdf;
      TextView btnFuncPptPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncPptPdf == null) {
        break missingId;
      }

      id = R.id.btn_func_word_pdf;
      TextView btnFuncWordPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncWordPdf == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after all
      // eight children were found.
      return new FuncPdfToolsBinding((LinearLayout) rootView, btnFuncExcelPdf, btnFuncPdfExcel,
          btnFuncPdfPicture, btnFuncPdfPpt, btnFuncPdfWord, btnFuncPicturePdf, btnFuncPptPdf,
          btnFuncWordPdf);
    }
    // Maps the int id to its full resource name so the message identifies the view instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
