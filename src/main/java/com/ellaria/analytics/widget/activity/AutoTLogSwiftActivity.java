/*
 * Connects a SwiftActivity subclass to the tracking code by passing each lifecycle step, with the
 * activity itself, to one ActivityAspect. onCreate registers the layout factory and sets a
 * one-shot flag that makes the first onResume send a page report through LPAnalytics.
 * dispatchTouchEvent sends a further report on each finger-up. Any page id set on the activity is
 * copied into the aspect at each resume, ahead of activityResume. Visible AutoTLogV4Fragment
 * instances are resumed when the window attaches.
 */
package com.ellaria.analytics.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calrero.swift.activity.SwiftActivity;
import com.calrero.swift.util.StringUtils;
import com.ellaria.analytics.LPAnalytics;
import com.ellaria.analytics.aspect.ActivityAspect;
import com.ellaria.analytics.aspect.inter.ActivityAspectInterface;
import com.ellaria.analytics.view.AutoTlogViewFactory;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

import java.util.List;

public class AutoTLogSwiftActivity extends SwiftActivity implements ActivityAspectInterface {

    /**
     * The same instance handles every lifecycle call and the getParam and getPPagePath lookups;
     * subclasses can use it directly because it is protected.
     */
    protected  ActivityAspect activityAspect = new ActivityAspect();

    private boolean showWindowFromFragment = false;

    public boolean isShowWindowFromFragment() {
        return showWindowFromFragment;
    }

    /**
     * Consulted only in onResume, so a value set after the activity resumes waits until the next
     * resume; blank or null values are not copied.
     */
    private String tlogUniquePageId;
    private Object dataInfo;
    //首次进入页面的标记，首次onResume时上报P
    private boolean initPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //注册Xml布局标签工厂，然后可以自定义Xml标签
        //注意此code必须放置在super.onCreate(savedInstanceState);之前调用，否则不生效
        AutoTlogViewFactory.addFactoryToLayoutInflater(this);
        super.onCreate(savedInstanceState);
        activityAspect.activityCreate(this);
        // Set after activityCreate and consumed by the first onResume; a recreation runs onCreate
        // again, so one more page report follows.
        initPage = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        activityAspect.onNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityAspect.activityStart(this);
    }

    public String getTlogUniquePageId() {
        return tlogUniquePageId;
    }

    public void setTlogUniquePageId(String tlogUniquePageId) {
        this.tlogUniquePageId = tlogUniquePageId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果正常传入，则进行设置
        if (!StringUtils.isBlank(tlogUniquePageId)) {
            activityAspect.setTlogUniquePageId(tlogUniquePageId);
        }
        // The flag is reset before reporting, so only the first resume after each onCreate
        // reports, not resumes after returning from other screens.
        if (initPage) {
            initPage = false;
            LPAnalytics.addLogRequestPForSafetyV1(this);
        }
        // Follows the id copy so the aspect has the current id during resume handling.
        activityAspect.activityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityAspect.activityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityAspect.activityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityAspect.activityDestroy(this);
    }

    @Override
    public ActivityAspect getActivityAspect() {
        return activityAspect;
    }

    @Override
    public View getView() {
        // Takes the first child of the android.R.id.content frame, which is the layout root from
        // setContentView, or null when no content has been set.
        return ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getSupportFragmentManager() == null) {
            return;
        }

        // Lists only fragments added directly to this manager; nested child fragments are skipped,
        // as are hidden ones through isVisible.
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment.isVisible() && fragment instanceof AutoTLogV4Fragment) {
                    ((AutoTLogV4Fragment) fragment).resume();
                }
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tested before super, so the report is sent even when a child view handles the touch; a
        // DOWN then UP tap reports once, and CANCEL not at all.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            LPAnalytics.addLogRequestMForSafetyV1(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns false unconditionally; only an override in a subclass changes it.
     */
    @Override
    public boolean isIgnore() {
        return false;
    }

    /**
     * Gives back the object stored by setDataInfo, or null before any call.
     */
    @Override
    public Object getDataInfo() {
        return dataInfo;
    }

    @Override
    public void setDataInfo(Object dataInfo) {
        this.dataInfo = dataInfo;
    }

    @Override
    public String getParam(){
        return activityAspect.getParam();
    };

    @Override
    public String getPPagePath(){
        return activityAspect.getpPagePath();
    };
}
