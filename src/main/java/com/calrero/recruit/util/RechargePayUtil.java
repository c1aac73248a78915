/*
 * Opens the recharge payment screen from the given context, passing the id under the extra key
 * IMSCID.
 */
package com.calrero.recruit.util;

import android.content.Context;
import android.content.Intent;

import com.calrero.recruit.activity.RechargePayActivity;

public class RechargePayUtil {

    public static void gotoRecharge(Context ctx, String imscId) {
        Intent it = new Intent(ctx, RechargePayActivity.class);
        it.putExtra("IMSCID", imscId);
        ctx.startActivity(it);
    }

}
