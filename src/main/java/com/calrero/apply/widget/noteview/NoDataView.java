/*
 * Empty-data note view that inflates note_no_data and exposes its btn_reload button through
 * setOnReloadListener.
 */
package com.calrero.apply.widget.noteview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.apply.R;
import com.calrero.widget.noteview.INoteView;

public class NoDataView extends INoteView {

    public NoDataView(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public View inflateRootView(ViewGroup root) {
        return LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.note_no_data, root, false);
    }

    public void setOnReloadListener(View.OnClickListener clickListener) {
        // Looks the button up on each call; the inflated layout must contain btn_reload, or this
        // call fails on a null view.
        rootView.findViewById(R.id.btn_reload).setOnClickListener(clickListener);
    }

}
