/*
 * PopupWindow that reports showing and dismissal to a per-instance AlertAspect for automatic
 * page-view collection. Every show overload calls the framework show, registers the window itself
 * as the framework dismiss listener and then calls alertAspect.show. onDismiss forwards to any
 * listener the caller set before calling alertAspect.dismiss. The context is captured from a
 * constructor argument or the content view so that getContext can serve AlertAspectInterface,
 * alongside data info, the activity-alert flag, and the param and parent page path taken from the
 * aspect.
 */
package com.ellaria.analytics.widget.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.ellaria.analytics.aspect.AlertAspect;
import com.ellaria.analytics.aspect.inter.AlertAspectInterface;

    /**
     * popupwindow为了更好自动采集pv，继承该class
     */
    public class AutoTLogPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, AlertAspectInterface {
        public AutoTLogPopupWindow() {
            super();
        }

        public AutoTLogPopupWindow(int width, int height) {
            super(width, height);
        }

        public AutoTLogPopupWindow(Context context) {
            super(context);
        }

        public AutoTLogPopupWindow(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public AutoTLogPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.mContext = context;
        }

        public AutoTLogPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int
                defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            this.mContext = context;
        }

        public AutoTLogPopupWindow(View contentView) {
            super(contentView);
            // A null content view leaves mContext unset here; setContentView can still fill it
            // later.
            if (contentView != null) {
                mContext = contentView.getContext();
            }
        }

        public AutoTLogPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
            if (contentView != null) {
                mContext = contentView.getContext();
            }
        }

        public AutoTLogPopupWindow(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
            if (contentView != null) {
                mContext = contentView.getContext();
            }
        }

        /**
         * 该方法可为弹窗设置alertAspect的key，必须具有唯一的KEY
         *
         * @param identity 唯一标识
         */
        public void setUniqueKey(String identity) {
            alertAspect.setIdentity(identity);
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            // Fills in only a missing context, so a context given to a constructor is never
            // replaced by the view's context.
            if (mContext == null && view != null) {
                mContext = view.getContext();
            }
        }

        @Override
        public void showAsDropDown(View anchor) {
            super.showAsDropDown(anchor);
            // super is used because the override below only records the caller's listener;
            // registering this routes the framework's dismiss into onDismiss, and it is redone on
            // each show.
            super.setOnDismissListener(this);
            // Reported only after the framework show call has returned.
            alertAspect.show(this);
        }


        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            super.showAsDropDown(anchor, xoff, yoff);
            super.setOnDismissListener(this);
            alertAspect.show(this);
        }


        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
            super.setOnDismissListener(this);
            alertAspect.show(this);
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            super.showAtLocation(parent, gravity, x, y);
            super.setOnDismissListener(this);
            alertAspect.show(this);
        }

        private PopupWindow.OnDismissListener dismissListener;


        @Override
        public void setOnDismissListener(OnDismissListener onDismissListener) {
            // The listener is stored, not registered with the framework; a later call replaces it,
            // and null clears it.
            this.dismissListener = onDismissListener;
        }

        @Override
        public void onDismiss() {
            // The caller's listener runs before the aspect records the dismissal.
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            alertAspect.dismiss(this);
        }

        private Context mContext;

        /**
         * May be null when neither a constructor nor a content view supplied a context.
         */
        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public View getView() {
            return getContentView();
        }

        /**
         * One aspect per window; setUniqueKey, the show overloads, onDismiss, getParam and
         * getPPagePath all use it.
         */
        protected AlertAspect alertAspect = new AlertAspect();

        @Override
        public AlertAspect getAlertAspect() {
            return alertAspect;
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

        @Override
        public String getParam() {
            return alertAspect.getParam();
        }

        @Override
        public String getPPagePath() {
            return alertAspect.getpPagePath();
        }

        /**
         * Set through openActivityAlert and read back through getOpenActivityAlert; nothing else
         * in this class reads it.
         */
        private boolean open = false;

        @Override
        public void openActivityAlert(boolean open) {
            this.open = open;
        }

        @Override
        public boolean getOpenActivityAlert() {
            return open;
        }

        @Override
        public boolean isIgnore() {
            // Reports every window as collected unless a subclass overrides it.
            return false;
        }
    }
