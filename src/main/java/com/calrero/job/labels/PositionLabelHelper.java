/*
 * Acts as a process-wide registry that hands PositionLabelBridge instances to
 * PositionLabelActivity. startActivity stores the bridge under a fresh int token and puts that
 * token in the intent extra. The bridge can then be fetched with getPositionLabelBridge and
 * dropped with releasePositionLabelBridge.
 */
package com.calrero.job.labels;

import android.app.Activity;
import android.content.Intent;

import com.calrero.job.labels.activity.PositionLabelActivity;

import java.util.HashMap;
import java.util.Map;

public class PositionLabelHelper {

    private Map<Integer,PositionLabelBridge> mBridgeMap = new HashMap<>();
    /**
     * Starts at 0, so the first token is 1; the counter is not synchronized.
     */
    private int mBridgeToken;


    private static class Holder {
        private static final PositionLabelHelper HELPER = new PositionLabelHelper();
    }

    public static PositionLabelHelper get(){
        return Holder.HELPER;
    }

    private int generateBridgeToken() {
        return ++mBridgeToken;
    }

    public static void startActivity(Activity activity,PositionLabelBridge bridge) {
        Intent intent = new Intent(activity, PositionLabelActivity.class);
        int token = get().generateBridgeToken();
        intent.putExtra("positionlabel_token_key",token);
        activity.startActivity(intent);
        get().mBridgeMap.put(token,bridge);
    }

    public PositionLabelBridge getPositionLabelBridge(int token) {
        return mBridgeMap.get(token);
    }

    /**
     * Until this is called, the bridge and anything it references stay in the singleton's map.
     */
    public void releasePositionLabelBridge(int token) {
        mBridgeMap.remove(token);
    }

}
