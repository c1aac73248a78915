/*
 * Shows a panel that slides in from the bottom, where the user attaches images and an optional
 * note of at most 200 characters, then returns both to the caller through setResult. Callers
 * launch it with startUploadActivity, and initData reads back the same SUPPLY_CONTENT extra and
 * SUPPLY_BUNDLE/PHOTO_URLS bundle. mUrls holds the selected images, and refreshAdapter derives
 * mUris from it (the valid images plus a trailing null add-slot) for the list. Images come from
 * the camera through onActivityResult or a TakePhotoSuccessEvent, and from the album through the
 * presenter. On confirm the presenter uploads them, and onLoadSuccess writes the returned ids back
 * before the result is set.
 */
package com.calrero.recruit.activity.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calrero.permission.Permission;
import com.calrero.recruit.R;
import com.calrero.recruit.event.TakePhotoSuccessEvent;
import com.calrero.recruit.inter.ImagePreviewDeleteListener;
import com.calrero.recruit.net.result.auth.ImageBean;
import com.calrero.recruit.presenter.certification.UploadPhotoEmailPresenter;
import com.calrero.recruit.util.AndroidBug5497Workaround;
import com.calrero.recruit.util.ImagePreviewHelper;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.view.IUploadPhotoEmailView;
import com.calrero.recruit.widget.RoundImageView;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.recruit.widget.multiinput.MultiInputView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.widget.activity.AutoTLogAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view: the presenter reports the upload outcome through onLoadSuccess and
 * onLoadFailure.
 */
public class UploadPhotoEmailActivity extends AutoTLogAppCompatActivity implements IUploadPhotoEmailView {

    public static final String PHOTO_URLS = "photo_urls";
    public static final String SUPPLY_CONTENT = "supply_content";
    /**
     * SUPPLY_BUNDLE wraps PHOTO_URLS in both directions, but SUPPLY_CONTENT is a top-level extra
     * on launch and sits inside the bundle on the returned result, so whoever reads the result
     * must look in the bundle.
     */
    public static final String SUPPLY_BUNDLE = "supply_bundle";
    public static final int UPLOAD_PHOTO_REQ = 274;
    public NBSTraceUnit _nbs_trace;
    private MultiInputView mVSupplyContent;
    private EditText mInputET;
    private LinearLayout mFrontView;
    private String mSupplyMsg;
    /**
     * The adapter's data, rebuilt by refreshAdapter on every change: the entries of mUrls with
     * non-empty paths, then one null placeholder when there are fewer than three, so adapter
     * positions index into this list.
     */
    private List<ImageBean> mUris;
    /**
     * Selected images in order, never null after initData; new photos are appended here and upload
     * ids are written into these same objects.
     */
    private ArrayList<ImageBean> mUrls;
    private UploadPhotoEmailPresenter mPresenter;
    private SupplyMaterialAdapter mAdapter;
    private ImagePreviewDeleteListener mDeleteListener;
    private InputMethodManager mInputManager;
    /**
     * Upper bound on the note length, enforced by the text watcher and again in onLoadSuccess.
     */
    public static final int MAX_INPUT_SIZE = 200;

