/*
 * Abstract base for the request classes in this package. It keeps an in-flight flag: each
 * subclass's request() checks and sets the flag before sending, and clears it in its result
 * callbacks, so a second call is refused while one is running.
 */
package com.calrero.recruit.net.request;

import android.os.Environment;

import com.calrero.recruit.RecruitApplication;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.File;

import org.json.JSONObject;

abstract class BaseRequest implements IRequest {

    boolean mOnGoing;

    protected void setOnGoing(boolean ongoing){
        mOnGoing = ongoing;
    }

    protected boolean onGoing(){
        return mOnGoing;
    }

    protected boolean test(){
        return false;
    }

    /**
     * Builds a test folder path under external storage using the app's package name, tries to
     * create the folder, ignores any failure, and returns the path whether or not the folder
     * exists.
     */
    private static final String testDir(){
        String path = Environment.getExternalStorageDirectory() + "/Android/data/" + RecruitApplication.getContext().getPackageName() + "/test";
        try {
            File f = new File(path);
            if (!f.exists()){
                f.mkdirs();
            }
        } catch (Throwable t){

        }
        return path;
    }

    /**
     * Both testInfo overloads return null whatever the arguments.
     */
    protected static final <T extends BaseResult> BaseResult testInfo(T bean, String name){
        return null;
    }

    public static final JSONObject testInfo(String name){
        return null;
    }
}
