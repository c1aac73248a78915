/*
 * Keeps a per-tag cache of ResumeViewModel instances in a SparseArray, with an Action that puts,
 * removes and clears entries. A static counter hands out new tags. getTag returns the key that a
 * cached view model is stored under, or a fresh tag when that model is absent.
 */
package com.calrero.recruit.bean.model;

import android.util.SparseArray;

import com.calrero.recruit.base.store.Model;

public class ResumeModel extends Model<ResumeModel, ResumeModel.Data, ResumeModel.View, ResumeModel.Action> {
    public class Data extends Model.Data {
        /**
         * Keys are tags. If one model is stored under two keys, indexOfValue finds only its first
         * index.
         */
        SparseArray<ResumeViewModel> dataCache = new SparseArray<>();

        Data() {
        }

        public ResumeViewModel get(int key) {
            return dataCache.get(key);
        }
    }

    public class Action extends Model.Action {
        public void put(int key, ResumeViewModel model) {
            // Null models are ignored, and only put calls notifyDataChanged; the remove and clear
            // methods change the cache without it.
            if (model != null) {
                getData().dataCache.put(key, model);
                notifyDataChanged(data);
            }
        }

        public void remove(int key) {
            getData().dataCache.remove(key);
        }

        public void remove(ResumeViewModel model) {
            if (model == null) return;
            // SparseArray.indexOfValue compares by reference, so only the same instance is
            // removed, and only its first entry.
            int dataIndex = getData().dataCache.indexOfValue(model);
            if (dataIndex >= 0) {
                getData().dataCache.removeAt(dataIndex);
            }
        }

        public void clear() {
            getData().dataCache.clear();
        }
    }

    /**
     * Starts at 1, above COMMON_TAG (0). Each newTag call returns the current value and then
     * increments it, giving 1, then 2, and so on.
     */
    private static volatile int tagGenerator = 1;

    public static int newTag() {
        return tagGenerator++;
    }

    public static final int COMMON_TAG = 0;

    ResumeModel.View view;
    ResumeModel.Action action;
    volatile ResumeModel.Data data;

    @Override
    protected ResumeModel.Action initActions() {
        if (action == null) {
            action = new ResumeModel.Action();
        }
        return action;
    }

    @Override
    public ResumeModel.Action getActions() {
        return (ResumeModel.Action) super.getActions();
    }

    @Override
    public ResumeModel.Data getData() {
        if (data == null) {
            data = new ResumeModel.Data();
        }
        // setData is called on each access with the same instance, not only when that instance is
        // first created.
        setData(data);
        return data;
    }

    @Override
    public ResumeModel.View getView() {
        if (view == null) {
            view = new ResumeModel.View();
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
    }

    public int getTag(ResumeViewModel viewModel) {
        if (viewModel == null) {
            return newTag();
        }

        // A null or uncached view model gets a new tag, and that tag is not stored here. A cached
        // model returns the key it was put under; for example, a model put under 5 yields 5.
        Data data = getData();
        int keyIndex = data.dataCache.indexOfValue(viewModel);
        if (keyIndex < 0) {
            return newTag();
        }
        return data.dataCache.keyAt(keyIndex);
    }
}
