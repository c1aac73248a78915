/*
 * Base for the certification pages, fixing their signature value at 0x001.
 */
package com.calrero.recruit.activity.certification;

import com.calrero.recruit.activity.BaseActivityV2;

public class BaseAuthActivity extends BaseActivityV2 {
    @Override
    public int getSignature() {
        return 0x001;
    }
}
