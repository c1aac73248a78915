/*
 * Shows a closable list of numbered highlight lines through SmoothDialogInitiator. setContentList
 * turns the given strings into MyItem entries numbered from one. onInitView later binds those
 * entries to a RecyclerView through MyAdapter, so the list has to be set before show.
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ResumeHighLightsDialog implements SmoothDialogInitiator.SmoothDialogInitView {

    /**
     * Rebuilt by every setContentList call and handed to the adapter when the view is initialized.
     */
    List<MyItem> contentList = new ArrayList<>();

    @Override
    public void onInitView(ViewWrapper viewWrapper) {
        View view = viewWrapper.getRootView();
        view.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewWrapper.exit();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.list);
        // Vertical by default, so the items stack top to bottom.
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(manager);
        MyAdapter adapter = new MyAdapter();
        adapter.setNewData(contentList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list must not be null. Earlier entries are dropped first; for input ["A", "B"] the items
     * become (1, A) and (2, B). Returns this so it can be chained with show.
     */
    public ResumeHighLightsDialog setContentList(List<String> list) {
        contentList.clear();
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            contentList.add(new MyItem(i + 1, item));
        }
        return this;
    }


    public void show(Context context) {
        new SmoothDialogInitiator.Builder()
                .setContext(context)
                .setLayoutId(R.layout.recruit_dialog_resume_highlights)
                .setOnInitView(this)
                .build()
                .show();
    }

    class MyItem {
        int index;
        String value;

        MyItem(int index, String value) {
            this.index = index;
            this.value = value;
        }
    }


    class MyAdapter extends BaseQuickAdapter<MyItem, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.recruit_view_resume_highlights_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyItem item) {
            helper.<TextView>getView(R.id.content).setText(item.value);
            // Index 3 renders as "3. " with a trailing space, and the content text sits in its own
            // view.
            helper.<TextView>getView(R.id.index).setText(item.index + ". ");
        }
    }
}
