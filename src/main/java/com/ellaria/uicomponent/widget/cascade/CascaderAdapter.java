/*
 * Drives a cascading picker of at most three columns over a tree of CascaderNode items, one
 * CascaderGradeAdapter per tree level, with one shared list of selected nodes. setData builds the
 * columns and can preselect a path. Each column then reports taps through onItemClicked, which
 * either opens a node's children in the next column or toggles a leaf selection. That toggling
 * follows CascadeGlobal's displayConfig: multi-select, the maximum count, the all-in-all node, and
 * select-all nodes that exclude their siblings. Every selection change also adjusts counts on the
 * node and all its ancestors, and observers hear about changes and overloads.
 */
package com.ellaria.uicomponent.widget.cascade;

import androidx.recyclerview.widget.RecyclerView;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据刷新请调用refreshAll()
 */

public abstract class CascaderAdapter<T extends CascaderNode> implements BaseAdapter<T>, CascaderGradeAdapter.Callback, CascaderGradeAdapter.CustomHolder {
    /**
     * Hook for subclasses; the value is copied into each column only in setData, so a changed
     * result applies from the next setData call.
     */
    protected int selectedBackgroundDrawable() {
        return 0;
    }

    //external
    private BaseAdapter.DataObserver<T> mObserver;
    private BaseAdapter.SelectionObserver<T> mSelectionObserver;
    private List<T> mDataList;//!
    /**
     * Read only through selectedList, which creates it on first use.
     */
    private ArrayList<T> mSelectedDataList = null;
    private int mDataDepth = 0;
    //processing
    private final ArrayList<CascaderGradeAdapter> mAdapters = new ArrayList<>(3);//!

    /**
     * Returns the number of levels in the tree: a null or empty list gives 0, a list of leaves
     * gives 1, and a node with leaf children gives 2, because each level adds 1 to the deepest
     * child result.
     */
    private int computeDepth(List<? extends CascaderNode> dataList){
        if(dataList == null){
            return 0;
        }
        int max = 0;
        for (CascaderNode item : dataList) {
            int len = computeDepth(item.getChildren())+1;
            if(len > max){
                max = len;
            }
        }
        return max;
    }

    /**
     * Adds or subtracts one on the node and on every ancestor up to the root, so a node's count
     * reflects selections in its subtree; for example, selecting leaf C under B under A raises C,
     * B and A by one each.
     */
    public final void counting(boolean increase, T node) {
        while (node != null) {
            if (increase) {
                node.increase();
            } else {
                node.decrease();
            }
            node = (T) node.getParent();
        }
    }

