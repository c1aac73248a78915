/*
 * Shows a company's uploaded videos in a list, lets the user add one from the gallery, play one,
 * or delete one by long press, and reports the count and review state back to the home page on
 * exit. The presenter sends each request with an id (1 query, 2 delete, 3 add), and every reply
 * comes back through onSuccess, onDataFail or onFail, which update the server list and the count
 * before rebuilding the adapter rows. The adapter reads one shared row list whose first row is
 * always a title item, followed by either video rows or a single empty-state row.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.SizeUtils;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.bean.CompanyVideoInfo;
import com.calrero.recruit.bean.model.PageHomeModel;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.inter.VideoInfo;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.net.result.CompanyAddVideoResult;
import com.calrero.recruit.net.result.CompanyVideoResult;
import com.calrero.recruit.presenter.CompanyVideoPresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.NetWorkUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.SpUtils;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.recruit.widget.video.VideoPreviewActivity;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 *@描述：公司视频
 *
 */
public class CompanyVideoActivity extends BaseScrollTitleActivity implements IView<Object, Object, HttpErrorProxy> {

    /**
     * 保存sp中，编辑过公司视频的key
     */
    private static final String RECRUIT_EDIT_COMPANY_VIDEO = "recruit_edit_company_video";

    /**
     * Tracing handle used by the lifecycle instrumentation below; nothing else in this class reads
     * it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Set in onCreate and bound to this activity before any request, so replies can reach the
     * IView callbacks.
     */
    private CompanyVideoPresenter mPresenter;

    /**
     * 当前视频数量
     */
    private int mCount;

    /**
     * 最大视频总量
     */
    private int mTotal = 10;

    /**
     * 是否允许流量
     */
    private static boolean sIsAllowUpLoad;

    /**
     * The list holds a title row, video rows and an empty-state row, all from mInfoArrayList.
     */
    private RecyclerView mVRecycleView;

    private RecruitCustomButtonV5 mVBottomButton;

    private CompanyVideoAdapter mAdapter;

    /**
     * Videos as returned by the server, plus added and minus deleted ones; notifyMainPageUpdate
     * reads it for the review status, while the adapter reads mInfoArrayList instead.
     */
    private List<CompanyVideoInfo> mVideoInfoList;

    /**
     * Rows for the adapter: index 0 is always a title item of type 1, then either the videos or
     * one type 9 empty item.
     */
    private List<VideoInfo> mInfoArrayList = new ArrayList<>();

