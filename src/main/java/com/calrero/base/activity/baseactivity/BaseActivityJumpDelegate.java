/*
 * Performs screen jumps for a host activity: it starts another activity or finishes the host, then
 * applies an IntentUtil transition. finishActivity picks the animated or the no-animation
 * transition from its flag.
 */
package com.calrero.base.activity.baseactivity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.utils.IntentUtil;

public class BaseActivityJumpDelegate {

    private FragmentActivity hostActivity;

    public BaseActivityJumpDelegate(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    public void openActivity(Intent intent) {
        hostActivity.startActivity(intent);
        IntentUtil.openActivityAnim(hostActivity);
    }

    public void finishActivity(boolean needAnim) {
        hostActivity.finish();
        if (needAnim) {
            IntentUtil.finishActivityAnim(hostActivity);
        } else {
            IntentUtil.finishActivityNoAnim(hostActivity);
        }
    }

}
