package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.im.R;
import com.calrero.im.bean.bizData.Card208BizDataBean;
import com.calrero.im.bean.bizData.Card208BtnBean;
import com.calrero.im.widget.IMMsgCommonCardLayout;
import com.calrero.widget.toast.LPToast;

/**
 * 208卡片消息，带主、次两个按钮
 */
public class Card208View extends BaseMessageView {
    private IMMsgCommonCardLayout llCard;

    public Card208View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Card208View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_208_new;
    }

    @Override
    protected void onViewCreated() {
        llCard = findViewById(R.id.llCard);
    }

    public void renderUi(Card208BizDataBean bizDataBean) {
        if (bizDataBean == null) {
            return;
        }
        llCard.setTitle(bizDataBean.getTitle())
                .setLogo(bizDataBean.getIconUrl())
                .setContent(bizDataBean.getContent())
                .setLeftBtnContent(getBtnText(bizDataBean.getSubBtn()))
                .setRightBtnContent(getBtnText(bizDataBean.getMainBtn()))
                .setCardClickListener(new IMMsgCommonCardLayout.CardClickListenerAdapter() {
                    @Override
                    public void onClickRightBtn(View view) {
                        super.onClickRightBtn(view);
                        clickBtn(bizDataBean.getMainBtn());
                    }

                    @Override
                    public void onClickLeftBtn(View v) {
                        super.onClickLeftBtn(v);
                        clickBtn(bizDataBean.getSubBtn());
                    }
                });
    }

    private String getBtnText(Card208BtnBean btnBean) {
        return btnBean == null ? "" : btnBean.getBtnText();
    }

    /**
     * 点击按钮
     *
     * @param btnBean 按钮对象
     */
    private void clickBtn(Card208BtnBean btnBean) {
        if (btnBean == null) {
            return;
        }
        if (!ApplyProviderManager.getInstance().dispatchRouter(LPActivityStackManager.getInstance().getTopActivity(), btnBean.getScheme())) {
            LPToast.normal("当前版本不支持查看，请升级最新版本后查看");
        }
    }
}
