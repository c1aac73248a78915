/*
 * A dialog anchored to the bottom of the screen that offers two photo sources and a cancel row.
 * The constructor inflates the layout and wires cancel. Callers then attach their own handlers to
 * the take-photo and pick-photo views with the chained setters before showing it.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SelectOcrMethodDialog extends AppCompatDialog {
    /**
     * Both views are kept as fields so the setters can attach listeners after construction. They
     * are assigned in init, which the constructor runs, so the setters are usable right after new.
     */
    private View mTakePhoto;
    private View mPickPhoto;

    public SelectOcrMethodDialog(@NonNull Context context) {
        super(context, R.style.recruit_base_dialog);
        init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Window styling is done here, once the dialog is attached, rather than in the
        // constructor. The window slides in from the bottom and spans the full width, with its
        // height wrapping the content.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogBottomInBottomOut);
            // 设置窗口的 gravity
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.recruit_dialog_select_ocr_method, null);
        setContentView(view);
        mTakePhoto = view.findViewById(R.id.take_photo);
        mPickPhoto = view.findViewById(R.id.picker_view);
        // Cancel only dismisses and reports nothing to any listener. Analytics errors are
        // swallowed so that dismiss still runs.
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Returns this so calls can be chained. A later call replaces the earlier listener, and the
     * listener does not dismiss the dialog on its own.
     */
    public SelectOcrMethodDialog setPickPhotoListener(View.OnClickListener onClickListener) {
        mPickPhoto.setOnClickListener(onClickListener);
        return this;
    }

    public SelectOcrMethodDialog setTakePhotoListener(View.OnClickListener onClickListener) {
        mTakePhoto.setOnClickListener(onClickListener);
        return this;
    }
}
