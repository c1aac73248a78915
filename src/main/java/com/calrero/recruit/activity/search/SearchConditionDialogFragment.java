/*
 * Shows a filter screen for a candidate search (work years, graduation year, industry, education,
 * salary, job status, school grade and age range) and posts the chosen conditions as a
 * MainFiltrateEvent. Callers build it through Builder, then show() opens a SmoothDialogInitiator
 * dialog whose onInitView binds every view, after which the presenter loads the options. When they
 * arrive, loadComplete fills each grid's adapter, clears all selections, and inflateData
 * re-applies the event passed to the Builder before scrolling to the requested section. Every
 * click recomputes the count badge through checkTotalCount, and complete() gathers the selections,
 * posts the event on EventBus and closes the dialog.
 */
package com.calrero.recruit.activity.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.SearchConditionAdapter;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.event.MainFiltrateEvent;
import com.calrero.recruit.net.result.SearchConditionResult;
import com.calrero.recruit.presenter.SearchConditionPresenter;
import com.calrero.recruit.view.search.ISearchConditionView;
import com.calrero.recruit.widget.DoubleSlideSeekBar;
import com.calrero.recruit.widget.MyGridView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.ellaria.industry.IndustryRunner;
import com.ellaria.industry.global.OnIndustryCallback;
import com.ellaria.industry.model.IndustryNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Two callbacks drive this class: the presenter calls loadComplete, loadError or loadNoNet, and
 * the dialog initiator calls onInitView once its layout exists.
 */
public class SearchConditionDialogFragment implements ISearchConditionView, SmoothDialogInitiator.SmoothDialogInitView {

  /**
   * Each adapter backs one grid. In every multi-choice click handler, position 0 goes through
   * setSelected and any other position through switchSelected.
   */
  private SearchConditionAdapter mWorkYearsAdapter;
  private SearchConditionAdapter graduationDateAdapter;
  private SearchConditionAdapter mEduLevelsAdapter;

  private SearchConditionAdapter mYearSalarysAdapter;

  private SearchConditionAdapter mJobStatusAdapter;

  private SearchConditionAdapter mSchoolAdapter;
  private SearchConditionAdapter industryAdapter;

  /**
   * Custom salary bounds, limited to digits. SalaryWatcher reads them to update the hint, and
   * complete() turns their text into event.salaryLow and event.salaryHigh.
   */
  private EditText mSalaryLow;
  private EditText mSalaryHeight;

  private View mBottomBar;
  private ScrollView mScrollView;
  private GridView mSchoolGrid;
  private View mSchoolTitle;
  private View mSplitPoint;
  private TextView mTotalCount;
  private TextView mSalaryHint;
  private StatusView mStatusView;
  private MyGridView graduationDate;
  private MyGridView industry;
  private LinearLayout llGraduationDate;
  private TextView tvIndustryMore;

  private SearchConditionPresenter mPresenter;

  /**
   * Captured once in initView and compared with the bottom of the visible window frame to detect
   * the soft keyboard.
   */
  private int mScreenHeight;

  /**
   * 1 while the custom salary panel is showing or its inputs have been edited, otherwise 0. It is
   * copied to event.spareCount, which inflateData uses to tell a typed 0-999 range apart from no
   * salary filter.
   */
  private int mSpareCount;

  /**
   * Whole-number ages taken from the slider. Any value at or above mMaxAgeHigh + 1 is replaced by
   * mBeyondAgeHigh, meaning the range is open at the top.
   */
  private int mAgeLow;
  private int mAgeHigh;
  /**
   * Raw slider values, returned in the event so inflateData can put the thumbs back in the same
   * place.
   */
  private float mMinAgeFloat;
  private float mMaxAgeFloat;

  private TextView tvEduTitle;

  /**
   * Defaults that apply until loadComplete replaces them with the server's ageRange.
   */
  private int mMaxAgeHigh = 60;//滑块最大年龄
  private int mMinAgeLow = 16;//滑块最小年龄
  private int mBeyondAgeHigh = 61;

  /**
   * Number of active conditions, set by checkTotalCount and sent in the event.
   */
  private int total = 0;

  private DoubleSlideSeekBar mSlideSeekBar;
  private TextView mAge;
  private TextView mAgeTitle;

  private View mInputSalaryParent;

  /**
   * Must be set (create() does this) before onInitView, because inflateData, relocate and complete
   * read it without a null check.
   */
  private Builder builder;

  private ViewWrapper viewWrapper;
  /**
   * Codes of the selected industries. Grid clicks, the external picker and inflateData all update
   * it, and it is handed to the picker as its preselection.
   */
  private List<String> industryCodes;
  /**
   * Work-year code from the server that marks the student entry. It is null until loadComplete, so
   * isStudentExp returns false before then.
   */
  private String studentCode;

  /**
   * Instances come only from Builder.create(), which attaches the builder.
   */
  private SearchConditionDialogFragment() {

  }

  /**
   * initView must run before initData, because initData calls mStatusView and the presenter it
   * starts calls back into the adapters that initView creates.
   */
  @Override
  public void onInitView(ViewWrapper view) {
    viewWrapper = view;
    initView();
    initData();
  }

  /**
   * industryCodes is created here, before loading begins, so grid clicks and inflateData always
   * find a list.
   */
  private void initData() {
    industryCodes = new ArrayList<>();

    mStatusView.showLoading();
    mPresenter = new SearchConditionPresenter(this);
    mPresenter.loadData();
  }


