/*
 * Keeps a launch ad in an ObjectStorage keyed by the view's opCode so a later start can show it.
 * loadData fetches the current ad and downloads its image or video, and only then saves a copy as
 * LPLaunchAdAdInfo. A response with no usable launch ad clears the storage. getSaveData reads the
 * copy back, checks its opCode, availability and showing window, writes back what is still valid
 * and passes the result, possibly null, to setLoadData. No method here notifies the view.
 */
package com.calrero.swift.ad.lp.service;

import com.calrero.swift.ad.base.cache.ObjectStorage;
import com.calrero.swift.ad.base.cache.StorageReadCallback;
import com.calrero.swift.ad.base.service.LaunchAdService;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.bean.LPLaunchAdAdInfo;
import com.calrero.swift.ad.lp.request.AdRequest;
import com.calrero.swift.ad.lp.request.DataCallback;
import com.calrero.swift.ad.lp.request.result.AdResult;
import com.calrero.swift.ad.lp.util.Utils;

import java.io.File;

public class LPLaunchAdService extends LaunchAdService<LPAdInfo> {
    public LPLaunchAdService(IAdView iAdView) {
        super(iAdView);
        // A null view gives an empty opCode for the storage; getSaveData and saveData use the same
        // empty fallback for their keys.
        String opCode = iAdView == null? "" : iAdView.getOPCode();
        storage = new ObjectStorage("launch",opCode);
    }

    private boolean isDataLoading;

    private ObjectStorage storage;
    @Override
    public void loadData() {

        //如果正在加载数据则返回
        if(isDataLoading) return;

        isDataLoading = true;
        AdRequest.getInstance().loadAdInfo(getIAdView().getOPCode(), getIAdView().getAspectRation(), new DataCallback<AdResult>() {

            @Override
            public void onSuccess(AdResult result) {

                isDataLoading = false;
                if(result.flag == 1){
                    // Null data, a non-launch opType or a null adList clears the stored ad. A flag
                    // other than 1, or a failed request, leaves storage as it was.
                    if(result.data != null && Utils.isLaunchAd(result.data.opType)&& result.data.adList != null){
                        if(result.data.adList.size() >0 && result.getLPAdInfo().size() >0 ){
                            LPAdInfo lpAdInfo = result.getLPAdInfo().get(0);
                            final LPLaunchAdAdInfo lpLaunchAdAdInfo = new LPLaunchAdAdInfo();
                            changeInfo(lpLaunchAdAdInfo,lpAdInfo);
                            // resType "1" is downloaded as an image and "2" as a video, both with
                            // endTime. Any other type is neither downloaded nor saved, and storage
                            // keeps its old content.
                            if ("1".equals(lpAdInfo.resType)) {
                                Utils.downLoadImage(lpAdInfo.resUrl, "adsLaunch", lpAdInfo.endTime, new Utils.OnBitmapLoadListener(){

                                    @Override
                                    public void onSuccess(File file) {
                                        // The snapshot is written only once its file is fetched; a
                                        // failed download saves nothing and leaves the old record
                                        // in place.
                                        saveData(lpLaunchAdAdInfo);
                                    }

                                    @Override
                                    public void onFailed(String code, String msg) {

                                    }
                                });
                            } else if ("2".equals(lpAdInfo.resType)) {
                                Utils.downloadVideo(lpAdInfo.resUrl, lpAdInfo.endTime, new Utils.OnDownloadListener(){
                                    @Override
                                    public void onDownloadSuccess(File file) {
                                        saveData(lpLaunchAdAdInfo);
                                    }

                                    @Override
                                    public void onDownloadFailed(String code, String msg) {

                                    }
                                });
                            }
                        }else{
                            // An empty adList or no entry with resMaterial also clears the stored
                            // ad.
                            storage.clear();
                        }
                    }else{
                        storage.clear();
                    }

                }
            }

            @Override
            public void onFailed(String code, String msg) {
                isDataLoading = false;
            }
        });
    }


