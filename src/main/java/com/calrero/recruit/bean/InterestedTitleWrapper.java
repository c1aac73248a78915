/*
 * Carries no data; it only reports a fixed item type that differs from the one in
 * InterestedPeopleWrapper.
 */
package com.calrero.recruit.bean;

import com.calrero.recruit.inter.ResumeDataWrapper;

public class InterestedTitleWrapper implements ResumeDataWrapper {
    public InterestedTitleWrapper() {
    }

    @Override
    public int getItemType() {
        return 131073;
    }
}
