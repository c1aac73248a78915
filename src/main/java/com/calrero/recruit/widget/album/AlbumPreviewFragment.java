/*
 * Shows a swipeable preview of pictures with a toggle that adds the current picture to, or removes
 * it from, a selection list the caller owns, plus a complete button that reports to an
 * IAlbumPreviewListener. The setters must run before the view is created, because onViewCreated
 * reads the data list, start index and button text once to build the pager. Each toggle changes
 * the very list given to setSelected and then calls onChanged. onCreate and onResume pass through
 * FragmentCreateTimeAop closures, and the other lifecycle calls report to NBSFragmentSession
 * around their superclass calls.
 */
package com.calrero.recruit.widget.album;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AlbumPreviewFragment extends BaseActivityDialogFragment implements BaseDialogActivity.onBackPressedListener {

    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    public NBSTraceUnit _nbs_trace;

    private ViewPager mViewPager;
    private AlbumPreviewAdapter mAdapter;

    private List<Picture> mDatas;
    private int mSelectIndex;

    private List<Picture> mSelected;
    private TextView mSelectIndicator;
    private TextView mComplete;

    private String mButtonName;
    private IAlbumPreviewListener mChangeListener;
    private int mMaxCount;

    static {
        // Runs at class load, so both static parts exist before any onCreate or onResume builds
        // its JoinPoint.
        initStaticParts();
    }

    // AspectJ join point signatures for the woven onResume / onCreate
    private static void initStaticParts() {
        Factory factory = new Factory("AlbumPreviewFragment.java", AlbumPreviewFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.widget.album.AlbumPreviewFragment", "", "",
                "", "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.widget.album.AlbumPreviewFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Body run by the onCreate closure. The superclass onCreate sits between the trace start and
     * the create-end mark, so the measured span covers it.
     */
    static final void onCreateAroundBody(AlbumPreviewFragment fragment, Bundle bundle, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Same bracketing for onResume, with resume-begin and resume-end session marks around the
     * superclass call.
     */
    static final void onResumeAroundBody(AlbumPreviewFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.widget.album.AlbumPreviewFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.widget.album.AlbumPreviewFragment");
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate is reached only when the closure runs onCreateAroundBody.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, bundle, point};
        // The aspect receives a closure over this fragment, the bundle and the join point.
        aop.onPageCollectionCreateTimesV4(new AlbumPreviewFragmentOnCreateClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // super.onResume is reached only when the closure runs onResumeAroundBody.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] os = {this, point};
        aop.onPageCollectionResumeV4(new AlbumPreviewFragmentOnResumeClosure(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end marks wrap only the layout inflation.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.widget.album.AlbumPreviewFragment", container);
        View view = inflater.inflate(R.layout.recruit_fragment_album_preview, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.widget.album.AlbumPreviewFragment");
        return view;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(R.id.back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                back();
            }
        });
        mComplete = (TextView) findViewById(R.id.complete);
        // A null or empty name keeps the layout's default button text.
        if (!TextUtils.isEmpty(mButtonName)) {
            mComplete.setText(mButtonName);
        }
        mComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                complete();
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mAdapter = new AlbumPreviewAdapter();
        mViewPager.setAdapter(mAdapter);

        // The adapter receives mDatas only here, so a later setDatas does not reach the pager.
        mAdapter.setPictures(mDatas);

        mAdapter.notifyDataSetChanged();

        setOnBackPressedListener(this);

        mSelectIndicator = (TextView) findViewById(R.id.select_indicator);
        mSelectIndicator.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Guards against a missing list or a current page beyond its end, for example an
                // empty list with current item 0.
                if (null == mDatas || mViewPager.getCurrentItem() >= mDatas.size()) {
                    return;
                }
                Picture picture = mDatas.get(mViewPager.getCurrentItem());
                if (null != mSelected) {
                    if (mSelected.contains(picture)) {
                        mSelected.remove(picture);
                    } else {
                        // A max count of 0 means no limit. Example: with mMaxCount 9 and 9 already
                        // selected, an add shows the limit toast and returns without refreshing or
                        // notifying. Removal has no such check.
                        if (mSelected.size() >= mMaxCount && 0 != mMaxCount) {
                            LPToast.normal("你最多只能选择" + mMaxCount + "张照片");
                            return;
                        }
                        mSelected.add(picture);
                    }
                }
                refreshIndicator();
                if (null != mChangeListener) {
                    mChangeListener.onChanged();
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                // Each swipe updates the badge and the complete button for the newly shown page.
                refreshIndicator();
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        mViewPager.setCurrentItem(mSelectIndex);
        // Selecting a page that is already current, such as index 0, reports no page change, so
        // the indicator is refreshed directly as well.
        refreshIndicator();
    }

    /**
     * Shows the current picture's 1-based place in selection order, so the third selected picture
     * reads 3, or a blank unselected badge otherwise. Complete is enabled only while the selection
     * holds at least one picture, and it is disabled when there is no selection list. A null data
     * list or an out-of-range page leaves everything unchanged.
     */
    private void refreshIndicator() {
        if (null == mDatas) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        if (mDatas.size() <= currentItem) {
            return;
        }
        Picture picture = mDatas.get(mViewPager.getCurrentItem());
        if (null != mSelected) {
            if (mSelected.contains(picture)) {
                mSelectIndicator.setBackgroundResource(R.drawable.recruit_album_selected);
                int index = mSelected.indexOf(picture);
                mSelectIndicator.setText(String.valueOf(index + 1));
            } else {
                mSelectIndicator.setBackgroundResource(R.drawable.recruit_album_unselect);
                mSelectIndicator.setText("");
            }
            if (mSelected.size() > 0) {
                mComplete.setEnabled(true);
            }else{
                mComplete.setEnabled(false);
            }
        } else {
            mComplete.setEnabled(false);
        }
    }

    private void complete() {
        if (null != mChangeListener) {
            mChangeListener.onComplete();
        }
    }

    /**
     * Passes null to setOnBackPressedListener before committing this fragment's removal from the
     * activity's support fragment manager. A fragment without an activity does nothing.
     */
    private void back() {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            setOnBackPressedListener(null);
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /**
     * Must be set before onViewCreated, which hands this list to the adapter. The toggle and
     * refreshIndicator also index this same reference.
     */
    public void setDatas(List<Picture> datas) {
        mDatas = datas;
    }


    /**
     * Kept by reference. The toggle adds and removes entries on this list, so the caller sees each
     * change.
     */
    public void setSelected(List<Picture> selected) {
        mSelected = selected;
    }

    /**
     * Applied once, in onViewCreated, through setCurrentItem.
     */
    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }

    /**
     * A value of 0 disables the limit that the toggle checks.
     */
    public void setMaxCount(int maxCount){
        mMaxCount = maxCount;
    }

    /**
     * Read once, in onViewCreated.
     */
    public void setButtonName(String buttonName) {
        mButtonName = buttonName;
    }

    /**
     * Called on each toggle and when complete is tapped.
     */
    public void setChangeListener(IAlbumPreviewListener changeListener) {
        mChangeListener = changeListener;
    }

    @Override
    public void onBackPressed() {
        setOnBackPressedListener(null);
        back();
    }

    @Override
    public void onPause() {
        // Reports the session pause, with current visibility, before the superclass onPause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // A started mark comes before, and a start-end mark after, the superclass onStart.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.widget.album.AlbumPreviewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.widget.album.AlbumPreviewFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lets the static around-body methods reach the superclass onCreate, which they cannot call
     * through super themselves.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onResume() {
        super.onResume();
    }

}
