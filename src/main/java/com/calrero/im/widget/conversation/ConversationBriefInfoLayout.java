/*
 * Shows a one-line summary of a conversation: an optional bracketed interaction label, a colored
 * message-status label and the message content. Each setter first hides its view and shows it
 * again only when there is something to display. A call with empty input therefore clears what an
 * earlier call showed. Setters return this for chaining.
 */
package com.calrero.im.widget.conversation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;

/**
 * <p>
 * 对话-简略信息
 * </p>
 */
public class ConversationBriefInfoLayout extends BaseLinearLayout {
    private TextView tvInteractiveLabel;
    private TextView tvMsgStatusLabel;
    private TextView tvMsgContent;

    public ConversationBriefInfoLayout(Context context) {
        this(context, null);
    }

    public ConversationBriefInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationBriefInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_conversation_brief_info;
    }

    @Override
    protected void initView() {
        setOrientation(HORIZONTAL);
        tvInteractiveLabel = (TextView) findViewById(R.id.tvInteractiveLabel);
        tvMsgStatusLabel = (TextView) findViewById(R.id.tvMsgStatusLabel);
        tvMsgContent = (TextView) findViewById(R.id.tvMsgContent);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * 设置交互标签
     */
    public ConversationBriefInfoLayout setInteractiveLabel(String interactiveLabel) {
        // Hiding first means null or empty input removes any earlier label instead of leaving it
        // visible.
        tvInteractiveLabel.setVisibility(GONE);
        if (TextUtils.isEmpty(interactiveLabel)) {
            return this;
        }
        tvInteractiveLabel.setVisibility(VISIBLE);
        // Wraps the text in brackets. For example, "top" is shown as "[top]".
        tvInteractiveLabel.setText("[" + interactiveLabel + "]");
        return this;
    }

    /**
     * 设置状态标签
     */
    public ConversationBriefInfoLayout setMsgStatusLabel(String msgStatus) {
        // The label is hidden first, for the same reason as in setInteractiveLabel.
        tvMsgStatusLabel.setVisibility(GONE);
        if (TextUtils.isEmpty(msgStatus)) {
            return this;
        }
        String labelText = "";
        String labelColor = "";
        // Only three status codes are recognized: "draft", "send" and "read". For example, "send"
        // gives "[未读]" in grey #A6B1BF, while "draft" gives "[草稿]" in red #FF4B49.
        if (BaseUtils.equals(msgStatus, "draft")) {
            labelText = "草稿";
            labelColor = "#FF4B49";
        } else if (BaseUtils.equals(msgStatus, "send")) {
            labelText = "未读";
            labelColor = "#A6B1BF";
        } else if (BaseUtils.equals(msgStatus, "read")) {
            labelText = "已读";
            labelColor = "#A6B1BF";
        }
        // Any other status code leaves labelText empty, so the label stays hidden. It also keeps
        // Color.parseColor from being called on an empty string.
        if (TextUtils.isEmpty(labelText)) {
            return this;
        }
        tvMsgStatusLabel.setVisibility(VISIBLE);
        tvMsgStatusLabel.setTextColor(Color.parseColor(labelColor));
        tvMsgStatusLabel.setText("[" + labelText + "]");
        return this;
    }

    /**
     * Empty content hides the view. The highlight flag only matters when there is text to show.
     */
    public ConversationBriefInfoLayout setMsgContent(CharSequence msgContent, boolean highlight) {
        tvMsgContent.setVisibility(GONE);
        if (TextUtils.isEmpty(msgContent)) {
            return this;
        }
        tvMsgContent.setVisibility(VISIBLE);
        tvMsgContent.setText(msgContent);
        // A highlighted message uses orange #FF6400, and any other message uses grey #8B98A9. Both
        // branches set the color, so an earlier highlight never carries over.
        if (highlight) {
            tvMsgContent.setTextColor(Color.parseColor("#FF6400"));
        } else {
            tvMsgContent.setTextColor(Color.parseColor("#8B98A9"));
        }
        return this;
    }
}
