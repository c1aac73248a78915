/*
 * Reads and changes the company product list through the product model fetched in onTakeView,
 * under the same key the edit presenter uses. It also stores the product chosen for modification
 * and exposes a list-change flag with a reset. After onDropView the model is dropped and cleared.
 * Every method then falls back to a no-op, null, false or 0.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.base.framework.ViewPresenter;
import com.calrero.recruit.bean.CompanyProductInfo;
import com.calrero.recruit.bean.model.CompanyModelFactory;
import com.calrero.recruit.bean.model.CompanyProductModel;
import com.calrero.recruit.inter.ProductInfo;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

/**
 * 公司产品展示部分
 */

public class CompanyProductPresenter extends ViewPresenter<Object,Object,HttpErrorProxy> {
    private CompanyProductModel mModel;
    @Override
    protected void onTakeView(IView<Object, Object, HttpErrorProxy> view) {
        super.onTakeView(view);
        mModel= (CompanyProductModel) getGlobalModel(ModelType.COMPANY_PRODUCT_MODE,new CompanyModelFactory());

    }

    public void getProductInfo(int callbackType){
        if(mModel!=null){
            mModel.getProductInfo(this,callbackType);
        }
    }

    public void deleteProduct(int callbackType,ProductInfo info){
        if(mModel!=null){
            mModel.deleteProduct(this,callbackType,info);
        }
    }

    /**
     * Stores the product to be edited in the model. When both presenters resolve to the same
     * model, the edit presenter reads it back with getModifyProductInfo and clears it with
     * clearProductInfoCache.
     */
    public void setModifyProductInfo(ProductInfo info){
        if(mModel!=null){
            mModel.setModifyProductInfo(info);
        }
    }

    public List<CompanyProductInfo> getCompanyProductInfoList(){
        if(mModel!=null){
            return mModel.getCompanyProductInfoList();
        }
        return null;
    }

    /**
     * False when no model is set, so a missing model never reports a change.
     */
    public boolean isListChange(){
        if(mModel!=null){
            return mModel.isListChange();
        }
        return false;
    }

    public void resetChangeFlag(){
        if(mModel!=null){
            mModel.resetChangeFlag();
        }
    }

    /**
     * Returns 0 without a model, which callers see the same as a model reporting no effective
     * products.
     */
    public int getEffectiveCount(){
        if(mModel!=null){
            return mModel.getEffectiveCount();
        }
        return 0;
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        // Setting mModel to null after drop makes later calls hit the null guards instead of
        // reaching a dropped model.
        if(mModel!=null){
            mModel.drop();
            mModel=null;
        }
    }
}
