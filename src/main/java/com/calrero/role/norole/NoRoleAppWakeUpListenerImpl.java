/*
 * Wake-up listener for the no-role state. Pushes and empty wake-up events bring the app to the
 * front when it is in the background, while external links and desktop icon clicks do nothing.
 * None of the methods call the process-result listener.
 */
package com.calrero.role.norole;

import android.content.Context;
import android.net.Uri;

import com.calrero.role.RoleApplication;
import com.calrero.role.utils.RoleUtils;
import com.calrero.td.base.been.PushMsgBean;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.IProcessResultListener;

/**
 * 无身份时的IAppWakeUpListener
 */
public class NoRoleAppWakeUpListenerImpl implements IAppWakeUpListener {

    @Override
    public void onReceivePush(Context context, PushMsgBean pushMsgBean, IProcessResultListener iProcessResultListener) {
        processUnNormalStatus(context);
    }

    @Override
    public void onReceiveExternalLink(Context context, Uri uri, IProcessResultListener iProcessResultListener) {
    }

    @Override
    public void onEmptyWakeUpEvent(String description) {
        // This event carries no Context, so the application from RoleApplication is used instead.
        processUnNormalStatus(RoleApplication.getInstance().getApplication());
    }

    @Override
    public void onClickDesktopIcon() {
    }

    private void processUnNormalStatus(Context context) {
        // The app is already visible, so there is nothing to bring forward.
        if (RoleApplication.getInstance().isAppOnForeground()) {
            return;
        }

        RoleUtils.moveAppToFront(context);
    }
}
