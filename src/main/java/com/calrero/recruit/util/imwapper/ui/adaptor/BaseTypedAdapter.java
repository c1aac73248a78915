/*
 * ListView adapter that renders mixed item types by mapping each item to a TypeBinder registered
 * for its class. Binders are searched in registration order. A registered class matches when it is
 * the item's runtime class or a subclass of it, so registering Object does not match a String
 * item. Binders that report duplicated types are tried through matchIt until one accepts, and an
 * optional error binder takes items nothing matches. getView lets the binder create the row and an
 * optional holder cached in the view tag, falling back to onData when there is no holder.
 */
package com.calrero.recruit.util.imwapper.ui.adaptor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.util.Logger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseTypedAdapter extends BaseAdapter {

    public static abstract class VH<T> {
        /**
         * Root view of the row; bind runs each time the row is shown with new data.
         */
        protected View mRoot;
        public VH(View itemView) {
            mRoot = itemView;
        }
        protected abstract void bind(T data);
    }

    private List<Object> mDatas = new ArrayList<>();

    /**
     * Ordered pairs of item class and binder; duplicates are allowed and the first match wins.
     */
    private List<Map.Entry<Class<?>, TypeBinder<?>>> mBinders = new ArrayList<>();

    private class TypedException extends RuntimeException {
        private static final String TAG = "BaseTypedAdapter: TypedException = ";
        TypedException(String msg) {
            super(TAG + msg);
        }
    }

    private TypeBinder getErrorBinder() {
        return mErrorBinder;
    }

    private  TypeBinder<?> mErrorBinder;


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        Object data = getItem(position);

        // ListView only hands back a convertView of the same item view type, so the recycled row
        // comes from a binder with the same self type.
        TypeBinder binder = getValidBinder(data);

        VH vh = null ;
        // A new row gets its view and holder from the binder, and the holder is stored under
        // tag_typed_holder for reuse.
        if (convertView == null) {
            convertView = binder.onCreateView(parent);
            vh = binder.onCreateHolder(convertView);
            if (vh != null) {
                convertView.setTag(R.id.tag_typed_holder, vh) ;
                vh.bind(data);
            }
        }  else {
            vh = (VH) convertView.getTag(R.id.tag_typed_holder);
            if (vh != null && VH.class.isAssignableFrom(vh.getClass())) {
                vh.bind(data);
            }
        }

        // Binders that return no holder get onData on every call instead.
        if (vh == null) {
            binder.onData(convertView, data);
        }
        return convertView;
    }

    private TypeBinder getValidBinder(Object data) {
        TypeBinder binder = null ;
        try {
            binder = internalFindBinder(data);
        } catch (TypedException e) {
            // When no binder matches, the error binder takes the item; without one the exception
            // is rethrown.
            binder = getErrorBinder() ;
            if (binder == null){
                throw e ;
            }
        }
        return binder ;
    }

    /**
     * Cursor over mBinders that resumes after its last match. With [A→b1, B→b2, A→b3] and an item
     * of class A, the first next returns b1 and leaves index at 1, and the second skips B and
     * returns b3.
     */
    private class Chain {

        private int index ;

        private TypeBinder next(Class type) {
            if (index < mBinders.size()) {
                for(; index < mBinders.size(); index++) {
                    Map.Entry<Class<?>, TypeBinder<?>> pair = mBinders.get(index);
                    if (type.isAssignableFrom(pair.getKey())) {
                        index++;
                        return pair.getValue();
                    }
                }
            }
            return null;
        }
    }


    private TypeBinder internalFindBinder(Object bean) {
        Chain chain = new Chain();
        TypeBinder binder = chain.next(bean.getClass());
        if (binder == null) {
            throw new TypedException("have you register your binder for your bean type? Type is " + bean.getClass().getName() + ", object detail toString:" + bean.toString());
        }
        // Only the first match is checked for duplicated types; each later candidate is accepted
        // as soon as its matchIt returns true.
        if (binder.hasDuplicatedType()) {
            isBinderMethodCorrect(binder, "matchIt", bean.getClass());
            while (!binder.matchIt(bean)) {
                binder = chain.next(bean.getClass());
                if (binder == null) {
                    throw new TypedException("have you register your binder for your bean type?" + bean.getClass().getName() + ", object detail toString:" + bean.toString());
                }
            }
        }
        return binder;
    }

    private void isBinderMethodCorrect(TypeBinder typeBinder, String methodName, Class<?> beanType) {
        try {
            // getDeclaredMethod looks only at the binder's own class, so a matchIt declared in a
            // superclass of the binder fails here.
            typeBinder.getClass().getDeclaredMethod(methodName, Object.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            throw new TypedException("find wrong binder for the bean type, bean type is = " + beanType.getName());
        }
    }

    /**
     * Makes the adapter use this binder for any item that no registered binder matches, instead of
     * throwing.
     */
    public final void setErrorBinder(TypeBinder<?> typeBinder) {
        mErrorBinder = typeBinder;
    }

    public final void addBinder(Class<?> typeCls, TypeBinder binder) {
        mBinders.add(new AbstractMap.SimpleEntry<>(typeCls, binder));
    }

    /**
     * Copies the items into the internal list and redraws.
     */
    public final void refresh(List<?> newDatas) {
        mDatas.clear();
        mDatas.addAll(newDatas);
        notifyDataSetChanged();
    }

    public final void refresh(int i, Object obj) {
        // An index outside the list is ignored without redrawing.
        if(i >= 0 && i < mDatas.size()){
            mDatas.set(i, obj);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return mDatas.size();
    }

    @Override
    public final Object getItem(int position) {
        if (position < mDatas.size() && position >= 0) {
            return mDatas.get(position);
        }
        // Positions outside the list return null.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mDatas.size()){
            // Positions beyond the data fall back to BaseAdapter's type, 0.
            return super.getItemViewType(position);
        } else {
            return getValidBinder(mDatas.get(position)).getSelfType();
        }
    }

    @Override
    public int getViewTypeCount() {
        Set<Integer> types = new HashSet<>();
        for(Map.Entry<Class<?>, TypeBinder<?>> binderEntry : mBinders) {
            if (!types.add(binderEntry.getValue().getSelfType())){
                Logger.log("Duplicated binder type found, type duplicated may lead crash!");
            }
        }
        // The count is the largest self type plus one, at least 1, plus one if an error binder is
        // set: types {0, 2} give 3, or 4 with an error binder.
        int maxType = 1;
        for(int type : types) {
            if (type + 1 > maxType) maxType = type + 1;
        }
        // ListView requires every item type to be below this count, so each binder's getSelfType,
        // the error binder's included, must stay under it.
        if (getErrorBinder() != null) maxType += 1;
        return maxType;
    }

    public List<Object>  getItems() {
        // Returns the internal list itself; editing it does not notify the view until a refresh.
        return mDatas;
    }


    /**
     * Defaults give type 0, accept every bean, report no duplicated type and build no holder; only
     * onCreateView is required.
     */
    public static abstract class TypeBinder<T> {

        protected int getSelfType(){
            return 0;
        }
        protected boolean matchIt(T bean){
            return true;
        }
        protected boolean hasDuplicatedType(){
            return false;
        }

        protected void onData(View convertView, T bean) {
        }

        protected VH onCreateHolder(View convertView) {
            return null ;
        }

        protected abstract View onCreateView(ViewGroup parent);
    }

}
