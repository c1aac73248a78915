/*
 * Shows a clickable banner image scaled to the screen width, which opens a web page when tapped.
 * When imgUrl is non-empty, loadViewData shows the card and loads the image. Otherwise it hides
 * the whole card and sets no click handler.
 */
package com.calrero.apply.student.widget.positiondetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrero.apply.R;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.CardFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class StudentPositionDetailProjectLayout extends CardFrameLayout {

    private ImageView ivProject;

    public StudentPositionDetailProjectLayout(Context context) {
        this(context, null);
    }

    public StudentPositionDetailProjectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentPositionDetailProjectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.student_include_position_detail_project, this);
        ivProject = findViewById(R.id.iv_project);
    }

    public void loadViewData(final String imgUrl, final String linkUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            setVisibility(View.VISIBLE);
            // Posted so the sizing runs after ivProject is attached and has layout params; the
            // cast needs the image's parent in the layout to be a LinearLayout, or it throws
            // ClassCastException.
            ivProject.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivProject.getLayoutParams();
                    if (lp != null) {
                        // The image fills the screen width minus its side margins, and its height
                        // keeps the 540:1161 ratio: a 1080-pixel screen with zero margins gives
                        // width 1080 and height (int)(1080 * 0.4651) = 502.
                        int imgWidth = getContext().getResources().getDisplayMetrics().widthPixels - lp.leftMargin - lp.rightMargin;
                        lp.width = imgWidth;
                        lp.height = (int) (imgWidth * (540f / 1161));
                        ImageLoader.loadImage(getContext(), imgUrl,
                                ivProject, R.drawable.ic_event_default_image, R.drawable.ic_event_default_image);
                    }
                }
            });
            ivProject.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // linkUrl is the value captured when loadViewData ran; a later call replaces
                    // this listener with one holding the new value.
                    SchemeUtils.startWebViewActivity(linkUrl);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            setVisibility(View.GONE);
        }
    }
}
