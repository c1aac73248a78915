/*
 * Gives a dialog fragment alert logging by holding an AlertAspect and reporting to it from the
 * fragment lifecycle. A show is reported on every onResume, and onDismiss unregisters the dialog.
 * The other interface methods either read from the aspect or keep a data object and an open flag
 * in plain fields.
 */
package com.ellaria.analytics.widget.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.ellaria.analytics.aspect.AlertAspect;
import com.ellaria.analytics.aspect.inter.AlertAspectInterface;

/**
 * DialogFragment base whose shows are logged as alerts: each resume reports the show to the
 * AlertAspect (which logs it once) and a dismiss unregisters it.
 */
public class AutoTLogAppCompatFragmentDialog extends AppCompatDialogFragment implements AlertAspectInterface {

    /**
     * Protected, so subclasses reach the same aspect that the lifecycle hooks report to.
     */
    protected AlertAspect alertAspect = new AlertAspect();

    private Object dataInfo;

    /**
     * False until openActivityAlert is called.
     */
    private boolean open = false;

    /**
     * 为弹窗设置唯一标识，用于区分同一类的不同弹窗
     */
    public void setIdentity(String identity) {
        alertAspect.setIdentity(identity);
    }

    @Override
    public void onResume() {
        // The show is reported on every resume, so it is reported again after a return from the
        // background and not only the first time.
        super.onResume();
        alertAspect.show(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        alertAspect.dismiss(this);
    }

    @Override
    public AlertAspect getAlertAspect() {
        return alertAspect;
    }

    @Override
    public boolean isIgnore() {
        // Always false here; a subclass can override it to mark its dialog as ignored.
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
        // Delegates to the aspect's getpPagePath, whose name differs in case from this method.
        return alertAspect.getpPagePath();
    }

    @Override
    public void openActivityAlert(boolean open) {
        // Only stored here; getOpenActivityAlert returns it and nothing else in this class reads
        // it.
        this.open = open;
    }

    @Override
    public boolean getOpenActivityAlert() {
        return open;
    }
}
