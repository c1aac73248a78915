// Stand-in for the Tencent X5 SDK's internal chooser entry (com.tencent.smtt.sdk.b.a.e): one app
// that can open the shared file.
package com.tencent.smtt.sdk.b.a;

import android.content.pm.ResolveInfo;

class e {
    private final ResolveInfo info;
    final CharSequence label;

    e(ResolveInfo info, CharSequence label) {
        this.info = info;
        this.label = label;
    }

    ResolveInfo b() {
        return info;
    }
}
