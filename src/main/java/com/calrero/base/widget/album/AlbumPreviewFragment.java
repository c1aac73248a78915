/*
 * Shows a full-screen pager over a list of pictures and lets the user toggle the current picture
 * into a shared selection list, up to a maximum count. The caller supplies data, selection, start
 * index, limit, button text and listener through the setters before the view is created, because
 * onViewCreated reads them once. Toggles change the selected list in place and report through
 * onChanged, the complete button reports onComplete, and back removes the fragment. onCreate and
 * onResume pass through the page-timing aspect, whose closures call back into the static
 * around-bodies that wrap the superclass calls with NBS tracing.
 */
package com.calrero.base.widget.album;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calrero.base.R;
import com.calrero.job.labels.util.OnMultiClickListener;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AlbumPreviewFragment extends BaseActivityDialogFragment implements BaseDialogActivity.onBackPressedListener {
    /**
     * These join point descriptors are built once in the static initializer and shared by every
     * instance's onResume and onCreate.
     */
    private static JoinPoint.StaticPart resumeStaticPart = null;
    private static JoinPoint.StaticPart createStaticPart = null;
    private TextView mComplete;
    private TextView mSelectIndicator;
    private AlbumPreviewAdapter mAdapter;
    private ViewPager mViewPager;
    private List<Picture> mDatas;
    private List<Picture> mSelected;
    private IAlbumPreviewListener mChangeListener;
    private int mMaxCount;
    private int mSelectIndex;
    private String mButtonName;

    static {
        initStaticParts();
    }

    /**
     * Each signature gives the method name, declaring class, parameter types and names, and return
     * type, matching onResume() and onCreate(Bundle).
     */
    private static void initStaticParts() {
        Factory factory = new Factory("AlbumPreviewFragment.java", AlbumPreviewFragment.class);
        resumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.base.widget.album.AlbumPreviewFragment", "", "", "",
                "void"), 0);
        createStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.base.widget.album.AlbumPreviewFragment",
                "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Reached only through AlbumPreviewCreateClosure.run. It calls superOnCreate because a static
     * method cannot invoke super directly.
     */
    static final void onCreateAroundBody(AlbumPreviewFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Reached only through AlbumPreviewResumeClosure.run, and it reaches the superclass onResume
     * through superOnResume.
     */
    static final void onResumeAroundBody(AlbumPreviewFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.base.widget.album.AlbumPreviewFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.base.widget.album.AlbumPreviewFragment");
    }

    // The page-timing aspect wraps the lifecycle call; its closure runs the body above.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(createStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order fragment, bundle, join point must match the indexes
        // AlbumPreviewCreateClosure.run casts.
        Object[] args = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new AlbumPreviewCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(resumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order fragment, join point must match the indexes AlbumPreviewResumeClosure.run
        // casts.
        Object[] args = {this, point};
        aop.onPageCollectionResumeV4(new AlbumPreviewResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.base.widget.album.AlbumPreviewFragment", container);
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view.
        View view = inflater.inflate(R.layout.base_album_fragment_album_preview, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.base.widget.album.AlbumPreviewFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById reads getView(), which exists only after onCreateView returns, so lookups
        // happen here.
        findViewById(R.id.back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                back();
            }
        });

        mComplete = findViewById(R.id.complete);
        // A null or empty name keeps the label from the layout.
        if (!TextUtils.isEmpty(mButtonName)) {
            mComplete.setText(mButtonName);
        }
        mComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                complete();
            }
        });

        mViewPager = findViewById(R.id.view_pager);
        // The adapter is attached before its list is set, so notifyDataSetChanged is needed for
        // the pager to see the page count.
        mAdapter = new AlbumPreviewAdapter();
        mViewPager.setAdapter(mAdapter);
        mAdapter.setPictures(mDatas);
        mAdapter.notifyDataSetChanged();

        // Routes the host BaseDialogActivity's back key to onBackPressed here. Under any other
        // activity this call has no effect.
        setOnBackPressedListener(this);

        mSelectIndicator = findViewById(R.id.select_indicator);
        mSelectIndicator.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A null or empty list, or a current item past the end, leaves the selection unchanged.
                if (null == mDatas || mViewPager.getCurrentItem() >= mDatas.size()) {
                    return;
                }
                Picture picture = mDatas.get(mViewPager.getCurrentItem());
                // With a null selection list nothing changes, but the indicator refresh and
                // onChanged still run.
                if (mSelected != null) {
                    if (mSelected.contains(picture)) {
                        mSelected.remove(picture);
                    } else {
                        // A limit of 0 means no limit. Example: with limit 9 and 9 already
                        // selected, adding a tenth shows a toast containing the limit and returns
                        // before the refresh and onChanged. Deselecting is always allowed.
                        if (mSelected.size() >= mMaxCount && mMaxCount != 0) {
                            LPToast.normal("你最多只能选择" + mMaxCount + "张照片");
                            return;
                        }
                        mSelected.add(picture);
                    }
                }
                // The indicator is refreshed before the listener runs, so its number already
                // reflects the toggle.
                refreshIndicator();
                if (mChangeListener != null) {
                    mChangeListener.onChanged();
                }
            }
        });

        // Every page change refreshes the indicator and the complete button for the newly current
        // picture.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                refreshIndicator();
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        mViewPager.setCurrentItem(mSelectIndex);
        // The explicit refresh sets the indicator for the starting page without relying on the
        // page listener.
        refreshIndicator();
    }

    /**
     * Shows the current picture's 1-based place in selection order. Example: with selection [p5,
     * p2] and p2 on screen, it shows "2" on the selected background. The complete button is
     * enabled only when at least one picture is selected, and a null selection list disables it.
     */
    private void refreshIndicator() {
        if (mDatas == null) {
            return;
        }
        int index = mViewPager.getCurrentItem();
        // Covers an empty list or a current item past its end.
        if (mDatas.size() <= index) {
            return;
        }
        Picture picture = mDatas.get(mViewPager.getCurrentItem());
        if (mSelected != null) {
            if (mSelected.contains(picture)) {
                mSelectIndicator.setBackgroundResource(R.drawable.base_album_selected);
                // Both contains and indexOf compare with Picture.equals, so the number is the
                // first matching entry's place.
                int position = mSelected.indexOf(picture) + 1;
                mSelectIndicator.setText(String.valueOf(position));
            } else {
                mSelectIndicator.setBackgroundResource(R.drawable.base_album_unselect);
                mSelectIndicator.setText("");
            }
            if (mSelected.size() > 0) {
                mComplete.setEnabled(true);
            } else {
                mComplete.setEnabled(false);
            }
        } else {
            mComplete.setEnabled(false);
        }
    }

    private void complete() {
        if (mChangeListener != null) {
            mChangeListener.onComplete();
        }
    }

    /**
     * Clears the host's back listener before removing the fragment, so the next back press gets
     * the activity's default handling. Nothing happens when the fragment is not attached.
     */
    private void back() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            setOnBackPressedListener(null);
            // commit is asynchronous, so the fragment is removed after this method returns.
            activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    public void setDatas(List<Picture> datas) {
        mDatas = datas;
    }

    /**
     * Held by reference. Toggles add to and remove from this very list, so the caller's list
     * reflects them.
     */
    public void setSelected(List<Picture> selected) {
        mSelected = selected;
    }

    /**
     * Read once, in onViewCreated, to pick the starting page.
     */
    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }

    /**
     * 0 disables the limit check when selecting.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setButtonName(String name) {
        mButtonName = name;
    }

    public void setChangeListener(IAlbumPreviewListener changeListener) {
        mChangeListener = changeListener;
    }

    /**
     * Called by BaseDialogActivity while this fragment is registered, and closes the preview
     * instead of running the activity's default back handling.
     */
    @Override
    public void onBackPressed() {
        setOnBackPressedListener(null);
        back();
    }

    @Override
    public void onPause() {
        // The NBS pause hook runs before the superclass pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The NBS hooks bracket the superclass onStart.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.base.widget.album.AlbumPreviewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.widget.album.AlbumPreviewFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * This bridge gives the static around-body access to the superclass onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * This bridge gives the static around-body access to the superclass onResume.
     */
    private void superOnResume() {
        super.onResume();
    }
}
