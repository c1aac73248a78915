/*
 * Runs the personal-info page. initData fetches the profile, pushes the photo, display name, job
 * position, WeChat id and review flags into the view, and keeps the user info and photo-review
 * flag for the click handlers. The click methods open the matching edit screens or show a toast
 * based on that cached info, so most of them do nothing until a fetch has succeeded. A photo
 * change goes from album or camera, through cropping, to uploadPicture, which refreshes the page
 * by calling initData again. Without a network the page is filled from locally stored values
 * instead.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.myinfo.MyDutiesActivity;
import com.calrero.recruit.activity.myinfo.MyInfoNameActivity;
import com.calrero.recruit.activity.myinfo.WeChatIDActivity;
import com.calrero.recruit.fragment.CropImageFragment;
import com.calrero.recruit.net.param.myinfo.MyInfoUpLoadPhotoImageParam;
import com.calrero.recruit.net.result.MyInfoResult;
import com.calrero.recruit.net.result.MyInfoUpLoadPhotoImageResult;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.recruit.view.IMyInfoPageView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.io.File;

public class MyInfoPagePresenter {
    private final Context mContext;
    private final IMyInfoPageView mView;
    /**
     * Compared with sexCode; on a match the name-edit arrow is hidden and clicking the name does
     * nothing.
     */
    private static final String NINE = "9";
    /**
     * Shown in place of an empty WeChat id.
     */
    private final String mMessage = "未填写";
    private MyInfoResult.RecruitUserInfoForm mUserInfo;
    private boolean mIsCheck = false;// 头像审核
    private final  String uploadOk = "头像上传成功";
    public MyInfoPagePresenter(Context context, IMyInfoPageView view) {
        this.mContext = context;
        this.mView = view;
    }

    public void initData() {
        new ENet<MyInfoResult>(mContext).url("/api/com.calrero.userr.crecruit.app.to-edit").doRequest(new INet.RequestCallBack<MyInfoResult>() {

            @Override
            public void onSuccess(MyInfoResult myInfoResult) {
                // Results are dropped when the context is an Activity that is already destroyed,
                // so a closed page's views are not touched; a non-Activity context always passes.
                if(mContext != null && (!(mContext instanceof Activity) || !((Activity)mContext).isDestroyed())) {
                    if(myInfoResult.data!= null) {
                        MyInfoResult.RecruitUserInfoForm userInfo = myInfoResult.data.userInfo;
                        mUserInfo = myInfoResult.data.userInfo;
                        mIsCheck = myInfoResult.data.isChecking;
                        // With no user info, only the review state is shown, with the photo flag
                        // passed as true, and mUserInfo stays null.
                        if (userInfo == null) {
                            mView.showNewCheck(myInfoResult.data.isChecking, true);
                        } else {
                            mView.showNewCheck(myInfoResult.data.isChecking, userInfo.haveValidPhoto);
                            mView.isShowNameLeftP(!NINE.equals(userInfo.sexCode));
                            if (!TextUtils.isEmpty(userInfo.userPhoto)) {
                                mView.showPhoto( userInfo.userPhoto );
                            }
                            mView.setDialogStyle(myInfoResult.data.samplePhotoStyle);
                            if (!TextUtils.isEmpty(userInfo.userNameShow)) {
                                mView.showUserName( userInfo.userNameShow );
                            } else {
                                mView.showUserName( "" );
                            }
                            // A position under review wins over the current one and sets the
                            // status to true; with neither, an empty position is shown with status
                            // false.
                            if (!TextUtils.isEmpty(userInfo.auditJobPosition)) {
                                mView.showPosition( userInfo.auditJobPosition );
                                mView.showPositionStatus( true );
                            } else if (!TextUtils.isEmpty(userInfo.curJobPosition)) {
                                mView.showPosition( userInfo.curJobPosition );
                                mView.showPositionStatus( false );
                            } else {
                                mView.showPosition( "" );
                                mView.showPositionStatus( false );
                            }
                            if (!TextUtils.isEmpty(userInfo.weixin)) {
                                mView.showWX( userInfo.weixin );
                            } else {
                                mView.showWX( mMessage );
                            }
                        }
                    }
                }
            }

            @Override
            public void noNet(HttpErrorProxy error) {
                if(mContext != null && (!(mContext instanceof Activity) || !((Activity)mContext).isDestroyed())) {
                    // onFail is not overridden here, so only the no-network case falls back to
                    // stored values.
                    onFailure();
                }
            }
        });
    }

    public void clicChangekName() {
        // Does nothing before a successful load, or when sexCode equals NINE.
        if (mUserInfo != null && !NINE.equals(mUserInfo.sexCode)) {
            MyInfoNameActivity.startMyInfoNameActivity(mView.getActivitys(), mUserInfo.sexName, mUserInfo.userName, mUserInfo.userNameShow);
        }
    }

    public void clickChangeMyPosition() {
        if (mUserInfo == null)
            return;
        // Editing is allowed only when no position is under review; otherwise the view shows a
        // toast.
        if (TextUtils.isEmpty(mUserInfo.auditJobPosition)) {
            MyDutiesActivity.startMyDutiesActivity(mView.getActivitys(), mUserInfo.curJobPosition);
        } else {// 身份认证中
            mView.showMyPositionToast();
        }
    }

    public void clickChangeCertification() {
        CommonWebViewActivity.startActivity( mView.getActivitys(), ConstantValueH5.MY_CERTIFY_COMP );
    }

    public void clickChangeWX() {
        if (mUserInfo != null) {
            WeChatIDActivity.startWeChatIDActivity(mView.getActivitys(), mUserInfo.weixin);
        }
    }

    public void clickChangePicture(boolean isHrameDous) {
        // While a photo is under review, the toast appears only when the caller passes true;
        // otherwise the view is told it may change the photo.
        if (mIsCheck) {
            if(isHrameDous) {
                mView.showMyPictureToast();
            }
        }else{
            mView.checkSuccess();
        }
    }

    private void onFailure() {
        String photo = REUserInfoManager.getInstance().getUserPhoto();
        // Stored values equal to the literal "userPhoto" or "jobPosition" are shown as empty; any
        // other value, including null, is passed through unchanged.
        if("userPhoto".equals(photo)){
            mView.showPhoto( "" );
        }else{
            mView.showPhoto( photo );
        }

        // The name comes from UserStore, unlike the photo and position, and a missing one is shown
        // as an empty string.
        String name = UserStore.getUserName();
        if(!TextUtils.isEmpty(name)){
            mView.showUserName( name );
        }else {
            mView.showUserName("");
        }
        String duties = REUserInfoManager.getInstance().getCurJobPosition();
        if("jobPosition".equals(duties)){
            mView.showPosition("");
        }else {
            mView.showPosition(duties);
        }

    }

    //从相册中选取照片
    public void openAlbum() {
        IntentUtil.pickPhoto(mView.getActivitys(),null,new CropImageFragment.CropListener() {
            @Override
            public void cropComplete(String fileName) {
                // An empty file name from the crop step is reported as a failed pick with a null
                // Uri.
                if (!TextUtils.isEmpty(fileName)) {
                    mView.onPickPhotoFinish(true, Uri.fromFile(new File(fileName)));
                } else {
                    mView.onPickPhotoFinish(false, null);
                }
            }
        });
    }

    //照相
    public void takePhoto() {
        Activity activity = mView.getActivitys();
        // Capture starts only while the view can still supply an Activity.
        if (activity != null) {
            IntentUtil.startTakePhoto(activity,4);
        }
    }

    //照相后裁剪照片
    public void cropPhoto(Uri uri) {
        IntentUtil.showCutPicture(mView.getActivitys(),uri,new CropImageFragment.CropListener() {
            @Override
            public void cropComplete(String fileName) {
                // Reports the same way openAlbum does, so the view handles album and camera photos
                // through one callback.
                if (!TextUtils.isEmpty(fileName)) {
                    mView.onPickPhotoFinish(true, Uri.fromFile(new File(fileName)));
                } else {
                    mView.onPickPhotoFinish(false, null);
                }
            }
        });
    }

    //上传图片到服务器
    public void uploadPicture(String path, final Bitmap bitmap) {
        MyInfoUpLoadPhotoImageParam param = new MyInfoUpLoadPhotoImageParam(path);
        new ENet<MyInfoUpLoadPhotoImageResult>(mContext).clazz(MyInfoUpLoadPhotoImageResult.class)
                .param(param)
                .url("/api/com.calrero.userr.crecruit.app.modify-user-photo")
                .doRequest(new INet.RequestCallBack<MyInfoUpLoadPhotoImageResult>() {

                    @Override
                    public void onSuccess(MyInfoUpLoadPhotoImageResult data) {
                        //头像上传成功
                        mView.showToast(uploadOk);
                        // The new bitmap is shown at once, then initData reloads the profile,
                        // including the review flag that gates further photo changes.
                        mView.setBitmap(bitmap);
                        //更新数据
                        initData();
                    }

                    @Override
                    public void noNet(HttpErrorProxy erro) {
                        super.noNet(erro);
                        mView.showNoNet();
                    }

                    @Override
                    public void onFail(MyInfoUpLoadPhotoImageResult data) {
                        super.onFail(data);
                        // A server failure is reported through the same view call as a missing
                        // network.
                        mView.showNoNet();
                    }
                });
    }
}
