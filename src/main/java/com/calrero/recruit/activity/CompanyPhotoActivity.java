/*
 * Shows the company's photos in a three-column grid, lets the user upload more from the album, and
 * opens a preview on tap. mInfoArrayList drives the adapter. It always starts with a full-width
 * title row (type 1), followed by either photo items (type 0) or a full-width empty-state row
 * (type 9). The presenter runs request 4 to fetch the list and request 5 to add photos. Results
 * arrive in onSuccess, which updates mCount and mTotal and rebuilds the rows. When the user goes
 * back, the count, the limit and any pending review are pushed to PageHomeModel.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.bean.CompanyPhotoInfo;
import com.calrero.recruit.bean.model.PageHomeModel;
import com.calrero.recruit.inter.PhotoInfo;
import com.calrero.recruit.net.result.CompanyAddPhotoResult;
import com.calrero.recruit.net.result.CompanyPhotoResult;
import com.calrero.recruit.presenter.CompanyPhotoPresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.SpUtils;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.ArrayList;
import java.util.List;

public class CompanyPhotoActivity extends BaseScrollTitleActivity implements IView<Object, Object, HttpErrorProxy> {

    public NBSTraceUnit _nbs_trace;
    private CompanyPhotoPresenter mPresenter;
    private RecyclerView mVRecycleView;
    private RecruitCustomButtonV5 mVBottomButton;
    private CompanyPhotoAdapter mAdapter;
    /**
     * Holds the adapter rows. Index 0 is the title row, so a photo's index in the presenter list
     * is its row position minus one.
     */
    private List<PhotoInfo> mInfoArrayList = new ArrayList<>();
    private int mWidth;
    /**
     * This is the default photo limit, replaced by the server's maximum once request 4 succeeds.
     * It is shown as the denominator in the title row.
     */
    private int mTotal = 30;
    /**
     * Counts the photos already uploaded. The server's effective count sets it, each successful
     * add raises it, and onRestart reloads it from the presenter list size.
     */
    private int mCount;
    /**
     * This preference key records that the upload tip has been shown once on this install.
     */
    private static final String RECRUIT_EDIT_COMPANY_PHOTO = "recruit_edit_company_photo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_company_photo);
        mPresenter = new CompanyPhotoPresenter();
        // The activity registers as the presenter's view before initData issues request 4, so the
        // result has somewhere to go.
        mPresenter.takeView(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        hideRightButton();
        mVRecycleView = findViewById(R.id.recycle_view);
        mVBottomButton = findViewById(R.id.bottom_button);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Rows built from FunctionPhotoItem (the title and the empty state) span all 3 columns.
        // Photo rows take one cell each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mInfoArrayList.get(position) instanceof FunctionPhotoItem) {
                    return 3;
                }
                return 1;
            }
        });
        mVRecycleView.setLayoutManager(layoutManager);
        mVBottomButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showUploadDialog();
            }
        });
        bindScrollView(mVRecycleView, getString(R.string.recruit_company_photo), SizeUtils.dp2px(36));

        // The flag is written before the dialog opens, so the tip appears automatically only on
        // the first visit. The title row's icon can reopen it later.
        if (!SpUtils.getKeyBoolean(RECRUIT_EDIT_COMPANY_PHOTO, false)) {
            SpUtils.putKeyBoolean(RECRUIT_EDIT_COMPANY_PHOTO, true);
            initTipDialog();
        }
    }

    private void initData() {
        mAdapter = new CompanyPhotoAdapter(this);
        mVRecycleView.setAdapter(mAdapter);
        // The title row goes in before the request is sent, so the grid shows the header while the
        // list loads.
        mInfoArrayList.add(new FunctionPhotoItem().setType(1));
        mPresenter.getCompanyPhoto(4);
        // This gives the side of each square photo cell, a third of the screen minus 32dp. For
        // example, a 1080px screen at density 3 gives (1080 - 96) / 3 = 328px.
        mWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32)) / 3;
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        // The rows are rebuilt only when the presenter reports a change. gotoPreview clears that
        // flag before leaving, so returning unchanged keeps the current rows. Here mCount comes
        // from the presenter's list size rather than from the server count.
        if (mPresenter != null && mPresenter.isChange()) {
            mPresenter.setChange(false);
            if(mPresenter.getPhotoInfoList() != null){
                mCount = mPresenter.getPhotoInfoList().size();
            }else{
                mCount = 0;
            }
            showPhotoList(mPresenter.getPhotoInfoList());
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    private void initTipDialog() {
        // Auto-dismiss is off, so each button dismisses the dialog itself. Back and outside taps
        // also close it.
        new LPTenoCommonDialog.Builder()
                .setContent("1.公司照片不得使用2021广告法中明确指出的违禁词汇；\n2.公司照片不得涉及未经授权的第三方公司名称和产品")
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
                }).show(this);

    }

    private void gotoAddPhoto() {
        // The request asks for at most 9 pictures and never more than the remaining room. With 30
        // allowed and 25 held, that is 5. With 10 held, it is 9. At or over the limit, the value
        // is zero or less.
        mPresenter.addPhoto(5, Math.min(mTotal - mCount, 9));
    }

    private void gotoPreview(int index) {
        // The presenter keeps the selected index and the photo list for the preview screen to
        // read.
        mPresenter.setIndex(index);
        mPresenter.setChange(false);
        IntentUtil.startPhotoPreview(CompanyPhotoActivity.this);
    }

    public void showUploadDialog() {
        // The menu has a single entry, which starts the album upload through gotoAddPhoto.
        SelectPictureMenu menu = new SelectPictureMenu.Builder(this)
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public void click() {
                        gotoAddPhoto();

                    }

                    @Override
                    public String name() {
                        return "从相册上传";
                    }
                }).build();
        menu.show();
    }

    /**
     * The rows are rebuilt from scratch with the title row first. A null or empty list gets the
     * empty-state row instead of photos. The full rebind also refreshes the count text in the
     * title row.
     */
    private void showPhotoList(List<CompanyPhotoInfo> companyPhotoInfoList) {
        if (companyPhotoInfoList != null && companyPhotoInfoList.size() > 0) {
            mInfoArrayList.clear();
            mInfoArrayList.add(new FunctionPhotoItem().setType(1));
            mInfoArrayList.addAll(companyPhotoInfoList);
        } else {
            mInfoArrayList.clear();
            mInfoArrayList.add(new FunctionPhotoItem().setType(1));
            mInfoArrayList.add(new FunctionPhotoItem().setType(9));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void Back(View view) {
        // The title bar's back and the hardware back in dispatchKeyEvent both report to the main
        // page. Each back press does so once, on key-down.
        super.Back(view);
        notifyMainPageUpdate();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            notifyMainPageUpdate();
            return super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * showEditBtn stays 1 unless some row is under review, in which case it becomes 2.
     * FunctionPhotoItem rows never report review, so only photo rows can change it. mCount and
     * mTotal go along with it.
     */
    private void notifyMainPageUpdate() {
        //主管理页，显示公司照片列表数据
        int showEditBtn = 1;
        if (mInfoArrayList != null && mInfoArrayList.size() > 0) {
            for (PhotoInfo photoInfo : mInfoArrayList) {
                if (photoInfo.isUnderReview()) {
                    showEditBtn = 2;
                    break;
                }
            }
            PageHomeModel.instance().updateDisplayGallery(mCount, mTotal, showEditBtn, true);
        } else {
            PageHomeModel.instance().updateDisplayGallery(mCount, mTotal, showEditBtn, true);
        }
    }

    @Override
    public void onSuccess(int requestType, Object requestParam, Object resut) {
        switch (requestType) {
            case 4:
                //获取公司照片列表
                if (resut instanceof CompanyPhotoResult) {
                    CompanyPhotoResult companyPhotoResult = (CompanyPhotoResult) resut;
                    if (companyPhotoResult.data != null) {
                        // The server's effective count and maximum replace the local values before
                        // the rows are redrawn, so the title row shows the new ratio.
                        mCount = companyPhotoResult.data.getEffectCnt();
                        mTotal = companyPhotoResult.data.getMaxCnt();
                        showPhotoList(companyPhotoResult.data.getImgList());
                    } else {
                        showPhotoList(null);
                    }
                }
                break;
            case 5:
                if (resut instanceof CompanyAddPhotoResult) {
                    CompanyAddPhotoResult addPhotoResult = (CompanyAddPhotoResult) resut;
                    // An add that returns no items changes nothing. Otherwise mCount grows by the
                    // number returned (3 held plus 2 added gives 5), and the rows are redrawn from
                    // the presenter's list.
                    if (addPhotoResult.data != null && addPhotoResult.data.getDatas() != null && addPhotoResult.data.getDatas().size() > 0) {
                        int size = addPhotoResult.data.getDatas().size();
                        mCount = mCount + size;
                        showPhotoList(mPresenter.getPhotoInfoList());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataFail(int requestType, Object requestParam, Object resultData) {
        // A failed fetch falls back to the empty-state rows. Failures of the add request (type 5)
        // leave the grid unchanged.
        if(requestType == 4){
            showPhotoList(null);
        }
    }

    @Override
    public void onFail(int requestType, Object requestParam, HttpErrorProxy error) {
        if(requestType == 4){
            showPhotoList(null);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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

    private class CompanyPhotoAdapter extends RecyclerView.Adapter {

        private Context mContext;

        public CompanyPhotoAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is the row's item type. Type 0 is a photo and type 1 is the title, and
            // every other type, including the empty state's 9, gets the bottom holder.
            switch (viewType) {
                case 0:
                    return new CompanyPhotoHolder(LayoutInflater.from(mContext).inflate(R.layout.recruit_item_company_photo, parent, false));
                case 1:
                    return new CompanyPhotoTitleHolder(LayoutInflater.from(mContext).inflate(R.layout.recruit_item_company_title, parent, false));
                default:
                    return new CompanyPhotoBottomHolder(LayoutInflater.from(mContext).inflate(R.layout.recruit_item_company_bottom, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoInfo photoInfo = mInfoArrayList.get(position);
            switch (photoInfo.getItemType()) {
                case 0:
                    if (holder instanceof CompanyPhotoHolder) {
                        CompanyPhotoHolder photoHolder = (CompanyPhotoHolder) holder;
                        // Photos are center-cropped into the square cell, with a placeholder while
                        // loading and a fallback image on error.
                        RequestOptions requestOptions = new RequestOptions()
                                .centerCrop()
                                .error(R.drawable.recruit_image_load_fail_36)
                                .placeholder(R.drawable.recruit_image_load_placeholder_36);
                        Glide.with(mContext)
                                .asBitmap()
                                .load(photoInfo.getImgUrl())
                                .apply(requestOptions)
                                .into(photoHolder.mVPhotoImage);
                        // The listener is replaced on every bind, so the captured position is
                        // always the current one for this holder.
                        photoHolder.mVPhotoImage.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                if (photoInfo != null) {
                                    // the first item is the title row, so shift to the photo index
                                    CompanyPhotoActivity.this.gotoPreview(position - 1);
                                }
                            }
                        });

                    }
                    break;
                case 1:
                    if (holder instanceof CompanyPhotoTitleHolder) {
                        CompanyPhotoTitleHolder photoTitleHolder = (CompanyPhotoTitleHolder) holder;
                        // The count is set on every bind, because the constructor's text reflects
                        // only the values at the time the holder was created.
                        photoTitleHolder.mVPhotoCount.setText(String.format(getString(R.string.recruit_count_ratio), mCount, mTotal));
                    }
                    break;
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
            return mInfoArrayList.get(position).getItemType();
        }
    }

    private class CompanyPhotoBottomHolder extends RecyclerView.ViewHolder {
        private TextView mInfoTv;

        public CompanyPhotoBottomHolder(View itemView) {
            super(itemView);
            mInfoTv = itemView.findViewById(R.id.tv_empty_info);
            // The empty-state text is fixed and set once when the holder is built.
            mInfoTv.setText("暂未添加图片");
        }
    }

    private class CompanyPhotoTitleHolder extends RecyclerView.ViewHolder {

        private TextView mVTitle;
        private TextView mVPhotoCount;
        private TextView mVTitleDes;
        private ImageView mTipIv;

        public CompanyPhotoTitleHolder(View itemView) {
            super(itemView);
            mVTitle = itemView.findViewById(R.id.company_video_title);
            mVPhotoCount = itemView.findViewById(R.id.company_video_count);
            mVTitleDes = itemView.findViewById(R.id.company_video_title_des);
            mVTitle.setText(CompanyPhotoActivity.this.getString(R.string.recruit_company_photo));
            mVTitleDes.setText(CompanyPhotoActivity.this.getString(R.string.recruit_company_photo_des));
            mVPhotoCount.setText(String.format(CompanyPhotoActivity.this.getString(R.string.recruit_count_ratio), mCount, mTotal));
            mTipIv = itemView.findViewById(R.id.iv_dialog_tip);
            mTipIv.setVisibility(View.VISIBLE);
            mTipIv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The tip icon reopens the same dialog that was shown automatically on the
                    // first visit.
                    initTipDialog();
                }
            });
        }
    }

    private class CompanyPhotoHolder extends RecyclerView.ViewHolder {

        private ImageView mVPhotoImage;

        public CompanyPhotoHolder(View itemView) {
            super(itemView);
            mVPhotoImage = itemView.findViewById(R.id.company_photo_image);
            // The item is inflated with the parent, so it already has layout params. Overwriting
            // both sides with mWidth makes every cell a square of the computed size.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = mWidth;
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * These rows are not photos: the title row and the empty-state row. They have no id and no
     * image, and they never report review, so they are skipped by the review check and never open
     * a preview.
     */
    public class FunctionPhotoItem implements PhotoInfo {

        private int mType;

        @Override
        public int getItemType() {
            return mType;
        }

        /**
         * setType returns this, so a row can be created and typed in a single expression.
         */
        public FunctionPhotoItem setType(int type) {
            mType = type;
            return this;
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public String getImgUrl() {
            return null;
        }

        @Override
        public boolean isUnderReview() {
            return false;
        }
    }
}
