/*
 * Base fragment for screens hosted in a dialog-style activity. It closes the host activity with a
 * pair of transition animations and finds views inside its own root view. It passes back-press,
 * animation, soft-input and status-bar settings on to the host. Settings that need a
 * BaseDialogActivity are passed on only when the host is one. The animation ids are also kept
 * locally, so finish uses whatever was set last.
 */
package com.calrero.recruit.fragment;

import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

public class BaseActivityDialogFragment extends AutoTLogV4Fragment {

    /**
     * Defaults that finish uses until setActivityInAnim or setActivityOutAnim replaces them.
     */
    private int mInAnim = R.anim.dialog_bottom_in;
    private int mOutAnim = R.anim.dialog_bottom_out;

    // 关闭fragment
    protected void finish() {
        if (getActivity() != null) {
            getActivity().finish();
            // Called right after finish, so the animation pair applies to this close, with mInAnim
            // as the enter animation and mOutAnim as the exit animation.
            getActivity().overridePendingTransition(mInAnim, mOutAnim);
        }
    }

    // fragment 中findViewById方法，需在onCreateView之后调用
    public final <T extends View> T findViewById(int id) {
        // -1 is treated as no id. A null root view also returns null rather than throwing.
        if (id == -1) {
            return null;
        }

        if (getView() == null) {
            return null;
        }

        return getView().findViewById(id);
    }

    /**
     * 仅供BaseDialogActivity触发返回键时调用
     *
     * @param onBackPressedListener
     */
    public void setOnBackPressedListener(BaseDialogActivity.onBackPressedListener onBackPressedListener) {
        if (getActivity() instanceof BaseDialogActivity) {
            ((BaseDialogActivity) getActivity()).setListener(onBackPressedListener);
        }
    }

    /**
     * 设置入场动画
     *
     * @param inAnim
     */
    public void setActivityInAnim(int inAnim) {
        // Stored even when the host is not a BaseDialogActivity, so finish still uses it.
        mInAnim = inAnim;
        if (getActivity() instanceof BaseDialogActivity) {
            ((BaseDialogActivity) getActivity()).setActivityInAnim(inAnim);
        }
    }

    /**
     * 设置出场动画
     *
     * @param outAnim
     */
    public void setActivityOutAnim(int outAnim) {
        // As with the enter animation, the value is kept locally for finish, whatever the host
        // type.
        mOutAnim = outAnim;
        if (getActivity() instanceof BaseDialogActivity) {
            ((BaseDialogActivity) getActivity()).setActivityOutAnim(outAnim);
        }
    }

    /**
     * 设置控制界面的键盘突出方式
     *
     * @param mode
     */
    public void setSoftInputMode(int mode) {
        if (getActivity() != null) {
            // Does nothing when the fragment is not attached to an activity.
            getActivity().getWindow().setSoftInputMode(mode);
        }
    }

    public void setStatusBarLight(boolean isLight){
        if(getActivity() != null){
            StatusBarCompat.setLightStatusBar(getActivity().getWindow(), isLight);
        }
    }
}
