/*
 * Builds a three-page message screen and reports each lifecycle step to NBSFragmentSession. Pages
 * go in a ViewPager tied to a MagicIndicator through a MessageNavigator, and a filter button opens
 * IMFiltrateParamControl's dialog. onCreate and onResume pass closures to FragmentCreateTimeAop,
 * and the closures later call onCreateBody and onResumeBody, which run super between NBS begin and
 * end calls. The join point static parts those closures carry are built once in the class's static
 * initializer.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.presenter.IMFiltrateParamControl;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.MessageNavigator;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MessageFragment extends BaseFragmentV2 {


    /**
     * Body of onCreate, reached only through MessageFragmentOnCreateClosure; the closure numbers here
     * are swapped compared with LetterFragmentV2.
     */
    void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        // Tracing starts before super.onCreate, so the base class's create work is counted in this
        // fragment's trace.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    // 交由切面统计页面耗时，实际逻辑在 onCreateBody 中执行
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The array order (this, savedInstanceState, join point) is what
        // MessageFragmentOnCreateClosure reads by index.
        FragmentCreateTimeAop.aspectOf().onPageCollectionCreateTimesV4(
                new MessageFragmentOnCreateClosure(new Object[]{
                        this, savedInstanceState, Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState)
                }).linkClosureAndJoinPoint(
                69648)
        );
    }

    /**
     * Body of onResume, reached only through MessageFragmentOnResumeClosure.
     */
    void onResumeBody(JoinPoint joinPoint) {
        // Begin and end calls bracket super.onResume, so the session timing covers only the base
        // resume work.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.calrero.recruit.fragment.MessageFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.calrero.recruit.fragment.MessageFragment");
    }

    // 交由切面统计页面耗时，实际逻辑在 onResumeBody 中执行
    @Override
    public void onResume() {
        // The array order (this, join point) is what MessageFragmentOnResumeClosure reads by index.
        FragmentCreateTimeAop.aspectOf().onPageCollectionResumeV4(
                new MessageFragmentOnResumeClosure(new Object[]{
                        this, Factory.makeJP(onResumeStaticPart, this, this)
                }).linkClosureAndJoinPoint(
                69648)
        );
    }

    /**
     * These fields must stay above the static block, or their "= null" initializers would run
     * after initStaticParts and clear the values.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    static {
        // Runs once when the class loads, before any instance's onCreate or onResume reads the
        // static parts.
        initStaticParts();
    }

    private static void initStaticParts() {
        // The file name and class given here become the source and declaring type of every
        // signature this factory makes.
        Factory factory = new Factory("MessageFragment.java", MessageFragment.class);
        // Assignment order does not matter: onCreateStaticPart belongs to onCreate and onResumeStaticPart to
        // onResume, matching their use above.
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.MessageFragment", "", "", "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.MessageFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end calls wrap only the layout inflation, so the recorded time is the cost
        // of building this view tree.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.calrero.recruit.fragment.MessageFragment",container);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.recruit_fragment_message, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.calrero.recruit.fragment.MessageFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after the view is returned, so its findViewById lookups can find the
        // inflated children.
        initView();
    }

    private void initView() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        findViewById(R.id.tv_filter).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The child fragment manager is passed so the dialog is owned by this fragment,
                // not by the activity.
                IMFiltrateParamControl.showDialog(getActivity(), getChildFragmentManager());
            }
        });
        MessageNavigator navigator = new MessageNavigator(getActivity(), viewPager);
        magicIndicator.setNavigator(navigator);
        // The child fragment manager is used because the three pages are nested inside this
        // fragment.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // With three pages and a limit of 3, every other page is within range of whichever page is
        // shown, so none of the pages is torn down while swiping.
        viewPager.setOffscreenPageLimit(3);
        // Binding after the navigator and adapter are set lets the indicator follow page scrolls
        // and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private class MyAdapter extends FragmentPagerAdapter {

        List<Fragment> mFragments;

        MyAdapter(FragmentManager fm) {
            super(fm);
            // Each page is created once, when the adapter is built, so getItem hands back the same
            // instance each time it is called.
            mFragments = new ArrayList<>(3);
            mFragments.add(new LetterFragmentV2());
            mFragments.add(IMContactsFragment.newInstance(205));
            mFragments.add(IMContactsFragment.newInstance(207));
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the letters page and positions 1 and 2 are contacts pages; any other
            // position throws IndexOutOfBoundsException.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    public void onPause() {
        // The pause is recorded before super.onPause, using the visibility the fragment has at
        // that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // 记录Fragment可见开始时间
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.calrero.recruit.fragment.MessageFragment");
        super.onStart();
        // The end mark is recorded after super.onStart, so the span from the start mark covers the
        // base start work.
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.calrero.recruit.fragment.MessageFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisibleToUser为Fragment当前的状态，true为可见不可见为false。
        // 方法原型实现UserVisibleHint状态的传递跟踪
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        // The hint is reported first, so the session has the new visibility before the base class
        // handles it.
        super.setUserVisibleHint(isVisibleToUser);
    }

}
