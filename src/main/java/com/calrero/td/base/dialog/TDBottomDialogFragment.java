/*
 * Shows a bottom-placed dialog whose title row, text or custom content area and one or two bottom
 * buttons are filled from a Builder. The base fragment inflates the layout, then initView finds
 * every child view and initParam reads the builder to send a show log, register exposure tracking,
 * cap the height and render each section in turn. The public chained setters change views
 * directly, so they need the views found by initView first. Each click on close, left or right
 * sends its log and calls the matching builder listener, or dismisses the dialog when that
 * listener is null.
 */
package com.calrero.td.base.dialog;

import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.core.ui.linearlayout.LPMaxSizeLinearLayout;
import com.calrero.core.utils.LPScreenUtils;
import com.calrero.td.base.R;
import com.calrero.td.base.dialog.interfaces.DialogCloseBtnClickListenerAdapter;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.sdk.tlog.TLogManager;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

/**
 * 底部弹窗，标题、内容和左右按钮由 {@link Builder} 配置
 */
public class TDBottomDialogFragment extends com.calrero.widget.basedialogfragment.core.BaseDialogFragment<TDBottomDialogFragment.Builder> {

    private LPMaxSizeLinearLayout llRoot;
    private ImageView ivClosePlaceHolder;
    private TextView tvTitle;
    private ImageView ivClose;
    private View topDivider;
    private FrameLayout flContent;
    private TextView tvContent;
    private View bottomDivider;
    private TextView tvLeftBtn;
    private View bottomPlaceHolder;
    private TextView tvRightBtn;

    /**
     * Callers create instances through Builder.createDialog; public so the fragment manager can
     * recreate the dialog with its activity.
     */
    public TDBottomDialogFragment() {
    }

    @Override
    protected int onLayoutId() {
        return R.layout.tdbase_dialog_bottom;
    }

    /**
     * Only looks views up; nothing from the builder is applied until initParam, so the field
     * references must all be set here before any render step or public setter runs.
     */
    @Override
    protected void initView() {
        initRootView();

        initTitleLayout();

        initContentLayout();

        initBottomLayout();
    }

    private void initRootView(){
        llRoot=findView(R.id.llRoot);
    }

    private void initTitleLayout() {
        ivClosePlaceHolder = findView(R.id.ivClosePlaceHolder);
        tvTitle = findView(R.id.tvTitle);
        ivClose = findView(R.id.ivClose);
        topDivider = findView(R.id.topDivider);
    }

    private void initContentLayout() {
        flContent = findView(R.id.flContent);
        tvContent = findView(R.id.tvContent);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // LinkMovementMethod lets clickable spans inside the content text respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void initBottomLayout() {
        bottomDivider = findView(R.id.bottomDivider);
        tvLeftBtn = findView(R.id.tvLeftBtn);
        bottomPlaceHolder = findView(R.id.bottomPlaceHolder);
        tvRightBtn = findView(R.id.tvRightBtn);
    }

    /**
     * Logging runs before rendering, and the root gets exposure tracking only when
     * showAutoTLogDataInfo is non-null, as autoLog skips null data.
     */
    @Override
    protected void initParam() {
        sendLog(builder.showTLog,builder.showTLogDataInfo);
        autoLog(llRoot,true,builder.showAutoTLogDataInfo);
        renderRootLayout();
        renderTitleLayout();
        renderContentLayout();
        renderBottomLayout();
    }

    /**
     * A positive builder maxHeight is used as given; zero or less falls back to three quarters of
     * the screen height. For a 2400 px screen, 2400*3 is 7200, and integer division by 4 gives
     * 1800 px.
     */
    private void renderRootLayout(){
        if(builder.maxHeight>0){
            llRoot.setMaxHeight(builder.maxHeight);
        }else {
            llRoot.setMaxHeight(LPScreenUtils.getScreenHeight(hostActivity)*3/4);
        }
    }

