/*
 * Shows one page of the city picker as a RecyclerView with a letter side bar, while
 * CityChoicePresenter loads and binds the data through the ICityChoiceView getters. The instance
 * factory packs the preselected entries, mode, page type, select type and language into arguments.
 * onAttach unpacks them and creates the presenter before super.onAttach. initUI picks side-bar
 * letters by page type, and initData and doAction forward to the presenter. onResume is routed
 * through an AspectJ around advice that times the page before the real super.onResume runs.
 */
package com.calrero.apply.activity.choice;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.BaseFragment;
import com.calrero.apply.R;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.widget.sortlist.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 城市选择 国内/国外  list
 */
public class CityChoiceFragment extends BaseFragment implements ICityChoiceView {

    /**
     * Built once by the static initializer and reused by every onResume to describe that method to
     * the timing aspect.
     */
    private static JoinPoint.StaticPart sResumeStaticPart = null;

    private CityChoicePresenter mPresenter;

    private RecyclerView mRecyclerView;
    private SideBar mSideBar;
    private List<NameCodeForm> mDefaultData;
    private int mFrom = 4100;
    private int mType = 0;
    private int mSelectType = 4097;
    private String mLanguage;

    static {
        initJoinPoints();
    }

    // onResume 的执行经 FragmentCreateTimeAop 切面统计
    private static void initJoinPoints() {
        Factory factory = new Factory("CityChoiceFragment.java", CityChoiceFragment.class);
        sResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.activity.choice.CityChoiceFragment", "", "",
                        "", "void"), 118);
    }

    /**
     * Page type 0 is the domestic page and 1 the abroad page; both pages of one picker receive the
     * same entry list.
     */
    public static CityChoiceFragment instance(Activity activity, ArrayList<NameCodeForm> data, int from, int type, int selectType, String isChinese) {
        CityChoiceFragment fragment = new CityChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("flag_data", data);
        bundle.putInt("flag_from", from);
        bundle.putInt("flag_type", type);
        bundle.putInt("flag_select_type", selectType);
        bundle.putString("flag_is_chinese", isChinese);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Read before the presenter is created, since the presenter gets these values through
            // the getters. Select type defaults to 4097 and language to "0"; mode and page type
            // default to 0 when missing.
            mDefaultData = (ArrayList) bundle.getSerializable("flag_data");
            mFrom = bundle.getInt("flag_from");
            mType = bundle.getInt("flag_type");
            mSelectType = bundle.getInt("flag_select_type", 4097);
            mLanguage = bundle.getString("flag_is_chinese", "0");
        }
        mPresenter = new CityChoicePresenter(this);
        initPresenter(mPresenter);
        super.onAttach(activity);
    }

    /**
     * Body that runs inside the aspect's closure; it reaches super.onResume through superOnResume.
     */
    static final void onResumeBody(CityChoiceFragment fragment, JoinPoint joinPoint) {
        fragment.superOnResume();
    }

    @Override
    public void onResume() {
        // super.onResume runs only when the aspect proceeds with this closure.
        JoinPoint joinPoint = Factory.makeJP(sResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new CityChoiceFragmentResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View initUI(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_city_choice, container, false);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mSideBar = (SideBar) mView.findViewById(R.id.sidrbar_layout);

        // Only the domestic page has the extra leading "热" entry before A to Z; a type other than
        // 0 or 1 keeps the side bar's own letters.
        if (getType() == 0) {//国内
            String[] str = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",};
            mSideBar.setLetterArray(str);
        } else if (1 == getType()) {
            String[] str = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",};
            mSideBar.setLetterArray(str);
        }
        // Letters are forwarded to the presenter, which does the scrolling; touches before the
        // presenter exists are ignored.
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (null != mPresenter) {
                    mPresenter.onTouchingLetterChanged(s);
                }
            }
        });

        // The top spacing depends on the page type; see setFirstAdapterRectTop.
        RecyclerView.ItemDecoration decoration = CityChoiceAdapter.setFirstAdapterRectTop(getType());
        mRecyclerView.addItemDecoration(decoration);

        return mView;
    }


    @Override
    public void initData() {
        if (null != mPresenter) {
            mPresenter.init();
        }
    }

    /**
     * The action code is ignored, so every action reloads the data.
     */
    @Override
    protected void doAction(int action) {
        if (null != mPresenter) {
            mPresenter.loadData();
        }
    }


    @Override
    public void showEmpty() {
        this.showEmptyView(R.drawable.ic_load_empty, getString(R.string.empty_city_data), null);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public List<NameCodeForm> getDefaultData() {
        return mDefaultData;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public int getFrom() {
        return mFrom;
    }

    @Override
    public int getSelectType() {
        return mSelectType;
    }

    @Override
    public String getLanguage() {
        // Matches the "0" default used in onAttach so the presenter never receives an empty
        // language.
        return TextUtils.isEmpty(mLanguage) ? "0" : mLanguage;
    }

    /**
     * Lets the static onResumeBody call the superclass onResume, which it cannot call directly.
     */
    private void superOnResume() {
        super.onResume();
    }
}
