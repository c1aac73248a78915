/*
 * Card view for ext 207 / biz 5 messages that hide a masked number. renderUI shows the title and
 * content plus the masked number, with a single "查看" button. The first press decrypts the number
 * through TelHelper, swaps in the clear text and new buttons, reports the view to the server and
 * clears the click data. Later presses act on the clear text: dial or copy for bizKey 2, copy for
 * bizKey 1. The state that switches between these phases lives on the bean, which the click
 * listener captures. Subclasses must bind ivAvatar and llCard before renderUI runs.
 */
package com.calrero.im.msgtype.ext207.biz5;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.net.param.SensitiveClickParam;
import com.calrero.im.utils.TelHelper;
import com.calrero.im.widget.IMMsgCommonCardLayout;
import com.calrero.im.widget.message.BaseMessageView;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.HashMap;
import java.util.Map;

public abstract class Ext207Biz5BaseView extends BaseMessageView {

    /**
     * Bound by the subclass in onViewCreated, together with llCard.
     */
    protected TDAvatarLayout ivAvatar;

    protected IMMsgCommonCardLayout llCard;

    public Ext207Biz5BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Ext207Biz5BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getAvatarImgView() {
        return ivAvatar.getAvatarView();
    }

    public TDAvatarLayout getAvatarView() {
        return ivAvatar;
    }


    /**
     * Rendering again with the same bean resets the card to the masked content and one "查看"
     * button. The bean may still be in clear text mode, so a right press then acts on the stored
     * clear text directly.
     */
    public void renderUI(Ext207Biz5Bean bean) {
        if (bean == null) {
            return;
        }
        llCard.setTitle(bean.getTitle())
            .setContent(bean.getContent() + bean.getShowNum())
            .showOnlyRightBtn()
            .setRightBtnContentOnly("查看")
            .showRightBtnClickDataInfo(getRightBtnClickDataInfo(bean))
            .setCardClickListener(new IMMsgCommonCardLayout.CardClickListenerAdapter() {
                // Acts only after decoding and only for bizKey 2, where decode labelled this
                // button "复制".
                @Override
                public void onClickLeftBtn(View view) {
                    super.onClickLeftBtn(view);
                    if (bean.isClearTextMode() && bean.isTel()) {
                        BaseUtils.copyToClipboardWithToast(bean.getClearText());
                    }
                }

                @Override
                public void onClickRightBtn(View view) {
                    super.onClickRightBtn(view);
                    // Branches on bean state, not on button text. While the mode is false a press
                    // decodes; once it is true, presses use the saved clear text.
                    if (bean.isClearTextMode()) {
                        if (bean.isTel()) {
                            // Dialing needs a FragmentActivity. If the top activity is something
                            // else or null, the press does nothing.
                            Activity md = BaseUtils.getTopActivity();
                            if (md instanceof FragmentActivity) {
                                BaseUtils.dialNumber((FragmentActivity) md, bean.getClearText());
                            }
                        }

                        if (bean.isWX()) {
                            BaseUtils.copyToClipboardWithToast(bean.getClearText());
                        }

                    } else {
                        // 解密数据，展示
                        decode(bean);
                        // 查看后通知服务器
                        report(bean);
                        // 上报数据
                        llCard.showRightBtnClickDataInfo(getRightBtnClickDataInfo(null));
                    }
                }
            });
    }

    /**
     * The mode flag and clear text are set only after the decrypt and the UI updates succeed. For
     * a bizKey other than 1 or 2 the content is still replaced but the buttons stay as they were,
     * and later right presses do nothing.
     */
    private void decode(Ext207Biz5Bean bean) {
        if (bean == null) {
            return;
        }
        try {
            String clearText = TelHelper.getInstance()
                .decrypt(bean.getEncodeNum());
            llCard.setContent(bean.getContent() + clearText);
            if (bean.isWX()) {
                llCard.showOnlyRightBtn()
                    .setRightBtnContent("复制");
            } else if (bean.isTel()) {
                llCard.setLeftBtnContent("复制")
                    .setRightBtnContent("拨打");
            }
            bean.setClearTextMode(true);
            bean.setClearText(clearText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击查看按钮后通知后台
     *
     * @param bean 业务数据
     */
    private void report(Ext207Biz5Bean bean) {
        if (bean == null) {
            return;
        }
        SensitiveClickParam clickParam = new SensitiveClickParam();
        clickParam.imId = bean.getImId();
        clickParam.oppositeImId = bean.getToImId();
        clickParam.bizKey = bean.getBizKey();
        clickParam.encodeNum = bean.getEncodeNum();
        IMModel model = new IMModel();
        model.reportSensitiveClick(clickParam, new RequestCallbackAdapter<BaseResult>() {

            @Override
            public void onResponse(BaseResult baseResult) {
                super.onResponse(baseResult);
            }
        });
    }

    /**
     * 返回一些需要数据上报的信息
     *
     * @param bean 检查消息的实体类
     * @return 数据
     */
    private Object getRightBtnClickDataInfo(Ext207Biz5Bean bean) {
        Map<String, Object> data = new HashMap<String, Object>();
        if (bean == null) {
            return data;
        }
        data.put("type", bean.getBizKey() + "");
        data.put("extType", 207 + "");
        data.put("bizType", 5 + "");
        data.put("message_id", bean.getMsgId());

        return data;
    }
}
