/*
 * Collects user feedback, made of free text, one checked category and up to three photos, and
 * submits it through FeedBackPresenter. The layout and listeners are wired in initViews, then
 * initData creates the presenter and seeds the photo grid from an optional intent path. The grid
 * adapter holds the photo list that camera capture, album picking, preview deletion and activity
 * results all modify. On submit, onClick validates the input and stores the text in a field. If
 * photos exist, it uploads them first, and onUploadImageSuccess then commits that text together
 * with the returned upload results. Without photos, it commits directly.
 */
package com.calrero.recruit.activity;

import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.apply.model.ReleaseImageItem;
import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.presenter.FeedBackPresenter;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IFeedBackView;
import com.calrero.recruit.widget.album.AlbumFactory;
import com.calrero.recruit.widget.album.ICompleteListener;
import com.calrero.recruit.widget.album.Picture;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.multiinput.MultiInputView;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.bradazo.PhotoPreview;
import com.bradazo.PickerConfig;
import com.bradazo.event.OnPhotoDeleteListener;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedBackActivity extends BaseActivity implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener, IFeedBackView {

    /**
     * Values returned by source() when the intent carries no KEY_SOURCE extra or sets one of them
     * explicitly; the default is FROM_FEEDBACK.
     */
    public static final int FROM_FEEDBACK = 1;//公共反馈入口
    public static final int FROM_CUSTOMER_SERVICE = 2;//关于页--客服
    public static final String KEY_SOURCE = "source";
    private MultiInputView et;
    private TextView tvCommit;
    private RadioGroup rgType;

    public NBSTraceUnit _nbs_trace;

    /**
     * Picker configs are only styled in initData here; mConfig sets a title bar color and a
     * selector drawable, mConfigPreview only the color.
     */
    PickerConfig mConfig = new PickerConfig();
    PickerConfig mConfigPreview = new PickerConfig();
    private FeedBackPresenter presenter;
    /**
     * Content Uri handed back by the camera helper, read later in onActivityResult once the
     * capture returns.
     */
    private Uri mPhotoUri;
    /**
     * Text captured at submit time so the asynchronous upload callback can commit the same text
     * even if the field is edited meanwhile.
     */
    private String content;
    private GridView mDisplayPhotoGV;
    private GridDisplayAdapter mAdapter;

    @Override
    public void onCreate(Bundle b) {
        NBSTraceEngine.startTracing(this.getClass().getName());;
        setContentView(R.layout.recruit_activity_feed_back);
        super.onCreate(b);
        initViews();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Button color reflects validity only; the commit listener stays attached either way, and
     * onClick repeats every check itself.
     */
    private void initViews() {
        initWindow();
        StatusBarCompat.setLightStatusBar(this.getWindow(), true);
        et = (MultiInputView) findViewById(R.id.feedback_content);
        et.setHint("您的意见将帮助我们更快成长。");
        et.addTextChangedListener(this);
        rgType = (RadioGroup) findViewById(R.id.rg_type);
        rgType.setOnCheckedChangeListener(this);
        mDisplayPhotoGV = (GridView) findViewById(R.id.gv_display_photo);
        mDisplayPhotoGV.setVisibility(View.VISIBLE);
        mAdapter = new GridDisplayAdapter();
        mDisplayPhotoGV.setAdapter(mAdapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvCommit = (TextView) findViewById(R.id.complete);
        tvCommit.setOnClickListener(this);
        // Sets the initial gray or dark color before any text or selection exists.
        checkCanCommit(hasContent() && hasCheckedType());
    }


    /**
     * Presenter is created lazily, so calling this again keeps the existing instance.
     */
    private void initData() {
        if (presenter == null) {
            presenter = new FeedBackPresenter(this);
        }

        mConfig.setTitleBarColor(getResources().getColor(R.color.title_color));
        mConfig.setImageSelectorRes(R.drawable.phote_picker_selecter);
        mConfigPreview.setTitleBarColor(getResources().getColor(R.color.title_color));
        // When the launching intent carries an image path, the grid starts with that single photo
        // instead of being empty.
        String photoPath = getIntent().getStringExtra("INTENT_\u00b7IMAGE_PATH");
        if (!TextUtils.isEmpty(photoPath)) {
            List<ReleaseImageItem> paths = new ArrayList<>();
            ReleaseImageItem ri = new ReleaseImageItem();
            ri.setPath(photoPath);
            paths.add(ri);
            mAdapter.setList(paths);
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());;
        super.onResume();
        //点击图片
        mDisplayPhotoGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Below three photos the grid shows an extra add tile at index equal to the count,
                // e.g. with 2 photos position 2 opens the picker menu and positions 0 and 1
                // preview.
                if (mAdapter.getListCount() < 3) {
                    if (position == mAdapter.getListCount()) {//添加
                        showSelectDialog();
                    } else {//预览
                        List<String> paths = new ArrayList<>();
                        for (ReleaseImageItem ri : mAdapter.getUrlPaths()) {
                            paths.add(ri.getPath());
                        }
                        PhotoPreview.init().setPreviewOnly(false)
                                .setCurrentPos(position)
                                .setShowDelete(true, new OnPhotoDeleteListener() {
                                    @Override
                                    public void onPhotoDelete(String paths) {
                                        if (!TextUtils.isEmpty(paths)) {
                                            for (Iterator<ReleaseImageItem> it = mAdapter.getUrlPaths().iterator(); it.hasNext(); ) {
                                                ReleaseImageItem ri = it.next();
                                                if (ri != null && ri.getPath().equals(paths)) {
                                                    it.remove();
                                                    break;
                                                }
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }).setPhotoPaths(paths).startPreview(FeedBackActivity.this, null);
                    }
                } else {//显示全部
                    List<String> paths = new ArrayList<>();
                    for (ReleaseImageItem ri : mAdapter.getUrlPaths()) {
                        paths.add(ri.getPath());
                    }
                    PhotoPreview.init().setPreviewOnly(false)
                            .setCurrentPos(position)
                            .setShowDelete(true, new OnPhotoDeleteListener() {
                                @Override
                                public void onPhotoDelete(String paths) {
                                    if (!TextUtils.isEmpty(paths)) {
                                        for (Iterator<ReleaseImageItem> it = mAdapter.getUrlPaths().iterator(); it.hasNext(); ) {
                                            ReleaseImageItem ri = it.next();
                                            if (ri != null && ri.getPath().equals(paths)) {
                                                it.remove();
                                                break;
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }).setPhotoPaths(paths).startPreview(FeedBackActivity.this, null);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 选择照片
     */
    private void showSelectDialog() {
        // Offers two entries: the camera, which needs no storage check here, and the album, which
        // first requests storage permission.
        new SelectPictureMenu.Builder(this)
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public String name() {
                        return "拍照";
                    }

                    @Override
                    public void click() {
                        toCamera();
                    }
                })
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public String name() {
                        return "从手机相册选择";
                    }

                    @Override
                    public void click() {
                        getPhotoPermission();
                    }
                })
                .build()
                .show();
    }

    private void getPhotoPermission() {
        // The album opens only after storage permission is granted; on refusal a dialog explains
        // the denied permissions instead.
        RPermission.with(this).permission(Permission.STORAGE).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> list) {
                addPhoto();
            }

            @Override
            public void onFailed(int requestCode, List<String> list, boolean isAlways) {
                Utils.showAlwaysDeniedPermissionDialog(getActivity(), list);
            }
        }).start();
    }

    private void toCamera() {
        // The Uri is captured through the callback before the camera returns, which is why
        // onActivityResult can read mPhotoUri for the capture result.
        IntentUtil.takePhotoByCamera(this, new Extractable<Uri>() {
            @Override
            public void extract(Uri uri) {
                mPhotoUri = uri;
            }
        });
    }

    /**
     * 选取照片
     */
    private void addPhoto() {
        // 图片至多选择3张
        int maxCount = 3 - mAdapter.getDataSize();
        // Remaining slots are 3 minus the current photos, e.g. 1 photo allows picking 2 more. At 0
        // the picker is not opened and a toast says three is the limit.
        if (maxCount == 0) {
            LPToast.normal("最多选择三张！");
            return;
        }
        AlbumFactory.newInstance()
                .setMaxCount(maxCount)
                .setButtonName(getString(R.string.recruit_save))
                .setICompleteListener(new ICompleteListener() {
                    @Override
                    public void onComplete(List<Picture> photoLists) {
                        // An empty or null selection leaves the grid unchanged.
                        if (!ListUtils.isEmpty(photoLists)) {
                            mDisplayPhotoGV.setVisibility(View.VISIBLE);
                            List<ReleaseImageItem> paths = new ArrayList<>();
                            for (Picture path : photoLists) {
                                ReleaseImageItem ri = new ReleaseImageItem();
                                ri.setPath(path.path);
                                paths.add(ri);
                            }
                            // getCount counts the add tile too, so it is at least 1 whenever the
                            // list is non-null, and picked photos are then appended rather than
                            // replacing the list.
                            if (mAdapter.getCount() >= 1) {
                                mAdapter.addList(paths);
                            } else {
                                mAdapter.setList(paths);
                            }
                        }
                    }
                }).create(this);
    }

    /**
     * Only the text color changes, dark when submittable and light gray otherwise. Clicking is not
     * disabled.
     */
    private void checkCanCommit(boolean canCommit) {
        if (tvCommit != null) {
            tvCommit.setOnClickListener(this);
            if (canCommit) {
                tvCommit.setTextColor(getResources().getColor(com.calrero.td.base.R.color.color_neutrals_333333));
            } else {
                tvCommit.setTextColor(getResources().getColor(com.calrero.td.base.R.color.color_neutrals_CCCCCC));
            }
        }
    }

    /**
     * Scans only RadioButton children and stops at the first checked one; a null group or one
     * without RadioButtons counts as unchecked.
     */
    private boolean hasCheckedType() {
        boolean hasChecked = false;
        if (rgType != null) {
            int childCount = rgType.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (rgType.getChildAt(i) instanceof RadioButton) {
                    RadioButton rb = (RadioButton) rgType.getChildAt(i);
                    if (rb.isChecked()) {
                        hasChecked = true;
                        break;
                    }
                }
            }
        }
        return hasChecked;
    }

    private boolean hasContent() {
        return com.calrero.widget.Utils.TextUtils.editTextHasContent(et.getEditText());
    }

    /**
     * Maps the checked radio id to the numeric category sent with the feedback. The checks run top
     * to bottom and the first match wins, with 5 returned when nothing matches.
     */
    private int getFeedbackType() {
        int feedBackType = 5;
        if (rgType != null) {
            if (R.id.base_rb_function == rgType.getCheckedRadioButtonId()) {
                feedBackType = 9;
            } else if (R.id.base_rb_bug == rgType.getCheckedRadioButtonId()) {
                feedBackType = 10;
            } else if (R.id.base_rb_suggest == rgType.getCheckedRadioButtonId()) {
                feedBackType = 11;
            } else if (R.id.base_rb_safe == rgType.getCheckedRadioButtonId()) {
                feedBackType = 12;
            } else if (R.id.auth_tag == rgType.getCheckedRadioButtonId()) {
                feedBackType = 15;
            } else if (R.id.base_rb_search == rgType.getCheckedRadioButtonId()) {
                feedBackType = 16;
            } else if (R.id.base_rb_other == rgType.getCheckedRadioButtonId()) {
                feedBackType = 5;
            } else if (R.id.base_rb_other == rgType.getCheckedRadioButtonId()) {
                feedBackType = 7;
            }
        }
        return feedBackType;
    }

    /**
     * Second step of the photo path: runs after the presenter finishes uploading, committing the
     * stored text with the upload results and the category read at this moment.
     */
    @Override
    public void onUploadImageSuccess(List<String> result) {
        presenter.commit(content, result, getFeedbackType());

    }

    @Override
    public void onCommitSuccess() {
        LPToast.normal("提交成功，感谢您的反馈，小星继续加油~");
        finish();
        BaseUtils.openActivityAnim(this);
    }

    /**
     * Lets the presenter know which entry point opened the screen.
     */
    @Override
    public int source() {
        return getIntent().getIntExtra(KEY_SOURCE, FROM_FEEDBACK);
    }

    @Override
    public void onClick(View v) {
        // Each early return below calls onClickEventExit itself so every enter call is paired with
        // exactly one exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (R.id.complete == v.getId()) {
            if (et == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Checks run in order: text present, category chosen, then length. Only the length
            // failure shows a toast; the other two return silently.
            if (!hasContent()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!hasCheckedType()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Text longer than 1000 characters is rejected, e.g. 1001 characters triggers the
            // toast and nothing is sent.
            if (1000 < et.getEditText().getText().length()) {
                LPToast.normal("输入字数不能超过1000，请调整后重试");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            content = et.getEditText().getText().toString();
            if (mAdapter != null && !ListUtils.isEmpty(mAdapter.getUrlPaths())) {
                List<String> paths = new ArrayList<>();
                for (ReleaseImageItem ri : mAdapter.getUrlPaths()) {
                    paths.add(ri.getPath());
                }
                // Photo paths are uploaded first, and the commit happens later in
                // onUploadImageSuccess.
                String[] fs = paths.toArray(new String[paths.size()]);
                presenter.uploadImage(fs);
            } else {
                presenter.commit(content, null, getFeedbackType());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public static void startActivity(Context context) {
        startActivity(context, null);
    }

    /**
     * A null bundle simply launches without extras, so source() then falls back to FROM_FEEDBACK.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void callService(View view) {
        Utils.callService(getActivity());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes the commit color after every edit, using both the text and the category checks.
     */
    @Override
    public void afterTextChanged(Editable s) {
        checkCanCommit(hasContent() && hasCheckedType());
    }

    /**
     * Recomputes the commit color from the text state when the selection changes.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        checkCanCommit(hasContent());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 273: camera capture result
        if (requestCode == 273) {
            if (resultCode == RESULT_OK) {
                if (mPhotoUri == null) {
                    return;
                }
                ReleaseImageItem item = new ReleaseImageItem();
                item.setPath(mPhotoUri.toString());
                mAdapter.addData(item);
            }
        } else if (requestCode == 2003) {
            if (resultCode == RESULT_OK) {
                if (null == data) {
                    return;
                }
                List<ReleaseImageItem> ri = (List<ReleaseImageItem>) data.getSerializableExtra("list");
                mAdapter.setList(ri);
            }
        }
    }

    /**
     * Caches the cell's ImageView on the recycled view's tag so getView avoids a lookup on reuse.
     */
    public static class ViewHolder {
        public ImageView image;
    }

    /**
     * Backs the photo grid. It shows every stored photo plus one trailing add tile while fewer
     * than three are stored.
     */
    public class GridDisplayAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        /**
         * setList replaces this reference with the caller's list, so later edits through
         * getUrlPaths act on that same list.
         */
        private List<ReleaseImageItem> urlPaths = new ArrayList<>();

        GridDisplayAdapter() {
            inflater = LayoutInflater.from(FeedBackActivity.this);
        }

        List<ReleaseImageItem> getUrlPaths() {
            return urlPaths;
        }

        int getListCount() {
            return null != urlPaths ? urlPaths.size() : 0;
        }

        void addList(List<ReleaseImageItem> paths) {
            this.urlPaths.addAll(paths);
            notifyDataSetChanged();
        }

        public void addData(ReleaseImageItem data) {
            this.urlPaths.add(data);
            notifyDataSetChanged();
        }

        public void setList(List<ReleaseImageItem> strings) {
            urlPaths = strings;
            notifyDataSetChanged();
        }

        /**
         * Cells are photos plus the add tile, capped at three, e.g. 0 → 1, 2 → 3, 3 → 3. A null
         * list still shows the lone add tile.
         */
        public int getCount() {
            return null != urlPaths ? urlPaths.size() < 3 ? urlPaths.size() + 1 : 3 : 1;
        }

        /**
         * Photo count capped at three, used by addPhoto to compute the remaining slots.
         */
        public int getDataSize() {
            return null != urlPaths ? Math.min(urlPaths.size(), 3) : 0;
        }


        public Object getItem(int i) {
            return null != urlPaths ? urlPaths.get(i) : null;
        }

        public long getItemId(int i) {
            return 0;
        }

        /**
         * Positions below the photo count load that photo with a loading placeholder. The position
         * equal to the count loads an empty string, so only the add-tile placeholder is shown.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.base_item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (urlPaths.size() > position) {
                String photoPath = urlPaths.get(position).getPath();
                Glide.with(getActivity()).load(photoPath).placeholder(R.drawable.load_img).into(holder.image);
            } else if (urlPaths.size() == position) {
                Glide.with(getActivity()).load("").placeholder(R.drawable.alumnus_release_msg).into(holder.image);
            } else {
                Glide.with(getActivity()).load("").placeholder(R.drawable.alumnus_release_msg).into(holder.image);
            }
            return convertView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The remaining overrides only wrap the base lifecycle and key handling with tracing calls
        // around the super call.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());;
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());;
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());;
        super.onStop();
    }
}
