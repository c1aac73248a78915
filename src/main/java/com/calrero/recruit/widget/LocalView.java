/*
 * Extends RemoteView with an inflated layout that supplies the status view, stored in the
 * inherited mStatus field, and a background image loaded from a URL with Glide.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;

public class LocalView extends RemoteView {

    private ImageView mBackground;

    public LocalView(@NonNull Context context) {
        this(context, null);
    }

    public LocalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.recruit_chat_video_local, null);
        // mStatus is not declared here, so it comes from RemoteView; this layout's view fills it.
        mStatus = view.findViewById(R.id.content);
        mBackground = view.findViewById(R.id.background);
        addView(view);
    }

    public void setBackground(String url) {
        // The image is decoded as a bitmap, and the same avatar drawable is shown while the load
        // runs and if it fails.
        Glide.with(getContext()).asBitmap().load(url).placeholder(R.drawable.icon_boy_80).error(R.drawable.icon_boy_80).into(mBackground);
    }
}
