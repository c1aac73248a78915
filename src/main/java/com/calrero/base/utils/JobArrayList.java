/*
 * An ArrayList that keeps a second list, mJobList, which follows the main list in order. It holds
 * only the elements whose getJobId(), read through reflection, is above 0. The overridden add,
 * addAll, insert, remove, removeAll and clear update both lists. jobIndex turns a list position
 * into a mirror position by counting the mirrored elements before it. Mutators that are not
 * overridden, such as set or remove(Object), change only the main list. Static reflection helpers
 * read named getters from any object and fall back to 0, null or -1 on any failure.
 */
package com.calrero.base.utils;

import com.calrero.base.bean.Tracking2FeInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class JobArrayList<T> extends ArrayList<T> {

    private final List<Object> mJobList = new ArrayList<>();

    @Override
    public boolean addAll(Collection collection) {
        for (Object o : collection) {
            addJob(o);
        }
        return super.addAll(collection);
    }

    @Override
    public boolean add(T t) {
        addJob(t);
        return super.add(t);
    }

    @Override
    public void add(int location, T object) {
        // The mirror position must be found before super.add shifts the list. Example: list [A(id
        // 5), B(id 0), C(id 7)] with an insert at 2 counts only A, so the new job goes at mirror
        // index 1, between A and C.
        addJob(jobIndex(location), object);
        super.add(location, object);
    }

    @Override
    public void clear() {
        mJobList.clear();
        super.clear();
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        // Mirror entries are matched by job id, not by equals. Any entry whose id equals the id of
        // some element in collection is dropped.
        List<Object> tmpList = new ArrayList<>();
        for (int i = 0; i < mJobList.size(); i++) {
            if (!containsJob(collection, mJobList.get(i))) {
                tmpList.add(mJobList.get(i));
            }
        }
        mJobList.clear();
        mJobList.addAll(tmpList);
        return super.removeAll(collection);
    }

    @Override
    public T remove(int location) {
        T t = super.remove(location);
        // The element is removed from the mirror by equals, first occurrence. If the element was
        // never mirrored, nothing happens.
        mJobList.remove(t);
        return t;
    }

    @Override
    public boolean addAll(int location, Collection<? extends T> collection) {
        int index = jobIndex(location);
        for (T o : collection) {
            // The index moves forward only when the element was mirrored, so the inserted jobs
            // keep their order.
            if (addJob(index, o)) {
                index++;
            }
        }
        return super.addAll(location, collection);
    }

    public boolean containsJob(Collection<?> collection, Object o) {
        Iterator<?> it = collection.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            // Ids are compared as longs. Objects whose lookup fails both give 0 and so match each
            // other, and a null o never matches.
            if (o != null && getJobId(item) == getJobId(o)) {
                return true;
            }
        }
        return false;
    }

    public static long getJobId(Object o) {
        long number = 0;
        try {
            Class<?> clazz = o.getClass();
            // getDeclaredMethod finds only methods declared on the object's own class, so a
            // getJobId that is only inherited gives 0. Any failure, including a null o, also gives
            // 0.
            Method m = clazz.getDeclaredMethod("getJobId");
            number = (long) m.invoke(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    public static String getJobKind(Object o) {
        String number = null;
        try {
            Class<?> clazz = o.getClass();
            // getMethod finds public methods, including inherited ones.
            Method m = clazz.getMethod("getJobKind");
            number = (String) m.invoke(o);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    public static int getRecIndex(Object o) {
        int number = -1;
        try {
            Class<?> clazz = o.getClass();
            Method m = clazz.getMethod("getRecIndex");
            number = (int) m.invoke(o);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    public static Tracking2FeInfo getTracking2FeInfo(Object o) {
        Tracking2FeInfo tracking2FeInfo = null;
        try {
            Class<?> clazz = o.getClass();
            Method m = clazz.getMethod("getTracking2FeInfo");
            tracking2FeInfo = (Tracking2FeInfo) m.invoke(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tracking2FeInfo;
    }

    public static String getBsData(Object o) {
        String bsData = null;
        try {
            Class<?> clazz = o.getClass();
            Method m = clazz.getMethod("getBsData");
            bsData = (String) m.invoke(o);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bsData;
    }

    private void addJob(Object o) {
        // Elements with an id of 0 or less, or whose lookup failed, are not mirrored.
        if (o != null && getJobId(o) > 0) {
            mJobList.add(o);
        }
    }

    private boolean addJob(int index, Object o) {
        if (o != null && getJobId(o) > 0) {
            mJobList.add(index, o);
            return true;
        }
        return false;
    }

    // The mirror position of a list position: the mirrored items before it.
    private int jobIndex(int location) {
        int index = 0;
        for (int i = 0; i < location; i++) {
            // contains uses equals, so an unmirrored element that equals a mirrored one is counted
            // too.
            if (mJobList.contains(get(i))) {
                index++;
            }
        }
        return index;
    }

    //返回jobList给外部
    public List<Object> getStandardJobList() {
        // Returns the live mirror list, not a copy, so a caller's changes change the mirror
        // itself.
        return mJobList;
    }


}
