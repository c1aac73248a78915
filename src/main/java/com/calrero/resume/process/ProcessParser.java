/*
 * Runs one flow as a queue of ProcessData: setData validates the items and orders them by type,
 * and each nextStep completes the item at the queue head and presents the next one. While the flow
 * runs, the head of mDataDeque is the step being shown; completed items, replaced by a wrapper
 * when new data arrived, move to mRemoveDataDeque, and mUpdateResultMap records which were
 * updated. Each step goes first to the listeners, then to the processor. When the queue empties,
 * or on forceEnd, onProcessEnd drains both deques into a ProcessEndData for every listener.
 */
package com.calrero.resume.process;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProcessParser {

    private final ProcessProcessor mProcessor;
    private final int mSessionToken;
    /**
     * Pending items; the head is the step currently presented and is removed only when the next
     * step is requested.
     */
    private final Deque<ProcessData> mDataDeque = new LinkedList<>();
    /**
     * Completed items, in the order they were finished.
     */
    private final Deque<ProcessData> mRemoveDataDeque = new LinkedList<>();
    /**
     * Position of each item by its identify id, computed once in setData.
     */
    private final Map<String, ProcessStepData> mStepMap = new HashMap<>();
    private final List<ProcessListener> mListeners = new ArrayList<>();
    /**
     * Per id, true once new data was supplied for that step; setData starts every item at false.
     */
    private final Map<String, Boolean> mUpdateResultMap = new HashMap<>();
    private final Object mExtraData;

    ProcessParser(int sessionToken, ProcessProcessor processor, Object extraData) {
        mSessionToken = sessionToken;
        mProcessor = processor;
        mExtraData = extraData;
    }

    /**
     * Must run before the first nextStep; an empty or duplicate identify id throws
     * IllegalStateException.
     */
    void setData(List<ProcessData> datas, Comparator<Integer> comparator) {
        Map<Integer, List<ProcessData>> dataMap = new HashMap<>();
        List<Integer> typeList = new ArrayList<>();
        //重复数据检查
        List<String> identifyIdList = new ArrayList<>();
        for (ProcessData data : datas) {
            if (TextUtils.isEmpty(data.getProcessIdentifyId())) {
                throw new IllegalStateException("流程唯一标识不能为null");
            }
            // contains scans the whole list, so the duplicate check costs linear time for each
            // item.
            if (identifyIdList.contains(data.getProcessIdentifyId())) {
                throw new IllegalStateException("流程唯一标识重复");
            }
            identifyIdList.add(data.getProcessIdentifyId());
            //分类型
            int type = data.getProcessType();
            // Items of one type keep their input order, and typeList records each type once, at
            // its first appearance.
            List<ProcessData> list = dataMap.get(type);
            if (list == null) {
                list = new ArrayList<>();
                dataMap.put(type, list);
                //增加了type
                typeList.add(type);
            }
            list.add(data);
        }
        // Example with an ascending comparator: inputs A of type 2, B of type 1 and C of type 2
        // are queued as B, A, C.
        Collections.sort(typeList, comparator);
        //总条数
        int sum = datas.size();
        int processIndex = 0;
        //按类型插入队列
        for (Integer type : typeList) {
            List<ProcessData> list = dataMap.get(type);
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ProcessData data = list.get(i);
                    // stepIndex and stepSum place the item within its type group, processIndex and
                    // processSum within the whole flow: B gets (0,1,0,3), A (0,2,1,3), C
                    // (1,2,2,3).
                    ProcessStepData stepData = new ProcessStepData(i, size, processIndex, sum);
                    mDataDeque.offer(data);
                    mStepMap.put(data.getProcessIdentifyId(), stepData);
                    mUpdateResultMap.put(data.getProcessIdentifyId(), false);
                    processIndex++;
                }
            }
        }
    }

    /**
     * 获取下一步
     *
     * @param context
     * @param updatedData 更新后的数据 为null表示未更新
     * @param isFirstTime 是否是第一次启动
     */
    <T> void nextStep(Context context, T updatedData, boolean isFirstTime) {
        // On the first call nothing is completed; later calls poll the head, which is the step
        // just handled.
        if (!isFirstTime) {
            ProcessData data = mDataDeque.poll();
            //把处理过的数据放到 mRemoveDataDeque 以区分更新过和未更新的数据
            if (data == null) {
                // An empty deque means no step is active, so the call returns without reporting an
                // end again.
                return;
            }
            if (updatedData != null) {
                // The wrapper keeps the id and type but carries the new payload, so the end report
                // holds the updated data instead of the original object.
                data = createProcessData(data, updatedData);
                mUpdateResultMap.put(data.getProcessIdentifyId(), true);
            }
            mRemoveDataDeque.offer(data);
        }
        // Peek, not poll: the next item stays at the head until the following nextStep completes
        // it.
        ProcessData nextData = mDataDeque.peek();
        if (nextData != null) {
            ProcessDataProvider provider = createDataProvider(nextData,
                    mStepMap.get(nextData.getProcessIdentifyId()));
            // Listeners hear of the step before the processor handles it.
            onProcess(provider);

            // A null processor is accepted; then only the listeners see the steps.
            ProcessProcessor localProcessor = mProcessor;
            if (localProcessor != null) {
                localProcessor.onProcess(context, provider);
            }
        } else {
            // Natural end, reached after the last item was completed.
            onProcessEnd(false);
        }
    }

    /**
     * Pending items, including the step currently shown, are reported after the completed ones,
     * each with result false, since only completed steps can be marked updated.
     */
    void forceEnd() {
        onProcessEnd(true);
    }

    /**
     * Anonymous ProcessData that takes its id and type from oldData and returns the new data as
     * its payload.
     */
    private <T> ProcessData createProcessData(final ProcessData oldData, final T data) {
        return new ProcessData<T>() {
            @Override
            public String getProcessIdentifyId() {
                return oldData.getProcessIdentifyId();
            }

            @Override
            public T getProcessData() {
                return data;
            }

            @Override
            public int getProcessType() {
                return oldData.getProcessType();
            }
        };
    }

    /**
     * Each provider fixes one item together with its step data and this parser's session token.
     */
    private ProcessDataProvider createDataProvider(final ProcessData data, final ProcessStepData stepData) {
        return new ProcessDataProvider() {

            @Override
            public int getSessionToken() {
                return mSessionToken;
            }

            @Override
            public ProcessData getProcessData() {
                return data;
            }

            @Override
            public ProcessStepData getProcessStepData() {
                return stepData;
            }
        };
    }

    private void onProcess(ProcessDataProvider data) {
        for (ProcessListener listener : mListeners) {
            listener.onProcess(data);
        }
    }

    /**
     * 流程结束处理
     */
    private void onProcessEnd(boolean isForce) {
        //更新结果
        List<Boolean> results = new ArrayList<>();
        List<ProcessData> datas = new ArrayList<>();
        ProcessData data;
        // Completed items come first in completion order, then any never completed, and results
        // stay index-aligned with datas. Example: three items, the second advanced with new data,
        // then forceEnd on the third gives datas A, B', C and results false, true, false.
        while ((data = mRemoveDataDeque.poll()) != null) {
            datas.add(data);
            // A missing map entry counts as not updated.
            if (mUpdateResultMap.get(data.getProcessIdentifyId()) != null) {
                results.add(mUpdateResultMap.get(data.getProcessIdentifyId()));
            } else {
                results.add(false);
            }
        }
        while ((data = mDataDeque.poll()) != null) {
            datas.add(data);
            if (mUpdateResultMap.get(data.getProcessIdentifyId()) != null) {
                results.add(mUpdateResultMap.get(data.getProcessIdentifyId()));
            } else {
                results.add(false);
            }
        }
        ProcessEndData endData = new ProcessEndData(results, datas);
        // The ProcessManager internal listener, added first, removes this parser's token before
        // later listeners run.
        for (ProcessListener listener : mListeners) {
            listener.onProcessEnd(mSessionToken, isForce, endData);
        }
    }

    int getSessionToken() {
        return mSessionToken;
    }

    Object getExtraData() {
        return mExtraData;
    }

    void addProcessListener(ProcessListener listener) {
        // Duplicates, judged by equals, are skipped, so each listener is notified once per event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

}
