package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;
import com.calrero.im.widget.IMMsgCommonCardLayout;

/**
 * 带按钮的卡片消息View
 */
public class AlertView extends BaseMessageView {
    private IMMsgCommonCardLayout llCard;
    private TDAvatarLayout mUserHeader;

    public AlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_alert_new;
    }

    @Override
    protected void onViewCreated() {
        llCard = findViewById(R.id.llCard);
        mUserHeader = findViewById(R.id.iv_avatar);
    }

    /**
     * 只显示左按钮，并置为不可点击
     */
    public void setLeftClicked(CharSequence buttonText) {
        setOnlyLeftBtn();
        setDisableLeft();
        setLeftBtnContent(buttonText);
    }

    public void setOnlyLeftBtn() {
        llCard.showOnlyLeftBtn();
    }

    public void setDisableLeft() {
        llCard.setLeftBtnEnable(false);
    }

    public void setLeftBtnContent(CharSequence buttonText) {
        llCard.setLeftBtnContentOnly(buttonText);
    }


    /**
     * 只显示右按钮，并置为不可点击
     *
     * @param buttonText 按钮文字
     */
    public void setRightClicked(CharSequence buttonText) {
        setOnlyRightBtn();
        setDisableRight();
        setRightBtnContent(buttonText);
    }
    public void setOnlyRightBtn() {
        llCard.showOnlyRightBtn();
    }

    public void setDisableRight() {
        llCard.setRightBtnEnable(false);
    }

    public void setRightBtnContent(CharSequence buttonText) {
        llCard.setRightBtnContentOnly(buttonText);
    }

    public void setEnableLeft() {
        llCard.setLeftBtnEnable(true);
    }

    public void setEnableRight() {
        llCard.setRightBtnEnable(true);
    }

    /**
     * 恢复原状态
     */
    public void setNormal() {
        llCard.showLeftBtn(true);
        llCard.showRightBtn(true);
        setEnableLeft();
        setEnableRight();
    }


    public void setLeftAndRightButtonContent(String leftMsg, String rightMsg) {
        llCard.setLeftBtnContent(leftMsg)
                .setRightBtnContent(rightMsg);
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public AlertView setContent(CharSequence content) {
        llCard.setContent(content);
        return this;
    }

    /**
     * 设置卡片点击事件
     *
     * @param listener
     * @return
     */
    public AlertView setCardClickListener(IMMsgCommonCardLayout.OnCardClickListener listener) {
        llCard.setCardClickListener(listener);
        return this;
    }

    public TDAvatarLayout getUserHeader() {
        return mUserHeader;
    }

}
