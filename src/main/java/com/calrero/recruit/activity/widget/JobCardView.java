/*
 * Fills a card layout with text looked up by view id, an avatar loaded through Glide and a QR code
 * generated locally, with a logo in the middle when one is available as a bitmap. Two flags track
 * the avatar and the QR code, and after each image step the listener receives true once both are
 * set. The avatar flag is set on success or failure, but the QR flag only on success. The listener
 * must be registered before the loads finish, because readiness is checked only at those moments.
 * The flags are never reset, so later image calls can fire the listener again.
 */
package com.calrero.recruit.activity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.ZXingUtils;
import com.ellaria.analytics.view.AutoTlogConstraintLayout;

public class JobCardView extends AutoTlogConstraintLayout {
    private OnReady mOnReadyListener;
    private boolean mAvatarReady, mQRReady;

    public JobCardView(Context context) {
        this(context, null);
    }

    public JobCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnReadyListener(OnReady listener) {
        mOnReadyListener = listener;
    }

    private boolean isReady() {
        return mAvatarReady && mQRReady;
    }

    /**
     * Runs after each image step and notifies only when both flags are true. It can notify more
     * than once.
     */
    private void onReady() {
        if (isReady() && null != mOnReadyListener) {
            mOnReadyListener.onReady(true);
        }
    }

    /**
     * An id that names no view in this layout is ignored.
     */
    public void setText(@IdRes int id, CharSequence text) {
        TextView view = findViewById(id);
        if (null == view) {
            return;
        }
        view.setText(text);
    }

    /**
     * An empty url returns before anything is loaded, so the avatar flag stays false and the
     * listener never fires for this card.
     */
    public void setAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        url = Utils.createImageUrl(url);
        final ImageView iv = findViewById(R.id.iv_head_photo);
        // Loading into a CustomTarget instead of the ImageView gives callbacks where the avatar
        // flag can be set.
        Glide.with(getContext())
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.default_header_icon)
                .error(R.drawable.default_header_icon)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        iv.setImageBitmap(resource);
                        mAvatarReady = true;
                        onReady();
                    }

                    // A failed load still marks the avatar as ready, so a broken avatar does not
                    // hold back the card.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mAvatarReady = true;
                        onReady();
                    }
                });
    }

    /**
     * As with the avatar, an empty url leaves the QR flag false.
     */
    public void setQRCodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageView view = findViewById(R.id.iv_qr_code);
        try {
            Drawable logo = getResources().getDrawable(R.drawable.logo_icon);
            Bitmap logoBitmap = null;
            if (logo instanceof BitmapDrawable) {
                logoBitmap = ((BitmapDrawable) logo).getBitmap();
            }
            // The code is a square of 58dp. The logo gets a quarter of that side, so if dp2px
            // returns 174 the logo size is 174/4 = 43.
            int wh = SizeUtils.dp2px(58f);
            Bitmap bitmap;
            // A logo that is not a BitmapDrawable leaves logoBitmap null, and a plain QR code is
            // made instead.
            if (null == logoBitmap) {
                bitmap = ZXingUtils.createQRImage(url, wh, wh);
            } else {
                bitmap = ZXingUtils.createQRCodeWithLogo(
                        url, wh, logoBitmap, wh / 4);
            }
            view.setImageBitmap(bitmap);
            mQRReady = true;
            onReady();
        } catch (Exception e) {
            // On failure the QR flag stays false, so this call notifies only if an earlier QR call
            // already set the flag.
            onReady();
        }
    }


    /**
     * The ready argument is always true in this class.
     */
    public interface OnReady {
        void onReady(boolean ready);
    }
}
