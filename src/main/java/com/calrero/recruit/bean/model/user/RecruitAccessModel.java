/*
 * Declares an access check that takes an optional RecruitAccessableListener with accessable and
 * forbid callbacks; the no-argument form delegates with a null listener.
 */
package com.calrero.recruit.bean.model.user;

import android.app.Activity;

public class RecruitAccessModel extends BaseModel {

    public RecruitAccessModel(Activity activity ) {
        super(activity);
    }

    public void checkRecruitAccessable() {
        checkRecruitAccessable(null);
    }

    public void checkRecruitAccessable(final RecruitAccessableListener recruitAccessableListener) {
    }

    public interface RecruitAccessableListener {

        void accessable();

        void forbid();

    }

}
