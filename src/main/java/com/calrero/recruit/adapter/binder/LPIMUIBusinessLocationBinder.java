/*
 * Binds location messages to LPIMUIChatLocationView rows under view type 6 and fetches a static
 * map bitmap once per message. onData records which model each view now shows and starts an
 * asynchronous download the first time a message id is seen. It then renders the model right away.
 * When the bitmap arrives it is stored on the model and the model's change callback fires; the
 * view is redrawn only if it still shows that same model. The avatar and click listeners are
 * copied into views at creation, so they must be set first.
 */
package com.calrero.recruit.adapter.binder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatLocationItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.element.LPIMUIChatLocationView;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageAvatarClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.util.Logger;
import com.calrero.recruit.widget.crop.util.BitmapLoadUtils;

import java.util.HashSet;
import java.util.WeakHashMap;

public class LPIMUIBusinessLocationBinder extends BaseTypedAdapter.TypeBinder<LPIMUIChatLocationItemModel> {
    private LPIMMessageAvatarClickListener mAvatarClickListener;
    private LPIMMessageClickListener<LPIMUIChatLocationItemModel> mLocationClickListener;
    /**
     * Message ids whose map download has started or finished. Because add returns false for an id
     * already present, each message is fetched at most once while its id stays here.
     */
    private HashSet<Long> mCache = new HashSet<>();
    /**
     * Latest model bound to each row view. Weak keys let discarded views be collected without
     * being removed here.
     */
    private final WeakHashMap<View, LPIMUIChatLocationItemModel> mBound = new WeakHashMap<>();

    public void setAvatarClickListener(LPIMMessageAvatarClickListener mAvatarClickListener) {
        this.mAvatarClickListener = mAvatarClickListener;
    }

    public void setLocationClickListener(LPIMMessageClickListener<LPIMUIChatLocationItemModel> mLocationClickListener) {
        this.mLocationClickListener = mLocationClickListener;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LPIMUIChatLocationView mLocationView = new LPIMUIChatLocationView(parent.getContext());
        mLocationView.setAvatarClickListener(mAvatarClickListener);
        mLocationView.setClickListener(mLocationClickListener);
        return mLocationView;
    }

    @Override
    protected void onData(final View convertView, final LPIMUIChatLocationItemModel data) {
        // Recorded before the download starts, so the callback can tell whether a recycled view
        // has since been rebound to another message.
        mBound.put(convertView, data);
        if (mCache.add(data.messageId)) {
            // Requests a 200 by 97 dp image for the message's lat/lng. The callback may arrive
            // after this view has scrolled away and been reused.
            BitmapLoadUtils.downloadLocation(convertView.getContext(), data.lat, data.lng, SizeUtils.dp2px(200.0F), SizeUtils.dp2px(97.0F), new BitmapLoadUtils.GlideLoadBitmapCallback() {
                @Override
                public void getBitmapCallback(Bitmap mOriginBitmap) {
                    // A failed load removes the id, so the next bind of this message tries the
                    // download again.
                    if (mOriginBitmap == null) {
                        mCache.remove(data.messageId);
                        return;
                    }
                    // Kept on the model so later binds of the same message can draw the map
                    // without another download.
                    data.map = mOriginBitmap;
                    if (data.mCallback != null) {
                        data.mCallback.messageChanged(data);
                    }
                    // This is an identity check. Say the view was reused for message B while A's
                    // map was loading: redrawing it with A would show the wrong message, so the
                    // redraw is skipped.
                    if (mBound.get(convertView) == data) {
                        ((LPIMUIChatLocationView)convertView).showUI(data);
                    }
                }
            });
        }
        // Draws at once, before any map has arrived; the download callback redraws the view when
        // the bitmap is ready.
        if (convertView instanceof LPIMUIChatLocationView) {
            ((LPIMUIChatLocationView)convertView).showUI(data);
        } else {
            Logger.log("convertView miss match"
                    + ", class name is " + convertView.getClass().getSimpleName()
                    + ", data class is " + data.getClass().getSimpleName());
        }
    }

    @Override
    protected int getSelfType() {
        return 6;
    }
}
