// Stand-in for the Tencent X5 SDK's internal chooser list (com.tencent.smtt.sdk.b.a.g): the apps
// that handle the share intent, and the one the user picked.
package com.tencent.smtt.sdk.b.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class g extends BaseAdapter {
    private final Context context;
    private final List<e> entries = new ArrayList<e>();
    int selected = -1;

    g(Context context, Intent intent) {
        this.context = context;
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            entries.add(new e(info, info.loadLabel(pm)));
        }
    }

    /** The picked entry, or null before a pick. */
    e a() {
        return selected >= 0 && selected < entries.size() ? entries.get(selected) : null;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public e getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItem(position).label);
        view.setSelected(position == selected);
        return view;
    }
}
