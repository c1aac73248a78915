/*
 * Maps a model key to a new model instance for the framework factory lookup, handling only
 * UN_BUNDLING_CERTIFICATION.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.base.framework.BaseFactory;
import com.calrero.recruit.base.framework.Factory;
import com.calrero.recruit.base.framework.Model;
import com.calrero.recruit.base.framework.ModelType;

public class AuthModelFactory extends BaseFactory {

    @Override
    public Model createModel(ModelType key, Factory factory) {
        Model model = null;
        // Any other key falls through the switch, so the method returns null for it.
        switch (key) {
            case UN_BUNDLING_CERTIFICATION:
                model = new UnBundlingCertificationModel();
                break;
        }
        return model;
    }

}
