/*
 * Caches the company photo list from the server and keeps it in step with deletions and with
 * uploads made through the album picker. getCompanyPhoto fills the list. deletePhoto removes the
 * deleted entry and raises the change flag. addPhoto runs the picker, uploads the chosen files,
 * sends an add-img request and appends the photos it returns. The screen reads the list, the flag
 * and a selected index through getters, and the flag is cleared only through setChange.
 */
package com.calrero.recruit.bean.model;

import android.app.Activity;
import android.content.Context;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.base.framework.ICallBack;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.bean.CompanyPhotoInfo;
import com.calrero.recruit.inter.PhotoInfo;
import com.calrero.recruit.net.param.AddPhotoParam;
import com.calrero.recruit.net.param.DeletePhotoParam;
import com.calrero.recruit.net.result.CompanyAddPhotoResult;
import com.calrero.recruit.net.result.CompanyPhotoResult;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.album.AlbumFactory;
import com.calrero.recruit.widget.album.IRationale;
import com.calrero.recruit.widget.album.IRationaleListener;
import com.calrero.recruit.widget.album.Picture;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompanyPhotoModel extends NetCancelModel<Object, BaseResult> {

    /**
     * Stays null until a fetch returns a non-null image list or an add succeeds. getPhotoInfoList
     * returns this same reference, so later removals and appends are visible to anyone holding it.
     */
    private List<CompanyPhotoInfo> mPhotoInfoList;
    /**
     * Set to true only by a successful delete. Nothing in this class resets it; that is left to
     * setChange.
     */
    private boolean isChange;
    /**
     * Selected position, only stored and returned. It is not checked against the list size here.
     */
    private int mIndex;


    /**
     * Fetches the photo index and replaces the cached list with the returned image list. A null
     * result, data or list leaves the previous list in place.
     */
    public void getCompanyPhoto(ICallBack callBack, int callBackType) {

        subscribe(new ENet<>(getContext())
                .url("/api/com.calrero.comp.bapp.compimg.get-index-data")
                .clazz(CompanyPhotoResult.class)
                .doRequest(new IModelRequestCallBack<CompanyPhotoResult>(callBack, callBackType, null) {
                    @Override
                    public void onSuccess(CompanyPhotoResult result) {
                        if (result != null && result.data != null && result.data.getImgList() != null) {
                            mPhotoInfoList = result.data.getImgList();
                        }
                        // Runs after the list is stored, so anything the base callback triggers
                        // sees the updated list.
                        super.onSuccess(result);
                    }
                }));
    }

    /**
     * Deletes one photo by its id. photoInfo is also handed to the callback wrapper as the extra
     * object.
     */
    public void deletePhoto(ICallBack callBack, int callBackType, PhotoInfo photoInfo) {

        subscribe(new ENet<>(getContext())
                .url("/api/com.calrero.comp.bapp.compimg.delete-img")
                .param(new DeletePhotoParam(photoInfo.getId()))
                .doRequest(new IModelRequestCallBack<BaseResult>(callBack, callBackType, photoInfo) {

                    @Override
                    public void onSuccess(BaseResult result) {
                        // remove matches by equals. If photoInfo is not in the list, the list
                        // stays unchanged but isChange is still set.
                        if (mPhotoInfoList != null)
                            mPhotoInfoList.remove(photoInfo);
                        isChange = true;
                        super.onSuccess(result);
                    }
                }));
    }

    /**
     * Opens the album picker limited to maxCount pictures and a save-labelled button. When the
     * rationale listener fires, the chosen files are uploaded and then registered with the add-img
     * API. A null context returns at once, and callBack is never called.
     */
    public void addPhoto(final ICallBack callBack, final int callBackType, final int maxCount, Context context) {
        if (context == null) return;

        AlbumFactory factory = AlbumFactory.newInstance().setMaxCount(maxCount).setButtonName(context.getString(com.calrero.recruit.R.string.recruit_save))
                .setRationaleListener(new IRationaleListener() {
                    @Override
                    public void onRationale(List<Picture> data, final IRationale rationale) {
                        // The loading view is shown only if a top activity exists, but remove is
                        // called on every exit path below.
                        Activity activity = RecruitApplication.getInstance().getTopActivity();
                        if (activity != null) {
                            Loading.getInstance().loading(activity);
                        }
                        // Collects each picked picture's local path in selection order. An empty
                        // selection gives an empty array to the uploader.
                        String[] files = new String[data.size()];
                        for (int i = 0; i < data.size(); i++) {
                            files[i] = data.get(i).path;
                        }

                        UploadHelper.uploadPublic(getContext(), files, new UploadHelper.UploadListener() {
                            @Override
                            public void uploadSuccess(String[] urls) {
                                // A null or empty url array is reported as onDataFail with a null
                                // result.
                                if (urls != null && urls.length > 0) {
                                    new ENet<>(getContext())
                                            .url("/api/com.calrero.comp.bapp.compimg.add-img")
                                            .clazz(CompanyAddPhotoResult.class)
                                            .param(new AddPhotoParam(Arrays.asList(urls)))
                                            .doRequest(new INet.RequestCallBack<CompanyAddPhotoResult>() {
                                                @Override
                                                public void onSuccess(CompanyAddPhotoResult result) {
                                                    // Each outcome of the add-img request, and each
                                                    // upload outcome, removes the loading view and calls
                                                    // rationale.resume before reporting to callBack.
                                                    Loading.getInstance().remove();
                                                    rationale.resume();
                                                    // New photos are appended after the existing ones,
                                                    // and the list is created if no fetch has filled it
                                                    // yet. isChange is not touched here.
                                                    if (result.data != null && result.data.getDatas() != null && result.data.getDatas().size() > 0) {
                                                        if (mPhotoInfoList == null) {
                                                            mPhotoInfoList = new ArrayList<>();
                                                        }
                                                        mPhotoInfoList.addAll(result.data.getDatas());
                                                    }
                                                    // Success passes null as the extra object, together
                                                    // with the raw result.
                                                    callBack.onSuccess(callBackType, null, result);
                                                }

                                                @Override
                                                public void onFail(CompanyAddPhotoResult result) {
                                                    super.onFail(result);
                                                    Loading.getInstance().remove();
                                                    rationale.resume();

                                                    // A server-side failure maps to onDataFail with the
                                                    // result, while noNet below maps to onFail with the
                                                    // error proxy.
                                                    callBack.onDataFail(callBackType, null, result);
                                                }

                                                @Override
                                                public void noNet(HttpErrorProxy errorProxy) {
                                                    super.noNet(errorProxy);
                                                    Loading.getInstance().remove();
                                                    rationale.resume();
                                                    callBack.onFail(callBackType, null, errorProxy);
                                                }
                                            });

                                } else {
                                    Loading.getInstance().remove();
                                    rationale.resume();
                                    callBack.onDataFail(callBackType, null, null);
                                }
                            }

                            @Override
                            public void onFail(boolean isCancel) {
                                Loading.getInstance().remove();
                                rationale.resume();
                                callBack.onFail(callBackType, null, null);
                            }
                        });
                    }
                });

        // Nothing above runs until create shows the picker. The listener runs later, when it is
        // invoked with the picked data.
        factory.create(context);

    }

    public List<CompanyPhotoInfo> getPhotoInfoList() {
        return mPhotoInfoList;
    }

    /**
     * Returns the value stored by setIndex, or 0 if it was never set.
     */
    public int getSelectIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public boolean isChange() {
        return isChange;
    }

    /**
     * The only way to clear the flag that deletePhoto sets.
     */
    public void setChange(boolean change) {
        isChange = change;
    }
}
