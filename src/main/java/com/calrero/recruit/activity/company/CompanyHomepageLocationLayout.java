/*
 * Shows the company address as a tappable homepage section that opens a map screen. isNeedShow and
 * renderUI use the same test, an info bean with a non-empty address, so the section is never
 * rendered without an address to show. renderUI relies on the views that initChildView looked up,
 * and on mInfoBean and mHostActivity inherited from the base layout. A tap first sets the map SDK
 * privacy flags, then passes through the ThirdSDKManager gate, and finally starts the map activity
 * with the parsed coordinates and the address.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.MapsInitializer;
import com.calrero.recruit.R;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;
import java.util.Map;

public class CompanyHomepageLocationLayout extends CompanyHomepageBaseLayout {

    private TextView mLocationTv;
    private FrameLayout mLocationLayout;
    private View mRootView;

    public CompanyHomepageLocationLayout(@NonNull Context context) {
        this(context, null);
    }

    public CompanyHomepageLocationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageLocationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.recruit_layout_company_homepage_location;
    }

    @Override
    public CharSequence onTitle() {
        return "";
    }

    @Override
    public void initChildView() {
        // Views are looked up once here; renderUI dereferences them, so this must run before it.
        mLocationTv = findViewById(R.id.tv_location);
        mLocationLayout = findViewById(R.id.layout_location);
        mRootView = findViewById(R.id.root_view);
    }

    @Override
    public boolean isNeedShow() {
        return isNeedShowLocation();
    }

    @Override
    public void renderUI() {
        try {
            // When the address is missing, the whole root view is hidden instead of showing an
            // empty row.
            if (isNeedShowLocation()) {
                mLocationTv.setText(mInfoBean.getAddress());
                mLocationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The enter and exit instrumentation calls bracket the handler; both the
                        // map branch and the toast branch fall through to the exit call at the
                        // end.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                            // analytics failures must not block the click
                        }
                        if (mHostActivity != null) {
                            // Marks the map SDK privacy notice as shown and agreed for this
                            // activity before any map screen can be opened.
                            MapsInitializer.updatePrivacyShow(mHostActivity, true, true);
                            MapsInitializer.updatePrivacyAgree(mHostActivity, true);
                            // The callback fixes the order: when nowToRequest is true, the
                            // agreement title and content are logged first, and in either case the
                            // map activity is launched afterwards.
                            ThirdSDKManager.checkToLaunch(mHostActivity, 3, new ThirdSDKManager.Callback() {
                                @Override
                                public void next(boolean nowToRequest) {
                                    if (nowToRequest) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("title", Utils.getResString(R.string.recruit_amapkit_agreement_title));
                                        map.put("content", Utils.getResString(R.string.recruit_amapkit_agreement_content));
                                        UploadLogManager.Builder builder = new UploadLogManager.Builder();
                                        UploadSecuritySdkParam param = new UploadSecuritySdkParam("B-APP-公司主页地图SDK授权", map);
                                        builder.uploadSecuritySdkLog(param);
                                    }
                                    // Latitude and longitude arrive as strings; getLocation turns
                                    // each into a Double.
                                    CompanyMapActivity.startMapActivity(mHostActivity, getLocation(mInfoBean.getLat()), getLocation(mInfoBean.getLon()), mInfoBean.getAddress());
                                }
                            });
                        } else {
                            LPToast.normal("获取上下文失败，请尝试退出页面重新加载");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                mRootView.setVisibility(View.VISIBLE);
            } else {
                mRootView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed, leaving the views as they
            // were.
            e.printStackTrace();
        }
    }

    private boolean isNeedShowLocation() {
        return mInfoBean != null && !TextUtils.isEmpty(mInfoBean.getAddress());
    }

    /**
     * Converts a coordinate string to a Double, using -1 when it is null or empty; for example
     * "31.2" gives 31.2 and "" gives -1. Non-numeric text makes parseDouble throw
     * NumberFormatException.
     */
    private Double getLocation(String value) {
        return TextUtils.isEmpty(value) ? -1 : Double.parseDouble(value);
    }
}
