/*
 * Drives a job-posting form. It stores every field the form collects, opens pickers for address,
 * job category, labels and education/experience/salary, and sends all stored values in one
 * pre-publish request. The constructor starts a request whose answer decides whether the address
 * picker treats the address as required. Pickers write their results back through the setters and
 * pass display text to FirstPublishJobView. checked() validates the stored fields, and commit()
 * turns them into a PublishJobParam; on success the draft is cleared and the flow moves on to
 * recruiting. Free-form skill tags and matched tags exclude each other, because saving either kind
 * empties the other.
 */
package com.calrero.recruit.presenter.certification;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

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
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.dialog.PublishPositionInfoSelectFragment;
import com.calrero.recruit.fragment.publicJob.PublishAddressFragment;
import com.calrero.recruit.net.param.CheckLabelFormatParam;
import com.calrero.recruit.net.param.CheckSkillParam;
import com.calrero.recruit.net.param.PositionLabelFlowParam;
import com.calrero.recruit.net.param.PositionLabelSuggestParam;
import com.calrero.recruit.net.param.PublishJobParam;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.result.CheckLabelFormatResult;
import com.calrero.recruit.net.result.PositionInfoAllRequirementResult;
import com.calrero.recruit.net.result.PositionLabelFlowResult;
import com.calrero.recruit.net.result.PositionLabelSuggestResult;
import com.calrero.recruit.net.result.PreCreateJobBeforeCheck;
import com.calrero.recruit.net.result.PublishJobResult;
import com.calrero.recruit.net.result.WorkYearInfoAllRequirementResult;
import com.calrero.recruit.util.JobDraftManager;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.SpUtils;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.recruit.util.version.PositionInfoAllRequirementManager;
import com.calrero.recruit.util.version.WorkYearInfoAllRequirementManager;
import com.calrero.recruit.view.FirstPublishJobView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.PositionForm;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one form's state for the life of its view. mContext serves network calls, the loading
 * indicator and string lookups, while mView.getActivity() hosts the pickers and dialogs.
 */
public class PreCreateJobPresenter {

    private final Context mContext;
    private final FirstPublishJobView mView;

    /**
     * mJobName is the free-text title the user types. mPositionName and mPositionCode come from
     * the category picker, and the code keys label lookups, the frame-type query and the
     * requirement prefill.
     */
    private String mJobName;
    private String mPositionName;
    private String mPositionCode;
    /**
     * Job description text. commit sends it as jobDesc, and the label-flow request sends it
     * together with the position code.
     */
    private String mConnect;
    private long mDescTemplateId;
    /**
     * Free-form skill tags returned by the label activity. It stays null until the first save, and
     * picking matched tags empties the list rather than setting it to null.
     */
    private ArrayList<String> mJobTags;
    /**
     * Region name and code, taken from the address picker's company name and code. checked()
     * blocks submission while mDqCode is null.
     */
    private String mDqName;
    private String mDqCode;
    private String mAddress;
    /**
     * 0 means unset for each salary value. checked() rejects the form when all three are 0, and
     * resetExtraOptions shows a range only when both bounds are non-zero.
     */
    private int mSalaryLow;
    private int mSalaryHigh;
    /**
     * Months of pay per year, where 0 means unset. selectJobInfoForExperienced opens the selector
     * with 12 in that case.
     */
    private int mSalaryMonth;
    /**
     * The default name and code match the '本科'/'040' entry in replaceJobInfoCode's education list,
     * so name and code stay consistent before the user picks anything.
     */
    private String mEduLevelName = "本科";
    private String mEduLevelCode = "040";
    /**
     * Experience starts as the '经验不限' label with range 0 to 99. replaceJobInfoCode finds a name
     * for a range only through an exact low/high match.
     */
    private String mWorkYearName = "经验不限";
    private int mWorkYearLow;
    private int mWorkYearHigh = 99;

    /**
     * Set asynchronously by beforeCheck. It is still false if the user opens the address picker
     * before that request succeeds.
     */
    private boolean mIsAddressRequired;

