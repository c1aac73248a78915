/*
 * Builds a card from a list of module items, adding a title, image, question list or tip view for
 * each valid item, in list order, into an expandable root container. Left and right buttons follow
 * the modules. Every tap sends a scheme to dispatchRouter with the top activity and ignores the
 * result, so no toast is shown. Button schemes also get the message id added as a local parameter.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.im.R;
import com.calrero.im.bean.bizData.Card210BizDataBean;
import com.calrero.im.bean.bizData.Card210BizDataItemBean;
import com.calrero.im.bean.bizData.Card210BizDataQuestionItemBean;
import com.calrero.im.bean.bizData.Card210BtnBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.Card210ExpandLayout;
import com.calrero.td.base.utils.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;
import java.util.Map;

/**
 * Card view whose layout comes from im_message_item_210; module views are rebuilt on every
 * renderUi.
 */
public class Card210View extends BaseLinearLayout {

    private Card210ExpandLayout llRoot;

    private TextView tvLeft;
    private TextView tvRight;

    public Card210View(Context context) {
        this(context, null);
    }

    public Card210View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Card210View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_message_item_210;
    }

    @Override
    protected void initView() {
        llRoot = findViewById(R.id.llRoot);
        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);
        TextView tvExpand = findViewById(R.id.tvExpand);
        // Hands the expand label to the root container, which keeps it from then on.
        llRoot.setTipView(tvExpand);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    /**
     * A null bean or one whose isParamValid is false hides the whole card and skips the buttons.
     * Old module views are removed first, so rendering again replaces the modules instead of
     * appending to them.
     */
    public void renderUi(Card210BizDataBean msg) {
        //数据为空或无效时隐藏卡片
        if (msg == null || !msg.isParamValid()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        llRoot.removeAllViews();
        // The four type checks are independent ifs, so an item matching several of them adds one
        // view for each match. Items that fail isCard210BeanValid add nothing.
        for (Card210BizDataItemBean item : msg.getModuleList()) {
            if (IMUtils.isTitleView(item)) {
                View titleView = getTitleView(item);
                if (titleView != null) {
                    llRoot.addView(titleView);
                }
            }
            if (IMUtils.isImgView(item)) {
                View imgView = getImgView(item);
                if (imgView != null) {
                    llRoot.addView(imgView);
                }
            }
            if (IMUtils.isQuestionView(item)) {
                View questionView = getQuestionView(item);
                if (questionView != null) {
                    llRoot.addView(questionView);
                }
            }
            if (IMUtils.isTipView(item)) {
                View tipView = getTipView(item);
                if (tipView != null) {
                    llRoot.addView(tipView);
                }
            }
        }
        // Hides the container when no module produced a view; the buttons are still rendered.
        llRoot.setVisibility(llRoot.getChildCount() > 0 ? VISIBLE : GONE);
        renderBtn(msg);
    }

    private void renderBtn(Card210BizDataBean msg) {
        if (msg == null) {
            tvLeft.setVisibility(GONE);
            tvRight.setVisibility(GONE);
            return;
        }
        renderBtn(tvLeft, msg.getLeftBtn(), msg.getMsgId());
        renderBtn(tvRight, msg.getRightBtn(), msg.getMsgId());
    }

    /**
     * Hides the button when there is no bean or its text is empty. Otherwise it shows the text,
     * copies the selected state, and on tap adds msgId to the scheme as a local parameter before
     * routing it.
     */
    private void renderBtn(TextView tvBtn, final Card210BtnBean btn, final long msgId) {
        if (btn == null || BaseUtils.isEmpty(btn.getMsg())) {
            tvBtn.setVisibility(GONE);
        } else {
            if (tvBtn.getVisibility() != VISIBLE) {
                tvBtn.setVisibility(VISIBLE);
            }
            tvBtn.setText(btn.getMsg());
            tvBtn.setSelected(btn.isSelected());
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    Map<String, Object> map = new HashMap<>();
                    // msgId is boxed as a Long in the map handed to IMUtils.appendLocalParam.
                    map.put("msgId", msgId);
                    String scheme = IMUtils.appendLocalParam(btn.getScheme(), map);
                    schemeEvent(scheme);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 标题
     */
    private View getTitleView(final Card210BizDataItemBean bean) {
        // Inflated against llRoot without attaching, so the layout params come from llRoot;
        // renderUi adds the view.
        if (isCard210BeanValid(bean)) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout
                    .im_message_210_title, llRoot, false);
            textView.setText(bean.getMsg());
            return textView;
        }
        return null;
    }

    /**
     * 图片
     */
    private View getImgView(final Card210BizDataItemBean bean) {
        if (isCard210BeanValid(bean)) {
            final ImageView tip = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout
                    .im_message_210_img, llRoot, false);
            // The load happens now. The posted ratio sizing runs on a later main-thread pass,
            // after renderUi has added the view to llRoot.
            ImageLoader.loadImage(bean.getUrl(), tip);
            tip.post(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.loadImageWithRatioByWidth(bean.getWidth(), bean.getHeight(), tip);
                }
            });
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // A tap passes the same image url to SchemeUtils.startShowImage.
                    SchemeUtils.startShowImage(bean.getUrl());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return tip;
        }
        return null;
    }

    /**
     * 问题
     */
    private View getQuestionView(final Card210BizDataItemBean bean) {
        if (isCard210BeanValid(bean)) {
            LinearLayout questionLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.im_message_210_question, llRoot, false);
            // Every question item gets its own row with a clickable title that routes that item's
            // scheme; the list is read by index and each element is cast to
            // Card210BizDataQuestionItemBean.
            int questionCount = bean.getQuestionList().size();
            for (int i = 0; i < questionCount; i++) {
                final Card210BizDataQuestionItemBean itemBean = (Card210BizDataQuestionItemBean) bean.getQuestionList().get(i);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.im_message_210_question_item, questionLayout, false);
                TextView title = view.findViewById(R.id.tvTitle);
                // LinkMovementMethod is set on the title here in addition to its click listener.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setText(itemBean.getMsg());
                title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        schemeEvent(itemBean.getScheme());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                questionLayout.addView(view);
            }
            return questionLayout;
        }
        return null;
    }

    private View getTipView(final Card210BizDataItemBean bean) {
        if (isCard210BeanValid(bean)) {
            TextView tip = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.im_message_210_tip, llRoot, false);
            // Highlights linkMsg in #0058FF and routes the item's scheme when the highlighted span
            // is tapped. When linkMsg is empty it passes an empty string instead.
            SpannableString text = SpannableStringUtils.getHighLightText(bean.getMsg(), "#0058FF", new SpannableStringUtils.OnSpanClickListener() {
                @Override
                public void onSpanClick(String s) {
                    schemeEvent(bean.getScheme());
                }
            }, BaseUtils.isEmpty(bean.getLinkMsg()) ? "" : bean.getLinkMsg());

            tip.setMovementMethod(LinkMovementMethod.getInstance());
            tip.setText(text);
            return tip;
        }
        return null;
    }

    /**
     * Null-safe check used before every module is built; an invalid item yields a null view, which
     * renderUi skips.
     */
    private boolean isCard210BeanValid(final Card210BizDataItemBean bean) {
        return bean != null && bean.isParamValid();
    }

    /**
     * The router's boolean result is ignored, so an unsupported scheme here does nothing visible.
     */
    private void schemeEvent(String schemeLocation) {
        ApplyProviderManager.getInstance().dispatchRouter(LPActivityStackManager.getInstance().getTopActivity(), schemeLocation);
    }
}
