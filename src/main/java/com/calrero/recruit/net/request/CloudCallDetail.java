/*
 * Fetches cloud-phone dialing details for one encrypted resume id, either as a plain load or as a
 * request to switch the phone, and delivers a Data object or an error to the Builder's callback.
 * request() builds its parameters from the Builder at send time and is guarded by the inherited
 * in-flight flag. reload() changes the load mode and callback before sending. On success the
 * remaining time is rescaled and stamped with the elapsed-realtime clock at receipt.
 */
package com.calrero.recruit.net.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
     * 获取云电话拨号信息
     */
    public class CloudCallDetail extends BaseRequest {

        Builder mBuilder;

        boolean mChecking;

        private CloudCallDetail(Builder builder){
            mBuilder  = builder;
            mChecking = false;
        }

        /**
         * Checks the in-flight flag before touching the Builder, so an overlapping call neither
         * changes the mode nor replaces the callback of the request already running. It then
         * returns true, since the flag was just seen clear.
         */
        public boolean reload(final int loadWay, final IResponse callback){
            if (onGoing()) return false;

            mBuilder.loadWay = loadWay;
            mBuilder.callback = callback;
            request();
            return true;
        }

        @Override
        public boolean request() {
            if (onGoing()){
                return false;
            }
            setOnGoing(true);
            // loadWay is sent as changePhone; for example, Way.SWITCH_PHONE sends 1 and
            // Way.DEFAULT sends 0.
            new ENet<Result>(RecruitApplication.getContext())
                    .param(new CloudCallDetail.Param(mBuilder.resId, mBuilder.loadWay))
                    .url("/api/com.calrero.cloudphone.crecruit.cloudphone.get-cloudphone")
                    .doRequest(new INet.RequestCallBack<Result>() {
                        @Override
                        public void onSuccess(Result data) {
                            setOnGoing(false);
                            if (mBuilder != null && mBuilder.callback != null){
                                // These adjustments happen only when a callback is set and the
                                // payload is non-null; a null payload is passed on as null.
                                if (data.data != null){
                                    // localTime records the elapsedRealtime reading in
                                    // milliseconds at receipt, and remainTime is multiplied by
                                    // 1000, so 45 becomes 45000.
                                    data.data.localTime = SystemClock.elapsedRealtime();
                                    data.data.remainTime = data.data.remainTime * 1000;
                                }
                                mBuilder.callback.onSuccess(data.data);
                            }
                        }

                        @Override
                        public void onFail(Result result) {
                            super.onFail(result);
                            setOnGoing(false);
                            if (mBuilder == null || mBuilder.callback == null) return;
                            // A null result is reported with an empty code and message instead of
                            // being dereferenced.
                            if (result != null) {
                                mBuilder.callback.onException(result.code, result.msg);
                            } else {
                                mBuilder.callback.onException("", "");
                            }
                        }

                        @Override
                        public void noNet(HttpErrorProxy e) {
                            super.noNet(e);
                            setOnGoing(false);
                            if (mBuilder == null || mBuilder.callback == null) return;
                            mBuilder.callback.onException("", "");
                        }
                    });

            return true;
        }

        class Result extends BaseResult {
            Data data;
        }

        public static class Data{

            public String callerMode;
            public String noticeMsg;
            public boolean showNoticeMsg;
            public String outTimeNotic;

            public String needUsePhone;

            public String cloudPhone;
            public String cloudPhoneShow;

            public long remainTime;
            public long localTime;

            public boolean canChangePhone;

            /**
             * True only when callerMode equals CallType.CELL_PHONE ("0"); a null callerMode gives
             * false.
             */
            public boolean isUsingTelephone(){
                return CallType.CELL_PHONE.equals(callerMode);
            }

            /**
             * Returns noticeMsg only when showNoticeMsg is set and the text is non-empty;
             * otherwise it returns an empty string, never null.
             */
            public CharSequence getNotification(){
                if (showNoticeMsg && !TextUtils.isEmpty(noticeMsg)){
                    return noticeMsg;
                }
                return "";
            }
        }

        class Param extends BaseParamBean {
            @Parma
            String encryResId;

            @Parma
            int changePhone;

            /**
             * opt is the load mode taken from the Builder and is sent as changePhone.
             */
            public Param(String resId, int opt){
                this.encryResId = resId;
                changePhone = opt;
            }
        }

        public static class Builder {

            String resId;

            int loadWay;

            IResponse<Data> callback = null;

            public Builder resumeId(String encryResId){
                resId = encryResId;
                return this;
            }

            public Builder loadWay(@Way int option){
                loadWay = option;
                return this;
            }

            public Builder callback(IResponse<Data> callback) {
                this.callback = callback;
                return this;
            }

            public CloudCallDetail build(){
                return new CloudCallDetail(this);
            }

        }

        @Documented
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.FIELD, ElementType.TYPE, ElementType.PARAMETER, ElementType.METHOD})
        public @interface Way {
            public static final int DEFAULT = 0;

            public static final int SWITCH_PHONE = 1;
        }

    /**
     * String codes that callerMode is compared against; isUsingTelephone tests for CELL_PHONE.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.TYPE, ElementType.PARAMETER, ElementType.METHOD})
    public @interface CallType {

        public static final String CELL_PHONE = "0";

        public static final String COMPANY = "1";

        public static final String SHARE = "2";
    }
}
