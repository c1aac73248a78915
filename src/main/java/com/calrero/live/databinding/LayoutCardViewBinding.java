/*
 * Holds typed references to the card layout's root CardView, its image, its hot icon and its hot
 * count text. inflate creates the layout and hands it to bind, which looks up every child by id
 * and builds the binding only when all of them are found.
 */
package com.calrero.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.calrero.live.R;

public final class LayoutCardViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final TextView tvHotCount;

  private LayoutCardViewBinding(@NonNull CardView rootView, @NonNull CardView cv,
      @NonNull ImageView iv, @NonNull ImageView ivHot, @NonNull TextView tvHotCount) {
    this.rootView = rootView;
    this.cv = cv;
    this.iv = iv;
    this.ivHot = ivHot;
    this.tvHotCount = tvHotCount;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params;
    // attachToParent true then needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    // Each step records the field name before its lookup, so breaking out of this block leaves
    // missingId naming the first view that was not found.
    missingId: {
      missingId = "cv";
      CardView cv = (CardView) rootView.findViewById(R.id.cv);
      if (cv == null) {
        break missingId;
      }

      missingId = "iv";
      ImageView iv = (ImageView) rootView.findViewById(R.id.iv);
      if (iv == null) {
        break missingId;
      }

      missingId = "ivHot";
      ImageView ivHot = (ImageView) rootView.findViewById(R.id.iv_hot);
      if (ivHot == null) {
        break missingId;
      }

      missingId = "tvHotCount";
      TextView tvHotCount = (TextView) rootView.findViewById(R.id.tv_hot_count);
      if (tvHotCount == null) {
        break missingId;
      }

      // The root itself is cast to CardView, so a layout whose root is another view type fails
      // here with ClassCastException.
      return new LayoutCardViewBinding((CardView) rootView, cv, iv, ivHot, tvHotCount);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
