/*
 * Shows the strings of a GoodBean's itemList as a horizontal row of single-line items. initView is
 * called from the PersonalBaseView constructor; it inflates the layout and attaches a private
 * RecyclerView adapter. setViewData then replaces the adapter's list and toggles the view's
 * visibility.
 */
package com.calrero.userhome.widget.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.userhome.R;
import com.calrero.userhome.bean.GoodBean;

import java.util.ArrayList;
import java.util.List;

public class PersonOneLineTagView extends PersonalBaseView<GoodBean> {
    /**
     * initView assigns these during the base-class constructor, before this class's field
     * initializers run, so giving them an initializer such as = null would overwrite them
     * afterwards.
     */
    private RecyclerView mRecyclerView;
    private PersonOneLineTagAdapter adapter;

    public PersonOneLineTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonOneLineTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        inflater.inflate(R.layout.userhome_selvolia_good_info, this);
        adapter = new PersonOneLineTagAdapter();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_info);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setViewData(GoodBean goodBean) {
        try {
            // A null or empty list hides the view. A later non-empty list makes it visible again.
            if (goodBean.itemList == null || goodBean.itemList.size() == 0) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                // addData clears the old list before adding, so each call replaces the row;
                // notifyDataSetChanged is needed because addData does not notify.
                adapter.addData(goodBean.itemList);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A null goodBean throws and is only logged here, leaving visibility as it was.
            e.printStackTrace();
        }
    }

    /**
     * Keeps its own copy of the strings in mItemList, which starts empty, so the row shows nothing
     * before the first addData.
     */
    private class PersonOneLineTagAdapter extends RecyclerView.Adapter<PersonOneLineTagAdapter.ViewHolder> {

        private List<String> mItemList = new ArrayList<>();

        @NonNull
        @Override
        public PersonOneLineTagAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_one_line_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.mItemTV.setText(mItemList.get(position));
        }

        @Override
        public int getItemCount() {
            return mItemList.size();
        }

        public void addData(List<String> datas) {
            mItemList.clear();
            mItemList.addAll(datas);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mItemTV;

            public ViewHolder(View itemView) {
                super(itemView);
                mItemTV = itemView.findViewById(R.id.item_tv);
            }
        }
    }
}
