/*
 * Builds a received alert-message chat row by inflating its layout into this view and wiring the
 * time label, avatar and alert view into a holder. Which holder exists depends on the recycler
 * flag at construction. In list mode it is a list holder stored as a keyed tag under the layout
 * id; in recycler mode it is a recycler holder, and the view gets RecyclerView layout params. Two
 * listener slots, one per mode, are readable by callers, and only the recycler one has a setter
 * here. On detach the alert view's click listener is cleared.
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
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageReceiveAlertListener;
import com.calrero.emchat.wrapper.ui.listener.LPIMMessageReceiveAlertRecylerListener;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.emchat.wrapper.widget.LPIMAlertView;

public class LPIMReceiveAlertTextView extends BaseIMMessageView {
    private LPIMAlertView view_alert;
    private TextView tv_time;
    private AlertMsgConfig alertMsgConfig;

    public AlertMsgConfig getAlertMsgConfig() {
        return alertMsgConfig;
    }

    /**
     * Stores the list holder under the layoutId key, which must be a resource id as the layout id
     * is; the value is null in recycler mode.
     */
    public void setTag() {
        setTag(layoutId ,alertViewReceiveHolder);
    }

    /**
     * Typed override of View.getTag() that reads the keyed slot, so callers of getTag() never see
     * the plain tag; returns null if the slot holds no AlertViewReceiveHolder.
     */
    @Override
    public AlertViewReceiveHolder getTag() {
        Object object = getTag(layoutId);
        if (object instanceof AlertViewReceiveHolder) {
            return (AlertViewReceiveHolder) object;
        }
        return null;
    }

    public static class AlertMsgConfig{
    }

   protected LPIMMessageReceiveAlertListener lpimMessageAlertListener;

   protected LPIMMessageReceiveAlertRecylerListener lpimMessageReceiveAlertRecylerListener;

    public LPIMMessageReceiveAlertRecylerListener getLpimMessageReceiveAlertRecylerListener() {
        return lpimMessageReceiveAlertRecylerListener;
    }

    /**
     * Plain assignment; passing null clears the recycler listener.
     */
    public void setLpimMessageReceiveAlertRecylerListener(LPIMMessageReceiveAlertRecylerListener lpimMessageReceiveAlertRecylerListener) {
        this.lpimMessageReceiveAlertRecylerListener = lpimMessageReceiveAlertRecylerListener;
    }

    public LPIMMessageReceiveAlertListener getLpimMessageAlertListener() {
        return lpimMessageAlertListener;
    }

    private AlertViewReceiveHolder alertViewReceiveHolder;

    /**
     * Declared below the constructors but still ready for initView, because field initializers run
     * right after super() returns and before the constructor body calls initView.
     */
    private int layoutId = R.layout.row_emchat_received_alert;

    AvatarImageView  iv_avatar;

    public LPIMReceiveAlertTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMReceiveAlertTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this, true);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_avatar = (AvatarImageView) findViewById(R.id.iv_avatar);
        view_alert = (LPIMAlertView) findViewById(R.id.view_alert);
        // Read once here; each view keeps the holder kind chosen at its construction.
        if (!IMViewConfig.getInstance().isRecyler()) {
            alertViewReceiveHolder = new AlertViewReceiveHolder();
            alertViewReceiveHolder.tv_time = tv_time;
            alertViewReceiveHolder.iv_avatar = iv_avatar;
            alertViewReceiveHolder.view_alert = view_alert;
            setTag();
        } else {
            // Item views of a RecyclerView need RecyclerView.LayoutParams; width fills the parent
            // and height wraps the row.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            alertViewReceiveRecylerHolder = new AlertViewReceiveRecylerHolder(this, view_alert, iv_avatar, tv_time);
        }
    }

    private AlertViewReceiveRecylerHolder alertViewReceiveRecylerHolder;

    private AlertViewReceiveRecylerHolder getAlertViewReceiveRecylerHolder() {
        return alertViewReceiveRecylerHolder;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the alert click listener before the view leaves the window, so the detached row
        // holds no reference to it; it stays null until something sets it again.
        view_alert.setAlertClickListener(null);
        super.onDetachedFromWindow();
    }

    public static class AlertViewReceiveHolder extends BaseIMMessageView.BaseHolder {
        LPIMAlertView view_alert;
    }

    /**
     * Recycler holder that keeps the alert view besides the avatar and time passed to the base
     * holder; its container is typed as this row class.
     */
    public static class AlertViewReceiveRecylerHolder extends BaseIMMessageView.BaseRecyclerHolder {
        LPIMAlertView view_alert;

        public AlertViewReceiveRecylerHolder(LPIMReceiveAlertTextView container, LPIMAlertView view_alert, AvatarImageView avatar, TextView time) {
            super(container, avatar, time);
            this.view_alert = view_alert;
        }
    }
}