  /**
   * Looks up every view through the dialog's activity and wires all click, editor and slider
   * listeners. The order matters: the graduation-date and industry grids are set up last, yet the
   * work-year listener already refers to them, which works because listeners fire only after setup
   * finishes.
   */
  private void initView() {

    mScreenHeight = ScreenUtils.getScreenHeight();
    addLayoutChangeListener();

    mStatusView = (StatusView) getActivity().findViewById(R.id.status_view);
    getActivity().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    mSplitPoint = getActivity().findViewById(R.id.split_point);
    mTotalCount = (TextView) getActivity().findViewById(R.id.total_count);

    mBottomBar = getActivity().findViewById(R.id.bottom_bar);
    mScrollView = (ScrollView) getActivity().findViewById(R.id.scroll_view);
    GridView workYearsGrid = (GridView) getActivity().findViewById(R.id.work_years);
    mWorkYearsAdapter = new SearchConditionAdapter(getActivity());
    workYearsGrid.setAdapter(mWorkYearsAdapter);
    workYearsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the first work-year entry also calls setSelected(0) on the graduation grid,
        // because graduation years apply only while the student entry is selected.
        if (position == 0) {
          mWorkYearsAdapter.setSelected(position);
          graduationDateAdapter.setSelected(position);
        } else {
          mWorkYearsAdapter.switchSelected(position);
        }
        // The graduation section shows only while the student work-year is selected.
        // checkTotalCount then resets the graduation selection whenever the section is hidden.
        llGraduationDate.setVisibility(isStudentExp()?View.VISIBLE:View.GONE);
        checkTotalCount();
      }
    });
    GridView eduLevelGrid = (GridView) getActivity().findViewById(R.id.edu_level);
    mEduLevelsAdapter = new SearchConditionAdapter(getActivity());
    eduLevelGrid.setAdapter(mEduLevelsAdapter);
    eduLevelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
          mEduLevelsAdapter.setSelected(position);
        } else {
          mEduLevelsAdapter.switchSelected(position);
        }
        checkTotalCount();
      }
    });

    GridView salaryGrid = (GridView) getActivity().findViewById(R.id.salary);
    mYearSalarysAdapter = new SearchConditionAdapter(getActivity());
    salaryGrid.setAdapter(mYearSalarysAdapter);
    salaryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single-choice grid whose last item is the custom entry appended in loadComplete. The
        // panel's visibility is decided from the selection as it stood before this tap. For
        // example, tapping the custom entry while it is unselected shows the panel, and tapping it
        // again hides it.
        boolean unselected = false;
        if (position == mYearSalarysAdapter.getCount() - 1) {
          if (mYearSalarysAdapter.getSelected().contains(mYearSalarysAdapter.getItem(position))) {
            mInputSalaryParent.setVisibility(View.GONE);
            mSpareCount = 0;
          } else {
            mInputSalaryParent.setVisibility(View.VISIBLE);
            mSpareCount = 1;
          }
        } else {
          mInputSalaryParent.setVisibility(View.GONE);
          mSpareCount = 0;
        }

        SearchConditionResult.SalaryRangeForm salaryRangeForm = (SearchConditionResult.SalaryRangeForm) mYearSalarysAdapter.getItem(position);
        if (salaryRangeForm.salaryLow == 0 && salaryRangeForm.salaryHigh == 999) {
          mSalaryHint.setText("（单选）");
        }

        // Tapping the item that is already selected falls back to setSelected(0) and clears both
        // inputs. Any other tap selects the tapped item.
        if (mYearSalarysAdapter.getSelected().contains(mYearSalarysAdapter.getItem(position))) {
          mYearSalarysAdapter.setSelected(0);
          mSalaryHint.setText("（单选）");
          unselected = true;
        } else {
          mYearSalarysAdapter.setSelected(position);
        }


        if (unselected) {
          clearInput(mSalaryLow);
          clearInput(mSalaryHeight);
        } else {
          // A preset copies its bounds into the inputs, because complete() reads salary only from
          // the text fields. For example, a 10-20 preset writes "10" and "20", and the event gets
          // 10 and 20. Presets of 0-999 or 0-0 are cleared instead, so they mean no salary filter.
          if (position != mYearSalarysAdapter.getCount() - 1) {
            mSalaryLow.setText(String.valueOf(salaryRangeForm.salaryLow));
            mSalaryHeight.setText(String.valueOf(salaryRangeForm.salaryHigh));
            if (salaryRangeForm.salaryLow == 0 && (salaryRangeForm.salaryHigh == 999 || salaryRangeForm.salaryHigh == 0)) {
              clearInput(mSalaryLow);
              clearInput(mSalaryHeight);
            }
          }
        }
        resetSalaryHint();
        // Recomputed here because setText and clearInput above fire SalaryWatcher, which forces
        // mSpareCount to 1.
        mSpareCount = mInputSalaryParent.getVisibility() == View.VISIBLE ? 1 : 0;

        checkTotalCount();
      }
    });
    GridView statusGrid = (GridView) getActivity().findViewById(R.id.status);
    mJobStatusAdapter = new SearchConditionAdapter(getActivity());
    statusGrid.setAdapter(mJobStatusAdapter);
    statusGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
          mJobStatusAdapter.setSelected(position);
        } else {
          mJobStatusAdapter.switchSelected(position);
        }
        checkTotalCount();
      }
    });
    mSchoolTitle = getActivity().findViewById(R.id.school_title);
    mSchoolGrid = (GridView) getActivity().findViewById(R.id.school);
    mSchoolAdapter = new SearchConditionAdapter(getActivity());
    mSchoolGrid.setAdapter(mSchoolAdapter);
    mSchoolGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
          mSchoolAdapter.setSelected(position);
        } else {
          mSchoolAdapter.switchSelected(position);
        }
        checkTotalCount();
      }
    });

    mInputSalaryParent = getActivity().findViewById(R.id.salary_parent);

    mSalaryLow = (EditText) getActivity().findViewById(R.id.salary_low);
    // Digits only, so the later Integer.parseInt calls fail only on overflow, and their callers
    // catch that.
    mSalaryLow.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    mSalaryHeight = (EditText) getActivity().findViewById(R.id.salary_height);
    mSalaryHeight.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    mSalaryHint = (TextView) getActivity().findViewById(R.id.salary_hint);

    getActivity().findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        resetSelected();
      }
    });
    getActivity().findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        complete();
      }
    });

    // Tapping the status view (for example after an error) reloads the options.
    mStatusView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.loadData();
      }
    });

    // On Done, fills whichever bound is missing, clears focus and hides the keyboard.
    mSalaryHeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          resetSalaryHint();
          KeyboardUtils.hideSoftInput(getActivity());
          return true;
        }
        return false;
      }
    });

    mSalaryLow.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Next on the low field moves focus to the high field.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
          mSalaryHeight.requestFocus();
          return true;
        }
        return false;
      }
    });

    // A TextView keeps a single editor action listener, so this one replaces the one set earlier
    // on mSalaryHeight. Both do the same thing.
    mSalaryHeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          resetSalaryHint();
          KeyboardUtils.hideSoftInput(getActivity());
          return true;
        }
        return false;
      }
    });

    mSlideSeekBar = (DoubleSlideSeekBar) getActivity().findViewById(R.id.age_slide);
    mAge = (TextView) getActivity().findViewById(R.id.age_text);
    mAgeTitle = (TextView) getActivity().findViewById(R.id.age_title);

    // Stores the raw values and switches which thumb overlaps when both thumbs sit at either end.
    // It then truncates to whole ages and caps them. With the defaults, the slider runs 16..62. A
    // high thumb at 61.7 gives 61, which is at least 60 + 1, so mAgeHigh becomes 61 and the hint
    // reads "…-60岁以上".
    mSlideSeekBar.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
      @Override
      public void onRange(float min, float max) {

        mMinAgeFloat = min;
        mMaxAgeFloat = max;

        if (mSlideSeekBar != null) {
          if (min <= 21.0F && max <= 21.0F) {
            mSlideSeekBar.setLowerOverlap(false);
            mSlideSeekBar.setUpperOverlap(true);
          } else if (min >= 56.0F && max >= 56.0F) {
            mSlideSeekBar.setLowerOverlap(true);
            mSlideSeekBar.setUpperOverlap(false);
          }
        }

        mAgeLow = (int) min;
        mAgeHigh = (int) max;

        if (mAgeLow >= mMaxAgeHigh + 1) {
          mAgeLow = mBeyondAgeHigh;
        }

        if (mAgeHigh >= mMaxAgeHigh + 1) {
          mAgeHigh = mBeyondAgeHigh;
        }

        resetAgeHint();
        checkTotalCount();
      }
    });

    tvEduTitle=(TextView) getActivity().findViewById(R.id.tvEduTitle);

    initGraduationDateView();
    initIndustryView();
  }

  /**
   * True when any selected work-year item's code equals studentCode. Null items are skipped.
   */
  private boolean isStudentExp(){
    List<NameCodeModel> selected = mWorkYearsAdapter.getSelected();
    if (ListUtils.isEmpty(selected)) {
      return false;
    }
    for (NameCodeModel model : selected) {
      if (model == null) continue;
      if (TextUtils.equals(model.code, studentCode)) return true;
    }
    return false;
  }

  /**
   * Graduation years are multi-choice with position 0 handled apart, like the other grids. Their
   * section starts hidden through resetSelected.
   */
  private void initGraduationDateView() {
    llGraduationDate = (LinearLayout) getActivity().findViewById(R.id.llGraduationDate);
    graduationDate = (MyGridView) getActivity().findViewById(R.id.graduationDate);
    graduationDateAdapter = new SearchConditionAdapter(getActivity());
    graduationDate.setAdapter(graduationDateAdapter);
    graduationDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
          graduationDateAdapter.setSelected(position);
        } else {
          graduationDateAdapter.switchSelected(position);
        }
        checkTotalCount();
      }
    });
  }

  /**
   * After every industry click, industryCodes is rebuilt from the grid's current selection so the
   * picker opens with the same choices. The "more" label opens the external industry picker.
   */
  private void initIndustryView() {
    industry = (MyGridView) getActivity().findViewById(R.id.industry);
    tvIndustryMore = (TextView) getActivity().findViewById(R.id.tvIndustryMore);
    industryAdapter = new SearchConditionAdapter(getActivity());
    industry.setAdapter(industryAdapter);
    industry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
          industryAdapter.setSelected(position);
        } else {
          industryAdapter.switchSelected(position);
        }
        industryCodes.clear();
        List<NameCodeModel> selectedList = new ArrayList<>(industryAdapter.getSelected());
        if (!ListUtils.isEmpty(selectedList)){
          for (NameCodeModel model : selectedList) {
            if (model == null) continue;
            industryCodes.add(model.code);
          }
        }
        checkTotalCount();
      }
    });
    getActivity().findViewById(R.id.tvIndustryMore).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        chooseIndustry();
      }
    });
  }

  /**
   * Opens the industry picker with industryCodes preselected and at most 8 picks. On return, the
   * grid is rebuilt as its original first entry followed by the picked nodes, all picked codes are
   * selected, and the "more" label shows as selected when anything was picked.
   */
  private void chooseIndustry(){
    new IndustryRunner()
        .setLanguage("0")
        .canShowAllParentIndustry(true)
        .maxCountSupport(8)
        .setSelections(industryCodes)
        .setTagCloseDrawable(R.drawable.recruit_industry_close)
        .setCheckedIcon(R.drawable.recruit_industry_selected)
        .setRole(2)
        .run(getActivity(), new OnIndustryCallback() {
          @Override
          public void onSelected(List<IndustryNode> selectedNodes) {
            industryCodes.clear();

            List<NameCodeModel> data = new ArrayList<>(industryAdapter.getData());
            List<NameCodeModel> datas = new ArrayList<>();
            for (IndustryNode node : selectedNodes) {
              NameCodeModel model = new NameCodeModel();
              model.code = node.code;
              model.name = node.getDescription();
              datas.add(model);
              industryCodes.add(node.code);
            }
            if (!ListUtils.isEmpty(data)) {
              // Keeps the grid's first entry in front, where the position-0 handling and
              // checkTotalCount expect it.
              datas.add(0, data.get(0));
            }
            tvIndustryMore.setSelected(!ListUtils.isEmpty(selectedNodes));
            industryAdapter.updateData(datas);
            industryAdapter.updateSelecteds(industryCodes);
            checkTotalCount();
          }
        });
  }

  /**
   * With the defaults (max 60): 61 and 61 gives "60岁以上", 16 and 61 gives "16岁-60岁以上", 20 and 30
   * gives "20岁-30岁", and 25 and 25 gives "25岁".
   */
  private void resetAgeHint() {
    if (mAgeLow == mAgeHigh && mAgeLow > mMaxAgeHigh) {
      mAge.setText(mMaxAgeHigh + "岁以上");
    } else {
      if (mAgeLow == mAgeHigh) {
        mAge.setText(mAgeLow + "岁");
      } else {
        if (mAgeHigh >= mBeyondAgeHigh) {
          mAge.setText(mAgeLow + "岁-" + mMaxAgeHigh + "岁以上");
        } else {
          mAge.setText(mAgeLow + "岁-" + mAgeHigh + "岁");
        }
      }
    }
  }


  /**
   * Runs on every layout of the decor view. The gap between the screen height and the bottom of
   * the visible frame counts as a keyboard when it exceeds a quarter of the root height. For
   * example, with a 2000px screen and root and a visible bottom of 1200, the gap is 800, which is
   * over 500, so the bottom bar hides and the ScrollView loses its 70dp bottom margin.
   */
  private void addLayoutChangeListener() {
    getActivity().getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int result = mScreenHeight - rect.bottom;
        if (result != 0) {
          if (result > getActivity().getWindow().getDecorView().getRootView().getHeight() / 4) {
            mBottomBar.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
            // Only a changed margin is set: setting it requests the next layout, and this
            // listener runs on every layout.
            if (params.bottomMargin != 0) {
              params.bottomMargin = 0;
              mScrollView.setLayoutParams(params);
            }
          } else {
            mBottomBar.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
            if (params.bottomMargin != SizeUtils.dp2px(70)) {
              params.bottomMargin = SizeUtils.dp2px(70);
              mScrollView.setLayoutParams(params);
            }
          }
        } else {
          mBottomBar.setVisibility(View.VISIBLE);
          FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScrollView.getLayoutParams();
          if (params.bottomMargin != SizeUtils.dp2px(70)) {
            params.bottomMargin = SizeUtils.dp2px(70);
            mScrollView.setLayoutParams(params);
          }
        }
      }
    });
  }


  /**
   * Order matters here. The adapters are filled first, then resetSelected clears every selection,
   * then the server's age bounds replace the defaults. Only after that does inflateData re-apply
   * the caller's event, so the event's choices win over the cleared state.
   */
  @Override
  public void loadComplete(SearchConditionResult.Data data) {

    this.studentCode=data.studentCode;
    mStatusView.showContent();
    mWorkYearsAdapter.updateData(data.workYearRanges);
    graduationDateAdapter.updateData(data.graduateYears);
    industryAdapter.updateData(data.industries);
    mEduLevelsAdapter.updateData(data.eduLevels);
    // Adds a custom entry with code "-1" at the end unless the server already sent one. The salary
    // click handler treats the last position as custom, so this entry has to stay last.
    if (data.salaryRanges != null && !hasCustomSalary(data.salaryRanges)) {
      SearchConditionResult.SalaryRangeForm defineSalary = new SearchConditionResult.SalaryRangeForm();
      defineSalary.name = "自定义";
      defineSalary.code = "-1";
      data.salaryRanges.add(defineSalary);
    }
    mYearSalarysAdapter.updateData(data.salaryRanges);
    mJobStatusAdapter.updateData(data.usercHopes);
    mSchoolAdapter.updateData(data.schoolGrades);

    mSalaryLow.setEnabled(true);
    mSalaryHeight.setEnabled(true);

    // From here on, every text change, including the clears done by resetSelected and inflateData,
    // runs SalaryWatcher.
    SalaryWatcher myAddressWatcher = new SalaryWatcher();
    mSalaryLow.addTextChangedListener(myAddressWatcher);
    mSalaryHeight.addTextChangedListener(myAddressWatcher);

    resetSelected();

    if (data.ageRange != null) {
      mMinAgeLow = data.ageRange.ageLow;
      mMaxAgeHigh = data.ageRange.ageHigh;
      mBeyondAgeHigh = data.ageRange.beyondAgeHigh;

      mAgeLow = mMinAgeLow;
      mAgeHigh = mBeyondAgeHigh;
      // The slider ends at max + 2, so the high thumb can reach positions past max, which onRange
      // maps to mBeyondAgeHigh. mAgeHigh starts open-ended at mBeyondAgeHigh.
      mSlideSeekBar.setRange(mAgeLow, mMaxAgeHigh + 2);
      resetAgeHint();
    }

    inflateData();
  }

  /**
   * Returns true when any non-null range has code "-1". It returns false for a null or empty list.
   */
  private boolean hasCustomSalary(List<SearchConditionResult.SalaryRangeForm> salaryRanges) {
    if (ListUtils.isEmpty(salaryRanges)) {
      return false;
    }
    for (SearchConditionResult.SalaryRangeForm range : salaryRanges) {
      if (range == null) continue;
      if (TextUtils.equals(range.code, "-1")) return true;
    }
    return false;
  }

  /**
   * Fills the missing bound. For example, low "15" with high empty gives high "999", and high "8"
   * with low empty gives low "0". The hint itself is updated by SalaryWatcher when setText fires.
   */
  private void resetSalaryHint() {

    if (!TextUtils.isEmpty(mSalaryLow.getText().toString()) && TextUtils.isEmpty(mSalaryHeight.getText().toString())) {
      mSalaryHeight.setText("999");
    }
    if (!TextUtils.isEmpty(mSalaryHeight.getText().toString()) && TextUtils.isEmpty(mSalaryLow.getText().toString())) {
      mSalaryLow.setText("0");
    }

    mSalaryLow.clearFocus();
    mSalaryHeight.clearFocus();
  }


  /**
   * Without a saved event, it only scrolls. Otherwise it restores each grid's codes, then salary,
   * then the slider, recounts, and scrolls. Lists in the event that are null or empty leave the
   * cleared selection unchanged.
   */
  private void inflateData() {

    final MainFiltrateEvent event = builder.filtrateEvent;
    if (event == null) {
      relocate();
      return;
    }
    if (event.workYearCodes != null && event.workYearCodes.size() > 0) {
      mWorkYearsAdapter.updateSelecteds(event.workYearCodes);
    }
    // Set after the work-year codes are restored and before checkTotalCount, so a saved graduation
    // selection survives only when the student entry is among them.
    llGraduationDate.setVisibility(isStudentExp()?View.VISIBLE:View.GONE);
    if (!ListUtils.isEmpty(event.graduationDateCodes)){
      graduationDateAdapter.updateSelecteds(event.graduationDateCodes);
    }

    // If the server sent no industries, the grid shows the event's saved list as it is. Otherwise
    // the server's first entry goes in front of the saved picks.
    industryCodes.addAll(event.industryCodes == null ? new ArrayList<String>() : event.industryCodes);
    if (ListUtils.isEmpty(industryAdapter.getData())) {
      industryAdapter.updateData(event.mIndustryCodes);
      industryAdapter.updateSelecteds(event.industryCodes);
    } else {
      if (!ListUtils.isEmpty(event.mIndustryCodes)) {
        List<NameCodeModel> data = new ArrayList<>(event.mIndustryCodes);
        data.add(0, industryAdapter.getData().get(0));
        industryAdapter.updateData(data);
        industryAdapter.updateSelecteds(event.industryCodes);
      }
    }
    if (!ListUtils.isEmpty(event.industryCodes)){
      industryAdapter.updateSelecteds(event.industryCodes);
    }
    if (event.eduLevelCodes != null && event.eduLevelCodes.size() > 0) {
      mEduLevelsAdapter.updateSelecteds(event.eduLevelCodes);
    }
    if (event.usercHopeKinds != null && event.usercHopeKinds.size() > 0) {
      mJobStatusAdapter.updateSelecteds(event.usercHopeKinds);
    }
    if (event.schoolGrades != null && event.schoolGrades.size() > 0) {
      mSchoolAdapter.updateSelecteds(event.schoolGrades);
    }
    // 0-999 means no filter when spareCount is 0, and a typed custom range when it is 1. 0-0 means
    // no filter. Any other pair selects the preset with exactly those bounds and hides the panel.
    // If no preset matches, it selects the last (custom) entry and shows the panel. For example,
    // 10-20 selects a 10-20 preset if one exists.
    if (event.salaryLow == 0 && event.salaryHigh == 999) {
      if (event.spareCount == 0) {
        mYearSalarysAdapter.setSelected(0);
        clearInput(mSalaryLow);
        clearInput(mSalaryHeight);
      } else {
        mSalaryLow.setText(String.valueOf(event.salaryLow));
        mSalaryHeight.setText(String.valueOf(event.salaryHigh));
        mInputSalaryParent.setVisibility(View.VISIBLE);
      }
    } else if (event.salaryLow == 0 && event.salaryHigh == 0) {
      mYearSalarysAdapter.setSelected(0);
    } else {
      mSalaryLow.setText(String.valueOf(event.salaryLow));
      mSalaryHeight.setText(String.valueOf(event.salaryHigh));
      mInputSalaryParent.setVisibility(View.VISIBLE);

      boolean handled = false;
      for (int i = 0; i < mYearSalarysAdapter.getCount(); ++i) {
        SearchConditionResult.SalaryRangeForm range = (SearchConditionResult.SalaryRangeForm) mYearSalarysAdapter.getItem(i);
        if (event.salaryLow == range.salaryLow && event.salaryHigh == range.salaryHigh) {
          mYearSalarysAdapter.setSelected(i);
          handled = true;
          break;
        }
      }

      if (!handled) {
        mYearSalarysAdapter.setSelected(mYearSalarysAdapter.getCount() - 1);
        mInputSalaryParent.setVisibility(View.VISIBLE);
      } else {
        mInputSalaryParent.setVisibility(View.GONE);
      }
    }

    // This last pass decides what the inputs show. They end empty whenever low is 0 and high is 0
    // or 999, and any other pair is written out as text.
    if (event.salaryLow == 0 && (event.salaryHigh == 0 || event.salaryHigh == 999)) {
      clearInput(mSalaryLow);
      clearInput(mSalaryHeight);
    } else {
      mSalaryLow.setText(String.valueOf(event.salaryLow));
      mSalaryHeight.setText(String.valueOf(event.salaryHigh));
    }

    // Posted so the slider has been laid out before values are turned into positions. When either
    // saved float is 0, the thumbs go to the ends using 0 and 10000, as in resetSelected.
    mSlideSeekBar.post(new Runnable() {
      @Override
      public void run() {
        if (event.ageLowFloat == 0 || event.ageHighFloat == 0) {
          mSlideSeekBar.lowerMovingV1(mSlideSeekBar.getRange(0));
          mSlideSeekBar.upperMovingV1(mSlideSeekBar.getRange(10000));
        } else {
          mSlideSeekBar.lowerMovingV1(mSlideSeekBar.getRange(event.ageLowFloat));
          mSlideSeekBar.upperMovingV1(mSlideSeekBar.getRange(event.ageHighFloat));
        }
      }
    });

    resetAgeHint();
    checkTotalCount();

    relocate();
  }

  /**
   * Posted so that the section tops have been measured. The work-year module stays at the top. The
   * education and "more" modules scroll to their section title minus 16dp, and no scroll happens
   * when that distance is not positive.
   */
  private void relocate() {
    mScrollView.post(new Runnable() {
      @Override
      public void run() {
        int distance = 0;
        if (TextUtils.equals(builder.module, "SEARCH_CONDITION_MODULE_WORK_YEAR")) {
          distance = 0;
        } else if (TextUtils.equals(builder.module, "SEARCH_CONDITION_MODULE_EDU")) {
          distance = tvEduTitle.getTop() - SizeUtils.dp2px(16);
        } else if (TextUtils.equals(builder.module, "SEARCH_CONDITION_MODULE_MORE")) {
          distance = mSchoolTitle.getTop() - SizeUtils.dp2px(16);
        }
        if (distance > 0) {
          mScrollView.scrollTo(0, distance);
        }
      }
    });
  }


  /**
   * Returns the dialog to its unfiltered state. It calls setSelected(0) on every grid, hides the
   * custom salary and graduation sections, clears the inputs and badge, and moves the slider
   * thumbs to both ends.
   */
  private void resetSelected() {
    llGraduationDate.setVisibility(View.GONE);
    mWorkYearsAdapter.setSelected(0);
    graduationDateAdapter.setSelected(0);
    industryAdapter.setSelected(0);
    mEduLevelsAdapter.setSelected(0);
    mYearSalarysAdapter.setSelected(0);
    mJobStatusAdapter.setSelected(0);
    mSchoolAdapter.setSelected(0);
    mInputSalaryParent.setVisibility(View.GONE);
    clearInput(mSalaryLow);
    clearInput(mSalaryHeight);
    // Set after clearInput, because clearing the text fires SalaryWatcher, which sets mSpareCount
    // to 1.
    mSpareCount = 0;
    mSplitPoint.setVisibility(View.GONE);
    mTotalCount.setVisibility(View.GONE);

    mSlideSeekBar.upperMovingV1(mSlideSeekBar.getRange(10000));
    mSlideSeekBar.lowerMovingV1(mSlideSeekBar.getRange(0));

    resetAgeHint();
  }


  @Override
  public void loadError() {
    mStatusView.showError();
  }

  @Override
  public void loadNoNet() {
    mStatusView.showNoNet();
  }

  /**
   * Used by the back button and after complete(). It hides the keyboard before the dialog closes.
   */
  public void onBackPressed() {
    KeyboardUtils.hideSoftInput(getActivity());
    finish();
  }

  /**
   * Collects each grid's selection into parallel code and name lists, leaving out the "不限" entry.
   * The salary comes from the text fields, not from the salary grid.
   */
  private void complete() {
    final MainFiltrateEvent event = new MainFiltrateEvent();
    event.total = total;

    event.source = builder.source;
    List<String> codes = new ArrayList<String>();
    List<String> names = new ArrayList<String>();
    List<NameCodeModel> nameCodes = mWorkYearsAdapter.getSelected();
    for (NameCodeModel nameCodeModel : nameCodes) {
      if (!"不限".equals(nameCodeModel.name)) {
        names.add(nameCodeModel.name);
        codes.add(nameCodeModel.code);
      }
    }
    event.workYearCodes = codes;
    event.workYearNames = names;

    List<String> graduationCodes = new ArrayList<String>();
    List<String> graduationNames = new ArrayList<String>();
    List<NameCodeModel> graduationDateNames = graduationDateAdapter.getSelected();
    for (NameCodeModel nameCodeModel : graduationDateNames) {
      if (!"不限".equals(nameCodeModel.name)) {
        graduationCodes.add(nameCodeModel.code);
        graduationNames.add(nameCodeModel.name);
      }
    }
    event.graduationDateCodes = graduationCodes;
    event.graduationDateNames = graduationNames;

    List<String> inCodes = new ArrayList<String>();
    List<String> inNames = new ArrayList<String>();
    List<NameCodeModel> industrys = industryAdapter.getSelected();
    List<NameCodeModel> selectInList = new ArrayList<>();
    for (NameCodeModel industry : industrys) {
      if (!"不限".equals(industry.name)) {
        inCodes.add(industry.code);
        inNames.add(industry.name);
        selectInList.add(industry);
      }
    }
    event.industryCodes = inCodes;
    event.industryNames = inNames;
    event.mIndustryCodes = selectInList;

    List<String> eduLevelCodes = new ArrayList<String>();
    List<String> eduLevelNames = new ArrayList<String>();
    nameCodes = mEduLevelsAdapter.getSelected();
    for (NameCodeModel nameCodeModel : nameCodes) {
      if (!"不限".equals(nameCodeModel.name)) {
        eduLevelNames.add(nameCodeModel.name);
        eduLevelCodes.add(nameCodeModel.code);
      }
    }
    event.eduLevelCodes = eduLevelCodes;
    event.eduLevelNames = eduLevelNames;

    String salaryLow = mSalaryLow.getText().toString();
    String salaryHeight = mSalaryHeight.getText().toString();
    // An empty low field becomes 0 and an empty high field becomes 999. Low and high are swapped
    // only when low is larger and high is positive. For example, "30" and "10" become 10-30, while
    // "5" and "0" stay 5-0. If parsing overflows, the exception is caught and the event's salary
    // fields are left as they were.
    if (salaryLow.length() > 0 || salaryHeight.length() > 0) {// 自定义薪资值
      try {
        int lowValue = 0;
        int highValue = 999;
        if (salaryLow != null && !"".equals(salaryLow)) {// 薪资下限
          lowValue = Integer.parseInt(salaryLow);
        }
        if (salaryHeight != null && !"".equals(salaryHeight)) {// 薪资上限
          highValue = Integer.parseInt(salaryHeight);
        }
        if (lowValue > highValue && highValue > 0) {// 如果下限比上限大，进行置换
          int tempForChangeValue = highValue;
          highValue = lowValue;
          lowValue = tempForChangeValue;
        }
        event.salaryLow = lowValue;
        event.salaryHigh = highValue;
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      event.salaryHigh = 999;
    }

    List<String> jobStatusCodes = new ArrayList<String>();
    List<String> jobStatusNames = new ArrayList<String>();
    nameCodes = mJobStatusAdapter.getSelected();
    for (NameCodeModel nameCodeModel : nameCodes) {
      if (!"不限".equals(nameCodeModel.name)) {
        jobStatusNames.add(nameCodeModel.name);
        jobStatusCodes.add(nameCodeModel.code);
      }
    }
    event.usercHopeKinds = jobStatusCodes;
    event.usercHopeNames = jobStatusNames;


    List<String> schoolCodes = new ArrayList<String>();
    List<String> schoolNames = new ArrayList<String>();
    nameCodes = mSchoolAdapter.getSelected();
    for (NameCodeModel nameCodeModel : nameCodes) {
      if (!"不限".equals(nameCodeModel.name)) {
        schoolNames.add(nameCodeModel.name);
        schoolCodes.add(nameCodeModel.code);
      }
    }
    event.schoolGrades = schoolCodes;
    event.schoolNames = schoolNames;
    event.spareCount = mSpareCount;
    // 0-0 and 0-999 are stored as 0-999 with spareCount 0, the form that inflateData reads as no
    // salary filter.
    if ((event.salaryHigh == 0 || event.salaryHigh == 999) && event.salaryLow == 0) {
      event.spareCount = 0;
      event.salaryHigh = 999;
    }
    // Both the whole-number ages and the raw slider floats are sent, together with the bounds they
    // were measured against.
    event.ageLow = mAgeLow;
    event.ageHigh = mAgeHigh;
    event.ageLowFloat = mMinAgeFloat;
    event.ageHighFloat = mMaxAgeFloat;
    event.mMaxAgeHigh = mMaxAgeHigh;
    event.mMinAgeLow = mMinAgeLow;
    EventBus.getDefault().post(event);
    onBackPressed();

  }

  /**
   * First clears the graduation selection while its section is hidden, so a hidden choice is
   * neither counted nor sent. Each grid then adds its number of selected items, unless the first
   * selected item is "不限". The age range adds 1 when it differs from the full range. For example,
   * two education levels plus an age range of 20-30 gives 3.
   */
  private void checkTotalCount() {
    total = 0;

    if (llGraduationDate != null && llGraduationDate.getVisibility()==View.GONE) {
      if (graduationDateAdapter != null) {
        graduationDateAdapter.setSelected(0);
      }
    }

    if (mWorkYearsAdapter != null) {
      List<NameCodeModel> mWorkYearsAdapterSelectd = mWorkYearsAdapter.getSelected();
      if (mWorkYearsAdapterSelectd.size() > 0 && !"不限".equals(mWorkYearsAdapterSelectd.get(0).name)) {
        total = total + mWorkYearsAdapterSelectd.size();
      }
    }

    if (graduationDateAdapter != null) {
      List<NameCodeModel> graduationDateAdapterSelected = graduationDateAdapter.getSelected();
      if (graduationDateAdapterSelected.size() > 0 && !"不限".equals(graduationDateAdapterSelected.get(0).name)) {
        total = total + graduationDateAdapterSelected.size();
      }
    }

    if (industryAdapter != null) {
      List<NameCodeModel> industryAdapterSelected = industryAdapter.getSelected();
      if (industryAdapterSelected.size() > 0 && !"不限".equals(industryAdapterSelected.get(0).name)) {
        total = total + industryAdapterSelected.size();
      }
    }

    if (mEduLevelsAdapter != null) {
      List<NameCodeModel> mEduLevelsAdapterSelected = mEduLevelsAdapter.getSelected();
      if (mEduLevelsAdapterSelected.size() > 0 && !"不限".equals(mEduLevelsAdapterSelected.get(0).name)) {
        total = total + mEduLevelsAdapterSelected.size();
      }
    }

    if (mYearSalarysAdapter != null) {
      List<NameCodeModel> mYearSalarysAdapterSelected = mYearSalarysAdapter.getSelected();
      if (mYearSalarysAdapterSelected.size() > 0 && !"不限".equals(mYearSalarysAdapterSelected.get(0).name)) {
        total = total + mYearSalarysAdapterSelected.size();
      }
    }

    if (mSchoolAdapter != null) {
      List<NameCodeModel> mSchoolAdapterSelected = mSchoolAdapter.getSelected();
      if (mSchoolAdapterSelected.size() > 0 && !"不限".equals(mSchoolAdapterSelected.get(0).name)) {
        total = total + mSchoolAdapterSelected.size();
      }
    }

    if (mJobStatusAdapter != null) {
      List<NameCodeModel> mJobStatusAdapterSelected = mJobStatusAdapter.getSelected();
      if (mJobStatusAdapterSelected.size() > 0 && !"不限".equals(mJobStatusAdapterSelected.get(0).name)) {
        total = total + mJobStatusAdapterSelected.size();
      }
    }

    if (mAgeLow != mMinAgeLow || mAgeHigh < mMaxAgeHigh + 1) {
      total = total + 1;
    }

    if (total > 0) {
      mSplitPoint.setVisibility(View.VISIBLE);
      mTotalCount.setVisibility(View.VISIBLE);
      mTotalCount.setText(String.valueOf(total));
    } else {
      mSplitPoint.setVisibility(View.GONE);
      mTotalCount.setVisibility(View.GONE);
    }
  }

  /**
   * Empties the field and reinstalls the digits-only key listener. setText still notifies text
   * watchers, so SalaryWatcher runs.
   */
  private void clearInput(EditText salaryLow) {
    salaryLow.setKeyListener(null);
    salaryLow.setText("");
    salaryLow.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
  }

  /**
   * Valid only after onInitView has stored the wrapper.
   */
  private Activity getActivity() {
    return viewWrapper.getActivity();
  }

  private void finish() {
    viewWrapper.exit();
  }


  /**
   * Rebuilds the salary hint from both fields on every change, with an empty low read as 0 and an
   * empty high as 999. For example, "10" and empty gives "（10-999k）", and "0" and "0" gives
   * "（单选）". A pair such as "5" and "0" leaves the hint unchanged.
   */
  private class SalaryWatcher extends TextWatcherWrapper {

    public void onTextChanged(CharSequence s, int start, int before, int count) {
      super.onTextChanged(s, start, before, count);
      String salaryLow = mSalaryLow.getText().toString();
      String salaryHeight = mSalaryHeight.getText().toString();

      int lowValue = 0;
      int highValue = 999;
      try {
        if (!TextUtils.isEmpty(salaryLow)) {// 薪资下限
          lowValue = Integer.parseInt(salaryLow);
        }
        if (!TextUtils.isEmpty(salaryHeight)) {// 薪资上限
          highValue = Integer.parseInt(salaryHeight);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      String rightSalaryRange = "（" + lowValue + "-" + highValue + "k）";
      if (lowValue >= 0 && highValue > 0) {
        mSalaryHint.setText(rightSalaryRange);
      }
      if (lowValue == 0 && highValue == 0) {
        mSalaryHint.setText("（单选）");
      }

      // Set on every change. Code that clears or rewrites the fields sets mSpareCount again
      // afterwards.
      mSpareCount = 1;
    }
  }

  public SearchConditionDialogFragment setBuilder(Builder builder) {
    this.builder = builder;
    return this;
  }

  /**
   * filtrateEvent is an optional earlier result to restore, source is copied into the posted
   * event, and module chooses which section relocate scrolls to.
   */
  public static class Builder {
    private MainFiltrateEvent filtrateEvent;
    private String source;
    private String module;

    public Builder setFiltrateEvent(MainFiltrateEvent event) {
      this.filtrateEvent = event;
      return this;
    }

    public Builder setSource(String source) {
      this.source = source;
      return this;
    }

    public Builder setModule(String module) {
      this.module = module;
      return this;
    }

    public SearchConditionDialogFragment create() {
      return new SearchConditionDialogFragment().setBuilder(this);
    }
  }

  /**
   * Builds and shows the dialog with this object as its init callback. No view exists here until
   * that callback calls onInitView.
   */
  public void show(Context context) {
    new SmoothDialogInitiator.Builder()
        .setContext(context)
        .setLayoutId(R.layout.recruit_dialog_search_condition)
        .setOnInitView(this)
        .build().show();
  }

}
