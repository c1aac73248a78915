/*
 * Base fragment that reports each lifecycle step to a per-instance FragmentAspect so that page
 * views are collected automatically. Most callbacks call the superclass first and then forward to
 * the aspect. onCreate, onResume and onDestroy work differently: each builds an AspectJ join point
 * and hands an around closure to the FragmentCreateTimeAop aspect, and the real body (the super
 * call plus the aspect call) runs when that advice proceeds. The static join point descriptions
 * are built once when the class loads and are shared by every instance. Resume also pushes the
 * optional unique page id into the aspect and stamps the time that getTimeStamp later returns.
 */
package com.ellaria.analytics.widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.util.StringUtils;
import com.ellaria.analytics.aspect.FragmentAspect;
import com.ellaria.analytics.aspect.inter.FragmentAspectInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

    /**
     * 为了更好自动采集pv,这类新建页面，请继承该fragment，
     * <p>
     * fragment的埋点字段使用前必须先调用setScreenPath设置并且在对应的原型图记录标记，否则所有的fragment页面埋点默认为空
     * </p>
     *
     */
    public class AutoTLogV4Fragment extends Fragment implements FragmentAspectInterface {
        /**
         * Static descriptions of the onCreate, onResume and onDestroy executions, shared by all
         * instances; they are null until initJoinPoints runs in the static initializer, and the
         * makeJP calls in the lifecycle methods need them to be set.
         */
        private static JoinPoint.StaticPart createJoinPoint = null;
        private static JoinPoint.StaticPart resumeJoinPoint = null;
        private static JoinPoint.StaticPart destroyJoinPoint = null;

        // AspectJ closure flags used when linking the around closures to their join points
        private static final int CLOSURE_FLAGS = 69648;

        static {
            initJoinPoints();
        }

        /**
         * * 页面自定义后缀参数
         */
        private String tlogUniquePageId;

        /**
         * One aspect per fragment instance; every lifecycle forwarder and setScreenPath act on it,
         * and subclasses can reach it directly because it is protected.
         */
        protected FragmentAspect fragmentAspect = new FragmentAspect();

        /**
         * Builds one method-execution description for each of the three intercepted callbacks;
         * only the onCreate signature carries a parameter, the Bundle named savedInstanceState.
         */
        private static void initJoinPoints() {
            Factory factory = new Factory("AutoTLogV4Fragment.java", AutoTLogV4Fragment.class);
            createJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onCreate", "com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment",
                    "android.os.Bundle", "savedInstanceState", "", "void"), 42);
            resumeJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onResume", "com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment", "", "",
                    "", "void"), 61);
            destroyJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onDestroy", "com.ellaria.analytics.widget.fragment.AutoTLogV4Fragment", "",
                    "", "", "void"), 90);
        }

        public String getTlogUniquePageId() {
            return tlogUniquePageId;
        }

        /**
         * The id is only stored here; it reaches fragmentAspect on the next onResume, not
         * immediately.
         */
        public void setTlogUniquePageId(String logUniquePageId) {
            this.tlogUniquePageId = logUniquePageId;
        }

        public void setScreenPath(String screenPath) {
            fragmentAspect.setScreenPath(screenPath);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            fragmentAspect.fragmentAttach(this);
        }

        /**
         * Real onCreate work, run from CreateClosure when the advice proceeds: the framework's
         * onCreate first, then the aspect's create hook.
         */
        static final void onCreateBody(AutoTLogV4Fragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
            fragment.superOnCreate(savedInstanceState);
            fragment.fragmentAspect.fragmentCreate(fragment);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            // this is passed as both the executing object and the target, with savedInstanceState
            // as the only argument.
            JoinPoint joinPoint = Factory.makeJP(createJoinPoint, this, this, savedInstanceState);
            FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
            // Element order must match the casts in CreateClosure.run; the join point goes last
            // because linkClosureAndJoinPoint takes it from the final slot.
            Object[] state = {this, savedInstanceState, joinPoint};
            // The body, including super.onCreate, runs only when onPageCollectionCreateTimesV4
            // proceeds on the linked join point.
            aop.onPageCollectionCreateTimesV4(new CreateClosure(state).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            fragmentAspect.fragmentViewCreated(this);
        }

        @Override
        public void onStart() {
            super.onStart();
            fragmentAspect.fragmentStart(this);
        }

        /**
         * Wall-clock milliseconds of the latest onResume, 0 until the first one; getTimeStamp
         * returns it boxed.
         */
        public long time = 0;

        static final void onResumeBody(AutoTLogV4Fragment fragment, JoinPoint joinPoint) {
            fragment.superOnResume();
            // A null or blank id is not passed on, so the aspect only gets a page id after
            // setTlogUniquePageId has supplied a non-blank one.
            if (!StringUtils.isBlank(fragment.tlogUniquePageId)) {
                fragment.fragmentAspect.setTlogUniquePageId(fragment.tlogUniquePageId);
            }
            fragment.fragmentAspect.fragmentResume(fragment);
            // Stamped after fragmentResume, so during that call time still holds the previous
            // resume's value, or 0 on the first resume.
            fragment.time = System.currentTimeMillis();
        }

        @Override
        public void onResume() {
            JoinPoint joinPoint = Factory.makeJP(resumeJoinPoint, this, this);
            FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
            Object[] state = {this, joinPoint};
            // Same pattern as onCreate; ResumeClosure expects the fragment at index 0 and the join
            // point at index 1.
            aop.onPageCollectionResumeV4(new ResumeClosure(state).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        }

        @Override
        public void onPause() {
            super.onPause();
            fragmentAspect.fragmentPause(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            fragmentAspect.fragmentStop(this);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            fragmentAspect.fragmentDestroyView(this);
        }

        /**
         * Destroy body for DestroyClosure: framework teardown first, then the aspect's destroy
         * hook.
         */
        static final void onDestroyBody(AutoTLogV4Fragment fragment, JoinPoint joinPoint) {
            fragment.superOnDestroy();
            fragment.fragmentAspect.fragmentDestroy(fragment);
        }

        @Override
        public void onDestroy() {
            JoinPoint joinPoint = Factory.makeJP(destroyJoinPoint, this, this);
            FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
            Object[] state = {this, joinPoint};
            // super.onDestroy is reached only if onPageCollectionDestroyV4 proceeds on the linked
            // join point.
            aop.onPageCollectionDestroyV4(new DestroyClosure(state).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        }

        @Override
        public void onDetach() {
            super.onDetach();
            fragmentAspect.fragmentDetach(this);
        }

        /**
         * 利用FragmentTransaction的add和show方法实现Fragment不会执行销毁重建的方式
         * 在这种情况下，Fragment的onDestroyView、onCreateView、onViewCreated方法将不被会调用，
         * 只有onPause、onResume和setUserVisibleHint、onHiddenChanged会被调用
         * 在这种情况下，如若需要手动触发onResume，恢复页面浏览数据，可在此手动调用resume方法
         */
        public void resume() {
            // Unlike onResume, this calls no super method, does not push tlogUniquePageId and does
            // not update time; it only runs the aspect's resume hook again.
            fragmentAspect.fragmentResume(this);
        }

        /**
         * 该方法是对Fragment的生命周期补充函数，可改变吧Fragment的这些函数添加到其它不能拦截的生命周期中
         * 以改变Fragment对页面是否可见进行重新定义
         *
         * @param isVisibleToUser Fragment是否可见
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            fragmentAspect.setUserVisibleHint(this, isVisibleToUser);
        }

        /**
         * 该方法是对高低版本Fragment展示和隐藏方法补充方法，涉及到FragmentTransaction的add、show、hide等方法
         *
         * @param hidden 表征Fragment是否隐藏
         */
        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            fragmentAspect.fragmentHiddenChanged(this, hidden);
        }


        @Override
        public FragmentAspect getFragmentAspect() {
            return fragmentAspect;
        }

        private Object dataInfo;

        @Override
        public Object getDataInfo() {
            return dataInfo;
        }

        @Override
        public void setDataInfo(Object dataInfo) {
            this.dataInfo = dataInfo;
        }

        /**
         * Reports every instance as collected unless a subclass overrides it.
         */
        @Override
        public boolean isIgnore() {
            return false;
        }

        @Override
        public Long getTimeStamp() {
            return time;
        }

        @Override
        public Fragment getV4PFragment() {
            // Null when the fragment is attached directly to an activity rather than nested inside
            // another fragment.
            return getParentFragment();
        }

        @Override
        public String getParam() {
            // Both this and getPPagePath read through to the aspect; nothing is cached on the
            // fragment.
            return fragmentAspect.getParam();
        }

        @Override
        public String getPPagePath() {
            return fragmentAspect.getpPagePath();
        }

        /**
         * Private bridges that let the static body methods invoke the superclass callbacks, which
         * a static method cannot reach with super.
         */
        private void superOnCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        private void superOnResume() {
            super.onResume();
        }

        private void superOnDestroy() {
            super.onDestroy();
        }

        /**
         * A new closure is made on each call, holding that call's state array; run ignores its
         * args, unpacks state by fixed index and returns null because the wrapped callbacks are
         * void.
         */
        private static class CreateClosure extends AroundClosure {
            CreateClosure(Object[] state) {
                super(state);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                onCreateBody((AutoTLogV4Fragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
                return null;
            }
        }

        /**
         * Resume closure: state holds the fragment at index 0 and the join point at index 1.
         */
        private static class ResumeClosure extends AroundClosure {
            ResumeClosure(Object[] state) {
                super(state);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                onResumeBody((AutoTLogV4Fragment) state[0], (JoinPoint) state[1]);
                return null;
            }
        }

        /**
         * Destroy closure, with the same two-slot state layout as ResumeClosure.
         */
        private static class DestroyClosure extends AroundClosure {
            DestroyClosure(Object[] state) {
                super(state);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                onDestroyBody((AutoTLogV4Fragment) state[0], (JoinPoint) state[1]);
                return null;
            }
        }
    }
