/*
 * Collects a report about a user, job or company and sends it through ReportPresenter. initParam
 * builds the request parameter from intent extras, the flow layout offers single-choice reason
 * tags, and the grid holds up to six photos plus an add cell. changeStatus runs after every text
 * change and tag click, and keeps the commit button enabled only when a named tag is chosen and
 * text is present. With photos, submission uploads them first and commits from successCommitImg
 * using the returned paths; without photos it commits directly, and success closes the page. A
 * soft-keyboard listener adds a spacer and scrolls so the form stays reachable.
 */
package com.calrero.apply.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.calrero.apply.R;
import com.calrero.apply.inter.presenter.ReportPresenter;
import com.calrero.apply.inter.view.IReportView;
import com.calrero.apply.model.ReleaseImageItem;
import com.calrero.apply.net.param.ReportV1Param;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.interfaces.OnSoftKeyBoardPopListener;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.SoftKeyboardUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.permission.Permission;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.multiinput.MultiInputView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.bradazo.OnPhotoPickListener;
import com.bradazo.PhotoPicker;
import com.bradazo.PhotoPreview;
import com.bradazo.PickerConfig;
import com.bradazo.event.OnPhotoDeleteListener;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Besides being the screen, it is the presenter's view: showNoNetwork, failCommitImg,
 * successCommitImg and success drive the loading state and the second step of submission.
 */
public class ReportActivity extends BaseActivity implements IReportView, View.OnClickListener, OnSoftKeyBoardPopListener
{

    /**
     * Reason text; every edit re-runs changeStatus, and onClick requires its length to be between
     * 10 and 500 characters.
     */
    private MultiInputView reportContent;

    private CustomButton mCustomButton;
    private GridView mDisplayPhotoGV;
    private GridDisplayAdapter mAdapter;

    /**
     * Request body shared by initParam, getParam and success; its type field picks the success
     * message.
     */
    private ReportV1Param param;
    /**
     * Optional message from the intent that replaces the default success toast when it is
     * non-empty.
     */
    private String toast;
    private ReportPresenter mPresenter;
    /**
     * Reason tags from the intent; addSelectedTagView makes one tag view for each non-null entry.
     */
    private List<NameCodeBean> nameCodeFormList;

    private PickerConfig mConfig = new PickerConfig();

    private PickerConfig mConfigPreview = new PickerConfig();

    private FlowLayout2 flSelectedTag;
    /**
     * Chosen reason; it starts as a new bean rather than null, so changeStatus gets past its null
     * check and decides by the bean's name, and getParam later reads its code.
     */
    private NameCodeBean selectedTag = new NameCodeBean();

    private NestedScrollView scrollviewReport;

