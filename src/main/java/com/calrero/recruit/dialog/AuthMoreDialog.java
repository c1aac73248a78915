/*
 * Shows an account menu with options to switch to the apply side and to log out. show creates a
 * new instance and calls showDialog, which builds a SmoothDialogInitiator on the menu layout with
 * this object as initializer. onInitView then wires each view, and each action first closes the
 * dialog through wrapper.exit before doing its own work.
 */
package com.calrero.recruit.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.util.ApplyBridgeUtils;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;

/**
 * B切C
 */
public class AuthMoreDialog implements SmoothDialogInitiator.SmoothDialogInitView {


    @Override
    public void onInitView(final ViewWrapper wrapper) {
        wrapper.getRootView().findViewById(R.id.cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });
        // Tapping the root view outside the menu rows also dismisses the dialog, the same as
        // cancel.
        wrapper.getRootView().findViewById(R.id.root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
            }
        });

        // When Utils.isSingleB() is true, the to_c row and its divider are hidden. The click
        // listener below is still attached, but the row cannot be tapped while it is gone.
        boolean singleB = Utils.isSingleB();
        if(singleB){
            //只有B，屏蔽切换到C
            wrapper.getRootView().findViewById(R.id.to_c).setVisibility(View.GONE);
            wrapper.getRootView().findViewById(R.id.to_c_line).setVisibility(View.GONE);
        }
        wrapper.getRootView().findViewById(R.id.to_c).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
                // The wrapper may no longer have an activity after exit, so the switch is skipped
                // when it is null.
                Activity activity = wrapper.getActivity();
                if (activity != null) {
                    ApplyBridgeUtils.changeUserToApply(activity, true);
                }
            }
        });

        wrapper.getRootView().findViewById(R.id.quit_login).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                wrapper.exit();
                // The logout is passed LogoutReason.BY_USER together with the wrapper's activity.
                LPUtilities.quitLogin(wrapper.getActivity(), LogoutReason.BY_USER);
            }
        });
    }

    public void showDialog(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_auth_more_menu_dialog)
                .setOnInitView(this)
                .build().show();
    }

    /**
     * Convenience entry that creates a fresh instance on each call, so no state carries over
     * between shows.
     */
    public static void show(Context context){
        AuthMoreDialog authMoreDialog = new AuthMoreDialog();
        authMoreDialog.showDialog(context);
    }

}
