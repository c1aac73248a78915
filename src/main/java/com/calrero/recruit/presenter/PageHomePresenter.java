/*
 * Drives the home page's expandable list of selections, backed by the PageHomeModel singleton. An
 * observer registered on the model at construction refreshes the view, sets progress from
 * integrity() and redraws SelectionAdapter on each change. loadData fills the model from local
 * data when it is empty and then syncs, mapping sync status codes to view status numbers. Group
 * clicks open a page or toggle expansion, and child clicks open a page with the content in a
 * Bundle. Row holders come from the view and throttle repeated taps by timestamp. onDestroy drops
 * the view and model, which the callbacks check for null.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.calrero.recruit.bean.model.PageHomeItemSel;
import com.calrero.recruit.bean.model.PageHomeItemSubSel;
import com.calrero.recruit.bean.model.PageHomeModel;
import com.calrero.recruit.util.EMProgIntro;
import com.calrero.recruit.util.Interactions;

import java.util.List;

/**
 * 首页列表展示
 */

public class PageHomePresenter implements  IPageHomePresenter{
    private EMProgIntro mProgIntro;
    /**
     * Every path in this listener returns true, so the list never runs its own expansion;
     * expansion is toggled by hand below.
     */
    private ExpandableListView.OnGroupClickListener mOnGroupListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

            PageHomeItemSel sel = mAdapter.getGroup(groupPosition);
            if(sel == null){
                return true;
            }

            SelectionHolder sh = (SelectionHolder)v.getTag();
            // Non-expandable groups open their page through Interactions, and the holder's
            // throttle drops a second tap within 300 ms.
            if(sh == null || !sel.isExpandable()){
                //防止连续点击
                if(sh.isClicked()){
                    return true;
                }

                Interactions.build(mView.getActivity(), sel.mPageID).jump(null);
            }else{

                // startExpand gets the position before the group is toggled. The false passed to
                // expandGroup expands without animation.
                sh.startExpand(groupPosition);

                if(parent.isGroupExpanded(groupPosition)){
                    parent.collapseGroup(groupPosition);
                }else{
                    parent.expandGroup(groupPosition, false);
                }
            }

