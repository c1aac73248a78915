/*
 * Drives the screen that adds or edits one company product. Data calls go to a product model and a
 * description-check model, both fetched in onTakeView. The product photo is chosen and cropped
 * here. pickPhoto asks for storage permission, opens a single-image picker without a camera tile,
 * and hands the chosen image to showCutPicture, which opens a 4:3 crop dialog. Both crop paths end
 * by calling onPickPhotoFinish on the attached view when it is an IProductEditView. onTakeView
 * must run first; until then every model call is skipped.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.calrero.commtool.SizeUtils;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.base.DescriptionCheckModel;
import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.base.framework.ViewPresenter;
import com.calrero.recruit.bean.model.CompanyModelFactory;
import com.calrero.recruit.bean.model.CompanyProductModel;
import com.calrero.recruit.fragment.CropImageFragment;
import com.calrero.recruit.inter.ProductInfo;
import com.calrero.recruit.util.LPAlert;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.bradazo.OnPermissionUpdate;
import com.bradazo.OnPhotoPickListener;
import com.bradazo.OnTakeCameraClickListener;
import com.bradazo.PhotoCrop;
import com.bradazo.PhotoPicker;
import com.bradazo.PickerConfig;

import java.io.File;
import java.util.List;

/**
 * 编辑公司产品展示部分
 */

@SuppressWarnings("unchecked")
public class CompanyEditProductPresenter extends ViewPresenter<Object,Object,HttpErrorProxy> {
    /**
     * Set in onTakeView and null before it; while it is null, descriptionCheck does nothing.
     */
    private DescriptionCheckModel mCheckModel;
    /**
     * Fetched with the same COMPANY_PRODUCT_MODE key that CompanyProductPresenter uses. It also
     * holds the product being modified, which getModifyProductInfo reads and clearProductInfoCache
     * clears.
     */
    private CompanyProductModel mModel;

    @Override
    protected void onTakeView(IView<Object, Object, HttpErrorProxy> view) {
        super.onTakeView(view);
        mModel= (CompanyProductModel) getGlobalModel(ModelType.COMPANY_PRODUCT_MODE,new CompanyModelFactory());
        mCheckModel= (DescriptionCheckModel) getCustomModel(ModelType.DESCRIPTION_CHECK,new CompanyModelFactory());
    }

    /**
     * Each forwarding method below passes this presenter and the caller's callbackType to the
     * model unchanged. Each does nothing while the model is null.
     */
    public void addProduct(int callbackType,ProductInfo info,Uri newPhotoUri){
        if(mModel!=null){
            mModel.addProduct(this,callbackType,info,newPhotoUri);
        }
    }

    public void updateProduct(int callbackType,ProductInfo info){
        if(mModel!=null){
            mModel.updateProduct(this,callbackType,info);
        }
    }

    public void updateProductAndImage(int callbackType,ProductInfo info,Uri newPhotoUri){
        if(mModel!=null){
            mModel.updateProductAndImage(this,callbackType,info,newPhotoUri);
        }
    }

    public void descriptionCheck(int callbackType, String content){
        if(mCheckModel!=null){
            mCheckModel.descriptionCheck(this,callbackType,content);
        }
    }

    /**
     * Returns null when the model is not set, the same value the model holds after
     * clearProductInfoCache. A null result therefore does not tell the caller which case applies.
     */
    public ProductInfo getModifyProductInfo(){
        if(mModel!=null){
            return mModel.getModifyProductInfo();
        }
        return null;
    }

    /**
     * Clears only the cached product being modified; the model itself stays set.
     */
    public void clearProductInfoCache(){
        if(mModel!=null){
            mModel.setModifyProductInfo(null);
        }
    }

