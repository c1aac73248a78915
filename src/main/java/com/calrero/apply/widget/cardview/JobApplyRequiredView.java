/*
 * Shows a grid of job-seeking tool entries, each with an icon, a name and an optional label, and
 * opens an entry's link when it is tapped. Construction inflates the layout, wires the click
 * handler and immediately requests the list through MyModel. A successful reply fills the grid and
 * is cached as JSON under "keyToolSets"; a failed reply falls back to that cache. The outer view
 * and the inner adapter share resultList: the adapter replaces it and the click handler reads it
 * by position. The view hides itself when the list is empty and notifies completeListener after
 * applying data.
 */
package com.calrero.apply.widget.cardview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrero.apply.R;
import com.calrero.apply.fragment.tabhome.MyFragment;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.MyModel;
import com.calrero.apply.net.result.JobApplyRequiredResult;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.CusGridView;
import com.calrero.base.ad.JobLPADManager;
import com.calrero.base.ad.JobLPTipAdView;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职工具集
 */
public class JobApplyRequiredView extends FrameLayout implements View.OnClickListener {

    private CusGridView gridView;

    /**
     * Rows shown by the grid. It starts empty, so getCount is 0 before any data arrives.
     * JobApplyRequiredAdapter.setList replaces it by reference rather than copying it.
     */
    private List<JobApplyRequiredResult.ToolSetsForm> resultList = new ArrayList<>();
    private JobApplyRequiredAdapter mAdapter;
    /**
     * Tip ad slot from the layout, handed to JobLPADManager in initData.
     */
    private JobLPTipAdView tipAD;

    public JobApplyRequiredView(Context context) {
        this(context, null);
    }

    public JobApplyRequiredView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobApplyRequiredView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: initData uses tipAD and mAdapter, which initView creates, so it must run
     * last.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttrs(attrs, defStyleAttr);
        initView();
        initListener();
        initData(context);
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LPSearchBar, defStyleAttr, 0);
        a.recycle();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.job_apply_required_layout, this);
        gridView = root.findViewById(R.id.gv_job_apply);
        tipAD = root.findViewById(R.id.tipAD);
        // A transparent selector keeps the grid from drawing a press highlight over items.
        gridView.setSelector(new ColorDrawable(0));

        mAdapter = new JobApplyRequiredAdapter();
        gridView.setAdapter(mAdapter);

    }

    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Position indexes resultList directly, because getItemId reports 0 for every row.
                JobApplyRequiredResult.ToolSetsForm data = resultList.get(position);
                // The host context must be an Activity or the cast throws. When jumpTo returns
                // true, RouterManager has handled the link; otherwise the link is opened as a URL
                // with an empty third argument.
                if (RouterManager.jumpTo(data.link, (Activity) getContext())) {
                } else {
                    Utils.intentForUrl((Activity) getContext(), data.link, "");
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * Public, so it can be called again to reload; each call registers the tip ad and issues a
     * fresh request. The ad manager receives null when the context is not an Activity.
     */
    public void initData(final Context context) {
        JobLPADManager.setLPTipAdView(context instanceof Activity ? (Activity) context : null,
                tipAD, new JobLPTipAdView.JobLPTipAdListener());

        MyModel model = new MyModel(getContext());
        model.loadJobApplyRequiredList(new NetOperate.SimpleRequestCallBack<JobApplyRequiredResult>() {
            @Override
            public void onResponse(JobApplyRequiredResult data) {
                // A reply that fails Utils.handleStatus is treated like a network error, so the
                // cached list is shown instead.
                if (Utils.handleStatus(getContext(), data)) {
                    setToolSets(data.data);
                    Gson gson = new Gson();
                    // Because gson is always a Gson, the NBSGsonInstrumentation path performs the
                    // serialization. The stored JSON is what onErrorResponse reads back.
                    SPUtils.put("keyToolSets", !(gson instanceof Gson) ? gson.toJson(data.data)
                            : NBSGsonInstrumentation.toJson(gson, data.data));
                } else {
                    onErrorResponse(null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy errorProxy) {
                try {
                    // Only a non-empty cached string is parsed. With nothing cached, the grid
                    // keeps its current rows and visibility.
                    String dataJson = SPUtils.getString("keyToolSets");
                    if (!TextUtils.isEmpty(dataJson)) {
                        // Records the cache key in MyFragment.myFragmentNoNetList whenever cached
                        // data is about to be shown.
                        MyFragment.myFragmentNoNetList.add("keyToolSets");
                        Gson gson = new Gson();
                        JobApplyRequiredResult.Data data = (JobApplyRequiredResult.Data) (!(gson instanceof Gson)
                                ? gson.fromJson(dataJson, JobApplyRequiredResult.Data.class)
                                : NBSGsonInstrumentation.fromJson(gson, dataJson, JobApplyRequiredResult.Data.class));
                        setToolSets(data);
                    }

                } catch (Exception e) {
                    // If reading or parsing the cache throws, the listener is still notified.
                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }
            }
        });
    }

    /**
     * Shows the view only when the list has at least one item: 3 tools refresh the adapter and
     * make it VISIBLE, while 0 tools make it GONE. completeListener fires in both cases.
     */
    private void setToolSets(JobApplyRequiredResult.Data data) {
        if (data.toolSets.size() > 0) {
            mAdapter.setList(data.toolSets);

            setVisibility(View.VISIBLE);
            if (completeListener != null) {
                completeListener.onComplete();
            }
        } else {
            setVisibility(View.GONE);
            if (completeListener != null) {
                completeListener.onComplete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Inner class, so it can read and replace the enclosing view's resultList and use its context.
     */
    public class JobApplyRequiredAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        JobApplyRequiredAdapter() {
            this.inflater = LayoutInflater.from(getContext());
        }

        /**
         * Replaces the shared list and asks the grid to redraw; from then on the click handler
         * sees the new list.
         */
        public void setList(List<JobApplyRequiredResult.ToolSetsForm> list) {
            resultList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return resultList.size();
        }

        @Override
        public Object getItem(int position) {
            if (resultList != null) {
                return resultList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // Holder pattern: a freshly inflated row stores its child views in its tag, and
            // recycled rows reuse them instead of calling findViewById again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_job_apply_required,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.label = (TextView) convertView.findViewById(R.id.tv_label);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            JobApplyRequiredResult.ToolSetsForm result = (JobApplyRequiredResult.ToolSetsForm) getItem(position);
            viewHolder.content.setText(result.name);
            // imgUrl is appended to IMG_DOMAIN_NORMAL, so an imgUrl of "x.png" loads
            // IMG_DOMAIN_NORMAL + "x.png". The neutral color resource is passed along with the
            // image request.
            ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_NORMAL +
                    result.imgUrl, viewHolder.image, R.color.color_neutrals_F8F8F8);
            viewHolder.label.setText(result.label);

            // A null or empty label hides the badge. Visibility is set both ways because a
            // recycled row may carry the previous row's state.
            if (TextUtils.isEmpty(result.label)) {
                viewHolder.label.setVisibility(GONE);
            } else {
                viewHolder.label.setVisibility(VISIBLE);
            }
            return convertView;
        }
    }

    public class ViewHolder {
        public ImageView image;
        public TextView content;
        public TextView label;
    }

    /**
     * Optional callback, fired after tool data is applied to the view; it may stay null.
     */
    public OnCompleteListener completeListener;

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }
}
