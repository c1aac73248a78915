/*
 * Binds the detail panel: a nested ConstraintLayout, close and divider images, a RecyclerView,
 * five text views for titles, content and owner, and a plain View. inflate creates the layout
 * without attaching it and then calls bind, which checks ten ids in declaration order. The first
 * id that resolves to null stops the search and its field name goes into a NullPointerException,
 * so every field of a returned binding is non-null.
 */
package com.calrero.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.live.R;

public final class LayoutDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final RecyclerView rcvDetail;

  @NonNull
  public final TextView tvCompTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHighTitle;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvOwner;

  /**
   * Typed as plain View, so bind takes it without a cast and accepts any widget with this id.
   */
  @NonNull
  public final View view;

  private LayoutDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDetail, @NonNull ImageView ivClose, @NonNull ImageView ivDivider,
      @NonNull RecyclerView rcvDetail, @NonNull TextView tvCompTitle, @NonNull TextView tvContent,
      @NonNull TextView tvHighTitle, @NonNull TextView tvJobTitle, @NonNull TextView tvOwner,
      @NonNull View view) {
    this.rootView = rootView;
    this.clDetail = clDetail;
    this.ivClose = ivClose;
    this.ivDivider = ivDivider;
    this.rcvDetail = rcvDetail;
    this.tvCompTitle = tvCompTitle;
    this.tvContent = tvContent;
    this.tvHighTitle = tvHighTitle;
    this.tvJobTitle = tvJobTitle;
    this.tvOwner = tvOwner;
    this.view = view;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false gives the root the parent's layout params
    // without adding it; addView below does the attach and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    // missingId is assigned before each lookup so that, on a break, it already holds the name of
    // the view that was null; for example, a layout without tv_owner passes the first eight checks
    // and throws with tvOwner.
    missingId: {
      missingId = "clDetail";
      ConstraintLayout clDetail = (ConstraintLayout) rootView.findViewById(R.id.cl_detail);
      if (clDetail == null) {
        break missingId;
      }

      missingId = "ivClose";
      ImageView ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "ivDivider";
      ImageView ivDivider = (ImageView) rootView.findViewById(R.id.iv_divider);
      if (ivDivider == null) {
        break missingId;
      }

      missingId = "rcvDetail";
      RecyclerView rcvDetail = (RecyclerView) rootView.findViewById(R.id.rcv_detail);
      if (rcvDetail == null) {
        break missingId;
      }

      missingId = "tvCompTitle";
      TextView tvCompTitle = (TextView) rootView.findViewById(R.id.tv_comp_title);
      if (tvCompTitle == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      missingId = "tvHighTitle";
      TextView tvHighTitle = (TextView) rootView.findViewById(R.id.tv_high_title);
      if (tvHighTitle == null) {
        break missingId;
      }

      missingId = "tvJobTitle";
      TextView tvJobTitle = (TextView) rootView.findViewById(R.id.tv_job_title);
      if (tvJobTitle == null) {
        break missingId;
      }

      missingId = "tvOwner";
      TextView tvOwner = (TextView) rootView.findViewById(R.id.tv_owner);
      if (tvOwner == null) {
        break missingId;
      }

      missingId = "view";
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the root itself to be a
      // ConstraintLayout.
      return new LayoutDetailBinding((ConstraintLayout) rootView, clDetail, ivClose, ivDivider,
          rcvDetail, tvCompTitle, tvContent, tvHighTitle, tvJobTitle, tvOwner, view);
    }
    // Reached only through a break, never after a successful return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
