/*
 * Maps a model key to a new model instance for the framework factory lookup, handling only
 * BATCH_INVITATION_MODEL.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.base.framework.BaseFactory;
import com.calrero.recruit.base.framework.Factory;
import com.calrero.recruit.base.framework.Model;
import com.calrero.recruit.base.framework.ModelType;

public class BatchInvitationFactory extends BaseFactory {

    @Override
    public Model createModel(ModelType key, Factory factory) {
        Model model = null;
        // Any other key falls through the switch, so the method returns null for it.
        switch (key) {
            case BATCH_INVITATION_MODEL:
                model = new BatchInvitationModel();
                break;
        }
        return model;
    }

}
