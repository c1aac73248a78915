/*
 * A layout that inflates view_apps to fill itself and exposes the GridView inside it through
 * setAdapter. setAdapter sets the column count and adapter, and installs a click handler that
 * passes only the position on to the caller's listener. Each click is wrapped in instrumentation
 * enter and exit calls around an analytics hook.
 */
package com.sellanor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.sellanor.R;
import com.sellanor.common.adapter.AppsAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SimpleAppsGridView extends RelativeLayout {

	protected View view;

	public SimpleAppsGridView(Context context) {
		super(context);
		init();
	}

	public SimpleAppsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		view = View.inflate(getContext(), R.layout.view_apps, null);
		// A view inflated with a null parent usually has no layout params, so the null branch is
		// the common path; either way the view is set to fill this layout.
		LayoutParams params = (LayoutParams) view.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.MATCH_PARENT;
		}
		view.setLayoutParams(params);
		addView(view);
	}

	public void setAdapter(AppsAdapter appsAdapter, int column, final OnItemClickListener listener) {

		// Looked up on each call, so setAdapter can be called again to change the adapter or
		// column count.
		GridView gv_apps = (GridView) view.findViewById(R.id.gv_apps);
		gv_apps.setNumColumns(column);
		gv_apps.setAdapter(appsAdapter);

		gv_apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// Any exception from the analytics hook is swallowed, so the click still reaches
				// the listener.
				try {
					AspectExecution.onViewClick(view);
				} catch (Exception e) {
				}
				if (listener != null) {
					listener.onItemClick(position);
				}
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

}
