/*
 * Shows a job's address as a clickable card, with a map snapshot when an image URL loads and a
 * text-only layout otherwise. The constructors inflate nothing. setData picks one of two layouts
 * and inflates it, either at once or from the Glide callback after the bitmap arrives. Both
 * layouts bind the same click handler. It parses the stored coordinate string and hands longitude,
 * latitude and the shown address text to SchemeUtils to open a map.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.apply.R;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class PositionLocationLayout extends FrameLayout {
    private ImageView mMap;
    private TextView mLocation;
    /**
     * Raw "lon,lat" string from setData. It is stored only on the image-URL path, so the text-only
     * path keeps whatever an earlier call left, or null.
     */
    private String mCoordinate;

    public PositionLocationLayout(Context context) {
        this(context, null);
    }

    public PositionLocationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this path assigns mMap, so onResourceReady has to call it before setting the bitmap.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.app_include_position_location_amap, this);
        mMap = findViewById(R.id.image_bitmap);
        mLocation = findViewById(R.id.location_text);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Exceptions from the tracking hook are swallowed so the map still opens.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                getAMap();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initNoMapView() {
        View.inflate(getContext(), R.layout.app_include_position_location_no_amap, this);
        mLocation = findViewById(R.id.location_text);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                getAMap();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void getAMap() {
        try {
            // Both stay -1 when the coordinate is missing or has the wrong number of parts.
            // Example: "121.47,31.23" gives lon 121.47 and lat 31.23, while "121.47" splits into
            // one part and keeps -1, -1. A non-numeric part throws, the catch below prints it, and
            // no map opens.
            double lon = -1;
            double lat = -1;
            if (!TextUtils.isEmpty(mCoordinate)) {
                String[] coordinate = mCoordinate.split(",");
                if (coordinate.length == 2) {
                    lon = Double.parseDouble(coordinate[0]);
                    lat = Double.parseDouble(coordinate[1]);
                }
            }

            SchemeUtils.startMapToCompanyActivity(lon, lat, mLocation.getText().toString(),
                    "job", "c-app-职位详情页-点击职位地址");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(final String location, final String coordinate, String url) {
        // Without an address the view is left as it is, neither shown nor hidden.
        if (TextUtils.isEmpty(location) || getContext() == null) {
            return;
        }
        setVisibility(VISIBLE);
        // An empty or non-image URL skips Glide and goes straight to the text-only layout.
        if (TextUtils.isEmpty(url) || !ImageLoader.checkUrlIsImg(url, mLocation)) {
            initNoMapView();
            mLocation.setText(location);
            return;
        }

        // Stored before the load starts, so a failed load still opens the map with these
        // coordinates.
        mCoordinate = coordinate;
        Glide.with(getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Inflation waits until the bitmap is ready, so the map layout only appears with
                // an image in it.
                initView();
                mLocation.setText(location);
                mMap.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                initNoMapView();
                mLocation.setText(location);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }
}
