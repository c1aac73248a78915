/*
 * Builds a dialog configuration and shows it by starting SmoothDialogActivity. Animation and
 * callback objects do not travel in the Intent. Instead, show stores them in a CacheData in the
 * static sCacheDataMap under this initiator's toString, puts that key in the Intent, and the
 * activity removes the entry when it reads it. The map keeps only a SoftReference, so the data can
 * be cleared before the activity starts. build returns null unless a layout id, an init callback
 * and a context are set, and show works once per initiator because it clears its fields.
 */
package com.calrero.recruit.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.calrero.recruit.R;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class SmoothDialogInitiator implements Serializable {

    final static String FRAGMENT_DATA_INFO = "FRAGMENT_DATA_INFO";
    final static String SMOOTH_DIALOG_KEY="Smooth_Dialog_key";
    /**
     * Written by show and read, then removed, by SmoothDialogActivity.initIntentData; being
     * static, entries outlive both objects until removed.
     */
    static Map<Object, SoftReference<CacheData>> sCacheDataMap = new HashMap<>();

    private String                                  mDataInfo;
    private CacheData                               mCacheData;
    private Context mContext;

    /**
     * Copies the builder's values, so later builder setters do not change this initiator.
     */
    private SmoothDialogInitiator(Builder builder)
    {
        mCacheData = new CacheData();
        mCacheData.mLayoutId = builder.mLayoutId;
        mCacheData.mBackLayoutId = builder.mBackLayoutId;
        mCacheData.mOnInitView = builder.mOnInitView;
        mCacheData.mDialogInAnimation = builder.mDialogInAnimation;
        mCacheData.mDialogOutAnimation = builder.mDialogOutAnimation;
        mCacheData.mIsCancelAble = builder.mIsCancelAble;
        mCacheData.mEnterAnim = builder.mEnterAnim;
        mCacheData.mExitAnim = builder.mExitAnim;
        mCacheData.mLifecycleCallbacks = builder.mLifecycleCallbacks;
        mContext = builder.mContext;
        mDataInfo = builder.mDataInfo;
    }

    /**
     * Returns false when there is no context, which is also the case on any call after a
     * successful show, since the fields are nulled at the end.
     */
    public boolean show()
    {
        if ( mContext != null )
        {
            Intent mOpenActivityIntent = new Intent(mContext, SmoothDialogActivity.class);

            mOpenActivityIntent.putExtra(SmoothDialogInitiator.FRAGMENT_DATA_INFO,mDataInfo);
            // The key is this object's default toString (class name plus hash code); the same
            // string keys the map entry below.
            mOpenActivityIntent.putExtra(SmoothDialogInitiator.SMOOTH_DIALOG_KEY,toString());

            SmoothDialogInitiator.sCacheDataMap.put(toString(),new SoftReference<>(mCacheData));
            // Only an Activity can override the opening transition; the both-nonzero rule picks
            // custom or alpha ids, as in SmoothDialogActivity.finish.
            if ( mContext instanceof Activity )
            {
                mContext.startActivity(mOpenActivityIntent);
                if ( mCacheData.mEnterAnim != 0 && mCacheData.mExitAnim != 0 ) {
                    ((Activity) mContext).overridePendingTransition(mCacheData.mEnterAnim, mCacheData.mExitAnim);
                } else {
                    ((Activity) mContext).overridePendingTransition(R.anim.recruit_anim_alpha_in, R.anim.recruit_anim_alpha_out);
                }
            } else {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
                // setFlags replaces any other flags, and no transition override is applied on this
                // path.
                mOpenActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mOpenActivityIntent);
            }

            // Clears the references so this initiator no longer holds the context or the data;
            // after this, show returns false.
            mDataInfo = null;
            mContext = null;
            mCacheData = null;
            return true;
        }
        return false;
    }


    /**
     * Non-static inner class, so each instance also keeps a reference to the initiator that
     * created it.
     */
    class CacheData
    {
        int mLayoutId;
        int mBackLayoutId;
        boolean mIsCancelAble;
        int mEnterAnim;
        int mExitAnim;

        Animation mDialogInAnimation;
        Animation mDialogOutAnimation;
        SmoothDialogInitView mOnInitView;

        Application.ActivityLifecycleCallbacks mLifecycleCallbacks;
    }

    /**
     * onInitView is called once, after the front and back layouts are attached.
     */
    public interface SmoothDialogInitView {
        void onInitView(ViewWrapper viewWrapper);
    }

    /**
     * onAnimation returning true replaces the default enter animation; onFinishAnimation returning
     * true replaces the default exit, and the activity then stays open until the implementation
     * calls finish.
     */
    public interface SmoothDialogAnimationView extends SmoothDialogInitView {
        boolean onAnimation(ViewWrapper viewWrapper, View mFrontLayout);
        boolean onFinishAnimation(ViewWrapper viewWrapper, View mFrontLayout);
    }

    public static class Builder
    {
        private int mLayoutId;
        int mBackLayoutId;
        /**
         * Cancelable by default, so a tap on the root closes the dialog unless this is turned off.
         */
        private boolean mIsCancelAble = true;
        /**
         * These transition ids are used only when both enter and exit are nonzero.
         */
        private int mEnterAnim;
        private int mExitAnim;

        private Animation mDialogInAnimation;
        private Animation mDialogOutAnimation;
        private SmoothDialogInitView mOnInitView;

        private Context mContext;
        private String                                  mDataInfo;
        private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;

        public Builder()
        {

        }

        /**
         * Sets the three values build requires.
         */
        public Builder( Context context,int pLayoutId, SmoothDialogInitView initView)
        {
            mLayoutId = pLayoutId;
            mOnInitView = initView;
            mContext = context;
        }

        public Builder setLayoutId( int pLayoutId)
        {
            mLayoutId = pLayoutId;
            return this;
        }

        public Builder setBackLayoutId( int pLayoutId)
        {
            mBackLayoutId = pLayoutId;
            return this;
        }

        public Builder setOnInitView(SmoothDialogInitView initView)
        {
            mOnInitView = initView;
            return this;
        }

        public Builder setDialogInAnimation(Animation dialogInAnimation)
        {
            mDialogInAnimation = dialogInAnimation;
            return this;
        }

        public Builder setDialogOutAnimation(Animation dialogOutAnimation)
        {
            mDialogOutAnimation = dialogOutAnimation;
            return this;
        }

        public Builder setContext(Context context)
        {
            mContext = context;
            return this;
        }

        public Builder setDataInfo(String dataInfo){
            mDataInfo = dataInfo;
            return this;
        }

        public Builder setIsCancelAble(boolean isCancelAble){
            mIsCancelAble = isCancelAble;
            return this;
        }

        public Builder setEnterAnim(int enterAnim){
            mEnterAnim = enterAnim;
            return this;
        }

        public Builder setExitAnim(int exitAnim){
            mExitAnim = exitAnim;
            return this;
        }

        public Builder setLifecycleCallbacks(Application.ActivityLifecycleCallbacks lifecycleCallbacks) {
            this.mLifecycleCallbacks = lifecycleCallbacks;
            return this;
        }

        /**
         * Returns null when the layout id, the init callback or the context is missing; for
         * example, a Builder with only setLayoutId called yields null. The back layout, animations
         * and callbacks are optional.
         */
        public SmoothDialogInitiator build()
        {
            if ( mLayoutId == 0 || mOnInitView == null || mContext == null )
            {
                return null;
            }

            return new SmoothDialogInitiator(this);
        }
    }
}
