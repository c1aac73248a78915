/*
 * Shows one of two guide dialogs, chosen by the type passed to the constructor, and sets the first
 * four characters of its two text lines in bold. The layout is inflated and styled in the
 * constructor. The confirm button reports taps to the listener given through setListener, wrapped
 * in NBSActionInstrumentation enter and exit calls and an AspectExecution click report.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatDialog;

public class SearchGuideDialog extends AutoTLogAppCompatDialog {
    private OnClickListener mListener;
    public static int SEARCH_TYPE = 1;
    public static int SEARCH_FILTER_TYPE = 2;

    public SearchGuideDialog(Context context,int type) {
        super(context, R.style.recruit_base_dialog);

        init(type);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init(int type) {
        View view;
        // Any type other than SEARCH_TYPE, not only SEARCH_FILTER_TYPE, picks the filter layout.
        if(type == SEARCH_TYPE){
            //搜索
            view = View.inflate(getContext(), R.layout.recruit_dialog_search_guide, null);
        }else{
            //多条件搜索
            view = View.inflate(getContext(), R.layout.recruit_dialog_search_filter_guide, null);

        }

        if(view == null) {
            return;
        }

        setContentView(view);
        TextView tvShowOne = (TextView) view.findViewById(R.id.tv_show_one);
        TextView tvShowTwo = (TextView) view.findViewById(R.id.tv_show_two);
        TextView searchSure = (TextView) view.findViewById(R.id.search_sure);

        String contentText = tvShowOne.getText().toString();
        String contentTextTwo = tvShowTwo.getText().toString();

        SpannableStringBuilder style = new SpannableStringBuilder(contentText);
        SpannableStringBuilder styleTwo = new SpannableStringBuilder(contentTextTwo);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Both spans cover characters 0 to 4, so each preset text needs at least four characters,
        // since setSpan rejects a range past the end of the text.
        style.setSpan(styleSpan,0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleTwo.setSpan(styleSpan,0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShowOne.setText(style);
        tvShowTwo.setText(styleTwo);

        searchSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from the analytics call is dropped, so the listener still runs
                    // and the exit hook is still reached.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // The dialog is passed to the listener but not dismissed here, so closing it is
                // the listener's job.
                if(mListener != null) {
                    mListener.onClick(SearchGuideDialog.this);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    public SearchGuideDialog setListener(OnClickListener listener) {
        this.mListener = listener;
        return this;
    }

    public interface OnClickListener {
        public void onClick(AppCompatDialog dialog);
    }

}
