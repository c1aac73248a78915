/*
 * Base for one share target: a subclass builds its tile view and performs the share, while this
 * class holds the context and the ShareInfo passed to setData. The two createShareItem variants
 * inflate a tile layout, set its icon and label, and record the title and icon id that getTitle
 * and getResId return.
 */
package com.calrero.base.utils.share;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.calrero.base.R;
import com.calrero.base.bean.ShareInfo;

public abstract class ShareMethodBase {

    public Context mContext;

    private String mTitle;
    private int mResId;

    /**
     * Package-private so subclasses in this package read it directly in share; it stays null until
     * setData is called.
     */
    ShareInfo mShareInfo;

    public ShareMethodBase(Context context) {
        mContext = context;
    }

    public abstract View getShareItem();

    public void setData(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }

    public abstract void share();

    public View createShareItem(@DrawableRes int resId, String title) {
        mTitle = title;
        mResId = resId;
        View view = View.inflate(mContext, R.layout.basemodule_include_share_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.share_image);
        TextView textView = (TextView) view.findViewById(R.id.share_text);
        imageView.setImageResource(resId);
        textView.setText(title);
        return view;
    }

    public View createShareItemWithRecommend(@DrawableRes int resId, @DrawableRes int recommendId, String title) {
        mTitle = title;
        mResId = resId;
        View view = View.inflate(mContext, R.layout.basemodule_include_share_item_with_recommend, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.share_image);
        ImageView recommendImageView = (ImageView) view.findViewById(R.id.recommend_image);
        TextView textView = (TextView) view.findViewById(R.id.share_text);
        imageView.setImageResource(resId);
        recommendImageView.setImageResource(recommendId);
        textView.setText(title);
        return view;
    }

    /**
     * Does nothing by default; subclasses that report click data override it.
     */
    public void setAutoTlog(View view) {

    }

    /**
     * Returns null, and getResId returns 0, until one of the createShareItem methods has run.
     */
    public String getTitle() {
        return mTitle;
    }

    public int getResId() {
        return mResId;
    }
}
