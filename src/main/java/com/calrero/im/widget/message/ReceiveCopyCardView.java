/*
 * Card that shows a fixed title label, a text value and a copy button. render fills the shared
 * card layout from a CopyCardBizDataBean and wires the right button to put the bean's content on
 * the system clipboard, then show a short toast. render needs onViewCreated to have found llCard
 * first, or its first call would hit a null field.
 */
package com.calrero.im.widget.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.im.R;
import com.calrero.im.bean.bizData.CopyCardBizDataBean;
import com.calrero.im.widget.IMMsgCommonCardLayout;
import com.calrero.widget.toast.LPToast;

import java.util.Objects;

public class ReceiveCopyCardView extends BaseMessageView {

    private IMMsgCommonCardLayout llCard;

    public ReceiveCopyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReceiveCopyCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_receive_copy_card_new;
    }

    @Override
    protected void onViewCreated() {
        llCard = findViewById(R.id.llCard);
    }

    public void render(CopyCardBizDataBean bizDataBean) {
        // A null bean leaves the card untouched, including any text and listener from an earlier
        // render.
        if (bizDataBean != null) {
            // The shown text joins title1 and title2 with no separator, so "ab" and "12" show as
            // "ab12". The copied text is getContent, which need not match what is shown.
            llCard.setTitle("微信号").setContent(bizDataBean.getTitle1() + bizDataBean.getTitle2()).setRightBtnContent("复制")
                    .setCardClickListener(new IMMsgCommonCardLayout.CardClickListenerAdapter() {
                        @Override
                        public void onClickRightBtn(View v) {
                            super.onClickRightBtn(v);
                            ClipboardManager mClipboardManager = (ClipboardManager) Objects.requireNonNull(ReceiveCopyCardView.this.getContext()).getSystemService(Context.CLIPBOARD_SERVICE);
                            if (mClipboardManager != null) {
                                // The same content string serves as both the clip label and the
                                // clip text.
                                ClipData clipData = ClipData.newPlainText(bizDataBean.getContent(), bizDataBean.getContent());
                                mClipboardManager.setPrimaryClip(clipData);
                                LPToast.normal("已复制");
                            }
                        }
                    });
        }
    }
}
