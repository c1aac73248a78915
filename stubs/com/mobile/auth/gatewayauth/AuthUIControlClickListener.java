// Stand-in for Aliyun one-click phone number auth (com.mobile.auth.gatewayauth). Clicks on the SDK's own login page (never shown here).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
