// Stand-in for the Tencent captcha SDK (com.tencent.captchasdk): the captcha as a screen. Takes
// "appid" (and "map") extras; verifying returns RESULT_OK with the result JSON in "retJson",
// closing or going back returns RESULT_CANCELED.
package com.tencent.captchasdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class TCaptchaPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String appId = getIntent().getStringExtra("appid");
        setContentView(TCaptchaDialog.verifyView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("retJson", TCaptchaDialog.result(appId, 0).toString()));
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }));
    }
}
