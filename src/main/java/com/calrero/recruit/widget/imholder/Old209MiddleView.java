/*
 * Shows an IM209Data card inside a RecruitChatCardView with a title, content and up to two bottom
 * buttons. updateData stores the item and, when its ext chain is complete, calls setInfo, which
 * records the card link, sets the text and picks the button layout. The card click and button
 * clicks read mSchemeContent and mData when they fire, not when they are set up. Every action is a
 * URI handed to SchemeManager.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IM209Data;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.view.IChatByCardView;

public class Old209MiddleView extends BaseIMGroupCardView<IM209Data> {

    /**
     * mSchemeContent holds the card-level link; it is null after an incomplete bind, and then a
     * tap on the card does nothing.
     */
    private RecruitChatCardView mChatCardView;
    private String mSchemeContent;
    /**
     * mData is kept so that button handlers can append the current message id at click time.
     */
    private IM209Data mData;

    public Old209MiddleView(Context context, View view) {
        super(context, view);

        mChatCardView = view.findViewById(R.id.chat_card);

    }

    @Override
    public void updateData(IM209Data item, IMUserInfo imUserInfoData) {
        this.mData = item;

        // setInfo runs only when the whole ext chain is non-null. Otherwise mSchemeContent is
        // cleared and the buttons keep their earlier state. bizData is cast to IM209Data.BizData.
        if (item != null && item.getExt() != null && item.getExt().extBody != null && item.getExt().extBody.bizData != null) {
            setInfo((IM209Data.BizData) item.getExt().extBody.bizData);
        } else {
            mSchemeContent = null;
        }
    }

    @Override
    public void addClick(final IM209Data imCard, final IChatByCardView iChatByCardView) {
        // The scheme is read when the tap happens, so binding new data after addClick takes effect
        // without registering the listener again.
        mChatCardView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!TextUtils.isEmpty(mSchemeContent)) {
                    SchemeManager.getInstance().execute(v.getContext(), Uri.parse(mSchemeContent));
                }
            }
        });
    }

    @Override
    public void addLongClick(IM209Data item, IChatByCardView longClickListener) {

    }


    /**
     * setInfo is public and can be called without updateData. In that case mData is not updated,
     * and the button handlers use whatever message id was stored last.
     */
    public void setInfo(final IM209Data.BizData item) {
        mSchemeContent = item.cardLink4Rapp;
        showTitleAndContent(item);

        setButton(item.mainBtn,
                item.subBtn);
    }

    /**
     * A button counts as present when it is non-null and its btnText is non-empty. If both are
     * present and both are enabled, style 1001 is used with sub on the left and main on the right;
     * if either is disabled, nothing is changed. If only one is present, main is checked first:
     * style 1003 with a click handler when enabled, style 1004 with a null handler when not. If
     * neither is present, nothing is changed. Only the exact string "true" counts as enabled, so
     * null or "TRUE" counts as disabled.
     */
    void setButton(final IM209Data.BizButton main, final IM209Data.BizButton sub) {
        if (main == null || TextUtils.isEmpty(main.btnText) || sub == null || TextUtils.isEmpty(sub.btnText)) {
            if (main != null && !TextUtils.isEmpty(main.btnText)) {
                if ("true".equals(main.enable)) {
                    mChatCardView.showBottomBtnByStyle(1003)
                            .setBottomBtnText(main.btnText)
                            .setBottomBtnClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    if (TextUtils.isEmpty(main.scheme)) {
                                        return;
                                    }

                                    SchemeManager.getInstance()
                                            .execute(v.getContext(), Uri.parse(main.scheme + "&innerId=" + mData.getMessageId()));
                                }
                            });
                } else {
                    mChatCardView.showBottomBtnByStyle(1004)
                            .setBottomBtnText(main.btnText)
                            .setBottomBtnClickListener(null);
                }
            } else if (sub != null && !TextUtils.isEmpty(sub.btnText)) {

                if ("true".equals(sub.enable)) {
                    mChatCardView.showBottomBtnByStyle(1003)
                            .setBottomBtnText(sub.btnText)
                            .setBottomBtnClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    if (TextUtils.isEmpty(sub.scheme)) {
                                        return;
                                    }

                                    SchemeManager.getInstance()
                                            .execute(v.getContext(), Uri.parse(sub.scheme + "&innerId=" + mData.getMessageId()));
                                }
                            });
                } else {
                    mChatCardView.showBottomBtnByStyle(1004)
                            .setBottomBtnText(sub.btnText)
                            .setBottomBtnClickListener(null);
                }
            }
        } else {
            // Both must be enabled. A present but disabled pair leaves the buttons as they were.
            if ("true".equals(main.enable) && "true".equals(sub.enable)) {
                mChatCardView.showBottomBtnByStyle(1001)
                        .setLeftBtnText(sub.btnText)
                        .setLeftBtnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if (TextUtils.isEmpty(sub.scheme)) {
                                    return;
                                }

                                SchemeManager.getInstance()
                                        .execute(v.getContext(), Uri.parse(sub.scheme + "&innerId=" + mData.getMessageId()));
                            }
                        })
                        .setRightBtnText(main.btnText)
                        .setRightBtnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if (TextUtils.isEmpty(main.scheme)) {
                                    return;
                                }

                                SchemeManager.getInstance()
                                        .execute(v.getContext(), Uri.parse(main.scheme + "&innerId=" + mData.getMessageId()));
                            }
                        });
            }
        }
    }

    /**
     * attributedFor is given the content text view after setContent has filled it.
     */
    void showTitleAndContent(IM209Data.BizData it) {
        mChatCardView.setTitle(it.title).setContent(it.content);
        it.attributedFor(mChatCardView.getTvContent());
    }
}
