/*
 * Lets the user pick work labels for a job title: skill labels from experience (type_0, up to 10)
 * or preference labels from intention (type_1, up to 8). The chosen labels live in
 * builder.myWorkLabels. Every add or remove edits that list, then updateData rebuilds the whole
 * labelLayout from it. The rebuilt layout has a selected-labels section at index 0, one section
 * per server label group after it, and, unless type is type_1, a custom-labels section at the end.
 * Server groups arrive through updatePersonalLabels after initData asks WorkLabelPresenter for
 * them. Callers read the outcome with getMyWorkLabels and compare it to the starting snapshot with
 * isDataChange.
 */
package com.calrero.resume.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.calrero.base.bean.WorkLabelBean;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.fragment.EditDialogFragment;
import com.calrero.base.net.result.WorkLabelsResult;
import com.calrero.base.utils.BaseUtils;
import com.calrero.resume.R;
import com.calrero.resume.mvp.presenter.WorkLabelPresenter;
import com.calrero.resume.mvp.view.WorkLabelIView;
import com.calrero.resume.widget.ResumeWorkLabelLayout;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 职位标签
 */
public class WorkLabelFragment extends BaseFragment implements WorkLabelIView {
    private LinearLayout labelLayout;
    private WorkLabelFragmentBuilder builder;

    /**
     * Recomputed from myLabelBeans on each rebuild; checkTag compares it with maxNum.
     */
    private int selectedNum = 0;

    /**
     * Refilled from builder.myWorkLabels on every rebuild; updateDataForNet flags entries that
     * match a server tag.
     */
    private final List<WorkLabelBean> myLabelBeans = new ArrayList<>();//已选标签的Bean集合
    /**
     * Never cleared, so a custom label once listed stays visible, only unselected after removal.
     */
    private final List<WorkLabelBean> myCustomizeLabelBeans = new ArrayList<>();//自定义标签的Bean集合

    /**
     * Kept so that local adds and removes can redraw the server groups without a new request.
     */
    private List<WorkLabelsResult.WorkLabelGroup> tagList;

    public static int type_0 = 0;
    public static int type_1 = 1;

    @Override
    public void onError(String errorMsg) {

    }


