/*
 * Renders a chat card message with an optional logo, mark image, title, content with a clickable
 * link, and up to two action buttons. Callers store the conversation ids with setData and then
 * call renderUi with the card bean and a receive flag. renderUi first positions the card and then
 * fills each part: the card is centered without an avatar, or placed next to an avatar on the
 * start or end side. Every click (card, link or button) sends a scheme to
 * ApplyProviderManager.dispatchRouter with the top activity, and shows a toast when the router
 * returns false. Button clicks copy the ids stored by setData into the scheme, so setData has to
 * run before a button is clicked.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.TDAvatarLayout;
import com.calrero.commtool.SizeUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.emchat.wrapper.util.Utils;
import com.calrero.im.R;
import com.calrero.im.bean.bizData.Card209BizDataBean;
import com.calrero.im.bean.bizData.Card209BtnBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Chat card view whose layout comes from im_message_item_209 and whose child views are looked up
 * in onViewCreated.
 */
public class Card209View extends BaseMessageView {
    private ConstraintLayout mClCardOuter;
    private TextView mTvMsg;
    private LinearLayout mLlCardContent;
    private TDAvatarLayout mHeadIco;

    private TextView tvMain;
    private TextView tvSub;
    private ImageView ivLogo;
    private TextView tvTitle;
    private TextView tvContent;
    private ImageView ivMark;
    private View llBottom;
    private View middleDivider;
    private View bottomDivider;
    /**
     * Set only by setData and read when a button is clicked, where it is written into the scheme's
     * params JSON as myImId.
     */
    private String imId;
    /**
     * Written as a decimal string under myMsgId; it stays 0 if setData was never called.
     */
    private long msgId;
    /**
     * Written under myOppositeImId when a button is clicked.
     */
    private String oppositeImId;

