/*
 * Shows a swipeable full-screen list of image Uris with a position counter and a delete button,
 * configured entirely by intent extras. "IMAGE_LIST" supplies the images, "DEFAULT_CURRENT" the
 * start page, "SHOW_DELETE" and "SHOW_COUNT" (both default true) toggle the controls.
 * "LISTENER_TAG" looks up an ImagePreviewDeleteListener through ImagePreviewHelper. A confirmed
 * delete tells that listener which Uri went, removes it from the adapter and closes the screen
 * once none remain. selectChange keeps the counter in step on page changes and after deletes.
 */
package com.calrero.base.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calrero.base.R;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.adapter.ImagePreviewAdapter;
import com.calrero.base.interfaces.ImagePreviewDeleteListener;
import com.calrero.base.utils.ImagePreviewHelper;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {

    private TextView mPhotoIndex;
    private ImageView mDelete;
    private ViewPager mViewPager;
    private ImagePreviewAdapter mAdapter;
    /**
     * Stays null without a tag or when the helper has no listener for it; deletes then happen only
     * in this screen.
     */
    private ImagePreviewDeleteListener mDeleteListener;

    @Override
    protected int onContentLayoutId() {
        return R.layout.basemodule_activity_image_preview;
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    protected void initParam() {

    }

    /**
     * Creates the adapter and views that initData fills, so it must run before initData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        hideTitleBar();
        showNoStatus();
        mPhotoIndex = findViewById(R.id.photo_index);
        mDelete = (ImageView) findViewById(R.id.delete);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mAdapter = new ImagePreviewAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                super.onPageSelected(i);
                selectChange(i);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Exceptions from the analytics hook are dropped so the click still opens the
                    // dialog.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                showDeleteDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra leaves the list empty; the counter then gets 1 and 0 as its arguments.
        Parcelable[] parcelables = getIntent().getParcelableArrayExtra("IMAGE_LIST");
        List<Uri> list = new ArrayList<>();
        if (parcelables != null) {
            for (Parcelable parcelable : parcelables) {
                list.add((Uri) parcelable);
            }
        }
        mAdapter.setPictures(list);
        mAdapter.notifyDataSetChanged();
        String listenerTag = getIntent().getStringExtra("LISTENER_TAG");
        if (listenerTag != null) {
            mDeleteListener = ImagePreviewHelper.getListener(listenerTag);
        }
        if (!getIntent().getBooleanExtra("SHOW_DELETE", true)) {
            mDelete.setVisibility(View.GONE);
        }
        if (!getIntent().getBooleanExtra("SHOW_COUNT", true)) {
            mPhotoIndex.setVisibility(View.GONE);
        }
        // The counter is set explicitly for the start position, including 0, where the pager is
        // only moved for positive values.
        int current_i = getIntent().getIntExtra("DEFAULT_CURRENT", 0);
        if (current_i > 0) {
            mViewPager.setCurrentItem(current_i);
        }
        selectChange(current_i);
    }

    private void showDeleteDialog() {
        new TDPopupDialogFragment.Builder()
                .setLeftBtnContent("取消")
                .setRightBtnContent("删除")
                .setContent("确认删除吗？")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment view, View clickView) {
                        super.onRightBtnClick(view, clickView);
                        // The dialog is closed before the delete, and only the right-hand button
                        // deletes.
                        view.safeDismiss();
                        deleteCurrent();
                    }
                }).create()
                .safeShow(this);
    }

    private void deleteCurrent() {
        if (mDeleteListener != null) {
            // The listener receives the Uri before removal, because afterwards that index would
            // hold the next image.
            mDeleteListener.onDelete(mAdapter.getItem(mViewPager.getCurrentItem()));
        }
        mAdapter.delete(mViewPager.getCurrentItem());
        if (mAdapter.getCount() == 0) {
            finish();
        } else {
            mAdapter.notifyDataSetChanged();
            // Clamps to the new last page, e.g. with 3 images on index 2, deleting leaves 2
            // images, so current becomes 1 and the counter shows 2 of 2.
            int current=mViewPager.getCurrentItem();
            if(current>=mAdapter.getCount()){
                current=mAdapter.getCount()-1;
            }
            selectChange(current);
            mViewPager.setCurrentItem(current);
        }
    }

    /**
     * Closes the preview without calling the delete listener.
     */
    public void Back(View v) {
        finish();
    }

    private void selectChange(int position) {
        // The zero-based position is shown one-based, e.g. index 0 of 3 images formats with 1 and
        // 3.
        mPhotoIndex.setText(String.format(getString(R.string.basemodule_count_ratio_2), position + 1,
                mAdapter.getCount()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle and key overrides below only wrap the super calls with tracing
        // instrumentation hooks.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keycode, getClass().getName());
        return super.onKeyDown(keycode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
