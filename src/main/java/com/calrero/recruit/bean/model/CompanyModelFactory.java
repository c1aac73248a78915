/*
 * Creates the three company media models and the description-check model by key. The local
 * variable is typed NetCancelModel, so every case has to build a NetCancelModel subclass even
 * though the return type is Model.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.base.DescriptionCheckModel;
import com.calrero.recruit.base.framework.BaseFactory;
import com.calrero.recruit.base.framework.Factory;
import com.calrero.recruit.base.framework.Model;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.base.framework.NetCancelModel;

public class CompanyModelFactory extends BaseFactory {

    @Override
    public Model createModel(ModelType key, Factory factory) {
        NetCancelModel model = null;
        // Keys not listed here leave model null, and null is what the method then returns.
        switch (key) {
            case COMPANY_VIDEO_MODE:
                model = new CompanyVideoModel();
                break;
            case COMPANY_PHOTO_MODE:
                model = new CompanyPhotoModel();
                break;
            case COMPANY_PRODUCT_MODE:
                model = new CompanyProductModel();
                break;
            case DESCRIPTION_CHECK:
                model = new DescriptionCheckModel();
                break;
        }
        return model;
    }

}
