/*
 * Presents benefit tags grouped by category as toggle buttons and saves the chosen set. The
 * WelfarePresenter made in onCreate loads data, which arrives through the IView callback
 * refreshData; that builds or reuses one group view per titled category and adds them to the
 * container in the received order. Selection state lives in the presenter's model; each button
 * mirrors it in a view tag, and a tap asks the model to change before restyling. The title button
 * sends the model's selected tags to save, and the presenter reports back through toast and exit.
 */
package com.calrero.recruit.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.request.WelfareGetter;
import com.calrero.recruit.presenter.IWelfarePresenter;
import com.calrero.recruit.presenter.WelfarePresenter;
import com.calrero.recruit.widget.RecruitCustomScrollView;
import com.calrero.widget.button.BaseCustomButton;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class WelfareActivity extends com.calrero.recruit.activity.BaseScrollTitleActivity
        implements IWelfarePresenter.IView {

    public NBSTraceUnit _nbs_trace;

    private LinearLayout mvContainer;
    private RecruitCustomScrollView mvScrollView;

    /**
     * Keys for setTag(int, Object), which requires an app resource id; KEY_TAG holds a button's
     * title and KEY_SEL its current Boolean selection.
     */
    private static final int KEY_TAG = R.id.data;
    private static final int KEY_SEL = R.id.selected;

    private IWelfarePresenter mPresenter;
    /**
     * Group views keyed by title.hashCode(), kept so a reload can reuse a category's view;
     * mCachedKeys holds the same titles in display order.
     */
    private SparseArray<View> mChildViews;
    private ArrayList<String> mCachedKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recruit_activity_employer_walfare);
        mvScrollView = findViewById(R.id.scrollview);
        mvContainer = findViewById(R.id.container);

        View promptView = findViewById(R.id.prompt_info);
        ((TextView) promptView.findViewById(R.id.title)).setText(R.string.recruit_employer_welfare);
        ((TextView) promptView.findViewById(R.id.subtitle)).setText(R.string.recruit_employer_welfare_sub);

        bindScrollView(mvScrollView, getString(R.string.recruit_employer_welfare), SizeUtils.dp2px(45));

        setSwipeBackEnable(false);
        mPresenter = new WelfarePresenter(this);
        // load() comes last so the views and presenter are in place before data can reach
        // refreshData.
        mPresenter.load();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    //控件复用
    private View cachedView(String title) {
        if (null == mChildViews) {
            // Before the first refreshData there is no map, so every category gets a freshly built
            // view.
            return null;
        }

        return mChildViews.get(title.hashCode());
    }

    private BaseCustomButton groupOne(String title) {
        BaseCustomButton button = new BaseCustomButton(this);
        button.setPadding(SizeUtils.dp2px(14), SizeUtils.dp2px(6), SizeUtils.dp2px(14), SizeUtils.dp2px(6));
        button.setStateBackgroundColor(Color.parseColor("#F7F7F7"), Color.parseColor("#F7F7F7"), Color.parseColor("#E8F2FF"));
        button.setStateStrokeWidth(SizeUtils.dp2px(1), SizeUtils.dp2px(1), SizeUtils.dp2px(1));
        button.setRadius(SizeUtils.dp2px(2));
        button.setStateTextColor(Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#197DFF"));
        button.setTextSize(13.0F);
        button.setText(title);
        button.setTag(KEY_TAG, title);
        // The initial KEY_SEL comes from the model; groupView then restyles the button with
        // setSelectedStatus or setUnSelectStatus, which write the tag again to match.
        button.setTag(KEY_SEL, mPresenter.model().selected(title));

        return button;
    }

    private void setUnSelectStatus(BaseCustomButton button) {
        // All three state colors are equal, so the look doesn't vary with the button's state; the
        // KEY_SEL value written last is what the click handler reads on the next tap.
        button.setStateBackgroundColor(Color.parseColor("#F7F7F7"), Color.parseColor("#F7F7F7"), Color.parseColor("#F7F7F7"));
        button.setStateStrokeColor(Color.parseColor("#F7F7F7"), Color.parseColor("#F7F7F7"), Color.parseColor("#F7F7F7"));
        button.setStateTextColor(Color.parseColor("#333333"), Color.parseColor("#333333"), Color.parseColor("#333333"));
        button.getPaint().setFakeBoldText(false);
        button.setTag(KEY_SEL, false);
    }

    private void setSelectedStatus(BaseCustomButton button) {
        button.setStateStrokeColor(Color.parseColor("#E8F2FF"), Color.parseColor("#E8F2FF"), Color.parseColor("#E8F2FF"));
        button.setStateBackgroundColor(Color.parseColor("#E8F2FF"), Color.parseColor("#E8F2FF"), Color.parseColor("#E8F2FF"));
        button.setStateTextColor(Color.parseColor("#197DFF"), Color.parseColor("#197DFF"), Color.parseColor("#197DFF"));
        button.getPaint().setFakeBoldText(true);
        button.setTag(KEY_SEL, true);
    }

    @Override
    protected void onTitleButtonClick(View obj) {
        // Sends whatever the model holds as selected; the click handler disables this button
        // whenever the model's size falls to zero.
        mPresenter.save(mPresenter.model().selectedTags());
    }

    private void addDefaultClick(BaseCustomButton button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The tag holds the state before this tap, so the model is asked for the opposite
                // value.
                boolean selected = (Boolean) v.getTag(KEY_SEL);
                String title = (String) v.getTag(KEY_TAG);

                // A non-empty return means the model refused the change: the message is toasted
                // and the button keeps its look. The tracing exit is called before that early
                // return so each enter is paired with an exit.
                String error = mPresenter.model().setSelection(title, !selected);
                if (!TextUtils.isEmpty(error)) {
                    toast(error);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (selected) {
                    setUnSelectStatus((BaseCustomButton) v);
                } else {
                    setSelectedStatus((BaseCustomButton) v);
                }

                // For example, deselecting the only selected tag gives size 0 and disables the
                // title button.
                setButtonEnabled(mPresenter.model().size() > 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private View groupView(String title, List<String> data) {
        // removeAllViews clears any children the flow layout declares in XML before the buttons go
        // in.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.recruit_item_welfare, null);
        ((TextView) layout.findViewById(R.id.title)).setText(title);

        FlowLayout2 flowLayout = layout.findViewById(R.id.content);
        flowLayout.removeAllViews();

        // With a null list the group shows only its title.
        if (null == data) return layout;
        for (String item : data) {
            BaseCustomButton button = groupOne(item);
            if (!mPresenter.model().selected(item)) {
                setUnSelectStatus(button);
            } else {
                setSelectedStatus(button);
            }

            addDefaultClick(button);
            flowLayout.addView(button);
        }

        return layout;
    }

    private void resetChildViews() {
        int childCount = mvContainer.getChildCount();
        // Keeps index 0 and removes every later child; with three children, indices 1 and 2 go.
        // Detaching here lets refreshChildViews re-add reused views, since addView throws for a
        // view that still has a parent.
        mvContainer.removeViewsInLayout(1, childCount - 1);
    }

    private void refreshChildViews() {
        if (null == mChildViews) return;
        if (0 == mChildViews.size()) return;
        if (null == mCachedKeys) return;
        if (0 == mCachedKeys.size()) return;

        // Views go in mCachedKeys order, not SparseArray order, which sorts by hash; the break
        // guards against the two collections differing in size.
        for (int i = 0; i < mChildViews.size(); ++i) {
            if (i >= mCachedKeys.size()) break;

            String title = mCachedKeys.get(i);
            View itemView = mChildViews.get(title.hashCode());
            mvContainer.addView(itemView);
        }
    }

    @Override
    public void refreshData(WelfareGetter.WelfareData data) {
        if (null == data) return;
        if (null == data.welfareList) return;

        List<WelfareGetter.WelfareDataItem> welfareList = data.welfareList;

        SparseArray<View> newArray = new SparseArray<>(welfareList.size());
        ArrayList<String> listKeys = new ArrayList<>();
        // Categories with an empty title or null list are skipped. If the old data was A, B and
        // the new is B, C, B's existing view and its button states are reused, C is built, and A
        // is dropped.
        for (WelfareGetter.WelfareDataItem obj : welfareList) {
            String title = obj.title;
            if (TextUtils.isEmpty(title)) continue;
            if (null == obj.list) continue;

            View child = cachedView(title);
            if (null == child) {
                child = groupView(title, obj.list);
            }

            newArray.put(title.hashCode(), child);
            listKeys.add(title);
        }

        // The old collections are cleared only after the loop, because cachedView reads
        // mChildViews while the new set is built.
        if (null != mChildViews) {
            mChildViews.clear();
        }

        if (null != mCachedKeys) {
            mCachedKeys.clear();
        }

        // Old views are detached before the new map is installed and re-added, so a reused view is
        // never added while still attached.
        resetChildViews();
        mChildViews = newArray;
        mCachedKeys = listKeys;
        refreshChildViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void toast(String msg) {
        // Also used locally for the model's refusal message in the click handler.
        LPToast.normal(msg);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the superclass calls with the tracing
        // agent's hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