    @Override
    protected int onContentLayoutId() {
        return R.layout.apply_activity_report_activity;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        reportContent = (MultiInputView) findViewById(R.id.report_content);
        // Keeps the button state and hint in step with the text after each edit.
        reportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                changeStatus();
            }
        });
        mDisplayPhotoGV = (GridView) findViewById(R.id.gv_display_photo);
        flSelectedTag = (FlowLayout2) findViewById(R.id.flSelectedTag);

        // The adapter's list starts empty, so the grid first shows a single cell, the add cell.
        mAdapter = new GridDisplayAdapter();
        mDisplayPhotoGV.setAdapter(mAdapter);
        mDisplayPhotoGV.setOnItemClickListener(itemClick);
        mAdapter.notifyDataSetChanged();

        mCustomButton = (CustomButton) findViewById(R.id.btn_commit_reason);
        mCustomButton.setOnClickListener(this);
        llCommit = (LinearLayout)findViewById(R.id.ll_commit);
        // The cast only holds while the commit bar's parent is a FrameLayout.
        layoutParams = (android.widget.FrameLayout.LayoutParams) llCommit
                .getLayoutParams();
        viewFirstLine =  findViewById(R.id.view_first_line);
        scrollviewReport =  (NestedScrollView)findViewById(R.id.scrollview_report);
        // Keyboard show and hide events are delivered to onSoftKeyBoardPop.
        SoftKeyboardUtils.registerKeyBoardPopListener(this, this);
    }

    @Override
    protected void initParam() {
        Intent intent = this.getIntent();
        if(intent != null){

            // The "type" extra picks which ReportV1Param constructor runs and which extras are
            // read; missing numeric ids fall back to -1.
            String type = intent.getStringExtra("type");

            if("user".equals(type)){
                String code = intent.getStringExtra("code");
                String reportedUserId = intent.getStringExtra("reportedUserId");
                String reportedUserIdentity = intent.getStringExtra("reportedUserIdentity");
                param = new ReportV1Param(type, code,reportedUserId,reportedUserIdentity);
            }else if("job".equals(type)){
                String code = intent.getStringExtra("code");
                long reportedJobID = intent.getLongExtra("reportedJobID",-1);
                String reportedJobKind = intent.getStringExtra("reportedJobKind");
                param = new ReportV1Param(type, code,reportedJobID,reportedJobKind);
            }else if("comp".equals(type)){
                String code = intent.getStringExtra("code");
                long reportedCompId = intent.getLongExtra("reportedCompId",-1);
                // The company constructor takes no type argument.
                param = new ReportV1Param(code,reportedCompId);
            }else{
                // Any other or missing type gets an empty param and a message, and the page stays
                // open.
                param= new ReportV1Param();
                LPToast.normal("举报数据异常");
            }
            toast = intent.getStringExtra("toast");
            nameCodeFormList = (List<NameCodeBean>) intent.getSerializableExtra("nameCodeList");
        }

    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter = new ReportPresenter(this, this);

        mConfig.setTitleBarColor(getResources().getColor(R.color.title_color));
        mConfig.setImageSelectorRes(R.drawable.phote_picker_selecter);
        mConfigPreview.setTitleBarColor(getResources().getColor(R.color.title_color));

        // Builds the tag views from the list read in initParam.
        addSelectedTagView();
    }

    private void addSelectedTagView() {
        // Clearing first means a repeat call does not duplicate tags.
        flSelectedTag.removeAllViews();
        if (!ListUtils.isEmpty(nameCodeFormList)) {
            for (NameCodeBean labelBean : nameCodeFormList) {
                if(labelBean!=null){
                    TextView tagView = getSelectedTagView(labelBean);
                    flSelectedTag.addView(tagView);
                }
            }
        }
    }

    /**
     * Inflates a tag but returns its inner TextView, which is the view added to the flow layout;
     * onSelectedViewClick casts every child of that layout back to TextView.
     */
    private TextView getSelectedTagView(final NameCodeBean labelBean) {
        View tag = LayoutInflater.from(this).inflate(R.layout.reason_view_item_tag_selected, flSelectedTag, false);
        final TextView tvContent = (TextView) tag.findViewById(R.id.tvContent);
        tvContent.setText(labelBean.getName());
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Exceptions from the analytics hook are swallowed so a tracking failure cannot
                // block the selection.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) { }
                onSelectedViewClick(tvContent,labelBean);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return tvContent;
    }
    /**
     * Single choice: every tag is reset to the normal background and text color, then the clicked
     * one is highlighted, stored as selectedTag and the button re-checked.
     */
    private void onSelectedViewClick(TextView clickTextView, NameCodeBean labelBean) {
        int childCount = flSelectedTag.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView textView = (TextView) flSelectedTag.getChildAt(i);
            textView.setBackgroundResource(R.drawable.bg_tag_normal);
            textView.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
        }
        clickTextView.setBackgroundResource(R.drawable.bg_tag_selected);
        clickTextView.setTextColor(getResources().getColor(R.color.color_neutrals_FFFFFF));
        this.selectedTag = labelBean;
        changeStatus();
    }

    /**
     * Button rule: enabled only when selectedTag is non-null, its name is non-empty and the input
     * has text. The hint is set before the enable checks, so it changes even while the button
     * stays disabled; for example, choosing a named tag with an empty input shows a hint
     * containing that name and leaves the button off.
     */
    private void changeStatus() {
        if (selectedTag == null) {
            mCustomButton.setEnabled(false);
            return;
        }
        if(TextUtils.isEmpty(selectedTag.getName())){
            reportContent.setHint(getString(R.string.apply_report_noitem_hint));
        }else{
            reportContent.setHint(getString(R.string.apply_report_hasitem_hint, selectedTag.getName()));
        }
        if (TextUtils.isEmpty(selectedTag.getName())) {
            mCustomButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(reportContent.getText())) {
            mCustomButton.setEnabled(false);
            return;
        }
        mCustomButton.setEnabled(true);
    }

    @Override
    protected CharSequence onPageTitle()
    {
        return "举报";
    }

    /**
     * Each lifecycle override wraps the super call in instrumentation begin and end calls so the
     * timing covers the base class work.
     */
    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
    @Override
    public boolean canRemoveListener()
    {
        return false;
    }

    @Override
    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) { }
        // Checks run in order, empty, over 500, under 10 characters; each failure shows a message,
        // closes the click trace and returns early. For example, 9 characters gives the
        // minimum-length message, 501 the alert.
        if (v.getId() == R.id.btn_commit_reason)
        {
                if (!Utils.editTextHasContent(reportContent.getEditText()))
                {
                    LPToast.normal("请输入内容");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (500 < reportContent.getEditText().length())  {
                    LPAlert.showToast("输入字数不能超过500，请调整后重试");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (reportContent.getEditText().length() < 10) {
                    LPToast.normal("至少输入10个字");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }


                // Loading ends only in showNoNetwork, failCommitImg or success.
                startLoading("正在提交举报");
                // Without photos the param is committed at once with an empty image list; with
                // photos their local paths are uploaded first and successCommitImg does the
                // commit.
                if(mAdapter==null || ListUtils.isEmpty(mAdapter.getUrlPaths())){
                    mPresenter.commit(getParam(null));
                }else{
                    List<String> urlPathList=new ArrayList<String>();
                    for (ReleaseImageItem urlPath : mAdapter.getUrlPaths()){
                        urlPathList.add(urlPath.getPath());
                    }
                    String[] urlPaths = urlPathList.toArray(new String[urlPathList.size()]);
                    mPresenter.uploadImage(urlPaths);
                }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showNoNetwork() {
        endLoading();
        LPToast.normal("当前网络不可用，请检查网络配置！");

    }

    @Override
    public void failCommitImg() {
        endLoading();
    }

    @Override
    public void success() {
        endLoading();
        // User, job and company reports share one default message, other types use a shorter one;
        // a non-empty "toast" extra replaces either, and the page then closes.
        boolean isUser = param.type.equals("user");
        String normalToast="我们会尽快核查并及时与您反馈，感谢您对示例平台的支持！";
        if(isUser){
            LPToast.normal(TextUtils.isEmpty(toast)?normalToast:toast);
        }else if(param.type.equals("job") || param.type.equals("comp")){
            LPToast.normal(TextUtils.isEmpty(toast)?normalToast:toast);
        }else{
            LPToast.normal(TextUtils.isEmpty(toast)?"举报成功":toast);
        }
        this.finish();


    }

    @Override
    public void successCommitImg(List<String> urlPathList) {
        // Second step of a photo submission: the uploaded paths go into the param before commit.
        mPresenter.commit(getParam(urlPathList));
    }
    /**
     * 提交举报，请求参数
     * @param urlPathList  上传的图片路径
     */
    private ReportV1Param getParam(List<String> urlPathList ){
        // A fresh list each time, so a repeated submit does not keep paths from an earlier
        // attempt; reason and code are read at submit time.
        param.images = new ArrayList<>();
        if(!ListUtils.isEmpty(urlPathList)){
            param.images.addAll(urlPathList);
        }
        param.reportReason = reportContent.getEditText().getText().toString();
        param.code = selectedTag.getCode();
        return param;
    }

    private void getPermission(final int position){
        // The position argument is not used; every call goes through the storage permission
        // request.
        openPhotoPicker();
    }

    private void openPhotoPicker() {
        PermissionManager.requestPermission(this, "手机存储", new OnRequestListenerAdapter<String[]>() {
            @Override
            public void onSuccess(String[]  strings) {

                // The picker opens only after the storage permission is granted.
                PhotoPicker.init()
                        .setConfig(mConfig)
                        .setMaxCount(6 - mAdapter.getListCount())
                        .startPick(getContext(), new OnPhotoPickListener() {
                            @Override
                            public void onPhotoPick(boolean isCameraShot, List<String> result) {

                                if (!ListUtils.isEmpty(result)) {
                                    List<ReleaseImageItem> list = new ArrayList<>();
                                    ReleaseImageItem item;
                                    for (String name : result) {
                                        item = new ReleaseImageItem();
                                        item.setPath(name);
                                        list.add(item);
                                    }
                                    if (mAdapter.getCount() >= 1) {
                                        mAdapter.addList(list);
                                    } else {
                                        mAdapter.setList(list);
                                    }
                                }
                                // Adding photos can push the cell count past three, so the grid
                                // margin is recomputed.
                                resetGridViewLayoutParams();
                            }

                            @Override
                            public void onPhotoCapture(String filepath) {
                                // A camera shot adds exactly one photo.
                                ReleaseImageItem item = new ReleaseImageItem();
                                item.setPath(filepath);
                                mAdapter.addData(item);
                                resetGridViewLayoutParams();
                            }
                        }, BaseUtils.getCameraClickListenerAdapter());
            }
        },Permission.STORAGE);
    }

    /**
     * Holds the attached photos and shows them followed by an add cell while fewer than six are
     * attached.
     */
    public class GridDisplayAdapter extends BaseAdapter
    {
        /**
         * Local paths of the attached photos; item clicks, preview, deletes and upload all read
         * this list.
         */
        private List<ReleaseImageItem> urlPaths = new ArrayList<ReleaseImageItem>();
        private LayoutInflater inflater;
        GridDisplayAdapter()
        {
            inflater = LayoutInflater.from(ReportActivity.this);
        }
        List<ReleaseImageItem> getUrlPaths()
        {
            return urlPaths;
        }
        int getListCount(){
            return urlPaths != null ? urlPaths.size() : 0;
        }
        void addList(List<ReleaseImageItem> list)
        {
            urlPaths.addAll(list);
            notifyDataSetChanged();
        }
        public void addData(ReleaseImageItem item){
            urlPaths.add(item);
            notifyDataSetChanged();
        }
        /**
         * Stores the caller's list itself, so later adds go into that same list.
         */
        public void setList(List<ReleaseImageItem> urlPaths) {
            this.urlPaths = urlPaths;
            notifyDataSetChanged();
        }
        @Override
        public int getCount()
        {
            // Cell count is photos plus one add cell, capped at 6: 0 photos gives 1 cell, 3 give
            // 4, 6 give 6 with no add cell; a null list gives 1.
            return urlPaths != null ? (urlPaths.size() >= 6 ? 6 : (urlPaths.size() + 1)) : 1;
        }
        @Override
        public Object getItem(int position)
        {
            return urlPaths != null ? urlPaths.get(position) : null;
        }
        @Override
        public long getItemId(int position)
        {
            return 0;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            if (convertView == null)
            {
                convertView = inflater.inflate(
                        R.layout.apply_layout_report_item, parent,
                        false);
                holder = new ViewHolder ();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_report_image);
                holder.btn = convertView.findViewById(R.id.btn_close);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions below the photo count are photos with a visible delete button; the
            // position after the last photo is the add cell, whose button is hidden.
            if (urlPaths.size() > position) {
                holder.btn.setVisibility(View.VISIBLE);
                String url = urlPaths.get(position).getPath();
                holder.image.setTag(url);
                // The image is loaded straight from the local file path as a URI.
                holder.image.setImageURI(Uri.parse(url));
            } else  {
                holder.btn.setVisibility(View.GONE);
                holder.image.setTag("path");
                holder.image.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(
                        getResources(), R.drawable.icon_add_v1));
            }
            // Set on every bind so a recycled view captures its current position; the click
            // removes that entry, refreshes the grid and recomputes the margin.
            holder.btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) { }
                    mAdapter.getUrlPaths().remove(position);
                    mAdapter.notifyDataSetChanged();
                    resetGridViewLayoutParams();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the image and delete button so recycled cells skip findViewById.
     */
    public class ViewHolder
    {
        public ImageView image;
        public View btn;
    }

    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
        {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            try {
                AspectExecution.onViewClick(view);
            } catch (Exception e) { }
            // the trailing "add" cell opens the picker, any other cell previews the photos
            if (mAdapter.getListCount() < 6)
            {
                if (position == mAdapter.getListCount())
                {
                    getPermission(position);
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
            }
            // Paths are passed in list order, so the clicked position is also the photo's index in
            // the preview.
            List<String> pathList = new ArrayList<>();
            for (ReleaseImageItem item: mAdapter.getUrlPaths()) {
                pathList.add(item.getPath());
            }
            PhotoPreview.init()
                    .setPreviewOnly(false)
                    .setCurrentPos(position)
                    .setShowDelete(true, new OnPhotoDeleteListener() {
                        @Override
                        public void onPhotoDelete(String path) {
                            if (TextUtils.isEmpty(path)) {
                                return;
                            }
                            // Deletion in the preview is matched back by path: the first non-null
                            // item with an equal path is removed, an empty path changes nothing,
                            // and the grid and margin are refreshed.
                            Iterator<ReleaseImageItem> iterator = mAdapter.getUrlPaths().iterator();
                            ReleaseImageItem item;
                            while (iterator.hasNext()) {
                                item = iterator.next();
                                if (item != null && item.getPath().equals(path)) {
                                    iterator.remove();
                                    break;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            resetGridViewLayoutParams();
                        }
                    })
                    .setPhotoPaths(pathList)
                    .startPreview(ReportActivity.this, null);
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    View.OnClickListener commitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            try {
                AspectExecution.onViewClick(v);
            } catch (Exception e) { }
            NBSActionInstrumentation.onClickEventExit();
        }
    };
    private LinearLayout llCommit;
    android.widget.FrameLayout.LayoutParams layoutParams = null;  
    private View viewFirstLine;
    @Override
    public void onSoftKeyBoardPop(int height) {


        // A positive height means the keyboard is showing: the spacer takes the keyboard's height
        // so the scroll view has room to move the form up. When the keyboard closes the spacer is
        // hidden. Both branches recompute the grid margin.
        if(height>0){

            int statusBarHeight=ScreenUtils.getStatusBarHeight();

            int titleHeight=Utils.dip2px(getActivity(),50f);

            final int reportTitleTop=viewFirstLine.getTop();

            final LinearLayout ll_empty = (LinearLayout)findViewById(R.id.ll_empty);
            android.widget.LinearLayout.LayoutParams layoutParamsEmpty = (android.widget.LinearLayout.LayoutParams) ll_empty
                    .getLayoutParams();
            layoutParamsEmpty.height=height;
            ll_empty.setVisibility(View.VISIBLE);
            ll_empty.setLayoutParams(layoutParamsEmpty);
            // The scroll runs 200 ms later, after the new spacer height has had time to be laid
            // out, and targets the top of viewFirstLine.
            scrollviewReport.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollviewReport.smoothScrollTo(0, reportTitleTop);
                }
            },200);
            resetGridViewLayoutParams();
        }else{
            ((LinearLayout)findViewById(R.id.ll_empty)).setVisibility(View.GONE);
            resetGridViewLayoutParams();
        }
    }
    /**
     * Bottom margin of the grid is 90dp when it has more than three cells, else 18dp: 3 photos
     * give 4 cells and 90dp, 2 photos give 3 cells and 18dp. Called after every photo change and
     * keyboard change.
     */
    private void resetGridViewLayoutParams(){
        android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) mDisplayPhotoGV
                .getLayoutParams();
        if(mAdapter.getCount() >3 ){
            layoutParams.bottomMargin = Utils.dip2px(ReportActivity.this, 90f);
        }else{
            layoutParams.bottomMargin = Utils.dip2px(ReportActivity.this, 18f);
        }
        mDisplayPhotoGV.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup is included in the measured
        // creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is logged, then handled by the base class as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
