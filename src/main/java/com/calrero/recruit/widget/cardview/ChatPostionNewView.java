/*
 * Renders a received or sent job-position chat message as a card showing title, salary, company,
 * stage, location line and description. showUI first lets the base class render the row, then
 * records the message id, picks the bubble direction from model.isSender, and binds the card. Card
 * data comes either from the model when it passes both validity checks, or from the card loader
 * listener when data or the original message is missing. A loaded result is bound only if it still
 * belongs to the message recorded in mMessageId. The bound content container forwards clicks to
 * the inherited click listener together with the inherited mData.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.item_model.ChatPositionItemModel;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataCallback;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataForCardListener;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 功能描述：职位
 */
public class ChatPostionNewView extends RecruitChatMessageView<ChatPositionItemModel> {

    /**
     * Optional loader for card data; when it is null, renderUI only binds data already on the
     * model and never fetches.
     */
    private LPIMMessageLoadDataForCardListener mLPIMMessageLoadDataForCardListener;

    public void setLpimMessageLoadDataForCardListener(LPIMMessageLoadDataForCardListener mLPIMMessageLoadDataForCardListener) {
        this.mLPIMMessageLoadDataForCardListener = mLPIMMessageLoadDataForCardListener;
    }

    /**
     * Key under which the holder is stored with setTag and read back by getTag; it is assigned in
     * onAddContent.
     */
    private int mLayoutId;
    private ImageView mReceiverTail;
    private ImageView mSenderTail;
    private LinearLayout mLlbody;
    private LinearLayout mLlContent;
    private TextView mTvPositionTitle;
    private TextView mTvPositionSalary;
    private TextView mTvCompany;
    private TextView mTvCompanyStage;
    private TextView mTvCity;
    private TextView mTvDesc;

    private View mParentCompany;
    /**
     * Id of the message most recently passed to showUI, compared against loader results so late
     * callbacks for an earlier message are dropped.
     */
    private long mMessageId;

    public ChatPostionNewView(Context context) {
        super(context);
        initView();
    }

    /**
     * findViewById returns null for ids not yet in this view, so these lookups depend on the card
     * layout already being inflated when the constructor body runs.
     */
    private void initView() {
        mReceiverTail = (ImageView) findViewById(R.id.receiver_tail);
        mSenderTail = (ImageView) findViewById(R.id.sender_tail);
        mLlbody = (LinearLayout) findViewById(R.id.ll_body);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        mTvPositionTitle = (TextView) findViewById(R.id.tv_position_title);
        mTvPositionSalary = (TextView) findViewById(R.id.tv_position_salary);

        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvCompanyStage = (TextView) findViewById(R.id.tv_company_stage);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mParentCompany = findViewById(R.id.parent_company);
    }

    /**
     * Empty holder type, needed only so getTag can recognise the object stored for this card
     * layout.
     */
    public static class PositionViewHolder extends RecruitChatMessageView.VH {

    }

