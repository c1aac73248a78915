// Stand-in for the Tencent captcha SDK (com.tencent.captchasdk). The SDK shows the vendor's web
// captcha; this dialog shows a plain verify control instead. Verifying answers ret 0 with a ticket
// and randstr made from fresh random values; closing answers ret 2, like a user closing the captcha.
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class TCaptchaDialog extends Dialog {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String appId;
    private final TCaptchaVerifyListener listener;

    public TCaptchaDialog(Context context, boolean cancelable, OnCancelListener cancelListener, String appId,
            TCaptchaVerifyListener listener, String map) {
        super(context, cancelable, cancelListener);
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(verifyView(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onVerifyCallback(result(appId, 0));
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onVerifyCallback(result(appId, 2));
                }
            }
        }));
    }

    /** A prompt with a verify button and a close button. */
    static View verifyView(Context context, View.OnClickListener onVerify, View.OnClickListener onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView prompt = new TextView(context);
        prompt.setText("请完成安全验证");
        layout.addView(prompt);
        Button verify = new Button(context);
        verify.setText("验证");
        verify.setOnClickListener(onVerify);
        layout.addView(verify);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(onClose);
        layout.addView(close);
        return layout;
    }

    /** The result JSON: ret 0 carries a new ticket and randstr, other values only ret and appid. */
    static JSONObject result(String appId, int ret) {
        try {
            JSONObject json = new JSONObject().put("ret", ret).put("appid", appId);
            if (ret == 0) {
                json.put("ticket", "t03" + randomHex(32)).put("randstr", "@" + randomHex(3));
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder(bytes * 2);
        for (byte x : b) {
            sb.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
        }
        return sb.toString();
    }
}
