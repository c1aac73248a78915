/*
 * Binds list items of type 0 to an error row: onCreateView inflates the row, onCreateHolder wraps
 * it in VH, and VH.bind writes the item's text form followed by a fixed notice.
 */
package com.calrero.emchat.wrapper.ui.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.ui.adaptor.BaseTypedAdapter;

public class DefaultMessageErrorBinder extends BaseTypedAdapter.TypeBinder<Object>{
  @Override protected View onCreateView(ViewGroup parent) {
    // Passing parent with attachToRoot false gives the row the parent's layout params without
    // adding it to the parent.
    return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_error,parent,false) ;
  }

  @Override protected int getSelfType() {
    return 0;
  }

  @Override
  protected void onData(View view, Object data) {
    super.onData(view, data);
  }

  @Override protected BaseTypedAdapter.VH onCreateHolder(View view) {
    return new VH(view);
  }

  static class VH extends BaseTypedAdapter.VH<Object>{
    private TextView mError ;
    public VH(View itemView) {
      super(itemView);
      mError = itemView.findViewById(R.id.error) ;
    }

    @Override protected void bind(Object obj) {
      // The item must be non-null, since toString is called on it directly.
      mError.setText(obj.toString() + "havent been implement!");
    }
  }
}
