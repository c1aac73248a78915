/*
 * Lets the user pick a company's working hours and work-mode tags, then saves both to the server.
 * The caller seeds the fragment through setDate and setSelectedTags and registers a
 * SelectTimeListener before it is shown. onViewCreated wires the buttons, and initData shows the
 * seeded time and fetches the tag list; each tag label toggles its text in mSelectedTags.
 * selectTime changes the time fields through a nested picker, and save posts the times with the
 * comma-joined tags, reporting them to the listener on success. The lifecycle methods at the end
 * route onCreate and onResume through timing hooks.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.param.SaveCompanyWorkTimeParam;
import com.calrero.recruit.net.result.WorkTags;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.FlowLayout2;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;

/**
 * 选择时间和工作方式
 */
public class SelectCompanyWorkTimeAndMethodDialogFragment extends BaseActivityDialogFragment {
    /**
     * Receives the saved values. When it is null, a successful save neither reports anything nor
     * closes the dialog.
     */
    private SelectTimeListener mTimeListener;
    /**
     * The label shows them only when both are non-empty. save sends them as they stand, so either
     * may still be null if the user never picked a time.
     */
    private String mStartTime, mEndTime;
    private TextView mTimeSelect;
    private FlowLayout2 mTags;

    /**
     * Shared by the seed from setSelectedTags, the initial styling in addTags and the click
     * toggles. An entry shows as selected only if it equals a server label's text exactly, and
     * insertion order is the order save sends.
     */
    private final List<String> mSelectedTags = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity can be absent, so the status bar is switched to light mode only when
        // one is attached.
        if (getActivity() != null) {
            StatusBarCompat.setLightStatusBar(getActivity().getWindow(), true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation is bracketed by begin and end reports under the class name so the session can
        // time view creation. attachToRoot is false, so attaching the view is left to the fragment
        // framework.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.SelectCompanyWorkTimeAndMethodDialogFragment", container);
        View view = inflater.inflate(R.layout.recruit_fragment_company_work_time, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.SelectCompanyWorkTimeAndMethodDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Back closes without saving, so times or tags picked in this visit are dropped.
        findViewById(R.id.back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SelectCompanyWorkTimeAndMethodDialogFragment.this.finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SelectCompanyWorkTimeAndMethodDialogFragment.this.save();
            }
        });

        mTimeSelect = (TextView) findViewById(R.id.select_time);
        mTags = (FlowLayout2) findViewById(R.id.tags);

        mTimeSelect.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SelectCompanyWorkTimeAndMethodDialogFragment.this.selectTime();
            }
        });

        // Must run after the views above are bound, because initData writes to mTimeSelect and the
        // tag callback adds to mTags.
        initData();
    }

    private void initData() {
        // 设置已选择的时间
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            // For example, a start of 09:00 and an end of 18:00 read as 09:00-18:00. If either is
            // empty, the label keeps its layout text.
            mTimeSelect.setText(mStartTime + "-" + mEndTime);
        }
        // Tags are fetched each time the view is built. The callback skips a response that lacks
        // data or workLabels, leaving the flow layout empty, and only onSuccess is handled here.
        new ENet<WorkTags>(getActivity())
                .url("/api/com.calrero.comp.const.comp-work-label")
                .clazz(WorkTags.class)
                .doRequest(new INet.RequestCallBack<WorkTags>() {
                    @Override
                    public void onSuccess(WorkTags result) {
                        if (result.data != null && result.data.workLabels != null) {
                            addTags(result.data.workLabels);
                        }
                    }
                });
    }

    private void addTags(List<String> list) {
        // The response can arrive after the fragment is detached, when there is no context to
        // build views with, so nothing is added.
        if (getContext() == null) {
            return;
        }
        // Each label gets 14dp horizontal and 7dp vertical padding and is appended in server
        // order. It starts selected when its text is already in mSelectedTags, which is how tags
        // seeded by setSelectedTags appear chosen.
        for (final String tag : list) {
            TextView label = new TextView(getContext());
            label.setPadding(SizeUtils.dp2px(14), SizeUtils.dp2px(7), SizeUtils.dp2px(14), SizeUtils.dp2px(7));
            if (mSelectedTags.contains(tag)) {
                setSelected(label);
            } else {
                setUnSelected(label);
            }
            label.setText(tag);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click report opens and closes around the toggle. The analytics call is
                    // wrapped so that its exceptions cannot stop the selection change.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                        // 统计失败不影响点击
                    }
                    TextView view = (TextView) v;
                    // The toggle keys on the view's text, so list entries and labels stay matched
                    // by value.
                    String label = view.getText().toString();
                    if (mSelectedTags.contains(label)) {
                        //取消选择职位标签操作
                        mSelectedTags.remove(label);
                        setUnSelected(view);
                    } else {
                        //选择职位标签操作
                        mSelectedTags.add(label);
                        setSelected(view);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            mTags.addView(label);
        }
    }

    /**
     * Each style sets both the text color and the background, so switching to the other style
     * fully replaces this one.
     */
    private void setSelected(TextView img) {
        img.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
        img.setBackgroundResource(R.drawable.recruit_company_work_time_tag_selected_bg);
    }

    private void setUnSelected(TextView img) {
        img.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
        img.setBackgroundResource(R.drawable.recruit_company_work_time_tag_unselect_bg);
    }

    /**
     * 选择时间
     */
    private void selectTime() {
        // The picker opens seeded with the current times. Its result only updates the fields and
        // label here; nothing is sent until save.
        if (getActivity() != null) {
            new SelectWorkTimeDialogFragment()
                    .setStartTime(mStartTime)
                    .setEndTime(mEndTime)
                    .setListener(new SelectWorkTimeDialogFragment.OnSelectListener() {
                        @Override
                        public void onComplete(String startTime, String endTime) {
                            mStartTime = startTime;
                            mEndTime = endTime;
                            mTimeSelect.setText(startTime + "-" + endTime);
                        }
                    })
                    .show(getActivity());
        }
    }

    private void save() {
        // Copying into an array sized to the list hands Utils.generateMarkGapString the tags in
        // selection order, with "," as the separator. With nothing selected it gets an empty
        // array.
        String[] tagArray = new String[mSelectedTags.size()];
        mSelectedTags.toArray(tagArray);
        final String tags = Utils.generateMarkGapString(",", tagArray);
        // The times and the joined tags go out together in one SaveCompanyWorkTimeParam. tags is
        // final, so the success callback reports exactly the string that was sent.
        new ENet<BaseResult>(getContext())
                .url("/api/com.calrero.comp.bapp.save-comp-work-time")
                .param(new SaveCompanyWorkTimeParam(mStartTime, mEndTime, tags))
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // The listener is notified before finish, and both happen only on success
                        // and only when a listener is set.
                        if (mTimeListener != null) {
                            mTimeListener.onSave(mStartTime, mEndTime, tags);
                            SelectCompanyWorkTimeAndMethodDialogFragment.this.finish();
                        }
                    }
                });
    }

    /**
     * 工作方式
     *
     * @param tags 每个标签间用英文空格分隔
     */
    public void setSelectedTags(String tags) {
        // Splits on single spaces and drops the empty pieces, so "a  b" with two spaces yields a
        // and b. It appends to what is already selected, and it must run before the tag response
        // arrives to affect the initial styling. Tags come in space-separated but leave
        // comma-separated.
        if (tags == null) {
            return;
        }
        String[] array = tags.split(" ");
        for (String tag : array) {
            if (!TextUtils.isEmpty(tag)) {
                mSelectedTags.add(tag);
            }
        }
    }

    public void setTimeListener(SelectTimeListener timeListener) {
        this.mTimeListener = timeListener;
    }

    /**
     * Call this before the view is created so that initData shows the range. Later calls change
     * what save sends but not the label.
     */
    public void setDate(String start, String end) {
        mStartTime = start;
        mEndTime = end;
    }

    /**
     * 选择工作时间的监听器
     */
    public interface SelectTimeListener {

        /**
         * @param tags 每个标签间用英文，分隔
         */
        void onSave(String startTime, String endTime, String tags);
    }
    public NBSTraceUnit _nbs_trace;

    /**
     * Filled once by the static initializer, so that every onCreate and onResume call can build
     * its join point from them.
     */
    private static JoinPoint.StaticPart onResumeJoinPoint = null;

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
		// Builds method-execution static parts for onResume and onCreate from their signatures,
		// keyed to this class.
		org.aspectj.runtime.reflect.Factory factory = 
		new org.aspectj.runtime.reflect.Factory("SelectCompanyWorkTimeAndMethodDialogFragment.java", SelectCompanyWorkTimeAndMethodDialogFragment.class);

		onResumeJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1","onResume","com.calrero.recruit.fragment.SelectCompanyWorkTimeAndMethodDialogFragment","","","","void"),0);
		onCreateJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1","onCreate","com.calrero.recruit.fragment.SelectCompanyWorkTimeAndMethodDialogFragment","android.os.Bundle","arg0","","void"),0);
	}

