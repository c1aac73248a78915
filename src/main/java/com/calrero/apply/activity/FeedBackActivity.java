/*
 * Runs the feedback form: the user types text, picks one category chip in a flow layout and may
 * attach up to three images shown in a grid. Text edits and chip taps both re-evaluate
 * hasContent() && hasCheckedType() to enable or disable the commit button. On commit, text over
 * 1000 characters is rejected. With no images the presenter commits at once; otherwise the images
 * are uploaded first and onUploadImageSuccess commits with the returned list, using the text saved
 * in content in between. The adapter's urlPaths list is the one image store shared by the grid,
 * the picker callbacks, preview deletion and onActivityResult.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.R;
import com.calrero.apply.inter.presenter.FeedBackPresenter;
import com.calrero.apply.inter.view.IFeedBackView;
import com.calrero.apply.model.ReleaseImageItem;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.commtool.SizeUtils;
import com.calrero.permission.Permission;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.multiinput.MultiInputView;
import com.calrero.widget.titlebar.TDTitleBar;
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
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements TextWatcher, View.OnClickListener, IFeedBackView {
    private GridView mDisplayPhotoGV;

    private CustomButton mCommit;
    private TextView imgNum;
    private Context context;
    private GridDisplayAdapter mAdapter;
    private FeedBackPresenter presenter;

    /**
     * Picker settings for choosing new images; its title bar colour and selector drawable are
     * filled in by initData before any pick can start.
     */
    PickerConfig mConfig = new PickerConfig();

    PickerConfig mConfigPreview = new PickerConfig();

    private MultiInputView et;
    private TextView tvNote;

    private FlowLayout2 flowLayout;
    private TDTitleBar tdTitleBar;
    /**
     * Category code to preselect, read from the launching intent with a default of 9; the chip
     * codes built in initChoiceItem are 1, 3, 5, 7 and 11, so the default matches no chip and
     * nothing starts selected.
     */
    private int selectCode;
    /**
     * Text captured when commit is tapped and held until the image upload reports back, when
     * onUploadImageSuccess passes it to the presenter.
     */
    private String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        // initViews must run before initData, because initData hands any intent image to mAdapter
        // and sets the note on tvNote, both created in initViews.
        initViews();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        context = this;
        et = (MultiInputView) findViewById(R.id.feedback_content);
        tvNote = (TextView) findViewById(R.id.tvNote);
        EditText editText = et.getEditText();
        float textSize = 16.0f;
        editText.setTextSize(textSize);
        et.setHint("您的意见将帮助我们更快成长。");
        et.addTextChangedListener(this);
        flowLayout = (FlowLayout2) findViewById(R.id.flowLayout);

        // Must come after the flowLayout lookup, since it fills that layout, and it reads
        // selectCode from the intent to preselect a chip.
        initChoiceItem();

        imgNum = (TextView) findViewById(R.id.img_num);
        mDisplayPhotoGV = (GridView) findViewById(R.id.gv_display_photo);
        mCommit = (CustomButton) findViewById(R.id.commit);
        tdTitleBar = (TDTitleBar) findViewById(R.id.base_title_bar);
        tdTitleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Analytics exceptions are swallowed so the back tap still finishes the screen.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mDisplayPhotoGV.setVisibility(View.VISIBLE);
        mAdapter = new GridDisplayAdapter();
        mDisplayPhotoGV.setAdapter(mAdapter);
    }

    private void initData() {
        if (presenter == null) {
            presenter = new FeedBackPresenter(this);
        }
        initNoteText();
        mConfig.setTitleBarColor(getResources().getColor(R.color.title_color));
        mConfig.setImageSelectorRes(R.drawable.phote_picker_selecter);
        mConfigPreview.setTitleBarColor(getResources().getColor(R.color.title_color));

        // An optional image path from the launching intent becomes the single attached image; a
        // missing or empty extra leaves the grid with only the add tile.
        String image = getIntent().getStringExtra("INTENT_·IMAGE_PATH");
        if (!TextUtils.isEmpty(image)) {
            List<ReleaseImageItem> itemList = new ArrayList<>();
            ReleaseImageItem item = new ReleaseImageItem();
            item.setPath(image);
            itemList.add(item);
            mAdapter.setList(itemList);

        }
    }

    private void initChoiceItem() {
        selectCode = getIntent().getIntExtra("selectCode", 9);
        List<NameCodeBean> list = new ArrayList<>();

        list.add(new NameCodeBean("功能", "1"));
        list.add(new NameCodeBean("bug", "3"));
        list.add(new NameCodeBean("建议", "5"));
        list.add(new NameCodeBean("其他", "7"));
        list.add(new NameCodeBean("个人信息安全投诉 / 举报", "11"));

        // Clears any earlier chips and hides the layout; it becomes visible again only if at least
        // one chip is added below.
        flowLayout.removeAllViews();
        flowLayout.setVisibility(View.GONE);

        flowLayout.setHorizontalSpacing(SizeUtils.dp2px(14));
        flowLayout.setVerticalSpacing(SizeUtils.dp2px(14));

        for (NameCodeBean info : list) {
            if (info != null) {
                View view = getTextView(info);
                flowLayout.addView(view);
            }
        }

        if (flowLayout.getChildCount() > 0) {
            flowLayout.setVisibility(View.VISIBLE);
        }
    }

    private View getTextView(NameCodeBean info) {
        // Inflated against flowLayout so it gets that parent's layout params, but not attached;
        // the caller adds it.
        final View view = LayoutInflater.from(this).inflate(R.layout.apply_item_report_text, flowLayout, false);
        TextView tView = (TextView) view.findViewById(R.id.tvContent);
        tView.setText(info.getName());
        // tag key under which the item's NameCodeBean is stored
        view.setTag(184549376, info);
        // Preselects the chip whose code equals selectCode as a string, e.g. selectCode 5 selects
        // the chip built with code "5".
        view.setSelected(BaseUtils.equals(selectCode + "", info.getCode()));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Single-choice behaviour: every chip, this one included, is cleared first, so the
                // toggle below always sets this chip selected; tapping an already selected chip
                // keeps it selected instead of clearing it.
                int childCount = flowLayout.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        View view = flowLayout.getChildAt(i);
                        view.setSelected(false);
                    }
                }
                view.setSelected(!view.isSelected());
                // The category may have just changed, so the commit button state is recomputed.
                checkCanCommit(hasContent() && hasCheckedType());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return view;
    }

    private void initNoteText() {
        String phone = "400-0000-000";
        String text = "请拨打" + phone + "或者通过职位介绍页面右上方举报按钮进行职位举报相关问题。";
        // Only the phone-number substring of the note is made clickable, and tapping it dials that
        // number; the LinkMovementMethod set below is what lets the span receive taps.
        SpannableString spannableString = SpannableStringUtils.getHighLightText(text, phone, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                try {
                    AspectExecution.onViewClick(widget);
                } catch (Exception e) {}
                BaseUtils.dialNumber(FeedBackActivity.this, phone);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvNote.setMovementMethod(LinkMovementMethod.getInstance());
        tvNote.setText(spannableString);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Refreshes the image count and commit state on every resume, e.g. after returning from
        // the picker or the preview screen.
        setImgNum();
        boolean canCommit = hasContent() && hasCheckedType();
        checkCanCommit(canCommit);
        // The item listener is installed again on each resume, replacing the previous one.
        mDisplayPhotoGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // The add tile exists only while fewer than three images are attached and sits at
                // index getListCount(); e.g. with 2 images, position 2 opens the picker and
                // positions 0 and 1 open the preview, while with 3 images every position previews.
                if (mAdapter.getListCount() < 3 && position == mAdapter.getListCount()) {
                    getPermission(position);
                } else {
                    // The preview receives plain paths in adapter order, so the tapped position
                    // points at the same image there.
                    List<String> list = new ArrayList<>();
                    List<ReleaseImageItem> listPaths = mAdapter.getUrlPaths();
                    for (ReleaseImageItem item : listPaths) {
                        list.add(item.getPath());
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
                                    //删除选中的图片
                                    for (Iterator<ReleaseImageItem> iterator = mAdapter.getUrlPaths().iterator(); iterator.hasNext(); ) {
                                        ReleaseImageItem i = iterator.next();
                                        if (null != i) {
                                            if (i.getPath().equals(path)) {
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    }
                                    // Redraws the grid; the count label is refreshed by setImgNum
                                    // on the next onResume.
                                    mAdapter.notifyDataSetChanged();
                                }
                            })
                            .setPhotoPaths(list)
                            .startPreview(FeedBackActivity.this,null);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void setImgNum() {
        // Counts attached images only, so the add tile is not included in the label.
        int count = mAdapter.getListCount();
        imgNum.setText(getString(R.string.feedback_img_num, count + ""));
    }

    private void getPermission(final int selectedPosition) {
        openPhotoPicker();
    }

    private void openPhotoPicker() {
        // The picker opens only from onSuccess, i.e. after storage permission is granted.
        PermissionManager.requestPermission(this, "手机存储",
                new OnRequestListenerAdapter<String[]>() {
                    @Override
                    public void onSuccess(String[] response) {
                        //有权限
                        PhotoPicker.init()
                                .setConfig(mConfig)
                                .setMaxCount(3 - mAdapter.getListCount())//最大可显示图片数
                                .startPick(context,
                                        new OnPhotoPickListener() {
                                            @Override
                                            public void onPhotoPick(boolean isCameraPick, List<String> list) {
                                                if (list != null && !ListUtils.isEmpty(list)) {
                                                    mDisplayPhotoGV.setVisibility(View.VISIBLE);
                                                    List<ReleaseImageItem> listPaths = new ArrayList<>();
                                                    ReleaseImageItem item;
                                                    for (String l : list) {
                                                        item = new ReleaseImageItem();
                                                        item.setPath(l);
                                                        listPaths.add(item);
                                                    }
                                                    // getCount includes the add tile, so with a non-null
                                                    // list it is at least 1 and the picked items are
                                                    // appended to the existing ones.
                                                    if (mAdapter.getCount() >= 1) {
                                                        mAdapter.addList(listPaths);
                                                    } else {
                                                        mAdapter.setList(listPaths);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onPhotoCapture(String absoluteFilePath) {
                                                // A camera capture arrives as one absolute path and
                                                // is appended as a single item; addData refreshes
                                                // the grid.
                                                ReleaseImageItem item = new ReleaseImageItem();
                                                item.setPath(absoluteFilePath);
                                                mAdapter.addData(item);
                                            }
                                        }, BaseUtils.getCameraClickListenerAdapter());
                    }
                }, Permission.STORAGE);

    }

    private void checkCanCommit(boolean canCommit) {
        if (mCommit == null) {
            return;
        }
        // Setting the listener on every check repeats the same registration; setEnabled decides
        // whether taps reach onClick.
        mCommit.setOnClickListener(this);
        mCommit.setEnabled(canCommit);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recomputed after every edit, so clearing the text disables the commit button again.
        boolean canCommit = hasContent() && hasCheckedType();
        checkCanCommit(canCommit);
    }

    /**
     * 判断是否点击了反馈类别
     */
    private boolean hasCheckedType() {
        // True once any chip is selected; chip codes are distinct and taps clear the others, so at
        // most one chip is selected at a time.
        if (flowLayout != null) {
            int childCount = flowLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = flowLayout.getChildAt(i);
                if (view.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasContent() {
        return com.calrero.widget.Utils.TextUtils.editTextHasContent(et.getEditText());
    }

    private int getFeedbackType() {
        if (flowLayout != null) {
            int childCount = flowLayout.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View view = flowLayout.getChildAt(i);
                    if (view.isSelected()) {
                        // The selected chip's stored code is parsed as an int, e.g. the chip built
                        // with "11" yields 11.
                        Object tag = view.getTag(184549376);
                        if (tag instanceof NameCodeBean) {
                            return Integer.parseInt(((NameCodeBean) tag).getCode());
                        }
                    }
                }
            }
        }

        // Fallback of 7, the code given to the last general chip, used when no selected chip
        // carries a NameCodeBean tag.
        return 7;
    }

    @Override
    public void onUploadImageSuccess(List<String> list) {
        // Second step of a commit with images: the list returned from the upload is sent with the
        // text saved in content and the category read at this moment.
        presenter.commit(content, list, getFeedbackType());
    }

    @Override
    public void onCommitSuccess() {
        // The form is finished before the success screen opens, so going back from that screen
        // does not return to the form.
        finish();
        startActivity(new Intent(this, FeedbackSuccessActivity.class));
        com.calrero.td.base.utils.BaseUtils.openActivityAnim(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        if (R.id.commit == v.getId()) {
            // Each early return calls onClickEventExit itself so every enter call stays paired
            // with an exit call.
            if (et == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!hasContent()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!hasCheckedType()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Length is checked only at commit time: e.g. 1001 characters shows a toast and sends
            // nothing, while exactly 1000 passes.
            if (1000 < et.getEditText().getText().length()) {
                LPToast.normal("输入字数不能超过1000，请调整后重试");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Stored in the field because, when images are attached, the commit happens later in
            // onUploadImageSuccess.
            content = et.getEditText().getText().toString();


            if (mAdapter == null || ListUtils.isEmpty(mAdapter.getUrlPaths())) {//没有图片
                presenter.commit(content, null, getFeedbackType());
            } else {//有图片先上传图片
                List<String> list = new ArrayList<>();
                for (ReleaseImageItem l : mAdapter.getUrlPaths()) {
                    list.add(l.getPath());
                }
                // With images only the upload starts here; the commit follows once the presenter
                // calls onUploadImageSuccess.
                String[] paths = list.toArray(new String[list.size()]);
                presenter.uploadImage(paths);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Grid adapter with one cell per image plus a trailing add tile while fewer than three images
     * exist, e.g. 0 images give 1 cell, 2 give 3 cells, 3 give 3 cells.
     */
    public class GridDisplayAdapter extends BaseAdapter {
        /**
         * Single image store: getUrlPaths hands out this same list, the preview delete callback
         * removes from it, and setList replaces it with the caller's list.
         */
        private List<ReleaseImageItem> urlPaths = new ArrayList<>();
        private LayoutInflater inflater;


        GridDisplayAdapter() {
            inflater = LayoutInflater.from(FeedBackActivity.this);
        }

        List<ReleaseImageItem> getUrlPaths() {
            return urlPaths;
        }

        int getListCount() {
            if (null != urlPaths) {
                return urlPaths.size();
            }
            return 0;
        }

        void addList(List<ReleaseImageItem> list) {
            urlPaths.addAll(list);
            notifyDataSetChanged();
        }

        public void addData(ReleaseImageItem item) {
            urlPaths.add(item);
            notifyDataSetChanged();
        }

        public void setList(List<ReleaseImageItem> list) {
            urlPaths = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (null != urlPaths) {
                if (urlPaths.size() >= 3) {
                    return 3;
                }
                return urlPaths.size() + 1;
            }
            return 1;
        }

        @Override
        public Object getItem(int i) {
            if (null != urlPaths) {
                return urlPaths.get(i);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0L;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_published_grida,
                        viewGroup, false);
                holder = new ViewHolder();
                holder.image = (ImageView) view
                        .findViewById(R.id.item_grida_image);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_feedback_adapter));

            // Image cells load their path as a Uri and keep it as the view tag; the cell at index
            // size is the add tile, and the final branch draws the same add icon for any later
            // index.
            if (urlPaths.size() > i) {
                String path = urlPaths.get(i).getPath();
                holder.image.setTag(path);
                Uri loadUrl = Uri.parse(path);
                holder.image.setImageURI(loadUrl);
            } else if (urlPaths.size() == i) {
                holder.image.setTag("path");
                holder.image.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.add_feed_back));
            } else {
                holder.image.setTag("path");
                holder.image.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.add_feed_back));
            }
            return view;
        }
    }

    public class ViewHolder {
        public ImageView image;
    }

    /**
     * Opens the form with no extras, so no image is preset and selectCode falls back to 9.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
        IntentUtils.openActivityAnim(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With request code 2003 and an OK result, the whole image list is replaced by the
        // serialized "list" extra; a null intent leaves the list unchanged.
        if (requestCode == 2003 && resultCode == RESULT_OK){
            if (data==null){
                return;
            }
            List<ReleaseImageItem> listPaths ;
            listPaths = (List<ReleaseImageItem> ) data.getSerializableExtra("list");
            mAdapter.setList(listPaths);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


}
