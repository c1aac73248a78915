/*
 * Builds the model for a ModelType: MineJobsModel for MINE_JOBS_MODEL, PositionListModel for
 * POSITION_LIST_MODEL.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.base.framework.BaseFactory;
import com.calrero.recruit.base.framework.Factory;
import com.calrero.recruit.base.framework.Model;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class PositionFactory extends BaseFactory {

    @Override
    public Model createModel(ModelType modelType, Factory factory) {
        // Starts as null, so any type without a case returns null to the caller.
        NetCancelModel<Object, BaseResult> model = null;
        switch (modelType){
            case MINE_JOBS_MODEL:
                model = new MineJobsModel();
                break;
            case POSITION_LIST_MODEL:
                model = new PositionListModel();
            default:
                break;
        }
        return model;
    }
}