/**
 * Starts a trace, runs the superclass onCreate, then reports the end of creation. The method is
 * static, so the fragment arrives as ex.
 */
static final  void onCreateAroundBody(SelectCompanyWorkTimeAndMethodDialogFragment ex, android.os.Bundle savedInstanceState, org.aspectj.lang.JoinPoint thisJoinPoint) {NBSTraceEngine.startTracingInFragment(ex.getClass().getName());
		ex.super$onCreate(savedInstanceState);
NBSFragmentSession.fragmentOnCreateEnd(ex.getClass().getName());
	}

	/**
	 * The same bracketing for resume: a begin report, the superclass onResume, then an end report.
	 */
	static final  void onResumeAroundBody(SelectCompanyWorkTimeAndMethodDialogFragment ex, org.aspectj.lang.JoinPoint thisJoinPoint) {NBSFragmentSession.fragmentSessionResumeBegin(ex.getClass().getName(),"com.calrero.recruit.fragment.SelectCompanyWorkTimeAndMethodDialogFragment"); 
		ex.super$onResume();
NBSFragmentSession.fragmentSessionResumeEnd(ex.getClass().getName(),"com.calrero.recruit.fragment.SelectCompanyWorkTimeAndMethodDialogFragment");
	}


/**
 * Hands the real onCreate to FragmentCreateTimeAop as a closure. The array order (fragment,
 * Bundle, join point) must match what SelectCompanyWorkTimeAndMethodDialogFragmentOnCreateClosure reads.
 */
