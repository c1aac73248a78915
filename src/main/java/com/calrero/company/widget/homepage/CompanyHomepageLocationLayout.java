/*
 * Shows the company address row and, on tap, opens a map screen for that address. renderUI sets
 * the text and the click handler only when infoBean has a non-empty address; otherwise it hides
 * the whole row. isNeedShow uses the same check. The map launch parses longitude and latitude from
 * infoBean strings through getLocation.
 */
package com.calrero.company.widget.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.company.R;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class CompanyHomepageLocationLayout extends CompanyHomepageBaseLayout {

    private TextView mVLocationTxt;
    private FrameLayout mVLocationBtn;
    private View mCompanyLocation;

    public CompanyHomepageLocationLayout(Context context) {
        this(context, null);
    }

    public CompanyHomepageLocationLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageLocationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_include_location;
    }

    @Override
    public void initChildView() {
        mVLocationTxt = (TextView) findViewById(R.id.location_txt);
        mVLocationBtn = (FrameLayout) findViewById(R.id.location_btn);
        mCompanyLocation = findViewById(R.id.company_location);
    }

    @Override
    public boolean isNeedShow() {
        return isNeedShowLocation();
    }

    @Override
    public void renderUI() {
        try {
            if (isNeedShowLocation()) {
                mVLocationTxt.setText(infoBean.getAddress());
                mVLocationBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        // Without a host activity the map does not open, and a toast asks the user
                        // to leave the page and reload it.
                        if (hostActivity != null) {
                            // Longitude goes first, then latitude, and each falls back to -1 when
                            // missing or unparseable. An empty string and a fixed label string
                            // fill the last two arguments.
                            SchemeUtils.startMapToCompanyActivity(getLocation(infoBean.getLon()),
                                    getLocation(infoBean.getLat()),
                                    infoBean.getAddress(),
                                    "",
                                    "c-app-公司页面-点击公司地址");
                        } else {
                            LPToast.normal("获取上下文失败，请尝试退出页面重新加载");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // mCompanyLocation, not the text or the button alone, is the view that gets shown
                // or hidden.
                mCompanyLocation.setVisibility(View.VISIBLE);
            } else {
                mCompanyLocation.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNeedShowLocation() {
        return infoBean != null && !TextUtils.isEmpty(infoBean.getAddress());
    }

    /**
     * An empty or non-numeric coordinate becomes -1. This runs inside the click, so the try in
     * renderUI does not cover it.
     */
    private Double getLocation(String location) {
        if (TextUtils.isEmpty(location)) {
            return -1d;
        }
        try {
            return Double.parseDouble(location);
        } catch (NumberFormatException e) {
            return -1d;
        }
    }

    @Override
    public CharSequence onTitle() {
        // This section has an empty title.
        return "";
    }
}
