/*
 * Fetches a map image for a latitude/longitude pair and loads it into a Glide target. Builder
 * fills a Request, and that Request is also the parameter bean that carries the two
 * @Parma-annotated coordinates. The response is parsed into Result, and its mapInfo is turned into
 * an image URL with Utils.createImageUrl and Global.IMG. Glide then loads that URL as a Bitmap.
 * The outer class has only a private constructor and holds the nested types.
 */
package com.calrero.recruit.bean.model.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class IMLocationModel {
    private IMLocationModel() {
    }

    public static class Builder {
        /**
         * build returns this same instance, so setter calls made after build still change the
         * returned Request.
         */
        Request request = new Request();

        public Builder longitude(double longitude) {
            request.longitude = longitude;
            return this;
        }

        public Builder latitude(double latitude) {
            request.latitude = latitude;
            return this;
        }

        public Request build() {
            return request;
        }
    }

    private static class Data {
        public String mapInfo;
    }

    private static class Result extends BaseResult {
        public Data data;
    }

    public static final class Request extends BaseParamBean {
        @Parma
        public double latitude;
        @Parma
        public double longitude;

        public void request(Context context, CustomTarget<Bitmap> target) {
            // A null context or target makes the call return without sending anything.
            if (context == null || target == null) {
                return;
            }
            new ENet<>(context)
                    .url("/api/com.calrero.im.common.get-map-info")
                    .param(this)
                    .doRequest(new INet.RequestCallBack<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            // If the result, its data or mapInfo is missing or empty, the target
                            // is never handed to Glide.
                            if (result != null && result.data != null && !TextUtils.isEmpty(result.data.mapInfo)) {
                                Glide.with(context)
                                        .asBitmap()
                                        .load(Utils.createImageUrl(Global.IMG, result.data.mapInfo))
                                        .into(target);
                            }
                        }
                    });
        }
    }
}
