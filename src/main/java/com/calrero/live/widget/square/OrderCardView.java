/*
 * Card view that inflates its layout binding into itself and shows a picture with a formatted hot
 * count. The attribute constructor reads optional cardWidth and cardHeight dimensions, defaulting
 * to 150dp and 88dp, then inflates the layout. setPicAndHot loads the image from the normal image
 * domain joined with the given path. After layout it resizes the image through ImageUtils using
 * its measured size, and it sets the hot count text.
 */
package com.calrero.live.widget.square;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.commtool.SizeUtils;
import com.calrero.live.R;
import com.calrero.live.databinding.LayoutCardViewBinding;
import com.calrero.live.mvvm.viewmodel.LiveSquareViewModel;
import com.calrero.live.utils.LiveImageLoader;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.utils.ImageUtils;

public class OrderCardView extends ConstraintLayout  {

    /**
     * Log tag used by the context-only constructor.
     */
    private static String TAG="ws";
    private int width;
    private int height;

    /**
     * Defaults converted from dp to pixels, used when the attributes are absent.
     */
    private int defaultWidth= SizeUtils.dp2px(150f);
    private int defaultHeight= SizeUtils.dp2px(88f);

    // inner xml's view
    LayoutCardViewBinding layoutCardViewBinding;
    private Context mContext;


    public OrderCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    /**
     * Delegates with null attributes, so init uses the defaults; mContext is assigned only on this
     * path.
     */
    public OrderCardView(Context context) {
        this(context,null);

        Log.d(TAG, "OrderCardView: context:"+context);
        mContext=context;
        Log.d(TAG, "OrderCardView: mContext:"+mContext);

    }


    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardView);
        if(typedArray==null) return;

        // getDimension returns pixels as a float; the cast drops the fraction, for example 150.75
        // becomes 150.
        width = (int) typedArray.getDimension(R.styleable.CardView_cardWidth,defaultWidth);
        height = (int) typedArray.getDimension(R.styleable.CardView_cardHeight,defaultHeight);

        // Attaches the inflated layout directly to this view.
        layoutCardViewBinding = LayoutCardViewBinding.inflate(LayoutInflater.from(context), this, true);
        layoutCardViewBinding.getRoot().getLayoutParams();

        // Recycled only after all reads are done.
        typedArray.recycle();
    }

    public  void setPicAndHot(Context context, String pic, Long  hot){

        // The path is joined to the domain with no separator, so it must carry whatever the domain
        // lacks.
        LiveImageLoader.loadImage(
                layoutCardViewBinding.iv.getContext(),TDBaseUrlConstants.IMG_DOMAIN_NORMAL+ pic, layoutCardViewBinding.iv);

        // Posting waits until the image view has been laid out, so getWidth and getHeight return
        // real sizes instead of 0.
        layoutCardViewBinding.iv.post(new Runnable() {
            @Override
            public void run() {
                ImageUtils.loadImageWithRatioByWidth(layoutCardViewBinding.iv.getWidth(), layoutCardViewBinding.iv.getHeight(), layoutCardViewBinding.iv);
            }
        });

        // Formatting of the count is left to the view model's static helper.
        layoutCardViewBinding.tvHotCount.setText(LiveSquareViewModel.getFormattedLiveHot(hot));
    }
}
