/*
 * Shows one tag beside a position title in a TextView. setTag resets the view to hidden and blank
 * with default padding. It then shows the first list element if it is non-null, and otherwise
 * falls back to the recommend tag. show handles two tag types: type "2" renders text with optional
 * font and background colors on a rounded background. Type "1" renders an icon, either loaded with
 * Glide from baseUrl plus the image path or taken from a local drawable resource.
 */
package com.calrero.apply.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.model.bean.TitleRichTag;
import com.calrero.commtool.SizeUtils;

import java.util.List;

/**
 * 首页和全局搜索职位标签展示
 */
public class PositionTagUtils {

    /**
     * Target icon height in pixels for remote images; the width is scaled to keep the bitmap's
     * aspect ratio.
     */
    int hight = SizeUtils.dp2px(21);


    public void setTag(Context context, TextView newYearTag, List<TitleRichTag> tagList,
            TitleRichTag recomTag, String baseUrl) {
        // Clearing every visual first means that a call with no displayable tag leaves the view
        // hidden, instead of showing whatever an earlier call set.
        newYearTag.setVisibility(View.GONE);
        newYearTag.setText("");
        newYearTag.setBackground(null);
        newYearTag.setCompoundDrawables(null, null, null, null);
        newYearTag.setPadding(
                Utils.dip2px(context, 5f),
                Utils.dip2px(context, 1f),
                Utils.dip2px(context, 5f),
                Utils.dip2px(context, 1f));
        // Only the first element is considered; if it is null, recomTag is used instead.
        if (tagList != null && tagList.size() > 0) {
            TitleRichTag tag = tagList.get(0);
            if (tag != null) {
                show(context, newYearTag, tag, baseUrl);
                return;
            }
        }
        if (recomTag != null) {
            show(context, newYearTag, recomTag, baseUrl);
        }

    }

    private void show(final Context context, final TextView newYearTag, TitleRichTag tag, String baseUrl) {
        if (tag != null) {
            // A type other than "2" or "1" leaves the view as setTag reset it, so it stays hidden.
            if (tag.type.equals("2")) {
                newYearTag.setVisibility(View.VISIBLE);
                newYearTag.setText(tag.name);
                // Each color is parsed only after isColorValid accepts it; otherwise the current
                // text color and the cleared background remain.
                if (tag.isColorValid(tag.fontColor)) {
                    newYearTag.setTextColor(Color.parseColor(tag.fontColor));
                }
                if (tag.isColorValid(tag.bgColor)) {
                    GradientDrawable bgDrawable = createTagBgStyle();
                    bgDrawable.setColor(Color.parseColor(tag.bgColor));
                    newYearTag.setBackground(bgDrawable);
                }
            } else if (tag.type.equals("1")) {
                newYearTag.setVisibility(View.VISIBLE);
                newYearTag.setText("");
                // A remote image takes priority over localImg; when both are set, only the remote
                // one is used.
                if (!TextUtils.isEmpty(tag.img)) {
                    Glide.with(ApplyApplication.getAppContext())
                            .asBitmap()
                            .load(baseUrl + tag.img)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // This callback runs after setTag has returned, so text and
                                    // background are cleared again here and padding is removed
                                    // here, because the padding step below is skipped by the
                                    // return.
                                    newYearTag.setText("");
                                    newYearTag.setBackground(null);
                                    BitmapDrawable bmpDrawable = new BitmapDrawable(context.getResources(), resource);
                                    // The width keeps the bitmap's aspect ratio. For example, a
                                    // 120x40 bitmap with hight at 63 px gives a width of 120/40*63
                                    // = 189 px.
                                    bmpDrawable.setBounds(0, 0, (int) ((float) bmpDrawable.getIntrinsicWidth() / (float) bmpDrawable.getIntrinsicHeight() * hight), hight / 1);
                                    newYearTag.setCompoundDrawables(bmpDrawable, null, null, null);
                                    newYearTag.setPadding(0, 0, 0, 0);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // On failure the view is hidden, so no empty tag stays
                                    // visible.
                                    newYearTag.setVisibility(View.GONE);
                                }
                            });
                    // Returning here skips the padding below; the final padding for remote icons
                    // is set in onResourceReady.
                    return;
                } else if (tag.localImg > 0) {
                    // A positive localImg is used as a drawable resource id and drawn at its
                    // intrinsic bounds.
                    newYearTag.setCompoundDrawablesWithIntrinsicBounds(tag.localImg, 0, 0, 0);
                }
                // Left padding drops to zero so the icon starts at the view's edge.
                newYearTag.setPadding(
                        Utils.dip2px(context, 0f),
                        Utils.dip2px(context, 1f),
                        Utils.dip2px(context, 5f),
                        Utils.dip2px(context, 1f));
            }
        }
    }

    private GradientDrawable createTagBgStyle(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. This gives 4 dp on the top-left and bottom-right corners and 1 dp on the other
        // two.
        drawable.setCornerRadii(new float[]{SizeUtils.dp2px(4), SizeUtils.dp2px(4),
                SizeUtils.dp2px(1), SizeUtils.dp2px(1),
                SizeUtils.dp2px(4), SizeUtils.dp2px(4),
                SizeUtils.dp2px(1), SizeUtils.dp2px(1)});
        return drawable;
    }

}
