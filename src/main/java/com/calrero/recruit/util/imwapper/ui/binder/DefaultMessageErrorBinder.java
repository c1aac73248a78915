/*
 * Fallback adapter binder that renders an item of any class as an error row. It inflates the error
 * layout, wraps it in a holder that looks up the error text view once, and registers under
 * BaseMessageBinder's ERROR type.
 */
package com.calrero.recruit.util.imwapper.ui.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;

public class DefaultMessageErrorBinder extends BaseTypedAdapter.TypeBinder<Object> {

    @Override
    protected View onCreateView(ViewGroup parent) {
        // With attachToRoot false, the row is returned unattached, and the parent only supplies
        // layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.recruit_item_message_error,parent,false);
    }

    @Override
    protected BaseTypedAdapter.VH onCreateHolder(View view) {
        return new VH(view);
    }

    @Override
    protected void onData(View view, Object data) {
        super.onData(view, data);
    }

    @Override
    protected int getSelfType() {
        return BaseMessageBinder.Type.ERROR;
    }

    static class VH extends BaseTypedAdapter.VH<Object>{
        private TextView mError;
        public VH(View view) {
            super(view);
            mError = (TextView) view.findViewById(R.id.error);
        }

        @Override
        protected void bind(Object data) {
            // Shows the item's toString followed by a fixed suffix, so the item must not be null.
            mError.setText(data.toString()+"havent been implement!");
        }
    }
}