    @Override
    protected int onLayoutId() {
        return R.layout.resume_fragment_work_label;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        labelLayout = findViewById(R.id.labelLayout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // When the fragment is recreated without setBuilder, the builder is rebuilt from the
        // getInstance arguments, which hold the starting labels, so the selection restarts from
        // them.
        if (builder == null && args != null) {
            builder = new WorkLabelFragmentBuilder(args.getString("jobtitleCode"), args.getString("jobtitleName"),
                    args.getStringArrayList("myWorkLabels"), args.getInt("type"));
        }
        WorkLabelPresenter workLabelPresenter = new WorkLabelPresenter(getContext(), this);
        // Type picks both the request and the limit; any other type loads nothing and keeps maxNum
        // at 10.
        if (builder.type == type_0) {
            workLabelPresenter.getWorkLabelsByExperience(builder.jobtitleCode);
            maxNum = 10;
        } else if (builder.type == type_1) {
            workLabelPresenter.getWorkLabelsByIntention(builder.jobtitleCode);
            maxNum = 8;
        }
        // Recomputed because the field initializer ran with the default of 10.
        toastText = "最多可选" + maxNum + "个";
    }

    @Override
    public void updatePersonalLabels(List<WorkLabelsResult.WorkLabelGroup> tagList) {
        this.tagList = tagList;
        updateData();
    }

    /**
     * Guarantees a non-null list for addTag and removeLabel and clears the previous beans and
     * views.
     */
    private void initData() {
        if (builder.myWorkLabels == null) {
            builder.myWorkLabels = new ArrayList<>();
        }
        myLabelBeans.clear();
        labelLayout.removeAllViews();
    }

    private void updateData() {
        // Order matters: local fills myLabelBeans, net then marks server matches as isNetLabel,
        // and customize only looks at unmarked ones.
        initData();
        updateDataForLocal();//【本地】
        updateDataForNet();//【网络】
        updateDataForCustomize();//【自定义】
    }


    private void updateDataForLocal() {
        if (ListUtils.isEmpty(builder.myWorkLabels)) {
            // myLabelBeans was just cleared, so the count is 0 and the section gets a null list.
            selectedNum = myLabelBeans.size();
            labelLayout.addView(getResumeWorkLabelLayoutForLocal(null), 0);
        } else {
            selectedNum = builder.myWorkLabels.size();
            for (int i = 0; i < builder.myWorkLabels.size(); i++) {
                String workLabelTag = builder.myWorkLabels.get(i);
                WorkLabelBean workLabelBean = new WorkLabelBean(workLabelTag, true);
                // Selected labels in this section carry a delete button.
                workLabelBean.needDeleteBtn = true;
                myLabelBeans.add(workLabelBean);
            }
            // Set before the section is built so its title shows the count, e.g. "（3/10）".
            selectedNum = myLabelBeans.size();
            labelLayout.addView(getResumeWorkLabelLayoutForLocal(myLabelBeans), 0);

        }
    }


    private void updateDataForNet() {
        if (!ListUtils.isEmpty(tagList)) {
            for (int i = 0; i < tagList.size(); i++) {
                List<String> tags = tagList.get(i).tags;
                // Each group's realTags is replaced on every rebuild, so selection flags never
                // carry over from an older pass.
                List<WorkLabelBean> tagsBeans = tagList.get(i).realTags = new ArrayList<>();
                if (!ListUtils.isEmpty(tags)) {
                    for (int j = 0; j < tags.size(); j++) {
                        boolean realIsSelected = false;
                        String tag = tags.get(j);

                        for (int k = 0; k < myLabelBeans.size(); k++) {
                            WorkLabelBean workLabelBean = myLabelBeans.get(k);
                            // Case-insensitive match: a selected "java" against server "Java" is
                            // shown as "Java", selected in that group and left out of the custom
                            // section.
                            if (workLabelBean.tag.equalsIgnoreCase(tag)) {
                                workLabelBean.isNetLabel = true;
                                workLabelBean.tag = tag;
                                realIsSelected = true;
                                break;
                            }
                        }

                        tagsBeans.add(new WorkLabelBean(tag, realIsSelected));
                    }
                }
                // Offset by one so server groups follow the local section at index 0.
                labelLayout.addView(getResumeWorkLabelLayoutForNet(tagList.get(i).className, tagsBeans), i + 1);
            }
        }
    }

    private void updateDataForCustomize() {
        if (type_1 == builder.type) {
            return;
        }
        // All custom entries are unselected first, then only those matching a current selection
        // are reselected.
        for (WorkLabelBean workLabelBean : myCustomizeLabelBeans) {
            workLabelBean.isSelected = false;
        }

        for (int i = 0; i < myLabelBeans.size(); i++) {
            WorkLabelBean workLabelBean = myLabelBeans.get(i);
            if (!workLabelBean.isNetLabel) {
                boolean show = true;
                for (int j = 0; j < myCustomizeLabelBeans.size(); j++) {
                    WorkLabelBean customizeLabelBean = myCustomizeLabelBeans.get(j);
                    if (workLabelBean.tag.equalsIgnoreCase(customizeLabelBean.tag)) {
                        customizeLabelBean.isSelected = true;
                        show = false;
                        break;
                    }
                }
                // A selected label unknown to both server and custom lists becomes a new custom
                // entry, already selected.
                if (show) {
                    WorkLabelBean customizeLabelBean = new WorkLabelBean(workLabelBean.tag, true);
                    myCustomizeLabelBeans.add(customizeLabelBean);
                }
            }
        }
        labelLayout.addView(getResumeWorkLabelLayoutForCustomize(myCustomizeLabelBeans));
    }


    /**
     * These initializers run at construction, before initData, so toastText first reads 10.
     */
    private int maxNum = 10;
    private String toastText = "最多可选" + maxNum + "个";

    private ResumeWorkLabelLayout getResumeWorkLabelLayoutForNet(String classTitle, List<WorkLabelBean> workLabelBeans) {
        ResumeWorkLabelLayout mResumeWorkLabelLayout = new ResumeWorkLabelLayout(Objects.requireNonNull(getContext()));
        mResumeWorkLabelLayout.setDataForNet(classTitle, workLabelBeans, new ResumeWorkLabelLayout.LabelOnClickListener() {
            @Override
            public void onClick(WorkLabelBean workLabelBean) {
                // A selected tag is removed; an unselected one is added only while under the
                // limit.
                if (workLabelBean.isSelected) {
                    removeLabel(workLabelBean.tag);
                } else if (checkTag()) {
                    addTag(workLabelBean.tag);
                }
            }
        });
        return mResumeWorkLabelLayout;
    }

    private ResumeWorkLabelLayout getResumeWorkLabelLayoutForLocal(List<WorkLabelBean> tags) {
        ResumeWorkLabelLayout mResumeWorkLabelLayout = new ResumeWorkLabelLayout(Objects.requireNonNull(getContext()));
        String title = "";
        String desc = "";
        if (builder.type == type_0) {
            // For example "拥有技能（3/10）"; type_1 puts the job title name before the count instead.
            title = "拥有技能（" + selectedNum + "/" + maxNum + "）";
            desc = "从下列标签中最多选择" + maxNum + "个，被选中的标签将突出展示给招聘方";
        } else if (builder.type == type_1) {
            title = builder.jobtitleName + "职位偏好（" + selectedNum + "/" + maxNum + "）";
            desc = "偏好用于为你推荐更匹配的职位";
        }
        mResumeWorkLabelLayout.setDataForLocal(title, desc, tags, new ResumeWorkLabelLayout.LabelOnClickListener() {
            @Override
            public void onClick(WorkLabelBean workLabelBean) {
                // Any tap in the selected section removes that label.
                removeLabel(workLabelBean.tag);
            }
        });
        return mResumeWorkLabelLayout;
    }

    private ResumeWorkLabelLayout getResumeWorkLabelLayoutForCustomize(List<WorkLabelBean> tags) {
        ResumeWorkLabelLayout mResumeWorkLabelLayout = new ResumeWorkLabelLayout(Objects.requireNonNull(getContext()));
        mResumeWorkLabelLayout.setDataForCustomize(tags, new ResumeWorkLabelLayout.LabelOnClickListener() {
            @Override
            public void onClick(WorkLabelBean workLabelBean) {
                // The add button opens the input dialog only while under the limit.
                if (workLabelBean.isAddBtn) {
                    if (checkTag()) {
                        showPopWindow();
                    }
                } else if (workLabelBean.isSelected) {
                    removeLabel(workLabelBean.tag);
                } else if (checkTag()) {
                    addTag(workLabelBean.tag);
                }
            }
        });
        return mResumeWorkLabelLayout;
    }

    /**
     * Blocks adding at the limit: with maxNum 8 and selectedNum 8 it shows the toast and returns
     * false.
     */
    public boolean checkTag() {
        if (selectedNum >= maxNum) {
            LPToast.normal(toastText);
            return false;
        }
        return true;
    }

    public boolean checkTagV1() {
        // Rejects only when the count is above maxNum, so a count equal to it passes.
        if (selectedNum > maxNum) {
            LPToast.normal(toastText);
            return false;
        }
        return true;
    }

    /**
     * A tag already present, ignoring case, is dropped without a rebuild.
     */
    private void addTag(String tag) {
        boolean isCheck = true;
        for (String data : builder.myWorkLabels) {
            if (data.equalsIgnoreCase(tag)) {
                isCheck = false;
                break;
            }
        }
        if (isCheck) {
            builder.myWorkLabels.add(tag);
            updateData();
        }
    }

    private void removeLabel(String tag) {
        // Only the first match is removed; the break leaves the loop before the changed list is
        // iterated again, which would throw ConcurrentModificationException. The rebuild runs even
        // when nothing matched.
        for (String data : builder.myWorkLabels) {
            if (data.equalsIgnoreCase(tag)) {
                builder.myWorkLabels.remove(data);
                break;
            }
        }
        updateData();
    }

    //【自定义】弹框类型输入
    private void showPopWindow() {
        // Nothing is shown when BaseUtils.isActivitySafe rejects the activity.
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }
        new EditDialogFragment
                .Builder()
                .setTitle("添加新标签")
                .setResultListener(new ICommonCallback<String>() {
                    @Override
                    public void onCommonCallback(String tag) {
                        // Typed text goes through addTag, so duplicates are ignored; the limit was
                        // checked before the dialog opened.
                        addTag(tag);
                    }
                }).create().safeShow(getActivity());
    }

