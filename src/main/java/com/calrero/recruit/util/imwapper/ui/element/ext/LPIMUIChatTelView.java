/*
 * Shows a telephone card inside the chat message frame of LPIMUIChatMessageView. initView inflates
 * the card layout into this view and registers the card with either a list holder, saved as a tag
 * under the layout id, or a recycler holder, and the base class fills in its own container views.
 * showUI lets the base class render first, stops if isShowUI() is false, then asks the card data
 * listener for business data. The reply fills the card and its click listener only if it still
 * matches the model held in mData.
 */
package com.calrero.recruit.util.imwapper.ui.element.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatTelItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataCallback;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataForCardListener;
import com.calrero.recruit.util.imwapper.widget.LPIMTelephoneView;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;

public class LPIMUIChatTelView extends LPIMUIChatMessageView<LPIMUIChatTelItemModel> {
    private int layoutId = R.layout.recruit_row_emchat_sent_tel;

    private LPIMTelephoneView view_tel;

    private TelHolder mHolder;
    private TelRecylerHolder mRecylerHolder;
    /**
     * When null, showTelSentUI requests nothing, so this bind neither fills the card nor gives it
     * a new click listener.
     */
    protected LPIMMessageLoadDataForCardListener lpimMessageLoadDataForCardListener;

    public void setTag() {
        setTag(layoutId, mHolder);
    }

    @Override
    public TelHolder getTag() {
        Object o = getTag(layoutId);
        if (o instanceof TelHolder) {
            return (TelHolder) o;
        }
        return null;
    }

    public LPIMUIChatTelView(Context context) {
        this(context, null);
    }

    public LPIMUIChatTelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatTelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this, true);
        // 卡片组件id
        view_tel = findViewById(R.id.view_tel);

        if (!IMViewConfig.getInstance().isRecyler()) {
            mHolder = new TelHolder();
            mHolder.view_tel = view_tel;
            // 填充内层容器+外层容器到 mHolder；
            fillVH(mHolder);
            setTag();
        } else {
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            mRecylerHolder = new TelRecylerHolder(this);
            mRecylerHolder.view_tel = view_tel;
            // 填充内层容器+外层容器到 mRecylerHolder；
            fillRecyclerHolder(mRecylerHolder);
        }
    }

    public void showUI(LPIMUIChatTelItemModel message) {
        //父类先完成UI渲染，在进入UI自身的逻辑
        renderParent(message);
        if (!isShowUI()) {
            return;
        }
        // Receives true for a received message and false for a sent one.
        expandContentContainer(!message.isSender);
        showTelSentUI(message);
    }

    private void showTelSentUI(final LPIMUIChatTelItemModel message) {
        try {
            if (lpimMessageLoadDataForCardListener != null) {//未设置不加载数据
                // The callback may run after this call returns. The check inside it drops a reply
                // whose model no longer equals mData, so a reused row is not filled with another
                // message's card.
                lpimMessageLoadDataForCardListener.getIMBizData(message, new LPIMMessageLoadDataCallback<LPIMUIChatTelItemModel>() {
                    @Override
                    public void getBizData(final LPIMUIChatTelItemModel emMessage) {
                        if (mData != null &&  mData.equals(emMessage)) {
                            // The direction comes from the model passed to this bind, 3 when
                            // isSender is true and 1 otherwise, while the data comes from the
                            // model in the reply.
                            view_tel.setDirection( (message.isSender ? 3 : 1));
                            view_tel.setData(emMessage.bizData);

                            view_tel.setTelephoneClickListener(new LPIMTelephoneView.TelephoneClickListener() {
                                @Override
                                public void onClick() {
                                    // mClickListener is read at click time, so a listener set
                                    // after the bind still gets the click.
                                    if (mClickListener != null) {
                                        mClickListener.onClick(view_tel, emMessage);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception, including one thrown synchronously from getIMBizData, is printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    public static class TelHolder extends VH {
        LPIMTelephoneView view_tel;
    }

    public static class TelRecylerHolder extends RecyclerHolder {
        LPIMTelephoneView view_tel;

        public TelRecylerHolder(LPIMUIChatTelView telView) {
            super(telView);
        }
    }
}
