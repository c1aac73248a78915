/*
 * Feeds one page of emoticons to a RecyclerView grid, with optional full-width section rows and a
 * delete-button slot. The list starts as a copy of the page entity's emoticons, and checkDelBtn
 * may append null placeholders and record which position is the delete button. setColumns installs
 * a GridLayoutManager whose span lookup makes section rows fill the whole width, and it derives
 * the section header margin. Item types and cell contents come from the display listener. While
 * the RecyclerView is in a window the adapter is registered on EventBus, and an emoji update event
 * reloads the list from EmoticonsDataManager and redraws it.
 */
package com.sellanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.EmoticonsDataManager;
import com.sellanor.R;
import com.sellanor.data.EmojiDataDispatcher;
import com.sellanor.data.EmoticonPageEntity;
import com.sellanor.interfaces.DynamicEmojiDisplayListener;
import com.sellanor.interfaces.EmoticonClickListener;
import com.sellanor.interfaces.EmoticonDisplayListener;
import com.sellanor.utils.KBLog;
import com.calrero.swift.event.EventBus;

import java.util.ArrayList;

public class EmoticonsRecyclerAdapter<T> extends RecyclerView.Adapter<EmoticonsRecyclerAdapter.ViewHolder> {
    /**
     * Emoticons followed by any null placeholders from checkDelBtn; a null entry is either an
     * empty padding cell or the delete button.
     */
    protected ArrayList<T> mData = new ArrayList<T>();
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected EmoticonPageEntity mEmoticonPageEntity;
    protected EmoticonDisplayListener mOnDisPlayListener;
    protected EmoticonClickListener mOnEmoticonClickListener;
    /**
     * -1 means no delete button; otherwise it is the mData index whose cell the listener draws as
     * delete.
     */
    protected int mDelbtnPosition;
    private int mColumns;
    private GridLayoutManager mGridLayoutManager;
    private int mDestiny;

    /**
     * Left margin for section headers in pixels, set by setColumns; it stays 0 until setColumns is
     * called.
     */
    private int mSectionPaddingHorizontal;

    /**
     * Values returned by getItemViewType; SECTION rows use the section layout and take a whole
     * grid row.
     */
    private interface ItemType {
        int ITEM = 0;
        int SECTION = 1;
    }

    public EmoticonsRecyclerAdapter(Context mContext, EmoticonPageEntity emoticonPageEntity,
                                    EmoticonClickListener onEmoticonClickListener) {
        this.mContext = mContext;
        mDestiny = mContext.getResources().getDisplayMetrics().densityDpi;
        mInflater = LayoutInflater.from(mContext);
        this.mEmoticonPageEntity = emoticonPageEntity;
        this.mOnEmoticonClickListener = onEmoticonClickListener;
        // Starts at -1 so that a GONE status in checkDelBtn leaves the page without a delete
        // button.
        mDelbtnPosition = -1;
        mData.addAll(emoticonPageEntity.getEmoticonList());
        checkDelBtn(emoticonPageEntity);
    }

