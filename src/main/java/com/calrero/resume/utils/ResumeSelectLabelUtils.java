/*
 * Drives a position-label selection screen for resume forms and wires it to the server. A caller
 * fills a Builder and passes it to inputWorkLabel, or to startJobTitleLabelActivity, which only
 * forwards. inputWorkLabel opens the screen through PositionLabelHelper with an anonymous
 * PositionLabelBridge, which reads the Builder's fields whenever the screen asks. Label data comes
 * from getWorkLabels, suggestions from getSuggestLabels, custom labels are checked through
 * GlobalConstantModel, dialogs come from showPopWindow, and the final selection leaves as an
 * EventBus BaseEvent tagged REQUEST_LABEL_CODE. The scene string decides which search, add and
 * expand views the screen shows, and its title.
 */
package com.calrero.resume.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.event.ReloadMainPositionChildFragment;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.ApplyBaseModel;
import com.calrero.base.mvp.model.GlobalConstantModel;
import com.calrero.base.mvp.model.SaveJobWantLabelsParam;
import com.calrero.base.net.param.CheckTagRequest;
import com.calrero.base.net.param.LabelSuggestParam;
import com.calrero.base.net.param.SearchLabelParam;
import com.calrero.base.net.result.CheckTagResult;
import com.calrero.base.net.result.LabelSuggestResult;
import com.calrero.base.net.result.SearchLabelsResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.job.labels.PositionLabelBridge;
import com.calrero.job.labels.PositionLabelCallback;
import com.calrero.job.labels.PositionLabelDialogCallback;
import com.calrero.job.labels.PositionLabelHelper;
import com.calrero.job.labels.PositionLabelOwnerCheckCallback;
import com.calrero.job.labels.PositionLabelSelectedUIParams;
import com.calrero.job.labels.PositionLabelUIParams;
import com.calrero.job.labels.model.PositionLabelData;
import com.calrero.passport.utils.Utils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.model.BaseEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Description ：选择标签通用方法
 */
public class ResumeSelectLabelUtils {

    /**
     * Scene values compared against Builder.scene. SCENE_CODE_0 turns on the search view, the add
     * and open-all views, the skills title and the skills hint, while SCENE_CODE_1 turns off add
     * and open-all.
     */
    public static String SCENE_CODE_0 = "WORK_EXPERIENCE";
    public static String SCENE_CODE_1 = "PUB_EXPECT";

    /**
     * Event code on the BaseEvent posted by saveSelectedLabels; subscribers match on it to take
     * the chosen label list.
     */
    public static String REQUEST_LABEL_CODE = "success_request_label";

    /**
     * The bridge keeps this Builder and reads its fields on every callback, so a change made after
     * the screen opens shows up in later requests.
     */
    public static class Builder {

        private List<String> selectList;

        /**
         * Must be set before starting, because the two view-visibility callbacks call equals on it
         * and throw on null. Any value other than the two scene codes falls back to the bridge's
         * defaults.
         */
        private String scene;

        private String jobtitleCode;

        private String jobDes;

        private String resId;

        private Long wantId;

        private FragmentActivity fragmentActivity;

        /**
         * Defaults to false, in which case checkLabelViewForOwner reports false and
         * toCheckLabelViewForOwner saves nothing.
         */
        private boolean needCheckSave = false;

        public Builder setFragmentActivity(FragmentActivity fragmentActivity) {
            this.fragmentActivity = fragmentActivity;
            return this;
        }

        public Builder setJobtitleCode(String jobtitleCode) {
            this.jobtitleCode = jobtitleCode;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        /**
         * This list is returned as it is from getSelectedLabels, as the screen's initial
         * selection.
         */
        public Builder setSelectList(List<String> selectList) {
            this.selectList = selectList;
            return this;
        }

    }

    public static void startJobTitleLabelActivity(final Builder builder) {
        inputWorkLabel(builder);
    }

