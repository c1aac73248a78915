/*
 * Queues incoming push models and feeds them one at a time to PushWindowManager. A model stays at
 * the head of the list until PushWindowManager has added its window and calls remove. A skipped or
 * failed display therefore leaves the model in place to be retried on the next call to next.
 */
package com.calrero.recruit.util.push;

import java.util.ArrayList;
import java.util.List;

public class PushHandleManager {
    private final List<IPushModel> mDatas = new ArrayList<>();

    private static PushHandleManager mManager;

    public static PushHandleManager getInstance() {
        if (mManager == null) {
            mManager = new PushHandleManager();
        }
        return mManager;
    }

    public void addNewMessage(IPushModel pushModel) {
        mDatas.add(pushModel);
        if (!PushWindowManager.getManager().isShow()) {
            next();
        }
    }

    public void next() {
        if (mDatas.size() > 0) {
            IPushModel pushModel = mDatas.get(0);
            if (!PushWindowManager.getManager().isShow()) {
                PushWindowManager.getManager().showNewPush(pushModel);
            }
        }
    }

    public void remove(IPushModel pushModel) {
        if (mDatas.size() > 0) {
            mDatas.remove(pushModel);
        }
    }
}
