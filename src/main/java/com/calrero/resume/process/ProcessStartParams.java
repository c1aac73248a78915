/*
 * Holds in final fields the inputs for ProcessManager.startProcess: context, flow items,
 * processor, type comparator and extra data. The constructor is package-private, so code outside
 * the package builds instances through Builder. startProcess throws when the context is null and
 * returns -1 when the item list is null or empty, while a null processor or comparator is accepted
 * there.
 */
package com.calrero.resume.process;

import android.content.Context;

import java.util.Comparator;
import java.util.List;

public class ProcessStartParams {
    /**
     * 上下文
     */
    private final Context mContext;
    /**
     * 流程处理数据
     */
    private final List<ProcessData> mDatas;
    /**
     * 流程处理者
     */
    private final ProcessProcessor mProcessor;
    /**
     * 流程处理顺序
     */
    private final Comparator<Integer> mComparator;
    /**
     * 流程额外数据
     */
    private final Object mExtraData;

    ProcessStartParams(Context context, List<ProcessData> datas, ProcessProcessor processor, Comparator<Integer> comparator, Object extraData) {
        mContext = context;
        mDatas = datas;
        mProcessor = processor;
        mComparator = comparator;
        mExtraData = extraData;
    }

    public Context getContext() {
        return mContext;
    }

    public List<ProcessData> getDatas() {
        return mDatas;
    }

    public ProcessProcessor getProcessor() {
        return mProcessor;
    }

    public Comparator<Integer> getComparator() {
        return mComparator;
    }

    public Object getExtraData() {
        return mExtraData;
    }


    /**
     * Collects values through chained setters; build copies the current values into a new
     * ProcessStartParams, so one Builder can produce several instances.
     */
    public static class Builder {
        private final Context mContext;
        private List<ProcessData> mDatas;
        private ProcessProcessor mProcessor;
        private Comparator<Integer> mComparator;
        private Object mExtraData;

        /**
         * The context is fixed here and has no setter.
         */
        public Builder(Context context) {
            mContext = context;
        }

        public Builder setDatas(List<ProcessData> datas) {
            mDatas = datas;
            return this;
        }

        public Builder setProcessor(ProcessProcessor processor) {
            mProcessor = processor;
            return this;
        }

        public Builder setExtraData(Object extraData) {
            mExtraData = extraData;
            return this;
        }

        public ProcessStartParams build() {
            // mComparator is passed on as held; when it is null, startProcess falls back to
            // ascending type order.
            return new ProcessStartParams(mContext, mDatas, mProcessor, mComparator, mExtraData);
        }
    }
}
