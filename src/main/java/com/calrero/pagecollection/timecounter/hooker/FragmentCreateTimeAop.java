/*
 * Advice methods that wrap fragment lifecycle calls. Each one reports to PageInstance, then lets
 * the intercepted method run through proceed(). For create, activity-created and resume, it
 * reports again afterward. The V4-suffixed and unsuffixed methods have identical bodies. A single
 * instance is built in the static initializer, and aspectOf hands it out. If creation failed,
 * aspectOf throws NoAspectBoundException carrying the cause.
 */
package com.calrero.pagecollection.timecounter.hooker;

import com.calrero.pagecollection.PageInstance;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;

public class FragmentCreateTimeAop {

    public static FragmentCreateTimeAop instance = null;
    /**
     * Saved so aspectOf can report why the instance is null.
     */
    private static Throwable initFailureCause;

    static {
        // Catching Throwable keeps a failure here from breaking class initialization; it surfaces
        // later through aspectOf instead.
        try {
            createInstance();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void createInstance() {
        instance = new FragmentCreateTimeAop();
    }

    public static FragmentCreateTimeAop aspectOf() {
        FragmentCreateTimeAop aop = instance;
        if (aop == null) {
            throw new NoAspectBoundException("com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop",
                    initFailureCause);
        }
        return aop;
    }

    /**
     * Throws RuntimeException and Error unchanged, so callers can write throw rethrow(e) and the
     * compiler sees every path end. Only checked throwables reach the return, wrapped with the
     * original as cause.
     */
    private static RuntimeException rethrow(Throwable e) {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        if (e instanceof Error) {
            throw (Error) e;
        }
        return new RuntimeException(e);
    }

    public void onPageCollectionCreateTimesV4(final ProceedingJoinPoint joinPoint) {
        // getThis() passes the object whose method was intercepted.
        PageInstance.getInstance().FragmentOnCreateStart(joinPoint.getThis());
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            throw rethrow(e);
        }
        // Not reached if proceed threw, so a failed call gets a start report but no end report.
        PageInstance.getInstance().FragmentOnCreateOver(joinPoint.getThis());
    }

    public void onPageCollectionActivityCreatedV4(final ProceedingJoinPoint joinPoint) {
        PageInstance.getInstance().FragmentOnActivityCreatedStart(joinPoint.getThis());
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            throw rethrow(e);
        }
        PageInstance.getInstance().FragmentOnActivityCreatedOver(joinPoint.getThis());
    }

    public void onPageCollectionResumeV4(final ProceedingJoinPoint joinPoint) {
        PageInstance.getInstance().FragmentOnResumeStart(joinPoint.getThis());
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            throw rethrow(e);
        }
        PageInstance.getInstance().FragmentOnResumeOver(joinPoint.getThis());
    }

    public void onPageCollectionDestroyV4(final ProceedingJoinPoint joinPoint) {
        // Destroy is reported before the fragment's own method runs, and no end report follows.
        PageInstance.getInstance().FragmentDestory(joinPoint.getThis());
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Same body as onPageCollectionCreateTimesV4; each group of methods is a separate entry point.
     */
    public void onPageCollectionCreateTimes(final ProceedingJoinPoint joinPoint) {
        PageInstance.getInstance().FragmentOnCreateStart(joinPoint.getThis());
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            throw rethrow(e);
        }
        PageInstance.getInstance().FragmentOnCreateOver(joinPoint.getThis());
    }

    public void onPageCollectionActivityCreatedTimes(final ProceedingJoinPoint joinPoint) {
        PageInstance.getInstance().FragmentOnActivityCreatedStart(joinPoint.getThis());
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            throw rethrow(e);
        }
        PageInstance.getInstance().FragmentOnActivityCreatedOver(joinPoint.getThis());
    }

    public void onPageCollectionResume(final ProceedingJoinPoint joinPoint) {
        PageInstance.getInstance().FragmentOnResumeStart(joinPoint.getThis());
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            throw rethrow(e);
        }
        PageInstance.getInstance().FragmentOnResumeOver(joinPoint.getThis());
    }

    public void onPageCollectionDestroy(final ProceedingJoinPoint joinPoint) {
        PageInstance.getInstance().FragmentDestory(joinPoint.getThis());
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
}
