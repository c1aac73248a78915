/*
 * Abstract base for dialogs built from a TDBaseBottomDialogBuilder; it supplies only the window
 * config, the default config with location 3, the same value the other bottom panels use.
 */
package com.calrero.base.widget.dialog.type;

import com.calrero.base.widget.dialog.builder.TDBaseBottomDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

/**
 * 底部对话框的基类
 *
 * @param <T> {@link TDBaseBottomDialogBuilder}
 */
public abstract class TDBaseBottomDialogFragment<T extends TDBaseBottomDialogBuilder>
        extends BaseDialogFragment<T> {


    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setLocation(3);
    }
}