            return true;
        }
    };

    /**
     * 点击第二列所执行的操作
     */
    private ExpandableListView.OnChildClickListener mOnChildListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

            // getChild returns null for a position past the end, and that case is reported as a
            // handled click.
            PageHomeItemSubSel ssel = mAdapter.getChild(groupPosition, childPosition);
            if(ssel == null){
                return true;
            }

            //防止连续点击
            SubSelectionHolder ssh = (SubSelectionHolder)v.getTag();
            // A missing holder does not block the click; only a holder that saw a tap within the
            // last 300 ms does.
            if(ssh != null && ssh.isClicked()){
                return true;
            }

            Bundle bundle = new Bundle();
            bundle.putString("content", ssel.mContent);
            Interactions.build(mView.getActivity(), ssel.mPageID).jump(bundle);

            // Only the jump path returns false; the early exits return true.
            return false;
        }
    };

    /**
     * mModel must stay declared before mAdapter: field initializers run in text order, and
     * mAdapter's initializer calls mModel.selections(), which would run on null if the order were
     * swapped.
     */
    private IModel mModel = PageHomeModel.instance();
    private IView mView;
    /**
     * The adapter keeps the list reference returned at construction and never asks the model
     * again, so notifyDataSetChanged shows whatever that list holds at the time.
     */
    private SelectionAdapter mAdapter = new SelectionAdapter(mModel.selections());

    public PageHomePresenter(IView view){
        mView = view;
        /**
         * 向model注册观察者，数据变化时刷新界面
         */
        mModel.addObserver(view.getObserverOwner(), new Observer(){
            @Override
            public void onChanged(Object o) {
                if(mView != null){
                    mView.needRefresh(true);

                    if(mModel != null){
                        mView.updateProgress(mModel.integrity());
                    }else{
                        mView.updateProgress(0);
                    }
                }

                if(mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null checks in the observer, loadData and the syncData callback rely on these fields
        // being cleared here.
        mView = null;
        mModel = null;

        PageHomeModel.clear();
    }

    @Override
    public BaseExpandableListAdapter getAdapter(){
        return mAdapter;
    }

    @Override
    public ExpandableListView.OnGroupClickListener getOnGroupListener() {
        return mOnGroupListener;
    }

    @Override
    public ExpandableListView.OnChildClickListener getOnChildListener() {
        return mOnChildListener;
    }

    /**
     * 重新加载数据
     */
    @Override
    public void loadData() {
        // Progress restarts at 0. localInit runs only when the singleton's mSelections is empty,
        // so later calls go straight to syncData.
        if(mView != null){
            mView.updateProgress(0);
        }
        if(mModel != null){
            if(PageHomeModel.instance().mSelections.size() == 0)
                mModel.localInit();

            syncData();
        }
    }
    
    @Override
    public void needRefresh(boolean loading) {
        // A false argument does nothing; true starts a sync with no status listener, unlike
        // syncData.
        if(!loading){
            return;
        }

        mModel.sync();
    }

    @Override
    public EMProgIntro progressIntro() {
        if(mProgIntro == null){
            mProgIntro = new EMProgIntro();
        }
        return  mProgIntro;
    }

    /**
     * 同步数据，并按返回的状态码更新状态视图
     */
    private void syncData(){
        mModel.sync(new PageHomeModel.onDataListener() {
            public void onStatus(int statusCode, PageHomeModel.Data data, Object message) {

                // Codes -1 and 1 give status 2 with the message, 0 gives 4 with empty text, 2
                // gives 3 with the message, 3 gives 1, and any other code changes nothing. A
                // report of 2 with message m ends as showStatusView(3, m.toString()), so message
                // must be non-null for codes -1, 1 and 2.
                switch (statusCode){
                    case -1:
                    case 1:

                        if (mView != null) {
                            mView.showStatusView(2, message.toString());
                        }

                        break;

                    case 0:
                        if (mView != null) {
                            mView.showStatusView(4, "");
                        }
                        break;

                    case 2:

                        if (mView != null) {
                            mView.showStatusView(3, message.toString());
                        }

                        break;

                    case 3:

                        if (mView != null) {
                            mView.showStatusView(1, "");
                        }

                        break;
                }

            }
        });
    }
    /**
     * selections() feeds the adapter, integrity() feeds the progress display, localInit and sync
     * fill the data, and addObserver delivers change notices.
     */
    public interface IModel {

        String companyID();

        void flush();

        void flush(String comID);

        void localInit();
        void sync();
        void sync(PageHomeModel.onDataListener delegate);

        List<PageHomeItemSel> selections();

        int integrity();

        void addObserver(LifecycleOwner owner, Observer observer);
    }
    /**
     * Every lookup checks the list and the index, so positions past the end yield null or zero
     * instead of throwing.
     */
    class SelectionAdapter extends BaseExpandableListAdapter{
        List<PageHomeItemSel> mList;

        public SelectionAdapter(List<PageHomeItemSel> list) {
            mList = list;
        }

        @Override
        public int getGroupCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if(mList != null && groupPosition < mList.size()
                    && mList.get(groupPosition).mSubSels != null){
                return mList.get(groupPosition).mSubSels.size();
            }
            return 0;
        }

        @Override
        public PageHomeItemSel getGroup(int groupPosition) {
            if(mList == null || groupPosition >= mList.size()){
                return null;
            }
            return mList.get(groupPosition);
        }

        @Override
        public PageHomeItemSubSel getChild(int groupPosition, int childPosition) {
            PageHomeItemSel gpsel = getGroup(groupPosition);

            if(gpsel == null || gpsel.mSubSels == null || gpsel.mSubSels.size() <= childPosition){
                return null;
            }

            return gpsel.mSubSels.get(childPosition);
        }

        @Override
        public int getGroupType(int groupPosition) {
            PageHomeItemSel psel = getGroup(groupPosition);

            if(psel == null){
                return 0;
            }

            // Type 1 marks an expandable group, and type 0 any other or missing group.
            // getGroupView uses it to decide whether to set the rotation value.
            return psel.isExpandable() ? 1 : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which is why hasStableIds reports false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView;
            SelectionHolder mHolder;
            int grouptype = getGroupType(groupPosition);
            // A recycled view is reused only when its tag is a SelectionHolder. Otherwise the view
            // supplies a new holder and its convert view is tagged with it, and the group click
            // listener later reads that tag back from v.getTag().
            if (view != null
                    && view.getTag() != null
                    && view.getTag() instanceof SelectionHolder) {
                mHolder = (SelectionHolder) view.getTag();
                if (1 == grouptype){
                    // Expandable groups store -90 when expanded and 90 when collapsed.
                    mHolder.setRotatedValue(isExpanded ? -90 : 90);
                }
            } else { //如果当前是无法展开的子页面，则不需要旋转角度
                if (1 == grouptype){
                    mHolder = mView.initSelectionHolder();
                    mHolder.setRotatedValue(isExpanded ? -90 : 90);
                }else {
                    mHolder = mView.initSelectionHolder();
                }

                view = mHolder.getConvertView();
                view.setTag(mHolder);
            }

            PageHomeItemSel group = getGroup(groupPosition);

            // A missing group returns null even though a holder has already been prepared.
            if(group == null){
                return null;
            }

            mHolder.setTitle(group.mTitle);
            mHolder.subTransfer(group.isExpandable());
            mHolder.setSubtitle(false, group.getSubtitle(false));
            mHolder.setSubtitle(true, group.getSubtitle(true));
            mHolder.setNotiable(group.mNotible);

            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView;
            SubSelectionHolder mHolder;

            // Same reuse rule with SubSelectionHolder; onChildClick reads this tag for its tap
            // throttle.
            if (view != null
                    && view.getTag() != null
                    && view.getTag() instanceof SubSelectionHolder){
                mHolder = (SubSelectionHolder) view.getTag();
            } else {
                mHolder = mView.initSubSelectionHolder();
                view = mHolder.getConvertView();
                view.setTag(mHolder);
            }

            PageHomeItemSubSel sub = getChild(groupPosition, childPosition);
            if(sub == null || mHolder == null){
                return null;
            }

            mHolder.setTitle(sub.title());
            mHolder.setContent(sub.mContent, sub.mHint);
            // Only mType 1 switches the row into text mode.
            mHolder.setTextMode(sub.mType == 1);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * status状态更新进度显示
     */
    public interface IView{

        Activity getActivity();

        void showStatusView(int status, String message);

        void needRefresh(boolean refresh);

        void updateProgress(int progress);

        /**
         * The adapter asks for a new holder through these two methods whenever a row has no
         * reusable view.
         */
        SelectionHolder initSelectionHolder();

        SubSelectionHolder initSubSelectionHolder();

        LifecycleOwner getObserverOwner();
    }

    /**
     * Shared tap throttle for row holders, with one timestamp per holder.
     */
    private static abstract class BaseHolder{
        private long mClickedStamp;
        public static final long TIME_GAP = 300L;

        /**
         * Returns false and records the time when more than TIME_GAP ms have passed since the last
         * accepted tap, and true otherwise. With the stamp starting at 0, taps at 1000, 1200 and
         * 1350 ms give false, true, false: the stamp becomes 1000, the 200 ms gap is not more than
         * 300, and the 350 ms gap is. A blocked tap leaves the stamp unchanged.
         */
        public boolean isClicked(){
            if((System.currentTimeMillis() - mClickedStamp) > TIME_GAP){
                mClickedStamp = System.currentTimeMillis();
                return false;
            }

            return true;
        }
    }

    public static abstract class SubSelectionHolder extends BaseHolder{

        /**
         * setConvertView is called from this constructor, so a subclass's version runs before that
         * subclass's own field initializers and constructor body.
         */
        public SubSelectionHolder(){
            setConvertView();
        }

        public abstract View getConvertView();

        public abstract void setTitle(String title);
        public abstract void setContent(String content, String hint, boolean enableEdit);
        public abstract void setContent(String content, String hint);
        public abstract void setTextMode(boolean textMode);
        public abstract void setOpartable(boolean operable);
        public abstract void setConvertView();
    }

    public static abstract class SelectionHolder extends BaseHolder{
        private int rotated = 0;

        /**
         * As with SubSelectionHolder, setConvertView runs here before subclass fields are
         * initialized.
         */
        public SelectionHolder(){
            setConvertView();
        }

        public int rotatedValue() {
            return rotated;
        }

        public void setRotatedValue(int rotated) {
            this.rotated = rotated;
        }

        public abstract View getConvertView();

        public abstract void setTitle(String title);
        public abstract void subTransfer(boolean expandable);
        public abstract void setSubtitle(boolean front, String value);
        public abstract void setEnabled(boolean enable);
        public abstract void setNotiable(boolean need);
        public abstract void setConvertView();
        public abstract void startExpand(int groupPosition);
    }
}
