/*
 * Shows one image tile that opens a stored route when clicked. setImageInfo loads the image into
 * the view found in initView. It also installs a click listener that hands the url to
 * RouterManager together with the activity on top of LPActivityStackManager's stack.
 */
package com.calrero.apply.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calrero.apply.R;
import com.calrero.apply.manager.RouterManager;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.core.manager.LPActivityStackManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class StudentJinGangView extends BaseFrameLayout {
    private ImageView imgView;
    /**
     * Copies of the last setImageInfo arguments; the click listener uses the captured argument
     * itself.
     */
    public String img;
    public String url;

    public StudentJinGangView(Context context) {
        this(context, null);
    }

    public StudentJinGangView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentJinGangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected int onLayoutId() {
        return R.layout.layout_student_jin_gang;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void initView() {
        imgView = findViewById(R.id.img);

    }

    public void setImageInfo(String url, String img) {
        this.url = url;
        this.img = img;
        // A null or empty img is passed on as an empty string.
        ImageLoader.loadImage(TextUtils.isEmpty(img) ? "" : img, imgView);
        // Each call replaces the listener; the click does nothing when there is no top activity or
        // the url is empty.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                Activity topActivity = LPActivityStackManager.getInstance().getTopActivity();
                if (null != topActivity && !TextUtils.isEmpty(url)) {
                    RouterManager.jumpTo(url, topActivity);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
