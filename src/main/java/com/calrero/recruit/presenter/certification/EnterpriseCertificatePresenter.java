/*
 * Drives the enterprise certification screen: it uploads certificate photos and swaps their paths
 * for tokens, reads a company name from a licence photo by OCR, saves an authorisation template to
 * the gallery, and submits the certification. Company, area, scale, address and two 0/1 flags are
 * held in fields set by the constructor and setters, and submitCertificate sends whatever they
 * hold when it is called. Results return to the view through callbacks, and failure paths remove
 * the shared Loading overlay or report an error. A camera capture hands its Uri back through
 * extract, and getTakeUri then returns it.
 */
package com.calrero.recruit.presenter.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.net.param.auth.DownloadAuthTempParam;
import com.calrero.recruit.net.param.auth.HunterEnterpriseCertificateParam;
import com.calrero.recruit.net.param.auth.OcrGetNameParam;
import com.calrero.recruit.net.result.DownLoadTempResult;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.net.result.auth.OcrGetNameResult;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.TokenFactory;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.share.ShareUtils;
import com.calrero.recruit.view.IEnterpriseCertificateView;
import com.calrero.recruit.view.IGetCompanyNameByOcrView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class EnterpriseCertificatePresenter extends NetCancelModel implements Extractable<Uri> {
  private IEnterpriseCertificateView mView;
  private String mCompany;
  /**
   * Stored inverted as 0/1: false becomes 1 and true becomes 0, so isMainLand true is sent as 0.
   * mHrSelect follows the same rule.
   */
  private int mIsMainland;
  private String mAreaCode;
  private String mScaleCode;
  private String mAddress;
  private IGetCompanyNameByOcrView mOcrView;
  /**
   * Uri of the last camera capture, set by extract and null until then.
   */
  private Uri mTakeUri;
  private int mHrSelect;

  public EnterpriseCertificatePresenter(IEnterpriseCertificateView view, IGetCompanyNameByOcrView ocrView, String companyName, String area, String scale, String address, boolean isMainLand, boolean isHr) {
    mView = view;
    mCompany = companyName;
    mAreaCode = area;
    mScaleCode = scale;
    mAddress = address;
    // Booleans become request ints here: isMainLand true gives 0 and false gives 1, and isHr maps
    // into mHrSelect the same way.
    mIsMainland = !isMainLand ? 1 : 0;
    mHrSelect = !isHr ? 1 : 0;
    mOcrView = ocrView;
  }

  /**
   * Leaves the company fields, flags and OCR view unset. submitCertificate would then send null
   * strings and 0 flags, and getNameByOCR drops its result because mOcrView is null.
   */
  public EnterpriseCertificatePresenter(IEnterpriseCertificateView view) {
    mView = view;
  }

  /**
   * Same inverted mapping as the constructor: true stores 0 and false stores 1.
   */
  public void setHrSelect(boolean hr) {
    mHrSelect = !hr ? 1 : 0;
  }

  /**
   * Uploads one local file privately, then exchanges the returned path for a token. The view gets
   * the first token together with the caller's type, which tells it which picture slot finished.
   * Loading is removed on each failure branch but not when a token arrives.
   */
  public void uploadAuthenticationImage(final Context context, String path, final int type) {
    UploadHelper.uploadPrivate(context, new String[]{path}, new UploadHelper.UploadListener() {
      @Override
      public void uploadSuccess(String[] paths) {
        // A null or empty path array is a silent failure: the overlay is removed and the view is
        // not told.
        if (mView != null && paths != null && paths.length > 0) {
          List<String> pathList = Arrays.asList(paths);
          TokenFactory.transition(context, pathList, new TokenFactory.Listener() {
            @Override
            public void onSuccess(List<String> tokens) {
              // An empty token list is reported as a network failure, not as a success.
              if (tokens.size() > 0) {
                mView.onLoadSuccess(tokens.get(0), type);
              } else {
                Loading.getInstance().remove();
                if (mView != null) {
                  mView.onLoadFailure("请检查网络！");
                }
              }
            }

            @Override
            public void onFail() {
              super.onFail();
              Loading.getInstance().remove();
              if (mView != null) {
                mView.onLoadFailure("请检查网络！");
              }
            }
          });
        } else {
          Loading.getInstance().remove();
        }
      }

      @Override
      public void onFail(boolean isNet) {
        Loading.getInstance().remove();
        // Only network failures reach the view; other upload failures just clear the overlay.
        if (mView != null && isNet) {
          mView.onLoadFailure("请检查网络！");
        }
      }
    });
  }

  public void setCompanyName(String name) {
    mCompany = name;
  }

  /**
   * 提交认证
   */
  public void submitCertificate(final Context context, String businessUrl, String holdUrl, String certUrl) {
    // Builds the request from the stored fields plus the three uploaded image references. The
    // flags go out as the 0/1 values set by the constructor or setHrSelect.
    HunterEnterpriseCertificateParam param = new HunterEnterpriseCertificateParam(mCompany,
        mScaleCode, mAreaCode, mAddress, businessUrl, holdUrl, certUrl, mIsMainland, mHrSelect);

    new ENet<CompanyCertifyResult>(context)
        .param(param)
        .url("/api/com.calrero.rcert.incumbency.submit-inc-hcomp-cert")
        .clazz(CompanyCertifyResult.class)
        .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
          @Override
          public void onSuccess(CompanyCertifyResult entity) {
            // A reply with a non-empty status is dispatched directly; otherwise the current
            // incumbency info is requested instead.
            if (entity.data != null && !TextUtils.isEmpty(entity.data.incumbencyCertifyStatus)) {
              RecruitDispatchManager.dispatchIncumbencyResult(context, entity.data);
            } else {
              RecruitDispatchManager.getIncumbencyInfo(context);
            }
          }
        });
  }

  public void getNameByOCR(final Context context, String url) {
    // Of this class's requests, only this one adds locker(context). Each of its three callbacks
    // removes the Loading overlay before touching mOcrView.
    new ENet<OcrGetNameResult>(context)
        .param(new OcrGetNameParam(url))
        .url("/api/com.calrero.rcert.incumbency.business-license-ocr")
        .clazz(OcrGetNameResult.class)
        .locker(context)
        .doRequest(new INet.RequestCallBack<OcrGetNameResult>() {
          @Override
          public void onSuccess(OcrGetNameResult entity) {
            Loading.getInstance().remove();
            // Without an OCR view, as after the one-argument constructor, the result is dropped
            // once the overlay is cleared.
            if (mOcrView == null) return;
            // A reply with no data or an empty name is reported as an OCR failure, the same as a
            // failed request.
            if (entity.data != null && !TextUtils.isEmpty(entity.data.name)) {
              mOcrView.ocrSuccess(entity.data.name);
            } else {
              mOcrView.ocrFailed();
            }
          }

          @Override
          public void onFail(OcrGetNameResult entity) {
            super.onFail(entity);
            Loading.getInstance().remove();
            if (mOcrView != null) mOcrView.ocrFailed();
          }

          @Override
          public void noNet(HttpErrorProxy proxy) {
            super.noNet(proxy);
            Loading.getInstance().remove();
            if (mOcrView != null) mOcrView.ocrFailed();
          }
        });
  }

  public void downloadAuthorizationTemp(final Activity activity, final String companyName) {
    // A missing name or activity fails at once, before any permission prompt.
    if (TextUtils.isEmpty(companyName) || activity == null) {
      mView.onLoadTempError();
      return;
    }
    // Storage permission is requested first, and the template request is sent only after it is
    // granted.
    RPermission.with(activity)
        .permission(Permission.STORAGE)
        .callback(new PermissionListener() {
          @Override
          public void onSucceed(int requestCode, List<String> grantedPermissions) {
            Loading.getInstance().loading(activity);
            // Requests the template for the given company with the fixed second argument 2.
            new ENet<DownLoadTempResult>(activity)
                .param(new DownloadAuthTempParam(companyName, 2))
                .clazz(DownLoadTempResult.class)
                .url("/api/com.calrero.rcert.incumbency.get-certify-template")
                .doRequest(new INet.RequestCallBack<DownLoadTempResult>() {
                  @Override
                  public void onSuccess(DownLoadTempResult entity) {
                    // Only a reply that passes NetStatus.checkStatus is saved; the base64 template
                    // is read from entity.data.certifyTemplate.
                    if (NetStatus.checkStatus(entity)) {
                      saveImageToGallery(activity, entity.data.certifyTemplate);
                    } else {
                      mView.onLoadTempError();
                    }
                  }

                  @Override
                  public void onFail(DownLoadTempResult entity) {
                    super.onFail(entity);
                    mView.onLoadTempError();
                  }

                  @Override
                  public void noNet(HttpErrorProxy proxy) {
                    super.noNet(proxy);
                    mView.onLoadTempError();
                  }
                });
          }

          @Override
          public void onFailed(int requestCode, List<String> deniedPermissions, boolean isAlwaysDenied) {
            // A denial shows the denied-permission dialog and reports the template as failed,
            // whether or not the denial is permanent.
            Utils.showAlwaysDeniedPermissionDialog(activity, deniedPermissions);
            mView.onLoadTempError();
          }
        })
        .start();
  }

  /**
   * 保存图片到图库
   */
  private void saveImageToGallery(Context context, String base64Data) {
    // An empty payload counts as failure before any decoding.
    if (TextUtils.isEmpty(base64Data)) {
      mView.onLoadTempError();
      return;
    }
    Bitmap bitmap = ShareUtils.base64ToBitmap(base64Data);
    // The target is the DCIM folder on external storage, and the file name is made unique with the
    // current millisecond time, e.g. lp_download123456789.jpg.
    String dirPath = Environment.getExternalStorageDirectory() + File.separator +
        Environment.DIRECTORY_DCIM + File.separator;
    File appDir;
    String imagePath;

    try {
      appDir = new File(dirPath, "lp_download" + System.currentTimeMillis() + ".jpg");
      imagePath = appDir.toString();
    } catch (Exception e) {
      mView.onLoadTempError();
      e.getStackTrace();
      return;
    }
    // The bitmap is written through MediaStore with the built path as its title. A null return
    // means the insert failed, which ends in an error with no scan broadcast.
    if (MediaStore.Images.Media.insertImage(context.getContentResolver(),
        bitmap, imagePath, "calrero share image") == null) {
      mView.onLoadTempError();
      return;
    }

    // A media-scan broadcast for the built path follows the insert, and the view hears of success
    // only after it is sent.
    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri uri = Uri.fromFile(appDir);
    intent.setData(uri);

    context.sendBroadcast(intent);
    mView.onLoadTempSuccess();
  }

  /**
   * 拍照
   */
  public void takePhoto(Activity activity) {
    // Passes this presenter as the Extractable, so the capture Uri lands in extract and can be
    // read back with getTakeUri.
    IntentUtil.takePhotoByCamera(activity, this);
  }

  /**
   * 选择相册
   */
  public void openAlbum(Activity activity) {
    // No Extractable is passed, so this call hands no Uri to extract.
    IntentUtil.pickPhoto(activity, null);
  }

  @Override
  public void extract(Uri uri) {
    mTakeUri = uri;
  }

  /**
   * Returns the last Uri given to extract, or null before any capture.
   */
  public Uri getTakeUri() {
    return mTakeUri;
  }
}
