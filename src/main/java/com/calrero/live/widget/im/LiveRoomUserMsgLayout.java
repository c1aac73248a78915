/*
 * Renders one user chat message in a live room, either as text or as a clickable image. renderUI
 * picks the sender's display name, then asks updateName whether the message's business data
 * carries a cooperate tag. If it does, a styled badge appears in tvName, and for text messages
 * getSpace pads the text with enough leading spaces to clear that badge. Without a badge, text
 * messages show the name as a grey "name:  " prefix instead. For text and image bodies, each call
 * sets the visibility of the text, name and image views.
 */
package com.calrero.live.widget.im;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calrero.commtool.SizeUtils;
import com.calrero.live.R;
import com.calrero.live.bean.LiveMsgBean;
import com.calrero.live.bean.LiveMsgUserInfoBean;
import com.calrero.live.utils.ImageUtils;
import com.calrero.live.utils.LiveBaseUtils;
import com.calrero.td.base.LPBaseApplication;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import calrero.live.room.LPLiveMessage;
import calrero.live.room.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

/**
 * 普通消息处理
 */
public class LiveRoomUserMsgLayout extends LiveRoomMsgBaseLayout {

    private ImageView    img;
    private View         imgContent;
    private ProgressBar  progressBar;
    private TextView     tvMsg;
    private TextView     tvName;
    /**
     * Width in pixels of one space at 13sp. getSpace measures it lazily and keeps it for the life
     * of this view; 0 means it has not been measured yet.
     */
    private float        spaceLength = 0;//空格宽度

    public LiveRoomUserMsgLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveRoomUserMsgLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomUserMsgLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.live_view_live_im_text_msg;
    }

    @Override
    protected void initView() {
        tvMsg = findViewById(R.id.tvMsg);
        tvName = findViewById(R.id.name);
        img = findViewById(R.id.img);
        imgContent = findViewById(R.id.imgContent);
        progressBar = findViewById(R.id.pbStatus);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    public void renderUI(final LiveMsgBean bean) {
        // Messages without a message object are ignored, and the row keeps showing its previous
        // content.
        if (bean == null || bean.getLiveMsg() == null) {
            return;
        }
        LiveMsgUserInfoBean liveMsgUserInfo = bean.getLiveMsgUserInfo();
        String name = liveMsgUserInfo == null ? "" : liveMsgUserInfo.getNickName();
        // A missing user info gives an empty name, which later skips both the badge and the
        // prefix. Sent messages always use the fixed self label instead of the nickname.
        if (bean.getLiveMsg().getDirection() == LPLiveMessage.Direct.SEND) {
            name = "我";
        }
        if (bean.getLiveMsg() != null && bean.getLiveMsg().getMsgBody() instanceof TextMsgBody) {
            String msg = ((TextMsgBody) bean.getLiveMsg().getMsgBody()).getMsg();
            tvMsg.setVisibility(View.VISIBLE);
            imgContent.setVisibility(View.GONE);
            // tvName is hidden first because updateName only makes it visible when a badge
            // applies.
            tvName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(name)) {
                String nick = updateName(name, bean);
                if (!TextUtils.isEmpty(nick)) {
                    tvName.setVisibility(View.VISIBLE);
                    // The badge sits over the start of tvMsg, so the message is pushed right by
                    // spaces sized to the badge text.
                    tvMsg.setText(getSpace(nick).append(msg));
                } else {
                    tvName.setVisibility(View.GONE);
                    // The name and its colon-and-two-spaces separator are highlighted in grey
                    // within the same string.
                    tvMsg.setText(LiveBaseUtils.getHighLightText(LPBaseApplication.getApplication(), name + ":  " + msg, name + ":  ", ContextCompat.getColor(LPBaseApplication.getApplication(), R.color.color_ff999999)));
                }
            } else {
                tvMsg.setText(msg);
            }
        } else if (bean.getLiveMsg() != null && bean.getLiveMsg().getMsgBody() instanceof ImageMsgBody) {
            tvMsg.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(name)) {
                String nick = updateName(name, bean);
                // Image messages show the plain name in tvMsg only when no badge was drawn; with a
                // badge, tvName alone carries the name.
                if (TextUtils.isEmpty(nick)) {
                    tvMsg.setVisibility(View.VISIBLE);
                    tvMsg.setText(name);
                }
            }
            ImageMsgBody body = (ImageMsgBody) bean.getLiveMsg().getMsgBody();
            imgContent.setVisibility(View.VISIBLE);
            imgContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        // Any exception from the analytics hook is swallowed, so the image click
                        // still goes through.
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // The cast requires this view to sit in an Activity context; otherwise the
                    // click throws ClassCastException.
                    ImageUtils.onClickImage(((Activity) getContext()), bean.getLiveMsg(), img, progressBar);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            ImageUtils.loadImage(img, progressBar, body, true);
        }
    }

    /**
     * 刷新昵称
     */
    private String updateName(String name, LiveMsgBean bean) {
        // Returns the badge label, or an empty string when no badge applies. That happens with
        // null business data, no cooperate key, a value other than hr or platform, or any
        // exception while reading it. When it returns a name, it also styles tvName and makes it
        // visible.
        try {
            JSONObject jo = bean.getLiveMsg().getBizData();
            if (jo != null && jo.has("cooperate")) {
                if (TextUtils.equals("hr", jo.getString("cooperate"))) {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setBackgroundResource(R.drawable.live_chat_bg_hr);
                    tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_live_chat_hr, 0, 0, 0);
                    tvName.setText(name);
                    return name;
                } else if (TextUtils.equals("platform", jo.getString("cooperate"))) {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setBackgroundResource(R.drawable.live_chat_bg_xiao_zhu_shou);
                    tvName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_live_chat_xiao_zhu_shou, 0, 0, 0);
                    // For platform messages, the full assistant name is shortened to its short
                    // form in the badge; any other name is shown unchanged.
                    if (TextUtils.equals("直播小助手", name)) {
                        tvName.setText("小助手");
                        return "小助手";
                    }
                    tvName.setText(name);
                    return name;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 得到文本对应的空格，算法：空格数量 = (文本长度 + 缩进距离) / 空格长度
     */
    private StringBuilder getSpace(String s) {
        // Spaces = (badge text width at 10sp + 13dp indent) / width of one space at 13sp. For
        // example, a 60px name, a 39px indent and a 10px space give 99/10 = 9. The loop then adds
        // 10 spaces and two more follow, 12 in all.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(SizeUtils.sp2px(10));
        float length = textPaint.measureText(s);
        // The space width does not depend on the input, so it is measured once and cached in
        // spaceLength.
        if (spaceLength == 0) {
             TextPaint textPaint1 = new TextPaint();
            textPaint1.setTextSize(SizeUtils.sp2px(13));
            spaceLength = textPaint1.measureText(" ");
        }
         int spaceCount = (int) ((length + dp2px(13)) / spaceLength);
         StringBuilder builder = new StringBuilder();
        // The loop runs spaceCount + 1 times, which adds one space on top of the truncated
        // division.
        for (int j = 0; j <= spaceCount; j++) {
            builder.append(" ");
        }
        builder.append("  ");
        return builder;
    }

}
