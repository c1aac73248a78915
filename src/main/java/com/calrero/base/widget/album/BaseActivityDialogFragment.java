/*
 * Base fragment for pages hosted in BaseDialogActivity. It adds a null-tolerant view lookup, an
 * activity finish with bottom slide animations, and registration of a back-press listener on the
 * host.
 */
package com.calrero.base.widget.album;

import android.view.View;

import com.calrero.base.R;
import com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment;

public class BaseActivityDialogFragment extends AutoTLogV4Fragment {
    private int mInAnim;
    private int mOutAnim;

    public BaseActivityDialogFragment() {
        mInAnim = R.anim.dialog_bottom_in;
        mOutAnim = R.anim.dialog_bottom_out;
    }

    protected void finish() {
        if (getActivity() != null) {
            getActivity().finish();
            // The pending transition is set right after finish so it applies to the closing
            // animation.
            getActivity().overridePendingTransition(mInAnim, mOutAnim);
        }
    }

    /**
     * Returns null for id -1 or before the view exists.
     */
    public final <T extends View> T findViewById(int id) {
        if (id == -1) {
            return null;
        }
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(id);
    }

    public void setOnBackPressedListener(BaseDialogActivity.onBackPressedListener listener) {
        // With a host other than BaseDialogActivity this does nothing.
        if (getActivity() instanceof BaseDialogActivity) {
            ((BaseDialogActivity) getActivity()).setListener(listener);
        }
    }
}