    private void renderTitleLayout() {
        setTitle(builder.title)
                .setShowCloseBtn(builder.showCloseBtn)
                .setShowTopDivider(builder.showTopDivider);
        autoLog(ivClose,false,builder.closeBtnClickAutoTLogDataInfo);
        // The handler is bracketed by the instrumentation enter and exit calls. A failure in the
        // analytics hook is caught so the log and close logic still run.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // 埋点异常不影响点击处理
                }
                sendLog(builder.closeBtnClickTLog,builder.closeBtnClickTLogDataInfo);
                // A listener replaces the default close handling entirely, so the dialog stays
                // open unless the listener dismisses it itself.
                if (builder.closeBtnClickListenerAdapter != null) {
                    builder.closeBtnClickListenerAdapter.onDialogCloseBtnClick(TDBottomDialogFragment.this, view);
                } else {
                    onCloseBtnClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Order matters: plain text is applied first and any custom content then hides it. If both a
     * View and a layout id are set, the inflated layout is added last and the View is removed,
     * because each add first strips every child after tvContent.
     */
    private void renderContentLayout() {
        setContent(builder.content)
                .setCustomContentView(builder.customContentView)
                .setCustomContentView(builder.customContentLayoutId);
    }

    private void renderBottomLayout() {
        setShowBottomDivider(builder.showBottomDivider)
                .setIsOneButton(builder.isOneBtn)
                .setLeftBtnContent(builder.leftBtnContent)
                .setRightBtnContent(builder.rightBtnContent)
                .initBottomBtnView();
    }

    /**
     * Both buttons follow the close button's pattern: send the per-button log, then call the
     * shared clickListener or fall back to dismissing the dialog.
     */
    private void initBottomBtnView(){
        autoLog(tvLeftBtn,false,builder.leftClickAutoTLogDataInfo);
        autoLog(tvRightBtn,false,builder.rightClickAutoTLogDataInfo);
        tvLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 埋点异常不影响点击处理
                }
                sendLog(builder.leftClickTLog,builder.leftClickTLogDataInfo);
                // One clickListener serves both buttons, and when it is set neither button
                // dismisses the dialog by default.
                if (builder.clickListener != null) {
                    builder.clickListener.onLeftBtnClick(TDBottomDialogFragment.this, v);
                }else {
                    onBottomLeftBtnClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 埋点异常不影响点击处理
                }
                sendLog(builder.rightClickTLog,builder.rightClickTLogDataInfo);
                if (builder.clickListener != null) {
                    builder.clickListener.onRightBtnClick(TDBottomDialogFragment.this, v);
                }else {
                    onBottomRightBtnClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Forwards the log id and its data unchanged, with no null check here.
     */
    private void sendLog(String tLogExpId,Object dataInfo){
        TLogManager.getInstance().sendTLog(tLogExpId,dataInfo);
    }

    /**
     * Null dataInfo leaves the view untracked. Otherwise isExposure chooses between exposure
     * tracking, used for the root, and click data, used for the buttons and the close icon.
     */
    private void autoLog(View bindView,boolean isExposure,Object dataInfo){
        if (dataInfo != null) {
            if(isExposure) {
                AutoTlogHelper.enableExposure(bindView, dataInfo, 1500L);
            }else {
                AutoTlogHelper.setClickDataInfo(bindView, dataInfo);
            }
        }
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        // Starts from the shared default config and overrides only its location.
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }

    public TDBottomDialogFragment setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * When the close button shows, the placeholder keeps its space but is not drawn. When it is
     * hidden, both are removed from layout.
     */
    public TDBottomDialogFragment setShowCloseBtn(boolean showCloseBtn) {
        ivClose.setVisibility(showCloseBtn ? View.VISIBLE : View.GONE);
        ivClosePlaceHolder.setVisibility(showCloseBtn?View.INVISIBLE:View.GONE);
        return this;
    }

    public TDBottomDialogFragment setShowTopDivider(boolean showTopDivider) {
        topDivider.setVisibility(showTopDivider ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Showing text also discards any custom content, so calling this after setCustomContentView
     * brings back the text view alone.
     */
    public TDBottomDialogFragment setContent(CharSequence content) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);
        removeFlContentOtherView();
        return this;
    }

    /**
     * Zero means no custom layout and leaves the content untouched. Inflating with flContent as
     * parent but not attached resolves its layout params before the View overload adds it.
     */
    public TDBottomDialogFragment setCustomContentView(int layoutId) {
        if (layoutId != 0) {
            setCustomContentView(inflater.inflate(layoutId, flContent, false));
        }
        return this;
    }

    /**
     * A null view is ignored and keeps the current content. Otherwise the text view is hidden and
     * the new view replaces any earlier custom view.
     */
    public TDBottomDialogFragment setCustomContentView(View contentView) {
        if (contentView != null) {
            tvContent.setVisibility(View.GONE);
            removeFlContentOtherView();
            flContent.addView(contentView);
        }
        return this;
    }

    public TDBottomDialogFragment setShowBottomDivider(boolean showBottomDivider) {
        bottomDivider.setVisibility(showBottomDivider ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Only the left button and the placeholder beside it are hidden. The right button stays
     * visible in both modes.
     */
    public TDBottomDialogFragment setIsOneButton(boolean isOneButton) {
        tvLeftBtn.setVisibility(isOneButton?View.GONE:View.VISIBLE);
        bottomPlaceHolder.setVisibility(isOneButton?View.GONE:View.VISIBLE);
        return this;
    }

    public TDBottomDialogFragment setLeftBtnContent(CharSequence leftBtnContent) {
        tvLeftBtn.setText(leftBtnContent);
        return this;
    }

    public TDBottomDialogFragment setRightBtnContent(CharSequence rightBtnContent) {
        tvRightBtn.setText(rightBtnContent);
        return this;
    }

    /**
     * 保留第一个子 View（tvContent），移除其余自定义内容
     */
    private void removeFlContentOtherView() {
        // With 3 children, removeViews(1, 2) removes indexes 1 and 2 and leaves only tvContent.
        // With 0 or 1 children there is nothing to remove.
        if (flContent.getChildCount() > 1) {
            flContent.removeViews(1, flContent.getChildCount() - 1);
        }
    }

    /**
     * Reports the builder's show data when set, so the dialog's own data matches what the root
     * exposure tracking uses, and otherwise defers to the base class.
     */
    @Override
    public Object getDataInfo() {
        if(builder.showAutoTLogDataInfo!=null){
            return builder.showAutoTLogDataInfo;
        }
        return super.getDataInfo();
    }

    /**
     * Holds every setting the fragment reads in initParam. Close button and both dividers default
     * to shown, two buttons default to on, and a zero maxHeight and layout id mean the defaults
     * described at their use.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private CharSequence title;
        private boolean showCloseBtn = true;
        private CharSequence content;
        private boolean showTopDivider = true;
        private boolean showBottomDivider = true;
        private boolean isOneBtn;
        private CharSequence leftBtnContent;
        private CharSequence rightBtnContent;
        private int customContentLayoutId;
        private View customContentView;
        private DialogLeftRightBtnClickListenerAdapter<TDBottomDialogFragment> clickListener;
        private DialogCloseBtnClickListenerAdapter<TDBottomDialogFragment> closeBtnClickListenerAdapter;
        /**
         * Values of zero or less select the three-quarter-screen cap in renderRootLayout.
         */
        private int maxHeight;
        /**
         * Each String is a log id sent with its paired Object through sendLog. The AutoTLog
         * objects below are passed to autoLog and, when null, turn that tracking off.
         */
        private String showTLog;
        private Object showTLogDataInfo;
        private String closeBtnClickTLog;
        private Object closeBtnClickTLogDataInfo;
        private String leftClickTLog;
        private Object leftClickTLogDataInfo;
        private String rightClickTLog;
        private Object rightClickTLogDataInfo;
        private Object showAutoTLogDataInfo;
        private Object closeBtnClickAutoTLogDataInfo;
        private Object leftClickAutoTLogDataInfo;
        private Object rightClickAutoTLogDataInfo;

        public Builder() {
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setShowCloseBtn(boolean showCloseBtn) {
            this.showCloseBtn = showCloseBtn;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setLeftBtnContent(CharSequence leftBtnContent) {
            this.leftBtnContent = leftBtnContent;
            return this;
        }

        public Builder setRightBtnContent(CharSequence rightBtnContent) {
            this.rightBtnContent = rightBtnContent;
            return this;
        }

        public Builder setClickListener(DialogLeftRightBtnClickListenerAdapter<TDBottomDialogFragment> clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * 打开弹窗时的自动埋点数据
         */
        public Builder setShowAutoTLogDataInfo(Object autoTLogDataInfo){
            this.showAutoTLogDataInfo=autoTLogDataInfo;
            return this;
        }

        /**
         * 点击左按钮时的自动埋点数据
         */
        public Builder setLeftClickAutoTLogDataInfo(Object autoTLogDataInfo){
            this.leftClickAutoTLogDataInfo=autoTLogDataInfo;
            return this;
        }

        /**
         * 点击右按钮时的自动埋点数据
         */
        public Builder setRightClickAutoTLogDataInfo(Object autoTLogDataInfo){
            this.rightClickAutoTLogDataInfo=autoTLogDataInfo;
            return this;
        }

        /**
         * Default button labels are set after the base defaults, so a later setLeftBtnContent or
         * setRightBtnContent call on the builder overrides them.
         */
        @Override
        protected void initDefaultConfig() {
            super.initDefaultConfig();
            this.leftBtnContent = "取消";
            this.rightBtnContent = "确定";
        }

        /**
         * Returns a bare fragment. The setters above reach it only through the builder field that
         * initParam reads.
         */
        @Override
        protected BaseDialogFragment createDialog() {
            return new TDBottomDialogFragment();
        }

    }

    /**
     * 左按钮默认处理：关闭弹窗
     */
    private void onBottomLeftBtnClick() {
        // Shared fallback for both bottom buttons and the close icon, used only when the matching
        // builder listener is null.
        safeDismiss();
    }

    /**
     * 右按钮默认处理：关闭弹窗
     */
    private void onBottomRightBtnClick() {
        safeDismiss();
    }

    /**
     * 关闭按钮默认处理：关闭弹窗
     */
    private void onCloseBtnClick() {
        safeDismiss();
    }
}
