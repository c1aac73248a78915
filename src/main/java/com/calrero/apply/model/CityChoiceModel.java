/*
 * Keeps one language's locally stored city list in step with the server's area data version.
 * loadCityData asks MemoryCacheManager for the current version. On a new thread, saveResult then
 * either reuses the local cities when the stored version matches or calls handleRequest, which
 * fetches the area list, marks overseas entries, saves the list and its version, and reports to
 * the listener. The response, error and failure branches end in finish, which counts down the
 * optional CountDownLatch so a thread waiting on it can go on.
 */
package com.calrero.apply.model;

import android.content.Context;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.net.param.CityChoiceParam;
import com.calrero.apply.net.result.CityChoiceResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.net.result.DataVersionResult;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CityChoiceModel {

    public interface AchieveCodeListener {
        void achieveSuccess(CityChoiceResult result);

        void achieveFailed();
    }

    //工作地点二级城市逻辑
    private CountDownLatch mCdl;
    private AchieveCodeListener mListener;
    /**
     * Created on the first request and reused afterwards; each request sets its callback and param
     * again before doRequestV1.
     */
    private NetOperate<CityChoiceResult> mLoaderOp;

    public CityChoiceModel() {
    }

    //工作地点二级城市逻辑
    public CityChoiceModel(Context context, AchieveCodeListener listener) {
        // The context argument is not kept; handleRequest is later given the application context
        // instead.
        mListener = listener;
    }

    //工作地点二级城市逻辑
    public CityChoiceModel(Context context, CountDownLatch cdl) {
        // With this constructor mListener stays null, so only the latch signals completion.
        mCdl = cdl;
    }

    /**
     * A null data version skips the load and reports a failure.
     */
    public void loadCityData(final String language) {
        MemoryCacheManager.getInstance().getDataVersion(new ICommonCallback<DataVersionResult.Data>() {
            @Override
            public void onCommonCallback(DataVersionResult.Data data) {
                if (data != null){
                    saveResult(language, data);
                } else {
                    if (mListener != null) {
                        mListener.achieveFailed();
                    }
                    finish();
                }

            }
        });

    }

    //工作地点二级城市逻辑
    public void saveResult(final String language, final DataVersionResult.Data inputData) {
        final int lastVersion = Global.getCityUpdateVersion(language);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Local data is reused only when it exists and the stored version is non-negative
                // and equal to the server's area version. For example, stored 5 with server 5
                // loads from local storage, while stored 5 with server 6, or stored -1, fetches
                // again.
                if (Global.hasLocalCityData(language)) {
                    // 当前的版本是最新的
                    if (lastVersion >= 0 && lastVersion == inputData.area) {
                        // The return value is discarded, so this branch never calls
                        // achieveSuccess; only the latch is counted down.
                        Global.getCities(language, false);
                        finish();
                        return;
                    }
                }
                // 更新到本地不存在版本的新版本
                final Context context = ApplyApplication.getAppContext();
                handleRequest(context, language, inputData.area);
            }
        }).start();
    }

    /**
     * 发起网络请求
     */
    //工作地点二级城市逻辑
    private void handleRequest(final Context context, final String language, final int version) {
        if (context == null) {
            return;
        }
        if (mLoaderOp == null) {
            mLoaderOp = new NetOperate<CityChoiceResult>(context)
                    .urlV1(BaseUrlConstants.GATE_WAY_CHOICE_AREAS);
        }

        mLoaderOp.callBack(new NetOperate.SimpleRequestCallBack<CityChoiceResult>() {
            @Override
            public void onResponse(CityChoiceResult cityChoiceResult) {
                if (!Utils.handleStatus(context, cityChoiceResult)) {
                    if (mListener != null) {
                        mListener.achieveFailed();
                    }
                    finish();
                    return;
                }
                // Any exception while marking or storing sets the stored version to -1, so the
                // next saveResult finds no valid version and fetches again.
                try {
                    CityChoiceResult data = cityChoiceResult;
                    if (!ListUtils.isEmpty(data.data.continents)) {
                        parseForeign(data.data.continents);
                    }
                    Global.setCities(language, cityChoiceResult);
                    Global.setCityUpdateVersion(language, version);
                } catch (Exception e){
                    Global.setCityUpdateVersion(language, -1);
                    if (mListener != null) {
                        mListener.achieveFailed();
                    }
                    finish();
                    return;
                }
                if (mListener != null) {
                    mListener.achieveSuccess((CityChoiceResult) Utils.deepClone(cityChoiceResult));
                }

                finish();
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                if (mListener != null) {
                    mListener.achieveFailed();
                }

                finish();
            }
        }, CityChoiceResult.class);
        // Set again on every call because mLoaderOp is shared across requests.
        mLoaderOp.param(new CityChoiceParam(language));
        mLoaderOp.doRequestV1();
    }

    //工作地点二级城市逻辑
    public void parseForeign(List<NameCodeForm> continents) {  // 给海外的城市标记一下
        // Recursion stops at empty child lists; each continent and all of its descendants get type
        // 1, which marks them as overseas.
        if (ListUtils.isEmpty(continents)) {
            return;
        }
        for (NameCodeForm continent : continents) {
            continent.type = 1;
            parseForeign(continent.children);
        }
    }

    //工作地点二级城市逻辑
    public synchronized void finish() {
        // Being synchronized and nulling mCdl makes the countdown happen at most once per model,
        // even if finish is called again or from two threads.
        if (mCdl != null) {
            mCdl.countDown();
            mCdl = null;
        }
    }



}
