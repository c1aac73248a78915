/*
 * Shows a swipeable preview of the photos that PhotoPreviewPresenter supplies, and lets the user
 * delete the photo on screen. onCreate binds the presenter before building views. initData then
 * copies the presenter's list into mPhotoInfoList, gives it to the adapter and opens the pager at
 * the requested index. Each page change goes through selectChange, which keeps mSelectIndex,
 * mSelectPhotoInfo and the position label in step. A confirmed delete hands the photo to the
 * presenter, and onSuccess removes the entity it receives, picks a new page, or closes the screen
 * once no photos remain.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.PhotoPreviewAdapter;
import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.inter.PhotoInfo;
import com.calrero.recruit.presenter.PhotoPreviewPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能描述：图片预览界面
 *
 */
public class PhotoPreviewActivity extends BaseActivityV2 implements IView<PhotoInfo, Object, HttpErrorProxy> {

    public NBSTraceUnit _nbs_trace;

    private ViewPager mVViewPager;
    private TextView mVPhotoIndex;
    private PhotoPreviewAdapter mPhotoPreviewAdapter;

    /**
     * Owned by the activity and given to the adapter in initData. onSuccess removes entries from
     * it and then notifies the adapter.
     */
    private final List<PhotoInfo> mPhotoInfoList = new ArrayList<>();
    private int mSelectIndex;
    /**
     * The photo the delete button acts on. It stays null until initData runs.
     */
    private PhotoInfo mSelectPhotoInfo;

    private PhotoPreviewPresenter mPhotoPreviewPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.recruit_activity_photo_preview);
        // The presenter must exist and be bound to this view before initData runs, because
        // initData reads the presenter's photo list and start index.
        mPhotoPreviewPresenter = new PhotoPreviewPresenter();
        //绑定presenter
        mPhotoPreviewPresenter.takeView(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        ImageView imageView = findViewById(R.id.back);
        mVPhotoIndex = findViewById(R.id.photo_index);
        TextView delete = findViewById(R.id.delete);
        mVViewPager = findViewById(R.id.view_pager);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // A failure in the analytics hook is swallowed, so the back button still
                    // finishes the activity.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        delete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                deletePhoto();
            }
        });

        mPhotoPreviewAdapter = new PhotoPreviewAdapter();
        // Every page change, by swipe or by setCurrentItem, goes through selectChange to refresh
        // the label and the selected photo.
        mVViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                selectChange(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        mVViewPager.setAdapter(mPhotoPreviewAdapter);
    }


    private void initData() {
        // Relies on initView having run first, because it uses the adapter, pager and label that
        // initView creates.
        mPhotoInfoList.addAll(mPhotoPreviewPresenter.getPhotoInfoList());
        mPhotoPreviewAdapter.setPictures(mPhotoInfoList);
        mPhotoPreviewAdapter.notifyDataSetChanged();
        // An out-of-range start index falls back to the first page. With 3 photos, a requested
        // index of 5 becomes 0, while index 2 is kept and the label gets 3 and 3.
        mSelectIndex = (mPhotoPreviewPresenter.getSelectIndex() < mPhotoInfoList.size()
                ? mPhotoPreviewPresenter.getSelectIndex()
                : 0);
        mSelectPhotoInfo = mPhotoInfoList.get(mSelectIndex);
        mVViewPager.setCurrentItem(mSelectIndex);

        // The label gets the 1-based page number and the adapter's page count, so index 0 of 4
        // pages passes 1 and 4.
        mVPhotoIndex.setText(String.format(getString(R.string.recruit_count_ratio_2),
                (mSelectIndex + 1), mPhotoPreviewAdapter.getCount()));
    }

    private void deletePhoto() {
        //传递弹框处理逻辑
        if (mSelectPhotoInfo != null) {
            showDeleteDialog(mSelectPhotoInfo);
        }
    }

    private void selectChange(int position) {
        mVPhotoIndex.setText(String.format(getString(R.string.recruit_count_ratio_2),
                (position + 1), mPhotoPreviewAdapter.getCount()));

        mSelectIndex = position;
        // A position past the end of the list can occur while the pager and the list are out of
        // step; it falls back to the last photo.
        if (position < mPhotoInfoList.size()) {
            mSelectPhotoInfo = mPhotoInfoList.get(position);
        } else {
            mSelectPhotoInfo = mPhotoInfoList.get(mPhotoInfoList.size() - 1);
        }
    }

    public void showDeleteDialog(final PhotoInfo photoInfo) {
        // Cancel only closes the dialog. Confirm closes it and passes the photo captured when the
        // dialog opened to the presenter. The list itself changes only when onSuccess later
        // receives the entity.
        new BaseTwoButtonTitleDialog(this)
                .setTitleStr(getString(R.string.recruit_delete_title))
                .setLeft(getString(R.string.recruit_cancel))
                .setRight(getString(R.string.recruit_delete))
                .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        mPhotoPreviewPresenter.deleteVideo(6, photoInfo);
                    }
                })
                .show();

    }


    @Override
    public void onDataFail(int mUniqueCode, PhotoInfo entity, Object extendData) {

    }

    @Override
    public void onSuccess(int businessKey, PhotoInfo entity, Object extendData) {
        // Removal relies on the entity's equals. An entity that is not found leaves the list, and
        // so the pages, unchanged.
        mPhotoInfoList.remove(entity);
        mPhotoPreviewAdapter.notifyDataSetChanged();
        // With no photos left there is nothing to preview, so the screen closes instead of
        // indexing into an empty list.
        if (mPhotoInfoList.size() == 0) {
            finish();
            return;
        }
        // After a removal, the same index now holds the following photo; if the removed photo was
        // last, the pager steps back one. With 3 photos and index 2 removed, the size becomes 2
        // and the pager moves to index 1. selectChange is called directly so the label and
        // selected photo refresh even when the index does not change and no page callback fires.
        if (mSelectIndex < mPhotoInfoList.size()) {
            mVViewPager.setCurrentItem(mSelectIndex);
            selectChange(mSelectIndex);
        } else {
            mVViewPager.setCurrentItem(mPhotoInfoList.size() - 1);
            selectChange(mPhotoInfoList.size() - 1);
        }
    }

    @Override
    public void onFail(int mUniqueCode, PhotoInfo businessObject, HttpErrorProxy errorProxy) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the tracing agent, then leaves handling, including back, to
        // the superclass.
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
