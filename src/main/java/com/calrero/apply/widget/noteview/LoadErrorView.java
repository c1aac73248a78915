/*
 * Error-state note view that inflates note_load_error for the given root and lets a caller attach
 * a click handler to its reload button.
 */
package com.calrero.apply.widget.noteview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.apply.R;
import com.calrero.widget.noteview.INoteView;

public class LoadErrorView extends INoteView {

    public LoadErrorView(Context context, ViewGroup root) {
        super(context, root);
    }


    @Override
    public View inflateRootView(ViewGroup root) {
        // attachToRoot is false, so the view comes back unattached and root only supplies its
        // layout params.
        return LayoutInflater.from(contextWeakReference.get()).inflate(R.layout.note_load_error, root, false);
    }

    public void setOnReloadListener(View.OnClickListener clickListener) {
        rootView.findViewById(R.id.btn_reload).setOnClickListener(clickListener);
    }
}
