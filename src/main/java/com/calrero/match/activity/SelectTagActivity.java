/*
 * Lets the user pick tags grouped into dimensions and returns the picks to a listener held in the
 * static MatchTagBuilder.mListener. Earlier picks arrive as a JSON extra, and the dimension list
 * is loaded through SelectTagPresenter, which reports back through the ISelectTagView callbacks.
 * The adapter reports picks through add/remove, and each pick is kept in three places that must
 * move together: mSelectedModel, a chip in mSelectedLinearLayout, and an entry in mSelectedTags.
 * initView must run before initData, because initData writes into the views it finds.
 */
package com.calrero.match.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.match.R;
import com.calrero.match.adapter.MatchTagAdapter;
import com.calrero.match.inner.ISelectCount;
import com.calrero.match.inner.MatchTagAddListener;
import com.calrero.match.model.MatchTagModel;
import com.calrero.match.net.result.GetMatchTagResult;
import com.calrero.match.presenter.SelectTagPresenter;
import com.calrero.match.util.MatchTagBuilder;
import com.calrero.match.view.ISelectTagView;
import com.calrero.match.widget.StatusView;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.button.BaseCustomButton;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.utils.ColorBrandUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SelectTagActivity extends AppCompatActivity implements ISelectCount, MatchTagAddListener, ISelectTagView {

    private LinearLayout mSelectedLinearLayout;
    /**
     * Picked tags in selection order; this list, not the chip views, is what the complete button
     * hands back.
     */
    private List<MatchTagModel> mSelectedModel;
    private MatchTagAdapter mAdapter;
    private SelectTagPresenter mPresenter;
    private StatusView mStatusView;
    private HorizontalScrollView mScrollView;
    /**
     * Maps a tag code to its chip view, so a tag can be removed by code; a repeated code
     * overwrites the earlier entry.
     */
    private HashMap<String, View> mSelectedTags;
    private TextView mTitle;
    private TextView mSubtitle;
    private String mJobTitleCode;
    private int mChannel;
    /**
     * Selection limit from the server; stays 0 until a load succeeds, and updateTitle does nothing
     * while it is 0.
     */
    private int mMax;
    private TextView mTitleCount;
    /**
     * Wraps the chip strip; it is hidden whenever no tag is picked and shown again when one is
     * added.
     */
    private View mSelectedParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace starts before super.onCreate and ends after initData, so view setup and the
        // data request fall inside it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_tag_activity_select_tag);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mPresenter = new SelectTagPresenter(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("TITLE");
        String subTitle = intent.getStringExtra("SUB_TITLE");
        String selected = intent.getStringExtra("SELECTED");
        // The channel defaults to 0 when absent; it is sent again on every reload together with
        // the job title code.
        mChannel = intent.getIntExtra("CHANNEL", 0);
        mJobTitleCode = intent.getStringExtra("JOB_TITLE_CODE");
        mTitle.setText(title);
        // Guards against a layout without a subtitle view.
        if (mSubtitle != null) {
            mSubtitle.setVisibility(View.VISIBLE);
            mSubtitle.setText(subTitle);
        }
        // Earlier picks arrive as a JSON array of MatchTagModel; a missing extra or a null parse
        // result leaves an empty list instead.
        if (selected != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<MatchTagModel>>() {
            }.getType();
            mSelectedModel = (List<MatchTagModel>) NBSGsonInstrumentation.fromJson(gson, selected, type);
        }
        if (mSelectedModel == null) {
            mSelectedModel = new ArrayList<>();
        }
        mPresenter.loadMatchTag(mJobTitleCode, mChannel);
        // The map must exist before the loop, since addSelectedView fills it with one chip per
        // earlier pick.
        mSelectedTags = new HashMap<>();
        for (MatchTagModel tagModel : mSelectedModel) {
            addSelectedView(tagModel);
        }
        // mMax is still 0 here unless the load has already finished, so the count is normally
        // filled in by loadMatchTagComplete.
        updateTitle();
    }

    private void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        TextView complete = findViewById(R.id.complete);
        mTitle = findViewById(R.id.title);
        mTitleCount = findViewById(R.id.title_count);
        mSubtitle = findViewById(R.id.subtitle);
        mSelectedLinearLayout = findViewById(R.id.selected_tags);
        mSelectedParent = findViewById(R.id.selected_parent);
        mScrollView = findViewById(R.id.scroll_view);
        mStatusView = findViewById(R.id.status_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // getContext() returns this activity.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MatchTagAdapter();
        mAdapter.setListener(this);
        mAdapter.setSelected(this);
        recyclerView.setAdapter(mAdapter);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Blocks finishing when more tags are picked than the limit, before the
                // required-dimension check.
                if (mSelectedModel.size() > mMax) {
                    LPToast.normal(v.getContext().getString(R.string.match_tag_select_max_hint, mMax));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (checkSelectSuccess(mAdapter.getData())) {
                    // The listener is cleared right after the call, so the same static reference
                    // is not called a second time from here.
                    MatchTagBuilder.mListener.selectComplete(mSelectedModel);
                    MatchTagBuilder.mListener = null;

                    finish();
                } else {
                    LPToast.normal(getResources().getString(R.string.match_tag_maset_select));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Retry from the status view repeats the original request with the same code and channel.
        mStatusView.setOnTenoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                mPresenter.loadMatchTag(mJobTitleCode, mChannel);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Leaving by back drops the listener without calling it, so no selection is handed
                // back.
                MatchTagBuilder.mListener = null;
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Returns false as soon as one required dimension has no selected value; an empty list, or one
     * with no required dimensions, gives true.
     */
    private boolean checkSelectSuccess(List<GetMatchTagResult.Dim> data) {
        for (GetMatchTagResult.Dim dim : data) {
            if (dim.required) {
                boolean hasSelect = false;
                for (GetMatchTagResult.DimValue dimValue : dim.dimValueList) {
                    if (dimValue.isSelected) {
                        hasSelect = true;
                        break;
                    }
                }
                if (!hasSelect) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void loadMatchTagComplete(GetMatchTagResult result) {
        // A null data block and an empty dimension list both end in the empty state.
        if (result.data != null) {
            mStatusView.showContent();
            // The limit is stored even when the list turns out empty.
            mMax = result.data.maxDimValueCount;
            if (result.data.dimList != null && result.data.dimList.size() > 0) {
                // The presenter gets the current picks and the fresh list before the adapter
                // receives that list.
                mPresenter.addSelectInfo(mSelectedModel, result.data.dimList);
                mAdapter.setMax(result.data.maxDimValueCount);
                mAdapter.setNewData(result.data.dimList);
                updateTitle();
            } else {
                loadEmpty();
            }
        } else {
            loadEmpty();
        }
    }

    /**
     * The count shown is the number of chips, which add/remove keep equal to mSelectedModel's
     * size.
     */
    private void updateTitle() {
        if (mMax == 0) {
            return;
        }
        // The count is wrapped in full-width brackets, e.g. 3 chips with a limit of 5 show as
        // （3/5）.
        String count = "（" + mSelectedLinearLayout.getChildCount() + "/" + mMax + "）";
        mTitleCount.setText(count);
        int maxWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32));
        int countWidth = (int) mTitleCount.getPaint().measureText(count);
        int titleWidth = (int) mTitle.getPaint().measureText(mTitle.getText().toString());
        // Narrows the title so title plus count fit within the screen width minus 32dp. With a
        // 984px limit, a 60px count and a 1000px title, the title is capped at 924px.
        if (countWidth + titleWidth > maxWidth) {
            mTitle.setMaxWidth(maxWidth - countWidth);
        }
    }

    @Override
    public void loadNoNet() {
        mStatusView.showNoNet();
    }

    @Override
    public void loadError() {
        mStatusView.showError();
    }

    public void loadEmpty() {
        mStatusView.showEmpty();
    }

    @Override
    public void add(GetMatchTagResult.DimValue dimValue) {
        // The new model carries only the name and code of the value the adapter reported.
        MatchTagModel dim = new MatchTagModel(dimValue.name, dimValue.code);
        mSelectedModel.add(dim);
        addSelectedView(dim);
        // Shows the strip in case this is the first pick.
        if (mSelectedParent.getVisibility() == View.GONE) {
            mSelectedParent.setVisibility(View.VISIBLE);
        }
        updateTitle();
    }

    @Override
    public void remove(GetMatchTagResult.DimValue dimValue) {
        Iterator<MatchTagModel> iterator = mSelectedModel.iterator();
        while (iterator.hasNext()) {
            MatchTagModel model = iterator.next();
            // Matches by code and removes only the first match; a model with a null code never
            // matches.
            if (model.code != null && model.code.equals(dimValue.code)) {
                iterator.remove();
                removeSelectedView(model);
                break;
            }
        }
        if (mSelectedModel.size() == 0) {
            mSelectedParent.setVisibility(View.GONE);
        }
        updateTitle();
    }

    private void removeSelectedView(MatchTagModel dim) {
        // Looks the chip up by code; an unknown code leaves the layout unchanged.
        View view = mSelectedTags.get(dim.code);
        if (view != null) {
            mSelectedTags.remove(dim.code);
            mSelectedLinearLayout.removeView(view);
        }
    }

    /**
     * Builds one removable chip for a pick, adds it at the end of the strip and scrolls the strip
     * to show it.
     */
    private void addSelectedView(final MatchTagModel dim) {
        BaseCustomButton textView = new BaseCustomButton(this);
        textView.setRadius(SizeUtils.dp2px(8));
        textView.setNormalBackgroundColor(ColorBrandUtil.getBrandColor("brand_1"));
        textView.setPressedBackgroundColor(ColorBrandUtil.getBrandColor("brand_1"));
        textView.setNormalTextColor(ColorBrandUtil.getBrandColor("brand_6"));
        textView.setNormalTextColor(ColorBrandUtil.getBrandColor("brand_6"));
        int pH = SizeUtils.dp2px(12);
        int pV = SizeUtils.dp2px(6);
        textView.setPadding(pH,pV,pH,pV);
        // The trailing ✕ is the only cue that tapping the chip removes it.
        textView.setText(dim.name + " ✕");
        mSelectedLinearLayout.addView(textView);
        // The params are read after addView, because the LinearLayout assigns
        // LinearLayout.LayoutParams at that point.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.rightMargin = SizeUtils.dp2px(10);
        textView.setLayoutParams(params);
        mSelectedTags.put(dim.code, textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Tapping a chip clears it from the map, the strip and the model list, then tells
                // the adapter so its list can follow. List.remove(Object) relies on
                // MatchTagModel's equals.
                mSelectedTags.remove(dim.code);
                mSelectedLinearLayout.removeView(textView);
                mSelectedModel.remove(dim);
                mAdapter.remove(dim);
                if (mSelectedModel.size() == 0) {
                    mSelectedParent.setVisibility(View.GONE);
                }
                updateTitle();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (mSelectedParent.getVisibility() == View.GONE) {
            mSelectedParent.setVisibility(View.VISIBLE);
        }
        textView.requestFocus();
        // The scroll is posted so it runs after layout, once the new chip's width is counted;
        // otherwise the strip would stop short of it.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    @Override
    public int getSelectCount() {
        return mSelectedModel.size();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before default handling, so back presses are also reported.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps its super call in begin/end instrumentation calls and
        // changes nothing else.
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
        // Reports the stop before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
