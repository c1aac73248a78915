/*
 * Shows a personal user card inside the chat message frame of LPIMUIChatMessageView. The card
 * layout is inflated into the content group handed to onAddContent, not into this view, and the
 * views are registered with a list or recycler holder right after. showUI lets the base class
 * render, stops if isShowUI() is false, and sets the card direction. It then asks the card data
 * listener for business data and applies it only when the reply still matches mData.
 */
package com.calrero.recruit.util.imwapper.ui.element.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatUserCardItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataCallback;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataForCardListener;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.calrero.recruit.util.imwapper.widget.LPIMUserCardView;

/**
 * 个人名片布局
 */
public class LPIMUIChatUserCardView extends LPIMUIChatMessageView<LPIMUIChatUserCardItemModel> {

    private int layoutId = R.layout.recruit_row_emchat_sent_usercard;

    LPIMUserCardView view_user_card;
    private UsercardHolder mHolder;
    private UsercardRecylerHolder mRecylerHolder;
    /**
     * When null, no data is requested and this bind does not call setData, though the direction is
     * still set.
     */
    protected LPIMMessageLoadDataForCardListener mLoadDataForCardListener;

    public void setTag() {
        setTag(layoutId, mHolder);
    }

    @Override
    public UsercardHolder getTag() {
        Object o = getTag(layoutId);
        if (o instanceof UsercardHolder) {
            return (UsercardHolder) o;
        }
        return null;
    }

    public LPIMUIChatUserCardView(Context context) {
        this(context, null);
    }

    public LPIMUIChatUserCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatUserCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAddContent(ViewGroup content) {
        // The base implementation runs first, then the card is inflated into content and initView
        // looks it up.
        super.onAddContent(content);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, content, true);
        initView();

    }

    private void initView() {
        // 卡片组件id
        view_user_card = findViewById(R.id.view_user_card);
        // Only one holder is built: the list holder, stored as a tag under layoutId, when
        // isRecyler() is false, and the recycler holder otherwise.
        if (!IMViewConfig.getInstance().isRecyler()) {
            mHolder = new UsercardHolder();
            mHolder.view_user_card = view_user_card;
            // 填充内层容器+外层容器到 mHolder；
            fillVH(mHolder);
            setTag();
        } else {
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            mRecylerHolder = new UsercardRecylerHolder(this);
            mRecylerHolder.view_user_card = view_user_card;
            // 填充内层容器+外层容器到 mRecylerHolder；
            fillRecyclerHolder(mRecylerHolder);
        }
    }

    public void showUI(LPIMUIChatUserCardItemModel message) {
        //父类先完成UI渲染，在进入UI自身的逻辑
        renderParent(message);
        if (!isShowUI()) {
            return;
        }

        showUsercardUI(message);
    }

    private void showUsercardUI(final LPIMUIChatUserCardItemModel message) {
        try {
            // isBanner takes precedence over isSender: a banner gets 2 whatever its sender flag,
            // otherwise it is 3 for sent and 1 for received. The direction is set before the data
            // request, so it applies even if no data arrives.
            if (message.isBanner) {
                view_user_card.setDirection(2);
            } else if (message.isSender) {
                view_user_card.setDirection(3);
            } else {
                view_user_card.setDirection(1);
            }
            // 加载数据后赋值
            if (mLoadDataForCardListener != null) {//未设置不加载数据
                mLoadDataForCardListener.getIMBizData(message, new LPIMMessageLoadDataCallback<LPIMUIChatUserCardItemModel>() {
                    @Override
                    public void getBizData(final LPIMUIChatUserCardItemModel model) {
                        // A reply is applied only when its bizData is non-null and its model still
                        // equals mData. A late reply for another model, or one without bizData,
                        // leaves the card as it is.
                        if (mData != null && model.bizData != null &&  mData.equals(model)) {
                            view_user_card.setData(model.bizData);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions from setDirection or from a synchronous listener call are printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    public static class UsercardHolder extends VH {
        public LPIMUserCardView view_user_card;
    }

    public static class UsercardRecylerHolder extends RecyclerHolder {
        public LPIMUserCardView view_user_card;

        public UsercardRecylerHolder(LPIMUIChatUserCardView cardView) {
            super(cardView);
        }
    }
}
