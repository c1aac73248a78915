/*
 * Renders a phone-number card through a RecruitChatCardView, choosing a layout from the
 * TelephoneMsgBizDataBean attached to the message. In the desensitive style, the card first shows
 * the content with the show number and a single view button. Tapping that button flags the bean as
 * checked, notifies mILPIMMessageCheckEncodeNum and switches to showCheckStyle, which shows the
 * number from the encoded value with copy and dial buttons. Otherwise the card shows a
 * name-prefixed number from the coded telephone field with the same two actions. copyNum and
 * callPhone carry out those actions.
 */
package com.calrero.recruit.widget.imholder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMTelData;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.imwapper.bean.bizdata.TelephoneMsgBizDataBean;
import com.calrero.recruit.util.imwapper.util.DesPlus;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.widget.toast.LPToast;

import java.util.HashMap;
import java.util.Map;

public class TelView extends BaseIMGroupCardView<IMTelData> {

    private RecruitChatCardView mChatCardView;
    /**
     * Tlog parameters for the view button. They are rebuilt on each unchecked render and set to
     * null once the button is tapped.
     */
    private Map<String, String> mDataInfo;

    public TelView(Context context, View itemView) {
        super(context,itemView);
        mChatCardView = itemView.findViewById(R.id.chat_card);
    }

    @Override
    public void addClick(IMTelData imCard, IChatByCardView iChatByCardView) {

    }

    @Override
    public void addLongClick(IMTelData imCard, IChatByCardView iChatByCardView) {

    }

    @Override
    public void updateData(IMTelData data, IMUserInfo iIMUserInfo) {
        // Only the card body is rendered here. User info, avatar and send status are not touched
        // by this view.
        renderUI(data);
    }

    private void renderUI(IMTelData data) {
        try {
            // With no biz data bean, the card is left exactly as it was.
            if (data.getTelephoneMsgBizDataBean() != null){
                TelephoneMsgBizDataBean telephoneMsgBizDataBean = data.getTelephoneMsgBizDataBean();
                if (telephoneMsgBizDataBean.isDesensitiveStyle()){
                    mChatCardView.setTitle(telephoneMsgBizDataBean.getTitle());
                    // isCheckNum becomes true once the view button has been tapped, so later
                    // renders of the same bean go straight to the copy and dial layout.
                    if (telephoneMsgBizDataBean.isCheckNum()){
                        showCheckStyle(telephoneMsgBizDataBean.getContent(),telephoneMsgBizDataBean.getEncodeNum());
                    } else {
                        //查看按钮点击，tlog相关
                        mDataInfo = new HashMap<>();
                        // All values are stored as strings. message_id comes from the message
                        // itself, so each card's map identifies its own message.
                        mDataInfo.put("type", String.valueOf(1));
                        mDataInfo.put("bizType", String.valueOf(5));
                        mDataInfo.put("extType", String.valueOf(207));
                        mDataInfo.put("message_id", String.valueOf(data.getMessageId()));
                        mChatCardView.setContent(telephoneMsgBizDataBean.getContent() + telephoneMsgBizDataBean.getShowNum())
                                .showBottomBtnByStyle(1003)
                                .setBottomBtnText("查看")
                                .setBottomSingleBtnTlogInfo(mDataInfo)
                                .setBottomBtnClickListener(new OnMultiClickListener(){
                                    @Override
                                    public void onMultiClick(View v) {
                                        // The flag is set on the bean before the callback runs, so
                                        // the next updateData for this message takes the
                                        // isCheckNum branch instead of showing the view button
                                        // again.
                                        telephoneMsgBizDataBean.setCheckNum(true);
                                        if(mILPIMMessageCheckEncodeNum != null){
                                            mILPIMMessageCheckEncodeNum.checkNum(telephoneMsgBizDataBean.getShowNum(),telephoneMsgBizDataBean.getBizKey());
                                        }
                                        // Switches the card to the copy and dial layout in place,
                                        // without waiting for another render.
                                        showCheckStyle(telephoneMsgBizDataBean.getContent(),telephoneMsgBizDataBean.getEncodeNum());

                                        //tlog相关参数
                                        mDataInfo = null;
                                        // Clears the tlog info on the card now that the single
                                        // button has been replaced.
                                        mChatCardView.setBottomSingleBtnTlogInfo(mDataInfo);

                                    }
                                });
                    }
                }else{
                    // Example: with name "Lee" the content becomes "Lee" + "的手机号：" + the number.
                    // With a null or empty name, only "手机号：" comes before the number.
                    String name = telephoneMsgBizDataBean.getName();
                    if (TextUtils.isEmpty(name)) {
                        name = "手机号：";
                    }else{
                        name += "的手机号：";
                    }
                    // The number is computed once and captured by both button listeners, so copy
                    // and dial always use the same value.
                    final String phoneNum = DesPlus.getInstance().decrypt(telephoneMsgBizDataBean != null ? telephoneMsgBizDataBean.getCodedTel() : "");
                    mChatCardView.setTitle("手机号")
                            .setContent(name + phoneNum)
                            .showBottomBtnByStyle(1001)
                            .setLeftBtnText("复制")
                            .setLeftBtnClickListener(new OnMultiClickListener(){
                                @Override
                                public void onMultiClick(View v){
                                    // Each action is wrapped so that an exception from the
                                    // clipboard or the call does not escape the click handler.
                                    try {
                                        copyNum(phoneNum);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }).setRightBtnText("拨打")
                            .setRightBtnClickListener(new OnMultiClickListener(){
                                @Override
                                public void onMultiClick(View v){
                                    try {
                                        callPhone(phoneNum);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showCheckStyle(String content, String encodeNum) {
        try{
            // The value is decoded before any view changes. If decoding throws, the catch leaves
            // the card as it was.
            final String telPhoneCopy = DesPlus.getInstance().decrypt(encodeNum);
            mChatCardView.setContent(content + telPhoneCopy)
                    .showBottomBtnByStyle(1001)
                    .setLeftBtnText("复制")
                    .setLeftBtnClickListener(new OnMultiClickListener(){
                        @Override
                        public void onMultiClick(View v){
                                copyNum(telPhoneCopy);
                        }
                    }).setRightBtnText("拨打")
                    .setRightBtnClickListener(new OnMultiClickListener(){
                        @Override
                        public void onMultiClick(View v){
                            callPhone(telPhoneCopy);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private  void  copyNum(String telPhoneCopy) {
        // If the clipboard service is unavailable, nothing is copied and no toast is shown.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The number is used as both the clip label and the clip text.
            cm.setPrimaryClip(ClipData.newPlainText(telPhoneCopy, telPhoneCopy));
            LPToast.normal("已复制");
        }
    }

    private void callPhone(String phone) {
        // mContext must be an Activity here, because it is cast before being passed to
        // RPermission.call.
        RPermission.call((Activity) mContext,phone);
    }
}
