/*
 * Shows a full-screen, transparent dialog with swipeable sample images and a confirm button that
 * dismisses it. The caller must supply image resource ids through setImageResourceId before the
 * dialog is first shown. onCreate calls initView, which uses createItem to build one ImageView per
 * id and hands them to a ViewPager adapter. A page transformer scales the side pages down. show
 * sends a tracking log event when a channel code has been set.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;
import java.util.Map;

public class CertificationSampleDialog extends CustomDialog {

    /**
     * Prebuilt page views, one per entry of imageResourceId, filled by createItem; null when no
     * ids were set.
     */
    private View[] views;
    private int[] imageResourceId;
    private String mChannelCode;

    public CertificationSampleDialog(Context context) {
        super(context);
    }

    public CertificationSampleDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_dialog_certification_sample);
        // The transparent window background and MATCH_PARENT layout make the dialog cover the
        // whole screen, with only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(R.color.color_transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        initView();
    }

    private void initView() {
        ViewPager view = (ViewPager) findViewById(R.id.view_pager);
        TextView confirm = (TextView) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Must run before the adapter is set, because instantiateItem indexes into views.
        createItem();
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Counts the id array, not views; with no ids set the pager is empty and views is
                // never read.
                return imageResourceId != null ? imageResourceId.length : 0;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a single prebuilt view, so the view itself serves as the page key
                // and isViewFromObject compares by identity.
                container.addView(views[position]);
                return views[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views[position]);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };

        view.setAdapter(pagerAdapter);
        // The margin is in pixels. An offscreen limit of 2 keeps two pages on each side attached.
        view.setPageMargin(10);
        view.setOffscreenPageLimit(2);
        view.setPageTransformer(false, new PageAnimation());
    }

    /**
     * Stores the array as given; varargs allow passing ids one by one or as an int array.
     */
    public void setImageResourceId(int... imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    private void createItem() {
        if (this.imageResourceId != null) {
            final int length = this.imageResourceId.length;
            this.views = new View[length];
            for (int i = 0; i < length; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(this.imageResourceId[i]);
                imageView.setLayoutParams(new ViewPager.LayoutParams());
                this.views[i] = imageView;
            }
        }
    }

    class PageAnimation implements ViewPager.PageTransformer {
        final float SCALE_MAX = .75f;
        final float ALPHA_MAX = .50f;
        final float MAX_Z = 12f;

        @Override
        public void transformPage(View view, float position) {
            // Pages shrink by a quarter per page of distance, pivoting on the edge nearest the center
            float scale = position < 0 ? (1 + 0.25f * position) : (1 - 0.25f * position);
            // Both branches equal 1 minus a quarter of the distance: position -1 gives 0.75, 0.5
            // gives 0.875, and 0 keeps full size.
            if (position < 0) {
                ViewCompat.setPivotX(view, view.getWidth());
                ViewCompat.setPivotY(view, view.getHeight() / 2);
            } else {
                ViewCompat.setPivotX(view, 0);
                ViewCompat.setPivotY(view, view.getHeight() / 2);
            }
            ViewCompat.setScaleX(view, scale);
            ViewCompat.setScaleY(view, scale);
        }
    }

    public void setChannelCode(String channelCode) {
        this.mChannelCode = channelCode;
    }

    @Override
    public void show() {
        super.show();
        // Logs only after super.show and only for a non-empty channel code, once for each call to
        // show.
        if (!TextUtils.isEmpty(mChannelCode)) {
            Map _map = new HashMap<>();
            _map.put("channelCode", mChannelCode);
            LPTLogManager.getInstance().sendTlogC("", "", "C000213886", _map);
        }
    }
}
