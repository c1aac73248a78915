/*
 * Resolves a route path through ARouter and returns the result only when it is a Fragment,
 * otherwise null.
 */
package com.calrero.router.core;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

public class LPFragmentManager {
    LPFragmentManager() {
    }

    public Fragment getSupportFragment(String fragmentPath) {
        // A missing route or a non-Fragment target both end in a null return.
        Object or = ARouter.getInstance().build(fragmentPath).navigation();
        if (or instanceof Fragment) {
            return (Fragment) or;
        }
        return null;
    }
}
