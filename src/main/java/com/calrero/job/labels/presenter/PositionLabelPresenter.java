/*
 * Runs the position label screen as a presenter between an IPositionLabelView and a
 * PositionLabelBridge. It keeps the working selection in mSelectLabels, seeded from the bridge in
 * init, which then starts the asynchronous label load. View events add and remove labels and
 * refresh the remaining count. A custom label passes a limit check, then a format check, then an
 * optional sensitive check, before handleCustomLabel adds it. The exit paths compare the selection
 * with the bridge's, then confirm, run the owner check or save through saveSubmitOver, which
 * writes back to the bridge and finishes the view. Every asynchronous callback first returns if
 * the view is destroyed.
 */
package com.calrero.job.labels.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calrero.job.labels.PositionLabelBridge;
import com.calrero.job.labels.PositionLabelCallback;
import com.calrero.job.labels.PositionLabelDialogCallback;
import com.calrero.job.labels.PositionLabelOwnerCheckCallback;
import com.calrero.job.labels.R;
import com.calrero.job.labels.model.PositionLabelData;
import com.calrero.job.labels.view.IPositionLabelView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.List;

public class PositionLabelPresenter {

    private Context mContext;
    /**
     * Holds the working selection, in the order it is shown. Add paths skip labels already
     * present, and compareList depends on this order.
     */
    public ArrayList<String> mSelectLabels;
    private IPositionLabelView mView;
    private PositionLabelBridge mLabelBridge;

    /**
     * 构造器
     */
    public PositionLabelPresenter(Context context, IPositionLabelView view, PositionLabelBridge labelBridge) {
        mSelectLabels = new ArrayList<>();
        mContext = context;
        mView = view;
        mLabelBridge = labelBridge;
    }

    /**
     * Copies the bridge's current selection before the load starts, so the view can mark those
     * labels when the data arrives. The list is not cleared first.
     */
    public void init() {
        List<String> selectedLabels = mLabelBridge.getSelectedLabels();
        if (!ListUtils.isEmpty(selectedLabels)) {
            //添加已有的label
            mSelectLabels.addAll(selectedLabels);
        }
        //加载数据
        loadLabelData();
    }

    /**
     * 加载标签数据
     */
    private void loadLabelData() {
        mLabelBridge.requestLabelData(new PositionLabelCallback<PositionLabelData>() {
            @Override
            public void loadSuccess(PositionLabelData labelData) {
                if (mView.isDestory())
                    return;

                if (labelData != null) {
                    // Stores the loaded limit on the bridge before the view is built from the
                    // data.
                    mLabelBridge.maxSelectSize = labelData.tagCountMax;
                    mView.loadLabelUI(labelData.recommendList, labelData.labelMap, mSelectLabels);
                    // The Handler is bound to the calling thread's Looper. After 500 ms it shows
                    // the remaining count: with a limit of 10 and 3 selected, it passes 7. It
                    // checks again for a destroyed view, because the screen may close during the
                    // delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mView.isDestory())
                                return;
                            mView.updateFlowLabel(mLabelBridge.getMaxSelectSize() - mSelectLabels.size());
                        }
                    }, 500);
                }
                // This runs even when labelData is null, so the selected labels still show without
                // the recommended data.
                mView.updateSelectedLabelUI(mSelectLabels);
            }

            @Override
            public void loadFail() {
                if (mView.isDestory())
                    return;

                // Both load failure and network error hide the label area rather than leave it
                // empty.
                mView.hideLabelUI();
            }