    // Registers for dynamic emoji updates while the list is in a window. A list that comes back
    // reloads the emoji, since updates sent while it was away were not received.
    private final View.OnAttachStateChangeListener mWindowListener = new View.OnAttachStateChangeListener() {
        // Stays false until the first detach, so the first attach only registers and does not
        // reload.
        private boolean mWasDetached;

        @Override
        public void onViewAttachedToWindow(View v) {
            EventBus.getDefault().register(EmoticonsRecyclerAdapter.this);
            // onEventMainThread does not read its argument, so passing null runs the same reload
            // and picks up updates sent while the adapter was unregistered.
            if (mWasDetached)
                onEventMainThread(null);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Stops event delivery while the list is out of the window; mWasDetached marks that a
            // reload is due on the next attach.
            EventBus.getDefault().unregister(EmoticonsRecyclerAdapter.this);
            mWasDetached = true;
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The window listener only sees attach changes that happen later, so a RecyclerView that
        // already has a window token is registered here directly.
        recyclerView.addOnAttachStateChangeListener(mWindowListener);
        if (recyclerView.getWindowToken() != null)
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnAttachStateChangeListener(mWindowListener);
        // Removing the listener and unregistering here ends both paths that register the adapter.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void onEventMainThread(EmojiDataDispatcher.OnDynamicEmojiDataUpdateEvent event) {
        KBLog.debug("receive emoji data update event ...");
        // The sectioned emoji list is fetched again and stored on the page entity before mData is
        // rebuilt from it.
        mEmoticonPageEntity.setEmoticonList(EmoticonsDataManager.getInstance().getEmojiInSection());
        mData.clear();
        mData.addAll(mEmoticonPageEntity.getEmoticonList());
        // Must return to -1 before checkDelBtn: FOLLOW and LAST recompute it from the new size, so
        // FOLLOW with 30 emoji puts the delete button at 30, while GONE leaves it at -1.
        mDelbtnPosition = -1;
        checkDelBtn(mEmoticonPageEntity);
        EmoticonsDataManager.getInstance().resetEmojiFilter();
        // Every row is rebound because the count, the item types and the delete position can all
        // change.
        notifyDataSetChanged();
    }

    /**
     * Must run before sections are bound, or their margin stays 0.
     */
    public void setColumns(RecyclerView rvEmoticonPage, int columns) {
        this.mColumns = columns;

        int mScreenWidth = rvEmoticonPage.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen, 120 px emoji and 8 columns leave 1080 - 960 = 120 px of
        // spacing, and integer division by 16 gives a 7 px section margin; columns must be above
        // zero, and a total emoji width greater than the screen gives a negative margin.
        int emojiWidth = rvEmoticonPage.getResources().getDimensionPixelSize(R.dimen.item_emoticon_size_default);

        // 获取表情之间的间距
        int spacing = mScreenWidth - columns * emojiWidth;

        // 获取section单边间距
        mSectionPaddingHorizontal = spacing / (columns * 2);

        // The manager is kept in a field so the span lookup can read its span count.
        rvEmoticonPage.setLayoutManager(mGridLayoutManager = new GridLayoutManager(mContext, columns));

        // Section rows take every span and so sit alone on their row; all other rows take one
        // span.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == ItemType.SECTION ? mGridLayoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Appends the delete slot according to the entity's status and records its position; GONE adds
     * nothing.
     */
    private void checkDelBtn(EmoticonPageEntity entity) {
        EmoticonPageEntity.DelBtnStatus status = entity.getDelBtnStatus();
        if (EmoticonPageEntity.DelBtnStatus.GONE.equals(status)) {
            return;
        } else if (EmoticonPageEntity.DelBtnStatus.FOLLOW.equals(status)) {
            // FOLLOW puts the slot right after the last emoticon, at the old count; 17 emoticons
            // give a delete button at 17 and 18 items in total.
            mDelbtnPosition = getItemCount();
            mData.add(null);
        } else if (EmoticonPageEntity.DelBtnStatus.LAST.equals(status)) {
            // LAST pads with nulls up to line * row cells and uses the final cell; 3 * 7 = 21
            // cells with 18 emoticons adds 3 nulls and puts the delete button at 20, while a list
            // already that long gets no padding and uses its last item's position.
            int count = entity.getLine() * entity.getRow();
            while (getItemCount() < count)
                mData.add(null);
            mDelbtnPosition = getItemCount() - 1;
        }
    }

    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected boolean isDelBtn(int position) {
        return position == mDelbtnPosition;
    }



    public void setOnDisPlayListener(EmoticonDisplayListener onDisPlayListener) {
        this.mOnDisPlayListener = onDisPlayListener;
    }

    /**
     * Overrides the position set by checkDelBtn; nothing is rebound here, so visible rows change
     * only on their next bind.
     */
    public void setDelbtnPosition(int position) {
        this.mDelbtnPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(viewType == ItemType.ITEM ? R.layout.item_emoticon
                : R.layout.item_emoticon_section, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // The parent is kept in the holder because bindView passes it to the display listener on
        // every bind.
        viewHolder.parent = parent;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindView(position, holder.parent, holder);
        // Section headers get the margin computed by setColumns; the cast requires the header text
        // view's parent in the section layout to be a LinearLayout.
        if (ItemType.SECTION == getItemViewType(position)) {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams)holder.tv_section.getLayoutParams();
            lp.leftMargin = mSectionPaddingHorizontal;
            holder.tv_section.setLayoutParams(lp);
        }
    }

    protected void updateUI(ViewHolder holder, ViewGroup parent) {

    }

    @Override
    public int getItemViewType(int position) {
        // Only a DynamicEmojiDisplayListener can mark rows as sections, and it is also asked about
        // the null delete and padding entries; any other listener makes every row an ITEM.
        if (mOnDisPlayListener instanceof DynamicEmojiDisplayListener) {
            return ((DynamicEmojiDisplayListener)mOnDisPlayListener).getItemType(getItem(position));
        } else return ItemType.ITEM;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    protected void bindView(int position, ViewGroup parent, ViewHolder holder) {
        // The last argument tells the listener to draw the delete button in place of an emoticon.
        if (mOnDisPlayListener != null)
            mOnDisPlayListener.onBindView(position, parent, holder, getItem(position), position == mDelbtnPosition);
    }

    public void setItemHeight(int emoticonHeight) {
    }

    /**
     * Both layouts share this holder; views that an inflated layout lacks are left null by
     * findViewById, so binders must know which row type they have.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ViewGroup parent;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
        public TextView tv_section;
        public View bd_new;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.ly_root = (LinearLayout)rootView.findViewById(R.id.ly_root);
            this.iv_emoticon = (ImageView)rootView.findViewById(R.id.iv_emoticon);
            this.tv_section = (TextView)rootView.findViewById(R.id.tv_emoticon);
            this.bd_new = rootView.findViewById(R.id.bd_new);
        }
    }
}