    public Card209View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Card209View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_209;
    }

    @Override
    protected void onViewCreated() {
        mHeadIco = findViewById(R.id.iv_avatar);
        mClCardOuter = findViewById(R.id.cl_card_outer);
        mTvMsg = findViewById(R.id.tv_msg);
        mLlCardContent = findViewById(R.id.ll_card_content);

        ivLogo = findViewById(R.id.ivLogo);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        llBottom = findViewById(R.id.llBottom);
        middleDivider = findViewById(R.id.middleDivider);
        tvSub = findViewById(R.id.tvSub);
        bottomDivider = findViewById(R.id.bottomDivider);
        tvMain = findViewById(R.id.tvMain);
        ivMark = findViewById(R.id.iv_mark);
    }

    /**
     * Only stores the values; nothing is redrawn, and the button listeners read the fields when
     * clicked rather than when renderUi runs.
     */
    public void setData(String im, long msgId, String oppositeImId) {
        this.imId = im;
        this.msgId = msgId;
        this.oppositeImId = oppositeImId;
    }

    /**
     * 返回头像
     */
    public TDAvatarLayout getHeadIco() {
        return mHeadIco;
    }

    /**
     * A null bean returns before any view is touched, so whatever was rendered before stays on
     * screen. Otherwise the steps are: placement and background, then card click, images, text
     * alignment, title size, content, buttons, and finally the button bar visibility.
     */
    public void renderUi(final Card209BizDataBean bizDataBean, boolean isReceive) {
        if (bizDataBean == null) {
            return;
        }
        checkShowNewUI(bizDataBean.isNewUI(), bizDataBean.isUserSend(), isReceive, bizDataBean.getCardTitle());
        //内容点击事件
        mLlCardContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler is wrapped in onClickEventEnter and onClickEventExit.
                // AspectExecution errors are swallowed so that the navigation below still runs.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // When the card has no link, a tap only runs the instrumentation calls. The toast
                // appears only when a non-empty link is given and the router reports that it
                // cannot handle it.
                if (!TextUtils.isEmpty(bizDataBean.getCardLink4Capp())) {
                    if (!ApplyProviderManager.getInstance().dispatchRouter(LPActivityStackManager.getInstance().getTopActivity(), bizDataBean.getCardLink4Capp())) {
                        LPToast.normal("当前版本不支持查看，请升级最新版本后查看");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Logo
        if (TextUtils.isEmpty(bizDataBean.getIconUrl())) {
            ivLogo.setVisibility(GONE);
        } else {
            ivLogo.setVisibility(VISIBLE);
            // Uses icon_error_covered as the fallback drawable for the logo; the mark image below
            // is loaded with 0 instead.
            ImageLoader.loadImage(getContext(), bizDataBean.getIconUrl(),
                    ivLogo, R.drawable.icon_error_covered, -1);
        }
        // mark
        if (TextUtils.isEmpty(bizDataBean.getPicUrl())) {
            ivMark.setVisibility(View.GONE);
        } else {
            ivMark.setVisibility(VISIBLE);
            ImageLoader.loadImage(getContext(), bizDataBean.getPicUrl(), ivMark, 0);
        }
        // 标题
        layoutTitle();
        // 内容
        layoutContent();
        Utils.showTextViewByText(tvTitle, bizDataBean.getTitle());
        // A title with no content uses 14sp, and every other case uses 16sp. For example, a title
        // "Offer" with empty content gets 14sp, while "Offer" with content "Details" gets 16sp.
        if (!TextUtils.isEmpty(bizDataBean.getTitle()) && TextUtils.isEmpty(bizDataBean.getContent())) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        } else {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        }
        // 可点击链接的消息
        setLinkMsg(bizDataBean.getContent(), bizDataBean.getLinkMsg(), bizDataBean.getScheme());
        // Each call hides its button first and shows it again only when the bean has non-empty
        // text. It also copies the bean's enabled flag, which the colour choices below read.
        renderBtn(tvSub, bizDataBean.getSubBtn());
        renderBtn(tvMain, bizDataBean.getMainBtn());
        // Default colours are applied first; the branches below then switch to grey for a button
        // whose bean disabled it.
        tvMain.setTextColor(getResources().getColor(R.color.apply_color_ff6400));
        tvSub.setTextColor(getResources().getColor(R.color.color_ff07132b));

        // Which button beans are non-null decides the bar layout. With neither, the bar and both
        // dividers hide; with both, all three show. With only one, the bar and middle divider show
        // but the bottom divider hides.
        if (bizDataBean.getSubBtn() == null && bizDataBean.getMainBtn() == null) {
            middleDivider.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        } else if (bizDataBean.getSubBtn() != null && bizDataBean.getMainBtn() != null) {
            middleDivider.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            if (tvMain.isEnabled()) {
                tvMain.setTextColor(getResources().getColor(R.color.apply_color_ff6400));
            } else {
                tvMain.setTextColor(getResources().getColor(R.color.color_8B98A9));
            }

            if (tvSub.isEnabled()) {
                tvSub.setTextColor(getResources().getColor(R.color.color_ff07132b));
            } else {
                tvSub.setTextColor(getResources().getColor(R.color.color_8B98A9));
            }
        } else if (bizDataBean.getSubBtn() != null) {
            middleDivider.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.GONE);
            // In the single-button cases the present button is set visible directly, after
            // renderBtn has already run, and the absent one is hidden.
            tvSub.setVisibility(VISIBLE);
            tvMain.setVisibility(View.GONE);
            if (tvSub.isEnabled()) {
                tvSub.setTextColor(getResources().getColor(R.color.color_ff07132b));
            } else {
                tvSub.setTextColor(getResources().getColor(R.color.color_8B98A9));
            }
        } else if (bizDataBean.getMainBtn() != null) {
            middleDivider.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.GONE);
            tvSub.setVisibility(View.GONE);
            tvMain.setVisibility(VISIBLE);
            if (tvMain.isEnabled()) {
                tvMain.setTextColor(getResources().getColor(R.color.apply_color_ff6400));
            } else {
                tvMain.setTextColor(getResources().getColor(R.color.color_8B98A9));
            }
        } else {
            middleDivider.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.GONE);
        }

    }

   /**
    * Clears every positioning rule from both layout params before applying new ones, so rules left
    * by an earlier render do not combine with the new placement. There are three results: new UI
    * with a user-sent card places it beside the avatar; new UI otherwise centers it at 279dp on a
    * white card; old UI centers it with no outer background.
    */
   private void checkShowNewUI(boolean isNewUI, boolean isUserSend, boolean isReceive, String cardTitle) {
        RelativeLayout.LayoutParams cardPartam = (RelativeLayout.LayoutParams) mClCardOuter.getLayoutParams();
        cardPartam.removeRule(RelativeLayout.START_OF);
        cardPartam.removeRule(RelativeLayout.END_OF);
        cardPartam.removeRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams headPartam = (RelativeLayout.LayoutParams) mHeadIco.getLayoutParams();
        headPartam.removeRule(RelativeLayout.ALIGN_PARENT_END);
        headPartam.removeRule(RelativeLayout.ALIGN_PARENT_START);
        if (isNewUI) {
            if (!TextUtils.isEmpty(cardTitle)) {
                mTvMsg.setVisibility(VISIBLE);
                mTvMsg.setText(cardTitle);
            } else {
                mTvMsg.setVisibility(GONE);
            }
            if (isUserSend) {
                // hasMsg reflects the visibility just set above, so it is true exactly when
                // cardTitle is non-empty.
                layoutCardShowAvatar(headPartam, cardPartam, isReceive, mTvMsg.getVisibility() == VISIBLE);
            } else {
                layoutCardAttributeNoAvatar(true, cardPartam);
            }
        } else {
            layoutCardAttributeNoAvatar(false, cardPartam);
            mTvMsg.setVisibility(GONE);
        }
        // Only the card params are applied here; the avatar params are applied inside
        // layoutCardShowAvatar, and the no-avatar path just hides the avatar.
        mClCardOuter.setLayoutParams(cardPartam);
    }

    private void layoutCardShowAvatar(RelativeLayout.LayoutParams headPartam,
                                      RelativeLayout.LayoutParams cardPartam,
                                      boolean isReceive,
                                      boolean hasMsg) {
        // Cards beside an avatar are 250dp wide, narrower than the 279dp used by the centered
        // layouts.
        cardPartam.width = SizeUtils.dp2px(250f);
        if (isReceive) {
            layoutCardShowAvatarReceive(headPartam, cardPartam, hasMsg);
        } else {
            layoutCardShowAvatarSend(headPartam, cardPartam);
        }
        mHeadIco.setLayoutParams(headPartam);
        mHeadIco.setVisibility(VISIBLE);
    }

    /**
     * Places the avatar at the start edge with a 16dp margin and the card after it with a 5dp gap.
     * A card title wraps everything in the receive bubble with 18dp start padding and a faf9f9
     * inner background. Without a title there is no bubble and no padding, and the inner
     * background is white.
     */
    private void layoutCardShowAvatarReceive(RelativeLayout.LayoutParams headPartam,
                                             RelativeLayout.LayoutParams cardPartam,
                                             boolean hasMsg) {
        headPartam.addRule(RelativeLayout.ALIGN_PARENT_START);
        headPartam.leftMargin = SizeUtils.dp2px(16f);
        headPartam.rightMargin = 0;

        if (hasMsg) {
            mClCardOuter.setBackgroundResource(R.drawable.im_bg_chat_receive_text);
            mClCardOuter.setPadding(SizeUtils.dp2px(18f), SizeUtils.dp2px(10f), SizeUtils.dp2px(12f), SizeUtils.dp2px(10f));
            mLlCardContent.setBackgroundResource(R.drawable.im_bg_solid_faf9f9_corner_six);
        } else {
            mClCardOuter.setBackground(null);
            mClCardOuter.setPadding(0, 0, 0, 0);
            mLlCardContent.setBackgroundResource(R.drawable.im_bg_solid_white_corner_six);
        }

        cardPartam.addRule(RelativeLayout.END_OF, mHeadIco.getId());
        cardPartam.leftMargin = SizeUtils.dp2px(5f);
        cardPartam.rightMargin = 0;
    }

    /**
     * Mirror of the receive layout: the avatar sits at the end edge and the card before it. The
     * send bubble is always used, with the wider 18dp padding on the right and a white inner
     * background.
     */
    private void layoutCardShowAvatarSend(RelativeLayout.LayoutParams headPartam,
                                          RelativeLayout.LayoutParams cardPartam) {
        headPartam.addRule(RelativeLayout.ALIGN_PARENT_END);
        headPartam.rightMargin = SizeUtils.dp2px(16f);
        headPartam.leftMargin = 0;

        mClCardOuter.setBackgroundResource(R.drawable.im_bg_chat_send_text);
        mClCardOuter.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(10f), SizeUtils.dp2px(18f), SizeUtils.dp2px(10f));
        mLlCardContent.setBackgroundResource(R.drawable.im_bg_solid_white_corner_six);

        cardPartam.addRule(RelativeLayout.START_OF, mHeadIco.getId());
        cardPartam.leftMargin = 0;
        cardPartam.rightMargin = SizeUtils.dp2px(5f);
    }

    /**
     * Hides the avatar and centers the card with zero side margins. isNewUI picks a white outer
     * card with 12dp and 10dp padding, or no outer background with the im_bg_card_common_msg inner
     * background.
     */
    private void layoutCardAttributeNoAvatar(boolean isNewUI,
                                             RelativeLayout.LayoutParams cardPartam) {
        mHeadIco.setVisibility(GONE);
        cardPartam.width = SizeUtils.dp2px(279f);

        cardPartam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardPartam.leftMargin = 0;
        cardPartam.rightMargin = 0;
        if (isNewUI) {
            mClCardOuter.setBackgroundResource(R.drawable.im_bg_solid_white_corner_six);
            mClCardOuter.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(10f), SizeUtils.dp2px(12f), SizeUtils.dp2px(10f));
            mLlCardContent.setBackgroundResource(R.drawable.im_bg_solid_faf9f9_corner_six);
        } else {
            mClCardOuter.setBackground(null);
            mClCardOuter.setPadding(0, 0, 0, 0);
            mLlCardContent.setBackgroundResource(R.drawable.im_bg_card_common_msg);
        }
    }

    /**
     * 设置可点击文字和变色
     *
     * @param content    消息内容
     * @param linkMsg    可点击文字
     * @param linkScheme 可点击scheme
     */
    public void setLinkMsg(final String content, final String linkMsg, final String linkScheme) {
        CharSequence text = content;
        if (!TextUtils.isEmpty(content)) {
            SpannableString spStr = null;
            if (!TextUtils.isEmpty(linkMsg)) {
                spStr = SpannableStringUtils.getHighLightText(content, linkMsg, getResources().getColor(R.color.color_0058FF),
                        new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                try {
                                    AspectExecution.onViewClick(view);
                                } catch (Exception e) {
                                }
                                // Dispatches linkScheme as given, with no empty check, and shows
                                // the upgrade toast when the router returns false.
                                if (!ApplyProviderManager.getInstance().dispatchRouter(LPActivityStackManager.getInstance().getTopActivity(),
                                        linkScheme)) {
                                    LPToast.normal("当前版本不支持查看，请升级最新版本后查看");
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
            }
            text = spStr != null ? spStr : text;
        } else {
            text = "";
        }
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the text view;
        // without it the highlighted text is only coloured.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(text)) {
            tvContent.setVisibility(VISIBLE);
            tvContent.setText(text);
        } else {
            tvContent.setVisibility(GONE);
        }
    }

    /**
     * 设置标题
     */
    private void layoutTitle() {
        // Left aligned when a logo is shown beside the title, centered when the logo is gone;
        // renderUi must set the logo's visibility before calling this.
        if (ivLogo.getVisibility() == VISIBLE) {
            tvTitle.setGravity(Gravity.LEFT);
        } else {
            tvTitle.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 设置内容
     */
    private void layoutContent() {
        if (ivLogo.getVisibility() == VISIBLE) {
            tvContent.setGravity(Gravity.LEFT);
        } else {
            tvContent.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 数据和UI
     */
    private void renderBtn(TextView tv, final Card209BtnBean bean) {
        // Hidden first, so a null bean or empty button text leaves the view hidden, with its
        // previous listener still attached.
        tv.setVisibility(View.GONE);
        if (bean == null || TextUtils.isEmpty(bean.getBtnText())) {
            return;
        }
        // Android does not deliver clicks to a disabled view, so the listener below only fires for
        // enabled buttons.
        tv.setEnabled(bean.isEnable());
        tv.setVisibility(View.VISIBLE);
        tv.setText(bean.getBtnText());
        // 行为
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Any failure skips navigation silently, with no toast: a null scheme, a missing
                // params query value, or params that is not JSON. The scheme is URL-decoded before
                // parsing, and its params query value must be a JSON object.
                try {
                    String params = Uri.parse(URLDecoder.decode(bean.getScheme(), "utf-8")).getQueryParameter("params");
                    JSONObject jsonObj = new JSONObject(params);

                    // Makes sure a nested param object exists before adding the ids. For example,
                    // params {"a":1} becomes
                    // {"a":1,"param":{"myImId":…,"myMsgId":"42","myOppositeImId":…}} when msgId is
                    // 42.
                    JSONObject paramJson = jsonObj.optJSONObject("param");
                    if (paramJson == null) {
                        paramJson = new JSONObject();
                        jsonObj.put("param", paramJson);
                    }
                    paramJson.put("myImId", imId);
                    paramJson.put("myMsgId", String.valueOf(msgId));
                    paramJson.put("myOppositeImId", oppositeImId);

                    // jsonObj is always a JSONObject, so this always takes the instrumented
                    // toString branch.
                    String paramsStringNew = jsonObj instanceof JSONObject
                            ? NBSJSONObjectInstrumentation.toString((JSONObject) jsonObj)
                            : jsonObj.toString();
                    // Replaces params in the original scheme, not the decoded copy, and routes the
                    // result; a false return shows the upgrade toast.
                    String schemeLocation = IMUtils.replaceUrlParam(bean.getScheme(), "params", paramsStringNew);
                    if (!ApplyProviderManager.getInstance().dispatchRouter(LPActivityStackManager.getInstance().getTopActivity(),
                            schemeLocation)) {
                        LPToast.normal("当前版本不支持查看，请升级最新版本后查看");
                    }
                } catch (Exception e) {

                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
