/*
 * Handles the hand-held business licence step. It uploads a photo privately and passes the
 * returned path to the view, then submits the licence and holding photos and routes to the result
 * the server returns. A camera capture returns its Uri through extract for getTakeUri to read.
 */
package com.calrero.recruit.presenter.certification;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.net.param.auth.HandBusinessLicenseParam;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IBusinessLicenseIdCardView;
import com.calrero.recruit.widget.Loading;

public class HandBusinessLicensePresenter implements Extractable<Uri> {
  private IBusinessLicenseIdCardView mView;
  private Uri mTakeUri;

  public HandBusinessLicensePresenter(IBusinessLicenseIdCardView view) {
    mView = view;
  }

  /**
   * The uploaded path goes to the view as is, with no token exchange, and the overlay is removed
   * before any outcome is reported.
   */
  public void uploadAuthenticationImage(Context context, String path) {
    UploadHelper.uploadPrivate(context, new String[]{path}, new UploadHelper.UploadListener() {
      @Override
      public void uploadSuccess(String[] paths) {
        Loading.getInstance().remove();
        // A null or empty path array clears the overlay but tells the view nothing.
        if (mView != null && paths != null && paths.length > 0) {
          mView.onLoadSuccess(paths[0]);
        }
      }

      @Override
      public void onFail(boolean isNet) {
        Loading.getInstance().remove();
        // Only network failures produce a message.
        if (mView != null && isNet) {
          mView.onLoadFailure("请检查网络！");
        }
      }
    });
  }

  /**
   * 提交手持营业执照
   */
  public void submitHandLicense(final Context context, String businessUrl, String holdUrl, boolean isHand) {
    // isHand is sent as an int: true gives 2 and false gives 1.
    HandBusinessLicenseParam param = new HandBusinessLicenseParam(businessUrl, holdUrl, isHand ? 2 : 1);
    new ENet<CompanyCertifyResult>(context)
        .param(param)
        .clazz(CompanyCertifyResult.class)
        .url("/api/com.calrero.rcert.incumbency.submit-inc-holding-license-cert")
        .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
          @Override
          public void onSuccess(CompanyCertifyResult entity) {
            // A non-empty status is dispatched directly; otherwise the incumbency info is
            // requested again.
            if (entity.data != null && !TextUtils.isEmpty(entity.data.incumbencyCertifyStatus)) {
              RecruitDispatchManager.dispatchIncumbencyResult(context, entity.data);
            } else {
              RecruitDispatchManager.getIncumbencyInfo(context);
            }
          }
        });
  }

  /**
   * 拍照
   */
  public void takePhoto(Activity activity) {
    // This presenter is the Extractable, so the captured Uri comes back through extract.
    IntentUtil.takePhotoByCamera(activity, this);
  }

  /**
   * 选择相册
   */
  public void openAlbum(Activity activity) {
    IntentUtil.pickPhoto(activity, null);
  }

  @Override
  public void extract(Uri uri) {
    this.mTakeUri = uri;
  }

  /**
   * Null until a capture has called extract.
   */
  public Uri getTakeUri() {
    return mTakeUri;
  }
}
