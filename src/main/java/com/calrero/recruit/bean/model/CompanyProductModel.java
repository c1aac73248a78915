/*
 * Caches the company product list and a count of effective products, and keeps both in step with
 * the server. getProductInfo loads them. Delete, add and the two update paths each call one
 * product API; on success they edit the cached list and adjust the count from isEffective flags,
 * then run the base callback. The add and image-update paths first upload the local image and send
 * the first returned url. isListChange records edits made by add or update, and resetChangeFlag
 * clears it. mModifyProductInfo is a plain slot that callers set and read.
 */
package com.calrero.recruit.bean.model;

import android.net.Uri;

import com.calrero.recruit.base.framework.ICallBack;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.bean.CompanyProductInfo;
import com.calrero.recruit.inter.ProductInfo;
import com.calrero.recruit.net.param.AddProductParam;
import com.calrero.recruit.net.param.DeleteProductParam;
import com.calrero.recruit.net.param.UpdateProductParam;
import com.calrero.recruit.net.result.CompanyAddProductResult;
import com.calrero.recruit.net.result.CompanyProductResult;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class CompanyProductModel extends NetCancelModel<Object, BaseResult> {
    /**
     * Null until a fetch stores the server list, which may itself be null, or an add creates a new
     * list.
     */
    private List<CompanyProductInfo> mCompanyProductInfoList;
    private ProductInfo mModifyProductInfo;
    /**
     * Set by a successful add or update, never by delete. Only resetChangeFlag clears it.
     */
    private boolean isListChange;
    /**
     * Taken from getEffectCnt on fetch, then moved by one per delete, add or update that changes
     * an isEffective state. It is never recomputed from the list.
     */
    private int mEffectiveCount;

    public void getProductInfo(ICallBack callBack, int callBackType) {
        subscribe(new ENet<>(getContext())
                .url("/api/com.calrero.comp.bapp.product.get-index-data")
                .clazz(CompanyProductResult.class)
                .doRequest(new IModelRequestCallBack<CompanyProductResult>(callBack, callBackType, null) {
                    @Override
                    public void onSuccess(CompanyProductResult result) {
                        // With non-null data, both the count and the list are replaced, even when
                        // the returned list is null.
                        if (result != null && result.data != null) {
                            mEffectiveCount = result.data.getEffectCnt();
                            List<CompanyProductInfo> data = result.data.getProductList();
                            mCompanyProductInfoList = data;
                        }
                        super.onSuccess(result);
                    }
                }));
    }

    public void deleteProduct(ICallBack callBack, int callBackType, ProductInfo info) {
        subscribe(new ENet<>(getContext())
                .url("/api/com.calrero.comp.bapp.product.delete-product")
                .param(new DeleteProductParam(info.getId()))
                .doRequest(new IModelRequestCallBack<BaseResult>(callBack, callBackType, info) {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (mCompanyProductInfoList != null) {
                            mCompanyProductInfoList.remove(info);
                        }

                        // The count drops by one whenever the deleted info reports effective,
                        // whether or not remove found it in the list.
                        if (info.isEffective()) {
                            mEffectiveCount--;
                        }
                        super.onSuccess(result);
                    }
                }));
    }

    /**
     * Uploads the image at uri, then adds a product using the first returned url and the
     * description from info. uri must be non-null, because toString is called on it.
     */
    public void addProduct(final ICallBack callBack, final int callBackType, final ProductInfo info, Uri uri) {

        UploadHelper.uploadPublic(getContext(), new String[]{uri.toString()}, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] urls) {
                // Only urls[0] is used. A null or empty array goes to the else branch.
                if (urls != null && urls.length > 0) {
                    String url = urls[0];
                    subscribe(new ENet<>(getContext())
                            .url("/api/com.calrero.comp.bapp.product.add-product")
                            .clazz(CompanyAddProductResult.class)
                            .param(new AddProductParam(url, info.getDescription()))
                            .doRequest(new IModelRequestCallBack<CompanyAddProductResult>(callBack, callBackType, info) {
                                @Override
                                public void onSuccess(CompanyAddProductResult result) {
                                    if (result != null && result.data != null) {
                                        isListChange = true;
                                        if (mCompanyProductInfoList == null) {
                                            mCompanyProductInfoList = new ArrayList<>();
                                        }
                                        // The new product goes to the front of the list. For
                                        // example, [A, B] becomes [new, A, B].
                                        mCompanyProductInfoList.add(0, result.data);
                                        if (result.data.isEffective()) {
                                            mEffectiveCount++;
                                        }
                                    }
                                    super.onSuccess(result);
                                }
                            }));
                } else {
                    // Upload failures and empty url arrays reach callBack.onFail directly with
                    // null extra and error, bypassing the request callback wrapper.
                    callBack.onFail(callBackType, null, null);
                }
            }

            @Override
            public void onFail(boolean isCancel) {
                callBack.onFail(callBackType, null, null);
            }
        });
    }

    /**
     * Sends the id, the current image id and the description with no upload. The product the
     * server returns replaces info in the cache.
     */
    public void updateProduct(ICallBack callBack, int callBackType, ProductInfo info) {
        subscribe(new ENet<>(getContext())
                .url("/api/com.calrero.comp.bapp.product.update-product")
                .param(new UpdateProductParam(info.getId(),
                        info.getImageId(), info.getDescription())).clazz(CompanyAddProductResult.class)
                .doRequest(new IModelRequestCallBack<CompanyAddProductResult>(callBack, callBackType, info) {
                    @Override
                    public void onSuccess(CompanyAddProductResult result) {
                        if (result != null && result.data != null) {
                            isListChange = true;
                            // indexOf matches by equals. A result of -1, from a null list or a
                            // missing item, skips the replacement, but the flag and the count are
                            // still updated.
                            int index = mCompanyProductInfoList == null ? -1 : mCompanyProductInfoList.indexOf(info);
                            if (index >= 0) {
                                mCompanyProductInfoList.set(index, result.data);
                            }

                            // The count moves only when the effective state flips: true to false
                            // subtracts one, false to true adds one, and an unchanged state leaves
                            // it alone. For example, a count of 3 with info effective and the
                            // result not effective becomes 2.
                            if (info.isEffective() && !result.data.isEffective()) {
                                mEffectiveCount--;
                            } else if (!info.isEffective() && result.data.isEffective()) {
                                mEffectiveCount++;
                            }

                        }
                        super.onSuccess(result);
                    }
                }));
    }

    /**
     * Works like updateProduct, except the image is uploaded first and its url is sent in place of
     * the stored image id.
     */
    public void updateProductAndImage(final ICallBack callBack, final int callBackType, final ProductInfo info, Uri uri) {
        UploadHelper.uploadPublic(getContext(), new String[]{uri.toString()}, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] urls) {
                if (urls != null && urls.length > 0) {

                    String url = urls[0];

                    subscribe(new ENet<>(getContext())
                            .url("/api/com.calrero.comp.bapp.product.update-product")
                            .param(new UpdateProductParam(info.getId(), url, info.getDescription())).clazz(CompanyAddProductResult.class)
                            .doRequest(new IModelRequestCallBack<CompanyAddProductResult>(callBack, callBackType, info) {
                                @Override
                                public void onSuccess(CompanyAddProductResult result) {
                                    if (result != null && result.data != null) {
                                        isListChange = true;
                                        // Matching, replacement and counting follow updateProduct
                                        // exactly.
                                        int index = mCompanyProductInfoList == null ? -1 : mCompanyProductInfoList.indexOf(info);
                                        if (index >= 0) {
                                            mCompanyProductInfoList.set(index, result.data);
                                        }

                                        if (info.isEffective() && !result.data.isEffective()) {
                                            mEffectiveCount--;
                                        } else if (!info.isEffective() && result.data.isEffective()) {
                                            mEffectiveCount++;
                                        }
                                    }
                                    super.onSuccess(result);
                                }
                            }));

                } else {
                    // As in addProduct, an empty url array or an upload failure is reported as
                    // onFail with null extra and error.
                    callBack.onFail(callBackType, null, null);
                }
            }

            @Override
            public void onFail(boolean isCancel) {
                callBack.onFail(callBackType, null, null);
            }
        });
    }

    /**
     * Plain slot set by callers; no request in this class reads it.
     */
    public ProductInfo getModifyProductInfo() {
        return mModifyProductInfo;
    }

    public void setModifyProductInfo(ProductInfo modifyProductInfo) {
        this.mModifyProductInfo = modifyProductInfo;
    }

    public List<CompanyProductInfo> getCompanyProductInfoList() {
        return mCompanyProductInfoList;
    }

    public boolean isListChange() {
        return isListChange;
    }

    /**
     * Clears the flag set by add and update; nothing in this class calls it.
     */
    public void resetChangeFlag() {
        isListChange = false;
    }

    public int getEffectiveCount() {
        return mEffectiveCount;
    }
}
