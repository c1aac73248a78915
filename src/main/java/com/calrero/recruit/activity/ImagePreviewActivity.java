/*
 * Full-screen pager that previews a list of image Uris passed as intent extras, with a position
 * label and an optional delete button. Further extras choose the starting page, whether pages show
 * a loading state, whether the delete button and the label are shown, and a tag used to fetch a
 * delete listener from ImagePreviewHelper. Deleting goes from the button to a confirmation dialog
 * and then to deleteCurrent. deleteCurrent reports the removed Uri to the listener, removes it
 * from the adapter, and either closes the screen or moves to a valid page. selectChange keeps the
 * label in step after page swipes, initial setup and deletes.
 */
package com.calrero.recruit.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ImagePreviewAdapter;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.inter.ImagePreviewDeleteListener;
import com.calrero.recruit.util.ImagePreviewHelper;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.RecruitViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivityV2 {
    /**
     * Intent extra keys read in intiData; the SHOW_ flags default to true when absent.
     */
    public static final String IMAGE_LIST = "IMAGE_LIST";
    public static final String LISTENER_TAG = "LISTENER_TAG";
    public static final String DEFAULT_CURRENT = "DEFAULT_CURRENT";
    public static final String SHOW_DELETE = "SHOW_DELETE";
    public static final String SHOW_COUNT = "SHOW_COUNT";
    public NBSTraceUnit _nbs_trace;

    private RecruitViewPager mViewPager;
    private TextView mPhotoIndex;
    private ImageView mDelete;
    private ImagePreviewAdapter mAdapter;

    /**
     * Stays null when no tag is given; deletes then change only this screen's adapter.
     */
    private ImagePreviewDeleteListener mDeleteListener;
    public static final String NEED_LOADING_STATUS = "NEED_LOADING_STATUS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_image_preview);
        initView();
        // Runs after initView because it fills the pager and hides views that initView looked up.
        intiData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void intiData() {
        // Every element must be a Uri, since each is cast; a missing array gives an empty pager.
        Parcelable[] parcelables = getIntent().getParcelableArrayExtra(IMAGE_LIST);
        List<Uri> pictures = new ArrayList<>();

        if (parcelables != null) {
            for (Parcelable parcelable : parcelables) {
                pictures.add((Uri) parcelable);
            }
        }

        boolean needLoadingStatus = getIntent().getBooleanExtra(NEED_LOADING_STATUS, false);
        mAdapter = new ImagePreviewAdapter(needLoadingStatus);
        mViewPager.setAdapter(mAdapter);

        mAdapter.setPictures(pictures);
        mAdapter.notifyDataSetChanged();

        String tag = getIntent().getStringExtra(LISTENER_TAG);
        if (tag != null) {
            mDeleteListener = ImagePreviewHelper.getListener(tag);
        }

        // The delete button and the label are hidden only when the caller passes false explicitly.
        boolean showDelete = getIntent().getBooleanExtra(SHOW_DELETE, true);
        if (!showDelete) {
            mDelete.setVisibility(View.GONE);
        }
        boolean showCount = getIntent().getBooleanExtra(SHOW_COUNT, true);
        if (!showCount) {
            mPhotoIndex.setVisibility(View.GONE);
        }

        int startPosition = getIntent().getIntExtra(DEFAULT_CURRENT, 0);
        // The pager starts on page 0, so it is moved only for a later start page.
        if (startPosition > 0) {
            mViewPager.setCurrentItem(startPosition);
        }
        // The label is set directly so that it is filled even when the pager stays on page 0. With
        // 3 pictures and start 0, the format gets 1 and 3.
        selectChange(startPosition);
    }

    private void initView() {
        setSwipeBackEnable(false);

        mPhotoIndex = findViewById(R.id.photo_index);
        mDelete = findViewById(R.id.delete);
        mViewPager = findViewById(R.id.view_pager);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                // Keeps the label in step with swipes and with programmatic page changes.
                selectChange(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        mDelete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showDeleteDialog();
            }
        });
    }

    private void showDeleteDialog() {
        // The left button only closes the dialog; the right one closes it and then deletes the
        // page shown.
        new BaseTwoButtonTitleDialog(this)
                .setTitleStr(getString(R.string.recruit_delete_title))
                .setLeft(getString(R.string.recruit_cancel))
                .setRight(getString(R.string.recruit_delete))
                .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                dialog.dismiss();
                deleteCurrent();
            }
        }).show();
    }

    private void deleteCurrent() {
        if (mDeleteListener != null) {
            // The listener receives the Uri before it is removed, while the current index still
            // points at it.
            mDeleteListener.onDelete(mAdapter.getItem(mViewPager.getCurrentItem()));
        }
        mAdapter.delete(mViewPager.getCurrentItem());
        // Removing the last image closes the screen.
        if (mAdapter.getCount() == 0) {
            finish();
        } else {
            mAdapter.notifyDataSetChanged();
            int position = mViewPager.getCurrentItem();
            // Clamps the index when the last page was deleted. With 3 images, deleting index 2
            // leaves 2, so the position becomes 1 and the label gets 2 and 2. Deleting index 0
            // keeps position 0, which now shows the former second image.
            if (position >= mAdapter.getCount()) {
                position = mAdapter.getCount() - 1;
            }
            selectChange(position);
            mViewPager.setCurrentItem(position);
        }
    }

    private void selectChange(int position) {
        // Pages are 0-based, so 1 is added for the label; the total is read from the adapter on
        // every call.
        mPhotoIndex.setText(String.format(getString(R.string.recruit_count_ratio_2), position + 1, mAdapter.getCount()));
    }

    /**
     * This override and the lifecycle overrides below only wrap the superclass calls in tracing
     * hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