    public static void inputWorkLabel(final Builder builder) {
        // fragmentActivity serves both as the host passed here and as the Context for
        // getWorkLabels, getSuggestLabels and getLabelParams.
        PositionLabelHelper.startActivity(builder.fragmentActivity, new PositionLabelBridge() {
            @Override
            public void requestLabelData(PositionLabelCallback<PositionLabelData> positionLabelCallback) {
                getWorkLabels(builder.fragmentActivity, builder.jobtitleCode, builder.jobDes, builder.scene, positionLabelCallback);
            }

            @Override
            public boolean isShowSearchAddLableView() {
                // SCENE_CODE_1 hides the add-label view and SCENE_CODE_0 shows it.
                if (builder.scene.equals(SCENE_CODE_1)) {
                    return false;
                } else if (builder.scene.equals(SCENE_CODE_0)) {
                    return true;
                } else if (builder.scene.equals(SCENE_CODE_0)) {
                    return true;
                } else if (builder.scene.equals(SCENE_CODE_1)) {
                    return false;
                }
                return super.isShowSearchAddLableView();
            }

            @Override
            public boolean isShowOpenAllLableView() {
                if (builder.scene.equals(SCENE_CODE_1)) {
                    return false;
                } else if (builder.scene.equals(SCENE_CODE_0)) {
                    return true;
                } else if (builder.scene.equals(SCENE_CODE_0)) {
                    return true;
                } else if (builder.scene.equals(SCENE_CODE_1)) {
                    return false;
                }
                return super.isShowOpenAllLableView();
            }

            @Override
            public void requestSuggestLabel(String input, PositionLabelCallback<List<String>> positionLabelCallback) {
                // Typed input is sent with the Builder's jobtitleCode, so suggestions stay within
                // that job title.
                getSuggestLabels(builder.fragmentActivity, builder.jobtitleCode, input, positionLabelCallback);
            }

            @Override
            public void requestCheckLabelformat(String labelName, final PositionLabelCallback<Boolean> positionLabelCallback) {
                //检测用户自定义标签语法是否通过
                CheckTagRequest request = new CheckTagRequest();
                // The check endpoint takes a list, so the single label is wrapped; only the first
                // result entry is read.
                ArrayList<String> list = new ArrayList<>();
                list.add(labelName);
                request.setTagList(list);
                GlobalConstantModel model = new GlobalConstantModel();
                model.checkTag(request, new NetOperate.SimpleRequestCallBack<CheckTagResult>() {
                    @Override
                    public void onResponse(CheckTagResult result) {
                        // Success needs a passing status and a non-empty tagList, and the first
                        // entry's customTagFormatFlag becomes the answer. Otherwise it falls
                        // through to loadFail, as a network error also does.
                        if (Utils.handleStatus(result)) {
                            List<CheckTagResult.TagList> tagList = result.getData().getTagList();
                            if (tagList != null && tagList.size() != 0) {
                                positionLabelCallback.loadSuccess(tagList.get(0).getCustomTagFormatFlag());
                                return;
                            }
                        }
                        positionLabelCallback.loadFail();
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                        positionLabelCallback.loadFail();
                    }
                });
            }

            @Override
            public List<String> getSelectedLabels() {
                return builder.selectList;
            }

            @Override
            public void createSaveDialog(Context context, String msg, PositionLabelDialogCallback positionLabelDialogCallback) {
                // The context is cast to FragmentActivity, so the screen must pass one; the save
                // dialog has an empty title and the message the screen supplies.
                showPopWindow((FragmentActivity) context, "", msg, "确定", positionLabelDialogCallback);
            }

            @Override
            public void createBackDialog(Context context, PositionLabelDialogCallback positionLabelDialogCallback) {
                // Shown when leaving with unsaved edits; only the right-hand exit button reaches
                // the callback.
                showPopWindow((FragmentActivity) context,"修改内容未保存","修改内容未保存，确定要退出吗？","退出",positionLabelDialogCallback);
            }

            @Override
            public void saveSelectedLabels(ArrayList<String> labels) {
                // Results leave through EventBus instead of a return path, so whoever started the
                // screen must be subscribed for REQUEST_LABEL_CODE before the user saves.
                EventBus.getDefault().post(new BaseEvent(REQUEST_LABEL_CODE, labels));
            }

            @Override
            public boolean isShowSearchView() {
                // The search view appears only for SCENE_CODE_0; a null scene gives false here
                // rather than throwing, since TextUtils.equals accepts null.
                return TextUtils.equals(SCENE_CODE_0, builder.scene);
            }

            @Override
            public String getPositionLabelTitle() {
                // The scene decides the header: SCENE_CODE_0 shows the skills title, and any other
                // scene shows the job-preference title.
                return TextUtils.equals(SCENE_CODE_0, builder.scene) ? "拥有技能" : "职位偏好";
            }

            @Override
            public boolean checkLabelViewForOwner() {
                return builder.needCheckSave;
            }

            @Override
            public void toCheckLabelViewForOwner(final List<String> labels, final PositionLabelOwnerCheckCallback positionLabelOwnerCheckCallback) {
                // Runs only when needCheckSave is true. It builds a SaveJobWantLabelsParam from
                // resId, wantId and jobtitleCode, joins the labels with commas and saves them.
                // confirm and the ReloadMainPositionChildFragment event fire only after
                // filterResult accepts the response; a rejected response triggers neither.
                if (builder.needCheckSave) {
                    SaveJobWantLabelsParam param = new SaveJobWantLabelsParam();
                    param.resId = builder.resId;
                    param.id = builder.wantId;
                    param.jobtitle = builder.jobtitleCode;
                    param.labels = BaseUtils.generateMarkGapString(",", labels);
                    new ApplyBaseModel().saveJobWantLabels(param, new RequestCallbackAdapter<BaseResult>() {
                        @Override
                        public void onResponse(BaseResult baseResult) {
                            super.onResponse(baseResult);
                            if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), baseResult)) {
                                positionLabelOwnerCheckCallback.confirm();
                                EventBus.getDefault().post(new ReloadMainPositionChildFragment());
                            }
                        }
                    });
                }
            }

            @Override
            public String getSearchHintText() {
                // Only SCENE_CODE_0 overrides the hint; other scenes keep the bridge's default
                // text.
                return TextUtils.equals(SCENE_CODE_0, builder.scene) ? "输入技能标签" : super.getSearchHintText();
            }

