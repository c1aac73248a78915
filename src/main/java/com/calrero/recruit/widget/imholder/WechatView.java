/*
 * Binds a WeChat card message into the item's RecruitChatCardView and wires its single bottom
 * button. A desensitized card first shows a masked number with a "查看" button. Tapping it marks the
 * bean as checked, notifies the number-check listener when one is set, and swaps in the decrypted
 * number with a "复制" button. A plain card shows the two title parts and copies the decrypted
 * content. Copying decrypts its argument through DesPlus before writing to the clipboard. Click
 * and long-click hooks do nothing, and rendering errors are printed and swallowed.
 */
package com.calrero.recruit.widget.imholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.WeChatCardMsgBizDataBean;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMWechatData;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.imwapper.util.DesPlus;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.widget.toast.LPToast;

import java.util.HashMap;
import java.util.Map;

public class WechatView extends BaseIMGroupCardView<IMWechatData> {

    /**
     * Looked up once from the item view; every render and reveal writes through it.
     */
    private RecruitChatCardView mChatCardView;
    /**
     * Tracking info for the bottom button, non-null only while a desensitized card is unrevealed;
     * the click listener shares and clears it.
     */
    private Map<String, String> mDataInfo;

    public WechatView(Context context, View itemView) {
        super(context, itemView);
        mChatCardView = (RecruitChatCardView) itemView.findViewById(R.id.chat_card);
    }

    @Override
    public void updateData(IMWechatData data, IMUserInfo mIMUserInfo) {
        renderUI(data);
    }

    @Override
    public void addClick(IMWechatData msgData, IChatByCardView chatView) {

    }

    @Override
    public void addLongClick(IMWechatData msgData, IChatByCardView chatView) {

    }

    /**
     * Any exception, such as one from decryption, is printed and ends rendering at that point.
     */
    private void renderUI(IMWechatData data) {
        try {

            // With no bean the card is left untouched.
            if (data.getWeChatCardMsgBizDataBean() != null) {
                final WeChatCardMsgBizDataBean bean = data.getWeChatCardMsgBizDataBean();
                if (bean.isDesensitiveStyle()) {

                    // Decrypted once per bind and shown after reveal; copy is given the encrypted
                    // value, which it decrypts itself.
                    final String encodeNum = DesPlus.getInstance().decrypt(bean.getEncodeNum());
                    // Reset on every bind so a revealed card never carries tracking info left over
                    // from an earlier bind.
                    mDataInfo = null;
                    // Only the unrevealed state gets tracking data.
                    if (!bean.isCheckNum()) {
                        mDataInfo = new HashMap<String, String>();
                        mDataInfo.put("type", String.valueOf(2));
                        mDataInfo.put("bizType", String.valueOf(5));
                        mDataInfo.put("extType", String.valueOf(207));
                        mDataInfo.put("message_id", String.valueOf(data.getMessageId()));
                    }

                    // Content ends with the decrypted number once checked, otherwise with the
                    // masked showNum.
                    mChatCardView.setTitle(bean.getTitle())
                            .setContent(bean.getContent() + (bean.isCheckNum() ? encodeNum : bean.getShowNum()))
                            .showBottomBtnByStyle(1003)
                            .setBottomBtnText(bean.isCheckNum() ? "复制" : "查看")
                            .setBottomSingleBtnTlogInfo(mDataInfo)
                            .setBottomBtnClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    if (bean.isCheckNum()) {
                                        // Passes the still-encrypted value; copyNum decrypts it
                                        // itself.
                                        copyNum(bean.getEncodeNum());
                                    } else {
                                        // The reveal is stored on the bean, so a later bind of the
                                        // same bean renders the revealed state directly.
                                        bean.setCheckNum(true);
                                        if (mILPIMMessageCheckEncodeNum != null) {
                                            mILPIMMessageCheckEncodeNum.checkNum(bean.getShowNum(), bean.getBizKey());
                                        }
                                        mChatCardView.setContent(bean.getContent() + encodeNum)
                                                .setBottomBtnText("复制");
                                        // After the reveal the button no longer carries tracking
                                        // info.
                                        mDataInfo = null;
                                        mChatCardView.setBottomSingleBtnTlogInfo(mDataInfo);
                                    }
                                }
                            });
                } else {
                    // Plain style: the shown text is title1 plus title2, but copy decrypts bean
                    // content, not the shown text.
                    mChatCardView.setTitle("微信号")
                            .setContent(bean.getTitle1() + bean.getTitle2())
                            .showBottomBtnByStyle(1003)
                            .setBottomBtnText("复制")
                            .setBottomBtnClickListener(new OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    copyNum(bean.getContent());
                                }
                            });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decrypts and puts the result as both label and text of a plain-text clip; nothing happens
     * without a clipboard service, and a failure skips the toast.
     */
    private void copyNum(String codeNum) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        if (cm != null) {
            try {
                String srcNum = DesPlus.getInstance().decrypt(codeNum);
                cm.setPrimaryClip(ClipData.newPlainText(srcNum, srcNum));
                LPToast.normal("已复制");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