    /**
     * Tracing starts before super and ends after layout and data setup, so the whole creation is
     * measured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_company_video);
        mPresenter = new CompanyVideoPresenter();
        // Must run before initData, because initData sends the first query and its reply is
        // delivered to this view.
        mPresenter.takeView(this);
        // initView finds the RecyclerView that initData then attaches the adapter to, so the order
        // of these two calls matters.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Wires the views, the upload button and the sticky title, and shows the tip dialog on first
     * entry.
     */
    private void initView() {
        hideRightButton();
        mVRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
        mVBottomButton = (RecruitCustomButtonV5) findViewById(R.id.bottom_button);

        //默认布局
        mVRecycleView.setLayoutManager(new LinearLayoutManager(this));

        // A multi-click listener is used for the upload button, the same type as the other tap
        // handlers here.
        mVBottomButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 上传视频
                showUploadDialog();
            }
        });

        //处理吸顶效果
        bindScrollView(mVRecycleView, getString(R.string.recruit_company_video), SizeUtils.dp2px(36.0F));

        //每个新安装的APP首次进入时显示
        if (!SpUtils.getKeyBoolean(RECRUIT_EDIT_COMPANY_VIDEO, false)) {
            // The flag is written before the dialog is shown, so the tip appears at most once
            // while the stored preference is kept, even if the dialog is closed at once.
            SpUtils.putKeyBoolean(RECRUIT_EDIT_COMPANY_VIDEO, true);
            initTipDialog();
        }
    }

    /**
     * Puts the title row in place so the list is not empty while the query for request id 1 is in
     * flight.
     */
    private void initData() {
        mAdapter = new CompanyVideoAdapter(this);
        mVRecycleView.setAdapter(mAdapter);

        mInfoArrayList.add(new FunctionVideoItem().setType(1));
        //查询公司视频
        mPresenter.getCompanyVideoInfo(1);
    }

    /**
     * 温馨提示dialog
     */
    private void initTipDialog() {
        // Tip dialog shown on first entry and again from the title row's tip icon.
        LPTenoCommonDialog.Builder builder = new LPTenoCommonDialog.Builder();
        String content = "1.公司视频不得使用2021广告法中明确指出的违禁词汇；\n2.公司视频不得涉及未经授权的第三方公司名称和产品";

        // Auto dismiss is turned off, so each button listener below has to dismiss the dialog
        // itself.
        builder.setContent(content)
                .setTitle("温馨提示")
                .setRightBtnText("知道了")
                .setContentAlign(-1)
                .setCancelable(true)
                .setOutCancelable(true)
                .setClickAutoDismiss(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show(this);
    }

    /**
     * 上传视频
     */
    private void gotoAddVideo() {
        // Asks for storage permission; only a grant opens the video picker, and a denial shows a
        // dialog naming the denied permissions.
        RPermission.with(this)
                .setActivity(this)
                .permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        IntentUtil.startVideoSelectPage(CompanyVideoActivity.this);
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean never) {
                        Utils.showAlwaysDeniedPermissionDialog(CompanyVideoActivity.this, deniedPermissions);
                    }
                }).start();
    }

    /**
     * Shows a menu with a single gallery entry; choosing it goes through the consent check before
     * permissions are asked.
     */
    public void showUploadDialog() {
        new SelectPictureMenu
                .Builder(CompanyVideoActivity.this)
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public void click() {
                        //检测是否需要弹出合规弹框
                        checkSelectVideoLaunch();
                    }

                    @Override
                    public String name() {
                        return "从相册上传";
                    }
                })
                .setMenuTopImage(R.drawable.recruit_company_video_add_icon)
                .build().show();
    }

    /**
     * 检测合规弹框
     */
    private void checkSelectVideoLaunch() {
        // The callback always opens the picker; the agreement log is sent only when showAgreement
        // is true.
        ThirdSDKManager.checkToLaunch(this, 5, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean showAgreement) {
                // 具体业务
                gotoAddVideo();

                //先执行具体业务，再提交合规状态
                if (showAgreement) {
                    // Title and content strings are sent with a fixed page label as the body of
                    // the consent log.
                    Map<String, String> mapEntryPages = new HashMap<String, String>();
                    mapEntryPages.put("title", Utils.getResString(R.string.recruit_trtcsdk_agreement_title));
                    mapEntryPages.put("content", Utils.getResString(R.string.recruit_trtcsdk_agreement_content));

                    // 合规SDK的协议提交
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-公司主页-公司视频上传", mapEntryPages));

                }

            }
        });
    }

    /**
     * 删除视频提醒弹窗
     */
    public void showDeleteDialog(VideoInfo videoInfo) {
        // Left button only closes; the right button decides whether a delete request is sent.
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
                .setRightAction((new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        // Videos under review cannot be deleted here: the dialog closes and a
                        // toast explains, with no request sent.
                        if (videoInfo.isUnderReview()) {
                            dialog.dismiss();
                            LPToast.normal(getString(R.string.recruit_disallow_deletion));
                        } else {
                            // The videoInfo is passed as the request parameter so onSuccess case 2
                            // knows which row to drop.
                            mPresenter.deleteVideo(2, videoInfo);
                            dialog.dismiss();
                        }
                    }
                }))
                .show();
    }

    /**
     * 删除视频
     */
    private void deleteVideo(VideoInfo videoInfo) {
        // Removes a deleted video from the adapter rows and fixes the count. Example: with rows
        // [title, A], deleting A leaves size 1, so a type 9 empty row is added at index 1, the old
        // slot is refreshed and mCount becomes 0. With rows [title, A, B], deleting A at index 1
        // leaves size 2, so row 1 is animated out and mCount becomes 1.
        int index = mInfoArrayList.indexOf(videoInfo);
        mInfoArrayList.remove(videoInfo);
        if (mInfoArrayList.size() == 1) {
            mInfoArrayList.add(new CompanyVideoActivity.FunctionVideoItem().setType(9));
            mAdapter.notifyItemChanged(index);
            mCount = 0;
        } else {
            mAdapter.notifyItemRemoved(index);
            mCount = mInfoArrayList.size() - 1;
        }

        // The title row shows mCount over mTotal, so it is rebound after every delete to show the
        // new count.
        mAdapter.notifyItemChanged(0);
    }

    /**
     * 展示视频列表
     *
     */
    private void showVideoList(List<CompanyVideoInfo> videos) {
        // Rebuilds the rows from scratch; a null or empty list gives [title, empty item],
        // otherwise [title, videos...], and the whole adapter is refreshed.
        if (videos != null && videos.size() > 0) {
            mInfoArrayList.clear();
            mInfoArrayList.add(new FunctionVideoItem().setType(1));
            mInfoArrayList.addAll(videos);
        } else {
            mInfoArrayList.clear();
            mInfoArrayList.add(new FunctionVideoItem().setType(1));
            mInfoArrayList.add(new FunctionVideoItem().setType(9));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 播放视频
     */
    private void playVideo(final VideoInfo videoInfo) {
        // Videos with no URL are ignored, so a tap on them does nothing.
        if (TextUtils.isEmpty(videoInfo.getVideoUrl())) {
            return;
        }

        // Plays at once on Wi-Fi, or on mobile data once the user has agreed; a mobile-only
        // connection without agreement asks first, and no connection shows a toast.
        if (NetWorkUtils.isWifiConnected(this)
                ||
                (sIsAllowUpLoad && NetWorkUtils.isMobileConnected(this))
        ) {
            VideoPreviewActivity.startVideoOnline(this, videoInfo.getVideoUrl());
        } else if (NetWorkUtils.isMobileConnected(this)) {
            new BaseTwoButtonDialog(this)
                    .setRight(getString(R.string.recruit_confirm))
                    .setLeft(getString(R.string.recruit_cancel))
                    .setContent(getString(R.string.recruit_no_wifi_play))
                    .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            // The flag is static, so after one confirmation later plays on mobile
                            // data skip this dialog for as long as the process lives, even in new
                            // instances of this activity.
                            sIsAllowUpLoad = true;
                            dialog.dismiss();
                            VideoPreviewActivity.startVideoOnline(CompanyVideoActivity.this, videoInfo.getVideoUrl());
                        }
                    })
                    .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        } else {
            LPToast.normal("请检查网络");
        }
    }

    /**
     * The title bar back button reports the video state to the home page after the base back
     * handling.
     */
    @Override
    public void Back(View v) {
        super.Back(v);
        notifyMainPageUpdate();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The hardware back key reports on its down event only; the event is always passed on to
        // the base class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            notifyMainPageUpdate();
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 需要通知首页提示功能卡点刷新
     * 这样在添加数量变化或者视频图片的状态变化后首页就会自动更新状态
     */
    private void notifyMainPageUpdate() {
        // Status 1 is sent unless any server video is under review, which gives 2. Example: three
        // videos, the second under review, gives status 2 and stops the loop there. With no list,
        // status 1 is sent with the current count.
        if (mVideoInfoList != null && mVideoInfoList.size() > 0) {
            int status = 1;
            for (CompanyVideoInfo info : mVideoInfoList) {
                if (info.isUnderReview()) {
                    status = 2;
                    break;
                }
            }

            PageHomeModel.instance().updateDisplayVideos(mCount, mTotal, status, true);
        } else {
            PageHomeModel.instance().updateDisplayVideos(mCount, mTotal, 1, true);
        }
    }

    /**
     * Routes replies by request id: 1 query, 3 add, 2 delete; other ids are ignored.
     */
    @Override
    public void onSuccess(int requestId, Object parameter, Object result) {

        switch (requestId) {
            //查询业务
            case 1: {
                // Count and maximum come from the server reply, replacing the default maximum of
                // 10.
                if (result instanceof CompanyVideoResult) {
                    CompanyVideoResult videoResult = (CompanyVideoResult) result;
                    if (videoResult.data != null) {
                        mCount = videoResult.data.getEffectCnt();
                        mTotal = videoResult.data.getMaxCnt();
                        mVideoInfoList = videoResult.data.getVideoList();
                        showVideoList(mVideoInfoList);
                    } else {
                        // A reply with no data clears the server list so the home page is told
                        // nothing is under review.
                        mVideoInfoList = null;
                        showVideoList(null);
                    }
                }
            }
            break;

            // 添加业务
            case 3: {
                // Adds the new video to the server list, creating it if this is the first one,
                // then rebuilds the rows.
                if (result instanceof CompanyAddVideoResult) {
                    CompanyVideoInfo info = ((CompanyAddVideoResult) result).data;
                    if (info != null) {
                        if (mVideoInfoList == null) {
                            mVideoInfoList = new ArrayList<>();
                        }
                        mVideoInfoList.add(info);
                        // Here the count is taken from the list size, not from the server's
                        // effective count used in case 1.
                        mCount = mVideoInfoList.size();
                        showVideoList(mVideoInfoList);
                    }
                }

            }
            break;

            //删除业务
            case 2: {
                // Uses the parameter handed to the presenter in showDeleteDialog; removing it from
                // both lists keeps the rows and the review status in step.
                deleteVideo((VideoInfo) parameter);
                if (mVideoInfoList != null) {
                    mVideoInfoList.remove(parameter);
                }
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void onDataFail(int requestId, Object parameter, Object result) {
        // Only a failed query resets the rows to title plus empty item; failed adds or deletes
        // leave the list as it was.
        if (requestId == 1) {
            showVideoList(null);
        }
    }

    /**
     * Handles transport failures the same way onDataFail handles data failures.
     */
    @Override
    public void onFail(int requestId, Object parameter, HttpErrorProxy error) {
        if (requestId == 1) {
            showVideoList(null);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * 用于player播放对象的
     */
    private class CompanyVideoHolder extends RecyclerView.ViewHolder {

        /**
         * Cover image; it also carries the tap-to-play and long-press-to-delete listeners set in
         * onBindViewHolder.
         */
        private ImageView mVVideoImage;
        private TextView mVUnderReview;
        private ImageView mVPlayIcon;
        private ImageView mVVideoShadow;

        public CompanyVideoHolder(@NonNull View itemView) {
            super(itemView);

            mVVideoImage = (ImageView) itemView.findViewById(R.id.company_video_image);
            mVUnderReview = (TextView) itemView.findViewById(R.id.company_video_under_review);
            mVPlayIcon = (ImageView) itemView.findViewById(R.id.company_video_play_icon);
            mVVideoShadow = (ImageView) itemView.findViewById(R.id.video_shadow);
        }
    }

    /**
     * Holder for the title row with the count and the tip icon.
     */
    private class CompanyVideoTitleHolder extends RecyclerView.ViewHolder {

        private TextView mVTitle;
        private TextView mVVideoCount;
        private ImageView mTipIv;

        public CompanyVideoTitleHolder(@NonNull View itemView) {
            super(itemView);

            mVTitle = (TextView) itemView.findViewById(R.id.company_video_title);
            mVVideoCount = (TextView) itemView.findViewById(R.id.company_video_count);
            // Sets the count when the holder is created; onBindViewHolder sets it again on each
            // bind so it follows later changes.
            mVVideoCount.setText(String.format(getString(R.string.recruit_count_ratio), mCount, mTotal));
            mTipIv = (ImageView) itemView.findViewById(R.id.iv_dialog_tip);
            mTipIv.setVisibility(View.VISIBLE);
            // The tip icon reopens the same dialog shown on first entry.
            mTipIv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    initTipDialog();
                }
            });
        }
    }

    private class CompanyVideoBottomHolder extends RecyclerView.ViewHolder {

        private TextView mInfoTv;

        /**
         * Empty-state holder, used for every view type other than 0 and 1, such as the type 9
         * empty item.
         */
        public CompanyVideoBottomHolder(@NonNull View itemView) {
            super(itemView);
            mInfoTv = (TextView) itemView.findViewById(R.id.tv_empty_info);
            mInfoTv.setText("暂未添加视频");
        }
    }

    /**
     * 类型0为视频，1为标题栏，其余为底部空视图
     */
    private class CompanyVideoAdapter extends RecyclerView.Adapter {

        /**
         * Context used for inflating rows and for Glide image loads.
         */
        private Context mContext;

        public CompanyVideoAdapter(Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0: {
                    return new CompanyVideoHolder(LayoutInflater //根据类型创建holder
                            .from(mContext)
                            .inflate(R.layout.recruit_item_company_video, parent, false));
                }

                case 1: {
                    return new CompanyVideoTitleHolder(LayoutInflater
                            .from(mContext)
                            .inflate(R.layout.recruit_item_company_title, parent, false));
                }

            }
            return new CompanyVideoBottomHolder(LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.recruit_item_company_bottom, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row's own type decides the binding; it matches getItemViewType, so the holder
            // cast below is expected to succeed.
            VideoInfo videoInfo = mInfoArrayList.get(position);
            int viewType = videoInfo.getItemType();
            switch (viewType) {
                case 0: {
                    if (holder instanceof CompanyVideoHolder) {
                        CompanyVideoHolder vHolder = ((CompanyVideoHolder) holder);

                        // A default image hides the play icon, the review badge and the shadow;
                        // otherwise play icon and shadow are shown and the badge follows the
                        // review flag.
                        if (videoInfo.isDefaultImage()) {
                            vHolder.mVPlayIcon.setVisibility(View.GONE);
                            vHolder.mVUnderReview.setVisibility(View.GONE);
                            vHolder.mVVideoShadow.setVisibility(View.GONE);

                            // Both branches load the cover with center crop, a placeholder during
                            // loading and a fallback image on error.
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(videoInfo.getVideoImg())
                                    .apply(
                                            new RequestOptions()
                                                    .centerCrop()
                                                    .error(R.drawable.recruit_image_load_fail_71)
                                                    .placeholder(R.drawable.recruit_image_load_placeholder_71)
                                    )
                                    .into(vHolder.mVVideoImage);
                        } else {
                            vHolder.mVPlayIcon.setVisibility(View.VISIBLE);
                            vHolder.mVVideoShadow.setVisibility(View.VISIBLE);

                            if (videoInfo.isUnderReview()) {
                                vHolder.mVUnderReview.setVisibility(View.VISIBLE);
                            } else {
                                vHolder.mVUnderReview.setVisibility(View.GONE);
                            }

                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(videoInfo.getVideoImg())
                                    .apply(
                                            new RequestOptions()
                                                    .centerCrop()
                                                    .error(R.drawable.recruit_image_load_fail_71)
                                                    .placeholder(R.drawable.recruit_image_load_placeholder_71)
                                    )
                                    .into(vHolder.mVVideoImage);
                        }
                        //播放事件
                        vHolder.mVVideoImage.setOnClickListener(new OnMultiClickListener() {
                            // Listeners are set again on every bind because holders are reused;
                            // each closure keeps the videoInfo of this bind.
                            @Override
                            public void onMultiClick(View v) {
                                if (videoInfo != null) {
                                    playVideo(videoInfo);
                                }
                            }
                        });

                        //删除事件
                        vHolder.mVVideoImage.setLongClickable(true);
                        // Long press opens the delete dialog; returning true consumes the event so
                        // no tap follows.
                        vHolder.mVVideoImage.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Tracing enter and exit wrap the handler, and each return path
                                // calls exit once.
                                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                                // Analytics errors are caught here so the long press still opens
                                // the dialog.
                                try {
                                    AspectExecution.onViewClick(v);
                                } catch (Exception e) {
                                    // 埋点异常不影响长按处理
                                }
                                if (videoInfo != null) {
                                    showDeleteDialog(videoInfo);
                                    NBSActionInstrumentation.onLongClickEventExit();
                                    return true;
                                }
                                NBSActionInstrumentation.onLongClickEventExit();
                                return false;
                            }
                        });

                    }
                }
                break;

                case 1: {
                    // The title row's count is rebound so it shows the latest mCount and mTotal.
                    if (holder instanceof CompanyVideoTitleHolder) {
                        CompanyVideoTitleHolder titleHolder = ((CompanyVideoTitleHolder) holder);
                        titleHolder.mVVideoCount.setText(String.format(getString(R.string.recruit_count_ratio), mCount, mTotal));
                    }
                }
                break;

                // Empty-state rows set their text when created and need nothing per bind.
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mInfoArrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns each row's own item type, which onCreateViewHolder uses to choose the
            // holder.
            return mInfoArrayList.get(position).getItemType();
        }

    }

    /**
     * 标题栏、底部栏等非视频条目
     */
    public class FunctionVideoItem implements VideoInfo {

        /**
         * Row type: 1 for the title, 9 for the empty state, as used in this activity.
         */
        private int mType;

        @Override
        public int getItemType() {
            return mType;
        }

        /**
         * Returns this so a row can be created and typed in one expression.
         */
        public FunctionVideoItem setType(int mType) {
            this.mType = mType;
            return this;
        }

        /**
         * Non-video rows have no id, image, duration or URL, so these return fixed empty values.
         */
        @Override
        public long getId() {
            return 0;
        }

        @Override
        public String getVideoImg() {
            return null;
        }

        @Override
        public String getVideoTime() {
            return null;
        }

        @Override
        public String getVideoUrl() {
            return null;
        }

        @Override
        public boolean isDefaultImage() {
            return false;
        }

        @Override
        public boolean isUnderReview() {
            return false;
        }
    }

    /**
     * Key presses are recorded for tracing before normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restart, resume and start are each wrapped in tracing calls around super; stop only reports
     * the stop before super.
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