            @Override
            public int getSaveBackground() {
                return R.drawable.basemodule_bg_btn;
            }

            @Override
            public PositionLabelSelectedUIParams getPositionLabelSelectedParams() {
                return getLabelSelectedUIParams();
            }

            @Override
            public PositionLabelUIParams getPositionLabelParams() {
                return getLabelParams(builder.fragmentActivity);
            }
        });
    }

    //初始化逻辑
    private static PositionLabelUIParams getLabelParams(Context context) {
        PositionLabelUIParams params = new PositionLabelUIParams();
        params.labelSelectBackground = R.drawable.basemodule_bg_label_selected_v2;
        params.labelSelectTextColor = ContextCompat.getColor(context, R.color.apply_color_ff6400);
        params.labelBackground = R.drawable.basemodule_bg_label_selected_v3;
        params.labelTextColor = ContextCompat.getColor(context, R.color.color_333333);
        return params;
    }

    private static PositionLabelSelectedUIParams getLabelSelectedUIParams() {
        PositionLabelSelectedUIParams params = new PositionLabelSelectedUIParams();
        params.labelDeleteBackground = R.drawable.base_icon_selected_del;
        params.labelSelectedBackground = R.drawable.basemodule_bg_label_selected_v1;
        // Unlike getLabelParams, this stores the color resource id itself, not a resolved color
        // value.
        params.labelSelectedTextColor = R.color.apply_color_ff6400;
        return params;
    }

    private static void showPopWindow(FragmentActivity fragmentActivity, String title, String msg, String rightBtn, final PositionLabelDialogCallback positionLabelDialogCallback) {
        // Nothing is shown, and the callback is never called, when the activity fails
        // isActivitySafe.
        if (!BaseUtils.isActivitySafe(fragmentActivity)) return;
        new TDPopupDialogFragment.Builder()
                .setTitle(title)
                .setContent(msg)
                .setRightBtnContent(rightBtn)
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {

                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                        // Only the right button is wired to the callback; this listener does not
                        // forward the left button or dismissal to positionLabelDialogCallback.
                        super.onRightBtnClick(dialogFragment, view);
                        positionLabelDialogCallback.confirm();
                    }
                })
                .create().safeShow(fragmentActivity);
    }

    /**
     * Asks for tag suggestions matching keyword within jobtitle. An accepted response passes the
     * server's tagList straight to loadSuccess; anything else goes to loadFail.
     */
    public static void getSuggestLabels(Context context, String jobtitle, String keyword, final PositionLabelCallback<List<String>> positionLabelCallback) {
        new NetOperate<>(context)
                .urlV1(BaseUrlConstants.RESUME_SEARCH_SUGGEST_PUB_JOB_RELATED_TAG_BY_JOBTITLE)
                .param(new LabelSuggestParam(jobtitle, keyword))
                .callBack(new NetOperate.SimpleRequestCallBack<LabelSuggestResult>() {
                    @Override
                    public void onResponse(LabelSuggestResult result) {
                        if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)) {
                            positionLabelCallback.loadSuccess(result.data.tagList);
                        } else {
                            positionLabelCallback.loadFail();
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                        positionLabelCallback.loadFail();
                    }
                }, LabelSuggestResult.class).doRequestV1();
    }

    /**
     * Fetches the label groups for a job title, description and scene and turns them into
     * PositionLabelData, using the server's recommendList and tagCountMax unchanged.
     */
    public static void getWorkLabels(Context context, String jobtitle, String jobDesc, String scene, final PositionLabelCallback<PositionLabelData> selectLabelsResultLoadCallback) {
        new NetOperate<>(context)
                .urlV1(BaseUrlConstants.RESUME_SEARCH_JOBTITLE_RELATED_TAG_BY_JOBTITLE_AND_SCENE)
                .param(new SearchLabelParam(jobtitle, jobDesc, scene))
                .callBack(new NetOperate.SimpleRequestCallBack<SearchLabelsResult>() {
                    @Override
                    public void onResponse(SearchLabelsResult result) {
                        if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)) {
                            // The LinkedHashMap keeps the groups in server order for display. A
                            // repeated className replaces the earlier group's tags but keeps its
                            // first position, so groups A, B, A end up as A (with the second A's
                            // tags), then B.
                            LinkedHashMap<String, List<String>> classLabels = new LinkedHashMap<>();
                            List<SearchLabelsResult.SearchLabelGroup> tagList = result.data.tagList;
                            // A null or empty tagList still succeeds, with an empty group map.
                            if (!ListUtils.isEmpty(tagList)) {
                                for (SearchLabelsResult.SearchLabelGroup group : tagList) {
                                    classLabels.put(group.className, group.tags);
                                }
                            }
                            PositionLabelData create = PositionLabelData.create(result.data.recommendList, classLabels, result.data.tagCountMax);
                            selectLabelsResultLoadCallback.loadSuccess(create);
                        } else {
                            selectLabelsResultLoadCallback.loadFail();
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                        selectLabelsResultLoadCallback.loadFail();
                    }
                }, SearchLabelsResult.class).doRequestV1();
    }
}
