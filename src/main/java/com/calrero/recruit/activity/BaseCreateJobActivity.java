/*
 * Runs the job-posting form screen and passes the user's edits to a BaseCreateJobPresenter that a
 * subclass supplies; the presenter reports back through the BaseCreateJobView callbacks, which
 * fill in the form's text fields. Startup sets the layout, looks up the views, creates the
 * presenter, optionally builds the recruitment-type tab bar, and then calls switchExtraOptions.
 * That call wires the experience, education and salary rows and the type-dependent sub-views for
 * the current tab (0, 1 or 2). Field clicks open picker fragments or ask the presenter to open
 * one, and each result is stored in the presenter and shown in the matching TextView. Address data
 * arrives through onNewIntent, onActivityResult or onCityChoice.
 */
package com.calrero.recruit.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.widget.SwitchGroup;
import com.calrero.recruit.bean.InputJobNameModel;
import com.calrero.recruit.bean.JobCorrectingBean;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.dialog.JobCorrectingDialog;
import com.calrero.recruit.fragment.InputJobDetailFragment;
import com.calrero.recruit.fragment.InputJobNameFragment;
import com.calrero.recruit.fragment.publicJob.PublicJobChooseCompanyFragment;
import com.calrero.recruit.net.result.ChooseCompanyResult;
import com.calrero.recruit.net.result.PublishBeforeCheckResult;
import com.calrero.recruit.net.result.RecentAddressResult;
import com.calrero.recruit.presenter.BaseCreateJobPresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.BaseCreateJobView;
import com.calrero.recruit.widget.CreateJobClosingDateView;
import com.calrero.recruit.widget.CreateJobFormalJoberView;
import com.calrero.recruit.widget.CreateJobInternshipRequirementsView;
import com.calrero.recruit.widget.CreateJobOverseasView;
import com.calrero.recruit.widget.CreateJobRecruitPeopleView;
import com.calrero.recruit.widget.RecruitTitle;
import com.calrero.recruit.widget.dialog.LPRDialog;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.area.model.AreaSelectedResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses provide the presenter through createPresenter and may hide the type tabs by
 * overriding hasTopTabs; the layout recruit_create_job must contain every view id looked up here.
 */
public abstract class BaseCreateJobActivity extends BaseActivityV2 implements BaseCreateJobView{

    protected SwitchGroup mTopTabBar;
    protected View mTopTabView;
    /**
     * Keyed by tab index 0 to 2; each pair holds the tab's title TextView and its HOT flag
     * TextView, filled by initOneTab and read when styling tabs and showing flags.
     */
    protected SparseArray<Pair<TextView,TextView>> mTabs = new SparseArray<>(TABS_SIZE);

    protected RecruitTitle mTitleBar;
    protected TextView mTitle;
    protected TextView mSubTitle;
    protected View mCompanyParent;
    protected View mTagsParent;
    protected TextView mCompany;
    protected TextView mJobName;
    protected TextView mPosition;

    protected TextView mEduTitle;
    protected TextView mExpTitle;
    protected TextView mSalaryTitle;

    protected TextView mExp;
    protected TextView mEdu;
    protected TextView mSalary;

    protected TextView mConnect;
    protected TextView mTags;
    protected TextView mLocation;
    protected TextView mCommit;


    // 下面这些view的显示和岗位类别有关
    private CreateJobFormalJoberView mFormalJoberParent;
    private CreateJobClosingDateView mClosingDateParent;
    private CreateJobRecruitPeopleView mRecruitPeopleParent;
    private CreateJobInternshipRequirementsView mInternshipRequirementsParent;
    private CreateJobOverseasView mOverseasParent;

    /**
     * Code of the most recently chosen job category, set in positionChanged; inputJobName compares
     * a new code against it to decide whether to clear the job tags.
     */
    public String mPositionCode;

    /**
     * Number of recruitment-type tabs; also the initial capacity of mTabs.
     */
    protected static final int TABS_SIZE = 3;
    protected static final String PUBLISH_JOB_ACTIVITY_CLASS = "publish_job_activity_class";
    protected static final String JOB_TYPE_INDEX = "job_type_index";



    /**
     * Created in initData by the subclass; some paths check it for null, but the click handlers
     * call it directly, so it must be non-null once the user can interact.
     */
    protected BaseCreateJobPresenter mPresenter;
    /**
     * Current recruitment type: 0, 1 and 2 match the three tab titles built in initTabs, and the
     * same numbers drive the row mapping in switchExtraOptions.
     */
    protected int mCurrentTab = 0;

    protected abstract BaseCreateJobPresenter createPresenter();

