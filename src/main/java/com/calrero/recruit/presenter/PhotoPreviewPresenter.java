/*
 * Gives a photo preview view access to the shared company photo model. Once onTakeView has run,
 * the model comes from getGlobalModel with a CompanyModelFactory. Every other method delegates to
 * that model and returns null or 0 when no model is present.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.base.framework.ViewPresenter;
import com.calrero.recruit.bean.CompanyPhotoInfo;
import com.calrero.recruit.bean.model.CompanyModelFactory;
import com.calrero.recruit.bean.model.CompanyPhotoModel;
import com.calrero.recruit.inter.PhotoInfo;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

public class PhotoPreviewPresenter extends ViewPresenter<PhotoInfo ,Object,HttpErrorProxy> {

    private CompanyPhotoModel mCompanyPhotoModel;
    @Override
    protected void onTakeView(IView<PhotoInfo, Object, HttpErrorProxy> view) {
        super.onTakeView(view);
        // Looked up after the base class has taken the view; until then mCompanyPhotoModel is null
        // and the guards below apply.
        mCompanyPhotoModel = (CompanyPhotoModel) getGlobalModel(ModelType.COMPANY_PHOTO_MODE,new CompanyModelFactory());
    }

    public void deleteVideo(int position,PhotoInfo data){
        if (mCompanyPhotoModel != null){
            // Forwards the position and photo to the model's deletePhoto, passing this presenter
            // along with them.
            mCompanyPhotoModel.deletePhoto(PhotoPreviewPresenter.this,position,data);
        }
    }
    public List<CompanyPhotoInfo> getPhotoInfoList(){
        if (mCompanyPhotoModel != null){
            return  mCompanyPhotoModel.getPhotoInfoList();
        }
        // Callers must handle null, which means no model has been obtained yet.
        return null;
    }

    public int getSelectIndex(){
        if (mCompanyPhotoModel != null){
            return  mCompanyPhotoModel.getSelectIndex();
        }
        // Falls back to index 0 when there is no model.
        return 0;
    }

}
