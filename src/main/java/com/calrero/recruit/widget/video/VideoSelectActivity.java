/*
 * Lets the user pick one local video from a three-column grid, filter the grid by folder, preview
 * a video and upload the chosen one. VideoSelectPresenter loads the local videos and reports back
 * through onTakeLocalVideo, which fills both the grid and the folder list. The upload checks the
 * network type, may ask once for mobile-data consent and enforces a size cap. Then it shows a
 * loading overlay and hands the file to the presenter. The presenter's callbacks remove the
 * overlay, and only a successful upload closes the screen.
 */
package com.calrero.recruit.widget.video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.util.NetWorkUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;
import java.util.Map;

public class VideoSelectActivity extends BaseActivityV2 implements IVideoSelectView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Equals 314,572,800 bytes. upload compares with a strict greater-than, so a file of exactly
     * this size is still accepted.
     */
    private static final long VIDEO_SIZE_LIMIT = 300L * 1024 * 1024;  // 视频文件大小 300MB
    /**
     * Static, so consent given in the dialog lasts for every later instance of this screen within
     * the same process; only the dialog's confirm action sets it.
     */
    private static boolean sIsAllowUpLoad;  // 是否允许2g,3g,4g 上传视频。每次启动应用会重置为false
    public NBSTraceUnit _nbs_trace;
    private TextView mVCancel;
    private TextView mVConfirm;
    private RecyclerView mVRecycleView;
    private VideoSelectPresenter mPresenter;
    private TextView mVTitle;
    private LinearLayout mVTitleParent;
    private ImageView mVTitleArrow;
    private View mVSelectListBackground;
    private RecyclerView mVDirectorySelectList;
    private VideoAdapter mVideoSelectAdapter;
    private VideoDirectoryAdapter mDirectoryAdapter;
    /**
     * Zero means the folder list height has not been measured yet; switchDirectory fills it on
     * first use.
     */
    private int mDirectorySelectListHeight;
    /**
     * Written in onTakeLocalVideo and read by the folder click handler on the UI thread. The lists
     * are keyed by folder name.
     */
    private volatile Map<String, List<LocalVideoInfo>> mListMap;
    private volatile List<Directory> mDirectoryNames;   // 文件夹 + 全部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_video_select);
        // The presenter must receive this view before initData, because initData calls
        // getLocalVideo and the results come back through this view.
        mPresenter = new VideoSelectPresenter();
        mPresenter.takeView(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVCancel = (TextView) findViewById(R.id.cancel);
        mVConfirm = (TextView) findViewById(R.id.confirm);
        mVRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
        mVConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                uploadVideo();
            }
        });
        mVCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        mVTitle = (TextView) findViewById(R.id.title);
        mVTitleArrow = (ImageView) findViewById(R.id.title_arrow);
        mVTitleParent = (LinearLayout) findViewById(R.id.title_parent);
        mVSelectListBackground = findViewById(R.id.select_list_background);
        mVDirectorySelectList = (RecyclerView) findViewById(R.id.directory_select_list);
        mVSelectListBackground.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switchDirectory();
            }
        });
        mVTitleParent.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switchDirectory();
            }
        });
    }

    private void initData() {
        // The video grid uses three columns; the folder list below is a plain vertical list.
        mVRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
        mVideoSelectAdapter = new VideoAdapter();
        mVRecycleView.setAdapter(mVideoSelectAdapter);
        mVideoSelectAdapter.setOnItemChildClickListener(this);
        mVideoSelectAdapter.setOnItemClickListener(this);
        mVDirectorySelectList.setLayoutManager(new LinearLayoutManager(this));
        mDirectoryAdapter = new VideoDirectoryAdapter();
        mVDirectorySelectList.setAdapter(mDirectoryAdapter);
        // A folder tap marks that album by bucketId, swaps the grid to the list stored under the
        // folder's name, shows the name as the title and slides the folder list away.
        mDirectoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Directory direction = (Directory) mDirectoryAdapter.getItem(position);
                if (direction != null) {
                    mDirectoryAdapter.setCurrentAlbum(direction.bucketId);
                    mDirectoryAdapter.notifyDataSetChanged();
                    mVideoSelectAdapter.setNewData(mListMap.get(direction.name));
                    mVTitle.setText(direction.name);
                    switchDirectory();
                }
            }
        });
        // Starts the presenter's load; the grid stays empty until onTakeLocalVideo delivers the
        // results.
        mPresenter.getLocalVideo();
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // Nothing selected means the confirm tap does nothing.
        final LocalVideoInfo videoInfo = mVideoSelectAdapter.getSelectVideo();
        if (videoInfo != null) {
            // Wi-Fi always uploads, and mobile data uploads only after earlier consent. Mobile
            // data without consent opens the dialog, and no connection at all shows a toast.
            if (NetWorkUtils.isWifiConnected(this) || (sIsAllowUpLoad && NetWorkUtils.isMobileConnected(this))) {
                // wifi 或者 非wifi 但是允许本次上传
                upload(videoInfo);
            } else if(NetWorkUtils.isMobileConnected(this)){
                // Confirming sets the static consent flag and uploads; cancelling only dismisses,
                // so the next confirm tap asks again.
                new BaseTwoButtonDialog(this).setRight(getString(R.string.recruit_confirm))
                        .setLeft(getString(R.string.recruit_cancel))
                        .setContent(getString(R.string.recruit_no_wifi_remind))
                        .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                // 静态变量，本次运行期间允许移动网络上传
                                sIsAllowUpLoad = true;
                                dialog.dismiss();
                                upload(videoInfo);
                            }
                        }).setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }else{
                // 网络状态不可用
                LPToast.normal("请检查网络");
            }
        }
    }

    private void upload(LocalVideoInfo videoInfo){
        // Example: a 350 MB file is 367,001,600 bytes, which is more than 314,572,800. It gets the
        // limit toast, and no overlay or request is started.
        if(videoInfo.size > VIDEO_SIZE_LIMIT){
            LPToast.normal(getString(R.string.recruit_upload_video_limit));
        }else {
            // The overlay stays until onSuccess, onDataFail or onFail removes it.
            Loading.getInstance().loading(VideoSelectActivity.this, getString(R.string.recruit_loading));
            mPresenter.upLoadVideo(videoInfo);
        }
    }

    @Override
    public void onTakeLocalVideo(final List<LocalVideoInfo> videoInfoList, List<Directory> directorys, Map<String, List<LocalVideoInfo>> listMap) {
        // The fields are assigned before posting, so the posted Runnable and later folder taps see
        // these lists.
        mListMap = listMap;
        mDirectoryNames = directorys;
        if (videoInfoList != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The result can arrive after the screen has closed; the destroyed check keeps
                    // the adapters from being updated then.
                    if (!isDestroyed()) {
                        mVideoSelectAdapter.setNewData(videoInfoList);
                        // The first load shows every video, so the "all" album is marked as
                        // current.
                        mDirectoryAdapter.setCurrentAlbum(getString(R.string.recruit_directory_all));
                        mDirectoryAdapter.setNewData(mDirectoryNames);
                    }

                }
            });
        } else {
            LPToast.normal("本地没有视频");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Handles a tap on a cell's child view as a single-choice toggle: a new item replaces the
        // old selection, and tapping the selected item clears it.
        LocalVideoInfo item = mVideoSelectAdapter.getItem(position);
        if (item == null) {
            return;
        }
        LocalVideoInfo selectVideo = mVideoSelectAdapter.getSelectVideo();
        int lastPos = mVideoSelectAdapter.getPosition();
        if (!item.equals(selectVideo)) {
            mVideoSelectAdapter.setSelectVideo(item);
            mVideoSelectAdapter.setPosition(position);
            mVideoSelectAdapter.notifyItemChanged(position);
            // The old position is refreshed only if it still fits the current list. Example: with
            // item 10 selected under "all", a switch to a folder of 4 items gives lastPos 10,
            // which is at least 4, so no refresh is done.
            if (selectVideo != null && (lastPos >= 0 && lastPos < mVideoSelectAdapter.getItemCount())) {
                mVideoSelectAdapter.notifyItemChanged(lastPos);
            }
        } else {
            // 取消
            mVideoSelectAdapter.setSelectVideo(null);
            // A position of -1 marks that no video is selected.
            mVideoSelectAdapter.setPosition(-1);
            mVideoSelectAdapter.notifyItemChanged(position);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the cell itself opens a preview of that file, while child-view taps select it.
        LocalVideoInfo item = (LocalVideoInfo) adapter.getData().get(position);
        VideoPreviewActivity.startVideoPreview(VideoSelectActivity.this, item.getData());
    }


    /**
     * 切换视频文件夹
     */
    private void switchDirectory() {
        // The arrow's rotation is the open/closed state: 0 means the list is showing and gets
        // hidden, and any other value shows it again.
        if (mVTitleArrow.getRotation() == 0) {
            if (mDirectorySelectListHeight == 0) {
                // The height is read at the first hide, after layout has run, and is reused so the
                // list always slides up by its full height.
                mDirectorySelectListHeight = mVDirectorySelectList.getHeight();
            }
            mVTitleArrow.animate().rotation(180).setDuration(200).start();
            mVDirectorySelectList.animate().translationY(-mDirectorySelectListHeight).setDuration(300).start();
            mVSelectListBackground.setVisibility(View.GONE);
        } else {
            mVTitleArrow.animate().rotation(0).setDuration(200).start();
            // The list is made visible before it slides back to its resting position.
            mVDirectorySelectList.setVisibility(View.VISIBLE);
            mVDirectorySelectList.animate().translationY(0).setDuration(300).start();
            mVSelectListBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int requestCode, LocalVideoInfo item, Object data) {
        // Only a successful upload closes the screen; both failure callbacks just remove the
        // overlay, so the user can retry.
        Loading.getInstance().remove();
        finish(); // 上传成功
    }

    @Override
    public void onDataFail(int requestCode, LocalVideoInfo item, Object response) {
        Loading.getInstance().remove();
    }

    @Override
    public void onFail(int requestCode, LocalVideoInfo item, HttpErrorProxy error){
        Loading.getInstance().remove();
    }

    @Override
    public Context getContext() {
        // Gives the presenter this activity as its Context.
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the monitoring agent before the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below only bracket the super calls with monitoring hooks.
     */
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
