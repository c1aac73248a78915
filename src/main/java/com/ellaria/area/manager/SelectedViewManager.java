/*
 * Tracks which area forms are selected in a picker and keeps registered SelectedItemContainer
 * views, parent child counters and the title count in step with that selection. Shared state lives
 * in AreaDataManager: a list of selected codes, a list of selected forms, a history queue and a
 * code-to-form map. selectFormForIt handles a tap: it toggles a form, first dropping conflicting
 * selections through removeSelected, then appends through selected or removes through unselected.
 * View positions are indexes into the selected codes list, so in the multi-select path a codes
 * change is paired with a container addItem or removeItem at the same index. removeSelected and a
 * completed selectFormForIt end by posting a TitleCountEvent.
 */
package com.ellaria.area.manager;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.swift.event.EventBus;
import com.ellaria.area.LPArea;
import com.ellaria.area.R;
import com.ellaria.area.event.ResultEvent;
import com.ellaria.area.event.TitleCountEvent;
import com.ellaria.area.model.form.AreaForm;
import com.ellaria.area.ui.widget.CustomToast;
import com.ellaria.area.ui.widget.SelectedItemContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectedViewManager {
    /**
     * Lazily created and volatile for the double-checked locking in getInstance; clear resets it
     * to null.
     */
    private static volatile SelectedViewManager selectedViewManager = null;
    /**
     * Views told about each added or removed item; their item indexes match positions in the
     * selected codes list.
     */
    private List<SelectedItemContainer> viewList;
    /**
     * Counts per parent code; parentSelectCodesCountReduce lowers an entry and drops it instead of
     * letting it reach zero, and setParentSelectCodes replaces the whole map.
     */
    private HashMap<String, Integer> mParentSelectCodes = new HashMap<>();

    private SelectedViewManager() {
        if (viewList == null) {
            viewList = new ArrayList<>();
        }
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads from each building one.
     */
    public static SelectedViewManager getInstance() {
        if (selectedViewManager == null) {
            synchronized (SelectedViewManager.class) {
                if (selectedViewManager == null) {
                    selectedViewManager = new SelectedViewManager();
                }
            }
        }
        return selectedViewManager;
    }

    /**
     * Duplicates are not filtered, so a container added twice receives every add and remove twice.
     */
    public void addContainer(SelectedItemContainer container) {
        viewList.add(container);
    }

    /**
     * 移除选中的区域
     */
    public void removeSelected(AreaForm delForm) {
        if (delForm == null) {
            return;
        }
        // Position is read before unselected runs, because unselected deletes the code from the
        // selected codes and getPosition would then miss it; -1 means the code is not selected and
        // no view needs updating.
        final int position = AreaDataManager.getInstance().getSelectedCodes().contains(delForm.getCode()) ? getPosition(delForm) : -1;
        // Matches are collected first and removed afterwards, since unselected edits the selected
        // list and removing inside this loop would throw ConcurrentModificationException.
        List<AreaForm> tags = new ArrayList<>();
        for (AreaForm form : AreaDataManager.getInstance().getSelectedList()) {
            if (form.getCode().equals(delForm.getCode())) {
                tags.add(form);
            }
        }
        for (AreaForm form : tags) {
            unselected(form);
        }
        if (position >= 0) {
            AreaDataManager.getInstance().getSelectedList().remove(delForm);
            // Example: codes [A, B, C] and delForm B give position 1, so every container drops its
            // item at index 1, B's old slot.
            for (SelectedItemContainer container : viewList) {
                container.removeItem(position);
            }

        }

        parentSelectCodesCountReduce(delForm);
        setTitleCount();
    }

    /**
     * 选中当当前区域
     */
    public void selectFormForIt(Context context, AreaForm form) {
        if (form == null) {
            return;
        }
        // A maximum above one means toggle mode; otherwise the else branch replaces the whole
        // selection with this one form.
        if (LPArea.getInstance().getMaxCount() > 1) {//最大选中数量大于1
            /**
             * 点击选中的职位 删除删除所有选中的职位，并删除已选中状态
             **/
            if (AreaDataManager.getInstance().getSelectedCodes().contains(form.getCode())) {//如果选中的职位中包含，删除此选中的职位
                // Taken before unselected removes the code, for the same reason as in
                // removeSelected.
                final int position = getPosition(form);
                //选中了
                unselected(form);
                parentSelectCodesCountReduce(form);
                // unselected removes only one occurrence of the code, so if the code was listed
                // twice it stays and its view item is kept.
                boolean vanish = true;
                //移除完后，职位已经不在选中的职位中，向deleteView中删除
                for (String selectCode : AreaDataManager.getInstance().getSelectedCodes()) {
                    if (!TextUtils.isEmpty(selectCode) && selectCode.equals(form.getCode())) {
                        vanish = false;
                        break;
                    }
                }
                if (vanish) {
                    for (SelectedItemContainer container : viewList) {
                        container.removeItem(position);
                    }
                }
                // The history queue only gains codes it lacks, so repeated taps do not enqueue the
                // same code again.
                if (!AreaDataManager.getInstance().getHistoryArea().contains(form.getCode())) {
                    AreaDataManager.getInstance().getHistoryArea().offer(form.getCode());
                }


            } else {//如果此职位不包含在选中此职位中，添加此选中的职位
                if (AreaDataManager.getInstance().getSelectedCodes().contains(form.getCode())) {
                    return;
                }
                //如果选中"海外"，去除选中具体的国家地区
                if (form.getCode().equals("410")) {
                    // A copy is iterated because removeSelected changes the live selected list;
                    // choosing "410" drops every selected form whose abroad flag is not "2".
                    List<AreaForm> abroadForm = new ArrayList<>(AreaDataManager.getInstance().getSelectedList());
                    List<AreaForm> DeleteAbroadForm = new ArrayList<>();
                    for (AreaForm selectForm : abroadForm) {
                        if (!selectForm.getAbroadFlag().equals("2"))
                            DeleteAbroadForm.add(selectForm);
                    }
                    for (AreaForm tags : DeleteAbroadForm) {
                        removeSelected(tags);
                    }
                } else if (!form.getAbroadFlag().equals("2")) {//如果选中国家地区，去掉"海外"
                    // Choosing a form whose abroad flag is not "2" drops a "410" selection;
                    // removeSelected returns at once if the map has no "410" entry.
                    removeSelected(AreaDataManager.getInstance().getMap().get("410"));
                }

                //选中父职位
                AreaForm parentForm = AreaDataManager.getInstance().getMap().get(form.getCode());
                // The lookup uses the form's own code: if that entry has children, its selected
                // children are dropped; otherwise any selected form whose code equals this form's
                // parent code is dropped, so this path never keeps a parent and its child
                // together.
                if (parentForm != null && parentForm.getChildren() != null && parentForm.getChildren().size() > 0) {//选中父职位，删除选中的子职位
                    List<AreaForm> tags = new ArrayList<>();
                    for (AreaForm tag : AreaDataManager.getInstance().getSelectedList()) {
                        if (tag.getParentCode().equals(form.getCode())) {
                            tags.add(tag);
                        }
                    }
                    for (AreaForm tag : tags) {
                        removeSelected(tag);
                    }

                } else {//选中子职位
                    List<AreaForm> tags = new ArrayList<>();
                    for (AreaForm tag : AreaDataManager.getInstance().getSelectedList()) {
                        if (tag.getCode().equals(form.getParentCode())) {
                            tags.add(tag);
                        }
                    }
                    for (AreaForm tag : tags) {
                        removeSelected(tag);
                    }

                }
                // The conflicting removals above run before this limit check and can free room.
                // Example: maximum 3, codes [P, X, Y], a child of P tapped: P is removed, size
                // falls to 2, the check passes and the child is added. When the limit is hit the
                // toast shows and this method posts no title event.
                if (isMaxCount(context, form)) {
                    return;
                }

                if (!AreaDataManager.getInstance().getHistoryArea().contains(form.getCode())) {
                    AreaDataManager.getInstance().getHistoryArea().offer(form.getCode());
                }
                // With select-to-area on, a form whose first child carries the same code is
                // swapped for that child, so the child object is what gets stored and marked.
                if (LPArea.getInstance().getAreaConfig().isSelectToArea() && form.getChildren() != null && form.getChildren().size() > 0 && form.getChildren().get(0).getCode().equals(form.getCode())) {
                    form = form.getChildren().get(0);
                }
                selected(form);
                // Counts copies of the new code; only a first copy gets a view item. Example:
                // codes become [A, B, C] after selecting C, so every container adds an item at
                // index 2, where selected appended it.
                int selected = 0;
                boolean vanish = true;
                //如果点击的职位在选中的职位中存在多个
                for (String selectCode : AreaDataManager.getInstance().getSelectedCodes()) {
                    if (!TextUtils.isEmpty(selectCode) && selectCode.equals(form.getCode())) {
                        selected++;
                    }
                    if (selected > 1) {
                        vanish = false;
                        break;
                    }
                }
                if (vanish) {
                    for (SelectedItemContainer container : viewList) {
                        container.addItem(AreaDataManager.getInstance().getSelectedCodes().size() - 1);
                    }
                }
            }
        } else {
            // Single-select: the codes list is emptied and left empty, only the selected list
            // holds the form, and ResultEvent is posted instead of updating containers.
            AreaDataManager.getInstance().getSelectedCodes().clear();
            AreaDataManager.getInstance().getSelectedList().clear();
            AreaDataManager.getInstance().getSelectedList().add(form);
            if (!AreaDataManager.getInstance().getHistoryArea().contains(form.getCode())) {
                AreaDataManager.getInstance().getHistoryArea().offer(form.getCode());
            }
            EventBus.getDefault().post(new ResultEvent());
        }
        setTitleCount();
    }

    /**
     * 获取对应职位的在筛选图标中的位置
     */
    public int getPosition(AreaForm tag) {
        if (tag == null) {
            return 0;
        }
        // Returns the index of the first matching code; a miss returns the list size and a null
        // form returns 0. Example: [A, B, C] gives 1 for B and 3 for Z.
        int position = 0;
        for (String selectCode : AreaDataManager.getInstance().getSelectedCodes()) {
            if (!TextUtils.isEmpty(selectCode) && selectCode.equals(tag.getCode())) {
                return position;
            }
            position++;
        }
        return position;
    }


    //选中 父职位的选中数更新
    private synchronized void selected(AreaForm tag) {
        AreaDataManager.getInstance().getSelectedCodes().add(tag.getCode());
        AreaDataManager.getInstance().getSelectedList().add(tag);
        tag.setSelelcted(true);
        increaseSelectedCount(tag);

    }

    //删除 父职位选中数更新
    private synchronized void unselected(AreaForm tag) {
        //删除所有tag对应的职位列表
        for (int i = AreaDataManager.getInstance().getSelectedCodes().size() - 1; i >= 0; i--) {
            // Walks from the end and stops at the first hit, so only the last copy of the code is
            // removed, while every form with that code leaves the selected list below.
            if (AreaDataManager.getInstance().getSelectedCodes().get(i).equals(tag.getCode())) {
                AreaDataManager.getInstance().getSelectedCodes().remove(i);
                break;
            }
        }
        List<AreaForm> selectedTag = new ArrayList<>();
        for (AreaForm selectedForm : AreaDataManager.getInstance().getSelectedList()) {
            if (selectedForm.getCode().equals(tag.getCode())) {
                selectedTag.add(selectedForm);
            }
        }
        for (AreaForm selectedForm : selectedTag) {
            selectedForm.setSelelcted(false);
            AreaDataManager.getInstance().getSelectedList().remove(selectedForm);
        }
        tag.setSelelcted(false);
        decreaseSelectedCount(tag);
    }

    /**
     * Climbs parent codes through the map, adding one to every ancestor's childSelectedCount
     * except the "410" entry, whose own parents are still visited; stops when a parent code is
     * empty or missing from the map. Example: C under P under Q, Q without parent: P and Q each
     * rise by 1.
     */
    public void increaseSelectedCount(AreaForm form) {
        while (form != null && !TextUtils.isEmpty(form.getParentCode())) {
            form = AreaDataManager.getInstance().getMap().get(form.getParentCode());
            if (form != null && !form.getCode().equals("410")) {//国内 海外单独处理
                form.childSelectedCount = form.childSelectedCount + 1;
            }

        }
    }

    /**
     * Decrements every ancestor found in the map except "410", stopping when a parent code is
     * empty or missing.
     */
    private void decreaseSelectedCount(AreaForm form) {
        while (form != null && !TextUtils.isEmpty(form.getParentCode())) {
            form = AreaDataManager.getInstance().getMap().get(form.getParentCode());
            if (form != null && !form.getCode().equals("410")) {//国内 海外单独处理
                form.childSelectedCount = form.childSelectedCount - 1;
            }
        }
    }

    private void setTitleCount() {
        EventBus.getDefault().post(new TitleCountEvent());
    }

    /**
     * A count of 1 or less removes the entry. Example: {P: 2} becomes {P: 1}, then the next call
     * removes P. A null map or parent code leaves everything unchanged.
     */
    private void parentSelectCodesCountReduce(AreaForm form) {
        if (mParentSelectCodes != null && form.getParentCode() != null && mParentSelectCodes.containsKey(form.getParentCode())) {
            if (mParentSelectCodes.get(form.getParentCode()) > 1) {
                mParentSelectCodes.put(form.getParentCode(), mParentSelectCodes.get(form.getParentCode()) - 1);
            } else {
                mParentSelectCodes.remove(form.getParentCode());
            }
        }
    }

    /**
     * Stores the given map itself, so later reductions change the caller's map; null is allowed
     * because the reduce method checks for it.
     */
    public void setParentSelectCodes(HashMap<String, Integer> mParentSelectCodes) {
        this.mParentSelectCodes = mParentSelectCodes;
    }

    /**
     * True, with a toast, only when the code is not yet selected and the codes list size already
     * equals the maximum; an already selected code never counts as over the limit.
     */
    public boolean isMaxCount(Context context, AreaForm form) {
        List<String> selectCodes = AreaDataManager.getInstance().getSelectedCodes();
        if (!selectCodes.contains(form.getCode())) {
            if (selectCodes.size() == LPArea.getInstance().getMaxCount()) {
                CustomToast.showToast(context, getToastMax(context));
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the Chinese or English string resource by config and formats the maximum count into
     * it.
     */
    public String getToastMax(Context context){
        if(LPArea.getInstance().getAreaConfig().isChinese()){
            return context.getResources().getString(R.string.area_most_toast,LPArea.getInstance().getMaxCount());
        }else{
            return context.getResources().getString(R.string.area_most_toast_en,LPArea.getInstance().getMaxCount());
        }
    }

    /**
     * Drops the shared instance; the next getInstance builds a new manager with no containers and
     * an empty parent map, while holders of the old one keep using it.
     */
    public void clear(){
        if(selectedViewManager!=null){
            selectedViewManager = null;
        }
    }
}
