/*
 * Renders a mixed-type list in a ListView by mapping each item's class to a registered TypeBinder.
 * Binders are added in order with addBinder. For each item a fresh Chain walks that list from the
 * start and takes the first binder whose class is assignable from the item's class; when binders
 * share a class, matchIt chooses among them. getView creates a view and optional VH holder through
 * the binder, tags the holder on the root and binds it; without a holder the binder's onData fills
 * the view. An optional error binder stands in when no binder fits, otherwise TypedException is
 * thrown.
 */
package com.calrero.emchat.wrapper.ui.adaptor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.util.Logger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseTypedAdapter extends BaseAdapter {
    /**
     * Filled only by refresh; getItems returns this same list rather than a copy.
     */
    private List<Object> mDatas = new ArrayList<>();
    /**
     * Ordered class-to-binder entries; registration order sets precedence, and one class may
     * appear several times.
     */
    private List<Map.Entry<Class<?>, TypeBinder<?>>> mBinders = new ArrayList<>();
    private TypeBinder<?> mErrorBinder;


    public BaseTypedAdapter() {
    }

    @Override
    public final int getCount() {

        return mDatas.size();
    }

    @Override
    public final Object getItem(int position) {

        // Out-of-range positions give null instead of throwing.
        return position < mDatas.size() && position >= 0 ? mDatas.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Positions past the data fall back to BaseAdapter's default type.
        if (position >= mDatas.size()) {
            return super.getItemViewType(position);
        }
        TypeBinder binder = getValidBinder(mDatas.get(position));
        return binder.getSelfType();
    }

    @Override
    public int getViewTypeCount() {

        // Duplicate types are only logged; the set still keeps each type once.
        Set<Integer> typeSet = new HashSet<>();
        for (Map.Entry<Class<?>, TypeBinder<?>> entry : mBinders) {
            boolean add = typeSet.add(entry.getValue().getSelfType());
            if (!add) {

                Logger.log("Duplicated binder type found, type duplicated may lead crash!");
            }
        }
        // Returns the largest binder type plus one, at least 1, plus one more when an error binder
        // is set. For example, types 0 and 2 give 3, or 4 with an error binder.
        int maxNumber = 1;
        for (Integer integer : typeSet) {
            if (integer + 1 > maxNumber) {
                maxNumber = integer + 1;
            }
        }
        return mErrorBinder != null ? maxNumber + 1 : maxNumber;
    }

    /**
     * Clears and copies the elements, so later changes to the passed list are not seen until the
     * next refresh.
     */
    public final void refresh(List<?> models) {

        mDatas.clear();
        mDatas.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Falls back to the error binder only on TypedException; with no error binder the exception is
     * rethrown to the caller.
     */
    private TypeBinder getValidBinder(Object model) {

        try {
            return internalFindBinder(model);
        } catch (TypedException e) {
            TypeBinder<?> errorBinder = getErrorBinder();
            if (null == errorBinder) {
                throw e;
            } else {
                return errorBinder;
            }
        }
    }

    private TypeBinder internalFindBinder(Object model) {

        // A new Chain per lookup makes each search start at the first registered binder.
        Chain chain = new Chain();
        // The first binder whose registered class is the model's class or a supertype of it is
        // used, unless that binder reports a duplicated type.
        TypeBinder binder = chain.next(model.getClass());
        if (binder == null) {
            throw new TypedException("have you register your binder for your bean type? " +
                    "Type is " + model.getClass().getName() + ", object detail toString:" + model.toString());
        }
        if (!binder.hasDuplicatedType()) {
            return binder;
        }
        // Only the first binder is checked: its own class, not a superclass, must declare matchIt
        // with an Object parameter, or TypedException is thrown.
        isBinderMethodCorrect(binder, "matchIt", model.getClass());
        // Later assignable binders are tried until one matches; for example, with A(String,
        // duplicated) then B(String), if A.matchIt returns false, B is taken because its default
        // matchIt returns true.
        while (!binder.matchIt(model)) {
            binder = chain.next(model.getClass());
            if (binder == null) {
                throw new TypedException("have you register your binder for your bean type?" +
                        model.getClass().getName() + ", object detail toString:" + model.toString());
            }
        }
        return binder;
    }

    public final void setErrorBinder(TypeBinder<?> errorBinder) {

        mErrorBinder = errorBinder;
    }

    public final void addBinder(Class<?> modelClass, TypeBinder binder) {

        mBinders.add(new AbstractMap.SimpleEntry<Class<?>, TypeBinder<?>>(modelClass, binder));
    }

    private TypeBinder<?> getErrorBinder() {

        return mErrorBinder;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        Object model = getItem(position);
        // The binder is resolved on every call, even when a recycled view is reused.
        TypeBinder binder = getValidBinder(model);
        View root = convertView;
        VH holder = null;
        if (null == root) {
            root = binder.onCreateView(parent);
            holder = binder.onCreateHolder(root);
            if (holder != null) {
                root.setTag(R.id.tag_typed_holder, holder);
                holder.bind(model);
            }
        } else {
            // ListView hands back only a convertView of the same view type, so the tagged holder
            // belongs to a binder that returns the same getSelfType.
            holder = (VH) root.getTag(R.id.tag_typed_holder);
            if (holder != null && VH.class.isAssignableFrom(holder.getClass())) {
                holder.bind(model);
            }
        }
        // With no holder, onData repopulates the view on every call, for new and recycled views
        // alike.
        if (holder == null) {
            binder.onData(root, model);
        }
        return root;
    }

    private void isBinderMethodCorrect(TypeBinder<?> typeBinder, String methodName, Class<?> modelClass) {

        try {
            typeBinder.getClass().getDeclaredMethod(methodName, Object.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new TypedException("find wrong binder for the bean type, bean type is = " + modelClass.getName());
        }
    }

    public List<Object> getItems() {

        return mDatas;
    }

    public abstract static class TypeBinder<T> {

        /**
         * tell adapter what type the binder can handle
         */
        protected int getSelfType() {
            // Binders with different layouts need distinct values here, each below
            // getViewTypeCount.
            return 0;
        }

        /**
         * tell adapter that several binders share the bean type, so matchIt decides which one is used
         */
        protected boolean hasDuplicatedType() {

            return false;
        }

        /**
         * figure out if the data match to the binder
         */
        protected boolean matchIt(T data) {

            return true;
        }

        protected abstract View onCreateView(ViewGroup parent);

        protected VH onCreateHolder(View root) {

            return null;
        }

        protected void onData(View root, T data) {

        }
    }

    public static abstract class VH<T> {
        protected View mRoot;

        public VH(View root) {

            mRoot = root;
        }

        protected abstract void bind(T data);
    }

    private class Chain {
        /**
         * Kept across next() calls, so each call resumes just after the binder it last returned.
         */
        private int index;

        private TypeBinder next(Class modelClass) {

            if (index < mBinders.size()) {
                while (index < mBinders.size()) {
                    Map.Entry<Class<?>, TypeBinder<?>> entry = mBinders.get(index);
                    if (entry.getKey().isAssignableFrom(modelClass)) {
                        index++;
                        return entry.getValue();
                    } else {
                        index++;
                    }
                }
            }
            return null;
        }
    }

    private class TypedException extends RuntimeException {
        TypedException(String message) {
            super("BaseTypedAdapter: TypedException = " + message);
        }
    }
}
