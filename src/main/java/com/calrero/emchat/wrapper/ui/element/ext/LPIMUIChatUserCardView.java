/*
 * Renders a user-card message row on top of the generic chat message view, typed to the user-card
 * item model. The constructor does no inflation. Instead the view waits for the base class to call
 * onAddContent with a container, inflates the card layout into that container, and only then looks
 * up the card and builds its holder. Until onAddContent has run, both holders stay null and
 * getTag() returns null. The recycler flag read at that time decides between a list holder saved
 * as a keyed tag and a recycler holder with RecyclerView layout params.
 */
package com.calrero.emchat.wrapper.ui.element.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatUserCardItemModel;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageLoadDataForCardListener;
import com.calrero.emchat.wrapper.widget.LPIMUIChatMessageView;
import com.calrero.emchat.wrapper.widget.LPIMUserCardView;

public class LPIMUIChatUserCardView extends LPIMUIChatMessageView<LPIMUIChatUserCardItemModel> {
    LPIMUserCardView view_user_card;
    private UsercardHolder mHolder;
    private UsercardRecylerHolder mRecylerHolder;
    protected LPIMMessageLoadDataForCardListener mLoadDataForCardListener;
    /**
     * Serves as the layout inflated into the content container and as the key of the keyed tag;
     * setTag(int, Object) needs a resource id as its key.
     */
    private int layoutId = R.layout.row_emchat_sent_usercard;

    public UsercardRecylerHolder getRecylerHolder() {
        return mRecylerHolder;
    }

    public LPIMMessageLoadDataForCardListener getLoadDataForCardListener() {
        return mLoadDataForCardListener;
    }

    /**
     * Saves mHolder under layoutId; it stores null before onAddContent has run or in recycler
     * mode.
     */
    public void setTag() {
        setTag(layoutId,mHolder);
    }

    /**
     * Reads the keyed slot, not the plain tag; returns null if onAddContent has not run, in
     * recycler mode, or if another type is stored.
     */
    @Override
    public LPIMUIChatUserCardView.UsercardHolder getTag() {
        Object object = getTag(layoutId);
        if (object instanceof LPIMUIChatUserCardView.UsercardHolder) {
            return (LPIMUIChatUserCardView.UsercardHolder) object;
        }
        return null;
    }

    public LPIMUIChatUserCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No inflation happens here; the content is added in onAddContent.
     */
    public LPIMUIChatUserCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAddContent(ViewGroup container) {
        // The base content setup runs first; the card layout is then attached to the given
        // container, not to this view.
        super.onAddContent(container);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(layoutId, container,true);
        initView();
    }
    private void initView() {
        // The search starts from this view, so the card is found only if the container lies within
        // this view's hierarchy.
        view_user_card = (LPIMUserCardView) findViewById(R.id.view_user_card);
        if (!IMViewConfig.getInstance().isRecyler()) {
            mHolder = new LPIMUIChatUserCardView.UsercardHolder();
            mHolder.view_user_card = view_user_card;
            fillVH(mHolder);
            setTag();
        } else {
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            LPIMUIChatUserCardView.UsercardRecylerHolder usercardRecylerHolder;
            // Chained assignment: the new holder goes to both the field and a local of the same
            // type, and the local is then used to set the card view.
            mRecylerHolder = usercardRecylerHolder = new UsercardRecylerHolder(this);
            usercardRecylerHolder.view_user_card = view_user_card;
            fillRecyclerHolder(mRecylerHolder);
        }
    }

    public static class UsercardHolder extends LPIMUIChatMessageView.VH {
        public LPIMUserCardView view_user_card;
    }

    public static class UsercardRecylerHolder extends LPIMUIChatMessageView.RecyclerHolder {
        public LPIMUserCardView view_user_card;

        public UsercardRecylerHolder(LPIMUIChatUserCardView view) {
            super(view);
        }
    }

}
