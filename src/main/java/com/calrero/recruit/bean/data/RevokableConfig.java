/*
 * Loads the IM message config once into a static instance and answers per-message questions from
 * it: whether a message may be revoked or re-edited, the length of those windows, and a greeting
 * word. Each rule in canRevokeType or canReeditType matches by msgType, then by the extType and
 * bizType read from the payload ext, with -1 in a rule acting as a wildcard. Until a load succeeds
 * every query returns false, -1 or null.
 */
package com.calrero.recruit.bean.data;

import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.imdata.IMBaseData;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

import org.json.JSONObject;

public class RevokableConfig {

    /**
     * Parsed from the response's data field; null until a successful load.
     */
    public static RevokableConfig config;

    public static void loadConfig() {
        // A config is only cached after success; since the failure callbacks set nothing, a later
        // call sends the request again.
        if (config != null) {
            return;
        }
        new ENet<>(RecruitApplication.getContext())
                .url("/api/com.calrero.im.crecruit.common.load-im-config")
                .clazz(RevokableConfigResult.class)
                .doRequest(new INet.RequestCallBack<RevokableConfigResult>() {

                    @Override
                    public void onSuccess(RevokableConfigResult result) {
                        // A response without data stores null, which lets the next loadConfig
                        // request again.
                        config = result.data;
                    }

                    @Override
                    public void onFail(RevokableConfigResult result) {
                        super.onFail(result);
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        super.noNet(errorProxy);

                    }
                });

    }

    /**
     * Response wrapper whose data field carries the fields declared on RevokableConfig.
     */
    private static class RevokableConfigResult extends BaseResult{
        RevokableConfig data;
    }

    public static int revokeTime() {
        // Scales the configured value by 1000, so 120 gives 120000; -1 means no config is loaded.
        return config == null ? -1 : config.canRevokeTime * 1000;
    }

    public static int reeditTime() {
        return config == null ? -1 : config.canReeditTime * 1000;
    }

    /**
     * Checks the canUseRevoke switch, then returns true on the first rule that matches message
     * type, ext type and biz type. Missing payload keys read as -1, and a rule with -1 in both
     * fields accepts any message of its type.
     */
    public static boolean revokable(LPIMUIChatMessageItemModel item) {
        if (config == null || !config.canUseRevoke){
            return false;
        }
        JSONObject tJSONObject = item.orignal.getPayLoadExt();
        int extType = tJSONObject.optInt("extType", -1);
        int bizType = tJSONObject.optInt("bizType", -1);
        List<CardTypeDto> types = config.canRevokeType;
        for (CardTypeDto type : types) {
            if (EMMessage.Type.toEnum(type.msgType) == item.orignal.getMsgType()) {
                if (-1 == type.extType || extType == type.extType) {
                    if (-1 == type.bizType || bizType == type.bizType) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same matching as the other overload, applied to the original message of IMBaseData.
     */
    public static boolean revokable(IMBaseData item) {
        if (config == null || !config.canUseRevoke) {
            return false;
        }
        JSONObject tJSONObject = item.getOriginalMessageData().getPayLoadExt();
        int extType = tJSONObject.optInt("extType", -1);
        int bizType = tJSONObject.optInt("bizType", -1);
        // For extType 203 the biz type comes from RecruitIMUtils.getBizType; an empty or non-digit
        // result keeps the payload value.
        if (extType == 203) {
            String type = RecruitIMUtils.getBizType(
                    item.getOriginalMessageData());
            if (!TextUtils.isEmpty(type) && TextUtils.isDigitsOnly(type)) {
                bizType = Integer.parseInt(type);
            }
        }
        List<CardTypeDto> types = config.canRevokeType;
        for (CardTypeDto type : types) {
            if (EMMessage.Type.toEnum(type.msgType) == item.getOriginalMessageData().getMsgType()) {
                if (-1 == type.extType || extType == type.extType) {
                    if (-1 == type.bizType || bizType == type.bizType) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unlike revokable, this checks no canUseRevoke switch; only the canReeditType rules decide.
     */
    public static boolean reeditable(LPIMUIChatMessageItemModel item) {

        if (config == null) {
            return false;
        }
        List<CardTypeDto> types = config.canReeditType;
        for (CardTypeDto type : types) {
            JSONObject tJSONObject = item.orignal.getPayLoadExt();
            int extType = tJSONObject.optInt("extType", -1);
            int bizType = tJSONObject.optInt("bizType", -1);
            if (EMMessage.Type.toEnum(type.msgType) == item.orignal.getMsgType()) {
                if (-1 == type.extType || extType == type.extType) {
                    if (-1 == type.bizType || bizType == type.bizType) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Multiplied by 1000 in revokeTime.
     */
    int canRevokeTime;
    int canReeditTime;
    /**
     * Walked by both revokable overloads with no null check whenever canUseRevoke is true.
     */
    List<CardTypeDto> canRevokeType;
    /**
     * Walked by reeditable whenever a config is loaded.
     */
    List<CardTypeDto> canReeditType;

    /**
     * Returns productionSayHi from the loaded config, or null before loading.
     */
    public static String getWorksChatWord() {

        if (config == null) {
            return null;
        }

        return config.productionSayHi;
    }

    public String productionSayHi;
    /**
     * Gates only the revokable checks; reeditable ignores it.
     */
    public boolean canUseRevoke;

    /**
     * msgType is a string mapped through EMMessage.Type.toEnum. In revokable and reeditable, -1 in
     * extType or bizType matches any value.
     */
    public static class CardTypeDto {
        int extType;
        int bizType;
        /**
         * Converted with EMMessage.Type.toEnum on every check and compared to the message's type.
         */
        String msgType;
    }
}
