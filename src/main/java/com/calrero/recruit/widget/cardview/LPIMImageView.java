/*
 * Shows a chat image or GIF inside a FrameLayout. Its on-screen size is clamped between a minimum
 * and a maximum read from the maxSize and minSize attributes, it is clipped to 4dp rounded
 * corners, and an overlay shows loading and percentage progress. A load call runs adjust to
 * compute mRealSize and request layout, then starts a Glide request into a target created on first
 * use. onMeasure forces that size and onSizeChanged rebuilds the clip path. The targets' callbacks
 * drive showLoading and send codes to OnResult, while setMode changes only the overlay's colours.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.recruit.R;

public class LPIMImageView extends FrameLayout {
    /**
     * Minimum and maximum sizes in pixels, parsed once in the constructor; mRealSize is the
     * clamped size that onMeasure enforces.
     */
    private Size mMinSize;
    private Size mMaxSize;
    private Size mRealSize;
    private Path mPath;

    private View mDetailView;
    private View mLoadingView;
    private TextView mProgressView;

    private ImageView mImageView;
    private OnResult mResultListener = null;
    /**
     * The options are built once in the constructor and each target is created on its first load,
     * so later loads reuse the same target object.
     */
    private BitmapImageViewTarget mImgTarget = null;
    private RequestOptions mImgOptions = null;
    private ImageViewTarget<GifDrawable> mGifTarget = null;
    private RequestOptions mGifOptions = null;

    private @LoadingMode int mMode;

    private boolean mIsLoading;

    public LPIMImageView(Context context) {
        this(context, null);
    }

    public LPIMImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // TypedArray
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LPIMImageView);
        String max = ta.getString(R.styleable.LPIMImageView_maxSize);
        String min = ta.getString(R.styleable.LPIMImageView_minSize);
        // Both attribute strings are read before the TypedArray is recycled, because it must not
        // be used after recycle.
        ta.recycle();

        // Size
        mMaxSize = new Size();
        mMinSize = new Size();
        // Sizes are written in dp as width x height, for example "120x80", and are converted to
        // pixels here.
        parseSizeFromString(context, max, mMaxSize);
        parseSizeFromString(context, min, mMinSize);
        mRealSize = new Size();

        // View
        LayoutInflater inflater = LayoutInflater.from(context);
        // inflate with a non-null root returns that root, so mDetailView is this view itself and
        // the outline clipping below applies to the whole widget.
        mDetailView = inflater.inflate(R.layout.recruit_view_im_msg_image_detail, this);
        if (Build.VERSION.SDK_INT >= 21) {
            // setClipToOutline exists only from API 21; older devices rely on the path clip in
            // dispatchDraw.
            mDetailView.setClipToOutline(true);
        }
        mLoadingView = mDetailView.findViewById(R.id.v_im_msg_loading);
        mImageView = mDetailView.findViewById(R.id.iv_im_msg_image);
        mProgressView = mLoadingView.findViewById(R.id.tv_im_msg_loading);

        // default
        mMode = LoadingMode.DOWNLOAD;
        mIsLoading = false;

        // GIF loads show only the retry image on error, while bitmap loads also show a placeholder
        // while pending; both cache everything on disk.
        mGifOptions = new RequestOptions()
                .error(R.drawable.recruit_im_msg_image_retry)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        mImgOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.recruit_im_msg_image_placeholder)
                .error(R.drawable.recruit_im_msg_image_retry);
    }

    public void setMode(int mode) {
        mMode = mode;
        // Any mode other than UPLOAD keeps the dark text, and UPLOAD uses white. The overlay
        // background is made transparent in every case.
        int txtColor = Color.parseColor("#333333");
        switch (mode) {
            case LoadingMode.UPLOAD: {
                txtColor = Color.parseColor("#FFFFFF");
                break;
            }
            case LoadingMode.DOWNLOAD: {
                txtColor = Color.parseColor("#333333");
                break;
            }
        }

        mLoadingView.setBackgroundColor(Color.TRANSPARENT);
        mProgressView.setTextColor(txtColor);
    }

    public int mode() {
        return mMode;
    }

    /**
     * Adds 0.5 so that a later int cast rounds the value. For example, 3dp at density 1.5 gives
     * 4.5 + 0.5 = 5.0, and onMeasure truncates that to 5 rather than 4.
     */
    private float dp2px(float val) {
        float scale = getResources().getDisplayMetrics().density;
        return val * scale + 0.5f;
    }

    public void setResultListener(OnResult ls) {
        mResultListener = ls;
    }

    /**
     * Sends code 1 to the listener every time this overload shows the overlay, then delegates with
     * progress 0, which hides the percentage text.
     */
    public void showLoading(boolean flag) {
        if (flag && mResultListener != null) {
            mResultListener.onResult(1);
        }
        showLoading(flag, 0);
    }

    public void showLoading(boolean flag, int progress) {
        // The percentage text is visible only for progress 1 to 100. When the overlay is hidden,
        // the text keeps whatever visibility it had.
        mLoadingView.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) {
            mProgressView.setVisibility(progress <= 0 || progress > 100 ? View.GONE : View.VISIBLE);
        }
    }

    public void showProgress(int progress) {
        // Values of 100 or more are capped to 100 and then fall into the else branch, as do 0 and
        // negative values, so both cases hide the overlay. For 1 to 99, the text is set and
        // showLoading(true) sends code 1 and hides the text, and the second call shows it again;
        // so code 1 is sent on every progress update.
        if (progress >= 100) {
            progress = 100;
        }
        if (progress > 0 && progress < 100) {
            mProgressView.setText(String.format("%d%%", progress));
            showLoading(true);
            showLoading(true, progress);
        } else {
            showLoading(false);
        }
    }

    private void parseSizeFromString(Context ctx, String in, Size size) {
        // Empty input leaves size untouched. Parsing splits on a case-insensitive x: "120x80" sets
        // both sides, "120" or "120x" sets only the width, "x80" sets only the height, and a bare
        // "x" splits into no parts and zeroes both. A part that is not a number makes
        // Float.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(in) || size == null) {
            return;
        }
        String lowercase = in.toLowerCase();
        String[] parts = lowercase.split("x");
        if (parts.length == 0) {
            size.width = 0;
            size.height = 0;
            return;
        }
        String wi = parts[0].trim();
        if (!TextUtils.isEmpty(wi)) {
            size.width = dp2px(Float.valueOf(wi));
        }
        if (1 >= parts.length) {
            return;
        }
        String hi = parts[1].trim();
        if (TextUtils.isEmpty(hi)) {
            return;
        }

        size.height = dp2px(Float.valueOf(hi));
    }

    /**
     * Both scaling branches pick one uniform scale and then cap each side at the maximum, so the
     * aspect ratio can change. Example with min 100x100 and max 200x200: 50x80 takes the first
     * branch, and scale = max(2, 1.25) = 2 gives 100x160. 400x100 takes the second branch; its max
     * scale of 0.5 is raised to the min scale of 1, giving min(200, 400) x 100 = 200x100.
     */
    public void adjust(float width, float height) {
        // 不满足最小尺寸限制, 此处需要放大
        // size < minSize
        if (width < mMinSize.width || height < mMinSize.height) {
            float scaleW = mMinSize.width / width;
            float scaleH = mMinSize.height / height;
            // 优先满足最小尺寸限制
            float scale = Math.max(scaleW, scaleH);

            mRealSize.width = Math.min(mMaxSize.width, width * scale);
            mRealSize.height = Math.min(mMaxSize.height, height * scale);
            // 不满足最大尺寸限制,此处需要缩小
            // maxSize < size
        } else if (width > mMaxSize.width || height > mMaxSize.height) {
            float scaleW = mMaxSize.width / width;
            float scaleH = mMaxSize.height / height;
            // 优先满足最大尺寸限制
            float scale = Math.min(scaleW, scaleH);

            // 满足最小尺寸
            float minScaleW = mMinSize.width / width;
            float minScaleH = mMinSize.height / height;

            float minScale = Math.max(minScaleW, minScaleH);

            scale = scale < minScale ? minScale : scale;

            mRealSize.width = Math.min(mMaxSize.width, width * scale);
            mRealSize.height = Math.min(mMaxSize.height, height * scale);
            // 满足尺寸限制, 不用变换
            // minSize <= size <= maxSize
        } else {
            mRealSize.width = width;
            mRealSize.height = height;
        }

        // requestLayout makes onMeasure pick up the new mRealSize.
        requestLayout();
    }

    /**
     * Passes the current mRealSize back into adjust, so the earlier result is clamped again before
     * loading; setImageUrl(String) does the same.
     */
    public void setGifUrl(String url) {
        setGifUrl(mRealSize.width, mRealSize.height, url);
    }

    public void setGifUrl(float width, float height, String url) {
        adjust(width, height);

        // Sizing is applied even when the url is empty; in that case no request is started.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (mGifTarget == null) {
            // These callbacks toggle the overlay and report 2 when the resource is ready or 4 on
            // failure. setResource draws the GifDrawable straight into mImageView.
            mGifTarget = new ImageViewTarget<GifDrawable>(mImageView) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    showLoading(true);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    showLoading(false);
                    if (mResultListener != null) {
                        mResultListener.onResult(4);
                    }
                }

                @Override
                public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                    super.onResourceReady(resource, transition);
                    showLoading(false);
                    if (mResultListener != null) {
                        mResultListener.onResult(2);
                    }
                }

                @Override
                protected void setResource(GifDrawable resource) {
                    if (mImageView != null) {
                        mImageView.setImageDrawable(resource);
                    }
                }
            };
        }

        RequestManager manager = Glide.with(getContext());
        // Glide binds the request to the target, and because one target is reused, a new load
        // replaces the request that was bound to it before.
        manager.asGif().load(url).apply(mGifOptions).into(mGifTarget);
    }

    public void setImageUrl(String url) {
        setImageUrl(null, mRealSize.width, mRealSize.height, url);
    }

    public void setImageUrl(float width, float height, String url) {
        setImageUrl(null, width, height, url);
    }

    /**
     * The first argument is never read; both shorter overloads pass null for it.
     */
    public void setImageUrl(String ignored, float width, float height, String url) {
        adjust(width, height);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (mImgTarget == null) {
            mImgTarget = new BitmapImageViewTarget(mImageView) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    showLoading(true);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    showLoading(false);
                    if (mResultListener != null) {
                        mResultListener.onResult(4);
                    }
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    showLoading(false);
                    if (mResultListener != null) {
                        mResultListener.onResult(2);
                    }
                }
            };
        }

        RequestManager manager = Glide.with(getContext());
        manager.asBitmap().load(url).apply(mImgOptions).into(mImgTarget);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only when both sides of mRealSize are positive is the parent's spec replaced with an
        // exact size; otherwise normal FrameLayout measuring applies. The float-to-int cast
        // truncates.
        if (mRealSize != null && mRealSize.width > 0 && mRealSize.height > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) mRealSize.width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) mRealSize.height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt on every size change, so the rounded rectangle always matches the
        // current bounds.
        float radius = dp2px(4);
        mPath = new Path();
        mPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // No clipping is done until the first size change has built mPath; after that, children
        // are cut to the rounded rectangle.
        if (mPath != null) {
            canvas.clipPath(mPath);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * setMode takes a plain int, so values other than these two are accepted and get the same dark
     * text as DOWNLOAD.
     */
    public @interface LoadingMode {
        int UPLOAD = 1;
        int DOWNLOAD = 0;
    }

    public interface OnResult {
        void onResult(int code);
    }
}
