/*
 * Builds a sent alert-message chat row. The layout is inflated into this view, and the time label,
 * avatar, status icon and alert view are found and packed into a holder. The recycler flag at
 * construction decides which holder is built. In list mode it is saved as a keyed tag under the
 * layout id and returned by the typed getTag(). In recycler mode it is exposed by a getter after
 * the view takes RecyclerView layout params.
 */
package com.calrero.emchat.wrapper.ui.element.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.ui.imwrap.BaseIMMessageView;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageSentAlertListener;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.emchat.wrapper.widget.LPIMAlertView;

public class LPIMSendAlertTextView extends BaseIMMessageView {
    private ImageView iv_status;
    private LPIMAlertView view_alert;
    private TextView tv_time;
    protected LPIMMessageSentAlertListener lpimMessageAlertListener;
    /**
     * Used as the layout to inflate and as the key of the keyed tag; View.setTag(int, Object)
     * accepts only resource ids as keys.
     */
    private int layoutId = R.layout.row_emchat_sent_alert;
    private AlertViewSendHolder alertViewSendHolder;
    private AvatarImageView iv_avatar;

    /**
     * Saves the list holder under layoutId; in recycler mode that holder is null, so null is
     * stored.
     */
    public void setTag() {
        setTag(layoutId ,alertViewSendHolder);
    }

    /**
     * Overrides the plain getTag() to read the keyed slot, so callers get the holder rather than
     * the untyped tag; returns null otherwise.
     */
    @Override
    public AlertViewSendHolder getTag() {
        Object object = getTag(layoutId);
        if (object instanceof AlertViewSendHolder) {
            return (AlertViewSendHolder) object;
        }
        return null;
    }

    public LPIMMessageSentAlertListener getLpimMessageAlertListener() {
        return lpimMessageAlertListener;
    }

    public AlertViewSendRecylerHolder getAlertViewSendRecylerHolder() {
        return alertViewSendRecylerHolder;
    }

    private AlertViewSendRecylerHolder alertViewSendRecylerHolder;
    public LPIMSendAlertTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * layoutId is already set here, because field initializers run after super() and before this
     * body.
     */
    public LPIMSendAlertTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this, true);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_avatar = (AvatarImageView) findViewById(R.id.iv_avatar);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        view_alert = (LPIMAlertView) findViewById(R.id.view_alert);
        // The flag is read once, so the holder kind is fixed for the life of the view.
        if (!IMViewConfig.getInstance().isRecyler()) {
            alertViewSendHolder = new AlertViewSendHolder();
            alertViewSendHolder.tv_time = tv_time;
            alertViewSendHolder.iv_status = iv_status;
            alertViewSendHolder.iv_avatar = iv_avatar;
            alertViewSendHolder.view_alert = view_alert;
            setTag();
        } else {
            // RecyclerView requires RecyclerView.LayoutParams on item views; width fills the
            // parent and height wraps the row.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            alertViewSendRecylerHolder = new AlertViewSendRecylerHolder(this, iv_status, view_alert, iv_avatar, tv_time);
        }
    }


    /**
     * List holder that adds the status icon and alert view to the base time and avatar slots.
     */
    public static class AlertViewSendHolder extends BaseIMMessageView.BaseHolder {
        ImageView iv_status;
        LPIMAlertView view_alert;
    }

    public static class AlertViewSendRecylerHolder extends BaseIMMessageView.BaseRecyclerHolder {
        ImageView iv_status;
        LPIMAlertView view_alert;

        /**
         * The argument order is status, alert, avatar, time; avatar and time go to the base
         * holder.
         */
        public AlertViewSendRecylerHolder(LPIMSendAlertTextView view, ImageView iv_status, LPIMAlertView view_alert, AvatarImageView avatar, TextView time) {
            super(view, avatar, time);
            this.iv_status = iv_status;
            this.view_alert = view_alert;
        }
    }

}
