/*
 * Horizontal container that lays out one CascadeRecyclerView column for each cascade level the
 * adapter reports. Each column gets the RecyclerView.Adapter that the cascade adapter returns for
 * its index. setAdatper builds the columns, registers a data observer that rebuilds them on
 * change, and assigns the per-column adapters. Every column reports scrolls to one shared inner
 * listener, which keeps a running vertical offset for each column and passes the largest and
 * smallest offsets to the outer listener.
 */
package com.ellaria.uicomponent.widget.cascade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellaria.uicomponent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LPTenoCascader extends LinearLayout {
    private int bgGrey;
    private int bgWhite;
    private BaseAdapter mAdapter;
    private ArrayList<CascadeRecyclerView> mViews;
    /**
     * Accumulated vertical scroll for each column, keyed by the column view. Entries are dropped
     * when a column is removed.
     */
    private HashMap<View, Integer> scrolledYs =
            new HashMap<>(3);

    public LPTenoCascader(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LPTenoCascader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LPTenoCascader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private OnScrollChangeListener scrollListener;

    public void setScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    private void init(Context mContext, AttributeSet attrs, int defStyleAttr) {
        bgWhite = mContext.getResources().getColor(R.color.white);
        bgGrey = mContext.getResources().getColor(R.color.grey_2);

        this.setOrientation(HORIZONTAL);
        setBackgroundColor(mContext.getResources().getColor(R.color.grey_2));
        // The inner listener is created here, before any column exists, because initViews attaches
        // it to each new column.
        this.innerScrollListener = new CascadeRecyclerView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldscrollX,
                                       int oldscrollY) {
                // Offsets accumulate from deltas: a scroll of 30 followed by one of -10 stores 20.
                Integer store = scrolledYs.get(v);
                if (store == null) {
                    scrolledYs.put(v, scrollY - oldscrollY);
                } else {
                    scrolledYs.put(v, store + scrollY - oldscrollY);
                }

                if (scrollListener != null) {
                    // find out max and min scroll offsets among the recyclerviews.
                    int max = 0;
                    int min = Integer.MAX_VALUE;
                    for (Integer value : scrolledYs.values()) {
                        if (value == null) {
                            value = 0;
                        }
                        if (value < 0) {
                            value = 0;
                        }
                        if (value > max) {
                            max = value;
                        }
                        if (value < min) {
                            min = value;
                        }
                    }
                    scrollListener.onScrollChanged((RecyclerView) v, max, min);
                }
            }
        };
    }

    /**
     * The i-th index scrolls the i-th column. A negative index skips that column, and indices
     * beyond the column count are ignored.
     */
    public void positioning(int... selectIndex) {
        if (mViews == null || mViews.size() == 0 || selectIndex == null || selectIndex.length == 0) {
            return;
        }
        for (int i = 0; i < mViews.size(); i++) {
            CascadeRecyclerView recyclerView = mViews.get(i);
            if (i < selectIndex.length) {
                int targetPosition = selectIndex[i];
                if (targetPosition >= 0) {
                    recyclerView.scrollToPosition(targetPosition);
                }
            }
        }
    }// end of method

    /**
     * Only CascaderAdapter and CascaderCursorAdapter are accepted, both used as BaseAdapter. Any
     * other object returns before any state changes.
     */
    public <T> void setAdatper(T adapter) {
        if (adapter instanceof CascaderAdapter) {
            mAdapter = (BaseAdapter) adapter;
            initViews(mAdapter.getCascades());
        } else if (adapter instanceof CascaderCursorAdapter) {
            mAdapter = (BaseAdapter) adapter;
            initViews(mAdapter.getCascades());
        } else {
            return;
        }

        // On each data change the columns are rebuilt first, so resetAdapters finds one view per
        // cascade level.
        mAdapter.registerDataObserver(new BaseAdapter.DataObserver<CascaderNode>() {
            @Override
            public void onChange(List<CascaderNode> data) {
                initViews(mAdapter.getCascades());
                resetAdapters(mAdapter);
            }
        });

        resetAdapters(mAdapter);
    }// end of method

    /**
     * Each column gets the adapter for its index. A null adapter clears the column and is skipped
     * for the refresh.
     */
    private void resetAdapters(BaseAdapter adapter) {
        for (int i = 0; i < this.mViews.size(); i++) {
            RecyclerView rv = this.mViews.get(i);
            RecyclerView.Adapter a = this.mAdapter.getAdapter(i);
            rv.setAdapter(a);
            if (a == null) {
                continue;
            }
            a.notifyDataSetChanged();
        }
    }// end of method

    /**
     * Widths are set by weight with width 0. Two columns split 37:63. Three split 213:267:520 out
     * of 1000, that is 21.3%, 26.7% and 52%. The last column is white and earlier ones are grey.
     * Any other count keeps the columns' current layout params.
     */
    private void resetWeights() {
        int size = mViews.size();
        if (2 == size) {
            View firstC = mViews.get(0);
            firstC.setBackgroundColor(bgGrey);
            LayoutParams firstLp = (LayoutParams) firstC.getLayoutParams();
            firstLp.width = 0;
            firstLp.height = LayoutParams.MATCH_PARENT;
            firstLp.weight = 37;
            firstC.setLayoutParams(firstLp);

            View secondC = mViews.get(1);
            secondC.setBackgroundColor(bgWhite);
            LayoutParams secondlp = (LayoutParams) secondC.getLayoutParams();
            secondlp.width = 0;
            secondlp.height = LayoutParams.MATCH_PARENT;
            secondlp.weight = 63;
            secondC.setLayoutParams(secondlp);
        } else if (3 == size) {
            View firstC = mViews.get(0);
            firstC.setBackgroundColor(bgGrey);
            LayoutParams firstLp = (LayoutParams) firstC.getLayoutParams();
            firstLp.width = 0;
            firstLp.height = LayoutParams.MATCH_PARENT;
            firstLp.weight = 213;
            firstC.setLayoutParams(firstLp);

            View secondC = mViews.get(1);
            secondC.setBackgroundColor(bgGrey);
            LayoutParams secondlp = (LayoutParams) secondC.getLayoutParams();
            secondlp.width = 0;
            secondlp.height = LayoutParams.MATCH_PARENT;
            secondlp.weight = 267;
            secondC.setLayoutParams(secondlp);

            View thirdC = mViews.get(2);
            thirdC.setBackgroundColor(bgWhite);
            LayoutParams thirdlp = (LayoutParams) thirdC.getLayoutParams();
            thirdlp.width = 0;
            thirdlp.height = LayoutParams.MATCH_PARENT;
            thirdlp.weight = 520;
            thirdC.setLayoutParams(thirdlp);
        }
    }

    private CascadeRecyclerView.OnScrollChangeListener innerScrollListener;

    /**
     * Grows by appending columns or shrinks by removing columns from the end. An unchanged count
     * leaves both the views and the weights alone.
     */
    private void initViews(int total) {
        if (mViews == null) {
            mViews = new ArrayList<>();
        }
        int current = mViews.size();
        if (current < total) {
            while (current < total) {
                CascadeRecyclerView recyclerView = new CascadeRecyclerView(getContext());
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mViews.add(recyclerView);

                addView(recyclerView);

                // bind inner scrolllistener
                recyclerView.setScrollChangeListener(innerScrollListener);

                current++;
            }
            resetWeights();
        } else if (current > total) {
            // delete.
            ArrayList<View> deleteViews = new ArrayList<>();
            // Removal walks backwards from the last column, taking each one out of the layout and
            // the scroll record before the list is trimmed.
            int start = current - 1;
            while (start >= total) {
                View view = mViews.get(start);
                deleteViews.add(view);
                removeView(view);
                scrolledYs.remove(view);
                start--;
            }
            mViews.removeAll(deleteViews);
            resetWeights();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(RecyclerView rv, int max, int min);
    }
}
