/*
 * Gives typed access to the courses panel's views: a nested ConstraintLayout, a close icon, a
 * divider image, a RecyclerView and a title text. inflate builds the layout and passes it to bind,
 * which resolves each view by id in a fixed order and throws NullPointerException naming the first
 * one that is absent, so a returned binding never has a null field.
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

/**
 * View references for layout_courses. The root is stored and exposed through getRoot.
 */
public final class LayoutCoursesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSellCourse;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView tvJobTitle;

  private LayoutCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSellCourse, @NonNull ImageView ivClose,
      @NonNull ImageView ivDivider, @NonNull RecyclerView rcv, @NonNull TextView tvJobTitle) {
    this.rootView = rootView;
    this.clSellCourse = clSellCourse;
    this.ivClose = ivClose;
    this.ivDivider = ivDivider;
    this.rcv = rcv;
    this.tvJobTitle = tvJobTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done by hand
    // below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoursesBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    // The labeled block serves as an early exit: any null lookup breaks out to the throw with
    // missingId already set, while success returns from inside the block.
    missingId: {
      missingId = "clSellCourse";
      ConstraintLayout clSellCourse = (ConstraintLayout) rootView.findViewById(R.id.cl_sellCourse);
      if (clSellCourse == null) {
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

      missingId = "rcv";
      // The RecyclerView cast throws ClassCastException if this id names another view type,
      // instead of reaching the missing-view error.
      RecyclerView rcv = (RecyclerView) rootView.findViewById(R.id.rcv);
      if (rcv == null) {
        break missingId;
      }

      missingId = "tvJobTitle";
      TextView tvJobTitle = (TextView) rootView.findViewById(R.id.tv_job_title);
      if (tvJobTitle == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutCoursesBinding((ConstraintLayout) rootView, clSellCourse, ivClose, ivDivider,
          rcv, tvJobTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
