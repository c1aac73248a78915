/*
 * Lets an employer choose, crop and upload a square company-home image, then save it. initData
 * seeds the screen from the SQUARE_IMAGE extra and registers that value with the presenter.
 * Picking a photo goes through the presenter, which calls back showCutPicture. The cropped file's
 * path is then handed to presenter.uploadImage, and the presenter drives showSquare and canSave
 * through the view interface. closeActivity posts the chosen URL to the company-logo endpoint,
 * updates PageHomeModel and finishes. State is split between the two sides: the presenter keeps
 * the image URLs, and the activity owns the views.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.PageHomeModel;
import com.calrero.recruit.fragment.CropImageFragment;
import com.calrero.recruit.net.param.SaveCompanyLogoParam;
import com.calrero.recruit.presenter.UploadPicturesCompanyHomePresenter;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IUploadPicturesCompanyHomeView;
import com.calrero.recruit.widget.dialog.SelectPictureMenu;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class UploadPicturesCompanyHomeActivity extends BaseActivityV2 implements View.OnClickListener, IUploadPicturesCompanyHomeView {
  /**
   * Intent extra key for an already stored image. When it is non-empty, the screen opens with that
   * image shown and save enabled.
   */
  public static final String SQUARE_IMAGE = "SQUARE_IMAGE";

  // Trace unit used by the performance monitoring agent.
  public NBSTraceUnit _nbs_trace;

  /**
   * Placeholder view, hidden once any image is displayed in mVIvSquareShow.
   */
  private ImageView mVIvSquare;
  private ImageView mVIvSquareShow;
  private Button mVSave;

  /**
   * Created in initData with this activity as its view. Every pick, crop and upload step is routed
   * through it.
   */
  private UploadPicturesCompanyHomePresenter mPresenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.recruit_activity_upload_pictures_company_home_layout);

    // initView must run before initData, because initData reads mVSave and the image views it
    // binds.
    initView();
    initData();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  private void initView() {
    findViewById(R.id.back).setOnClickListener(this);
    mVSave = findViewById(R.id.save);
    mVSave.setOnClickListener(this);

    findViewById(R.id.add_square).setOnClickListener(this);
    mVIvSquare = findViewById(R.id.iv_square);
    mVIvSquareShow = findViewById(R.id.iv_square_show);
  }

  private void initData() {
    mPresenter = new UploadPicturesCompanyHomePresenter(UploadPicturesCompanyHomeActivity.this, this);

    // The raw value goes to the presenter, while the display call gets the version passed through
    // Utils.createImageUrl.
    String squareImage = getIntent().getStringExtra(SQUARE_IMAGE);
    if (!TextUtils.isEmpty(squareImage)) {
      showSquare(Utils.createImageUrl(squareImage));
      mPresenter.addUrl(squareImage);
      mVSave.setEnabled(true);
    } else {
      // A missing or empty extra keeps save disabled until the presenter calls canSave(true).
      mVSave.setEnabled(false);
    }
  }

  @Override public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    try {
      // Analytics hook, isolated so that an exception from it cannot stop the click routing below.
      AspectExecution.onViewClick(v);
    } catch (Exception e) {
      // analytics failures must not break the click
    }
    int id = v.getId();
    if (id == R.id.back) {
      finish();
    } else if (id == R.id.save) {
      // Saving is delegated entirely to the presenter; this class does not check the image itself.
      mPresenter.saveMessage();
    } else if (id == R.id.add_square) {
      showDilaog();
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  private void showDilaog() {
    // A drawable id shown as the top image of the menu, with a 24f margin set below.
    int dialogLayoutId = R.drawable.recruit_dialog_company_square;
    new SelectPictureMenu.Builder(UploadPicturesCompanyHomeActivity.this)
        .addMenu(new SelectPictureMenu.IMenu() {
          @Override public String name() {
            // Label of the only menu entry, which uploads from the photo album.
            return "从相册上传";
          }

          @Override public void click() {
            // The presenter handles the pick and reports back through showCutPicture.
            mPresenter.pickPhotoAndUpload();
          }
        })
        .setMenuTopImage(dialogLayoutId)
        .setMenuTopImageMargin(24f)
        .build().show();
  }

  /**
   * Opens a crop fragment in a dialog activity with the aspect given by scaX and scaY. The path of
   * the cropped file is sent straight to presenter.uploadImage.
   */
  @Override public void showCutPicture(Uri data, final int scaX, final int scaY) {
    CropImageFragment cropImageFragment = new CropImageFragment();
    cropImageFragment.setUri(data);
    cropImageFragment.setScalX(scaX);
    cropImageFragment.setScalY(scaY);
    cropImageFragment.setListener(new CropImageFragment.CropListener() {
      @Override public void cropComplete(String path) {
        mPresenter.uploadImage(path);
      }
    });
      BaseDialogActivity.showDialog(cropImageFragment, UploadPicturesCompanyHomeActivity.this);
  }

  @Override public void canSave(boolean canSave) {
    mVSave.setEnabled(canSave);
  }

  @Override public void showSquare(String url) {
    // Visibility changes only when needed. After the first call the placeholder stays hidden and
    // the preview stays shown.
    if (mVIvSquareShow.getVisibility() == View.GONE) {
      mVIvSquareShow.setVisibility(View.VISIBLE);
    }

    if (mVIvSquare.getVisibility() == View.VISIBLE) {
      mVIvSquare.setVisibility(View.GONE);
    }
    // Loads as a bitmap, and the presenter's listener is built for this exact URL so it can react
    // to that load's outcome.
    Glide
        .with(UploadPicturesCompanyHomeActivity.this)
        .asBitmap()
        .load(url)
        .listener(mPresenter.getRequestListener(url))
        .into(mVIvSquareShow);
  }

  @Override public void showAlwaysDeniedPermissionDialog(List<String> deniedPermissionNames) {
    Utils.showAlwaysDeniedPermissionDialog(UploadPicturesCompanyHomeActivity.this, deniedPermissionNames);
  }

  @Override public void tipInputSdcard() {
    LPToast.normal(getResources().getString(R.string.recruit_tip_input_sdcard));
  }

  @Override public void showHttpError() {
    LPToast.normal(getResources().getString(R.string.recruit_label_connection_problem));
  }

  /**
   * Despite its name, this first sends the URL to the save-comp-logo endpoint. Only onSuccess is
   * overridden here, so the cached logos are updated and the screen finishes only after a
   * successful response.
   */
  @Override public void closeActivity(final String url) {
    new ENet<BaseResult>(UploadPicturesCompanyHomeActivity.this)
        .param(new SaveCompanyLogoParam(url))
        .url("/api/com.calrero.comp.bapp.save-comp-logo")
        .doRequest(new INet.RequestCallBack<BaseResult>() {
          @Override public void onSuccess(BaseResult data) {
            // Arguments 3 and true are passed as they stand to the shared PageHomeModel singleton.
            PageHomeModel.instance().updateBasicEmployerLogos(url, 3, true);
            finish();
          }
        });
  }

  /**
   * Gives the presenter the activity instance it needs for dialogs, permissions and results.
   */
  @Override public Activity getActivityView() {
    return UploadPicturesCompanyHomeActivity.this;
  }

  /**
   * The lifecycle overrides below bracket the super call with agent begin/end hooks, so the
   * measured span covers the framework work.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
