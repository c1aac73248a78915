/*
 * Builds and shows a dialog that lists labelled rows. show() builds a SmoothDialogInitiator with
 * the conditions layout and passes this object as the init callback. onInitView then wires the
 * close button, sizes the container and fills the content list from data. Rows come from data as
 * it is at init time, so call setData before show.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;

public class SubscriberConditionDetailDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    /**
     * Read only inside onInitView; if it is null or has zero size, the list is hidden and no rows
     * are built.
     */
    IModel data;
    LinearLayout viewList;

    @Override
    public void onInitView(final ViewWrapper viewWrapper) {
        View view = viewWrapper.getRootView();

        View closeView = view.findViewById(R.id.close);
        closeView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Closes through the wrapper, so the dialog's own exit handling runs instead of
                // just hiding the view.
                viewWrapper.exit();
            }
        });

        View container = view.findViewById(R.id.v_container);
        // The minimum height scales 430 by screen height over 746. For example, heightPixels 1492
        // gives 430 * 1492 / 746 = 860 px, and the int cast truncates any fraction.
        container.setMinimumHeight((int) (430 * view.getResources().getDisplayMetrics().heightPixels / 746.0));
        // Passing null still marks the view clickable, so taps on the container are consumed by
        // it.
        container.setOnClickListener(null);

        viewList = view.findViewById(R.id.content);
        // Clears rows left from an earlier init, so running init again does not duplicate them.
        viewList.removeAllViews();
        if (data != null && data.size() != 0) {
            viewList.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                CharSequence key = data.keyOf(i);
                CharSequence value = data.valueOf(i);
                // Pairs with a null or empty key or value are skipped. If every pair is skipped,
                // the list stays visible but empty.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // The row is inflated with no parent, so addView gives it default layout
                    // params.
                    View item = LayoutInflater.from(view.getContext()).inflate(R.layout.recruit_subscriber_condition_item, null);
                    MyViewHolder holder = new MyViewHolder(item);
                    holder.setKey(key);
                    holder.setValue(value);
                    viewList.addView(item);
                }
            }
        } else {
            viewList.setVisibility(View.GONE);
        }
    }


    /**
     * Returns this for chaining, as in setData(model).show(context).
     */
    public SubscriberConditionDetailDialog setData(IModel data) {
        this.data = data;
        return this;
    }

    public void show(Context context) {
        new SmoothDialogInitiator
                .Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_view_subscriber_conditions)
                .setOnInitView(this)
                .build()
                .show();
    }

    /**
     * Used only to look up and fill the two text views of each inflated row; no adapter is
     * involved.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView viewKey;
        TextView viewValue;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewKey = itemView.findViewById(R.id.key);
            viewValue = itemView.findViewById(R.id.value);
        }

        public void setKey(CharSequence key) {
            if (viewKey != null) {
                // Appends a full-width colon, so a key "City" shows as "City：". The null check
                // covers row layouts without this id.
                viewKey.setText(key + "：");
            }
        }

        public void setValue(CharSequence value) {
            if (viewValue != null) {
                viewValue.setText(value);
            }
        }
    }

    /**
     * onInitView asks for indexes 0 to size() - 1, calling keyOf and valueOf once per index.
     */
    public interface IModel {

        CharSequence keyOf(int index);

        CharSequence valueOf(int index);

        int size();

    }

}
