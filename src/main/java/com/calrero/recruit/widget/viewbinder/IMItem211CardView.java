/*
 * Binds view type 211 to a horizontally scrolling row of icon-and-title items, each of which opens
 * a scheme URI when clicked. setItems reuses existing child views, inflates more only when the
 * list is longer, and hides the extra ones. Each child caches an ItemHolder in its tag, and the
 * holder also serves as its click listener. A measure callback shows the custom scroll bar only
 * when the row is wider than the scroll viewport.
 */
package com.calrero.recruit.widget.viewbinder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.item_model.IMItem211CardModel;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.widget.CustomHorizontalScrollView;
import com.calrero.recruit.widget.MeasuredLinearLayout;
import com.calrero.recruit.widget.MineScrollBar;

import java.util.List;

public class IMItem211CardView extends BaseTypedAdapter.TypeBinder<IMItem211CardModel> {

    @Override
    protected int getSelfType() {
        return 211;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return new ContentView(parent.getContext());
    }

    @Override
    protected void onData(View view, IMItem211CardModel modelData) {
        super.onData(view, modelData);
        ContentView contentView = (ContentView) view;
        // Assumes bizData is an IMItem211CardModel.BizData; another type throws
        // ClassCastException.
        contentView.setItems(((IMItem211CardModel.BizData) modelData.ext.extBody.bizData).moduleList);
        contentView.messageId = modelData.messageId;
    }

    private static class ContentView extends FrameLayout {
        private View contentView;
        private CustomHorizontalScrollView scrollView;
        private MineScrollBar scrollBar;
        private MeasuredLinearLayout itemsView;
        public long messageId;

        /**
         * The card gets a 12dp horizontal inset. The scroll bar is bound to the scroll view once,
         * and its visibility is then driven by every measure pass of the item row.
         */
        public ContentView(Context context) {
            super(context);
            int space = SizeUtils.dp2px(12);
            setPadding(space, 0, space, 0);
            contentView = LayoutInflater.from(context).inflate(R.layout.recruit_view_im_card_211, this, true);
            itemsView = contentView.findViewById(R.id.operation_layout);
            scrollView = contentView.findViewById(R.id.operation_scroll);
            scrollBar = contentView.findViewById(R.id.operation_scroll_bar);
            scrollBar.bindScrollView(scrollView);
            itemsView.setOnMeasureListener(new MeasuredLinearLayout.OnMeasureListener() {
                @Override
                public void onMeasure(int width, int height) {
                    // Example: a row measured at 500px inside a 360px-wide scroll view shows the
                    // bar. At 360px or less the bar is hidden.
                    if (width > scrollView.getMeasuredWidth()) {
                        scrollBar.setVisibility(View.VISIBLE);
                    } else {
                        scrollBar.setVisibility(View.GONE);
                    }
                }
            });
        }

        public View contentView() {
            return contentView;
        }

        /**
         * Reuses existing children before inflating new ones. Example: with 5 existing children
         * and 3 items, children 0 to 2 are rebound and 3 and 4 are hidden, so nothing is removed.
         * A null or empty list hides the whole card, and the last non-empty bind makes it visible
         * again.
         */
        public LinearLayout setItems(List<IMItem211CardModel.BizModule> items) {
            if (items == null || items.size() == 0) {
                setVisibility(GONE);
                return itemsView;
            }
            int checkSize = items.size();
            int itemCount = itemsView.getChildCount();
            int i = 0;
            for (; i < checkSize; i++) {
                View child;
                if (i < itemCount) {
                    child = itemsView.getChildAt(i);
                } else {
                    child = LayoutInflater.from(itemsView.getContext()).inflate(R.layout.recruit_view_im_211_item, null);
                    itemsView.addView(child);
                }
                setItemInfo(child, items.get(i));
                child.setVisibility(View.VISIBLE);
                // The first item gets 16dp of left padding and the last gets 16dp of right
                // padding. With a single item only the first branch runs, so it gets left padding
                // alone.
                if (i == 0) {
                    child.setPadding(SizeUtils.dp2px(16), 0, 0, 0);
                } else if (i == checkSize - 1) {
                    child.setPadding(0, 0, SizeUtils.dp2px(16), 0);
                } else {
                    child.setPadding(0, 0, 0, 0);
                }
            }
            for (; i < itemCount; i++) {
                View child = itemsView.getChildAt(i);
                child.setVisibility(GONE);
            }
            setVisibility(VISIBLE);
            return itemsView;
        }

        /**
         * A null module hides the child. Otherwise the holder cached in the tag is reused, or it
         * is created on the child's first bind, and its scheme is overwritten so that clicks
         * follow the current module.
         */
        private View setItemInfo(View view, IMItem211CardModel.BizModule module) {
            if (module == null) {
                view.setVisibility(GONE);
            } else {
                ItemHolder holder = (ItemHolder) view.getTag();
                if (holder == null) {
                    holder = new ItemHolder(view);
                }
                Glide.with(view.getContext())
                        .asBitmap()
                        .load(Utils.createImageUrl(module.url))
                        .into(holder.icon);
                holder.title.setText(module.msg == null ? "" : module.msg);
                holder.scheme = module.scheme;
            }
            return view;
        }

        /**
         * Serves as both view cache and debounced click listener. Registering itself and storing
         * itself in the tag ties one holder to one child for that child's lifetime.
         */
        private static class ItemHolder extends OnMultiClickListener {
            ImageView icon;
            TextView title;
            String scheme;

            ItemHolder(View view) {
                view.setOnClickListener(this);
                icon = view.findViewById(R.id.icon);
                title = view.findViewById(R.id.title);
                view.setTag(this);
                view.setOnClickListener(this);
            }

            @Override
            public void onMultiClick(View v) {
                // Items without a scheme are still shown, but clicking them does nothing.
                if (TextUtils.isEmpty(scheme)) {
                    return;
                }
                SchemeManager.getInstance().execute(v.getContext(), Uri.parse(scheme));
            }
        }

    }
}
