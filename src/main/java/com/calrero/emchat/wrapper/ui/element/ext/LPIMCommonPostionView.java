/*
 * Builds a received position-card chat row. The constructor inflates the row layout into this view
 * and finds the time label, avatar and position card. It then packs them into one of two holders,
 * chosen by the global recycler flag read at that moment. In list mode the holder is stored as a
 * keyed view tag under the layout id and read back through getTag(). In recycler mode the view
 * takes RecyclerView layout params and the holder is exposed by a getter instead. Detaching from
 * the window clears the card's click listener.
 */
package com.calrero.emchat.wrapper.ui.element.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.ui.imwrap.BaseIMMessageView;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageLoadDataForCardListener;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.emchat.wrapper.widget.LPIMPositionView;

public class LPIMCommonPostionView extends BaseIMMessageView {
    TextView tv_time;
    AvatarImageView iv_avatar;
    private LPIMPositionView view_position;
    /**
     * Serves both as the layout to inflate and as the key of the keyed tag; View.setTag(int,
     * Object) needs a resource id as its key, and a layout id is one.
     */
    private int layoutId = R.layout.row_emchat_sor_position;
    /**
     * Set only when the recycler flag was off at construction; otherwise it stays null and the
     * recycler holder below is set instead.
     */
    private PositionViewReceiveHolder positionViewReceiveHolder;
    /**
     * 职位卡片的数据加载
     */
    private LPIMMessageLoadDataForCardListener lpimMessageLoadDataForCardListener;
    private PositionViewReceiveRecylerHolder positionViewReceiveRecylerHolder;

    public LPIMMessageLoadDataForCardListener getLpimMessageLoadDataForCardListener() {
        return lpimMessageLoadDataForCardListener;
    }

    public PositionViewReceiveRecylerHolder getPositionViewReceiveRecylerHolder() {
        return positionViewReceiveRecylerHolder;
    }

    public LPIMCommonPostionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMCommonPostionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Stores the list-mode holder under the layoutId key; in recycler mode this stores null,
     * because that holder is never created.
     */
    public void setTag() {
        setTag(layoutId ,positionViewReceiveHolder);
    }

    /**
     * Overrides the untyped View.getTag() to read the keyed slot, so callers get the holder
     * already typed; returns null when the slot is empty or holds another type, as in recycler
     * mode.
     */
    @Override
    public PositionViewReceiveHolder getTag() {
       Object object = getTag(layoutId);
        if (object instanceof PositionViewReceiveHolder) {
            return (PositionViewReceiveHolder) object;
        }
        return null;
    }
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(layoutId, this, true);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_avatar = (AvatarImageView) findViewById(R.id.iv_avatar);
        view_position = (LPIMPositionView) findViewById(R.id.view_position);
        // The flag is read once per view, so changing it later does not convert views already
        // built.
        if (!IMViewConfig.getInstance().isRecyler()) {
            positionViewReceiveHolder = new PositionViewReceiveHolder();
            positionViewReceiveHolder.tv_time = tv_time;
            positionViewReceiveHolder.iv_avatar = iv_avatar;
            positionViewReceiveHolder.view_position = view_position;
            setTag();
        } else {
            // RecyclerView needs its own LayoutParams type on item views; width fills the parent
            // and height wraps the inflated row.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            positionViewReceiveRecylerHolder = new PositionViewReceiveRecylerHolder(this, view_position, iv_avatar, tv_time);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the card's click listener before detaching, so the detached row keeps no reference
        // to whoever registered it; a row reattached later has no listener until one is set again.
        view_position.setClickListener(null);
        super.onDetachedFromWindow();
    }

    /**
     * Adds the position card to the time and avatar slots of the base list holder; initView fills
     * it by hand.
     */
    public static class PositionViewReceiveHolder extends BaseIMMessageView.BaseHolder {
        LPIMPositionView view_position;
    }

    public static class PositionViewReceiveRecylerHolder extends BaseIMMessageView.BaseRecyclerHolder {
        LPIMPositionView view_position;

        /**
         * The container is this row view; avatar and time go to the base holder, and the card is
         * kept here.
         */
        public PositionViewReceiveRecylerHolder(View container, LPIMPositionView view_position, AvatarImageView avatar, TextView time) {
            super(container, avatar, time);
            this.view_position = view_position;
        }
    }
}
