/*
 * Builds video models by type: a select model created with the application context, or an upload
 * model. Any other model type falls through the switch and yields null, so callers must handle a
 * null model.
 */
package com.calrero.recruit.widget.video;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.framework.BaseFactory;
import com.calrero.recruit.base.framework.Factory;
import com.calrero.recruit.base.framework.Model;
import com.calrero.recruit.base.framework.ModelType;

/**
 * 视频相关模型工厂
 */

public class VideoModelFactory extends BaseFactory {
    @Override
    public Model createModel(ModelType modelType, Factory factory) {
        Model model = null;
        switch (modelType) {
            case VIDEO_SELECT_MODEL:
                model = new VideoSelectModel(RecruitApplication.getContext());
                break;
            case VIDEO_UPLOAD_MODEL:
                model = new VideoUploadModel();
                break;
        }
        return model;
    }
}
