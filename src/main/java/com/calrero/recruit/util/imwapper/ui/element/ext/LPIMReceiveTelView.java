/*
 * Builds a received telephone-card chat row for ListView or RecyclerView, chosen by
 * IMViewConfig.isRecyler(). The constructor inflates the layout. In list mode only, it gathers the
 * time, avatar and telephone views into a holder saved as a tag under the layout id. This class
 * binds no data; callers read the stored holder back through getTag().
 */
package com.calrero.recruit.util.imwapper.ui.element.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.imwrap.BaseIMMessageView;
import com.calrero.recruit.util.imwapper.widget.LPIMTelephoneView;
import com.calrero.emchat.wrapper.widget.AvatarImageView;

public class LPIMReceiveTelView extends BaseIMMessageView {

    /**
     * Also the tag key for the holder; setTag(int, Object) needs a resource id, which this is.
     */
    private int layoutId = R.layout.recruit_row_emchat_received_tel;

    TextView tv_time;
    AvatarImageView iv_avatar;

    private TelViewReceiveHolder telViewReceiveHolder;

    public void setTag() {
        setTag(layoutId,telViewReceiveHolder);
    }

    /**
     * Null in recycler mode, where no holder is created or stored.
     */
    @Override
    public TelViewReceiveHolder getTag() {

        Object o = getTag(layoutId);
        if (o instanceof TelViewReceiveHolder) {
            return (TelViewReceiveHolder) o;
        }
        return null;
    }

    public LPIMReceiveTelView(Context context) {
        this(context, null);
    }

    public LPIMReceiveTelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMReceiveTelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this, true);

        tv_time = findViewById(R.id.tv_time);
        iv_avatar = findViewById(R.id.iv_avatar);

        LPIMTelephoneView telView = findViewById(R.id.view_tel);

        if (!IMViewConfig.getInstance().isRecyler()) {
            telViewReceiveHolder = new TelViewReceiveHolder();
            telViewReceiveHolder.tv_time = tv_time;
            telViewReceiveHolder.iv_avatar = iv_avatar;
            telViewReceiveHolder.view_tel = telView;

            setTag();
        } else {
            // In recycler mode only layout params are set, and the telephone view found above is
            // not kept anywhere in this class.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

    }

    public static class TelViewReceiveHolder extends BaseHolder {
        LPIMTelephoneView view_tel;
    }
}
