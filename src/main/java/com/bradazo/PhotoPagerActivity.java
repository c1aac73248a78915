package com.bradazo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bradazo.event.OnPhotoDeleteListener;
import com.bumptech.glide.Glide;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/** PhotoPreview's screen: swipes through the photos, zoomable; may delete them one by one. */
public class PhotoPagerActivity extends PickerBaseActivity {

    private ArrayList<String> mPaths;
    private boolean mPreviewOnly;
    private ViewPager2 mPager;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        mPaths = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PATHS);
        if (mPaths == null || mPaths.isEmpty()) {
            finish();
            return;
        }
        mPreviewOnly = getIntent().getBooleanExtra(PhotoPreview.EXTRA_PREVIEW_ONLY, true);
        float dp = getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPager = new ViewPager2(this);
        mPager.setAdapter(new PageAdapter());
        mPager.setCurrentItem(getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT, 0), false);
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!mPreviewOnly) {
            LinearLayout bar = new LinearLayout(this);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(0x99000000);
            bar.addView(barText("返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }));
            mTitle = barText("", null);
            mTitle.setGravity(Gravity.CENTER);
            bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView delete = barText("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
            delete.setVisibility(getIntent().getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, false) ? View.VISIBLE : View.INVISIBLE);
            bar.addView(delete);
            root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp), Gravity.TOP));
            mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    updateTitle();
                }
            });
            updateTitle();
        }
        setContentView(root);
    }

    private TextView barText(String text, View.OnClickListener click) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        tv.setOnClickListener(click);
        return tv;
    }

    private void updateTitle() {
        mTitle.setText((mPager.getCurrentItem() + 1) + "/" + mPaths.size());
    }

    private void deleteCurrent() {
        int pos = mPager.getCurrentItem();
        String path = mPaths.remove(pos);
        List<Object> info = PhotoPreview.sTlogInfo;
        if (info != null && pos < info.size())
            info.remove(pos);
        OnPhotoDeleteListener listener = PhotoPreview.sDeleteListener;
        if (listener != null)
            listener.onPhotoDelete(path);
        if (mPaths.isEmpty()) {
            finish();
            return;
        }
        mPager.getAdapter().notifyItemRemoved(pos);
        updateTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            PhotoPreview.sDeleteListener = null;
            PhotoPreview.sTlogInfo = null;
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mPaths.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PhotoView photo = new PhotoView(PhotoPagerActivity.this);
            photo.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mPreviewOnly) {
                photo.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
            }
            return new RecyclerView.ViewHolder(photo) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Glide.with(PhotoPagerActivity.this).load(mPaths.get(position)).into((PhotoView) holder.itemView);
            List<Object> info = PhotoPreview.sTlogInfo;
            if (info != null && position < info.size())
                AutoTlogHelper.enableExposure(holder.itemView, info.get(position), 1500L);
        }
    }
}