    /**
     * Puts the image list into a nested Bundle as a Parcelable list and starts this screen for a
     * result under UPLOAD_PHOTO_REQ; urls and supplyContent may be null, and initData handles
     * both.
     */
    public static void startUploadActivity(Activity activity, ArrayList<ImageBean> urls,
                                           String supplyContent) {
        Intent intent = new Intent(activity, UploadPhotoEmailActivity.class);
        intent.putExtra(SUPPLY_CONTENT, supplyContent);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PHOTO_URLS, urls);
        intent.putExtra(SUPPLY_BUNDLE, bundle);
        activity.startActivityForResult(intent, UPLOAD_PHOTO_REQ);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());//NBSInit
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes into mVSupplyContent and
        // refreshAdapter returns early while mAdapter is still null.
        initWindow();
        setContentView(R.layout.recruit_activity_auth_supply_email);
        AndroidBug5497Workaround.assistActivity(this);
        // Registered here and unregistered in onDestroy, so a TakePhotoSuccessEvent reaches
        // onEventAsync only while this activity is alive.
        EventBus.getDefault().register(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();//NBSInit
    }

    private void initWindow() {
        Window window = getWindow();
        // Lays the content out under the status bar; together with the transparent status bar
        // color set below, the content shows through it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 将状态栏颜色设置为透明色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 强制竖屏（8.0 除外）
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initView() {


        LinearLayout rootView = findViewById(R.id.root_view);
        mFrontView = findViewById(R.id.parent);
        ConstraintLayout info = findViewById(R.id.layout_info);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.recruit_anim_bottom_in);
        // Slide-in on the panel; exit plays the matching slide-out on the same view.
        mFrontView.startAnimation(animation);

        TextView cancelButton = findViewById(R.id.cancel_button);
        TextView confirmButton = findViewById(R.id.tv_confirm);
        RecyclerView rvSupply = findViewById(R.id.recycler_view);
        mVSupplyContent = findViewById(R.id.miv_content);
        mInputET = mVSupplyContent.getEditText();
        mAdapter = new SupplyMaterialAdapter(this);
        rvSupply.setAdapter(mAdapter);
        // Horizontal strip of image cells; the adapter caps it at three cells.
        rvSupply.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cancelButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                exit();
            }
        });

        // A tap on the area around the panel closes the screen the same way cancel does; taps
        // inside the panel are taken by mFrontView's own listener and never reach this one.
        rootView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                exit();
            }
        });

        confirmButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                submitMaterial();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mUris. A cell with an image opens the preview at that position,
                // and the null placeholder opens the camera/album menu.
                if (mUris.get(position) != null && !TextUtils.isEmpty(mUris.get(position).getImgPath())) {
                    showPreviewActivity(position);
                } else {
                    showPhotoDialog();
                }
            }
        });

        // 文本输入框监听 超出字数后截断
        mInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Example: pasting 250 characters keeps the first 200 and puts the cursor at
                    // the end. setText fires this watcher again, but the text is then exactly 200
                    // long, so no further truncation happens.
                    if (s.toString().length() > MAX_INPUT_SIZE) {
                        // 截取只剩字数的字符串
                        mInputET.setText(s.toString().substring(0, MAX_INPUT_SIZE));
                        mInputET.setSelection(MAX_INPUT_SIZE);
                    }
                }
            }
        });

        // Having a click listener makes taps on the panel stop here, so they only hide the
        // keyboard instead of falling through to rootView's exit.
        mFrontView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                hideKeyBoard();
            }
        });
        // 屏蔽外层control点击区域
        info.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                hideKeyBoard();
            }
        });
    }

    private void initData() {
        // Fills in the note from the launch extra; nothing is written when it is null or empty.
        mSupplyMsg = getIntent().getStringExtra(SUPPLY_CONTENT);
        if (!TextUtils.isEmpty(mSupplyMsg)) {
            mVSupplyContent.setText(mSupplyMsg);
        }
        Bundle bundle = getIntent().getBundleExtra(SUPPLY_BUNDLE);
        if (bundle != null) {
            mUrls = bundle.getParcelableArrayList(PHOTO_URLS);
        }

        mPresenter = new UploadPhotoEmailPresenter(this);
        // Ensures mUrls is non-null, which submitMaterial, showImage, deleteImage and
        // refreshAdapter all rely on.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        refreshAdapter();
    }

    /**
     * Derives mUris from mUrls and hands it to the adapter. Example: two valid images give [a, b,
     * null], three give [a, b, c] with no add-slot, and none give [null]. Entries with a null or
     * empty path are left out of mUris but stay in mUrls.
     */
    public void refreshAdapter() {
        if (mAdapter == null) return;
        if (ListUtils.isEmpty(mUrls)) {
            mUris = new ArrayList<>();
            mUris.add(null);
        } else {
            mUris = new ArrayList<>();
            for (ImageBean imageBean :
                    mUrls) {
                if (imageBean != null
                        && !TextUtils.isEmpty(imageBean.getImgPath())) {
                    mUris.add(imageBean);
                }
            }
            if (mUris.size() < 3) {
                mUris.add(null);
            }
        }
        // The note can be edited only when at least one image is shown: one image plus the
        // placeholder already makes the size 2, while an empty list is just [null].
        mVSupplyContent.setEnabled(mUris.size() > 1);
        mAdapter.setNewData(mUris);
    }

    private void submitMaterial() {
        mSupplyMsg = mVSupplyContent.getText().toString();
        // A note without any image is refused with a toast, and the screen stays open.
        if (!TextUtils.isEmpty(mSupplyMsg) && ListUtils.isEmpty(mUrls)) {
            LPToast.normal("请上传图片");
            return;
        }
        hideKeyBoard();
        // With no images and no note, the screen returns an empty list and the note at once. With
        // images, it waits for the presenter's upload, which ends in onLoadSuccess or
        // onLoadFailure.
        if (ListUtils.isEmpty(mUrls)) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(PHOTO_URLS, mUrls);
            bundle.putString(SUPPLY_CONTENT, mSupplyMsg);
            Intent intent = new Intent();
            intent.putExtra(SUPPLY_BUNDLE, bundle);
            setResult(Activity.RESULT_OK, intent);
            exit();
        } else {
            mPresenter.uploadAuthenticationImage(this, mUrls);
        }
    }


    private void showPreviewActivity(int position) {
        // The delete listener is created once and reused; a deletion in the preview comes back as
        // a Uri and goes to deleteImage(Uri).
        if (mDeleteListener == null) {
            mDeleteListener = new ImagePreviewDeleteListener() {
                @Override
                public void onDelete(Uri uri) {
                    deleteImage(uri);
                }
            };
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // The preview list is rebuilt from mUrls on every open, so it reflects deletions made
        // since the last one.
        for (int i = 0; i < mUrls.size(); i++) {
            uris.add(Uri.parse(mUrls.get(i).getImgPath()));
        }

        ImagePreviewHelper.builder().setImageUriList(uris)
                .setDefaultCurrent(position)
                .setDeleteListener(mDeleteListener)
                .showDelete(true)
                .showCount(true)
                .start(this);
    }


    /**
     * Removes only the first entry whose path equals the Uri's string form, then refreshes; a null
     * or empty Uri is ignored.
     */
    private void deleteImage(Uri uri) {

        if (uri == null || TextUtils.isEmpty(uri.toString())) return;
        String path = uri.toString();
        for (int i = 0; i < mUrls.size(); i++) {
            if (path.equals(mUrls.get(i).getImgPath())) {
                mUrls.remove(i);
                break;
            }
        }
        refreshAdapter();
    }

    /**
     * Appends a new ImageBean with only its path set; onLoadSuccess fills in its id after upload.
     */
    private void showImage(Uri uri) {
        ImageBean bean = new ImageBean();
        bean.setImgPath(uri.toString());
        mUrls.add(bean);
        refreshAdapter();
    }

    /**
     * Called from a cell's close button; List.remove matches the bean by equals, and mUris holds
     * the same objects taken from mUrls.
     */
    private void deleteImage(ImageBean bean) {
        mUrls.remove(bean);
        refreshAdapter();
    }

    /**
     * Two-entry menu: the camera entry goes straight to the presenter, while the album entry first
     * asks for storage permission.
     */
    public void showPhotoDialog() {
        new SelectPictureMenu.Builder(this)
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public void click() {
                        mPresenter.takePhoto(UploadPhotoEmailActivity.this);
                    }

                    @Override
                    public String name() {
                        return "拍照";
                    }
                })
                .addMenu(new SelectPictureMenu.IMenu() {
                    @Override
                    public void click() {
                        RPermission.quickPermission(UploadPhotoEmailActivity.this, new RPermission.QuickCallBack() {
                            @Override
                            public void onPermissionSuccess() {
                                // 剩余可选张数（mUris 含一个占位项）
                                int maxSize = 4 - mUris.size();
                                mPresenter.openAlbum(UploadPhotoEmailActivity.this, maxSize);
                            }
                        }, Permission.STORAGE);
                    }

                    @Override
                    public String name() {
                        return "从手机相册选择";
                    }

                })
                .build()
                .show();
    }

    @Override
    public void onLoadSuccess(String[] urls) {
        // A null or empty result is ignored, and the screen stays open.
        if (urls == null || urls.length == 0) return;

        // Ids are matched to images by position; if the counts differ, only the first
        // min(urls.length, mUrls.size()) images get an id.
        for (int i = 0, size = Math.min(urls.length, mUrls.size()); i < size; i++) {
            mUrls.get(i).setImgId(urls[i]);
        }

        // mSupplyMsg was read straight from the input in submitMaterial, so it is cut to the limit
        // again here.
        if (!TextUtils.isEmpty(mSupplyMsg)) {
            if (mSupplyMsg.length() > MAX_INPUT_SIZE) {
                mSupplyMsg = mSupplyMsg.substring(0, MAX_INPUT_SIZE);
            }
        }

        // Same result shape as the no-image branch of submitMaterial: the list and the note both
        // go inside SUPPLY_BUNDLE.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PHOTO_URLS, mUrls);
        bundle.putString(SUPPLY_CONTENT, mSupplyMsg);
        Intent intent = new Intent();
        intent.putExtra(SUPPLY_BUNDLE, bundle);
        setResult(Activity.RESULT_OK, intent);
        exit();
    }

    @Override
    public void onLoadFailure(String result) {
        // On failure the screen stays open with its images, so confirm can be tapped again.
        if (!TextUtils.isEmpty(result)) {
            LPToast.normal(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 273: 拍照返回
        if (requestCode == 273
                && resultCode == RESULT_OK
                && mPresenter.getTakeUri() != null) {
            final Uri uri = mPresenter.getTakeUri();
            // showImage changes the adapter, so it is run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImage(uri);
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by the bus after registration in onCreate. An event without a Uri is dropped;
     * otherwise the image is added through runOnUiThread, so the adapter is updated on the main
     * thread whatever thread delivers the event.
     */
    public void onEventAsync(final TakePhotoSuccessEvent event) {
        if (event.photoUri != null) {
            final Uri uri = event.photoUri;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImage(uri);
                }
            });
        }
    }

    /**
     * Creates the InputMethodManager on first use and caches it, and clears focus so the cursor
     * leaves the note field; does nothing before mInputET is set.
     */
    private void hideKeyBoard() {
        if (mInputET != null) {
            if (mInputManager == null) {
                mInputManager = (InputMethodManager) mInputET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            mInputManager.hideSoftInputFromWindow(mInputET.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mInputET.clearFocus();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public Object getDataInfo() {
        // Supplies a map whose only entry is this class's simple name under "key".
        Map<String, String> map = new HashMap<>();
        map.put("key", getClass().getSimpleName());
        return map;
    }

    /**
     * Used by cancel, outside taps, back and both success paths: hides the keyboard, starts the
     * slide-out with fillAfter so the panel keeps its end position instead of snapping back, then
     * finishes.
     */
    public void exit() {
        hideKeyBoard();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.recruit_anim_bottom_out);
        animation.setFillAfter(true);
        mFrontView.startAnimation(animation);
        finish();
    }


    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void finish() {
        super.finish();
        // Swaps the window transition for a fade, which plays alongside the panel's slide-out.
        overridePendingTransition(R.anim.recruit_anim_alpha_in, R.anim.recruit_anim_alpha_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());//NBSInit
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());//NBSInit
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();//NBSInit
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());//NBSInit
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();//NBSInit
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());//NBSInit
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();//NBSInit
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());//NBSInit
        super.onStop();
    }

    /**
     * Renders mUris: a cell with an image path loads it with Glide and shows its close button,
     * while a null or empty-path cell shows the add placeholder.
     */
    public class SupplyMaterialAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
        private final Context mContext;

        public SupplyMaterialAdapter(Context context) {
            super(R.layout.recruit_item_supply_material);
            mContext = context;
        }

        @Override
        public int getItemCount() {
            // Caps the strip at three cells, even if mUrls was launched with more images.
            return Math.min(super.getItemCount(), 3);
        }

        @Override
        protected void convert(BaseViewHolder holder, final ImageBean bean) {
            if (bean != null && !TextUtils.isEmpty(bean.getImgPath())) {
                Uri uri = Uri.parse(bean.getImgPath());
                holder.setGone(R.id.item_default, false);
                holder.setVisible(R.id.layout_close, true);
                RoundImageView imageView = (RoundImageView) holder.getView(R.id.item_image);
                Glide.with(mContext)
                        .asBitmap()
                        .load(uri)
                        .into(imageView);
            } else {
                holder.setVisible(R.id.item_default, true);
                holder.setGone(R.id.layout_close, false);
                holder.setImageResource(R.id.item_image, R.drawable.recruit_item_bg_supply_image);
            }
            // The listener is set on every bind, placeholder included, but the close layout is
            // gone on the placeholder, so it can only be tapped on an image cell, where it removes
            // that bean.
            holder.getView(R.id.layout_close).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    deleteImage(bean);
                }
            });
        }
    }

}
