/*
 * Binds the live order section: a ConstraintLayout, an XRecyclerView list and a
 * SubtitleShowMoreView header. inflate inflates the layout detached, attaches it by hand when
 * asked, and passes it to bind. bind looks up the three ids in order and throws
 * NullPointerException naming the first one that is missing.
 */
package com.calrero.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.live.R;
import com.calrero.live.widget.square.SubtitleShowMoreView;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

public final class LayoutLiveOrderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final XRecyclerView rcv;

  @NonNull
  public final SubtitleShowMoreView tvSubMore;

  private LayoutLiveOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull XRecyclerView rcv, @NonNull SubtitleShowMoreView tvSubMore) {
    this.rootView = rootView;
    this.cl = cl;
    this.rcv = rcv;
    this.tvSubMore = tvSubMore;
  }

  @NonNull
  public static LayoutLiveOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_order, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveOrderBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    missingId: {
      missingId = "cl";
      ConstraintLayout cl = (ConstraintLayout) rootView.findViewById(R.id.cl);
      if (cl == null) {
        break missingId;
      }

      missingId = "rcv";
      // The cast requires the view under this id to be an XRecyclerView; a plain RecyclerView
      // there throws ClassCastException rather than the missing-view error.
      XRecyclerView rcv = (XRecyclerView) rootView.findViewById(R.id.rcv);
      if (rcv == null) {
        break missingId;
      }

      missingId = "tvSubMore";
      SubtitleShowMoreView tvSubMore = (SubtitleShowMoreView) rootView.findViewById(R.id.tv_sub_more);
      if (tvSubMore == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new LayoutLiveOrderBinding((ConstraintLayout) rootView, cl, rcv, tvSubMore);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
