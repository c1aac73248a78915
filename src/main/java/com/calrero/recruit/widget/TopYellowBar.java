/*
 * A horizontal notice bar filled from a GetChatTopBarResult.ImNoticBarForm. Each setData call
 * removes the previous content, hides the bar when data is null or showBar is false, and otherwise
 * inflates one of two layouts, chosen by showCloseBtn, then fills in its text, link label and
 * icon. Tapping the bar opens data.link through SchemeManager; in the close-button layout, the
 * close button only hides the bar.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.GetChatTopBarResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class TopYellowBar extends LinearLayout {

    public TopYellowBar(Context context) {
        this(context, null);
    }

    public TopYellowBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopYellowBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }


    public void setData(final GetChatTopBarResult.ImNoticBarForm data) {
        // Clearing first lets setData be called again and again without stacking inflated layouts.
        removeAllViews();

        if (data == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // The visibility set above is repeated here and reversed at the end when showBar is false.
        if (data.showBar) {//是否展示黄色bar
            setVisibility(VISIBLE);
            //是否展示关闭按钮，true=展示，false=不展示
            if (data.showCloseBtn) {
                // Both layouts are expected to provide content, link and icon views; only this one
                // has a close button.
                inflate(getContext(), R.layout.recruit_top_speed_feed_back_bar_complete, this);
                TextView tv_applyJob_result = findViewById(R.id.content);
                TextView tv_applyJob_link = findViewById(R.id.link);
                tv_applyJob_result.setText(data.noticText);
                tv_applyJob_link.setText(data.linkText);
                ImageView iv_content_icon = findViewById(R.id.icon);

                // The icon URL is built from Global.IMG_URL and data.icon; the same drawable is
                // shown while loading and when loading fails.
                Glide.with(getContext())
                        .asBitmap()
                        .load(Utils.createImageUrl(Global.IMG_URL, data.icon))
                        .placeholder(R.drawable.icon_boy_80)
                        .error(R.drawable.icon_boy_80)
                        .into(iv_content_icon);

                findViewById(R.id.close).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The analytics calls bracket the handler, and any exception from
                        // AspectExecution is swallowed so the bar still closes.
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        try {
                            AspectExecution.onViewClick(view);
                        } catch (Exception e) {
                        }
                        // Only hides the view; a later setData call can show it again.
                        closeBar();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                inflate(getContext(), R.layout.recruit_top_speed_feed_back_bar_status, this);
                TextView tv_applyJob_result = findViewById(R.id.content);
                tv_applyJob_result.setText(data.noticText);
                TextView tv_applyJob_link = findViewById(R.id.link);
                ImageView iv_content_icon = findViewById(R.id.icon);
                Glide.with(getContext())
                        .asBitmap()
                        .load(Utils.createImageUrl(Global.IMG_URL, data.icon))
                        .placeholder(R.drawable.icon_boy_80)
                        .error(R.drawable.icon_boy_80)
                        .into(iv_content_icon);
                tv_applyJob_link.setText(data.linkText);
            }


            // The listener covers the whole bar, replaces any earlier one, and captures this
            // call's data.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                    }
                    toJump(data.link);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            setVisibility(GONE);
        }

    }

    //跳转page链接
    private void toJump(String url) {
        try {
            // A null link makes Uri.parse throw; that and any exception from SchemeManager are
            // caught and printed, so the tap does nothing more.
            Uri data = Uri.parse(url);
            SchemeManager.getInstance().execute(getContext(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭此黄色bar
    private void closeBar() {
        setVisibility(GONE);
    }
}
