/*
 * Footer view that reports load-more progress by switching its own visibility, a progress spinner
 * and a message text on each load-more UI callback. It inflates a layout holding the text view and
 * the spinner into itself. onLoading shows the spinner and the loading text. onWaitToLoadMore
 * hides the spinner and prompts a tap to load. onLoadFinish hides the spinner, then either keeps
 * the row's space blank while more data remains or shows an empty or no-more message.
 */
package com.ellaria.ui.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.uicomponent.R;

public class LoadMoreDefaultFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private TextView mTextView;
    private ProgressBar mProgressBar;

    public LoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreDefaultFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    /**
     * Called from the constructor because every callback dereferences both fields, so they must be
     * set before any callback runs.
     */
    private void setupViews() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.ptr_default_footer, this);
        this.mTextView =  findViewById(R.id.more_default_footer_text_view);
        this.mProgressBar =  findViewById(R.id.view_more_progressbar);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);

        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText(R.string.cube_views_load_more_loading);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        mProgressBar.setVisibility(View.GONE);
        if (!hasMore) {
            // A footer already set to GONE stays hidden, so the end-of-list message appears only
            // while the footer is laid out.
            if(getVisibility() == View.GONE) return;
            setVisibility(View.VISIBLE);
            // The empty flag only matters when nothing more can load; for example, empty=true with
            // hasMore=false shows the empty message.
            if (empty)
                mTextView.setText(R.string.cube_views_load_more_loaded_empty);
            else
                mTextView.setText(R.string.cube_views_load_more_loaded_no_more);
        } else {
            // INVISIBLE rather than GONE keeps the footer's height in the layout while nothing is
            // shown.
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);

        mProgressBar.setVisibility(View.GONE);
        mTextView.setText(R.string.cube_views_load_more_click_to_load_more);
    }
}