    /**
     * Does nothing if the presenter has no activity. The storage permission request runs first,
     * and the picker opens only from onSucceed. A denial shows the always-denied dialog with the
     * denied permission list.
     */
    public void pickPhoto(){
        final Activity activity = getActivity();
        if(activity==null){
            return;
        }
        RPermission.with(activity)
                .setActivity(activity)
                .permission(Permission.STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if(activity!=null){
                            // The picker starts only when external storage is mounted; otherwise
                            // the recruit_tip_input_sdcard toast is shown and no picker opens.
                            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                PickerConfig pickerConfig = new PickerConfig();
                                pickerConfig.setTitleBarColor(activity.getResources().getColor(R.color.title_color));
                                pickerConfig.setImageSelectorRes(R.drawable.phote_picker_selecter);
                                // Single selection with the camera tile hidden, so only the first
                                // returned URI matters below.
                                PhotoPicker.init()
                                        .setMaxCount(1)
                                        .setConfig(pickerConfig)
                                        .setShowCamera(false)
                                        .startPick(activity, new OnPhotoPickListener() {
                                            @Override
                                            public void onPhotoCapture(String imgUri) {

                                            }

                                            @Override
                                            public void onPhotoPick(boolean isCancel, List<String> imgUris) {
                                                // isCancel is not read; an empty list or a blank
                                                // first entry is what stops the flow before the crop
                                                // dialog.
                                                if(ListUtils.isEmpty(imgUris)){
                                                    return;
                                                }
                                                String imgUriStr = imgUris.get(0);
                                                if(TextUtils.isEmpty(imgUriStr)){
                                                    return;
                                                }
                                                Uri uri=Uri.parse(imgUriStr);
                                                if(uri!=null){
                                                    CompanyEditProductPresenter.this.showCutPicture(uri);
                                                }
                                            }
                                        }, new OnTakeCameraClickListener() {
                                            @Override
                                            public void onTakeCameraClick(final OnPermissionUpdate permissionListener) {
                                                // Answers the picker's camera permission check with
                                                // true straight away, without a runtime request.
                                                permissionListener.update(true);
                                            }
                                        });
                            }else {
                                LPAlert.showToast(activity.getString(R.string.recruit_tip_input_sdcard));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean never) {
                        Utils.showAlwaysDeniedPermissionDialog(activity,deniedPermissions);
                    }
                })
                .start();
    }

    /**
     * Crops sourceUri with the picker library into a fixed cache file at 140:105. That ratio
     * reduces to the same 4:3 that showCutPicture uses. The output is 140dp by 105dp converted to
     * pixels, at quality 100.
     */
    private void cropPhoto(Uri sourceUri) {
        final Activity activity = getActivity();
        if(activity==null){
            return;
        }
        // createImageUri yields the same path on every call, so an existing file is deleted first
        // and each crop replaces the previous result.
        final Uri uri=createImageUri(activity);
        File destFile = new File(uri.getPath());
        if (destFile.exists()) {
            destFile.delete();
        }
        PhotoCrop.init()
                .setImgUri(sourceUri)
                .setImageOut(uri.getPath())
                .setAspectX(140)
                .setAspectY(105)
                .setOutputX(SizeUtils.dp2px(140f))
                .setOutputY(SizeUtils.dp2px(105f))
                .setQuality(100)
                .startCrop(activity, new PhotoCrop.CropListener() {
                    @Override
                    public void onCropFinish(boolean isSuccess) {
                        // The view is looked up when the crop finishes rather than captured
                        // earlier. If the view has been dropped or is not an IProductEditView, the
                        // result is discarded.
                        IView iView=getView();
                        if(iView instanceof IProductEditView){
                            ((IProductEditView)iView).onPickPhotoFinish(isSuccess, uri);
                        }
                    }
                });
    }

    /**
     * Opens CropImageFragment inside BaseDialogActivity with a 4:3 frame. Nothing happens without
     * an activity.
     */
    public void showCutPicture(Uri uri){
        if(getActivity()!=null){
            Activity activity=getActivity();
            CropImageFragment fragment=new CropImageFragment();
            fragment.setUri(uri);
            fragment.setScalX(4);
            fragment.setScalY(3);
            fragment.setListener(new CropImageFragment.CropListener() {
                @Override
                public void cropComplete(String path) {
                    // This listener only handles completions, so the view receives success true
                    // with the returned path parsed to a Uri; no failure reaches the view from
                    // this path.
                    IView iView=getView();
                    if(iView instanceof IProductEditView){
                        ((IProductEditView)iView).onPickPhotoFinish(true, Uri.parse(path));
                    }
                }
            });
            BaseDialogActivity.showDialog(fragment,activity);
        }
    }

    /**
     * Appends "_logo.jpg" to the cache directory path string, so every call returns the same
     * location.
     */
    private static Uri createImageUri(Context context) {
        Uri uri = Uri.parse(context.getCacheDir().getPath() + "_logo.jpg");
        return uri;
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // Releases picker state after the base class detaches the view; the models are not dropped
        // here.
        PhotoPicker.destroy();
    }
}
