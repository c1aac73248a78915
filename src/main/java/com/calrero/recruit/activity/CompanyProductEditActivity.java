/*
 * Lets the user add a company product or edit an existing one; a product has a logo image and a
 * description of 10 to 200 characters. If the presenter hands over a product when the screen
 * opens, the screen fills in from it; if not, it starts empty with saving disabled. The title
 * button checks the description length and then asks the presenter for a sensitive-word check
 * (request 11). If flagged words come back, a dialog lets the user continue to save; otherwise
 * saving happens at once. Saving adds a product (request 8) or updates one (request 9), and
 * success on either closes the screen.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.calrero.commtool.KeyboardUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.CompanyProductInfo;
import com.calrero.recruit.net.result.DescriptionCheckResult;
import com.calrero.recruit.presenter.CompanyEditProductPresenter;
import com.calrero.recruit.presenter.IProductEditView;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.recruit.widget.dialog.SensitiveWordCheckMenu;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 企业产品编辑/新增
 */
public class CompanyProductEditActivity extends BaseScrollTitleActivity implements IProductEditView<Object, Object, HttpErrorProxy> {

    public NBSTraceUnit _nbs_trace;
    private FrameLayout mVProductLogo; //产品logo区域
    private ImageView mVDeleteIcon; //删除图标
    private ImageView mVIconAdd; //添加logo图标
    private ImageView mVIconLogo; //产品logo
    private TextView mVTitle;
    private TextView mVTitleDes; //产品标题描述
    private EditText mVProductDescribeEdit; //产品描述编辑
    private ConstraintLayout mVProductDescribeLayout; //输入布局
    private ScrollView mVRootScrollview;
    private TextView mVCount;
    /**
     * Created and bound in onCreate before intData runs, because intData reads the product to edit
     * from it.
     */
    private CompanyEditProductPresenter mPresenter;
    /**
     * Null while adding a new product. When editing, its image id is set to null whenever the logo
     * is replaced or deleted, which tells saveProduct whether an image must be uploaded.
     */
    private CompanyProductInfo mProductInfo;
    /**
     * Logo picked from the album and not yet uploaded; null until a pick succeeds and again after
     * the delete icon is clicked.
     */
    private Uri mLogoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_company_product_edit);
        // The view is attached before initView and intData, so the presenter can call back into
        // this screen from then on.
        mPresenter = new CompanyEditProductPresenter();
        mPresenter.takeView(this);
        initView();
        intData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mVTitle = (TextView) findViewById(R.id.title);
        mVTitleDes = (TextView) findViewById(R.id.title_des);
        mVIconAdd = (ImageView) findViewById(R.id.icon_add);
        mVIconLogo = (ImageView) findViewById(R.id.icon_logo);
        mVProductDescribeEdit = (EditText) findViewById(R.id.product_describe_edit);
        mVRootScrollview = findViewById(R.id.root_scrollview);
        mVCount = findViewById(R.id.count);
        bindScrollView(mVRootScrollview, getString(R.string.recruit_product_edit), SizeUtils.dp2px(36.0F));
        mVProductDescribeEdit.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text still goes through checkSaveButton, which also requires a logo;
                // empty text disables the button directly.
                int length = mVProductDescribeEdit.length();
                if (length > 0) {
                    checkSaveButton();
                } else {
                    setButtonEnabled(false);
                }
                // The counter turns the warning color once the limit is passed, e.g. 205
                // characters shows "205/200" in the FF5555 color; 1 to 200 characters use the
                // normal color, and 0 clears the counter.
                if (length > 200) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(String.valueOf(length));
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF5555)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append("/200");
                    mVCount.setText(builder);
                } else if (length > 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(String.valueOf(length));
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.recruit_color_0058FF)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append("/200");
                    mVCount.setText(builder);
                } else {
                    mVCount.setText("");
                }
            }
        });
        mVDeleteIcon = findViewById(R.id.delete_icon);
        mVDeleteIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clearing both the picked Uri and the image id makes checkSaveButton's logo
                // condition false until a new image is picked.
                mLogoUri = null;
                //清空id，方便知道是否修改过
                if (mProductInfo != null) {
                    mProductInfo.setImgId(null);
                }
                setButtonEnabled(false);
                switchProductLogoUi(false);
            }
        });
        mVProductLogo = (FrameLayout) findViewById(R.id.product_logo);
        mVProductLogo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showUploadDialog();
            }
        });

        mVProductDescribeLayout = (ConstraintLayout) findViewById(R.id.product_describe_layout);
        mVProductDescribeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down anywhere in the input area, the container gives up focus and the
                // keyboard opens for the edit field. Returning false lets the event keep
                // propagating.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mVProductDescribeLayout.setFocusable(false);
                    mVProductDescribeLayout.setFocusableInTouchMode(false);
                    KeyboardUtils.showSoftInput(mVProductDescribeEdit);
                }
                return false;
            }
        });
    }

    private void intData() {
        // A non-null result means edit mode; null keeps the add-new flow with the button disabled.
        mProductInfo = (CompanyProductInfo) mPresenter.getModifyProductInfo();
        if (mProductInfo == null) {
            setButtonEnabled(false);
        } else {
            //清除缓存
            mPresenter.clearProductInfoCache();
            //允许保存
            setButtonEnabled(true);
            // setText fires the TextWatcher, so the counter updates and checkSaveButton runs
            // again. This can disable the button that was just enabled if the product has no image
            // id.
            mVProductDescribeEdit.setText(mProductInfo.getDescription());
            //logo
            switchProductLogoUi(true);
            Glide.with(this).asBitmap().load(mProductInfo.getImage()).centerCrop().
                    error(R.drawable.recruit_image_load_fail_36_140).placeholder(R.drawable.recruit_image_load_placeholder_36_140).
                    dontAnimate().into(mVIconLogo);
            //审核描述
            if (mProductInfo.isEffective()) {
                //生效
                mVTitleDes.setText(getString(R.string.recruit_company_product_des));
            } else {
                //失效
                mVTitleDes.setText(String.format(getString(R.string.recruit_cause_of_failure), mProductInfo.getRejectReason()));
            }
        }
    }

    /**
     * Enabled only with a non-empty description plus a logo. The logo is either an existing
     * non-empty image id or a newly picked Uri. Example: edit a product, then delete its logo, and
     * both are null, so the button is disabled.
     */
    private void checkSaveButton() {
        if (mVProductDescribeEdit.getText().length() > 0
                && ((mProductInfo != null && !TextUtils.isEmpty(mProductInfo.getImageId())) || mLogoUri != null)) {
            setButtonEnabled(true);
        } else {
            setButtonEnabled(false);
        }
    }

    @Override
    protected void onTitleButtonClick(View view) {
        // Accepted lengths are 10 through 200 inclusive: 9 shows the too-short toast, 201 the
        // too-long toast, and 200 passes.
        int length = mVProductDescribeEdit.length();
        if (length > 200) {
            LPToast.normal(getString(R.string.recruit_more_than_200));
            return;
        }
        if (length < 10) {
            LPToast.normal(getString(R.string.recruit_less_than_10));
            return;
        }
        descriptionCheck();
    }

    private void descriptionCheck() {
        // Request code 11 routes the result to the case 11 branch of onSuccess.
        mPresenter.descriptionCheck(11, mVProductDescribeEdit.getText().toString());
    }

    /**
     * There are three paths. An existing product that still has its image id is updated without a
     * loader. An existing product whose id was cleared is updated with mLogoUri behind the loader.
     * A new product is added with mLogoUri behind the loader.
     */
    private void saveProduct() {
        if (mProductInfo != null) {
            mProductInfo.setDesc(mVProductDescribeEdit.getText().toString());
            if (!TextUtils.isEmpty(mProductInfo.getImageId())) {
                mPresenter.updateProduct(9, mProductInfo);
            } else {
                Loading.getInstance().loading(this);
                mPresenter.updateProductAndImage(9, mProductInfo, mLogoUri);
            }
        } else {
            Loading.getInstance().loading(this);
            CompanyProductInfo productInfo = new CompanyProductInfo();
            productInfo.setDesc(mVProductDescribeEdit.getText().toString());
            mPresenter.addProduct(8, productInfo, mLogoUri);
        }
    }

    /**
     * 产品logo是否为空
     * mVIconAdd显示时为空
     */
    private boolean isLogoEmpty() {
        // Depends on switchProductLogoUi being the only place that toggles these visibilities.
        return mVIconAdd.getVisibility() == View.VISIBLE;
    }

    /**
     * true shows the logo and the delete icon and hides the add icon. false reverses that and
     * drops the bitmap so no old logo stays in memory.
     */
    private void switchProductLogoUi(boolean isAdd) {
        if (isAdd) {
            mVIconLogo.setVisibility(View.VISIBLE);
            mVDeleteIcon.setVisibility(View.VISIBLE);
            mVIconAdd.setVisibility(View.GONE);
        } else {
            mVIconAdd.setVisibility(View.VISIBLE);
            mVIconLogo.setVisibility(View.GONE);
            mVDeleteIcon.setVisibility(View.GONE);
            mVIconLogo.setImageBitmap(null);
        }
    }

    public void showUploadDialog() {
        // The menu has a single entry, which asks the presenter to pick a photo; the result comes
        // back through onPickPhotoFinish.
        SelectPictureMenu menu = new SelectPictureMenu.Builder(CompanyProductEditActivity.this).addMenu(new SelectPictureMenu.IMenu() {
            @Override
            public void click() {
                mPresenter.pickPhoto();
            }

            @Override
            public String name() {
                return "从相册上传";
            }
        }).build();
        menu.show();
    }

    @Override
    public void onPickPhotoFinish(boolean hasImage, Uri uri) {
        // When the pick brings no image, the current logo and button state stay unchanged.
        if (hasImage) {
            if (isLogoEmpty()) {
                switchProductLogoUi(true);
            } else {
                // Setting the Uri to null first makes the ImageView reload even when the new Uri
                // equals the one already shown.
                mVIconLogo.setImageURI(null);
            }
            mVIconLogo.setImageURI(uri);
            mLogoUri = uri;
            //清空id，方便知道是否修改过
            if (mProductInfo != null) {
                // A replaced logo must be uploaded, so the old id is dropped and saveProduct takes
                // the updateProductAndImage path.
                mProductInfo.setImgId(null);
            }
            checkSaveButton();
        }
    }

    public void showSensitiveWordDialog(DescriptionCheckResult result) {
        // The flagged words are highlighted in the FF6644 color. Continue runs saveProduct; cancel
        // does nothing, so the form stays as it is for editing.
        new SensitiveWordCheckMenu()
                .setRemindWord(result.data.remindWord)
                .setSensitiveWordList(SensitiveWordCheckMenu.markSensitiveWord(result.data.sensitiveWordList, getResources().getColor(R.color.color_FF6644)))
                .show(this, new SensitiveWordCheckMenu.SensitiveWordCheckListener() {
                    @Override
                    public void continueSave() {
                        saveProduct();
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    @Override
    public void onSuccess(int reqCode, Object param, Object tData) {
        // A successful add or update closes the screen. A successful check either warns or saves.
        switch (reqCode) {
            case 8:
            case 9:
                finish();
                break;
            case 11:
                if (tData instanceof DescriptionCheckResult) {
                    DescriptionCheckResult result = (DescriptionCheckResult) tData;
                    if (result.data != null) {
                        // If the check result has null data, neither the dialog nor a save
                        // happens, and the user has to press the title button again.
                        if (result.data.sensitiveWordList != null && result.data.sensitiveWordList.size() > 0) {
                            showSensitiveWordDialog(result);
                        } else {
                            saveProduct();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDataFail(int reqCode, Object param, Object tData) {
        // The loader is removed only where saveProduct showed it: always for request 8, and for
        // request 9 only when the image id is empty. mProductInfo is non-null here because request
        // 9 is only sent from the branch where it is set.
        switch (reqCode) {
            case 8:
                Loading.getInstance().remove();
                break;
            case 9:
                if (TextUtils.isEmpty(mProductInfo.getImageId())) {
                    Loading.getInstance().remove();
                }
                break;
        }
    }

    @Override
    public void onFail(int reqCode, Object param, HttpErrorProxy httpErrorProxy) {
        // Same loader handling as onDataFail. A failed description check (request 11) needs no
        // cleanup because no loader was shown for it.
        switch (reqCode) {
            case 8:
                Loading.getInstance().remove();
                break;
            case 9:
                if (TextUtils.isEmpty(mProductInfo.getImageId())) {
                    Loading.getInstance().remove();
                }
                break;
        }
    }

    @Override
    public Context getContext() {
        // Supplies this activity as the context the presenter works with.
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Lets the instrumentation record the key press, then delegates to the normal handling.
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
        // The instrumentation is told about the start before super.onStart runs; in onStop it is
        // likewise told about the stop before super.onStop.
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