    public boolean isDataChange() {
        if (builder != null) {
            // Compares the live list with the constructor snapshot; with no builder it reports no
            // change.
            return !ListUtils.isEquals((ArrayList) builder.myWorkLabels, (ArrayList) builder.myOldWorkLabels);
        }
        return false;
    }

    public List<String> getMyWorkLabels() {
        // Returns the live list that add and remove edit, not a copy.
        return builder.myWorkLabels;
    }

    public void setBuilder(WorkLabelFragmentBuilder builder) {
        this.builder = builder;
    }


    /**
     * myOldWorkLabels is the snapshot that isDataChange and getInstance use; myWorkLabels is
     * edited in place.
     */
    public static class WorkLabelFragmentBuilder {
        String jobtitleCode;
        String jobtitleName;
        List<String> myOldWorkLabels;
        List<String> myWorkLabels;
        int type;

        public WorkLabelFragmentBuilder(String jobtitleCode, String jobtitleName, List<String> myWorkLabels, int type) {
            this.jobtitleCode = jobtitleCode;
            this.jobtitleName = jobtitleName;
            this.myWorkLabels = myWorkLabels;
            this.type = type;
            if (myWorkLabels != null) {
                // The clone keeps the snapshot apart from later edits; a non-null myWorkLabels
                // must be an ArrayList for this cast.
                myOldWorkLabels = (ArrayList<String>) ((ArrayList<String>) myWorkLabels).clone();
            } else {
                myOldWorkLabels = new ArrayList<>();
            }
        }
    }

    /**
     * The builder is set directly and also copied into arguments so a recreated instance can
     * rebuild it; the arguments carry a copy of the snapshot, not the live list.
     */
    public static WorkLabelFragment getInstance(WorkLabelFragmentBuilder builder) {
        WorkLabelFragment workLabelFragment = new WorkLabelFragment();
        workLabelFragment.setBuilder(builder);
        if (builder != null) {
            Bundle args = new Bundle();
            args.putString("jobtitleCode", builder.jobtitleCode);
            args.putString("jobtitleName", builder.jobtitleName);
            args.putStringArrayList("myWorkLabels", new ArrayList<>(builder.myOldWorkLabels));
            args.putInt("type", builder.type);
            workLabelFragment.setArguments(args);
        }
        return workLabelFragment;
    }

}
