/*
 * Builds a scrollable vertical list of snapshots of candidate views, with a heading at the top.
 * Each ViewNode whose view has a positive size is rendered to a bitmap with a red border and
 * labelled with its type name. Clicking the image passes the node, the bitmap and the type code to
 * the registered listener. showViewImages clears the list and rebuilds it, and one Canvas and one
 * Paint are reused for every snapshot. Call setListener before showViewImages, because each item's
 * click handler keeps the listener that was set when the item was built.
 */
package com.ellaria.analytics.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.swift.analytics.R;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.node.ViewNode;

import java.util.List;

public class SelectListView extends ScrollView
{
    /**
     * The ScrollView's only child; it holds the heading label followed by one inflated item per
     * shown node.
     */
    private LinearLayout contentLayout;
    /**
     * Shared drawing surface that getBitmap points at a new bitmap through setBitmap for each
     * snapshot.
     */
    private Canvas canvas;
    private Paint paint ;
    private OnItemSelectListener listener;
    private Context mContext;
    public SelectListView(Context context)
    {
        super(context) ;
        contentLayout = new LinearLayout(context) ;
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.parseColor("#eeeeee"));
        this.addView(contentLayout);
        canvas = new Canvas() ;
        paint = new Paint() ;
        paint.setStyle(Paint.Style.STROKE);//不填充
        paint.setStrokeWidth(3) ;  //线的宽度
        paint.setColor(Color.RED);
        mContext=context;
    }


    public void setListener(OnItemSelectListener listener)
    {
        this.listener = listener;
    }
    /**
     * 显示可能的控件信息
     * @param viewNodeList 控件列表
     */
    public void showViewImages(List<ViewNode> viewNodeList)
    {
        // Old items are removed on every call, so an empty list leaves the view blank, without
        // even the heading.
        contentLayout.removeAllViews();
        if(viewNodeList.size()>0){
            addViews(viewNodeList,"默认", DetailView.CODE_ALL);
        }
    }


    private void addViews(List<ViewNode> viewNodeList,String title,int type){
        contentLayout.addView(getLabelView(title));

        for (ViewNode viewNode : viewNodeList)
        {
            // Zero-size views are skipped because Bitmap.createBitmap throws for a width or height
            // of zero.
            if(viewNode.view.getWidth()<=0||viewNode.view.getHeight()<=0){
                continue;
            }
            View mView =(View)LayoutInflater.from(mContext).inflate(R.layout.selectitem, null);
            ImageView imageView=mView.findViewById(R.id.imageit);
            Bitmap bitmap = getBitmap(viewNode.view);
            imageView.setImageBitmap(bitmap);
            imageView.setBackgroundColor(Color.GRAY);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            TextView textView=mView.findViewById(R.id.text);
            // A blank codeType falls back to the type passed in, as a string; typeToName gives an
            // empty label when the value matches none of its four types.
            textView.setText(Utils.typeToName(StringUtils.isBlank(viewNode.codeType)?String.valueOf(type):viewNode.codeType));
            // A non-blank codeType must be numeric or parseInt throws NumberFormatException; the
            // listener is captured here, so a later setListener does not reach existing items.
            imageView.setOnClickListener(new ItemClickListener(bitmap, viewNode,StringUtils.isBlank(viewNode.codeType)?type:Integer.parseInt(viewNode.codeType), listener));
            contentLayout.addView(mView);
        }
    }


    /**
     * 获取视图的图片
     * @param view view对象
     * @return view的矩形图片，并在上面画好边框
     */
    private Bitmap getBitmap(View view)
    {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        // The drawing cache can be null, and in that case the view is drawn straight into the
        // canvas instead.
        Bitmap temp = view.getDrawingCache();
        Bitmap mBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight() ,Bitmap.Config.ARGB_8888);
        canvas.setBitmap(mBitmap);
        if (temp == null)
        {
            view.draw(canvas);
        }
        else
        {
            canvas.drawBitmap(temp, 0, 0, null);
        }
        // The 3px stroke is centred on the bitmap edge, so about half of the border falls outside
        // the image.
        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), paint);
        // Turning the cache off again releases the cached bitmap; the returned copy stays valid.
        view.setDrawingCacheEnabled(false);
        return mBitmap;
    }

    private TextView getLabelView(String text)
    {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(18);
        textView.setBackgroundColor(Color.parseColor("#87CEFA"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(30, 0, 0, 0);
        // Converts 50dp to pixels; at a density of 2.0 the heading is 100px tall.
        int height = (int)(50 * getResources().getDisplayMetrics().density);
        textView.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        return textView;
    }

    public interface OnItemSelectListener
    {
        void onItemSelect(ViewNode viewNode, Bitmap bitmap, int type);
    }

    /**
     * Keeps one item's snapshot, node and type so that a click reports exactly that item.
     */
    static class ItemClickListener implements OnClickListener
    {
        private Bitmap bitmap;
        private ViewNode viewNode;
        private int codeType;
        private OnItemSelectListener selectListener;
        public ItemClickListener(Bitmap bitmap, ViewNode viewNode, int codeType, OnItemSelectListener listener)
        {
            this.bitmap = bitmap;
            this.viewNode = viewNode;
            this.codeType = codeType;
            selectListener = listener;
        }
        @Override
        public void onClick(View v)
        {
            // The instrumentation enter and exit calls bracket the callback; with a null listener
            // a click does nothing else.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (selectListener != null)
            {
                selectListener.onItemSelect(viewNode, bitmap, codeType);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

}