    public void setData(List<T> dataList, int ...defaultSelectedItemIndices){
        this.mDataList = dataList;
        selectedList().clear();
        if(mAdapters != null){
            mAdapters.clear();
        }
        CascaderGradeAdapter adapter = new CascaderGradeAdapter(this, this);
        adapter.setDataList(this.mDataList);
        adapter.selectedBgDrawable = selectedBackgroundDrawable();
        mAdapters.add(adapter);

        // The limit check runs after mAdapters already holds only the new top column, so a tree
        // deeper than three levels throws with the old columns gone.
        int depth = computeDepth(this.mDataList);
        if(depth > 3){
            throw new InvalidParameterException("WRONG cascades data (over 3)!!");
        }
        /* 默认需要显示的 */
        this.mDataDepth = depth;
        CascaderNode currentSelectedNode;
        CascaderGradeAdapter currentAdapter;
        // Creates depth minus one empty columns, so a depth of 3 gives three columns in all, and a
        // null or empty list still keeps the single top column.
        for (int i = 1; i < mDataDepth; i++) {
            currentAdapter = new CascaderGradeAdapter(this, this);
            currentAdapter.selectedBgDrawable = selectedBackgroundDrawable();
            mAdapters.add(currentAdapter);
        }
        // Each index picks a child of the node chosen one level up; the walk stops at the last
        // column, the last index, a leaf, or an out-of-range index. For example, indices {1, 0}
        // select item 1 of the top column, load its children into column 1 and select child 0
        // there.
        if(defaultSelectedItemIndices != null && defaultSelectedItemIndices.length != 0){
            adapter = mAdapters.get(0);
            currentSelectedNode = adapter.getItem(defaultSelectedItemIndices[0]);
            adapter.setCurrent(currentSelectedNode, false);//!

            for (int i = 1; i < mAdapters.size() && i < defaultSelectedItemIndices.length && currentSelectedNode.hasChildren(); i++) {
                currentAdapter = mAdapters.get(i);
                currentAdapter.setDataList(currentSelectedNode.getChildren());
                if (i < defaultSelectedItemIndices.length) {
                    int index = defaultSelectedItemIndices[i];
                    if (index >= 0 && index < currentSelectedNode.getChildren().size()) {
                        currentSelectedNode = (CascaderNode) currentSelectedNode.getChildren().get(index);
                        currentAdapter.setCurrent(currentSelectedNode, false);
                    } else {
                        break;
                    }
                }
            }

            // The data observer is told only on this preselect path; without indices, only the top
            // column is notified.
            if(mObserver != null){
                mObserver.onChange(mDataList);
            }
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void registerDataObserver(DataObserver<T> observer) {
        // Single observer; a later call replaces it.
        mObserver = observer;
    }

    public final void registerSelectionObserver(SelectionObserver<T> observer){
        this.mSelectionObserver = observer;
    }

    public final void refreshAll(){
        for (CascaderGradeAdapter adapter : mAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getCascades() {
        // Returns 0 before setData; after it, the tree depth with a minimum of 1.
        return mAdapters.size();
    }

    @Override
    public CascaderGradeAdapter getAdapter(int cascadeIndex) {
        // Out-of-range indices give null, as the BaseAdapter contract states.
        if(cascadeIndex < 0 || cascadeIndex >= mAdapters.size()){
            return null;
        }
        return mAdapters.get(cascadeIndex);
    }

    /**
     * 处理全选
     * @param nodeWillOp 待操作的节点
     */
    private final void onSelectAll(T nodeWillOp){
        // Only leaves are toggled here; a select-all node with children leaves the selection
        // unchanged.
        if(nodeWillOp.hasChildren()){
            return;
        }
        ArrayList<T> selected = selectedList();
        if(selected.contains(nodeWillOp)){
            removeSelectedNode(nodeWillOp);
            callSelectionChange();
        }else{
            // Example: max is 1 with supportShowAll on, one item is selected, and the all-in-all
            // node is tapped; max becomes 2, so the add goes through, and processAllInAll then
            // replaces the whole selection with that node.
            int max = CascadeGlobal.get().displayConfig.maxCountSelection;
            /* 如果支持all，且操作的是allInAll节点，那么最大数+1 */
            if (CascadeGlobal.get().displayConfig.supportShowAll && nodeWillOp == CascadeGlobal.get().displayConfig.theAllInAllNode){
                max = max + 1;
            }
            // When full, the first selected item with the same parent where either side is a
            // select-all node is swapped for this one; otherwise the overload callback fires and
            // nothing changes.
            if (selected.size() >= max) {
                for (T item : selected) {
                    /* 同level才需要判断 */
                    if (nodeWillOp.getParent() == item.getParent() && (item.canSelectAll() || nodeWillOp.canSelectAll())) {
                        // Returns right after changing the list, so the loop never continues over
                        // the modified list.
                        removeSelectedNode(item);
                        addSelectedNode(nodeWillOp);
                        callSelectionChange();
                        return;//end
                    }
                }
                // Both early returns skip the refreshAll below.
                callMaxOverload();
                return;//end
            }
            addSelectedNode(nodeWillOp);//! count++ inside
            callSelectionChange();
        }
        refreshAll();//inner dataUpdate!
    }

    //logic controller
    private final void reloadChildrenNodes(int parent, T node){
        // Without default display, only the next column shows the node's children with no
        // selection, and every later column is emptied; parent is the tapped node's column index,
        // and column parent + 1 must exist.
        if(!CascadeGlobal.get().displayConfig.shouldDefaultDisplay){
            CascaderGradeAdapter adapter = mAdapters.get(parent+1);
            adapter.setDataList(node.getChildren());
            adapter.setSelectedNode(null);
            //reset next
            for (int i = parent+2; i < mAdapters.size(); i++) {
                adapter = mAdapters.get(i);
                adapter.setDataList(null);
                adapter.setSelectedNode(null);
            }
        }else{
            //默认显示时，后续各级都加载该节点的子节点
            for (int i = parent+1; i < mAdapters.size(); i++) {
                CascaderGradeAdapter adapter = mAdapters.get(i);
                // Each later column also records node as its selected node, whereas the other mode
                // clears the next column's selection.
                adapter.setDataList(node.getChildren(), false);
                adapter.setSelectedNode(node);
            }
        }
    }

    /**
     * 获取已选列表，首次使用时按最大选择数创建
     */
    public final ArrayList<T> selectedList(){
        if(mSelectedDataList != null){
            return mSelectedDataList;
        }
        int max = CascadeGlobal.get().displayConfig.maxCountSelection;
     // Capacity comes from the config at first use only; later changes to maxCountSelection do not
     // resize it, though the list still grows as needed.
     return mSelectedDataList = max > 0 ? new ArrayList<>(max) : new ArrayList<>();
    }
    /**
     * @param shouldAdd 将要添加的节点
     * @return 是否需要继续添加
     */
    private boolean processAllInAll(T shouldAdd){
        // Called only when supportShowAll is on. The all-in-all node, compared by identity,
        // toggles: if selected it is removed, otherwise it replaces every selected node after
        // their counts are lowered. Any other node first removes the all-in-all node from the
        // selection. Returns false when the caller must not add the node itself.
        List<T> old = selectedList();
        T allInAll = (T) CascadeGlobal.get().displayConfig.theAllInAllNode;
        if(shouldAdd == allInAll){
            if(old.contains(allInAll)){//取消
                removeSelectedNode(allInAll);
            }else{
                for (T item : old) {
                    counting(false, item);
                }
                old.clear();
                old.add(shouldAdd);
                counting(true, shouldAdd);
            }
            return false;
        }else{
            if(old.contains(allInAll)){ //allInAll contained, then cancel it!!
                removeSelectedNode(allInAll);
            }
            return true;
        }
    }

    public final void addSelectedNode(T node){
        List<T> list = selectedList();
        if(CascadeGlobal.get().displayConfig.supportShowAll){
            if(!processAllInAll(node)){
                return;
            }
            // A select-all node removes every selected node with the same parent, including an
            // earlier entry of itself, before it is added below, so it never sits beside ordinary
            // siblings.
            if(node.canSelectAll()){
                //判断是否包含同级的普通数据，有的话移除
                List<T> removed = new ArrayList<>();
                for (T item : list) {
                    if(item.getParent() == node.getParent()){
                        removed.add(item);
                        counting(false, item);
                    }
                }
                //clear
                if(removed.size() > 0){
                    list.removeAll(removed);
                    // The ancestor counts were already lowered above; the counting call at the
                    // end then adds this node.
                }
            }else{
                //判断是否包含'全部'，有的话，此处只需移除其就可以
                T old = null;
                // An ordinary node instead drops the last selected same-parent select-all node
                // found, if any.
                for (T item : list) {
                    if(item.canSelectAll() && item.getParent() == node.getParent()){
                        old = item;
                    }
                }
                if(old != null){
                    removeSelectedNode(old);
                }
            }
        }
        // Without supportShowAll the node is appended directly; every path that reaches here
        // raises the counts on the node and its ancestors.
        list.add(node);
        counting(true, node);
    }
    public final void removeSelectedNode(T node){
        // Removes the first equal entry and lowers the counts of the node and its ancestors.
        selectedList().remove(node);
        counting(false, node);
    }

    public void notifyDataSetChanged() {
        // Same effect as refreshAll, but this method can be overridden.
        for (RecyclerView.Adapter adapter : mAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    //callback
    private void callMaxOverload(){
        if(mSelectionObserver != null){
            // Passes the configured maximum, not the raised limit that onSelectAll uses for the
            // all-in-all node.
            mSelectionObserver.onOverload(CascadeGlobal.get().displayConfig.maxCountSelection);
        }
    }

    public final void callSelectionChange(){
        if(mSelectionObserver != null){
            // Observers get the live selection list, not a copy, so changes they make alter this
            // adapter's selection.
            mSelectionObserver.onSelectionChange(selectedList());
        }
    }

    /**
     * 移除父级下其它已选中的孩子及孙子节点
     * @param added 当前处理的节点
     * @return 计数是否有变化
     */
    private final boolean shouldProcessChildrenInAll(T added){
        // Runs only when added has a parent and is not yet counted as selected; it then clears
        // selections among added's siblings. A sibling with children loses each selected child,
        // and that sibling and the parent each drop by one. A selected leaf sibling is reset and
        // removed, and the parent and all higher ancestors drop by one. For example, with a
        // selected leaf X under parent P, X is reset and removed, and P and its ancestors each
        // drop by one.
        CascaderNode p = added.getParent();
        if(p != null && added.selectedCount() <= 0){
            boolean countChanged = false;
            //所有父级节点的自身所有的孩子选择数，如果有全选就不应该记录具体的孩子
            for (CascaderNode pc : (List<CascaderNode>) p.getChildren()) {//父级的孩子都走一遍
                if(pc.selectedCount() > 0){
                    if(pc.hasChildren()){
                        for (CascaderNode ppChild : (List<CascaderNode>) pc.getChildren()) {//先处理孙子节点
                            if(ppChild.selectedCount() > 0){
                                ppChild.countReset();
                                selectedList().remove(ppChild);
                                pc.decrease();
                                p.decrease();
                                countChanged = true;
                            }
                        }
                    }else{
                        pc.countReset();
                        selectedList().remove(pc);
                        counting(false, (T) p);
                        countChanged = true;
                    }
                }
            }
            return countChanged;
        }
        return false;
    }

    /**
     * 若祖父级下已选中了无子节点的全选节点，则将其移除
     * @param added 新添加的节点
     * @return 是否移除了全选节点
     */
    private final boolean shouldProcessParentInAll(T added) {
        // Looks among the grandparent's children for the first select-all node without children
        // and removes it if it is selected; for example, in A > {All, B > {b1}}, selecting b1
        // removes All. Without both a parent and a grandparent it returns false.
        CascaderNode p = added.getParent();
        if(p == null){ return false; }
        CascaderNode p2p = p.getParent();
        if(p2p == null){ return false; }
        CascaderNode allInAllTipNode = null;
        List<CascaderNode> ppChildren = (List<CascaderNode>) p2p.getChildren();
        if(ppChildren != null && ppChildren.size() != 0){
            for (CascaderNode item : ppChildren) {
                if(item.canSelectAll() && !item.hasChildren()){
                    allInAllTipNode = item;
                    break;
                }
            }
            if(allInAllTipNode != null && selectedList().contains(allInAllTipNode)){
                removeSelectedNode((T) allInAllTipNode);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * @return 若返回不为空，则该节点存在冲突
     */
    private final T checkCapacity(T added){
        // Returns the first selected node with the same parent where either side is a select-all
        // node; ordinary siblings never conflict.
        List<T> old = selectedList();
        for (T item : old) {
            /* 只有在同级下有冲突 */
            if(item.getParent() == added.getParent()){
                if(added.canSelectAll() || item.canSelectAll()){
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public void onItemClicked(CascaderGradeAdapter adapter, int position, CascaderNode node) {
        // Entry point for every tap in any column, reported by CascaderGradeAdapter.
        if(node == null){
            return;
        }
        T node_com = (T) node;
        if(node_com.canSelectAll()){
            // In single-select mode a select-all tap only goes to onCascadeClick, and the subclass
            // decides what happens.
            if(!CascadeGlobal.get().displayConfig.multiSelectionSupport){
                onCascadeClick(0, node_com);
                return;
            }
            shouldProcessParentInAll(node_com);//需要在shouldProcessChildrenInAll之前,避免全选被删了
            shouldProcessChildrenInAll(node_com);
            onSelectAll(node_com);//!
            CascaderNode currentSelection = adapter.currentSelection();
            if(currentSelection == null){
                return;
            }
            if(currentSelection.hasChildren()){//如果上一次存在子节点，那么需要变更,update normally
                // Finds the tapped column's index by identity to reach the column after it; the
                // node's children reload there, and for a leaf the next column is emptied.
                int levelIndexInAll = mAdapters.indexOf(adapter);//!
                CascaderGradeAdapter nextAdapter = mAdapters.get(levelIndexInAll+1);
                if(nextAdapter == null){
                    return;
                }
                if(node_com.hasChildren()){//当前节点存在子节点，那么刷新
                    reloadChildrenNodes(levelIndexInAll, node_com);
                }else{//不存在子节点则被清空
                    nextAdapter.setDataList(null, false);
                }
            }
            adapter.setSelectedNode(node_com);
            refreshAll();
        }else {
            if(node_com.hasChildren()){//forbidden double tap
                if(adapter.isSelected(node_com)){
                    return;
                }
                adapter.setSelectedNode(node_com);//!
                // indexOf returns -1 for an adapter not held in mAdapters, which stops the reload.
                int currentAdapterIndex = mAdapters.indexOf(adapter);
                if(currentAdapterIndex < 0){
                    return;
                }
                reloadChildrenNodes(currentAdapterIndex, node_com);
            }else{
                List<T> selected = selectedList();
                int oldIndex = selected.indexOf(node_com);//!use hash and equals
                // Example: tapping a selected leaf deselects it; if equals matched a node under
                // another parent, that node is replaced by the tapped one instead.
                if(oldIndex >= 0 && oldIndex < selected.size()){
                    T old = selected.get(oldIndex);
                    removeSelectedNode(old);
                    if(old.getParent() != node_com.getParent()){//父节点不同时重新添加当前节点
                        addSelectedNode(node_com);
                    }
                    adapter.notifyDataSetChanged();//!
                    callSelectionChange();
                }else{
                    // In single-select mode an unselected leaf is not added here; only
                    // onCascadeClick below receives it.
                    if(CascadeGlobal.get().displayConfig.multiSelectionSupport){
                        int max = CascadeGlobal.get().displayConfig.maxCountSelection;
                        //同级存在冲突时移除旧节点
                        T hasCapacityContains = checkCapacity(node_com);
                        // The conflicting node is removed before the size check, so a same-level
                        // swap does not count against the maximum.
                        if(hasCapacityContains != null){
                            removeSelectedNode(hasCapacityContains);
                        }
                        if(selected.size() >= max){
                            callMaxOverload();
                        }else{
                            addSelectedNode(node_com);
                            shouldProcessParentInAll(node_com);
                            shouldProcessChildrenInAll(node_com);//!
                            callSelectionChange();
                        }
                    }
                }
                // Always passes column index 0, whichever column was tapped, and runs on every
                // leaf tap whether or not the selection changed.
                onCascadeClick(0, node_com);//whatever this is, fire!!!!
                refreshAll();
            }
        }
    }
}
