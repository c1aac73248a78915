/*
 * Holds the state of one paged resume list: the cards loaded so far, a paged-load status with an
 * optional message, and a current page and timestamp that start at the -1 sentinels. Each change
 * Action makes to the cards or the status is followed by a notifyDataChanged call.
 * View.loadMoreResumes asks the attached IResumeListOperator for the next page. Data is created
 * lazily by getData, and Action methods call getData before they touch the data field directly.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.base.store.Model;
import com.calrero.recruit.bean.PagedLoadStatus;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.inter.IResumeListOperator;

import java.util.ArrayList;
import java.util.List;

public class ResumeViewModel extends Model<ResumeViewModel, ResumeViewModel.Data, ResumeViewModel.View, ResumeViewModel.Action> {
    public class Data extends Model.Data {
        @PagedLoadStatus
        int status = 0;
        String message;
        ArrayList<ResumeCardBean> dataCache = new ArrayList<>();

        Data() {
        }

        public List<ResumeCardBean> get() {
            // Returns the live list rather than a new one, so changes made through it alter the
            // cached cards without any notification.
            return dataCache;
        }

        @PagedLoadStatus
        public int status() {
            return status;
        }

        public String message() {
            return message;
        }
    }

    public class Action extends Model.Action {
        public void addAll(List<ResumeCardBean> list) {
            // A null or empty list is ignored and triggers no notification.
            if (list != null && list.size() > 0) {
                getData().dataCache.addAll(list);
                notifyDataChanged(data);
            }
        }

        public void replaceAll(List<ResumeCardBean> list) {
            // An empty list does not clear the cards: the old list stays in place, and clear is
            // the way to empty it.
            if (list != null && list.size() > 0) {
                // A new list is built and swapped in, so a list obtained earlier from Data.get
                // keeps the old cards.
                ArrayList<ResumeCardBean> dataCache = new ArrayList<>();
                dataCache.addAll(list);
                getData().dataCache = dataCache;
                notifyDataChanged(data);
            }
        }

        public void append(ResumeCardBean resumeCardBean) {
            if (resumeCardBean == null) return;
            // getData runs first so that the data field used below is non-null.
            ArrayList<ResumeCardBean> list = getData().dataCache;
            if (list == null) {
                list = new ArrayList<>();
                data.dataCache = list;
            }
            list.add(resumeCardBean);
            notifyDataChanged(data);
        }

        public void clear() {
            getData().dataCache.clear();
            // The status returns to 0, while the message keeps its current value.
            data.status = 0;
            notifyDataChanged(data);
        }

        public void updateStatus(@PagedLoadStatus int status) {
            updateStatus(status, null);
        }

        /**
         * The message is overwritten on every call, so the one-argument form resets it to null.
         */
        public void updateStatus(@PagedLoadStatus int status, String message) {
            getData().status = status;
            data.message = message;
            notifyDataChanged(data);
        }
    }

    final int NA_PAGE = -1;

    public ResumeViewModel() {
    }

    final long NA_TIMESTAMP = -1;
    private volatile ResumeViewModel.Data data;
    ResumeViewModel.View view;
    ResumeViewModel.Action action;

    /**
     * NA_PAGE and NA_TIMESTAMP mark that no page or timestamp has been recorded yet.
     */
    int currentPage = NA_PAGE;
    long timestamp = NA_TIMESTAMP;

    IResumeListOperator dataOperator = null;

    public void setDataOperator(IResumeListOperator dataOperator) {
        this.dataOperator = dataOperator;
    }

    @Override
    protected ResumeViewModel.Action initActions() {
        if (action == null) {
            action = new ResumeViewModel.Action();
        }
        return action;
    }

    @Override
    public ResumeViewModel.Action getActions() {
        return (ResumeViewModel.Action) super.getActions();
    }

    @Override
    public ResumeViewModel.Data getData() {
        if (data == null) {
            data = new ResumeViewModel.Data();
        }
        setData(data);
        return data;
    }

    @Override
    public ResumeViewModel.View getView() {
        if (view == null) {
            view = new ResumeViewModel.View();
        }
        return view;
    }


    @Override
    public void save() {

    }

    @Override
    public void restore() {

    }

    public class View extends Model.View {
        View() {
        }

        public void loadMoreResumes() {
            // Without an operator, the request for more resumes is ignored with no error.
            if (dataOperator != null) {
                dataOperator.loadMore();
            }
        }
    }
}
