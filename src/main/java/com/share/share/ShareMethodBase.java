/*
 * Base for one share target: a subclass supplies share and the item view. createShareItem builds
 * that view from an icon and a title and remembers both for getTitle and getResId. setData stores
 * the payload of type T that getShareInfo returns.
 */
package com.share.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.share.R;

public abstract class ShareMethodBase<T> {

    public Context mContext;
    private String mTitle;
    private int mResId;
    private T mShareInfo;

    public ShareMethodBase(Context context) {
        this.mContext = context;
    }

    public void setData(T shareInfo){
        mShareInfo = shareInfo;
    }

    public abstract void share();

    public abstract View getShareItem();

    /**
     * Until this runs, getTitle returns null and getResId returns 0; the view is inflated with no
     * parent so the dialog's row can add it.
     */
    public View createShareItem(int resId, String title){
        mTitle = title;
        mResId = resId;
        View shareItem = View.inflate(mContext, R.layout.include_share_item, null);
        ImageView share_image = (ImageView)shareItem.findViewById(R.id.share_image);
        TextView share_text = (TextView)shareItem.findViewById(R.id.share_text);
        share_image.setImageResource(mResId);
        share_text.setText(mTitle);
        return shareItem;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getResId() {
        return mResId;
    }

    public T getShareInfo() {
        return mShareInfo;
    }
}
