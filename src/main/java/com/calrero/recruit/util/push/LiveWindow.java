/*
 * Builds the live-stream push banner. createView inflates and keeps the layout, and inflateData,
 * which must follow it, fills that same view from a LivePushModel. inflateData first sends an
 * exposure log. It then sets the title and button text, loads the avatar and an optional GIF with
 * Glide, and applies colors that fall back to fixed defaults when a value is empty or fails to
 * parse. When the model has a link, tapping the banner opens it through SchemeManager and sends a
 * click log.
 */
package com.calrero.recruit.util.push;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.model.LivePushModel;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.widget.CircleImageView;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;

public class LiveWindow implements IPushWindowView {
    /**
     * Root of the inflated layout; it is null until createView runs, so inflateData fails if it is
     * called first.
     */
    private View mView;

    @Override
    public View createView(Context context) {
        mView = View.inflate(context, R.layout.recruit_open_live_push_window, null);
        return mView;
    }

    @Override
    public void inflateData(final IPushModel model) {
        // The model must be a LivePushModel; any other IPushModel makes this cast throw
        // ClassCastException.
        final LivePushModel data = (LivePushModel) model;
        Log.v("hqf::", data.toString());
        // The exposure log is sent before any view work, so it goes out even if a later step
        // throws.
        sendPTLog(data);
        ImageView ivShadow = mView.findViewById(R.id.iv_shadow);
        ImageView ivBgCard = mView.findViewById(R.id.iv_bg_card);
        CardView cardView = mView.findViewById(R.id.cardview_bg);
        ImageView ivAnimation = mView.findViewById(R.id.iv_anim);
        CircleImageView ivUser = mView.findViewById(R.id.iv_user);
        Button button = mView.findViewById(R.id.button);
        TextView tvTitle = mView.findViewById(R.id.tv_title);
        // INVISIBLE rather than GONE keeps the shadow's space in the layout when it is hidden.
        ivShadow.setVisibility(data.showShadow ? View.VISIBLE : View.INVISIBLE);
        tvTitle.setText(data.title);
        button.setText(data.button);

        Glide.with(mView.getContext())
                .asBitmap()
                .load(Utils.createImageUrl(Global.BIG_USER_HEAD, data.image))
                .dontAnimate()
                .into(ivUser);

        // With no GIF URL the animation slot is hidden but keeps its space; otherwise the GIF is
        // fitted into it and its source data is cached on disk.
        if (TextUtils.isEmpty(data.gifUrl)) {
            ivAnimation.setVisibility(View.INVISIBLE);
        } else {
            ivAnimation.setVisibility(View.VISIBLE);
            Glide.with(mView.getContext())
                    .asGif()
                    .load(Utils.createImageUrl(Global.IMG, data.gifUrl))
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivAnimation);
        }
        try {
            // An empty color uses the default. A string that Color.parseColor rejects throws, and
            // the catch applies the same default. The two blocks below follow this pattern for the
            // button.
            tvTitle.setTextColor(TextUtils.isEmpty(data.titleColor) ? Color.parseColor("#07132B") : Color.parseColor(data.titleColor));
        } catch (Exception e) {
            tvTitle.setTextColor(Color.parseColor("#07132B"));
        }
        try {
            button.setTextColor(TextUtils.isEmpty(data.buttonTextColor) ? Color.parseColor("#ffffff") : Color.parseColor(data.buttonTextColor));
        } catch (Exception e) {
            button.setTextColor(Color.parseColor("#ffffff"));
        }
        // A new rounded rectangle is built on every call to serve as the button background;
        // GradientDrawable takes the corner radius in pixels.
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(40);
        try {
            drawable.setColor(TextUtils.isEmpty(data.buttonBgColor) ? Color.parseColor("#085DFF") : Color.parseColor(data.buttonBgColor));
        } catch (Exception e) {
            drawable.setColor(Color.parseColor("#085DFF"));
        }
        button.setBackground(drawable);

        // Any exception in this block hides the background image and resets the card to the
        // default color, so a bad cardBgColor also drops a valid background drawable.
        try {
            if (data.cardBgDrawableResource != null) {
                ivBgCard.setImageDrawable(data.cardBgDrawableResource);
                ivBgCard.setVisibility(View.VISIBLE);
            } else {
                ivBgCard.setVisibility(View.GONE);
            }
            cardView.setCardBackgroundColor(TextUtils.isEmpty(data.cardBgColor) ? Color.parseColor("#ffffff") : Color.parseColor(data.cardBgColor));
        } catch (Exception e) {
            ivBgCard.setVisibility(View.GONE);
            cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Without a link the banner gets no click listener at all.
        if (!TextUtils.isEmpty(data.link)) {
            mView.findViewById(R.id.cl_layout_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A failure in the analytics hook is swallowed so that navigation still
                        // runs.
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                        //resume process
                    }

                    // Navigation needs the current top activity. If there is none, the link is not
                    // opened, but the click log below is still sent.
                    Activity context = RecruitApplication.getInstance().getTopActivity();
                    if (context != null) {
                        SchemeManager.getInstance().execute(context, Uri.parse(data.link));
                    }
                    LiveWindow.this.sendCLog(data);
                }
            });
        }
    }

    /**
     * Click log keyed by the model's task id, the same parameter the exposure log uses.
     */
    private void sendCLog(LivePushModel data) {
        HashMap<String, String> param = new HashMap<>();
        param.put("task_id", data.taskId);
        LPTLogManager.getInstance().sendTlogC("", "", "C000333652", param);
    }

    private void sendPTLog(LivePushModel data) {
        HashMap<String, String> param = new HashMap<>();
        param.put("task_id", data.taskId);
        LPTLogManager.getInstance().sendTlogE("", "", "E000333651", param);
    }
}
