/*
 * Manages the company photo list through a photo model fetched in onTakeView. It loads photos,
 * adds them once storage permission is granted, and tracks the selected index and a change flag.
 * Reads return null or false when the model is missing. onDropView drops the model unless it is
 * already dropped.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;

import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.base.framework.ViewPresenter;
import com.calrero.recruit.bean.CompanyPhotoInfo;
import com.calrero.recruit.bean.model.CompanyModelFactory;
import com.calrero.recruit.bean.model.CompanyPhotoModel;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

public class CompanyPhotoPresenter extends ViewPresenter<Object,Object,HttpErrorProxy> {

    private CompanyPhotoModel mCompanyPhotoModel;

    @Override
    protected void onTakeView(IView<Object, Object, HttpErrorProxy> view) {
        super.onTakeView(view);
        mCompanyPhotoModel= (CompanyPhotoModel) getGlobalModel(ModelType.COMPANY_PHOTO_MODE,new CompanyModelFactory());
    }

    public void getCompanyPhoto(int callBackType){
        if(mCompanyPhotoModel!=null){
            mCompanyPhotoModel.getCompanyPhoto(this,callBackType);
        }
    }

    /**
     * Nothing happens, not even a permission prompt, when the model or the activity is missing.
     * Once storage permission is granted, number goes to the model unchanged. On denial, the
     * always-denied dialog lists the denied permissions.
     */
    public void addPhoto(final int callBackType, final int number){
        if(mCompanyPhotoModel!=null){
            final Activity activity=getActivity();
            if(activity!=null){
                RPermission.with(activity)
                        .setActivity(activity)
                        .permission(Permission.STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                // getActivity() is read again at grant time instead of reusing the
                                // activity captured above.
                                mCompanyPhotoModel.addPhoto(CompanyPhotoPresenter.this,callBackType,number,getActivity());
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions, boolean never) {
                                Utils.showAlwaysDeniedPermissionDialog(activity,deniedPermissions);
                            }
                        })
                        .start();
            }
        }
    }

    public void setIndex(int index){
        if(mCompanyPhotoModel!=null){
            mCompanyPhotoModel.setIndex(index);
        }
    }

    /**
     * Stored in the model and read back through isChange, which returns false when no model is
     * set.
     */
    public void setChange(boolean isChange){
        if(mCompanyPhotoModel!=null){
            mCompanyPhotoModel.setChange(isChange);
        }
    }

    public boolean isChange(){
        if(mCompanyPhotoModel!=null){
            return mCompanyPhotoModel.isChange();
        }
        return false;
    }

    /**
     * Returns the model's list, or null when no model is set, so callers must handle null.
     */
    public List<CompanyPhotoInfo> getPhotoInfoList(){
        if(mCompanyPhotoModel!=null){
            return mCompanyPhotoModel.getPhotoInfoList();
        }
        return null;
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // isDropped keeps drop from running twice on the same model.
        if(!mCompanyPhotoModel.isDropped()){
            mCompanyPhotoModel.drop();
        }
    }
}