@Override public  void onCreate(Bundle savedInstanceState) {
		// The join point records this fragment as both this and target, with the Bundle as its
		// argument.
		org.aspectj.lang.JoinPoint thisJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
		com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop.aspectOf().onPageCollectionCreateTimesV4( new SelectCompanyWorkTimeAndMethodDialogFragmentOnCreateClosure(new Object[] {this, savedInstanceState, thisJoinPoint}).linkClosureAndJoinPoint(69648) );
	}

/**
 * Same pattern for onResume. The array order (fragment, join point) must match what SelectCompanyWorkTimeAndMethodDialogFragmentOnResumeClosure
 * reads.
 */
@Override public  void onResume() {
		org.aspectj.lang.JoinPoint thisJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onResumeJoinPoint, this, this);
		com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop.aspectOf().onPageCollectionResumeV4( new SelectCompanyWorkTimeAndMethodDialogFragmentOnResumeClosure(new Object[] {this, thisJoinPoint}).linkClosureAndJoinPoint(69648) );
	}

		@Override
		public void onPause() {
// The pause is reported with the current visibility before the superclass pauses.
NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());

			 super.onPause();
		}
		/**
		 * Static bodies cannot call super, so these private bridges give them the superclass
		 * onResume and onCreate.
		 */
		private void super$onResume() {
			super.onResume();
		}
		private void super$onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onStart() {
// Start is reported both before and after the superclass call, so the session can measure it.
NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.calrero.recruit.fragment.SelectCompanyWorkTimeAndMethodDialogFragment");
				super.onStart();
NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.calrero.recruit.fragment.SelectCompanyWorkTimeAndMethodDialogFragment");
		}

		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			// The visibility change is reported before the superclass records it.
			NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
			super.setUserVisibleHint(isVisibleToUser);
		}
	}
