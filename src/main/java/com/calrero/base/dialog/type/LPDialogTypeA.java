/*
 * Shows a dialog whose content frame is filled from the builder in a fixed priority: a non-empty
 * image path loaded into an ImageView, else a positive local drawable id, else a positive custom
 * layout id, else a non-null custom view. initView looks up the frame and the close icon, and
 * initParam uses that frame, so it must run after initView. initParam first logs the show code,
 * then fills the frame and hands the content view to the creation listener. Image clicks go to the
 * content listener, or without one to the image schema. Close-icon clicks go to the close
 * listener, or without one log the close code and dismiss. Each onStart resizes the frame from the
 * screen width.
 */
package com.calrero.base.dialog.type;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrero.base.R;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * All content and callback settings are read from the builder; the dialog itself keeps only the
 * three views found in initView.
 */
public class LPDialogTypeA extends BaseDialogFragment<LPDialogTypeA.Builder> implements View.OnClickListener {


    protected LinearLayout llRoot;
    protected FrameLayout flContent;
    protected ImageView ivClose;

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_dialog_type_a;
    }

    @Override
    protected void initView(){
        llRoot = findView(R.id.llRoot);
        flContent = findView(R.id.flContainer);
        ivClose = findView(R.id.ivClose);
        ivClose.setOnClickListener(this);
    }

    @Override
    protected void initParam() {

        sendShowCode();

        String imagePath = builder.imagePath;
        int localDrawable = builder.localDrawable;

        // TextUtils.isEmpty treats null and the empty string alike, so an unset path falls
        // through; a non-empty path wins even when a local drawable is also set.
        if(!TextUtils.isEmpty(imagePath)){

            // With a non-null root and no attach flag, inflate attaches the image layout to
            // flContent, so the ImageView can then be found by id.
            inflater.inflate(R.layout.basemodule_dialog_type_a_image,flContent);
            ImageView ivImage = findView(R.id.ivImage);
            ImageLoader.loadImage(getContext(),imagePath,ivImage,builder.placeHolder,builder.errorHolder);
            ivImage.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the whole handler; any exception from the
                    // aspect hook is swallowed, so the routing below still runs.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    // A content listener fully replaces the schema jump, which otherwise routes
                    // imageClickSchema through the host activity.
                    if(null != builder.contentClickListener){
                        builder.contentClickListener.OnBtnClick(LPDialogTypeA.this,v);
                    }else{
                      SchemeUtils.routerManagerJumpTo(builder.imageClickSchema,hostActivity);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            if(null != builder.contentViewCreatedListener){
                builder.contentViewCreatedListener.onContentViewCreated(this,ivImage);
            }

        }else if(localDrawable > 0){

            inflater.inflate(R.layout.basemodule_dialog_type_a_image,flContent);
            ImageView ivImage = findView(R.id.ivImage);
            ivImage.setImageResource(localDrawable);
            ivImage.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    if(null != builder.contentClickListener){
                        builder.contentClickListener.OnBtnClick(LPDialogTypeA.this,v);
                    }else{
                        SchemeUtils.routerManagerJumpTo(builder.imageClickSchema,hostActivity);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            if(null != builder.contentViewCreatedListener){
                builder.contentViewCreatedListener.onContentViewCreated(this,ivImage);
            }

        }else{
            int customLayoutId = builder.customLayoutId;
            if(customLayoutId > 0){
                // With attachToRoot false, inflate returns the inflated view itself rather than
                // flContent, so the listener below gets the custom content; the view is then added
                // by hand.
                View view = inflater.inflate(customLayoutId,flContent,false);
                flContent.addView(view);
                if(null != builder.contentViewCreatedListener){
                    builder.contentViewCreatedListener.onContentViewCreated(this,view);
                }

            }else{
                View view = builder.customView;
                // With no custom view either, the frame stays empty and the creation listener is
                // not called; a view that already has a parent makes addView throw.
                if(null != view){
                    flContent.addView(view);
                    if(null != builder.contentViewCreatedListener){
                        builder.contentViewCreatedListener.onContentViewCreated(this,view);
                    }
                }
            }
        }
    }

    /**
     * Logs the show code once per initParam call, and only when it is non-empty.
     */
    private void sendShowCode(){
        if(!TextUtils.isEmpty(builder.showCode)){
            TDAnalyticsUtils.addLogRequest(builder.showCode);
        }
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setHorizontalDistanceDp(0).setWindowAnimation(-1);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // Only the close icon is handled; clicks on any other view just pass through the
        // instrumentation calls.
        if(R.id.ivClose == v.getId()){

            // A close listener replaces the default entirely: nothing is logged and the dialog is
            // not dismissed unless the listener does it.
            if(null != builder.bottomClickListener){
                builder.bottomClickListener.OnBtnClick(this,v);
            }else{

                // tongji
                if(!TextUtils.isEmpty(builder.closeClickCode)){
                    TDAnalyticsUtils.addLogRequest(builder.closeClickCode);
                }

                this.safeDismiss();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this runs after super.onStart, the frame is resized every time the dialog
        // starts, not only on first show.
        reSize();
    }

    // Content width is a fixed share of the screen width, height keeps a fixed aspect ratio
    private void reSize(){

        // The cast needs flContent's params to be LinearLayout params; null params leave the size
        // unchanged.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flContent.getLayoutParams();
        if(null != params){
            // Example: a 1080-pixel-wide screen gives width (int)(1080 * 0.78666668) = 849 and
            // height (int)(849 * 1.35593219) = 1151, both truncated toward zero.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.78666668F);
            params.height = (int) (params.width * 1.35593219F);
            flContent.setLayoutParams(params);
        }

    }

    /**
     * The outer dialog reads these private fields directly; setters return this for chaining, and
     * createDialog builds a fresh dialog on each call.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {

        private String imagePath;
        private int placeHolder;
        private int errorHolder;
        private String imageClickSchema;
        private int localDrawable;


        /**
         * Used only when the image path is empty and the drawable id is not positive, and only if
         * it is itself positive.
         */
        private int customLayoutId;
        private View customView;
        private OnContentViewCreatedListener contentViewCreatedListener;

        private String showCode;
        private String closeClickCode;


        /**
         * When set, it receives image clicks instead of the schema jump.
         */
        private BaseDialogBuilder.OnBaseDialogBtnClickListener contentClickListener;
        /**
         * When set, it receives close-icon clicks instead of the default log-and-dismiss.
         */
        private BaseDialogBuilder.OnBaseDialogBtnClickListener bottomClickListener;


        public Builder setContentViewCreatedListener(OnContentViewCreatedListener contentViewCreatedListener) {
            this.contentViewCreatedListener = contentViewCreatedListener;
            return this;
        }


        public Builder setCustomLayoutId(int customLayoutId) {
            this.customLayoutId = customLayoutId;
            return this;
        }


        public Builder setShowCode(String showCode) {
            this.showCode = showCode;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new LPDialogTypeA();
        }

    }

    /**
     * Called after content is placed in the frame; for both image cases contentView is the
     * ImageView, otherwise it is the custom view.
     */
    public interface OnContentViewCreatedListener{
        void onContentViewCreated(LPDialogTypeA dialog, View contentView);
    }

}
