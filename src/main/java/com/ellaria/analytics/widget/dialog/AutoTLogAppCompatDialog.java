package com.ellaria.analytics.widget.dialog;

import androidx.appcompat.app.AppCompatDialog;
import android.content.Context;
import android.view.View;

import com.ellaria.analytics.aspect.AlertAspect;
import com.ellaria.analytics.aspect.inter.AlertAspectInterface;

/**
 * AppCompat dialog base whose shows are logged as alerts: each show is reported to the AlertAspect and
 * each dismiss unregisters it.
 */
public class AutoTLogAppCompatDialog extends AppCompatDialog implements AlertAspectInterface {

    protected AlertAspect alertAspect = new AlertAspect();

    private Object dataInfo;

    /**
     * False until openActivityAlert is called.
     */
    private boolean open = false;

    public AutoTLogAppCompatDialog(Context context) {
        super(context);
    }

    public AutoTLogAppCompatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shows the dialog under identity, which tells apart dialogs of the same class.
     */
    public void show(String identity) {
        alertAspect.setIdentity(identity);
        show();
    }

    @Override
    public void show() {
        super.show();
        alertAspect.show(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        alertAspect.dismiss(this);
    }

    @Override
    public View getView() {
        return getWindow() == null ? null : getWindow().getDecorView();
    }

    @Override
    public AlertAspect getAlertAspect() {
        return alertAspect;
    }

    @Override
    public boolean isIgnore() {
        return false;
    }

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

    @Override
    public void openActivityAlert(boolean open) {
        this.open = open;
    }

    @Override
    public boolean getOpenActivityAlert() {
        return open;
    }
}
