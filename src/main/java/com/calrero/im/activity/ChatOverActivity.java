package com.calrero.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrero.base.utils.SchemeUtils;

/**
 * Opened by a chat notification (extra TO_IMID): passes on to the chat with that IM id and
 * closes itself.
 */
public class ChatOverActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String toImId = getIntent().getStringExtra("TO_IMID");
        if (!TextUtils.isEmpty(toImId)) {
            SchemeUtils.startChatActivity(toImId);
        }
        finish();
    }
}
