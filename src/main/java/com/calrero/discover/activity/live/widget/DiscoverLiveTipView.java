/*
 * A status badge for a live card. It inflates a layout holding a status label, an animated icon
 * and a viewer count, then fills them from a LiveCardDtoBean. Every constructor first inflates and
 * looks up the children, then attaches the inflated tree to itself, so the views exist before
 * setStatus runs. The label and background are picked from the card's status code. The viewer
 * count is shown raw below ten thousand and in units of ten thousand from there up.
 */
package com.calrero.discover.activity.live.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.discover.R;
import com.calrero.discover.bean.LiveCardDtoBean;

import java.text.DecimalFormat;

/**
 * desc:直播信息view
 */

public class DiscoverLiveTipView extends RelativeLayout {

    private Context mContext;
    private View mLayout;
    private RelativeLayout liveStatusRl;
    private ImageView liveGif;
    private TextView liveStatusTitle, onlineNumber;
    /**
     * This value is kept across calls. A status code that matches none of the branches leaves the
     * label from the previous call (empty on the first call) and the previous background.
     */
    private String title = "";
    private DecimalFormat decimalFormat;

    /**
     * initView must run before finishConfig, because finishConfig adds the tree that initView
     * inflates.
     */
    public DiscoverLiveTipView(Context context) {
        super(context);
        this.mContext = context;
        initView();
        finishConfig();
    }

    public DiscoverLiveTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        finishConfig();
    }

    public DiscoverLiveTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        finishConfig();
    }

    public DiscoverLiveTipView initView() {
        // The layout is inflated without a parent, so nothing is shown until finishConfig adds the
        // tree to this view.
        mLayout = View.inflate(mContext, R.layout.discover_live_status_tip_view,null);
        liveStatusRl = mLayout.findViewById(R.id.item_recent_live_status_rl);
        liveGif = mLayout.findViewById(R.id.item_recent_live_status_iv);
        liveStatusTitle = mLayout.findViewById(R.id.item_recent_live_status_tv);
        onlineNumber = mLayout.findViewById(R.id.discover_online_people_number);
        // Formats to one decimal place; it is used for counts of ten thousand and above.
        decimalFormat = new DecimalFormat("0.0");
        return this;
    }

    public DiscoverLiveTipView finishConfig() {
        this.addView(mLayout);
        return this;
    }

    /**
     * 设置直播状态
     * @param liveCardBean
     */
    @SuppressLint("SetTextI18n")
    public void setStatus(LiveCardDtoBean liveCardBean) {
        // Resets to the defaults for the non-live states first, since a reused badge may still
        // hold the icon and narrow padding from an earlier status 6 card.
        liveGif.setVisibility(View.GONE);
        onlineNumber.setVisibility(View.VISIBLE);
        liveStatusTitle.setPadding(SizeUtils.dp2px(8),0,SizeUtils.dp2px(8),0);
        String hot="";
        if(liveCardBean.status == 2) {
            title = "预约";
            liveStatusRl.setBackgroundResource(R.drawable.discover_recent_live_item_status_bg);
        } else if (liveCardBean.status == 4) {
            title = "已结束";
            liveStatusRl.setBackgroundResource(R.drawable.discover_recent_live_item_status_end_bg);
        } else if (liveCardBean.status == 6) {
            // Only status 6 shows the animated icon, loaded through Glide. It also tightens the
            // label padding to 2dp on the left and 4dp on the right so the label sits beside the
            // icon.
            liveGif.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(R.drawable.discover_live_status)
                    .into(liveGif);
            liveStatusRl.setBackgroundResource(R.drawable.discover_recent_live_item_status_bg);
            title = "直播中";
            liveStatusTitle.setPadding(SizeUtils.dp2px(2),0,SizeUtils.dp2px(4),0);
        } else if (liveCardBean.status == 7) {
            title = "回放";
            liveStatusRl.setBackgroundResource(R.drawable.discover_recent_live_item_status__huifang_bg);
        }
        // Example: hot 12345 gives 1.2345, formatted as "1.2" plus the ten-thousand suffix. hot
        // 9999 is shown as "9999" plus the plain suffix.
        if (liveCardBean.hot>=10000){
            hot = decimalFormat.format(((double)(liveCardBean.hot))/10000);
            hot +="万围观";
        }else {
            hot = liveCardBean.hot+"围观";
        }
        onlineNumber.setText(hot);
        liveStatusTitle.setText(title);
    }
}
