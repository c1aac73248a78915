/*
 * Inflates the emoticon page layout into this view and hands its grid RecyclerView and small
 * delete button to callers. Callers give the page its line and column counts; columns are passed
 * on to an EmoticonsRecyclerAdapter if one is attached. Once both counts are positive, onLayout
 * places the inner page inset by the spacing fields.
 */
package com.sellanor.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.R;
import com.sellanor.adapter.EmoticonsRecyclerAdapter;

public class EmoticonPageView extends RelativeLayout {

    private RecyclerView mRvEmotion;//表情
    private ImageView iv_small_emoticon_delete;//表情页删除按钮

    private int lines;//行数
    private int emoIconSize;
    private int columns;
    private int topAndBottomSpace;
    private int leftAndRightSpace;

    private RelativeLayout rl_item_emoticon_page;

    public RecyclerView getEmoticonsGridView() {
        return mRvEmotion;
    }

    public ImageView getSmallEmoticonDelete() {
        return iv_small_emoticon_delete;
    }

    //--------------------------------- 表情区域 ----------------------------------------
    public EmoticonPageView(Context context) {
        this(context, null);
    }

    public EmoticonPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //添加表情页面
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root, the layout is attached as a child and the returned view is this view
        // itself.
        View view = inflater.inflate(R.layout.item_emoticonpage, this);
        //实例化
        mRvEmotion = (RecyclerView) view.findViewById(R.id.rv_emotion);
        rl_item_emoticon_page = (RelativeLayout) view.findViewById(R.id.rl_item_emoticon_page);

        //屏蔽底部区域点击事件
        LinearLayout ll_emoticon_delete_and_sent = (LinearLayout) findViewById(R.id.ll_emoticon_delete_and_sent);
        ll_emoticon_delete_and_sent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reporting every touch as handled stops touches on the bar from reaching views
                // behind it.
                return true;
            }
        });

        iv_small_emoticon_delete = (ImageView) findViewById(R.id.iv_small_emoticon_delete);

        if (Build.VERSION.SDK_INT > 11) {
            // Without splitting, a second finger cannot press another emoticon while one is held.
            mRvEmotion.setMotionEventSplittingEnabled(false);
        }

        emoIconSize = (int) context.getResources().getDimension(R.dimen.item_emoticon_size_default);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Until both counts are positive nothing is positioned; super is not called, so the inner
        // page is the only child laid out here.
        if (lines <= 0 || columns <= 0) {
            return;
        }

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // For example, width 1080 with leftAndRightSpace 20 spans 20 to 1060.
        rl_item_emoticon_page.layout(leftAndRightSpace, topAndBottomSpace, width - leftAndRightSpace, height - topAndBottomSpace);//设置布局
    }

    public void setNumColumns(int numColumns) {
        columns = numColumns;
        RecyclerView.Adapter adapter = mRvEmotion.getAdapter();
        // The count only reaches an adapter already attached, so it must be set after setAdapter.
        if (adapter != null && adapter instanceof EmoticonsRecyclerAdapter) {
            ((EmoticonsRecyclerAdapter) adapter).setColumns(mRvEmotion, columns);
        }
    }

    public void setLines(int lines) {
        // Only stored as the gate in onLayout; no relayout is requested.
        this.lines = lines;
    }
}
