/*
 * Full-window frame that stacks a SelectListView of candidate views under a DetailView. Picking a
 * list item shows the detail for that item over the list. showMayViews opens on the list, while
 * showP goes straight to the detail for a single node with type code 1. Releasing the back key
 * steps back one level: it closes advanced editing, then lets DetailView handle the key, then
 * hides the detail to return to the list. Otherwise it removes this view from FloatWindowManager
 * and notifies the remove listener.
 */
package com.ellaria.analytics.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ellaria.analytics.node.ViewNode;

import java.util.List;

public class SelectView extends FrameLayout {
    private SelectListView listView;
    private DetailView detailView;
    private Canvas canvas;
    private Paint paint;
    private SelectViewRemoveListener listener;

    public SelectView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        initViews(context);
        canvas = new Canvas();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);// 不填充
        paint.setStrokeWidth(5);  //线的宽度
        paint.setColor(Color.RED);
    }

    private void initViews(Context context) {
        listView = new SelectListView(context);
        // The callback reads detailView only when it runs, which is after the assignment below.
        listView.setListener(new SelectListView.OnItemSelectListener() {
            @Override
            public void onItemSelect(ViewNode viewNode, Bitmap bitmap, int typeCode) {
                detailView.setVisibility(VISIBLE);
                detailView.setBitmapAndXpath(bitmap, viewNode, typeCode);
            }
        });
        addView(listView);
        detailView = new DetailView(context);
        // Added after the list, so in this FrameLayout the detail draws on top of it.
        addView(detailView);
        detailView.setVisibility(GONE);
    }

    public void setListener(SelectViewRemoveListener listener) {
        this.listener = listener;
    }


    public void showMayViews(List<ViewNode> viewNodeList) {
        listView.setVisibility(VISIBLE);
        detailView.setVisibility(GONE);
        listView.showViewImages(viewNodeList);
    }


    public void showP(ViewNode treeNode) {
        listView.setVisibility(GONE);
        detailView.setVisibility(VISIBLE);
        // Type code 1 is fixed here, unlike list selections, which pass each item's own type.
        detailView.setBitmapAndXpath(getBitmap(treeNode.view), treeNode, 1);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key is handled; every key event is still consumed, because
        // the method returns true.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            boolean isBack = false;
            if (detailView.isShown()) {
                if (detailView.showgaoji()) {//隐藏高级编辑
                    detailView.fanghui(true);
                    return true;
                } else {
                    // A true result means DetailView used the key itself, so the window stays
                    // open.
                    isBack = detailView.onKeyDown(event.getKeyCode(), event);
                }
                if (!isBack) {
                    detailView.setVisibility(GONE);
                    // Back returns to the list only if the list is showing; after showP the list
                    // is GONE, so the window closes.
                    if (listView.getVisibility() == VISIBLE) {
                        isBack = true;
                    }
                }
            }
            if (!isBack) {
                FloatWindowManager.getInstance().removeView(SelectView.this);
                if (listener != null) {
                    listener.onRemove();
                }
            }
        }
        return true;
    }

    private Bitmap getBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        Bitmap temp = view.getDrawingCache();
        Bitmap mBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(mBitmap);
        if (temp == null) {
            view.draw(canvas);
        } else {
            canvas.drawBitmap(temp, 0, 0, null);
        }
        // Insets the 5px border by 1px so more of it lands inside the bitmap; views 1px wide or
        // high fall back to the full bounds.
        if (view.getWidth() > 1 && view.getHeight() > 1) {
            canvas.drawRect(1, 1, view.getWidth() - 1, view.getHeight() - 1, paint);
        } else {
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), paint);
        }
        view.setDrawingCacheEnabled(false);
        return mBitmap;
    }

    public interface SelectViewRemoveListener {
        void onRemove();
    }
}
