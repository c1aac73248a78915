/*
 * Chat row for text messages. onAddContent inflates the text layout, finds the
 * LPIMCommonCharacterView label, prepares a tag-stored TextHolder or a TextRecylerHolder according
 * to IMViewConfig's recycler flag, and sets 5dp side margins on the content container. showUI
 * renders the shared parent parts, sets the label's direction from whether the message was sent,
 * and returns early for rows not being shown. Otherwise it lays out the text through emoticon
 * filtering.
 */
package com.calrero.recruit.util.imwapper.ui.element;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatTextItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.util.imwapper.widget.LPIMCommonCharacterView;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;

/**
 * 文本消息
 */
public class LPIMUIChatTextView extends LPIMUIChatMessageView<LPIMUIChatTextItemModel> {

    /**
     * Set in onAddContent, and also the tag key for textHolder.
     */
    private int layoutId;
    private LPIMCommonCharacterView contentLabel;
    private TextHolder textHolder;
    private TextRecylerHolder textRecylerHolder;

    public static class TextRecylerHolder extends RecyclerHolder {
        LPIMCommonCharacterView contentLabel;

        public TextRecylerHolder(LPIMUIChatTextView lpimuiChatTextView) {
            super(lpimuiChatTextView);
        }
    }

    public static class TextHolder extends VH {
        LPIMCommonCharacterView contentLabel;
    }

    public void setTag() {
        this.setTag(layoutId, textHolder);
    }

    @Override
    public TextHolder getTag() {
        Object tag = this.getTag(layoutId);
        // Returns null when the tag under layoutId is missing or is not a TextHolder.
        if (tag instanceof TextHolder) {
            return (TextHolder) tag;
        }
        return null;
    }

    public LPIMUIChatTextView(Context context) {
        this(context, null);
    }

    public LPIMUIChatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAddContent(ViewGroup group) {
        super.onAddContent(group);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.recruit_row_emchat_sent_text;
        inflater.inflate(layoutId, group, true);
        // The label lookup must follow inflation, because view_common_text lives in the inflated
        // layout.
        contentLabel = findViewById(R.id.view_common_text);
        boolean recyler = IMViewConfig.getInstance().isRecyler();
        if (!recyler) {
            textHolder = new TextHolder();
            textHolder.contentLabel = contentLabel;
            super.fillVH(textHolder);
            setTag();
        } else {
            // Recycler mode sets full-width, wrap-height RecyclerView params and fills a
            // RecyclerHolder instead of storing a tag.
            ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setLayoutParams(lp);
            textRecylerHolder = new TextRecylerHolder(this);
            textRecylerHolder.contentLabel = contentLabel;
            super.fillRecyclerHolder(textRecylerHolder);
        }
        View view = getContentContainer();
        // 处理大背景与文本间 的间距
        if (view != null) {
            // The cast requires the container to sit in a LinearLayout. Each side gets
            // SizeUtils.dp2px(5) pixels, for example 10 px at a density of 2.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(5);
            layoutParams.rightMargin = SizeUtils.dp2px(5);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void messageChanged(LPIMUIChatTextItemModel data) {
        // The parent's handling runs before quickRefresh.
        super.messageChanged(data);
        quickRefresh();
    }


    public void showUI(LPIMUIChatTextItemModel data) {
        // step1 父布局UI解析
        renderParent(data);

        // step Son UI解析
        if (data.isSender) {
            // Sent messages use direction 3 and received ones 1. This is set before the visibility
            // check, so even rows that return early carry the direction for this message.
            contentLabel.setDirection(3);
        } else {
            contentLabel.setDirection(1);
        }

        // step3：防止Cell复用问题
        // 不在显示范围内的Cell，父布局已经完成了UI解析，直接return
        if (!isShowUI()) {
            return;
        }

        // step4: 开始子布局UI渲染
        renderSendTextUi(data);

    }


    private void renderSendTextUi(LPIMUIChatTextItemModel data) {
        try {
            // Returns without rendering if the label was never found.
            if (contentLabel == null) {
                return;
            }
            // 复杂逻辑：文本排版
            if (!TextUtils.isEmpty(data.text)) {
                // Empty text skips this call and clears the label instead.
                Utils.spannableEmoticonFilter(contentLabel.getTextView(), data.text);
            } else {
                contentLabel.getTextView().setText("");
            }
        } catch (Exception e) {
            // Layout errors are printed and swallowed instead of reaching the caller.
            e.printStackTrace();
        }
    }

}
