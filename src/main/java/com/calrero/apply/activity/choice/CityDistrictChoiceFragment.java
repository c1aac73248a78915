/*
 * Shows a full-screen dialog listing the child regions of a city or district, headed by an "all"
 * row, and reports the tapped entry through CheckCallback. newInstance puts the region and a
 * source code into the arguments. onCreateView runs the children through Utils.citySort and builds
 * the adapter. Tapping a district that has county children can open another instance of this
 * dialog on top, passing the same callback. onCreate, onResume and onDestroy hand closures to
 * FragmentCreateTimeAop, which call back into static body methods, and the fragment stays
 * registered on EventBus between them so a DQFreshEvent rebuilds the list.
 */
package com.calrero.apply.activity.choice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.R;
import com.calrero.apply.event.DQFreshEvent;
import com.calrero.apply.model.CityForm;
import com.calrero.apply.model.DistrictForm;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.util.Utils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CityDistrictChoiceFragment extends AutoTLogAppCompatFragmentDialog implements View.OnClickListener {
    /**
     * Built once by the static initializer and reused for every join point that onCreate,
     * onDestroy and onResume create.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    public static final String TAG = CityDistrictChoiceFragment.class.getSimpleName();
    private final static String KEY = "data";
    private Context mContext;
    private ImageView mBackIV;
    private TextView mSaveTxt;
    private RecyclerView mRecyclerView;
    /**
     * The region whose children are listed: a CityForm lists its districts, a DistrictForm its
     * countyDists, and any other type yields no adapter.
     */
    private NameCodeForm mCity;
    private MCityDistrictAdapter mAdapter;
    /**
     * Label of the leading "all" row, read in onCreateBody before any view exists, so binding and
     * click handling can compare titles against it.
     */
    private String mAll;
    /**
     * Source code from the arguments; 4101 and 4103 show the save button and keep the dialog open
     * after an item tap, while 4099, 4102 and 4104 never open a nested level.
     */
    private int mFrom;
    private static final String INT_KEY = "from";
    /**
     * Kept only in this field, not in the arguments, and passed on to each nested instance opened
     * from onClickItem.
     */
    private CheckCallback mClickCallback;

    static {
        initStaticParts();
    }

    // Join point descriptions handed to the page time aspect.
    private static void initStaticParts() {
        Factory factory = new Factory("CityDistrictChoiceFragment.java", CityDistrictChoiceFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.apply.activity.choice.CityDistrictChoiceFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.calrero.apply.activity.choice.CityDistrictChoiceFragment",
                "", "", "", "void"), 147);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.apply.activity.choice.CityDistrictChoiceFragment",
                "", "", "", "void"), 0);
    }

    /**
     * The int is stored with putSerializable and read back in setArguments with getInt, which
     * works because the Bundle holds it as an Integer.
     */
    static CityDistrictChoiceFragment newInstance(NameCodeForm data, int from, CheckCallback callback) {
        CityDistrictChoiceFragment fragment = new CityDistrictChoiceFragment();
        fragment.setCheckedCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, data);
        bundle.putSerializable(INT_KEY, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mCity = (NameCodeForm) args.getSerializable(KEY);
            mFrom = args.getInt(INT_KEY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new CityDistrictChoiceFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * STYLE_NO_FRAME removes the dialog frame; the EventBus registration here is paired with the
     * unregister in onDestroyBody.
     */
    static final void onCreateBody(CityDistrictChoiceFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(savedInstanceState);
        fragment.setStyle(STYLE_NO_FRAME, 0);
        fragment.mContext = fragment.getActivity();
        fragment.mAll = fragment.getString(R.string.tip_all);
        EventBus.getDefault().register(fragment);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, joinPoint};
        aop.onPageCollectionResumeV4(new CityDistrictChoiceFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Brackets the superclass onResume with the NBSFragmentSession begin and end calls.
     */
    static final void onResumeBody(CityDistrictChoiceFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.apply.activity.choice.CityDistrictChoiceFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.apply.activity.choice.CityDistrictChoiceFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.apply.activity.choice.CityDistrictChoiceFragment", container);
        View rootView = inflater.inflate(R.layout.fragment_choice_district, null);
        mBackIV = rootView.findViewById(R.id.iv_back);
        mBackIV.setOnClickListener(this);
        mSaveTxt = rootView.findViewById(R.id.tv_save);
        mSaveTxt.setOnClickListener(this);
        // Only these sources confirm the choice with the save button
        if (mFrom == 4103 || mFrom == 4101) {
            mSaveTxt.setVisibility(View.VISIBLE);
        } else {
            mSaveTxt.setVisibility(View.GONE);
        }
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        sortData();
        refreshView();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.apply.activity.choice.CityDistrictChoiceFragment");
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.calrero.apply.activity.choice.CityDistrictChoiceFragment");
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        FragmentActivity activityContext = getActivity();
        if (dialogWindow != null && activityContext != null) {
            int screenWidth, screenHeight;
            DisplayMetrics dm = new DisplayMetrics();
            activityContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            dialogWindow.setLayout(screenWidth, screenHeight);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.apply.activity.choice.CityDistrictChoiceFragment");
    }

    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new CityDistrictChoiceFragmentOnDestroyClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Unregisters after the superclass onDestroy, after which DQFreshEvent no longer reaches
     * refreshView.
     */
    static final void onDestroyBody(CityDistrictChoiceFragment fragment, JoinPoint joinPoint) {
        fragment.superOnDestroy();
        EventBus.getDefault().unregister(fragment);
    }

    /**
     * Holds the row label and a spacer view that is shown only on the last row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;
        private View mHeight;

        public ViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.text_city);
            mHeight = view.findViewById(R.id.m_height);
        }
    }

    /**
     * Copies the given list into its own ArrayList, so later changes to the caller's list do not
     * change the rows.
     */
    class MCityDistrictAdapter extends RecyclerView.Adapter<ViewHolder> {

        List list;

        public MCityDistrictAdapter(List data) {
            list = new ArrayList();
            list.addAll(data);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = View.inflate(mContext, R.layout.fragment_city_district_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            NameCodeForm nameCodeForm = (NameCodeForm) list.get(position);
            holder.tv.setText(mAll.equals(nameCodeForm.title) ? nameCodeForm.title : nameCodeForm.name);
            holder.tv.setSelected(nameCodeForm.isSelected);
            holder.tv.setTag(nameCodeForm);
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    onClickItem(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // With three rows, only position 2 shows the spacer.
            if (position == list.size() - 1) {
                holder.mHeight.setVisibility(View.VISIBLE);
            } else {
                holder.mHeight.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Picks districts or countyDists by the region's type; a null region returns early, and a
     * region of any other type passes null to Utils.citySort.
     */
    private void sortData() {
        if (null == mCity) {
            return;
        }
        List districtForms = null;
        if (mCity instanceof CityForm) {
            districtForms = ((CityForm) mCity).districts;
        } else if (mCity instanceof DistrictForm) {
            districtForms = ((DistrictForm) mCity).countyDists;
        }
        Utils.citySort(districtForms);
    }

    /**
     * For a CityForm, the form itself becomes row 0 with its title set to mAll, so districts [A,
     * B] give [city, A, B]. For a DistrictForm, a new empty DistrictForm titled mAll heads the
     * list. Each call makes a fresh adapter and layout manager; if neither type matches, any
     * earlier adapter is attached again.
     */
    public void refreshView() {
        if (mCity instanceof CityForm) {
            CityForm cityForm = (CityForm) mCity;
            List formList = new ArrayList<>();
            formList.addAll(cityForm.districts);
            cityForm.title = mAll;
            formList.add(0, cityForm);
            mAdapter = new MCityDistrictAdapter(formList);
        } else if (mCity instanceof DistrictForm) {
            DistrictForm districtForm = (DistrictForm) mCity;
            List countyFormList = new ArrayList<>();
            countyFormList.addAll(districtForm.countyDists);
            DistrictForm districtForm1 = new DistrictForm();
            districtForm1.title = mAll;
            countyFormList.add(0, districtForm1);
            mAdapter = new MCityDistrictAdapter(countyFormList);
        }
        if (null != mAdapter) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (v.getId() == R.id.iv_back) {
            saveCity();
        } else if (v.getId() == R.id.tv_save) {
            saveCity();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * With a callback set, a DistrictForm tag that is not the "all" row, has county children and
     * comes from a source other than 4099, 4102 or 4104 opens a nested instance and returns
     * without dismissing this one. Any other tag goes to the callback. Example: source 4099,
     * tapping a district with counties reports that district and dismisses. Without a callback,
     * nothing is reported, but the dismiss rule still applies.
     */
    private void onClickItem(View v) {
        if (null != mClickCallback) {
            Object obj = v.getTag();
            if (null != obj && obj instanceof DistrictForm) {
                DistrictForm region = (DistrictForm) obj;
                // Open the next level unless this source stops at the district
                if (!mAll.equals(region.title) && !ListUtils.isEmpty(region.countyDists) && mFrom != 4099 && mFrom != 4102 && mFrom != 4104) {
                    CityDistrictChoiceFragment.newInstance(region, mFrom, mClickCallback).show(((FragmentActivity) mContext).getSupportFragmentManager(), TAG);
                    return;
                }
                region.name = region.name;
                mClickCallback.onClick(region);
            } else {
                mClickCallback.onClick(v.getTag());
            }
        }
        if (mFrom != 4101 && mFrom != 4103) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Only a DistrictForm region has its title cleared; a CityForm keeps the mAll title that
     * refreshView gave it.
     */
    private void saveCity() {
        if (mCity instanceof DistrictForm) {
            mCity.title = null;
        }
        dismissAllowingStateLoss();
    }

    public void setCheckedCallback(CheckCallback callback) {
        mClickCallback = callback;
    }

    /**
     * Delivered on the main thread while registered; it rebuilds the list through refreshView,
     * ignoring null events and discarding anything refreshView throws.
     */
    public void onEventMainThread(DQFreshEvent event) {
        if (null == event) {
            return;
        }
        try {
            refreshView();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onPause() {
        // Reports the pause and the current visibility to NBSFragmentSession before the superclass
        // pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These wrappers let the static body methods reach superclass lifecycle methods, which a
     * static method cannot call through super.
     */
    private void superOnResume() {
        super.onResume();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnDestroy() {
        super.onDestroy();
    }
}
