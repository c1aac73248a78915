/*
 * Renders a location chat message as a map image with an address label. onAddContent inflates the
 * location row into the parent, and initView binds the label and map. In list mode initView stores
 * a LocationHolder as a tag; when IMViewConfig.isRecyler() is set it builds a RecyclerView holder
 * instead. showUI renders the shared parent part first and fills the location content only when
 * the parent allows it.
 */
package com.calrero.emchat.wrapper.ui.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatLocationItemModel;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.emchat.wrapper.bean.uiconfig.LocationMessageConfig;
import com.calrero.emchat.wrapper.widget.LPIMUIChatMessageView;
import com.calrero.base.widget.RoundImageView;
import com.calrero.swift.emchat.utils.StringUtils;

public class LPIMUIChatLocationView extends LPIMUIChatMessageView<LPIMUIChatLocationItemModel> {

    private TextView tv_location;
    RoundImageView ivMap;
    LocationMessageConfig locationMessageConfig;
    private LocationHolder mHolder;
    private LocationRecylerHolder mRecylerHolder;
    private int layoutId;

    /**
     * Stores mHolder under the layout's resource id, the same key getTag reads.
     */
    public void setTag() {
        setTag(layoutId, mHolder);
    }

    /**
     * Returns the stored LocationHolder, or null when none is stored, as in RecyclerView mode.
     */
    @Override
    public LocationHolder getTag() {
        Object obj = getTag(layoutId);
        if (obj instanceof LocationHolder) { return (LocationHolder) obj;}
        return null;
    }

    public LPIMUIChatLocationView(@NonNull Context context) {
        this(context, null);
    }

    public LPIMUIChatLocationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatLocationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * layoutId is set before initView, whose setTag uses it as the key.
     */
    @Override
    protected void onAddContent(ViewGroup parent) {
        super.onAddContent(parent);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.row_emchat_sent_location;
        inflater.inflate(layoutId, parent, true);
        initView();
    }

    /**
     * A content change only calls quickRefresh, unlike the image view, which also re-applies its
     * send status.
     */
    @Override
    public void messageChanged(LPIMUIChatLocationItemModel chatMessage) {
        quickRefresh();
    }

    /**
     * Null unless RecyclerView mode was active when initView ran.
     */
    public  LocationRecylerHolder getRecylerHolder() {
        return mRecylerHolder;
    }

    private void initView() {
        tv_location = (TextView) findViewById(R.id.tv_location);
        ivMap = (RoundImageView) findViewById(R.id.ivMap);
        // Only the label goes into the holders; ivMap stays a field of the view.
        if (!IMViewConfig.getInstance().isRecyler()) {
            mHolder = new LocationHolder();
            mHolder.tv_location = tv_location;
            fillVH(mHolder);
            setTag();
        } else {
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            mRecylerHolder = new LocationRecylerHolder(this);
            mRecylerHolder.tv_location = tv_location;
            fillRecyclerHolder(mRecylerHolder);

        }
    }


    public void showUI(LPIMUIChatLocationItemModel chatMessage){

        renderParent(chatMessage);
        // Stops when the parent hides the body, leaving the previous label and map in place.
        if (!isShowUI()) {
            return;
        }
        showLocationSendUI(chatMessage);

    }

    private void showLocationSendUI(LPIMUIChatLocationItemModel mData) {

        // The label background follows the model's isSender flag, choosing the sent or received
        // style.
        tv_location.setBackgroundResource(mData.isSender ? R.drawable.bg_msg_location_text_sent : R.drawable.bg_msg_location_text_receive);
        // A null map clears any bitmap left on ivMap by a previous message.
        if (mData.map != null) {
            ivMap.setImageBitmap(mData.map);
        } else {
            ivMap.setImageBitmap(null);
        }

        // A config with non-blank content overrides the address for every message; otherwise,
        // including when the config is null, the model's addressDesc is shown.
        if (locationMessageConfig != null && !StringUtils.isBlank(locationMessageConfig.getLoc_content())) {
            tv_location.setText(locationMessageConfig.getLoc_content());
        } else {
            tv_location.setText(mData.addressDesc);
        }

    }

    /**
     * Both holders expose only the location label.
     */
    public static class LocationHolder extends VH {
        TextView tv_location;
    }

    public static class LocationRecylerHolder extends RecyclerHolder {
        public LocationRecylerHolder(LPIMUIChatLocationView v) {
            super(v);
        }

        TextView tv_location;

    }

}
