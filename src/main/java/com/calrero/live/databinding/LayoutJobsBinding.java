/*
 * Holds typed references to the jobs panel: a nested ConstraintLayout, ad, close and divider
 * images, two RecyclerViews, and three text views for title, company and city. The root
 * ConstraintLayout is kept in a private field. inflate builds the layout and forwards it to bind,
 * which resolves nine ids in order and either constructs the binding with all of them or throws
 * NullPointerException naming the first absent one.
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

public final class LayoutJobsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clJobs;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final RecyclerView rcvLeft;

  @NonNull
  public final TextView tvJobCity;

  @NonNull
  public final TextView tvJobCom;

  @NonNull
  public final TextView tvJobTitle;

  private LayoutJobsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clJobs,
      @NonNull ImageView ivAd, @NonNull ImageView ivClose, @NonNull ImageView ivDivider,
      @NonNull RecyclerView rcv, @NonNull RecyclerView rcvLeft, @NonNull TextView tvJobCity,
      @NonNull TextView tvJobCom, @NonNull TextView tvJobTitle) {
    this.rootView = rootView;
    this.clJobs = clJobs;
    this.ivAd = ivAd;
    this.ivClose = ivClose;
    this.ivDivider = ivDivider;
    this.rcv = rcv;
    this.rcvLeft = rcvLeft;
    this.tvJobCity = tvJobCity;
    this.tvJobCom = tvJobCom;
    this.tvJobTitle = tvJobTitle;
  }

  @NonNull
  public static LayoutJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached; with attachToParent true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJobsBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    // Labeled block used for early exit: a null from any lookup breaks to the throw, with
    // missingId set just before that lookup.
    missingId: {
      missingId = "clJobs";
      ConstraintLayout clJobs = (ConstraintLayout) rootView.findViewById(R.id.cl_jobs);
      if (clJobs == null) {
        break missingId;
      }

      missingId = "ivAd";
      ImageView ivAd = (ImageView) rootView.findViewById(R.id.iv_ad);
      if (ivAd == null) {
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
      RecyclerView rcv = (RecyclerView) rootView.findViewById(R.id.rcv);
      if (rcv == null) {
        break missingId;
      }

      // rcv and rcvLeft are two separate lists under different ids, and both must be present.
      missingId = "rcvLeft";
      RecyclerView rcvLeft = (RecyclerView) rootView.findViewById(R.id.rcv_left);
      if (rcvLeft == null) {
        break missingId;
      }

      missingId = "tvJobCity";
      TextView tvJobCity = (TextView) rootView.findViewById(R.id.tv_job_city);
      if (tvJobCity == null) {
        break missingId;
      }

      missingId = "tvJobCom";
      TextView tvJobCom = (TextView) rootView.findViewById(R.id.tv_job_com);
      if (tvJobCom == null) {
        break missingId;
      }

      // Last check; if only tv_job_title is absent, all eight earlier lookups pass and the
      // exception names tvJobTitle.
      missingId = "tvJobTitle";
      TextView tvJobTitle = (TextView) rootView.findViewById(R.id.tv_job_title);
      if (tvJobTitle == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, so the layout's root must be of that type.
      return new LayoutJobsBinding((ConstraintLayout) rootView, clJobs, ivAd, ivClose, ivDivider,
          rcv, rcvLeft, tvJobCity, tvJobCom, tvJobTitle);
    }
    // Reachable only by break; the message is the fixed prefix followed by the field name, such as
    // tvJobCity.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
