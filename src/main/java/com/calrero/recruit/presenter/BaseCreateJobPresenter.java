/*
 * Holds the draft state of a job post being created or edited, and drives the screen through
 * BaseCreateJobView. Pickers, label screens and dialogs are launched from here; their callbacks
 * write the chosen values back into the fields, then call a view method to redraw. Server data
 * enters through draft or inflateData, which copy a JobPublishForm into the fields via inflateForm
 * and replaceJobInfoCode. checked() validates those same fields before a subclass's commit. The
 * view's recruitment type (0, 1 or 2) decides which salary, education and work-year fields apply,
 * and resetExtraOptions turns them into the summary labels.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.job.labels.PositionLabelBridge;
import com.calrero.job.labels.PositionLabelCallback;
import com.calrero.job.labels.PositionLabelDialogCallback;
import com.calrero.job.labels.PositionLabelHelper;
import com.calrero.job.labels.model.PositionLabelData;
import com.calrero.match.inner.IMatchTagSelectListener;
import com.calrero.match.model.MatchTagModel;
import com.calrero.match.util.GetFrameTypeDefaultImpl;
import com.calrero.match.util.MatchTagFactory;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseCreateJobActivity;
import com.calrero.recruit.activity.InputLocationActivity;
import com.calrero.recruit.bean.JobCorrectingBean;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.dialog.BaseOneButtonTitleDialog;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.dialog.JobCorrectingDialog;
import com.calrero.recruit.dialog.PublishPositionInfoSelectFragment;
import com.calrero.recruit.net.param.CheckLabelFormatParam;
import com.calrero.recruit.net.param.CheckSkillParam;
import com.calrero.recruit.net.param.JobCorrectingParam;
import com.calrero.recruit.net.param.PositionLabelFlowParam;
import com.calrero.recruit.net.param.PositionLabelSuggestParam;
import com.calrero.recruit.net.param.RecordSaleLeadsParams;
import com.calrero.recruit.net.result.CheckLabelFormatResult;
import com.calrero.recruit.net.result.JobCorrectingResult;
import com.calrero.recruit.net.result.PositionInfoAllRequirementResult;
import com.calrero.recruit.net.result.PositionLabelFlowResult;
import com.calrero.recruit.net.result.PositionLabelSuggestResult;
import com.calrero.recruit.net.result.PublishBeforeCheckResult;
import com.calrero.recruit.net.result.WorkYearInfoAllRequirementResult;
import com.calrero.recruit.util.AreaUtil;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.recruit.util.version.PositionInfoAllRequirementManager;
import com.calrero.recruit.util.version.WorkYearInfoAllRequirementManager;
import com.calrero.recruit.view.BaseCreateJobView;
import com.calrero.recruit.widget.dialog.ConsultingAppealDialog;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.area.LPArea;
import com.ellaria.area.model.AreaSelectedResult;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.PositionForm;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseCreateJobPresenter {


    /**
     * Request code passed to InputLocationActivity's start when the POI address flow is used in
     * inputLocation.
     */
    public static final int INPUT_LOCATION = 3;


    /**
     * Handed to every JobCorrectingDialog built in correctingJob; stays null unless
     * setCorrectListener was called first.
     */
    protected JobCorrectingDialog.OnChangeListener mCorrectListener;

    protected String mJobName;
    protected String mPositionName;
    protected String mPositionCode;
    /**
     * Defaults match the fallbacks used elsewhere: resetExtraOptions restores "本科"/"040" when the
     * code is empty, and getEduLevelCode returns "040" for an empty code.
     */
    protected String mWorkYearName = "经验不限";
    protected String mEduLevelName = "本科";
    protected String mEduLevelCode = "040";
    /**
     * Monthly salary range and month count. 0 means unset: checked() rejects all three being 0,
     * and the pickers substitute 12 months when mSalaryMonth is 0.
     */
    protected int mSalaryLow;
    protected int mSalaryHigh;
    protected int mSalaryMonth;
    /**
     * Starts as an empty list, and setBusinessCodeList/setSubwayCodeList ignore null, so the
     * getters return null only if a subclass assigns the field directly.
     */
    protected List<String> mBusinessCodeList = new ArrayList<>(); //商圈集合
    protected List<String> mSubwayCodeList = new ArrayList<>(); //地铁集合

    /**
     * Filled only from inflateForm; mAbroadExpIsShow comes from the pre-check data and decides
     * whether the view shows it.
     */
    private List<String> mAbroadExp;    //海外经历
    private boolean mAbroadExpIsShow;   //是否展示海外经历
    /**
     * Daily salary, used only when the recruitment type is 2; checked() fails when both are 0.
     */
    private int mDaySalaryHigh;
    private int mDaySalaryLow;
    /**
     * Written together by setFormatJober; checked() requires a non-empty type for recruitment type
     * 2.
     */
    private String mFormalType;
    private String mFormalDesc;
    private int mInternMonth;
    private int mRecruitCnt;
    /**
     * 0 means no date; checked() demands a non-zero value only for recruitment type 1.
     */
    private long mExpireDate;
    /**
     * Free-form skill labels. They are kept apart from the matched code/name lists: saving one
     * kind clears the other in place, so a form normally carries only one kind.
     */
    protected ArrayList<String> mJobTags;
    /**
     * Parallel lists; index i of the codes pairs with index i of the names, which
     * useMatchPositionLable depends on when rebuilding the selection.
     */
    protected List<String> mMatchedCodeList;
    protected List<String> mMatchedNameList;
    protected String mAddress;
    protected String mHouseNumber;
    protected String mPOIId;
    protected String mDqName;
    protected String mDqCode;
    /**
     * Job description text; only null fails checked(), so an empty string passes.
     */
    protected String mConnect;
    protected long mDescTemplateId;

    protected long mCompanyId;
    protected String mCompanyName;
    /**
     * Comma-separated industry codes, split into a list in selectPosition.
     */
    protected String mCompanyIndustryCode;
    protected int mInternDays;
    /**
     * The 0..99 default is treated as set by loadRecommendPositionInfo, which replaces work years
     * only when both bounds are 0.
     */
    protected int mWorkYearLow;
    protected int mWorkYearHigh = 99;

    /**
     * -1 marks an unknown coordinate; inflateForm overwrites both from form.coordinate when it
     * parses.
     */
    protected double mLatitude = -1;
    protected double mLongitude = -1;

    protected boolean mIsAddressRequired;

    /**
     * Chooses the address flow in inputLocation: true opens InputLocationActivity with the full
     * address state, false opens the city-only area picker.
     */
    protected boolean needPOI;

    /**
     * When true, checked() requires a non-zero mCompanyId.
     */
    protected boolean mCompanyIsShow;

    /**
     * Stored negated, so the default false means editable; the public getters and setters invert
     * it back.
     */
    protected boolean mIsNotCompanyEditable;
    protected boolean mIsNotJobNameEditable;
    protected boolean mIsNotPositionEditable;
    protected boolean mIsNotLocationEditable;


    /**
     * The last pre-check data applied by inflateData. Its identity is compared so the same object
     * is not applied twice; inflate() clears it to force a re-apply.
     */
    protected PublishBeforeCheckResult.Data mRetainedCheckData;

    /**
     * String codes for the scene a job form is opened in; nothing in this class reads them.
     */
    public static class JobScene {
        public static final String BEFORE = "0";
        public static final String COPY = "1";
        public static final String NEW_JOB = "2";
        public static final String REPUBLISH = "3";
        public static final String EDIT = "4";
    }


    protected BaseCreateJobView mView;

    protected Context mContext;

    /**
     * Both references are kept for the presenter's lifetime, and the network callbacks also use
     * mContext to check whether the Activity was destroyed.
     */
    public BaseCreateJobPresenter(Context context, BaseCreateJobView view) {
        this.mContext = context;
        this.mView = view;
    }

    public boolean isCompanyEditable() {
        return !mIsNotCompanyEditable;
    }

    public boolean isJobNameEditable() {
        return !mIsNotJobNameEditable;
    }

    public boolean isPositionEditable() {
        return !mIsNotPositionEditable;
    }

    public boolean isLocationEditable() {
        return !mIsNotLocationEditable;
    }


    public void setCompanyEditable(boolean editable) {
        this.mIsNotCompanyEditable = !editable;
    }

    public void setJobNameEditable(boolean editable) {
        this.mIsNotJobNameEditable = !editable;
    }

    public void setPositionEditable(boolean editable) {
        this.mIsNotPositionEditable = !editable;
    }

    public void setLocationEditable(boolean editable) {
        this.mIsNotLocationEditable = !editable;
    }

    public void setCorrectListener(JobCorrectingDialog.OnChangeListener correctListener) {
        this.mCorrectListener = correctListener;
    }

    /**
     * Maps the view's integer type to the string sent to the server: 1 gives "1", 2 gives "2", and
     * anything else, e.g. 0 or 7, gives "0". inputPositionLabel and getCorrectingJob branch on
     * this value.
     */
    public String getJobType() {
        int type = mView.getRecruitmentType();
        if (1 == type) {
            return "1";
        } else if (2 == type) {
            return "2";
        }
        return "0";

    }

    public abstract void commit(View view);

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing a toast and
     * returning false. Company comes first (only when shown), then name and position, then checks
     * that depend on the type, and the city code last for every type. Name, position code,
     * description and city count as missing only when null.
     */
    public boolean checked() {
        if (mCompanyIsShow) {
            if (mCompanyId == 0) {
                LPToast.normal("请选择公司");
                return false;
            }

        }
        if (mJobName == null) {
            LPToast.normal("请填写职位名");
            return false;
        }
        if (mPositionCode == null) {
            LPToast.normal("请选择职位类别");
            return false;
        }

        int type = mView.getRecruitmentType();

        // Type 2 checks daily salary, description, conversion type and internship length, in that
        // order. Internship length passes when either days or months is above 0, e.g. 0 days and 3
        // months.
        if (2 == type) {
            if (getDaySalaryHigh() == 0 && getDaySalaryLow() == 0) {
                LPToast.normal("请填写日薪");
                return false;
            } else if (this.mConnect == null) {
                LPToast.normal("请填写职位描述");
                return false;
            } else if (TextUtils.isEmpty(mFormalType)) {
                LPToast.normal("请填写转正机会");
                return false;
            } else if ((getInternDays() <= 0 && getInternMonth() <= 0)) {
                LPToast.normal("请填写实习要求");
                return false;
            }
        } else {
            // Types other than 2 use the monthly salary. Example: low 20, high 15 fails the second
            // check; low 20, high 0 also fails it, because 20 > 0.
            if (mSalaryLow == 0 && mSalaryHigh == 0 && mSalaryMonth == 0) {
                LPToast.normal("请选择薪资范围");
                return false;
            } else if (mSalaryLow > mSalaryHigh) {
                LPToast.normal("薪资范围上限需大于下限");
                return false;
            } else if (this.mConnect == null) {
                LPToast.normal("请填写职位描述");
                return false;
            } else if (1 == type && mExpireDate == 0) {
                LPToast.normal("请填写截止日期");
                return false;
            }
        }

        if (mDqCode == null) {
            LPToast.normal("请填写工作地址");
            return false;
        }
        return true;
    }

    public abstract void refresh(String from);

    /**
     * Opens the position picker filtered by the company's industry codes. A selection stores the
     * first chosen position, pushes it to the view, clears the position labels (they belong to the
     * old position) and logs the change.
     */
    public void selectPosition() {
        int color =  mView.getActivity().getResources().getColor(R.color.recruit_color_0058FF);

        List<String> list = new ArrayList<>();
        // "A,B" becomes ["A","B"]; a null code string leaves the filter list empty.
        if (getCompanyIndustryCode() != null) {
            list.addAll(Arrays.asList(getCompanyIndustryCode().split(",")));
        }
        Position.OnPositionSelectedListener listener = new Position.OnPositionSelectedListener() {
            @Override
            public void onSelected(List<PositionForm> list) {
                // Only the first entry is used; an empty list or a null first entry changes
                // nothing.
                if (!ListUtils.isEmpty(list) && null != list.get(0)) {

                    setPositionName(list.get(0).name);
                    setPositionCode(list.get(0).code);

                    NameCodeModel nameCodeModel = new NameCodeModel();
                    nameCodeModel.name = getPositionName();
                    nameCodeModel.code = getPositionCode();
                    mView.selectPositionComplete(nameCodeModel);

                    mView.clearPositionLabel();//清空职位标签

                    //记录上报数据
                    Map<String, String> map = new HashMap<>();
                    map.put("job_id", "");
                    map.put("job_kind", "");
                    map.put("operateType", "save");
                    map.put("content", getPositionName());
                    map.put("jobtitle_code", getPositionCode());
                    LPTLogManager.getInstance().sendTlogC("", "", "C000234901", map);
                }
            }
        };

        Position.init()
                .setUserid(UserStore.getDynamicUserId())
                .setRole(2)
                .setLange("0")
                .setIndustryListcode(list)
                .setCursorDrawableRes(R.drawable.position_editext_cus)//游标色
                .setThemeColor(color)//主题色
                .setListener(listener)
                .start(mView.getActivity());

    }


    /**
     * Experienced hires pre-fill education, experience and salary. On completion all three groups
     * are written back, then resetExtraOptions redraws the summary.
     */
    private void selectJobInfoForExperienced(PublishPositionInfoSelectFragment.Builder builder) {
        builder.setSelectedEdu(getEduLevelCode(), getEduLevelName())
                .setSelectedExt(getWorkYearName(), getWorkYearLow(), getWorkYearHigh())
                .setSelectedSalary(getSalaryLow(), getSalaryHigh(), getSalaryMonth() == 0 ? 12 : getSalaryMonth())
                .setTag(0, 1, 2, 4)
                .setOnCompleteListener(new PublishPositionInfoSelectFragment.OnSelectCompleteListener() {
                    @Override
                    public void onComplete(PublishPositionInfoSelectFragment.Data data) {
                        setEduLevelName(data.getEduName());
                        setEduLevelCode(data.getEduCode());

                        setWorkYearName(data.getExtName());
                        setWorkYearHigh(data.getWorkYearHigh());
                        setWorkYearLow(data.getWorkYearLow());

                        setSalaryLow(data.getSalaryStart());
                        setSalaryHigh(data.getSalaryEnd());
                        setSalaryMonth(data.getSalaryMonth());

                        resetExtraOptions();
                    }
                });
    }

    /**
     * Graduate flow has no experience section, so completion writes only education and monthly
     * salary and leaves the work-year fields as they were.
     */
    private void selectJobInfoForGraduated(PublishPositionInfoSelectFragment.Builder builder) {
        builder.setSelectedEdu(getEduLevelCode(), getEduLevelName())
                .setSelectedSalary(getSalaryLow(), getSalaryHigh(), getSalaryMonth() == 0 ? 12 : getSalaryMonth())
                .setTag(1, 2, 4)
                .setOnCompleteListener(new PublishPositionInfoSelectFragment.OnSelectCompleteListener() {
                    @Override
                    public void onComplete(PublishPositionInfoSelectFragment.Data data) {
                        setEduLevelName(data.getEduName());
                        setEduLevelCode(data.getEduCode());

                        setSalaryLow(data.getSalaryStart());
                        setSalaryHigh(data.getSalaryEnd());
                        setSalaryMonth(data.getSalaryMonth());
                        resetExtraOptions();
                    }
                });
    }

    /**
     * Both daily and monthly salary are passed in, but completion stores only education and daily
     * salary.
     */
    private void selectJobInfoForIntern(PublishPositionInfoSelectFragment.Builder builder) {
        builder.setSelectedEdu(getEduLevelCode(), getEduLevelName())
                .setInternSelectedSalary(getDaySalaryLow(), getDaySalaryHigh())
                .setSelectedSalary(getSalaryLow(), getSalaryHigh(), getSalaryMonth() == 0 ? 12 : getSalaryMonth())
                .setTag(2, 2, 4)
                .setOnCompleteListener(new PublishPositionInfoSelectFragment.OnSelectCompleteListener() {
                    @Override
                    public void onComplete(PublishPositionInfoSelectFragment.Data data) {
                        setEduLevelName(data.getEduName());
                        setEduLevelCode(data.getEduCode());
                        setDaySalaryLow(data.getInternLowSalary());
                        setDaySalaryHigh(data.getInternHighSalary());
                        resetExtraOptions();

                    }
                });
    }

    /**
     * type picks the picker's default selection: 2 gives 4, 1 gives 2, anything else 1.
     * experienceType picks the builder configuration. An experienceType outside 0..2 still shows
     * the builder, with no preselection and no completion listener.
     */
    public void selectJobInfo(int experienceType, int type) {
        int defaultSelection = 1;
        if (type == 2) {
            defaultSelection = 4;
        } else if (1 == type) {
            defaultSelection = 2;
        }
        PublishPositionInfoSelectFragment.Builder builder = new PublishPositionInfoSelectFragment.Builder()
                .setDqCode(getDqCode())
                .setJobTitleCode(getPositionCode())
                .setDefaultSelection(defaultSelection);

        if (experienceType == 0) {
            selectJobInfoForExperienced(builder);
        } else if (1 == experienceType) {
            selectJobInfoForGraduated(builder);

        } else if (2 == experienceType) {
            selectJobInfoForIntern(builder);

        }

        builder.show(mView.getActivity().getSupportFragmentManager());
    }

    /**
     * 输入地址
     */
    public void inputLocation() {
        if (needPOI) {
            // The view's Activity must be a BaseCreateJobActivity, or this cast throws
            // ClassCastException.
            BaseCreateJobActivity activity = (BaseCreateJobActivity) mView.getActivity();
            InputLocationActivity
                    .create(mView.getActivity(), activity.getClass())
                    .setCityName(mDqName)
                    .setCityCode(mDqCode)
                    .setAddress(mAddress)
                    .setLatitude(mLatitude)
                    .setLongitude(mLongitude)
                    .setHouseNum(mHouseNumber)
                    .setBusinessCode(this.mBusinessCodeList)
                    .setSubwayCode(this.mSubwayCodeList)
                    .setPoiId(mPOIId)
                    .setFixedCity(fixedName())
                    .start(INPUT_LOCATION);
        } else {
            startAreaMode();
        }

    }


    /**
     * Only job type "0" asks MatchTagFactory which label screen applies to the position code:
     * frame type 0 opens free labels, 1 opens matched tags, any other value opens nothing. Every
     * other job type goes straight to free labels.
     */
    public void inputPositionLabel() {
        if (TextUtils.equals("0", getJobType())) {
            MatchTagFactory.getFrameType(mContext, getPositionCode(), new GetFrameTypeDefaultImpl() {
                @Override
                public void success(int type) {
                    if (type == 0) {
                        usePositionLabels();
                    } else if (type == 1) {
                        useMatchPositionLable();
                    }
                }
            });
        } else {
            usePositionLabels();
        }
    }

    /**
     * Opens the label screen with a bridge that supplies everything it needs: the initial tag
     * data, keyword suggestions, a per-label skill check, a format check, the confirm dialogs, and
     * the final save back into this presenter.
     */
    private void usePositionLabels() {
        PositionLabelHelper.startActivity(mView.getActivity(), new PositionLabelBridge() {
            @Override
            public void requestLabelData(final PositionLabelCallback<PositionLabelData> callback) {
                // Loads recommended and categorized tags for the current position code and
                // description; a missing body reports loadFail, and no network reports netError.
                new ENet<PositionLabelFlowResult>(mContext)
                        .setDomain(LPHttpApi.API_POSITION_LABEL)
                        .url("/api/com.calrero.rune.search-pub-job-related-tag-by-jobtitle")
                        .param(new PositionLabelFlowParam(getPositionCode(), mConnect))
                        .doRequest(new INet.RequestCallBack<PositionLabelFlowResult>() {
                            @Override
                            public void onSuccess(PositionLabelFlowResult result) {
                                if (result != null && result.data != null) {
                                    // LinkedHashMap keeps the server's category order; a repeated
                                    // class name overwrites the earlier category's tags.
                                    LinkedHashMap<String, List<String>> classifyMap = new LinkedHashMap<>();
                                    List<PositionLabelFlowResult.CommonPositionLabel> list = result.data.tagList;
                                    if (list != null) {
                                        for (int i = 0; i < list.size(); i++) {
                                            classifyMap.put(list.get(i).className, list.get(i).tags);
                                        }
                                    }
                                    PositionLabelData data = PositionLabelData.create(result.data.recommendList, classifyMap);
                                    callback.loadSuccess(data);
                                } else {
                                    callback.loadFail();
                                }
                            }

                            @Override
                            public void onFail(PositionLabelFlowResult result) {
                                // Server failures and network loss are reported separately, so the
                                // label screen can tell loadFail from netError.
                                super.onFail(result);
                                callback.loadFail();
                            }

                            @Override
                            public void noNet(HttpErrorProxy httpErrorProxy) {
                                super.noNet(httpErrorProxy);
                                callback.netError();
                            }
                        });
            }

            @Override
            public void requestSuggestLabel(final String keyword, final PositionLabelCallback<List<String>> callback) {
                new ENet<PositionLabelSuggestResult>(mContext)
                        .setDomain(LPHttpApi.API_POSITION_LABEL)
                        .url("/api/com.calrero.rune.search-suggest-pub-job-related-tag-by-jobtitle")
                        .param(new PositionLabelSuggestParam(getPositionCode(), keyword))
                        .doRequest(new INet.RequestCallBack<PositionLabelSuggestResult>() {
                            @Override
                            public void onSuccess(PositionLabelSuggestResult suggestResult) {
                                if (suggestResult != null && suggestResult.data != null) {
                                    callback.loadSuccess(suggestResult.data.tagList);
                                } else {
                                    callback.loadFail();
                                }
                            }

                            @Override
                            public void onFail(PositionLabelSuggestResult suggestResult) {
                                super.onFail(suggestResult);
                                callback.loadFail();
                            }

                            @Override
                            public void noNet(HttpErrorProxy httpErrorProxy) {
                                super.noNet(httpErrorProxy);
                                callback.netError();
                            }
                        });
            }

            @Override
            public PositionLabelBridge.SensitiveConfig getSensitiveConfig() {
                PositionLabelBridge.SensitiveConfig config = new PositionLabelBridge.SensitiveConfig() {
                    @Override
                    public void requestCheck(String label, final PositionLabelCallback<Boolean> callback) {
                        CheckSkillParam param = new CheckSkillParam();
                        param.skillTag = label;
                        new ENet<BaseResult>(mContext)
                                .url("/api/com.calrero.job.zzapp.check-skill-tag")
                                .param(param)
                                .doRequest(new INet.RequestCallBack<BaseResult>() {
                                    @Override
                                    public void onSuccess(BaseResult result) {
                                        // Any successful response counts as passing; the result
                                        // body is not inspected.
                                        callback.loadSuccess(true);
                                    }

                                    @Override
                                    public void onFail(BaseResult result) {
                                        super.onFail(result);
                                        callback.loadFail();
                                    }

                                    @Override
                                    public void noNet(HttpErrorProxy httpErrorProxy) {
                                        super.noNet(httpErrorProxy);
                                        callback.netError();
                                    }
                                });

                    }

                    @Override
                    public boolean isCheck() {
                        return true;
                    }
                };
                return config;
            }

            @Override
            public void requestCheckLabelformat(String label, final PositionLabelCallback<Boolean> callback) {
                ArrayList<String> labelList = new ArrayList<>();
                labelList.add(label);
                new ENet<CheckLabelFormatResult>(mContext)
                        .setDomain(LPHttpApi.API_POSITION_LABEL)
                        .url("/api/com.calrero.rune.check-custom-tag-format")
                        .param(new CheckLabelFormatParam(labelList))
                        .doRequest(new INet.RequestCallBack<CheckLabelFormatResult>() {
                            @Override
                            public void onSuccess(CheckLabelFormatResult result) {
                                if (result.data != null) {
                                    List<CheckLabelFormatResult.LabelFormatForm> list = result.data.tagList;
                                    if (list != null && list.size() > 0) {
                                        callback.loadSuccess(list.get(0).customTagFormatFlag);
                                    } else {
                                        callback.loadFail();
                                    }
                                } else {
                                    callback.loadFail();
                                }
                            }

                            @Override
                            public void onFail(CheckLabelFormatResult result) {
                                super.onFail(result);
                                callback.loadFail();
                            }

                            @Override
                            public void noNet(HttpErrorProxy httpErrorProxy) {
                                super.noNet(httpErrorProxy);
                                callback.netError();
                            }
                        });
            }

            @Override
            public List<String> getSelectedLabels() {
                return getJobTags();
            }

            @Override
            public void createSaveDialog(Context context, String title, final PositionLabelDialogCallback callback) {
                new LPTenoCommonDialog.Builder()
                        .setContent(title)
                        .setLeftBtnText("取消")
                        .setRightBtnText("确定")
                        .setListener(new LPCommonDialogListener() {
                            @Override
                            public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightBtnClick(LPTenoCommonDialog dialog) {
                                dialog.dismiss();
                                callback.confirm();
                            }
                        })
                        .show((Activity) context);
            }

            @Override
            public void createBackDialog(Context context, final PositionLabelDialogCallback callback) {
                new LPTenoCommonDialog.Builder()
                        .setContent(mContext.getString(R.string.recruit_positonLabel_give_up_ed))
                        .setLeftBtnText(mContext.getString(R.string.recruit_cancel))
                        .setRightBtnText(mContext.getString(R.string.recruit_give_up))
                        .setListener(new LPCommonDialogListener() {
                            @Override
                            public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightBtnClick(LPTenoCommonDialog dialog) {
                                dialog.dismiss();
                                callback.confirm();
                            }
                        })
                        .show((Activity) context);
            }

            @Override
            public void saveSelectedLabels(ArrayList<String> selectedLabels) {
                setJobTags(selectedLabels);

                // clear() works in place, so a list supplied earlier through setMatchedCodeList,
                // such as the form's own list, is emptied as well.
                if (getMatchedCodeList() != null) {
                    getMatchedCodeList().clear();
                }
                if (getMatchedNameList() != null) {
                    getMatchedNameList().clear();
                }

                mView.loadJobTagsComplete(selectedLabels);
            }
        });
    }


    /**
     * Rebuilds the current selection from the parallel code/name lists. Example: codes [a,b] with
     * names [x,y] gives models (x,a),(y,b). When the codes are empty, or the two sizes differ, the
     * picker opens with nothing preselected.
     */
    private void useMatchPositionLable() {

        List<MatchTagModel> matchTagModels = new ArrayList<>();
        if (!ListUtils.isEmpty(getMatchedCodeList()) && getMatchedCodeList().size() == getMatchedNameList().size()) {
            for (int i = 0; i < getMatchedCodeList().size(); i++) {
                String code = getMatchedCodeList().get(i);
                String name = getMatchedNameList().get(i);
                MatchTagModel matchTagModel = new MatchTagModel(name, code);
                matchTagModels.add(matchTagModel);
            }
        }

        MatchTagFactory.create()
                .setTitle(getPositionName() + "的职位标签")
                .setSubTitle("根据你的选择，我们将为你匹配更精准的人选")
                .setChannel(1)
                .setJobTitleCode(getPositionCode())
                .setSelected(matchTagModels)
                .setListener(new IMatchTagSelectListener() {
                    @Override
                    public void selectComplete(List<MatchTagModel> selected) {
                        List<String> codes = new ArrayList<>();
                        List<String> names = new ArrayList<>();
                        for (int i = 0; selected != null && i < selected.size(); i++) {
                            MatchTagModel model = selected.get(i);
                            codes.add(model.code);
                            names.add(model.name);
                        }

                        setMatchedNameList(names);
                        setMatchedCodeList(codes);

                        //清理掉
                        if (getJobTags() != null) {
                            getJobTags().clear();
                        }
                        mView.loadMatchesTagsComplete(names);//回调
                    }
                })
                .show(mView.getActivity());

    }

    /**
     * Fills only unset fields from the cached requirement for mPositionCode, then applies the
     * merged values through replaceJobInfoCode. With no cached requirement for the code, nothing
     * changes.
     */
    public void loadRecommendPositionInfo() {
        PositionInfoAllRequirementResult.RequirementForm requirement = PositionInfoAllRequirementManager.getInstance().getRequirement(mPositionCode);
        if (null != requirement) {

            String eduCode = getEduLevelCode();
            if (TextUtils.isEmpty(eduCode)) {
                eduCode = requirement.eduLevelCode;
            }

            int workYearLow = getWorkYearLow();
            int workYearHigh = getWorkYearHigh();
            // Default work years of 0..99 count as set, so the recommendation is used only when
            // both bounds are 0.
            if (workYearLow == 0 && workYearHigh == 0) {
                workYearLow = requirement.workYearLow;
                workYearHigh = requirement.workYearHigh;
            }

            int mSalaryLow = getSalaryLow();
            int mSalaryHigh = getSalaryHigh();
            // Salary range is replaced only when both ends are 0; the month count separately when
            // it is 0.
            if (mSalaryLow == 0 && mSalaryHigh == 0) {
                mSalaryLow = requirement.monthSalaryLow;
                mSalaryHigh = requirement.monthSalaryHigh;
            }

            int mSalaryMonth = getSalaryMonth();

            if (mSalaryMonth == 0) {
                mSalaryMonth = requirement.salaryMonth;
            }

            replaceJobInfoCode(eduCode, workYearLow, workYearHigh, mSalaryLow, mSalaryHigh, mSalaryMonth);
        }

    }

    /**
     * Turns the fields into the summary shown by the view. The salary title is plain for 12 months
     * or for 0 or less; 13 months gives "薪资13月". Recruitment types other than 0, 1 and 2 update
     * nothing.
     */
    public void resetExtraOptions() {
        String eduCode = getEduLevelCode();
        String eduName = getEduLevelName();
        // An empty code resets both the fields and the local eduName, so the text below shows the
        // default right away.
        if (TextUtils.isEmpty(eduCode)) {
            eduName = "本科";
            setEduLevelName("本科");
            setEduLevelCode("040");
        }
        String workYearName = TextUtils.isEmpty(getWorkYearName()) ? "经验不限" : getWorkYearName();
        String eduNameText = TextUtils.isEmpty(eduName) ? "不限" : eduName;
        String salaryName = null;

        String extraSalaryTitle;
        if (getSalaryMonth() == 12 || getSalaryMonth() <= 0) {
            extraSalaryTitle = "薪资范围";
        } else {
            extraSalaryTitle = "薪资" + getSalaryMonth() + "月";
        }
        if (mView.getRecruitmentType() == 2) {

            // Daily salary text appears only when the high end is non-zero: 200/200 gives "200元",
            // 150/200 gives "150-200元".
            int daySalaryLow = getDaySalaryLow();
            int daySalaryHigh = getDaySalaryHigh();
            if (daySalaryHigh != 0) {
                if (daySalaryLow == daySalaryHigh) {
                    salaryName = daySalaryLow + "元";
                } else {
                    salaryName = daySalaryLow + "-" + daySalaryHigh + "元";
                }
            }
        } else {
            int salaryLow = getSalaryLow();
            int salaryHigh = getSalaryHigh();

            // Monthly text needs both ends non-zero: 10 and 20 give "10-20k"; a 0 on either side
            // leaves salaryName null.
            if (salaryLow != 0 && salaryHigh != 0) {
                salaryName = salaryLow + "-" + salaryHigh + "k";
            }

        }


        // Type 0 fills three label/title pairs (experience, education, salary). Types 1 and 2 fill
        // two and pass empty strings for the third.
        switch (mView.getRecruitmentType()) {
            case 0:
                mView.selectPositionInfoComplete(workYearName, "经验要求", eduNameText, "最低学历", salaryName, extraSalaryTitle);
                break;
            case 1:
                mView.selectPositionInfoComplete(eduNameText, "最低学历", salaryName, extraSalaryTitle, "", "");
                break;
            case 2:
                mView.selectPositionInfoComplete(eduNameText, "最低学历", salaryName, "日薪范围", "", "");
                break;
        }
    }

    /**
     * Works out the display names for the given codes and ranges, writes every field, then redraws
     * through resetExtraOptions. Work-year names come from the cached work-year options; an empty
     * cache leaves the name as "经验不限".
     */
    private void replaceJobInfoCode(String eduCode, int workYearLow, int workYearHigh, int monthSalaryLow, int monthSalaryHigh, int salaryMonth) {
        List<WorkYearInfoAllRequirementResult.RequirementForm> forms = WorkYearInfoAllRequirementManager.getInstance().getRequirement();
        List<PublishPositionInfoSelectFragment.ItemModel> itemModels = new ArrayList<>();
        if (!ListUtils.isEmpty(forms)) {
            for (int i = 0; i < forms.size(); i++) {
                PublishPositionInfoSelectFragment.ItemModel model = new PublishPositionInfoSelectFragment.ItemModel(forms.get(i).workYearDesc, forms.get(i).workYearLow, forms.get(i).workYearHigh);
                itemModels.add(model);
            }
        }

        // Fixed code-to-name table for education; a code not in it keeps the name "不限", but the
        // code itself is still stored.
        List<NameCodeModel> nameCodeModels1 = new ArrayList<>();
        nameCodeModels1.add(new NameCodeModel("不限", "000"));
        nameCodeModels1.add(new NameCodeModel("中专/中技", "060"));
        nameCodeModels1.add(new NameCodeModel("大专", "050"));
        nameCodeModels1.add(new NameCodeModel("本科", "040"));
        nameCodeModels1.add(new NameCodeModel("硕士", "030"));
        nameCodeModels1.add(new NameCodeModel("MBA/EMBA", "020"));
        nameCodeModels1.add(new NameCodeModel("博士", "010"));

        String eduName = "不限";
        for (NameCodeModel edu : nameCodeModels1) {
            if (edu.code.equals(eduCode)) {
                eduName = edu.name;
            }
        }

        String workYearName = "经验不限";
        // Needs an exact match on both bounds; when several options match, the last one wins.
        for (PublishPositionInfoSelectFragment.ItemModel itemModel : itemModels) {
            if (itemModel.getWorkYearLow() == workYearLow && itemModel.getWorkYearHigh() == workYearHigh) {
                workYearName = itemModel.getName();
            }
        }

        setEduLevelName(eduName);
        setEduLevelCode(eduCode);
        setWorkYearName(workYearName);
        setWorkYearLow(workYearLow);
        setWorkYearHigh(workYearHigh);

        setSalaryLow(monthSalaryLow);
        setSalaryHigh(monthSalaryHigh);
        setSalaryMonth(salaryMonth);

        resetExtraOptions();

    }

    public void setConnect(String connect) {
        this.mConnect = connect;
    }

    /**
     * Ignores null and the instance already applied. Otherwise it records the data, copies the
     * visibility and address flags, updates the view, and then fills the form.
     */
    protected void inflateData(PublishBeforeCheckResult.Data data) {
        if (data != null && data != mRetainedCheckData) {
            mRetainedCheckData = data;
            setAddressRequired(data.isAddressRequired);
            setNeedPOI(data.needPOI);
            mCompanyIsShow = data.showCompany;
            mAbroadExpIsShow = data.showAbroadExp;
            mView.showCompany(data.showCompany);
            mView.setJobType(data.showJobType, data.jobType);
            inflateForm(data.jobInfo);
        }
    }

    /**
     * Clearing the retained reference first gets past the identity check in inflateData, so the
     * same data is applied again.
     */
    public void inflate() {
        PublishBeforeCheckResult.Data data = this.mRetainedCheckData;
        this.mRetainedCheckData = null;
        inflateData(data);

    }

    /**
     * Builds new pre-check data from the retained one, with the given job type and form, applies
     * it, and reports it to the view as a completed pre-check.
     */
    public void draft(String jobType, PublishBeforeCheckResult.JobPublishForm form) {
        PublishBeforeCheckResult.Data data = PublishBeforeCheckResult.Data.from(this.mRetainedCheckData);
        if (this.mRetainedCheckData == null) {
            //当跳过前置接口的时候，act第一次就显示岗位类型选择框
            data.showJobType = true;
        }
        data.jobType = jobType;
        data.jobInfo = form;

        inflateData(data);
        mView.beforeCheckComplete(data);
    }


    /**
     * A null form is a no-op. The fields are set first, then replaceJobInfoCode derives names and
     * redraws the summary, and then each view section is updated. Day salary is set before
     * replaceJobInfoCode because resetExtraOptions reads it.
     */
    public void inflateForm(PublishBeforeCheckResult.JobPublishForm form) {

        if (null != form) {
            setJobName(form.jobName);
            setPositionCode(form.jobTitleCode);
            setPositionName(form.jobTitleName);
            setCompanyId(form.compId);
            setCompanyName(form.compName);
            setDqCode(form.dqCode);
            setDqName(form.dqName);
            setAddress(form.address);

            setBusinessCodeList(form.businessCodeList);
            setSubwayCodeList(form.subwayCodeList);

            setHouseNumber(form.houseNum);
            setPOIId(form.poiId);
            // Rewrites the form's own education code before it is used: "005" becomes "010", and
            // an empty code becomes "040".
            if ("005".equals(form.eduLevelCode)) {
                form.eduLevelCode = "010";
            } else if (TextUtils.isEmpty(form.eduLevelCode)) {
                form.eduLevelCode = "040";
            }
            setConnect(form.jobDesc);
            setJobTags(form.skillTags);

            setMatchedNameList(form.matchedNameList);
            setMatchedCodeList(form.matchedCodeList);

            setCompanyIndustryCode(form.compIndustryCodes);
            setFormatJober(form.detailRegular, form.detailRegularDesc);

            setDaySalaryLow(form.daySalaryLow);
            setDaySalaryHigh(form.daySalaryHigh);
            setInternDays(form.internDay);
            setInternMonth(form.internMonth);
            setRecruitCnt(form.recruitCnt);

            setExpireDate(form.recruitExpireDate);
            setAbroadExp(form.abroadExp);

            replaceJobInfoCode(form.eduLevelCode, form.workYearLow, form.workYearHigh, form.monthSalaryLow, form.monthSalaryHigh, form.salaryMonth);

            mView.showExpireDate(form.recruitExpireDate);
            mView.showRecruitCnt(form.recruitCnt);
            mView.showInternInfo(form.internMonth, form.internDay);
            mView.showFormatJob(form.detailRegularDesc);

            mView.loadJobNameComplete(form.jobName);
            mView.selectPositionComplete(new NameCodeModel(getPositionName(), getPositionCode()));
            mView.loadCompanyComplete(form.compId, form.compName);
            // The city name is left out when the address already contains it. With city "上海" and
            // address "上海市X路", only address and house number are joined. An empty address always
            // gets the city prefix.
            String address;
            if (!TextUtils.isEmpty(mAddress)) {
                if (!TextUtils.isEmpty(mDqName) && mAddress.contains(mDqName)) {
                    address = Utils.appendText(mAddress, mHouseNumber);
                } else {
                    address = Utils.appendText(mDqName, mAddress, mHouseNumber);
                }
            } else {
                address = Utils.appendText(mDqName, mAddress, mHouseNumber);
            }
            mView.inputLocationComplete(address);
            mView.loadConnectComplete(form.jobDesc);
            // Matched tags win: free-form skill tags are shown only when there are no matched
            // names.
            if (!ListUtils.isEmpty(form.matchedNameList)) {
                mView.loadMatchesTagsComplete(form.matchedNameList);
            } else {
                mView.loadJobTagsComplete(form.skillTags);
            }

            mView.showAbroadExp(mAbroadExpIsShow, form.abroadExp);

            // Expects "longitude,latitude", e.g. "121.4,31.2" sets longitude 121.4 and latitude
            // 31.2. Any other number of parts is ignored. A parse error is only printed, and a
            // failure on the second value leaves the longitude already set.
            if (!TextUtils.isEmpty(form.coordinate)) {
                String coordinate[] = form.coordinate.split(",");
                try {
                    if (coordinate.length == 2) {
                        setLongitude(Double.parseDouble(coordinate[0]));
                        setLatitude(Double.parseDouble(coordinate[1]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public abstract void afterCorrect(View button);

    /**
     * When the server suggests neither an education code nor work years, the flow goes straight to
     * afterCorrect. Otherwise a dialog shows the current names next to the suggested code and
     * range, and the choice goes to mCorrectListener.
     */
    public void correctingJob(final View button, JobCorrectingResult.Data data) {

        if (TextUtils.isEmpty(data.eduLevelCode) && data.workYearHigh == 0 && data.workYearLow == 0) {
            afterCorrect(button);
        } else {
            JobCorrectingBean bean = new JobCorrectingBean();
            bean.eduName = getEduLevelName();
            bean.eduCode = data.eduLevelCode;
            bean.workYear = getWorkYearName();
            bean.workHigh = data.workYearHigh;
            bean.workLow = data.workYearLow;
            new JobCorrectingDialog(bean, mCorrectListener).show(mView.getActivity());
        }
    }

    /**
     * Only job type "0" sends work years, as strings, e.g. "0" and "99"; other types send empty
     * strings. An empty result, a failure or no network goes to afterCorrect, so the subclass flow
     * continues either way.
     */
    public void getCorrectingJob(final View button) {

        JobCorrectingParam param;
        // 社招职位带上经验要求
        if ("0".equals(getJobType())) {
            param = new JobCorrectingParam(getJobType(), getConnect(), getEduLevelCode(), "" + getWorkYearLow(), "" + getWorkYearHigh());
        } else {
            param = new JobCorrectingParam(getJobType(), getConnect(), getEduLevelCode(), "", "");
        }

        new ENet<JobCorrectingResult>(mContext)
                .url("/api/com.calrero.job.zzapp.job-rectify")
                .param(param)
                .doRequest(new INet.RequestCallBack<JobCorrectingResult>() {
                    @Override
                    public void onSuccess(JobCorrectingResult result) {
                        // Skips all further handling once the hosting Activity is destroyed, so no
                        // dialog is shown on a dead window.
                        if (mContext != null && !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
                            if (result != null && result.data != null) {
                                correctingJob(button, result.data);
                            } else {
                                afterCorrect(button);
                            }
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        if (mContext != null && !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
                            afterCorrect(button);
                        }
                    }

                    @Override
                    public void onFail(JobCorrectingResult result) {
                        super.onFail(result);
                        if (mContext != null && !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
                            afterCorrect(button);
                        }
                    }
                });
    }

    /**
     * 显示职位上限描述的对话框，点击后关闭页面
     */
    @Deprecated
    protected void showOverTopDialog(String data) {
        // Tapping outside does not close it, so the button, which also finishes the screen, is the
        // only way out.
        new BaseOneButtonDialog(mContext)
                .setConnect(data)
                .setCancelOnTouchOutside(false)
                .setButton("我知道了")
                .setAction(
                        new BaseOneButtonDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                dialog.dismiss();
                                mView.finish();
                            }
                        }
                )
                .show();
    }

    /**
     * 显示职位数量上限提示对话框，点击后关闭页面
     */
    @Deprecated
    protected void showDesDialog(String message) {
        // An empty message is replaced by the default text; the page is finished only when
        // mContext is a FragmentActivity.
        if (TextUtils.isEmpty(message)) {
            message = "您发布的职位数量已达上限，如需发布更多可咨询销售顾问";
        }
        new BaseOneButtonTitleDialog(mContext)
                .setTitleStr("温馨提示")
                .setContent(message)
                .setCancelOnTouchOutside(false)
                .setButton("我知道了")
                .setAction(
                        new BaseOneButtonTitleDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                dialog.dismiss();
                                if (mContext instanceof FragmentActivity) {
                                    ((FragmentActivity) mContext).finish();
                                }
                            }
                        }
                )
                .show();
    }

    public String getJobName() {
        return mJobName;
    }

    public BaseCreateJobPresenter setJobName(String jobName) {
        this.mJobName = jobName;
        return this;
    }

    public String getPositionName() {
        return mPositionName;
    }

    public BaseCreateJobPresenter setPositionName(String positionName) {
        this.mPositionName = positionName;
        return this;
    }

    public String getPositionCode() {
        return mPositionCode;
    }

    public BaseCreateJobPresenter setPositionCode(String positionCode) {
        this.mPositionCode = positionCode;
        return this;
    }

    public String getWorkYearName() {
        return mWorkYearName;
    }

    public BaseCreateJobPresenter setWorkYearName(String workYearName) {
        this.mWorkYearName = workYearName;
        return this;
    }

    public String getEduLevelName() {
        return mEduLevelName;
    }

    public BaseCreateJobPresenter setEduLevelName(String eduLevelName) {
        this.mEduLevelName = eduLevelName;
        return this;
    }

    /**
     * Callers never get null or an empty code back, even after setEduLevelCode(null).
     */
    public String getEduLevelCode() {
        //默认本科
        return TextUtils.isEmpty(mEduLevelCode) ? "040" : mEduLevelCode;
    }

    public BaseCreateJobPresenter setEduLevelCode(String eduLevelCode) {
        this.mEduLevelCode = eduLevelCode;
        return this;
    }

    public int getSalaryLow() {
        return mSalaryLow;
    }

    public BaseCreateJobPresenter setSalaryLow(int salaryLow) {
        this.mSalaryLow = salaryLow;
        return this;
    }

    public int getSalaryHigh() {
        return mSalaryHigh;
    }

    public BaseCreateJobPresenter setSalaryHigh(int salaryHigh) {
        this.mSalaryHigh = salaryHigh;
        return this;
    }

    public int getSalaryMonth() {
        return mSalaryMonth;
    }

    public BaseCreateJobPresenter setSalaryMonth(int salaryMonth) {
        this.mSalaryMonth = salaryMonth;
        return this;
    }

    /**
     * Returns the stored list itself; label callbacks clear it in place.
     */
    public ArrayList<String> getJobTags() {
        return mJobTags;
    }

    public BaseCreateJobPresenter setJobTags(ArrayList<String> jobTags) {
        this.mJobTags = jobTags;
        return this;
    }

    public List<String> getMatchedCodeList() {
        return mMatchedCodeList;
    }

    public BaseCreateJobPresenter setMatchedCodeList(List<String> matchedCodeList) {
        this.mMatchedCodeList = matchedCodeList;
        return this;
    }

    public List<String> getMatchedNameList() {
        return mMatchedNameList;
    }

    public BaseCreateJobPresenter setMatchedNameList(List<String> matchedNameList) {
        this.mMatchedNameList = matchedNameList;
        return this;
    }

    public String getAddress() {
        return mAddress;
    }

    public BaseCreateJobPresenter setAddress(String address) {
        this.mAddress = address;
        return this;
    }

    public List<String> getBusinessCodeList() {
        return mBusinessCodeList;
    }

    /**
     * null is ignored, so a form without business codes keeps the previous list instead of
     * clearing it.
     */
    public void setBusinessCodeList(List<String> list) {
        if (list != null) {
            this.mBusinessCodeList = list;
        }
    }

    public List<String> getSubwayCodeList() {
        return mSubwayCodeList;
    }

    public void setSubwayCodeList(List<String> list) {
        if (list != null) {
            this.mSubwayCodeList = list;
        }
    }

    public String getPOIId() {
        return mPOIId;
    }

    public void setPOIId(String POIId) {
        this.mPOIId = POIId;
    }

    public String getDqName() {
        return mDqName;
    }

    public BaseCreateJobPresenter setDqName(String dqName) {
        this.mDqName = dqName;
        return this;
    }

    public String getDqCode() {
        return mDqCode;
    }

    public BaseCreateJobPresenter setDqCode(String dqCode) {
        this.mDqCode = dqCode;
        return this;
    }

    public String getConnect() {
        return mConnect;
    }

    public long getDescTemplateId() {
        return mDescTemplateId;
    }

    public BaseCreateJobPresenter setDescTemplateId(long descTemplateId) {
        this.mDescTemplateId = descTemplateId;
        return this;
    }

    public long getCompanyId() {
        return mCompanyId;
    }

    public BaseCreateJobPresenter setCompanyId(long companyId) {
        this.mCompanyId = companyId;
        return this;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public BaseCreateJobPresenter setCompanyName(String companyName) {
        this.mCompanyName = companyName;
        return this;
    }

    public String getCompanyIndustryCode() {
        return mCompanyIndustryCode;
    }

    public BaseCreateJobPresenter setCompanyIndustryCode(String companyIndustryCode) {
        this.mCompanyIndustryCode = companyIndustryCode;
        return this;
    }

    public void setInternDays(int internDays) {
        mInternDays = internDays;
    }

    /**
     * Returns the int field boxed; checked() compares the result with 0.
     */
    public Integer getInternDays() {
        return mInternDays;
    }

    public void setWorkYearLow(int workYearLow) {
        mWorkYearLow = workYearLow;
    }

    public void setWorkYearHigh(int workYearHigh) {
        mWorkYearHigh = workYearHigh;
    }

    public int getWorkYearLow() {
        return mWorkYearLow;
    }

    public int getWorkYearHigh() {
        return mWorkYearHigh;
    }

    public void setAddressRequired(boolean addressRequired) {
        this.mIsAddressRequired = addressRequired;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public String getHouseNumber() {
        return mHouseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.mHouseNumber = houseNumber;
    }

    public void setNeedPOI(boolean need) {
        needPOI = need;
    }

    public void setFormatJober(String type, String desc) {
        mFormalType = type;
        mFormalDesc = desc;
    }

    public String getFormatJoberType() {
        return mFormalType;
    }

    public String getFormatJoberDesc() {
        return mFormalDesc;
    }

    public void setExpireDate(Long expireDate) {
        mExpireDate = expireDate;
    }

    public Long getExpireDate() {
        return mExpireDate;
    }

    public int getDaySalaryHigh() {
        return mDaySalaryHigh;
    }

    public void setDaySalaryHigh(int daySalaryHigh) {
        this.mDaySalaryHigh = daySalaryHigh;
    }

    public int getDaySalaryLow() {
        return mDaySalaryLow;
    }

    public void setDaySalaryLow(int daySalaryLow) {
        this.mDaySalaryLow = daySalaryLow;
    }

    public int getInternMonth() {
        return mInternMonth;
    }

    public void setInternMonth(int internMonth) {
        this.mInternMonth = internMonth;
    }

    public int getRecruitCnt() {
        return mRecruitCnt;
    }

    public void setRecruitCnt(int recruitCnt) {
        this.mRecruitCnt = recruitCnt;
    }

    public List<String> getAbroadExp() {
        return mAbroadExp;
    }

    public void setAbroadExp(List<String> abroadExp) {
        mAbroadExp = abroadExp;
    }

    /**
     * Preselects the current city code when there is one, otherwise passes null. The chosen areas
     * go unchanged to the view's onCityChoice.
     */
    public void startAreaMode() {
        List<String> codes = null;
        if (!TextUtils.isEmpty(mDqCode)) {
            codes = new ArrayList<>(1);
            codes.add(mDqCode);
        }
        AreaUtil.getLPArea(true).setFrom(String.valueOf(4104)).setSelectedAreaCode(codes).setResultListener(new LPArea.OnAreaSelectedListener() {
            @Override
            public void onSelected(List<AreaSelectedResult> results) {
                mView.onCityChoice(results);
            }
        }).startLPArea(mView.getActivity());
    }

    /**
     * Value passed to InputLocationActivity.setFixedCity; false here, and subclasses may override
     * it.
     */
    protected boolean fixedName() {
        return false;
    }

    /**
     * Left button only dismisses. Right button opens the VIP page through IntentUtil, then
     * dismisses. An empty message uses the default text.
     */
    protected void showReachLimitDialog(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "您的 5个职位运作数已经全部使用完，您可以替换当前不需要招聘的职位或开通VIP获得更多的职位运作数";
        }
        new BaseTwoButtonDialog(mContext)
                .setCancelOnTouchOutside(false)
                .setRightButtonColor(mContext.getResources().getColor(R.color.recruit_color_FF6400))
                .setContent(message)
                .setLeft("知道了")
                .setRight("立即开通VIP")
                .setLeftAction(
                        new BaseTwoButtonDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        }
                )
                .setRightAction(
                        new BaseTwoButtonDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                IntentUtil.openVipH5(mContext);
                                dialog.dismiss();
                            }
                        }
                )
                .show();
    }

    /**
     * Right button dismisses, then records a sales lead with a fixed source code. Only on success,
     * and only when mContext is a FragmentActivity, does it show the consulting dialog; other
     * outcomes are left to the callback's default handling.
     */
    protected void showReachVipLimitDialog(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "职位数量已达上限，如需发布更多可替换当前不需要招聘的职位，或咨询专属顾问获取更多优惠";
        }

        new BaseTwoButtonDialog(mContext)
                .setCancelOnTouchOutside(false)
                .setContent(message)
                .setRightButtonColor(mContext.getResources().getColor(R.color.recruit_color_FF6400))
                .setLeft("暂不咨询")
                .setRight("立即咨询")
                .setLeftAction(
                        new BaseTwoButtonDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        }
                )
                .setRightAction(
                        new BaseTwoButtonDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                dialog.dismiss();
                                new ENet<BaseResult>(mContext)
                                        .url("/api/com.calrero.future.semleads.save-app-leads")
                                        .param(new RecordSaleLeadsParams("100441"))
                                        .doRequest(new INet.RequestCallBack<BaseResult>() {
                                            @Override
                                            public void onSuccess(BaseResult result) {
                                                if (mContext instanceof FragmentActivity) {
                                                    FragmentActivity activity = (FragmentActivity) mContext;
                                                   new ConsultingAppealDialog().show(activity);
                                                }
                                            }
                                        });
                            }
                        }
                )
                .show();
    }
}
