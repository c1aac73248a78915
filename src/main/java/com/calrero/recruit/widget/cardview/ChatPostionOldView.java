/*
 * Renders a position chat message through a nested LPIMPositionViewV2 instead of binding
 * individual text fields. onAddContent inflates the card layout, finds the nested position view,
 * and stores a holder for it under the static layout id. showUI records the message id before the
 * base class renders the row, then binds data that is either already valid on the model or fetched
 * through the optional card loader. Fetched data is bound only if it belongs to the message
 * recorded in messageId. Clicks on the position view are forwarded to the inherited click listener
 * with the inherited mData.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.item_model.ChatPositionItemModel;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataCallback;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataForCardListener;
import com.calrero.recruit.util.imwapper.util.MsgUtil;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;

/**
 * 功能描述：老卡片
 */
public class ChatPostionOldView extends LPIMUIChatMessageView<ChatPositionItemModel> {

    /**
     * Shared by every instance, both as the layout to inflate and as the tag key for the holder.
     */
    private static int layoutId = R.layout.recruit_chat_position_card_old;
    private LPIMPositionViewV2 view_position;

    /**
     * Id of the message last passed to showUI, so a fetched result for another message is ignored.
     */
    private long messageId;

    private LPIMMessageLoadDataForCardListener lpimMessageLoadDataForCardListener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public ChatPostionOldView setLpimMessageLoadDataForCardListener(LPIMMessageLoadDataForCardListener lpimMessageLoadDataForCardListener) {
        this.lpimMessageLoadDataForCardListener = lpimMessageLoadDataForCardListener;
        return this;
    }

    public static class PositionViewReceiveHolder extends LPIMUIChatMessageView.VH {
        public LPIMPositionViewV2 view_position;
    }

    private PositionViewReceiveHolder positionViewReceiveHolder;

    public LPIMPositionViewV2 getPositionView() {
        return view_position;
    }


    /**
     * Stores the current holder under layoutId; it is called from initView once the holder is
     * filled.
     */
    public void setTag() {
        setTag(layoutId, positionViewReceiveHolder);
    }

    /**
     * Returns null when no PositionViewReceiveHolder is stored under layoutId.
     */
    @Override
    public PositionViewReceiveHolder getTag() {
        Object o = super.getTag(layoutId);
        if (o instanceof PositionViewReceiveHolder) {
            return (PositionViewReceiveHolder) o;
        }
        return null;
    }

    public ChatPostionOldView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ChatPostionOldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the one- and two-argument forms pass a null AttributeSet and
     * a default style of 0.
     */
    public ChatPostionOldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAddContent(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, parent, true);
        initView();
    }

    private void initView() {
        // The nested position view exists only after the inflate in onAddContent, which is why
        // initView runs from there and not from a constructor.
        view_position = (LPIMPositionViewV2) findViewById(R.id.view_position);
        positionViewReceiveHolder = new PositionViewReceiveHolder();
        positionViewReceiveHolder.view_position = view_position;
        setTag();
    }

    public void showUI(ChatPositionItemModel model) {
        // The id is stored before renderParent and before the show check, so even a hidden row
        // invalidates pending loads for its earlier message.
        messageId = model.messageId;
        renderParent(model);
        // Unlike the newer card, a row that should not show content is left as it is instead of
        // being hidden.
        if (!isShowUI()) {
            return;
        }
        renderUI(model);
    }

    /**
     * 渲染具体UI
     *
     * @param model
     */
    private void renderUI(final ChatPositionItemModel model) {
        try {
            // A fetch happens only when a loader is set and either the original message is missing
            // or the model's data is missing or fails either validity check.
            if (lpimMessageLoadDataForCardListener != null && (model.orignal == null || model.bizData == null || !model.bizData.isParamValid() || !model.bizData.isNecessaryParamValid())) {//如果有xcard-》加载数据，没有走後面
                lpimMessageLoadDataForCardListener.getIMBizData(model, new LPIMMessageLoadDataCallback<ChatPositionItemModel>() {
                    @Override
                    public void getBizData(ChatPositionItemModel data) {
                        if(data==null){
                            return;
                        }
                        PositionMsgBizDataBean positionMsgBizDataBean = data.bizData;
                        if (positionMsgBizDataBean != null && positionMsgBizDataBean.isParamValid()) {
                            // The fetched bean is converted to a Gson JSON tree and given to
                            // MsgUtil.setBizData with the original message, even if the row has
                            // since been rebound.
                            MsgUtil.setBizData(data.orignal, new Gson().toJsonTree(positionMsgBizDataBean));
                            // Only a result for the message this view still shows is bound;
                            // earlier requests that finish late are dropped here.
                            if (data.orignal.getMsgId() == messageId) {
                                // Guards against the callback arriving before onAddContent has
                                // found the nested view.
                                if (view_position==null){
                                    return;
                                }
                                view_position.setPositionData(data.bizData);
                                // The nested view's click carries no View, so view_position itself
                                // is passed to mClickListener as the clicked view.
                                view_position.setClickListener(new LPIMPositionViewV2.PositionClickListener() {
                                    @Override
                                    public void onClick() {
                                        if (mClickListener != null) {
                                            mClickListener.onClick(view_position, mData);
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
            } else {
                // Data that fails either check is not bound, and the nested view keeps whatever it
                // showed before.
                if (model.bizData != null && model.bizData.isParamValid() && model.bizData.isNecessaryParamValid()) {
                    view_position.setPositionData(model.bizData);
                    view_position.setClickListener(new LPIMPositionViewV2.PositionClickListener() {
                        @Override
                        public void onClick() {
                            if (mClickListener != null) {
                                mClickListener.onClick(view_position, mData);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