    /**
     * Inflates the card into the parent, stores a filled holder under mLayoutId, then gives the
     * parent 5dp side margins. The parent's params are cast to LinearLayout.LayoutParams, so the
     * parent must sit inside a LinearLayout.
     */
    @Override
    protected void onAddContent(ViewGroup parent) {
        super.onAddContent(parent);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutId = R.layout.recruit_chat_position_card_new;
        inflater.inflate(mLayoutId, parent, true);
        PositionViewHolder holder = new PositionViewHolder();
        fillVH(holder);
        setTag(mLayoutId, holder);
        View mContentContainer = getContentContainer();
        if (mContentContainer != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
            layoutParams.leftMargin = SizeUtils.dp2px(5.0f);
            layoutParams.rightMargin = SizeUtils.dp2px(5.0f);
            parent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns null when nothing, or an object of another type, is stored under mLayoutId.
     */
    @Override
    public PositionViewHolder getTag() {
        Object o = super.getTag(mLayoutId);
        if (o instanceof PositionViewHolder) {
            return (PositionViewHolder) o;
        }
        return null;
    }

    /**
     * Status text is hidden after every refresh, so a position card never shows a send status.
     */
    @Override
    public void messageChanged(ChatPositionItemModel message) {
        quickRefresh();
        ViewUtils.setVisibility(tvStatus, View.GONE);
    }

    /**
     * Binds one message. If the base class decides the row should not show content, the container
     * is hidden and the message id is not updated.
     */
    public void showUI(ChatPositionItemModel model) {
        renderParent(model);
        if (!isShowUI()) {
            getContentContainer().setVisibility(View.GONE);
            return;
        }
        mMessageId = model.messageId;
        // isSender maps to direction 3, which setDirection treats like any value other than 1,
        // giving the sender style; received messages use 1.
        if (model.isSender) {
            setDirection(3);
        } else {
            setDirection(1);
        }
        renderUI(model);
    }

    /**
     * Direction 1 selects the gray, received style with the receiver tail. Any other value selects
     * the white, sent style with the sender tail and hides the status text.
     */
    public void setDirection(int direction) {
        if (1 == direction) {
            mLlContent.setBackgroundResource(R.drawable.recruit_chat_position_gray_bg);
            mLlbody.setBackgroundResource(R.drawable.recruit_bg_msg_text_receiver_emchat_wrapper);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlbody.getLayoutParams();
            // Example: a 1080px-wide screen at density 3 gives 1080 - 390 = 690px for a received
            // bubble, while the sent branch gives 1080 - 375 = 705px.
            layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(130.0f);
            mLlbody.setLayoutParams(layoutParams);
            mReceiverTail.setVisibility(View.VISIBLE);
            mSenderTail.setVisibility(View.GONE);
        } else {
            mLlContent.setBackgroundResource(R.drawable.recruit_chat_position_white_bg);
            mLlbody.setBackgroundResource(R.drawable.recruit_bg_msg_text_sender_emchat_wrapper);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlbody.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(125.0f);
            mLlbody.setLayoutParams(layoutParams);
            mReceiverTail.setVisibility(View.GONE);
            mSenderTail.setVisibility(View.VISIBLE);
            ViewUtils.setVisibility(tvStatus, View.GONE);
        }
    }

    /**
     * 渲染具体UI
     *
     * @param model
     */
    private void renderUI(final ChatPositionItemModel model) {
        // Exceptions thrown while binding are printed and dropped, leaving the card as it was
        // before this call.
        try {
            // Data is fetched when a loader exists and either the original message is absent or
            // the position data is missing or fails either validity check. Otherwise only locally
            // complete data is bound.
            if (mLPIMMessageLoadDataForCardListener != null && (model.orignal == null || model.bizData == null || !model.bizData.isParamValid() || !model.bizData.isNecessaryParamValid())) {//如果有xcard-》加载数据，没有走後面
                // The callback checks only isParamValid, not isNecessaryParamValid, before binding
                // fetched data.
                mLPIMMessageLoadDataForCardListener.getIMBizData(model, new LPIMMessageLoadDataCallback<ChatPositionItemModel>() {
                    @Override
                    public void getBizData(ChatPositionItemModel data) {
                        if (data != null) {
                            PositionMsgBizDataBean xCardApi = data.bizData;
                            if (xCardApi != null && xCardApi.isParamValid()) {
                                // The fetched data is converted to a Gson JSON tree and passed to
                                // MsgUtil.setBizData with the original message before the id
                                // check, so this step runs even when the row now shows another
                                // message.
                                MsgUtil.setBizData(data.orignal, new Gson().toJsonTree(xCardApi));
                                // showUI may have rebound this view to a different message while
                                // the load was pending, so data is shown only when the ids still
                                // match.
                                if (data.orignal.getMsgId() == mMessageId) {
                                    setInfo(data.bizData);
                                    // The listener is set only after data is bound, so a card
                                    // whose load fails or is dropped gets no click listener from
                                    // this call.
                                    getContentContainer().setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NBSActionInstrumentation.onClickEventEnter(v, this);
                                            // Exceptions from the analytics hook are swallowed so
                                            // they cannot stop the click from reaching
                                            // mClickListener.
                                            try {
                                                AspectExecution.onViewClick(v);
                                            } catch (Exception e) {
                                            }
                                            if (mClickListener != null) {
                                                mClickListener.onClick(getContentContainer(), mData);
                                            }
                                            NBSActionInstrumentation.onClickEventExit();
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            } else {
                // Without a loader, data that fails either check is not shown, and the card keeps
                // any content from an earlier bind.
                if (model.bizData != null && model.bizData.isParamValid() && model.bizData.isNecessaryParamValid()) {
                    setInfo(model.bizData);
                    getContentContainer().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {
                            }
                            if (mClickListener != null) {
                                mClickListener.onClick(getContentContainer(), mData);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置信息
     *
     * @param cardInfoBean
     */
    private void setInfo(PositionMsgBizDataBean cardInfoBean) {
        // A null bean leaves every field unchanged.
        if (cardInfoBean == null) {
            return;
        }
        Utils.showTextViewByText(mTvPositionTitle, cardInfoBean.getJobTitle());
        Utils.showTextViewByText(mTvPositionSalary, cardInfoBean.getJobSalary());
        Utils.showTextViewByText(mTvCompany, cardInfoBean.getJobCompany());
        // Example: a stage of "Series B" is shown as " · Series B" after the company name; an
        // empty stage clears the text.
        if (!TextUtils.isEmpty(cardInfoBean.getCompStage())) {
            Utils.showTextViewByText(mTvCompanyStage, " · " + cardInfoBean.getCompStage());
        } else {
            Utils.showTextViewByText(mTvCompanyStage, "");
        }

        // The company row is hidden only when both company and stage are empty.
        if (TextUtils.isEmpty(cardInfoBean.getJobCompany()) && TextUtils.isEmpty(cardInfoBean.getCompStage())) {
            mParentCompany.setVisibility(View.GONE);
        } else {
            mParentCompany.setVisibility(View.VISIBLE);
        }

        // Location, required work years and education are joined by Utils.generateMarkGapString
        // with a space as the mark.
        String cityStr = Utils.generateMarkGapString(" ", cardInfoBean.getJobDqName(), cardInfoBean.getReqWorkYear(), cardInfoBean.getReqEdu());
        Utils.showTextViewByText(mTvCity, cityStr);
        Utils.showTextViewByText(mTvDesc, cardInfoBean.cardTitle);
    }
}
