/*
 * Renders a telephone-card message row on top of the generic chat message view, typed to the
 * telephone item model. The constructor inflates the row layout into this view and finds the
 * telephone view. It then builds one of two holders, as the recycler flag decides at construction.
 * In list mode the holder is passed to the base fillVH and saved as a keyed tag under the layout
 * id. In recycler mode the view takes RecyclerView layout params and the holder is passed to
 * fillRecyclerHolder.
 */
package com.calrero.emchat.wrapper.ui.element.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatTelItemModel;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageLoadDataForCardListener;
import com.calrero.emchat.wrapper.widget.LPIMTelephoneView;
import com.calrero.emchat.wrapper.widget.LPIMUIChatMessageView;

public class LPIMUIChatTelView extends LPIMUIChatMessageView<LPIMUIChatTelItemModel> {
    private LPIMTelephoneView view_tel;
    /**
     * Serves as the inflated layout and as the key of the keyed tag; setTag(int, Object) needs a
     * resource id as its key.
     */
    private int layoutId = R.layout.row_emchat_sent_tel;
    private TelHolder mHolder;
    private TelRecylerHolder mRecylerHolder;
    protected LPIMMessageLoadDataForCardListener lpimMessageLoadDataForCardListener;

    /**
     * Saves mHolder under layoutId; the value is null in recycler mode.
     */
    public void setTag() {
        setTag(layoutId , mHolder);
    }

    public LPIMMessageLoadDataForCardListener getLpimMessageLoadDataForCardListener() {
        return lpimMessageLoadDataForCardListener;
    }

    public TelRecylerHolder getRecylerHolder() {
        return mRecylerHolder;
    }

    /**
     * Returns the keyed holder instead of the plain tag; returns null when the slot is empty or
     * holds another type.
     */
    @Override
    public TelHolder getTag() {
        Object object = getTag(layoutId);
        if (object instanceof TelHolder) {
            return (TelHolder) object;
        }
        return null;
    }

    public LPIMUIChatTelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatTelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(layoutId, this, true);
        view_tel = (LPIMTelephoneView) findViewById(R.id.view_tel);
        // Only one holder is built per view, chosen by the flag at this point.
        if (!IMViewConfig.getInstance().isRecyler()) {
            mHolder = new LPIMUIChatTelView.TelHolder();
            mHolder.view_tel = view_tel;
            // The holder is handed to the base fillVH before it is saved as the tag.
            fillVH(mHolder);
            setTag();
        } else {
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            // The holder wraps this view; the telephone view is assigned separately because the
            // holder's constructor takes only the container.
            mRecylerHolder = new TelRecylerHolder(this);
            mRecylerHolder.view_tel = view_tel;
            fillRecyclerHolder(mRecylerHolder);
        }
    }

    public static class TelRecylerHolder extends LPIMUIChatMessageView.RecyclerHolder {
        LPIMTelephoneView view_tel;

        public TelRecylerHolder(LPIMUIChatTelView view) {
            super(view);
        }
    }

    public static class TelHolder extends LPIMUIChatMessageView.VH {
        LPIMTelephoneView view_tel;
    }

}
