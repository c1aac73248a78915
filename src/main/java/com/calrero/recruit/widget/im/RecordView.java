/*
 * Wraps the chat record button and chooses how touches on it are handled, based on microphone and
 * storage permission. When both are already held at construction, touches go straight to a
 * ChatMicTouchController. Otherwise a touch first requests the permissions, and the controller is
 * installed only after they are granted. The chat body view is handed to whichever controller gets
 * created.
 */
package com.calrero.recruit.widget.im;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.util.ChatMicTouchController;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IChatBodyParentView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordView extends FrameLayout {
    private IChatBodyParentView mView;
    private View mRecordView;

    public RecordView(Context context, IChatBodyParentView view) {
        super(context);
        mView = view;
        init();
    }

    private void init() {
        View recordView = View.inflate(getContext(), R.layout.recruit_chat_record_view, null);
        addView(recordView);
        mRecordView = recordView.findViewById(R.id.iv_record);
        bindMicController();
    }

    /**
     * Only controllers created after this call receive the new view; a controller already attached
     * keeps the reference it was built with.
     */
    public void setView(IChatBodyParentView view) {
        mView = view;
    }

    private void bindMicController() {
        List<String> list = new ArrayList<>();

        list.addAll(Arrays.asList(Permission.MICROPHONE));
        list.addAll(Arrays.asList(Permission.STORAGE));

        // Both permission groups must be held, and this check runs once, during construction.
        if(LPPermission.hasPermission(getContext(), list)){
            mRecordView.setOnTouchListener(new ChatMicTouchController(mView));
        }else {
            mRecordView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    RPermission.with(getContext())
                            .permission(Permission.MICROPHONE, Permission.STORAGE)
                            .callback(new PermissionListener() {
                                @Override
                                public void onSucceed(int requestCode, List<String> grantPermissions) {
                                    // Swapping the listener means later touches record; the touch
                                    // that started the request is never passed to the controller.
                                    mRecordView.setOnTouchListener(new ChatMicTouchController(mView));
                                }

                                @Override
                                public void onFailed(int requestCode, List<String> deniedPermissions,
                                                     boolean neverAsk) {
                                    // Denial leaves this listener in place, so the next touch asks
                                    // again.
                                    Utils.showAlwaysDeniedPermissionDialog(getContext(), deniedPermissions);
                                }
                            })
                            .start();
                    // The event is left unconsumed, and each event this listener receives starts a
                    // new permission request.
                    return false;
                }
            });
        }
    }

}
