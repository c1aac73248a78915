/*
 * Builds and fills the revokable message row for a typed adapter, and turns a click on that row
 * into an undo callback that carries text. onCreateView makes each view and wires its click
 * handler, onData pushes items into it, and one undo listener is shared by every view made here.
 */
package com.calrero.recruit.adapter.binder;

import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.bean.model.item_model.RevokableItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.widget.cardview.RevokableView;

public class RevokableBinder extends BaseTypedAdapter.TypeBinder<RevokableItemModel> {

    /**
     * Read when a click happens, not when the view is made, so setting or replacing it later still
     * reaches rows that already exist; null means clicks do nothing.
     */
    private OnUndoListener mUndoListener;

    public RevokableBinder(String tag) {
    }

    public interface OnUndoListener {
        void onUndo(String text);
    }

    public void setUndoListener(OnUndoListener listener) {
        mUndoListener = listener;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        RevokableView view = new RevokableView(parent.getContext());
        view.setClickListener(new LPIMMessageClickListener() {
            @Override
            public void onClick(View view, LPIMUIChatMessageItemModel itemModel) {
                // A RevokableItemModel hands back its retained text; any other model falls back to
                // its plain text field.
                if (mUndoListener != null && itemModel != null) {
                    if (itemModel instanceof RevokableItemModel) {
                        mUndoListener.onUndo(((RevokableItemModel) itemModel).getRetainedText().toString());
                    } else {
                        mUndoListener.onUndo(itemModel.text);
                    }

                }
            }
        });
        return view;
    }

    @Override
    protected void onData(View v, RevokableItemModel item) {
        if (v instanceof RevokableView) {
            ((RevokableView) v).showUI(item);
        }
    }

    @Override
    protected int getSelfType() {
        return 16;
    }


}
