/*
 * Shows a list of sort options loaded by SelectSortPresenter and returns the one tapped. Callers
 * start it through startSearchSortActivity with request code 2004. They pass the index of the
 * current choice as SORT_TYPE and a position-or-company flag that is handed to the presenter when
 * loading the list. The presenter delivers the list to onSortDataLoadSuccess, the adapter marks
 * the row whose position equals type, and a tap returns that row's sortCode and sortName with
 * result code 1004. Leaving through finish plays the slide-down animation.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.BaseActivity;
import com.calrero.apply.R;
import com.calrero.apply.inter.presenter.SelectSortPresenter;
import com.calrero.apply.inter.view.ISelectSortView;
import com.calrero.apply.model.SelectSortBean;
import com.calrero.base.utils.CustomLinearLayoutManager;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class SearchSortActivity extends BaseActivity implements ISelectSortView {

  /**
   * The same key carries the selected index into the page and the chosen sortCode back out.
   */
  public static String SORT_TYPE = "sortType";
  public static String SORT_TYPE_NAME = "sortType_name";
  public static String POSITION_OR_COMPANY = "isPositionOrCompany";
  /**
   * A row index, not a sort code: convert compares it with the adapter position. It defaults to 0
   * when the extra is missing.
   */
  private int type;
  private int isPositionOrCompany;
  private SearchSortAdapter sortAdapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());
    // The layout is set before super.onCreate, and initView runs after both, so findViewById finds
    // the inflated views.
    setContentView(R.layout.activity_search_sort);
    super.onCreate(savedInstanceState);
    showNoStatus();
    StatusBarCompat.setLightStatusBar(getWindow(),true);
    initView();
    initData();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  private void initView() {
    RecyclerView recyclerView = findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setHasFixedSize(true);
    sortAdapter = new SearchSortAdapter(R.layout.layout_sort);
    recyclerView.setAdapter(sortAdapter);
    sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The result carries both the code and the display name, so the caller can update its
        // label without another lookup.
        intent.putExtra(SORT_TYPE, ((SelectSortBean) sortAdapter.getItem(position)).sortCode);
        intent.putExtra(SORT_TYPE_NAME, ((SelectSortBean) sortAdapter.getItem(position)).sortName);
        // The caller must check resultCode 1004 together with requestCode 2004.
        setResult(1004, intent);
        finish();
      }
    });
    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
          AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        finish();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  private void initData() {
    type = getIntent().getIntExtra(SORT_TYPE, 0);
    isPositionOrCompany = getIntent().getIntExtra(POSITION_OR_COMPANY, 0);
    // No reference to the presenter is kept. Its data comes back through this view's
    // onSortDataLoadSuccess.
    new SelectSortPresenter(this).loadSortData(isPositionOrCompany);
  }

  public static void startSearchSortActivity(Activity context, int type, int isPositionOrCompany) {
    Intent intent = new Intent(context, SearchSortActivity.class);
    intent.putExtra(SORT_TYPE, type);
    intent.putExtra(POSITION_OR_COMPANY, isPositionOrCompany);
    // Launching through this helper pairs the bottom_in enter animation with the bottom_out exit
    // played in finish.
    context.startActivityForResult(intent, 2004);
    context.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
  }

  @Override public void onSortDataLoadSuccess(List<SelectSortBean> sortListBeans) {
    // Replaces all rows; convert then decides each row's check mark from type.
    sortAdapter.setNewData(sortListBeans);
  }

  class SearchSortAdapter extends BaseQuickAdapter<SelectSortBean, BaseViewHolder> {

    public SearchSortAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override protected void convert(BaseViewHolder helper, SelectSortBean item) {
      helper.setText(R.id.tvContent, item.sortName);
      // For example, type 2 marks the third row as selected and shows its check mark. Each other
      // row is explicitly cleared, so a recycled view never keeps an old mark.
      if (type == helper.getAdapterPosition()) {
        helper.itemView.setSelected(true);
        helper.setVisible(R.id.ivCheckMark, true);
      } else {
        helper.itemView.setSelected(false);
        helper.setVisible(R.id.ivCheckMark, false);
      }
    }
  }

  public void onActivityBack(View view) {
    finish();
  }

  @Override
  public void finish() {
    super.finish();
    // Runs after every finish, including a row tap and the back arrow, so all exits slide down.
    overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
    super.onStop();
  }
}