    /**
     * Order matters: views must be looked up before initData hands the presenter its listener, and
     * the starting tab read in initData is what initTabs and switchExtraOptions use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_create_job);
        // Registration is undone in onDestroy, so the pair stays balanced for each activity
        // instance.
        EventBus.getDefault().register(this);
        initView();
        initData();
        if (hasTopTabs()) {
            initTabs(mCurrentTab);
        }
        // Runs even when hasTopTabs returns false, so the extra options are wired for the type
        // passed in the intent.
        switchExtraOptions(mCurrentTab);
    }


    private void initData() {
        // The JOB_TYPE_INDEX extra picks the starting tab; a missing extra gives 0.
        mCurrentTab = getIntent().getIntExtra(JOB_TYPE_INDEX, 0);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // mCorrectListener is a field initialiser, so it already exists here; it is what
            // re-enables or continues a commit after the correction dialog.
            mPresenter.setCorrectListener(mCorrectListener);
        }
    }

    /**
     *  是否显示顶部职位类型Tab，子类可以重写该方法
     */
    public boolean hasTopTabs() {
        return true;
    }

    /**
     *  当前招聘类型
     */
    public int getRecruitmentType() {
        return mCurrentTab;
    }

    /**
     * 根据页面状态调整 岗位相关经验等信息
     * @param currentTabType
     */
    private void switchExtraOptions (int currentTabType) {
        // Re-run on every tab switch: it looks up the row views again, updates mCurrentTab, and
        // replaces all click listeners so they match the new type.
        View expParent = findViewById(R.id.exp_parent);
        View eduParent = findViewById(R.id.edu_parent);
        View salaryParent = findViewById(R.id.salary_parent);
        View verticalDivider2 = findViewById(R.id.v_vertical_divider_2);
        mCurrentTab = currentTabType;
        if (mPresenter != null) {
            // The presenter is inflated before the listeners and sub-views are set up, and
            // resetExtraOptions runs last, after every sub-view has its new callback.
            mPresenter.inflate();
        }
        // The listener reads mCurrentTab when clicked, not the argument, so it follows later tab
        // changes. Mapping of row to second argument: tab 0 sends exp 0, edu 1, salary 2; tabs 1
        // and 2 send exp 1 and edu 2; salary sends nothing on tabs 1 and 2.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.exp_parent) {
                    if (mCurrentTab == 0) {
                        //  社招
                        mPresenter.selectJobInfo(mCurrentTab, 0);
                    } else if (mCurrentTab == 2 || mCurrentTab == 1) {
                        //  应届或实习
                        mPresenter.selectJobInfo(mCurrentTab, 1);
                    }

                } else if (id == R.id.edu_parent) {
                    if (mCurrentTab == 0) {
                        //  社招
                        mPresenter.selectJobInfo(mCurrentTab, 1);
                    } else if (mCurrentTab == 1) {
                        //  应届或实习
                        mPresenter.selectJobInfo(mCurrentTab, 2);
                    } else if (mCurrentTab == 2) {
                        mPresenter.selectJobInfo(mCurrentTab, 2);
                    }
                } else if (id == R.id.salary_parent) {
                    if (mCurrentTab == 0) {
                        //  社招的话有薪资
                        mPresenter.selectJobInfo(mCurrentTab, 2);
                    }
                }
            }
        };

        expParent.setOnClickListener(clickListener);
        eduParent.setOnClickListener(clickListener);
        salaryParent.setOnClickListener(clickListener);

        // Only tab 0 shows the salary row and its divider; a value other than 0, 1 or 2 leaves
        // both visibilities unchanged.
        if (currentTabType == 0) {

            salaryParent.setVisibility(View.VISIBLE);
            verticalDivider2.setVisibility(View.VISIBLE);
        } else if (1 == currentTabType) {

            salaryParent.setVisibility(View.GONE);
            verticalDivider2.setVisibility(View.GONE);
        } else if (2 == currentTabType) {

            salaryParent.setVisibility(View.GONE);
            verticalDivider2.setVisibility(View.GONE);
        }

        // Each sub-view gets the tab type to decide its own visibility, plus a callback that
        // writes the confirmed value into the presenter.
        mFormalJoberParent.isShowView(currentTabType, new CreateJobFormalJoberView.OnClickPeopleListener() {
            @Override
            public void sure(String value, String type) {
                mPresenter.setFormatJober(type, value);
            }
        });

        mClosingDateParent.isShowView(currentTabType, new CreateJobClosingDateView.OnClickDateListener() {
            @Override
            public void sure(Long value) {
                mPresenter.setExpireDate(value);
            }
        });

        mRecruitPeopleParent.isShowView(currentTabType, new CreateJobRecruitPeopleView.OnClickPeopleListener() {
            @Override
            public void sure(int value) {
                mPresenter.setRecruitCnt(value);
            }
        });

        mInternshipRequirementsParent.isShowView(currentTabType, new CreateJobInternshipRequirementsView.OnClickInternListener() {
            @Override
            public void sure(int month, int day) {
                // Month and day are stored together, so a single confirmation always updates both
                // presenter fields.
                mPresenter.setInternMonth(month);
                mPresenter.setInternDays(day);
            }
        });

        mOverseasParent.isShowView(currentTabType, new CreateJobOverseasView.OnClickOverseasListener() {
            @Override
            public void sure(List<String> mSelectorList) {
                mPresenter.setAbroadExp(mSelectorList);
            }
        });

        // Called after every sub-view has been re-bound, so whatever it shows uses the new tab's
        // configuration.
        if (mPresenter != null) {
            mPresenter.resetExtraOptions();
        }
    }


    /**
     * Protected so subclasses can extend it; any override must still assign every field, because
     * later methods dereference them without null checks.
     */
    protected void initView() {
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        mTitleBar = findViewById(R.id.title_bar);
        mTitle = findViewById(R.id.title);
        mSubTitle = findViewById(R.id.sub_title);
        mCompanyParent = findViewById(R.id.company_parent);
        mTagsParent = findViewById(R.id.job_tags_parent);
        mCompany = findViewById(R.id.company_name);
        mJobName = findViewById(R.id.job_name);
        mPosition = findViewById(R.id.position);
        mExp = findViewById(R.id.exp);
        mEdu = findViewById(R.id.edu);
        mExpTitle = findViewById(R.id.exp_title);
        mEduTitle = findViewById(R.id.edu_title);
        mSalary = findViewById(R.id.salary);
        mSalaryTitle = findViewById(R.id.salary_title);
        mConnect = findViewById(R.id.content);
        mTags = findViewById(R.id.tags);
        mLocation = findViewById(R.id.location);
        mCommit = findViewById(R.id.commit);
        mFormalJoberParent = findViewById(R.id.formal_jober_parent);
        mClosingDateParent = findViewById(R.id.closingdate_parent);
        mRecruitPeopleParent = findViewById(R.id.recruit_people_parent);
        mInternshipRequirementsParent = findViewById(R.id.internship_requirements_parent);
        mOverseasParent = findViewById(R.id.overseas_parent);

        // The job-tags row gets exposure and click tracking with empty extra data.
        AutoTlogHelper.enableExposure(mTagsParent, new HashMap<String, Object>(), 0L); //开启区域曝光;
        AutoTlogHelper.setClickDataInfo(mTagsParent, new HashMap<String, Object>());


        mTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });


        mCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field handler first drops rapid repeat taps through Utils.isFastClick, then
                // asks the presenter whether the field may still change; if it may not, a toast
                // explains that and no picker opens.
                if (Utils.isFastClick()) {
                    return;
                }
                if (!mPresenter.isCompanyEditable()) {
                    LPToast.normal("公司名称在职位发布后不支持修改");
                    return;
                }
                inputCompany();
            }
        });

        mJobName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    return;
                }
                if (!mPresenter.isJobNameEditable()) {
                    LPToast.normal("职位名称在职位发布后不支持修改");
                    return;
                }
                inputJobName();
            }
        });
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    return;
                }
                if (!mPresenter.isLocationEditable()) {
                    LPToast.normal("工作地址在职位发布后不支持修改");
                    return;
                }
                inputLocation();
            }
        });
        mPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    return;
                }
                if (!mPresenter.isPositionEditable()) {
                    LPToast.normal("职位类别在职位发布后不支持修改");
                    return;
                }
                selectPosition();
            }
        });
        mConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    return;
                }
                inputConnect();
            }
        });
        mTagsParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    return;
                }
                // Tags depend on the job category, so they cannot be edited until a position name
                // exists.
                if (TextUtils.isEmpty(mPresenter.getPositionName())) {
                    LPToast.normal("请先选择职位类别");
                    return;
                }
                inputTags();
            }
        });
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastClick()) {
                    return;
                }
                // The button is disabled before commit so it cannot be pressed twice; it is
                // re-enabled through mCorrectListener or changeCorrect when a commit does not go
                // ahead.
                if (mPresenter.checked()) {
                    v.setEnabled(false);
                    mPresenter.commit(v);
                }
            }
        });
        findViewById(R.id.argument).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an in-app web page for the publishing rules at the
                // ConstantValueH5.LP_PUBLISH_OPEN_ROLE address.
                CommonWebViewActivity.startActivity(BaseCreateJobActivity.this.getActivity(),ConstantValueH5.LP_PUBLISH_OPEN_ROLE);
            }
        });

    }

    /**
     * Inflates one tab from its ViewStub and records its title and flag views under index; the
     * flag text is set but stays hidden until showTabFlag shows it.
     */
    private void initOneTab(ViewStub vs, int index, CharSequence title, String flag) {
        View inflaedView = vs.inflate();
        Pair<TextView, TextView> data = new Pair<>((TextView) inflaedView.findViewById(R.id.cb_tab), (TextView) inflaedView.findViewById(R.id.v_flag));
        data.first.setText(title);
        data.second.setVisibility(View.GONE);
        data.second.setText(flag);
        mTabs.put(index, data);
    }

    /**
     * Builds the tab bar once; later calls find mTopTabView already set and only hide it again.
     * The bar stays hidden until beforeCheckComplete decides to show it.
     */
    private void initTabs(final int defType) {
        if (mTopTabView == null) {
            mTopTabView = findViewById(R.id.v_top_pos_bar);
            // The bar may already exist in the layout under v_top_pos_bar; if it does not, it is
            // inflated from its ViewStub.
            if (mTopTabView == null) {
                mTopTabView = ((ViewStub) findViewById(R.id.vs_top_pos_bar)).inflate();
            }

            ViewGroup groupView = (ViewGroup) mTopTabView.findViewById(R.id.rg_pos_type_bar);
            ViewStub vs0 = (ViewStub) groupView.findViewById(R.id.vs_0);
            String[] items = {"社招职位", "应届职位", "实习职位"};
            initOneTab(vs0, 0, items[0], "HOT");
            ViewStub vs1 = (ViewStub) groupView.findViewById(R.id.vs_1);
            initOneTab(vs1, 1, items[1], "HOT");
            ViewStub vs2 = (ViewStub) groupView.findViewById(R.id.vs_2);
            initOneTab(vs2, 2, items[2], "HOT");
            mTopTabBar = new SwitchGroup(groupView, 0);
            // defType is the tab from the intent, so the bar opens on the same type that
            // switchExtraOptions is about to configure.
            mTopTabBar.setOnGroupListener(defType, new SwitchGroup.OnGroupListener() {
                @Override
                public void onItemInvalidate(View targetView, int index, boolean isChecked) {
                    // Styles one tab: a checked tab gets the checked background and blue text; an
                    // unchecked tab gets the grey unchecked style if SwitchGroup reports it
                    // enabled, and the paler disabled style if not.
                    if (index >= 0 && index < mTabs.size()) {
                        Pair<TextView, TextView> data = mTabs.get(index);
                        if (data == null) {
                            return;
                        }
                        TextView title = data.first;
                        int textColor = Color.parseColor("#CAD0D9");
                        int bgRes = R.drawable.recruit_us_bg_enable_theme_button_disabled;
                        if (mTopTabBar.isEnabled(index)) {
                            textColor = Color.parseColor("#999999");
                            bgRes = R.drawable.recruit_us_bg_enable_theme_button_unchecked;
                        }
                        title.setBackgroundResource(isChecked ? R.drawable.recruit_us_bg_enable_theme_button_checked : bgRes);
                        title.setTextColor(isChecked ? Color.parseColor("#0058FF") : textColor);
                    }
                }

                @Override
                public void onMultiClick(View targetView, int index) {
                }

                @Override
                public void onItemClick(View targetView, int index, final int nextIndex) {
                    // The new index is mapped to a type id, then to the string type the presenter
                    // expects ("0", "1" or "2"); refresh runs before switchExtraOptions so the
                    // presenter already has the new type when the rows are rebuilt.
                    int currentId = index2Id(nextIndex);
                    String type;
                    if (1 == currentId) {
                        type = "1";
                    } else if (2 == currentId) {
                        type = "2";
                    } else {
                        type = "0";
                    }
                    mPresenter.refresh(type);
                    switchExtraOptions(currentId);
                }

                @Override
                public void onDisableClick(View targetView, int index) {
                    LPToast.normal("职位类型在职位发布后不支持修改");
                }

                @Override
                public boolean onPreSwitch(final int index, final int nextIndex) {
                    // Switching loses the form's input, so a confirmation dialog is shown.
                    // "Continue" calls setSelection with the target index, and "Cancel" has no
                    // action.
                    LPRDialog dialog = new LPRDialog.Builder()
                            .content("切换后，已填写的信息将不再保留，是否继续切换？")
                            .primary("继续切换", new LPRDialog.OnClickListener() {
                                @Override
                                public void onClick(int which) {
                                    mTopTabBar.setSelection(nextIndex);
                                }
                            })
                            .secondary("取消", null)
                            .build(getActivity());
                    dialog.show();
                    return true;
                }

                @Override
                public boolean isClickableOnDisabled() {
                    return true;
                }
            });
        }
        // Hidden here whether it was just built or already existed.
        mTopTabView.setVisibility(View.GONE);
    }

    /**
     * The picked company's id goes to the presenter and its name to the field, and the two stay
     * paired through this single callback.
     */
    private void inputCompany() {
        PublicJobChooseCompanyFragment.build()
                .setOnChooseCompanyListener(new PublicJobChooseCompanyFragment.OnChooseCompanyListener() {
                    @Override
                    public void onChooseCompany(ChooseCompanyResult.CompanyForm selectedCompany) {
                        mPresenter.setCompanyId(selectedCompany.compId);
                        mCompany.setText(selectedCompany.compName);
                    }
                })
                .show(getActivity());
    }

    /**
     * The displayed and stored job name prefers model.jobTitle and falls back to model.name. A
     * non-empty model.name also sets the job category through positionChanged.
     */
    protected void inputJobName() {
        InputJobNameFragment.create().setInputCompleteListener(new InputJobNameFragment.InputCompleteListener() {
            @Override
            public void inputComplete(InputJobNameModel model) {
                if (!TextUtils.isEmpty(model.jobTitle)) {
                    mPresenter.setJobName(model.jobTitle);
                    mJobName.setText(model.jobTitle);
                } else {
                    mPresenter.setJobName(model.name);
                    mJobName.setText(model.name);
                }
                if (!TextUtils.isEmpty(model.name)) {
                    // The tags belong to the old category, so they are cleared when a previously
                    // set code differs from the new one; on the first selection mPositionCode is
                    // empty and nothing is cleared.
                    if (!TextUtils.isEmpty(mPositionCode) && !mPositionCode.equals(model.code)) {
                        clearPositionLabel();
                    }
                    positionChanged(model.name, model.code);
                }
            }
        }).show(getActivity());
    }

    /**
     * Maps a tab index to a type id: 1 stays 1, 2 stays 2, and any other value, including -1,
     * becomes 0.
     */
    private int index2Id (int currentIndex) {
        if (currentIndex == 1) {
            return 1;
        } else if (currentIndex == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Receives the correction dialog's result: onChange applies the suggested values, and onCancel
     * either continues the commit (confirm true) or re-enables the commit button so the user can
     * edit and retry.
     */
    private JobCorrectingDialog.OnChangeListener mCorrectListener = new JobCorrectingDialog.OnChangeListener() {
        @Override
        public void onChange(JobCorrectingBean bean) {
                changeCorrect(bean);
        }

        @Override
        public void onCancel(boolean confirm) {
            if (confirm) {
               mPresenter.afterCorrect(mCommit);
            } else {
                mCommit.setEnabled(true);
            }
        }
    };


    /**
     * Applies suggested education and work-year values to both the presenter and the form, then
     * resumes the commit through afterCorrect. A null bean or presenter only re-enables the commit
     * button.
     */
    private void changeCorrect(JobCorrectingBean bean) {
        if (bean == null || mPresenter == null) {
            mCommit.setEnabled(true);
            return;
        }
        if (!TextUtils.isEmpty(bean.eduCode)) {
            mPresenter.setEduLevelCode(bean.eduCode);
            mPresenter.setEduLevelName(bean.eduName);
            // On tabs 1 and 2 education occupies the first row, which is mExp (see the mapping in
            // switchExtraOptions), so the corrected education is shown there rather than in mEdu.
            if (mCurrentTab == 0) {
                mEdu.setText(bean.eduName);
            } else if (mCurrentTab == 2 || mCurrentTab == 1) {
                mExp.setText(bean.eduName);
            }
        }

        // This runs after education. Only tab 0 has a work-year row, so mExp shows the work year
        // on tab 0 alone.
        if (!TextUtils.isEmpty(bean.workYear)) {
            mPresenter.setWorkYearName(bean.workYear);
            mPresenter.setWorkYearLow(bean.workLow);
            mPresenter.setWorkYearHigh(bean.workHigh);
            if (mCurrentTab == 0) {
                mExp.setText(bean.workYear);
            }
        }
        mPresenter.afterCorrect(mCommit);
    }

    protected void selectPosition() {
        mPresenter.selectPosition();
    }






    /**
     * Both the job name and the position name are required, but only null is rejected; empty
     * strings pass this check.
     */
    protected void inputConnect() {

        if (mPresenter.getJobName() == null || mPresenter.getPositionName() == null) {
            LPToast.normal("请先填写职位名称或职位类别");
            return;
        }
        InputJobDetailFragment.build()
                .setJobTitle(mPresenter.getJobName())
                .setJobCode(mPresenter.getPositionCode())
                .setInput(mPresenter.getConnect())
                .setListener(new InputJobDetailFragment.InputListener() {
                    @Override
                    public void inputComplete(long templateId, String connect) {
                        // Newlines and tabs are removed only from the one-line preview; the
                        // presenter keeps the full text with its line breaks, and that text is
                        // passed back as the initial input next time.
                        String tmp = connect.replace("\n", "").replace("\t", "");
                        mConnect.setText(tmp);
                        mPresenter.setConnect(connect);
                        mPresenter.setDescTemplateId(templateId);
                    }
                })
                .show(getActivity());
    }

    protected void inputTags() {
        mPresenter.inputPositionLabel();
    }


    protected void inputLocation() {
        mPresenter.inputLocation();
    }

    /**
     * Returns this activity, so the presenter and dialogs can use the view interface without a
     * cast.
     */
    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * Stores the new category in the field, the presenter and mPositionCode. It asks for
     * recommended position info only while the salary field is still empty, and copies the
     * category into the job name only when the job-name field is empty.
     */
    public void positionChanged(String value, String code) {
        mPositionCode = code;
        mPosition.setText(value);
        mPresenter.setPositionName(value);
        mPresenter.setPositionCode(code);
        if (TextUtils.isEmpty(mSalary.getText())) {
            mPresenter.loadRecommendPositionInfo();
        }
        if (mJobName.getText().length() == 0) {
            mJobName.setText(value);
            mPresenter.setJobName(value);
        }
    }

    /**
     * 设置当前发布类型
     * @param autoFill 是否按类型切换Tab
     * @param recruitType
     */
    @Override
    public void setJobType(boolean autoFill, String recruitType) {
        // recruitType must be non-null when autoFill is true. A value other than "0", "1" or "2"
        // leaves mCurrentTab unchanged but still selects tab 0.
        if (autoFill) {
            int currentTab = 0;
            if (recruitType.equals("0")) {
                mCurrentTab = 0;
                currentTab = 0;
            } else if (recruitType.equals("1")) {
                mCurrentTab = 1;
                currentTab = 1;
            } else if (recruitType.equals("2")) {
                mCurrentTab = 2;
                currentTab = 2;
            }
            // Needs mTopTabBar, which exists only after initTabs has run.
            mTopTabBar.setSelection(currentTab, false);
        }
    }

    /**
     * 接口查询 到不同状态的 是否隐藏、 是否需要显示HOT Icon
     * @param data
     */
    @Override
    public void beforeCheckComplete(PublishBeforeCheckResult.Data data) {
        // Without data the screen falls back to tab 0's options and the HOT flags are left as they
        // are.
        if (data == null) {
            switchExtraOptions(0);
            return;
        }
        String recruitType = data.getJobType();
        boolean autoCheck = data.showJobType;
        int currentTab = 0;
        // When showJobType is true the bar is shown and the tab follows getJobType ("0", "1" or
        // "2"; anything else gives 0). When it is false the bar is hidden and tab 0 is used.
        if (autoCheck) {
            if (mTopTabView != null) {
                mTopTabView.setVisibility(View.VISIBLE);
            }
            if (recruitType.equals("0")) {
                currentTab = 0;
            } else if (recruitType.equals("1")) {
                currentTab = 1;
            } else if (recruitType.equals("2")) {
                currentTab = 2;
            }
        } else if (mTopTabView != null) {
            mTopTabView.setVisibility(View.GONE);
        }
        switchExtraOptions(currentTab);
        // A null mTopTabView means initTabs never ran (hasTopTabs returned false), so there are no
        // tabs to flag.
        if (mTopTabView == null) {
            return;
        }

        // 各职位Tab 是否显示HOT标识
        Pair<TextView,TextView> data1 = mTabs.get(0);
        // mTabs entries 0, 1 and 2 are assumed to exist, which holds whenever initTabs built the
        // bar.
        showTabFlag(data1.first, data1.second, data.showExperiencedHot);

        Pair<TextView,TextView> data2 = mTabs.get(1);
        showTabFlag(data2.first, data2.second, data.showFreshHot);

        Pair<TextView,TextView> data3 = mTabs.get(2);
        showTabFlag(data3.first, data3.second, data.showInternHot);

    }

    /**
     *   HOT Icon 是否显示
     * @param title
     * @param flag
     * @param show
     */
    private void showTabFlag(TextView title, TextView flag, boolean show) {
        // The cast requires the title's parent to be a FrameLayout. With the flag shown, the title
        // gets top and right margins of 8dp converted to pixels so the flag has room; otherwise
        // both margins go back to 0.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)title.getLayoutParams();
        if (show) {
            flag.setVisibility(View.VISIBLE);
            params.topMargin = params.rightMargin = SizeUtils.dp2px(8.0F); //8 代表dp值
        } else {
            flag.setVisibility(View.GONE);
            params.topMargin = 0;
            params.rightMargin = 0;
        }
        title.setLayoutParams(params);
    }

    @Override
    public void selectPositionInfoComplete(String current, String value, String education, String educationValue, String salary, String salaryValue) {
        // The presenter supplies both the row labels and their values, so one call relabels the
        // three rows when the type changes; any empty value gets the "请选择" hint.
        mExpTitle.setText(value);
        mEduTitle.setText(educationValue);
        mSalaryTitle.setText(salaryValue);

        mExp.setText(current);
        if (TextUtils.isEmpty(current)) {
            mExp.setHint("请选择");
        }
        mEdu.setText(education);
        if (TextUtils.isEmpty(education)) {
            mEdu.setHint("请选择");
        }
        mSalary.setText(salary);
        if (TextUtils.isEmpty(salary)) {
            mSalary.setHint("请选择");
        }
    }

    @Override
    public void selectPositionComplete(NameCodeModel model) {
        positionChanged(model.name, model.code);
    }

    @Override
    public void clearPositionLabel() {
        mTags.setText("");
        mPresenter.setJobTags(new ArrayList<String>());
        mPresenter.setMatchedNameList(new ArrayList<String>());
        mPresenter.setMatchedCodeList(new ArrayList<String>());
    }

    /**
     *  工作地址回调
     * @param value
     */
    @Override
    public void inputLocationComplete(String value) {
        mLocation.setText(value);
    }

    /**
     *  正式员工完成回调
     * @param jober
     */
    @Override
    public void showFormatJob(String jober) {
        mFormalJoberParent.setFormalJober(jober, mPresenter.getFormatJoberType());
    }

    /**
     *  截止日期回调
     * @param expireDate
     */
    @Override
    public void showExpireDate(Long expireDate) {
        Date dateInfo = null;
        // expireDate is unboxed for this comparison, so it must be non-null. 0 means no date is
        // set, and the picker then shows one year from now (field 1 is Calendar.YEAR); any other
        // value is read as epoch milliseconds.
        if (0 == expireDate) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(1, 1);
            dateInfo = calendar.getTime();
        } else {
            dateInfo = new Date(expireDate);
        }
        mClosingDateParent.setDate(dateInfo);
    }

    /**
     *  实习生月份天数回掉
     * @param month
     * @param day
     */
    @Override
    public void showInternInfo(int month, int day) {
        mInternshipRequirementsParent.setRequirement(month,day);
    }

    /**
     *  招聘人数
     * @param cnt
     */
    @Override
    public void showRecruitCnt(int cnt) {
        mRecruitPeopleParent.setPeopleValue(cnt);
    }


    @Override
    public void showAbroadExp(boolean show,List<String> list){
        mOverseasParent.setShowAbroadExp(show);
        // The list is applied only when the section is shown; when hidden, the view keeps whatever
        // values it held before.
        if(show){
            mOverseasParent.setOverseasValue(list);
        }
    }

    @Override
    public void loadJobNameComplete(String jobName) {
        mJobName.setText(jobName);
    }

    @Override
    public void loadCompanyComplete(long companyId, String companyName) {
        mCompany.setText(companyName);
    }

    @Override
    public void loadConnectComplete(String content) {
        String tmp = null;
        if (content != null) {
            // Same one-line preview as in inputConnect; a null content clears the field.
            tmp = content.replace("\n", "").replace("\t", "");
            mConnect.setText(tmp);
        } else {
            mConnect.setText(null);
        }
    }

    @Override
    public void loadJobTagsComplete(List<String> positionLabels) {
        // Labels are joined with " · " and only the last "·" is removed. Example: ["Java", "Go"]
        // builds "Java · Go · " (12 chars); deleting index 10 leaves "Java · Go" followed by two
        // spaces. An empty list gives length 0 and an empty string.
        if (positionLabels == null) {
            mTags.setText("");
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String label : positionLabels) {
            builder.append(label);
            builder.append(" · ");
        }
        int index = builder.length();
        // builder 不为空时，删除最后一个分隔符中的"·"
        if (index > 1) {
            builder.deleteCharAt(index - 2);
        }
        mTags.setText(builder.toString());
    }

    /**
     * 匹配标签回调
     * @param labels
     */
    @Override
    public void loadMatchesTagsComplete(List<String> labels) {
        // Same joining as loadJobTagsComplete; a null or empty list clears the field.
        if(ListUtils.isEmpty(labels)){
            mTags.setText("");
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String label : labels) {
            builder.append(label);
            builder.append(" · ");
        }
        int index = builder.length();
        // builder 不为空时，删除最后一个分隔符中的"·"
        if (index > 1) {
            builder.deleteCharAt(index - 2);
        }
        mTags.setText(builder.toString());
    }

    @Override
    public void showCompany(boolean show) {
        mCompanyParent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called by the title bar's back button; protected so subclasses can change what leaving the
     * form does.
     */
    protected void back() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running activity is read as an address result, using the
        // same extras as request code 3 in onActivityResult.
        parseDataFormIntent(intent);
    }



    @Override
    public void onCityChoice(List<AreaSelectedResult> cityList) {
        // Only the first entry is used, so the list must hold at least one city.
        mPresenter.setDqName(cityList.get(0).getAreaName());
        mPresenter.setDqCode(cityList.get(0).getAreaCode());
        mLocation.setText(cityList.get(0).getAreaName());
    }

    private void parseDataFormIntent(Intent data) {
        mPresenter.setDqName(data.getStringExtra("CITY_NAME"));
        mPresenter.setDqCode(data.getStringExtra("CITY_CODE"));
        // A missing coordinate extra gives -1 for latitude or longitude.
        mPresenter.setLatitude(data.getDoubleExtra("LATITUDE", -1));
        mPresenter.setLongitude(data.getDoubleExtra("LONGITUDE", -1));
        mPresenter.setHouseNumber(data.getStringExtra("HOUSE_NUMBER"));
        mPresenter.setAddress(data.getStringExtra("ADDRESS"));
        mPresenter.setPOIId(data.getStringExtra("POI_ID"));
        mPresenter.setBusinessCodeList((List<String>) data.getSerializableExtra("BUSINESS_CODE"));
        mPresenter.setSubwayCodeList((List<String>) data.getSerializableExtra("SUBWAY_CODE"));
        // When the address already contains the city name, the shown text is the address plus
        // house number; otherwise the city name is passed first and the address and house number
        // are joined after it. Null parts become "" through nonNull.
        if (mPresenter.getAddress() != null && mPresenter.getDqName() != null && mPresenter.getAddress().contains(mPresenter.getDqName())) {
            mLocation.setText(Utils.appendText(mPresenter.getAddress() + nonNull(mPresenter.getHouseNumber())));
        } else {
            mLocation.setText(Utils.appendText(mPresenter.getDqName(), nonNull(mPresenter.getAddress()) + nonNull(mPresenter.getHouseNumber())));
        }

    }

    /**
     * Turns null into "" so string concatenation never produces the text "null".
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
                parseDataFormIntent(data);
                break;
            case 105:
                // Fills the presenter's address fields from the serialized "selected_address"
                // entry, then updates the location text; a missing entry changes nothing.
                RecentAddressResult.EjobRecentlyAddressVo addressVo = (RecentAddressResult.EjobRecentlyAddressVo) data.getSerializableExtra("selected_address");
                if (addressVo != null) {
                    mPresenter.setDqName(addressVo.dqName);
                    mPresenter.setDqCode(addressVo.dqCode);
                    if (!TextUtils.isEmpty(addressVo.coordinate)) {
                        // The coordinate string is read as "longitude,latitude". Other part counts
                        // are ignored, and a parse error is printed; if only the second number
                        // fails, the longitude has already been set.
                        String[] coordinate = addressVo.coordinate.split(",");
                        try {
                            if (coordinate.length == 2) {
                                mPresenter.setLongitude(Double.parseDouble(coordinate[0]));
                                mPresenter.setLatitude(Double.parseDouble(coordinate[1]));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mPresenter.setAddress(addressVo.jobAddress);
                    mPresenter.setHouseNumber(addressVo.houseNum);
                    mPresenter.setPOIId(addressVo.poiId);
                    mPresenter.setBusinessCodeList(addressVo.businessCodeList);
                    mPresenter.setSubwayCodeList(addressVo.subwayCodeList);

                    if (mPresenter.getAddress() != null && mPresenter.getDqName() != null && mPresenter.getAddress().contains(mPresenter.getDqName())) {
                        mLocation.setText(Utils.appendText(mPresenter.getAddress() + nonNull(mPresenter.getHouseNumber())));
                    } else {
                        // Unlike parseDataFormIntent, this branch passes the address and house
                        // number as separate arguments without nonNull.
                        mLocation.setText(Utils.appendText(mPresenter.getDqName(), mPresenter.getAddress(), mPresenter.getHouseNumber()));
                    }
                }
                break;
        }
    }

}
