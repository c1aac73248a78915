/*
 * Collects the results of the enabled checks into a DetectParam and calls EndContorlListener.end
 * once the expected number has arrived. The expected count comes from InitProtectConfig.getTotal,
 * read once in the constructor; each transmit call subtracts one and stores its result under the
 * key "d", "e" or "r".
 */
package com.calrero.protect.tools;

import android.content.Context;

import com.calrero.protect.cofig.InitProtectConfig;
import com.calrero.protect.net.DetectParam;

/**
 * 判断并封装所有数据
 */

public class DetectControl {
    private  DetectParam detectParam = new DetectParam();

    private InitProtectConfig initProtectConfig;
    private EndContorlListener mEndContorlListener;
    private Context mContext;
    private int mNumber = 0;

    public DetectControl(Context pContext, InitProtectConfig pInitProtectConfig, EndContorlListener pEndContorlListener) {
        initProtectConfig = pInitProtectConfig;
        mContext = pContext;
        mEndContorlListener = pEndContorlListener;
        if (pInitProtectConfig != null){
            // Read only once, because getTotal lowers its count again on each call.
            mNumber = pInitProtectConfig.getTotal();
        }
    }

    public void transmit(String key, boolean isTouch){
        // Counted before the key is checked, so an unknown key still uses up one expected result.
        deteleNum();
        Logger.i("transmit:"+key+"，isTouch:"+isTouch+"，N"+mNumber);
        if ("d".equals(key)) {
            detectParam.d = setType(isTouch);
        } else if ("e".equals(key)) {
            detectParam.e = setType(isTouch);
        } else if ("r".equals(key)) {
            detectParam.r = setType(isTouch);
        }

        // Example: with two checks enabled mNumber starts at 2; the first transmit makes it 1, the
        // second 0 and calls touchNet.
        if (mNumber == 0) {
            touchNet();
        }
    }




    private synchronized void deteleNum(){
        mNumber--;

    }


    /**
     * 全部数据检查完成,通知结束
     */
    public void touchNet(){
        Logger.i("touchNet:---------touchNet");
        if (mEndContorlListener != null){
            Logger.i("touchNet:end");
            mEndContorlListener.end();
        }
    }


    /**
     * 1 means the check hit and 2 means it ran clean; DetectParam fields keep 0 for checks never
     * reported.
     */
    private int setType(boolean isTouch){
        return isTouch?1:2;
    }

    public interface EndContorlListener{
         void end();
    }
}