    /**
     * isJobNameEditable returns the negation of this flag, so the default false reads as editable.
     */
    protected boolean mIsNotJobNameEditable;
    /**
     * Matched tag names and codes, kept index-aligned, so name i belongs with code i.
     * useMatchPositionLable rebuilds the preselection only when both lists have the same size.
     */
    protected List<String> mMatchedNameList;
    protected List<String> mMatchedCodeList;

    /**
     * Inverts mIsNotJobNameEditable; for example, a false flag makes this return true.
     */
    public boolean isJobNameEditable() {
        return !mIsNotJobNameEditable;
    }

    public String getPositionName() {
        return mPositionName;
    }

    public void setPositionName(String positionName) {
        mPositionName = positionName;
    }

    public String getPositionCode() {
        return mPositionCode;
    }

    public void setPositionCode(String positionCode) {
        mPositionCode = positionCode;
    }

    public void setJobName(String jobName) {
        mJobName = jobName;
    }

    public String getJobName() {
        return mJobName;
    }

    public String getConnect() {
        return mConnect;
    }

    public void setConnect(String connect) {
        mConnect = connect;
    }

    public long getDescTemplateId() {
        return mDescTemplateId;
    }

    public void setDescTemplateId(long descTemplateId) {
        mDescTemplateId = descTemplateId;
    }

    public String getEduLevelName() {
        return mEduLevelName;
    }

    public void setEduLevelName(String eduLevelName) {
        mEduLevelName = eduLevelName;
    }

    /**
     * Falls back to '040' when the stored code is null or empty, so every caller, commit included,
     * gets a non-empty code.
     */
    public String getEduLevelCode() {
        return TextUtils.isEmpty(mEduLevelCode) ? "040" : mEduLevelCode;
    }

    public void setEduLevelCode(String eduLevelCode) {
        mEduLevelCode = eduLevelCode;
    }

    public String getWorkYearName() {
        return mWorkYearName;
    }

