/*
 * Builds a received telephone-card chat row. It inflates its layout into this view, finds the time
 * label, avatar and telephone view, and bundles them in a holder chosen by the recycler flag at
 * construction. In list mode the holder goes into a keyed view tag under the layout id and comes
 * back through getTag(). In recycler mode the view gets RecyclerView layout params and the holder
 * is read through a getter. A card-data listener slot is exposed for callers.
 */
package com.calrero.emchat.wrapper.ui.element.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.ui.imwrap.BaseIMMessageView;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageLoadDataForCardListener;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.emchat.wrapper.widget.LPIMTelephoneView;

public class LPIMReceiveTelView extends BaseIMMessageView {

    TextView tv_time;
    AvatarImageView   iv_avatar;
    private LPIMTelephoneView view_tel;
    /**
     * Serves as both the inflated layout and the tag key; setTag(int, Object) needs a resource id
     * as its key.
     */
    private int layoutId = R.layout.row_emchat_received_tel;
    private TelViewReceiveHolder telViewReceiveHolder;
    protected LPIMMessageLoadDataForCardListener lpimMessageLoadDataForCardListener;
    public LPIMReceiveTelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores telViewReceiveHolder under layoutId; the value is null in recycler mode, since that
     * holder is never built.
     */
    public void setTag() {
        setTag(layoutId ,telViewReceiveHolder);
    }

    public LPIMMessageLoadDataForCardListener getLpimMessageLoadDataForCardListener() {
        return lpimMessageLoadDataForCardListener;
    }

    public TelViewReceiveRecylerHolder getTelViewReceiveRecylerHolder() {
        return telViewReceiveRecylerHolder;
    }

    /**
     * Covariant override that reads the keyed slot rather than the plain tag; returns null when
     * the slot is empty or holds another type.
     */
    @Override
    public TelViewReceiveHolder getTag() {
        Object object = getTag(layoutId);
        if (object instanceof TelViewReceiveHolder) {
            return (TelViewReceiveHolder) object;
        }
        return null;
    }

    /**
     * Field initializers, layoutId included, run before this body, so initView sees the real
     * layout id.
     */
    public LPIMReceiveTelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(layoutId, this, true);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_avatar = (AvatarImageView)findViewById(R.id.iv_avatar);
        view_tel = (LPIMTelephoneView) findViewById(R.id.view_tel);
        // Exactly one of the two holders is created, depending on this flag.
        if (!IMViewConfig.getInstance().isRecyler()) {
            telViewReceiveHolder = new TelViewReceiveHolder();
            telViewReceiveHolder.tv_time = tv_time;
            telViewReceiveHolder.iv_avatar = iv_avatar;
            telViewReceiveHolder.view_tel = view_tel;
            setTag();
        } else {
            // RecyclerView item views need its own LayoutParams: full width and wrapped height.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            telViewReceiveRecylerHolder = new TelViewReceiveRecylerHolder(this, view_tel, iv_avatar, tv_time);
        }
    }

    private TelViewReceiveRecylerHolder telViewReceiveRecylerHolder;

    public static class TelViewReceiveHolder extends BaseIMMessageView.BaseHolder {
        LPIMTelephoneView view_tel;
    }

    /**
     * Passes the row, avatar and time to the base recycler holder and keeps the telephone view
     * here.
     */
    public static class TelViewReceiveRecylerHolder extends BaseIMMessageView.BaseRecyclerHolder {
        LPIMTelephoneView view_tel;
        public TelViewReceiveRecylerHolder(LPIMReceiveTelView view, LPIMTelephoneView view_tel, AvatarImageView avatar, TextView time) {
            super(view, avatar, time);
            this.view_tel = view_tel;
        }
    }

}
