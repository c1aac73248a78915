package com.calrero.im.widget.message;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.im.R;
import com.calrero.im.bean.bizData.Card203Biz5DataBean;
import com.calrero.im.utils.IMLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public abstract class Card203Biz5BaseView extends BaseMessageView {
    private TDAvatarLayout ivAvatar;
    protected LinearLayout llCard;
    private TextView tvTip;
    private ImageView ivLogo;
    private TextView tvTitle;
    private TextView tvContent;

    public Card203Biz5BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Card203Biz5BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onViewCreated() {
        ivAvatar = findViewById(R.id.ivAvatar);
        llCard = findViewById(R.id.llCard);
        tvTip = findViewById(R.id.tvTip);
        ivLogo = findViewById(R.id.ivLogo);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
    }

    public void renderUI(Card203Biz5DataBean card203BizDataBean) {
        if (card203BizDataBean == null) {
            return;
        }

        IMLog.i("Card203Biz5BaseView：Card203Biz5DataBean：" + card203BizDataBean);

        if (TextUtils.isEmpty(card203BizDataBean.getCardTitle())) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(card203BizDataBean.getCardTitle());
        }

        tvTitle.setText(card203BizDataBean.getTitle());
        if (TextUtils.isEmpty(card203BizDataBean.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(card203BizDataBean.getContent());
        }
        ImageLoader.loadImage(getContext(), card203BizDataBean.getIconUrl(), ivLogo, R.drawable.icon_error_covered, -1);

        llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                clickCard(card203BizDataBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void clickCard(Card203Biz5DataBean card203BizDataBean1) {
        if (card203BizDataBean1 == null) {
            return;
        }

        Activity topActivity = BaseUtils.getTopActivity();
        if (!BaseUtils.isActivitySafe(topActivity)) {
            return;
        }

        String url = BaseUtils.spliceProtocolParam("lptd://lp/p/homeResume", BaseUtils.isEmpty(card203BizDataBean1.getParam()) ? "" : card203BizDataBean1.getParam());
        ApplyProviderManager.getInstance().dispatchRouter(topActivity, url);
    }

    public ImageView getIvAvatarView() {
        return ivAvatar.getAvatarView();
    }

    public TDAvatarLayout getTDAvatarLayout() {
        return ivAvatar;
    }
}