            @Override
            public void netError() {
                if (mView.isDestory())
                    return;

                mView.hideLabelUI();
            }
        });
    }

    /**
     * 搜索候选标签
     *
     * @param keyword
     */
    public void searchSuggestLabel(final String keyword) {
        // The final keyword is captured, so each result is reported with the keyword it was
        // requested for. Both failure paths pass an empty list, which clears the suggestions.
        mLabelBridge.requestSuggestLabel(keyword, new PositionLabelCallback<List<String>>() {
            @Override
            public void loadSuccess(List<String> suggestList) {
                if (mView.isDestory())
                    return;

                mView.updateSearchList(keyword, suggestList);
            }

            @Override
            public void loadFail() {
                if (mView.isDestory())
                    return;

                mView.updateSearchList(keyword, new ArrayList<String>());
            }

            @Override
            public void netError() {
                if (mView.isDestory())
                    return;

                mView.updateSearchList(keyword, new ArrayList<String>());
            }
        });
    }

    /**
     * 这部分判断条件封装
     *
     * @param isCloseSave 是否自动生成或者点击外部保存
     */
    private void checkLabelFormat(final String keyword, final boolean isCloseSave) {
        // A false result shows a toast and stops. A true result goes to the sensitive check when
        // the bridge config enables it, and otherwise straight to handleCustomLabel. Failure and
        // network error drop the label without a message.
        mLabelBridge.requestCheckLabelformat(keyword, new PositionLabelCallback<Boolean>() {
            @Override
            public void loadSuccess(Boolean validLabelTitle) {
                if (mView.isDestory())
                    return;

                //是否是合法标签
                if (!validLabelTitle) {
                    LPToast.normal("请勿输入特殊字符");
                    return;
                }
                if (mLabelBridge.getSensitiveConfig().isCheck()) {
                    checkLabelSensitive(keyword, isCloseSave);
                } else {
                    handleCustomLabel(keyword, isCloseSave);
                }
            }

            @Override
            public void loadFail() {
                if (mView.isDestory())
                    return;
            }

            @Override
            public void netError() {
                if (mView.isDestory())
                    return;
            }
        });
    }

    private void checkLabelSensitive(final String keyword, final boolean isCloseSave) {
        // The label is added only when the check returns true. A false result or any failure ends
        // the flow here.
        mLabelBridge.getSensitiveConfig().requestCheck(keyword, new PositionLabelCallback<Boolean>() {
            @Override
            public void loadSuccess(Boolean validSensitive) {
                if (mView.isDestory())
                    return;

                if (!validSensitive)
                    return;
                handleCustomLabel(keyword, isCloseSave);
            }

            @Override
            public void loadFail() {
                if (mView.isDestory())
                    return;
            }

            @Override
            public void netError() {
                if (mView.isDestory())
                    return;
            }
        });
    }

    /**
     * 处理自定义标签数据
     */
    private void handleCustomLabel(final String keyword, Boolean isCloseSave) {
        if (TextUtils.isEmpty(keyword))
            return;

        // When saving on close, the label is appended without refreshing the view, because
        // saveSubmitOver finishes the screen at once. Otherwise it follows the same steps as
        // picking a system suggestion.
        if (isCloseSave) {
            //点击外部
            if (!mSelectLabels.contains(keyword)) {
                mSelectLabels.add(keyword);
            }
            saveSubmitOver();
        } else {
            //点击完成
            addSelectLabel(keyword);
            mView.clearSearch();
            mView.showLabelUI();
            mView.selectLabel(keyword);
        }
    }

    /**
     * 添加已选标签
     *
     * @param keyword
     */
    public void addSelectLabel(String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;

        if (!mSelectLabels.contains(keyword)) {
            // 标签不重复的情况下才增加
            mSelectLabels.add(keyword);
            //更新标签的位置
            mView.updateSelectedTagsPosition(mSelectLabels);
        }
        // The view is refreshed even when the label was a duplicate and nothing changed.
        mView.updateSelectedLabelUI(mSelectLabels);
        // Shows the remaining count, computed as limit minus selected.
        mView.updateFlowLabel(mLabelBridge.getMaxSelectSize() - mSelectLabels.size());
    }

    /**
     * 删除已选标签
     *
     * @param keyword
     */
    public void removeSelectLabel(String keyword) {
        if (mSelectLabels.contains(keyword)) {
            // ArrayList.remove(Object) removes only the first equal element.
            mSelectLabels.remove(keyword);
        }
        mView.updateSelectedLabelUI(mSelectLabels);
        mView.updateFlowLabel(mLabelBridge.getMaxSelectSize() - mSelectLabels.size());
    }

    /**
     * 已选列表删除
     *
     * @param position
     */
    public void deleteSelectedLabel(int position) {
        // Removes by index, which throws for an index out of range. It then reuses
        // removeSelectLabel to refresh the list and count, and clears the label's selected state
        // in the view.
        String keyword = mSelectLabels.remove(position);
        removeSelectLabel(keyword);
        mView.unSelectLabel(keyword);
    }

    /**
     * 点击搜索列表
     *
     * @param keyword
     */
    public void clickSuggestListItem(String keyword, boolean isCheckSuccess) {
        if (TextUtils.isEmpty(keyword))
            return;

        // A true value sends the keyword through the custom label checks. A false value treats it
        // as a system label and applies only the limit check before adding it.
        if (isCheckSuccess) {
            // 自定义标签
            checkLabel(keyword, false);
        } else {
            // 系统标签
            if (canNotAddShill()) {
                LPToast.normal("最多可添加" + mLabelBridge.getMaxSelectSize() + "个标签");
                return;
            }
            addSelectLabel(keyword);
            mView.clearSearch();
            mView.showLabelUI();
            mView.selectLabel(keyword);
        }
    }

    public void clearEditText() {
        //清除EditText
        mView.updateSearchList("", new ArrayList<String>());
    }

    /**
     * 是否可以添加,判断条件 残留
     *
     * @return
     */
    private boolean canNotAddShill() {
        // True once the selection has reached the limit. With a limit of 10, 10 selected gives 10
        // > 9, which is true, while 9 selected gives false.
        return mSelectLabels.size() > mLabelBridge.getMaxSelectSize() - 1;
    }

    /**
     * 添加自定义标签
     *
     * @param keyword 文字内容
     */
    public void cusActionDone(String keyword) {
        checkLabel(keyword, false);
    }

    private void checkLabel(String keyword, boolean isCloseView) {
        // 判断已选数量是否已达上限
        if (canNotAddShill()) {
            LPToast.normal("最多可添加" + mLabelBridge.getMaxSelectSize() + "个标签");
            return;
        }
        checkLabelFormat(keyword, isCloseView);
    }

    /**
     * 比较两个list是否相同
     *
     * @param list1
     * @param list2
     * @return
     */
    private boolean compareList(List<String> list1, List<String> list2) {
        // Two empty or null lists count as equal. Otherwise the lists must match element by
        // element in the same order, so a reordered selection counts as changed.
        if (ListUtils.isEmpty(list1) && ListUtils.isEmpty(list2))
            return true;

        if (list1 == null || list2 == null)
            return false;

        if (list1.size() != list2.size())
            return false;

        for (int i = 0; i < list1.size(); i++) {
            String label1 = list1.get(i);
            String label2 = list2.get(i);
            if (!label1.equals(label2))
                return false;
        }
        return true;
    }

    public void onBackActivity() {
        // The back dialog appears only when the working selection differs from the bridge's.
        // Confirming it closes the screen without saving.
        if (!compareList(mLabelBridge.getSelectedLabels(), mSelectLabels)) {
            mLabelBridge.createBackDialog(mContext, new PositionLabelDialogCallback() {
                @Override
                public void confirm() {
                    //关闭页面
                    mView.finish();
                }
            });
        } else {
            mView.finish();
        }
    }

    public void saveSubmit(final String keyword) {
        if (mLabelBridge.isShowSearchAddLableView()) {
            //判断是是否超过
            if (mSelectLabels.size() > mLabelBridge.getMaxSelectSize()) {
                LPToast.normal("最多可添加" + mLabelBridge.getMaxSelectSize() + "个标签");
            } else if (!TextUtils.isEmpty(keyword)) {
                // The dialog text is built from four resource strings, with the keyword placed
                // between the left and right mark strings. Confirming runs checkLabel with
                // isCloseView true, so a valid keyword is added and saved at once.
                StringBuilder content = new StringBuilder(mContext.getResources().getString(R.string
                        .positonLabel_unfinished_custom_tags));
                content.append(mContext.getResources().getString(R.string.positonLabel_marks_on_the_left)).append(keyword)
                        .append(mContext.getResources().getString(R.string.positonLabel_marks_on_the_right)).append(mContext
                        .getResources().getString(R.string.positonLabel_save_custom));
                mLabelBridge.createSaveDialog(mContext, content.toString(), new PositionLabelDialogCallback() {
                    @Override
                    public void confirm() {
                        //保存自定义标签
                        checkLabel(keyword, true);
                    }
                });
            } else {
                checkLabelViewForOwner();
            }
        } else {
            checkLabelViewForOwner();
        }
    }

    private void checkLabelViewForOwner() {
        // When the bridge requires it, the owner check screen receives the selection, and saving
        // waits for its confirm callback.
        if (mLabelBridge.checkLabelViewForOwner()) {
            // 进到判断页
            mLabelBridge.toCheckLabelViewForOwner(mSelectLabels, new PositionLabelOwnerCheckCallback() {
                @Override
                public void confirm() {
                    //验证通过，保存职位标签修改
                    saveSubmitOver();
                }
            });
        } else {
            //验证通过，保存职位标签修改
            saveSubmitOver();
        }
    }

    /**
     * 保存职位标签修改
     */
    private void saveSubmitOver() {
        // Tags the commit view for analytics before the data is written and the screen closes.
        AutoTlogHelper.setClickDataInfo(mView.getCommitView(), null);
        // A null or empty selection is saved as a new empty list, so the bridge always receives a
        // list.
        if (!ListUtils.isEmpty(mSelectLabels)) {
            //保存到桥接通道
            mLabelBridge.saveSelectedLabels(mSelectLabels);
        } else {
            //保存到桥接通道
            mLabelBridge.saveSelectedLabels(new ArrayList<String>());
        }
        //关闭页面
        mView.finish();
    }
}