    public void setWorkYearName(String workYearName) {
        mWorkYearName = workYearName;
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

    public ArrayList<String> getJobTags() {
        return mJobTags;
    }

    /**
     * The given list is stored by reference. Emptying it in selectComplete therefore also empties
     * it for whoever passed it in.
     */
    public void setJobTags(ArrayList<String> jobTags) {
        mJobTags = jobTags;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getDqName() {
        return mDqName;
    }

    public void setDqName(String dqName) {
        mDqName = dqName;
    }

    public String getDqCode() {
        return mDqCode;
    }

    public void setDqCode(String dqCode) {
        mDqCode = dqCode;
    }

    public int getSalaryLow() {
        return mSalaryLow;
    }

    public void setSalaryLow(int salaryLow) {
        mSalaryLow = salaryLow;
    }

    public int getSalaryHigh() {
        return mSalaryHigh;
    }

    public void setSalaryHigh(int salaryHigh) {
        mSalaryHigh = salaryHigh;
    }

    public int getSalaryMonth() {
        return mSalaryMonth;
    }

    public void setSalaryMonth(int salaryMonth) {
        mSalaryMonth = salaryMonth;
    }

    public List<String> getMatchedCodeList() {
        return mMatchedCodeList;
    }

    /**
     * Stored by reference. saveSelectedLabels calls clear() on this same object instead of
     * replacing it.
     */
    public void setMatchedCodeList(List<String> matchedCodeList) {
        mMatchedCodeList = matchedCodeList;
    }

    public List<String> getMatchedNameList() {
        return mMatchedNameList;
    }

    public void setMatchedNameList(List<String> matchedNameList) {
        mMatchedNameList = matchedNameList;
    }

    /**
     * The constructor starts beforeCheck, so building the presenter already issues a network
     * request.
     */
    public PreCreateJobPresenter(Context context, FirstPublishJobView view) {
        mContext = context;
        mView = view;
        beforeCheck();
    }

    /**
     * Only onSuccess is overridden. If the request fails, mIsAddressRequired keeps its current
     * value.
     */
    private void beforeCheck() {
        new ENet<PreCreateJobBeforeCheck>(mContext)
                .url("/api/com.calrero.job.zzapp.get-republish-info")
                .doRequest(new INet.RequestCallBack<PreCreateJobBeforeCheck>() {
                    @Override
                    public void onSuccess(PreCreateJobBeforeCheck result) {
                        mIsAddressRequired = result.isAddressRequired();
                    }
                });
    }

    /**
     * afterCorrect does no validation of its own, so checked() has to be run before this call to
     * keep incomplete fields from being sent.
     */
    public void commit(final View postForm) {
        afterCorrect(postForm);
    }

    /**
     * First sends a security-agreement log entry, then copies the stored fields into the request.
     * The getters are used rather than the raw fields, so for example an empty stored education
     * code goes out as '040'.
     */
    public void afterCorrect(final View postForm) {
        //上报协议确认日志
        new UploadLogManager.Builder().uploadSecurityLog(new UploadSecurityAgreementParam(
                "S0118"
                , 2
                , null
                , Collections.singletonList("A0003")));
        //提交数据参数
        PublishJobParam param = new PublishJobParam();
        param.descTemplateId = getDescTemplateId();
        param.scene = "0";
        PublishJobParam.JobPublishForm jobPublishForm = new PublishJobParam.JobPublishForm();
        jobPublishForm.address = getAddress();
        jobPublishForm.dqCode = getDqCode();
        jobPublishForm.dqName = getDqName();
        jobPublishForm.jobDesc = getConnect();
        jobPublishForm.jobName = getJobName();
        jobPublishForm.jobTitleCode = getPositionCode();
        // Skill tags and both matched lists are always sent together. Usually only one kind has
        // entries, because saving either kind clears the other's contents.
        jobPublishForm.skillTags = getJobTags();
        jobPublishForm.matchedNameList = getMatchedNameList();
        jobPublishForm.matchedCodeList = getMatchedCodeList();
        jobPublishForm.workYearHigh = getWorkYearHigh();
        jobPublishForm.workYearLow = getWorkYearLow();
        jobPublishForm.monthSalaryHigh = getSalaryHigh();
        jobPublishForm.monthSalaryLow = getSalaryLow();
        jobPublishForm.salaryMonth = getSalaryMonth();
        jobPublishForm.eduLevelCode = getEduLevelCode();
        param.jobPublishForm = jobPublishForm;

        // The loading indicator shown here is removed in each of the three callbacks below, so no
        // outcome leaves it on screen.
        Loading.getInstance().loading(mContext);

        // Because setCheckStatus(false) is used, onSuccess checks the result code itself: '9000'
        // shows the server message, and otherwise NetStatus.checkStatus gates the success path.
        new ENet<PublishJobResult>(mContext)
                .url("/api/com.calrero.job.zzapp.pre-publish")
                .param(param)
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<PublishJobResult>() {
                    @Override
                    public void onSuccess(PublishJobResult result) {
                        // postForm is re-enabled here, in onFail and in noNet, so the form can be
                        // submitted again after a response, a failure or a network error.
                        Loading.getInstance().remove();
                        postForm.setEnabled(true);
                        // For code '9000' the server message appears in a dialog that ignores
                        // outside taps. Acknowledging it finishes the view, and the draft is left
                        // in place.
                        if ("9000".equals(result.code)) {
                            showOverTopDialog(result.msg);
                        } else if (NetStatus.checkStatus(result)) {

                            // The draft is cleared before navigating, so a later visit does not
                            // restore data that has already been submitted.
                            JobDraftManager.clearDraft();
                            next();
                        }
                    }

                    @Override
                    public void onFail(PublishJobResult result) {
                        // super runs first, so the base error handling still happens before the
                        // loading indicator is removed and the form is re-enabled.
                        super.onFail(result);
                        Loading.getInstance().remove();
                        postForm.setEnabled(true);
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        // Same order as onFail: base no-network handling first, then the indicator
                        // is removed and the form is re-enabled.
                        super.noNet(proxy);
                        Loading.getInstance().remove();
                        postForm.setEnabled(true);
                    }
                });
    }

    /**
     * Only right-button text is set and the left handler is empty. The right button is the
     * intended exit: it dismisses the dialog and finishes the screen.
     */
    private void showOverTopDialog(String msg) {
        new LPTenoCommonDialog.Builder()
                .setContent(msg)
                .setOutCancelable(false)
                .setRightBtnText("我知道了")
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {

                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                        mView.finish();
                    }
                }).show(mView.getActivity());
    }

    /**
     * Once the recruit flow reports loadComplete, the current user id is saved through SpUtils
     * under the RECRUIT_CERTIFICATION key.
     */
    private void next() {
        RecruitDispatchManager.toRecruit(mContext, new RecruitDispatchManager.ToRecruitListener() {
            @Override
            public void loadComplete() {
                SpUtils.putKeyString(SpUtils.RECRUIT_CERTIFICATION
                        , REUserInfoManager.getInstance().getUserId());
            }
        });
    }

    /**
     * Opens the address picker prefilled with the stored address and region, with abroad options
     * hidden and required-ness taken from beforeCheck.
     */
    public void inputLocation() {
        PublishAddressFragment.build()
                .setAddress(mAddress)
                .setDqCode(mDqCode)
                .setDqName(mDqName)
                .setAddressRequired(mIsAddressRequired)
                .setShowAbroad(false)
                .from("job")
                .setListener(new PublishAddressFragment.OnChooseAddressListener() {
                    @Override
                    public void onChooseCompany(String companyName, String companyCode, String address) {
                        // The picker's company name and code are stored as the region name and
                        // code, and they overwrite the previous values before the display text is
                        // built.
                        mAddress = address;
                        mDqName = companyName;
                        mDqCode = companyCode;
                        StringBuilder stringBuilder = new StringBuilder();
                        // Builds display text that does not repeat the region. With region
                        // 'Shanghai', address 'Shanghai Road 1' shows only the address, 'Road 1'
                        // shows 'ShanghaiRoad 1', and a null address shows just 'Shanghai'.
                        if (mAddress == null) {
                            stringBuilder.append(mDqName);
                        } else if (mAddress.contains(mDqName)) {
                            stringBuilder.append(mAddress);
                        } else {
                            stringBuilder.append(mDqName);
                            stringBuilder.append(mAddress);
                        }
                        mView.inputLocationComplete(stringBuilder.toString());
                    }
                })
                .show(mView.getActivity());
    }

    /**
     * Starts the category picker with the dynamic user id, role 2, language '0' and an empty
     * industry list, using the recruit theme color for the cursor and accents.
     */
    public void selectPosition() {
        int themeColor = mView.getActivity().getResources().getColor(R.color.recruit_color_0058FF);
        ArrayList<String> mListcodes = new ArrayList<>();
        Position.init()
                .setUserid(UserStore.getDynamicUserId())
                .setRole(2)
                .setLange("0")
                .setIndustryListcode(mListcodes)
                .setCursorDrawableRes(R.drawable.position_editext_cus)
                .setThemeColor(themeColor)
                .setListener(new Position.OnPositionSelectedListener() {
                    @Override
                    public void onSelected(List<PositionForm> list) {
                        // Empty selections, or a null first entry, are ignored. Only the first
                        // selected item becomes the category.
                        if (ListUtils.isEmpty(list) || list.get(0) == null) {
                            return;
                        }
                        setPositionName(list.get(0).name);
                        setPositionCode(list.get(0).code);
                        NameCodeModel nameCodeModel = new NameCodeModel();
                        nameCodeModel.name = getPositionName();
                        nameCodeModel.code = getPositionCode();
                        mView.selectPositionComplete(nameCodeModel);
                        //清空标签
                        mView.clearPositionLabel();

                        // Logs the new category as a 'save' operation with its name and code;
                        // job_id and job_kind are sent as empty strings. clearPositionLabel acts
                        // on the view only, and mJobTags and the matched lists keep their values
                        // until a label picker saves.
                        Map map = new HashMap<>();
                        map.put("job_id", "");
                        map.put("job_kind", "");
                        map.put("operateType", "save");
                        map.put("content", getPositionName());
                        map.put("jobtitle_code", getPositionCode());
                        LPTLogManager.getInstance().sendTlogC("", "", "C000234901", map);
                    }
                })
                .start(mView.getActivity());
    }

    /**
     * Asks MatchTagFactory which label UI fits the current position code. Frame type 0 opens the
     * free-form label activity, 1 opens the matched-tag picker, and any other value opens nothing.
     */
    public void inputPositionLabel() {
        MatchTagFactory.getFrameType(mContext, getPositionCode(), new GetFrameTypeDefaultImpl() {
            @Override
            public void success(int frameType) {
                if (frameType == 0) {
                    usePositionLabels();
                } else if (frameType == 1) {
                    useMatchPositionLable();
                }
            }
        });
    }

    /**
     * Rebuilds the stored matched selection as MatchTagModels to preselect them. If the code list
     * is empty or the two lists differ in size, the picker opens with nothing selected.
     */
    private void useMatchPositionLable() {
        List<MatchTagModel> selected = new ArrayList<>();
        if (!ListUtils.isEmpty(getMatchedCodeList()) && getMatchedCodeList().size() == getMatchedNameList().size()) {
            for (int i = 0; i < getMatchedCodeList().size(); i++) {
                String code = getMatchedCodeList().get(i);
                String name = getMatchedNameList().get(i);
                MatchTagModel model = new MatchTagModel(name, code);
                selected.add(model);
            }
        }
        MatchTagFactory.create()
                .setTitle(getPositionName() + "的职位标签")
                .setSubTitle("根据你的选择，我们将为你匹配更精准的人选")
                .setChannel(1)
                .setJobTitleCode(getPositionCode())
                .setSelected(selected)
                .setListener(new IMatchTagSelectListener() {
                    @Override
                    public void selectComplete(List<MatchTagModel> models) {
                        // A null models list gives two empty lists, which still replace the
                        // previous selection and are sent to the view.
                        List<String> codes = new ArrayList<>();
                        List<String> names = new ArrayList<>();
                        for (int i = 0; (models != null) && (i < models.size()); i++) {
                            MatchTagModel m = models.get(i);
                            codes.add(m.code);
                            names.add(m.name);
                        }
                        setMatchedNameList(names);
                        setMatchedCodeList(codes);

                        // Matched tags exclude free-form skill tags. The skill list is emptied in
                        // place, so mJobTags keeps the same list object.
                        if (getJobTags() != null)
                            getJobTags().clear();

                        mView.loadMatchesTagsComplete(names);
                    }
                })
                .show(mView.getActivity());
    }

    /**
     * Opens the label activity with a bridge. The activity calls back into it to fetch label data
     * and suggestions, run checks and show dialogs, then hands the final selection to
     * saveSelectedLabels.
     */
    private void usePositionLabels() {
        PositionLabelHelper.startActivity(mView.getActivity(), new PositionLabelBridge() {

            @Override
            public void requestLabelData(final PositionLabelCallback<PositionLabelData> callback) {
                // Requests grouped labels for the current position code and description from the
                // label domain. A missing result or missing data is reported as loadFail, and no
                // network as netError.
                new ENet<PositionLabelFlowResult>(mContext)
                        .setDomain(LPHttpApi.API_POSITION_LABEL)
                        .url("/api/com.calrero.rune.search-pub-job-related-tag-by-jobtitle")
                        .param(new PositionLabelFlowParam(getPositionCode(), mConnect))
                        .doRequest(new INet.RequestCallBack<PositionLabelFlowResult>() {
                            @Override
                            public void onSuccess(PositionLabelFlowResult result) {
                                if (result == null || result.data == null) {
                                    callback.loadFail();
                                    return;
                                }
                                // LinkedHashMap keeps the server's category order. A repeated
                                // className replaces the earlier tags but keeps the first
                                // position, so classes A, B, A end up as A (second tags), B.
                                LinkedHashMap<String, List<String>> labelMap = new LinkedHashMap<>();
                                List<PositionLabelFlowResult.CommonPositionLabel> list = result.data.tagList;
                                if (list != null) {
                                    for (int i = 0; i < list.size(); i++) {
                                        labelMap.put(list.get(i).className, list.get(i).tags);
                                    }
                                }
                                // recommendList goes over as-is alongside the grouped map. A null
                                // tagList produces an empty map, not a failure.
                                PositionLabelData datas = PositionLabelData.create(result.data.recommendList, labelMap);
                                callback.loadSuccess(datas);
                            }

                            @Override
                            public void onFail(PositionLabelFlowResult result) {
                                super.onFail(result);
                                callback.loadFail();
                            }

                            @Override
                            public void noNet(HttpErrorProxy proxy) {
                                super.noNet(proxy);
                                callback.netError();
                            }
                        });
            }

            @Override
            public void requestSuggestLabel(String keyword, final PositionLabelCallback<List<String>> callback) {
                // Suggestions are keyed by the current position code and the typed keyword. The
                // returned tagList is passed on unchanged, and a missing result or data counts as
                // loadFail.
                PositionLabelSuggestParam param = new PositionLabelSuggestParam(getPositionCode(), keyword);
                new ENet<PositionLabelSuggestResult>(mContext)
                        .setDomain(LPHttpApi.API_POSITION_LABEL)
                        .url("/api/com.calrero.rune.search-suggest-pub-job-related-tag-by-jobtitle")
                        .param(param)
                        .doRequest(new INet.RequestCallBack<PositionLabelSuggestResult>() {
                            @Override
                            public void onSuccess(PositionLabelSuggestResult result) {
                                if (result == null || result.data == null) {
                                    callback.loadFail();
                                    return;
                                }
                                callback.loadSuccess(result.data.tagList);
                            }

                            @Override
                            public void onFail(PositionLabelSuggestResult result) {
                                super.onFail(result);
                                callback.loadFail();
                            }

                            @Override
                            public void noNet(HttpErrorProxy proxy) {
                                super.noNet(proxy);
                                callback.netError();
                            }
                        });
            }

            @Override
            public SensitiveConfig getSensitiveConfig() {
                // Reports sensitivity checking as enabled. requestCheck answers true for any
                // response that reaches onSuccess, so whether a tag is accepted depends only on
                // which callback the request ends in.
                return new SensitiveConfig() {
                    @Override
                    public boolean isCheck() {
                        return true;
                    }

                    @Override
                    public void requestCheck(String tagName, final PositionLabelCallback<Boolean> callback) {
                        CheckSkillParam param = new CheckSkillParam();
                        param.skillTag = tagName;
                        new ENet<BaseResult>(mContext)
                                .url("/api/com.calrero.job.zzapp.check-skill-tag")
                                .param(param)
                                .doRequest(new INet.RequestCallBack<BaseResult>() {
                                    @Override
                                    public void onSuccess(BaseResult result) {
                                        callback.loadSuccess(true);
                                    }

                                    @Override
                                    public void onFail(BaseResult result) {
                                        super.onFail(result);
                                        callback.loadFail();
                                    }

                                    @Override
                                    public void noNet(HttpErrorProxy proxy) {
                                        super.noNet(proxy);
                                        callback.netError();
                                    }
                                });
                    }
                };
            }

            @Override
            public void requestCheckLabelformat(String content, final PositionLabelCallback<Boolean> callback) {
                // Wraps the single content in a one-element list. Only the first entry's
                // customTagFormatFlag is reported, and an empty or missing tagList counts as
                // loadFail.
                ArrayList<String> tags = new ArrayList<>();
                tags.add(content);
                new ENet<CheckLabelFormatResult>(mContext)
                        .setDomain(LPHttpApi.API_POSITION_LABEL)
                        .url("/api/com.calrero.rune.check-custom-tag-format")
                        .param(new CheckLabelFormatParam(tags))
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
                            public void noNet(HttpErrorProxy proxy) {
                                super.noNet(proxy);
                                callback.netError();
                            }
                        });
            }

            // Returns the live mJobTags list, which is null until a selection has been saved.
            @Override
            public List<String> getSelectedLabels() {
                return getJobTags();
            }

            @Override
            public void createSaveDialog(Context context, String content, final PositionLabelDialogCallback callback) {
                new LPTenoCommonDialog.Builder()
                        .setContent(content)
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
                        }).show((Activity) context);
            }

            @Override
            public void createBackDialog(Context context, final PositionLabelDialogCallback callback) {
                // Texts come from mContext resources, but the dialog attaches to the context the
                // activity passes in. Only the give-up button confirms.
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
                        }).show((Activity) context);
            }

            // Replaces mJobTags with the activity's list, empties both matched lists in place to
            // keep the two kinds exclusive, then shows the new tags.
            @Override
            public void saveSelectedLabels(ArrayList<String> results) {
                setJobTags(results);

                if (getMatchedCodeList() != null)
                    getMatchedCodeList().clear();

                if (getMatchedNameList() != null)
                    getMatchedNameList().clear();

                mView.loadJobTagsComplete(results);
            }
        });
    }

    /**
     * Checks the fields in a fixed order and toasts only the first problem. Name, description and
     * region are tested for null only, so an empty description passes.
     */
    public boolean checked() {
        if (mJobName == null) {
            LPToast.normal("请填写职位名称");
            return false;
        } else if (mPositionCode == null) {
            LPToast.normal("请选择职位类别");
            return false;
        } else if (mSalaryLow == 0 && mSalaryHigh == 0 && mSalaryMonth == 0) {
            LPToast.normal("请选择薪资范围");
            return false;
        } else if (mSalaryLow > mSalaryHigh) {
            LPToast.normal("薪资范围上限需大于下限");
            return false;

        } else if (mConnect == null) {
            LPToast.normal("请填写职位描述");
            return false;
        } else if (mDqCode == null) {
            LPToast.normal("请填写工作地址");
            return false;
        }
        return true;
    }

    /**
     * Prefills education, experience and salary from the cached requirement for the current
     * position code, keeping values already set (a 0/0 range or 0 months counts as unset). Does
     * nothing when no requirement is cached for the code.
     */
    public void loadRecommendPositionInfo() {
        PositionInfoAllRequirementResult.RequirementForm r =
                PositionInfoAllRequirementManager.getInstance().getRequirement(mPositionCode);
        if (r != null) {
            String eduCode = getEduLevelCode();
            if (TextUtils.isEmpty(eduCode))eduCode = r.eduLevelCode;
            int workYearLow = getWorkYearLow();
            int workYearHigh = getWorkYearHigh();
            // Experience comes from the requirement only when both bounds are 0. With the field
            // defaults of 0 and 99, the stored range is kept.
            if (workYearLow == 0 && workYearHigh == 0) {
                workYearLow = r.workYearLow;
                workYearHigh =  r.workYearHigh;
            }
            int salaryLow = getSalaryLow();
            int salaryHigh = getSalaryHigh();
            // For example, stored 0/0 with requirement 10/20 gives 10/20, while stored 0/15 stays
            // 0/15 because not both bounds are 0.
            if (salaryLow == 0 && salaryHigh == 0) {
                salaryLow = r.monthSalaryLow;
                salaryHigh = r.monthSalaryHigh;
            }
            int salaryMonth = getSalaryMonth();
            if (salaryMonth == 0) salaryMonth =  r.salaryMonth;
            replaceJobInfoCode(eduCode, workYearLow, workYearHigh
                    , salaryLow, salaryHigh, salaryMonth);
        }
    }

    /**
     * Turns codes back into display names, stores all eight values and redraws the rows. Education
     * names come from the fixed list; experience names come from the cached work-year options.
     */
    private void replaceJobInfoCode(String eduCode, int workYearLow, int workYearHigh
            , int salaryLow, int salaryHigh, int salaryMonth) {
        List<WorkYearInfoAllRequirementResult.RequirementForm> list =
                WorkYearInfoAllRequirementManager.getInstance().getRequirement();
        List<PublishPositionInfoSelectFragment.ItemModel> allExts = new ArrayList<>();
        if (!ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                allExts.add(new PublishPositionInfoSelectFragment.ItemModel(
                        list.get(i).workYearDesc
                        , list.get(i).workYearLow
                        , list.get(i).workYearHigh));
            }
        }
        List<NameCodeModel> models = new ArrayList<>();
        models.add(new NameCodeModel("不限", "000"));
        models.add(new NameCodeModel("中专/中技", "060"));
        models.add(new NameCodeModel("大专", "050"));
        models.add(new NameCodeModel("本科", "040"));
        models.add(new NameCodeModel("硕士", "030"));
        models.add(new NameCodeModel("MBA/EMBA", "020"));
        models.add(new NameCodeModel("博士", "010"));
        String eduName = "不限";
        // There is no break, so if codes repeat the last match wins. An unlisted code such as
        // '070' keeps the name '不限' but is still stored as the code.
        for (NameCodeModel model : models) {
            if (model.code.equals(eduCode)) {
                eduName = model.name;
            }
        }
        String workYearName = "经验不限";
        // For example, low 1 and high 3 takes the name of the option whose bounds are exactly 1
        // and 3. With no cached options, the name stays '经验不限'.
        for (PublishPositionInfoSelectFragment.ItemModel model : allExts) {
            if ((model.getWorkYearLow() == workYearLow)
                    && (model.getWorkYearHigh() == workYearHigh)) {
                workYearName = model.getName();
            }
        }
        setEduLevelName(eduName);
        setEduLevelCode(eduCode);
        setWorkYearName(workYearName);
        setWorkYearLow(workYearLow);
        setWorkYearHigh(workYearHigh);
        setSalaryLow(salaryLow);
        setSalaryHigh(salaryHigh);
        setSalaryMonth(salaryMonth);
        resetExtraOptions();
    }

    /**
     * Repairs an empty education code to '本科'/'040', then builds the value and title strings for
     * the three selector rows shown by the view.
     */
    public void resetExtraOptions() {
        String eduCode = getEduLevelCode();
        String eduName = getEduLevelName();

        if (TextUtils.isEmpty(eduCode)) {
            eduName = "本科";
            setEduLevelName(eduName);
            setEduLevelCode("040");
        }

        String extName = TextUtils.isEmpty(getWorkYearName()) ? "经验不限" : getWorkYearName();
        eduName = TextUtils.isEmpty(eduName) ? "不限" : eduName;

        // Month tip: 13 months gives '薪资13月', while 12, 0 or a negative count gives the generic
        // '薪资范围'.
        String salaryTip = getSalaryMonth() != 12 && getSalaryMonth() > 0 ? "薪资" + getSalaryMonth() + "月" : "薪资范围";

        int salaryStart = getSalaryLow();
        int salaryEnd = getSalaryHigh();
        // The range text needs both bounds non-zero. 10 and 20 give '10-20k', and if either bound
        // is 0 the view receives null.
        String salaryRange = salaryStart != 0 && salaryEnd != 0 ? salaryStart + "-" + salaryEnd + "k" : null;

        // Arguments go in value/title pairs: experience, education, then salary range with its
        // month tip.
        mView.selectPositionInfoComplete(
                extName,
                "经验要求",
                eduName,
                "最低学历",
                salaryRange,
                salaryTip);
    }

    /**
     * Maps defaultType to the selector's initial row: 2 gives 4, 1 gives 2, and any other value
     * gives 1.
     */
    public void selectJobInfo(int defaultType) {
        int position = 1;
        if (defaultType == 2) {
            position = 4;
        } else if (1 == defaultType) {
            position = 2;
        }
        PublishPositionInfoSelectFragment.Builder builder = new PublishPositionInfoSelectFragment.Builder()
                .setDqCode(getDqCode())
                .setJobTitleCode(getPositionCode())
                .setDefaultSelection(position);
        selectJobInfoForExperienced(builder);
        builder.show(mView.getActivity().getSupportFragmentManager());
    }

    /**
     * Prefills the selector with the current values, using 12 for an unset month count. On
     * completion all eight fields are overwritten from the returned data.
     */
    private void selectJobInfoForExperienced(PublishPositionInfoSelectFragment.Builder builder) {
        builder
                .setSelectedEdu(getEduLevelCode(), getEduLevelName())
                .setSelectedExt(getWorkYearName(), getWorkYearLow(), getWorkYearHigh())
                .setSelectedSalary(getSalaryLow(), getSalaryHigh(), getSalaryMonth() == 0 ? 12 : getSalaryMonth())
                .setTag(0, 1, 2, 4)
                .setOnCompleteListener(new PublishPositionInfoSelectFragment.OnSelectCompleteListener() {
                    @Override
                    public void onComplete(PublishPositionInfoSelectFragment.Data data) {
                        //保存数据
                        setEduLevelName(data.getEduName());
                        setEduLevelCode(data.getEduCode());
                        setWorkYearName(data.getExtName());
                        setWorkYearHigh(data.getWorkYearHigh());
                        setWorkYearLow(data.getWorkYearLow());
                        setSalaryLow(data.getSalaryStart());
                        setSalaryHigh(data.getSalaryEnd());
                        setSalaryMonth(data.getSalaryMonth());
                        // Recomputes the display texts from the values just stored, including the
                        // '本科'/'040' repair if the selector returned an empty education code.
                        resetExtraOptions();
                    }
                });
    }
}
