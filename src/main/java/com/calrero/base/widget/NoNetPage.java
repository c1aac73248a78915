/*
 * A no-network status page: it inflates its own layout, gives its reload button and content text
 * to the status-view base class, and sets the message text and a back handler on the title bar in
 * init. The back handler finishes the Activity passed to the constructor. That Activity is held
 * only through a WeakReference, so the page does not keep a finished Activity from being
 * collected.
 */
package com.calrero.base.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.widget.statusview.impl.LPDefaultNoDataView;
import com.calrero.widget.titlebar.TDTitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;

public class NoNetPage extends LPDefaultNoDataView {

   public NoNetPage(Activity activity) {
      try {
         activityRef = new WeakReference<>(activity);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   private WeakReference<Activity> activityRef;

   @Override
   protected int onStatusType() {
      return 1;
   }

   @Override
   public TextView getContentTv() {
      return (TextView) findView(R.id.tv_content);
   }

   @Override
   protected void init() {
      super.init();
      // Any exception while finding or wiring these views is printed and swallowed, so a layout
      // without these ids leaves the page without text or back handling instead of crashing.
      try {
         getContentTv().setText("亲~好像没有网络哦~");
         TDTitleBar tdTitleBar = (TDTitleBar) findView(R.id.basemodule_title_bar);
         tdTitleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               NBSActionInstrumentation.onClickEventEnter(v, this);
               try {
                  AspectExecution.onViewClick(v);
               } catch (Exception e) {
               }
               // A click after the Activity has been collected does nothing.
               if (activityRef != null && activityRef.get() != null) {
                  activityRef.get().finish();
               }
               NBSActionInstrumentation.onClickEventExit();
            }
         });
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected View onCreateStatusView(LayoutInflater inflater, ViewGroup container) {
      return inflater.inflate(R.layout.basemodule_layout_no_net_page, container, false);
   }

   @Override
   protected View onReloadView() {
      return findView(R.id.btn_reload);
   }

}
