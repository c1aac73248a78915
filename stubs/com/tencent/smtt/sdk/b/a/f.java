// Stand-in for the Tencent X5 SDK's internal "open with" dialog (com.tencent.smtt.sdk.b.a.f): lists
// the apps for a share intent; the open button (h) starts the picked one and tells the callback.
package com.tencent.smtt.sdk.b.a;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.lang.ref.WeakReference;

class f extends Dialog {
    static WeakReference<ValueCallback<String>> a = new WeakReference<ValueCallback<String>>(null);

    final g g;
    final Intent i_3;

    f(Context context, Intent intent, ValueCallback<String> callback) {
        super(context);
        i_3 = intent;
        g = new g(context, intent);
        a = new WeakReference<ValueCallback<String>>(callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getContext());
        list.setAdapter(g);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                g.selected = position;
                g.notifyDataSetChanged();
            }
        });
        layout.addView(list);
        Button open = new Button(getContext());
        open.setText("打开");
        open.setOnClickListener(new h(this));
        layout.addView(open);
        setContentView(layout);
    }
}
