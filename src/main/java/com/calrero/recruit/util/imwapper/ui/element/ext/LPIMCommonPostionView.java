/*
 * Renders a chat row for a position card message, and works under ListView or RecyclerView
 * depending on IMViewConfig.isRecyler(). The constructor inflates the row layout. In list mode it
 * keeps the child views in a holder stored as a view tag under the layout id; in recycler mode it
 * builds a recycler holder instead. showUI checks isShowUI with both holders, sets the time stamp,
 * then hands the model to renderUI, which fills view_position and builds its click listener. The
 * attach and detach callbacks put that listener on view_position and take it off.
 */
package com.calrero.recruit.util.imwapper.ui.element.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.CPositionCell;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.imwrap.BaseIMMessageView;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageResendListener;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.util.imwapper.widget.LPIMPositionView;
import com.calrero.emchat.wrapper.widget.AvatarImageView;

/******************************************************************************
 * <p>
 * description：LPIMCommonPostionView，兼容ListView和RecyclerView
 ******************************************************************************/
public class LPIMCommonPostionView extends BaseIMMessageView {
    
    /**
     * Used both as the layout to inflate and as the tag key; View.setTag(int, Object) needs a
     * resource id as its key, which a layout id is.
     */
    private int layoutId = R.layout.recruit_row_emchat_sor_position;
    
    TextView tv_time;
    AvatarImageView iv_avatar;
    
    private LPIMPositionView view_position;
    /**
     * Built by the last bind that showed the card; it is null before any bind and after a bind
     * that hid the card.
     */
    private LPIMPositionView.PositionClickListener positionClickListener;
    
    /**
     * Each instance creates only one of these two holders: the list holder when isRecyler() is
     * false, the recycler holder otherwise.
     */
    private PositionViewReceiveHolder positionViewReceiveHolder;
    private PositionViewReceiveRecylerHolder positionViewReceiveRecylerHolder;
    
    public void setTag() {
        setTag(layoutId, positionViewReceiveHolder);
    }
    
    /**
     * Returns the holder stored under layoutId, or null when nothing of that type is there, as in
     * recycler mode, where setTag() is never called.
     */
    @Override
    public PositionViewReceiveHolder getTag() {
        
        Object o = getTag(layoutId);
        if (o instanceof PositionViewReceiveHolder) {
            return (PositionViewReceiveHolder) o;
        }
        return null;
    }
    
    public LPIMCommonPostionView(Context context) {
        this(context, null);
    }
    
    public LPIMCommonPostionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public LPIMCommonPostionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this, true);
        
        tv_time = findViewById(R.id.tv_time);
        iv_avatar = findViewById(R.id.iv_avatar);
        
        view_position = findViewById(R.id.view_position);
        
        if (!IMViewConfig.getInstance().isRecyler()) {
            positionViewReceiveHolder = new PositionViewReceiveHolder();
            positionViewReceiveHolder.tv_time = tv_time;
            positionViewReceiveHolder.iv_avatar = iv_avatar;
            positionViewReceiveHolder.view_position = view_position;
            
            setTag();
        } else {
            // The view is built in code without a parent, so it is given RecyclerView layout
            // params here: full list width and content height.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            positionViewReceiveRecylerHolder = new PositionViewReceiveRecylerHolder(this, view_position, iv_avatar, tv_time);
        }
    }
    
    public void showUI(CPositionCell message) {
        
        // In list mode getTag() gives the holder and the recycler holder is null; in recycler mode
        // it is the other way round.
        if (!isShowUI(message, getTag(), positionViewReceiveRecylerHolder)) {
            return;
        }
        //聊天时间戳
        ViewUtils.showTimeStamp(message, tv_time, IMViewConfig.getInstance().getLPIMMessageShowTimeListener() != null ? IMViewConfig.getInstance().getLPIMMessageShowTimeListener().showMessageTime(message.orignal) : false);
        
        // The time stamp flag above is false when no show-time listener is configured; otherwise
        // it is that listener's answer for message.orignal. The three listeners passed here are
        // inherited fields, read at bind time.
        renderUI(message, lpIMMessageClickListener, lpIMMessageAvatarClickListener, lpIMMessageReSendListener);
    }
    
    private void renderUI(final CPositionCell message,
                          final LPIMMessageClickListener lpimMessageClickListener,
                          LPIMMessageAvatarClickListener avatarClickListener,
                          final LPIMMessageResendListener resendListener
    ) {
        
        // Any exception is printed and swallowed, so showUI returns normally and the steps done
        // before the failure stay applied.
        try {
            // Invalid or missing bizData hides view_position and drops its click listener, so a
            // reused row does not show or report its previous message.
            if (message.bizData == null || !message.bizData.isParamValid() || !message.bizData.isNecessaryParamValid()) {
                view_position.setVisibility(View.GONE);
                positionClickListener = null;
                view_position.setClickListener(null);
                return;
            }
            view_position.setVisibility(View.VISIBLE);
            view_position.setPositionData(message.bizData);
            
            // The anonymous listener captures this bind's message and click listener. A later
            // click reports the last bound message, and does nothing if the click listener was
            // null at bind time.
            positionClickListener = new LPIMPositionView.PositionClickListener() {
                @Override
                public void onClick() {
                    //点击事件判空
                    if (lpimMessageClickListener != null) {
                        lpimMessageClickListener.onClick(view_position, message);
                    }
                }
            };
            view_position.setClickListener(positionClickListener);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the last bind hid the card, positionClickListener is null and the view stays without
        // a listener.
        view_position.setClickListener(positionClickListener);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Dropping the listener on detach releases it from view_position. A row attached again
        // gets the listener from its last bind back in onAttachedToWindow.
        view_position.setClickListener(null);
        super.onDetachedFromWindow();
    }
    
    public static class PositionViewReceiveHolder extends BaseHolder {
        LPIMPositionView view_position;
    }
    
    /**
     * Recycler-mode holder: the base takes the row, avatar and time stamp views, and this class
     * adds the position card.
     */
    public static class PositionViewReceiveRecylerHolder extends BaseRecyclerHolder {
        
        LPIMPositionView view_position;
        
        public PositionViewReceiveRecylerHolder(View view, LPIMPositionView view_position, AvatarImageView avatar, TextView timestamp) {
            super(view, avatar, timestamp);
            this.view_position = view_position;
        }
    }
    
    
}
