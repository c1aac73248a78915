/*
 * Opens the recharge flow from the top activity, using the imscid from the link's params JSON. The
 * JSON also fills diffMoney and rechargeSource in a PayParam. Parsing problems are printed and do
 * not stop the recharge from opening.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.PayParam;
import com.calrero.recruit.util.RechargePayUtil;
import com.calrero.recruit.util.scheme.ISchemeTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemePay implements ISchemeTask {
    @Override
    public void execute(Context context, Uri uri) {
        String queryParameter = uri.getQueryParameter("params");
        PayParam payParam = new PayParam();
        try {
            JSONObject jsonObject = new JSONObject(queryParameter);
            payParam.imscid = jsonObject.optString("imscid");
            // getString throws when diffMoney is missing. imscid is already set by then, but
            // rechargeSource is left at its default.
            payParam.diffMoney = jsonObject.getString("diffMoney");
            payParam.rechargeSource = jsonObject.optString("rechargeSource");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity != null) {
            RechargePayUtil.gotoRecharge(topActivity, payParam.imscid);
        }
    }
}