    @Override
    public void getSaveData(){

        // Reads the record stored under the current opCode, or under an empty key when there is no
        // view.
        storage.readObject(getIAdView() == null?"":getIAdView().getOPCode(),new StorageReadCallback<LPLaunchAdAdInfo>(){
            @Override
            public void onSuccess(LPLaunchAdAdInfo value) {

                LPAdInfo result = null;
                LPLaunchAdAdInfo saveLaunchAdAdInfo = null;
                if(value != null){
                    result = new LPAdInfo();
                    result.adMark = value.adMark;
                    result.resUrl = value.resUrl;
                    result.width = value.width;
                    result.height = value.height;
                    result.greenRatio = value.greenRatio;
                    result.startTime = value.startTime;
                    result.endTime = value.endTime;
                    result.scheme = value.scheme;
                    result.btnWords = value.btnWords;
                    result.logoMark = value.logoMark;
                    result.opCode = value.opCode;
                    result.adId  =value.adId;
                    result.targetLink  =value.targetLink;
                    result.resType  =value.resType;
                    //校验
                    if(getIAdView() != null && getIAdView().getOPCode() != null
                            && getIAdView().getOPCode().equals(result.opCode)) {
                        // An unavailable record is left out of the write-back, but result survives
                        // this test; only the showing check below can drop it.
                        if(!isAvailable(result)){
                            value = null;
                        }
                        // The stored ad is passed on only when nothing is loaded yet and it is
                        // inside its showing period.
                        if(getData() != null|| !isInShowing(result)){
                            result = null;
                        }
                        saveLaunchAdAdInfo = value;
                    }else{
                        // A record saved for another opCode is not shown, and since
                        // saveLaunchAdAdInfo stays null it is not written back either.
                        result = null;
                    }
                    // Writes back the record, or null when it was unavailable or belonged to
                    // another opCode; this runs only when something was read.
                    saveData(saveLaunchAdAdInfo);

                }
                // Called on every read, with null when nothing was stored or the record was
                // rejected.
                setLoadData(result);
            }
        });
    }

    /**
     * Uses the same key that getSaveData reads from.
     */
    protected void saveData(LPLaunchAdAdInfo data){
        storage.saveObject(getIAdView() == null?"":getIAdView().getOPCode(),data);
    }

    public boolean isAvailable(LPAdInfo lpAdInfo) {
        return Utils.isAvailable(lpAdInfo);
    }

    public boolean isInShowing(LPAdInfo lpAdInfo){
        return Utils.isInShowing(lpAdInfo);
    }

    /**
     * Copies exactly the fields getSaveData later reads back; a field added to one of the two
     * methods must be added to the other, or it will not survive the storage round trip.
     */
    private void changeInfo(LPLaunchAdAdInfo lpLaunchAdAdInfo,LPAdInfo lpAdInfo){
        lpLaunchAdAdInfo.adMark = lpAdInfo.adMark;
        lpLaunchAdAdInfo.resUrl = lpAdInfo.resUrl;
        lpLaunchAdAdInfo.width = lpAdInfo.width;
        lpLaunchAdAdInfo.height = lpAdInfo.height;
        lpLaunchAdAdInfo.greenRatio = lpAdInfo.greenRatio;
        lpLaunchAdAdInfo.startTime = lpAdInfo.startTime;
        lpLaunchAdAdInfo.endTime = lpAdInfo.endTime;
        lpLaunchAdAdInfo.scheme = lpAdInfo.scheme;
        lpLaunchAdAdInfo.btnWords = lpAdInfo.btnWords;
        lpLaunchAdAdInfo.logoMark  =  lpAdInfo.logoMark;
        lpLaunchAdAdInfo.opCode = lpAdInfo.opCode;
        lpLaunchAdAdInfo.adId  = lpAdInfo.adId;
        lpLaunchAdAdInfo.targetLink  = lpAdInfo.targetLink;
        lpLaunchAdAdInfo.resType  = lpAdInfo.resType;
    }

}
