/*
 * Base screen for the safety alert pages. It reads the shared SafeAlertConfig from SafeFilter on
 * create and may draw under a transparent or translucent status bar. Once a layout is set, it
 * styles the title bar and moves the content below the status bar. It then waits for a sticky
 * SafeEvent on the event bus, copies that event's code, message and server data into fields, and
 * calls the setInfo hook for subclasses. Button presses go back to the config's callback through
 * btnClick. The back button is ignored, and destroying the screen clears SafeFilter's shown flag.
 */
package com.calrero.safe.alert;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrero.safe.BtnCode;
import com.calrero.safe.R;
import com.calrero.safe.SafeAlertConfig;
import com.calrero.safe.SafeEvent;
import com.calrero.safe.SafeFilter;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.Nginx;

public class SafeActivity extends AppCompatActivity {
    private View rootLayout;
    private ImageView         backIv;
    private View              titleBarView;
    private TextView          titleTv;
    protected SafeAlertConfig config;
    protected Nginx nginx;

    protected String          msg;
    protected String          code;
    /**
     * Hook for subclasses to show code, msg and nginx. onEvent calls it only after those fields
     * are set, and only when config is non-null.
     */
    protected void setInfo(){

    }

    /**
     * Lowest SDK level on which setStatusBar changes the window.
     */
    private int targetCode = Build.VERSION_CODES.KITKAT;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Config must be read before setStatusBar, which returns early while it is null. The
        // window flags are then set before super.onCreate.
        this.config = SafeFilter.getConfig();
        setStatusBar();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent so the root view can be kept and padded later in setLayout.
        rootLayout = getLayoutInflater().inflate(layoutResID, null);
        super.setContentView(rootLayout);
        initView();
        // Title styling and the status bar offset need config. Without it, the layout stays as
        // inflated.
        if(this.config!=null){
            setLayout();
            setConfig();
        }
        // Sticky registration also delivers a SafeEvent that was posted before this screen
        // existed.
        EventBus.getDefault().registerSticky(this);
    }

    private void initView(){
        backIv = (ImageView) findViewById(R.id.ib_back_iv);
        titleBarView = findViewById(R.id.title_bar);
        titleTv = (TextView) findViewById(R.id.title_tv);
    }
    public void onEvent(SafeEvent event){
        if(event!=null){
            this.code = event.code;
            this.msg = event.msg;
            this.nginx = event.nginx;
            if(this.config!=null)setInfo();
        }
        // Removing the sticky event stops it being delivered again to the next screen that
        // registers. This also runs when event is null.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 点击按钮接口回调
     * @param code
     */
    protected void btnClick(BtnCode code){
        // Does nothing when there is no config or the config has no callback.
        if(this.config!=null && this.config.getCallback() != null){
            this.config.getCallback().onSafeAlertBtnClick(this,code);
        }
    }
    /**
     * 设置UI Config
     */
    private void setConfig() {
        if(config.hasBackMenu()){
            backIv.setVisibility(View.VISIBLE);
            backIv.setImageResource(config.getBackMenuRes());
        }else {
            backIv.setVisibility(View.GONE);
        }
        titleBarView.setBackgroundResource(config.getTitleBarBgRes());
        titleTv.setTextColor(config.getTitleBarTextColor());
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,config.getTitleBarTextSize());
        // Title text comes from getMyTitle, which is empty unless a subclass overrides it.
        titleTv.setText(getMyTitle());
    }
    /**
     * 设置layout
     */
    private void setLayout() {
        // Below KitKat, setStatusBar leaves the window alone, so no offset is needed.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return;
        }
        // Content only overlaps the status bar when setStatusBar applied translucent status, so
        // any other config needs no offset.
        if( !this.config.isTanslucentStatus())return;
        //根据config处理标题
        //内容部分移动到状态栏下方
        if(this.config.hasTitleBar()){
            titleBarView.setVisibility(View.VISIBLE);
            rootLayout.setPadding(0,0, 0, 0);
            int titleBarHeight = dp2px(48);
            ViewGroup.LayoutParams lp = titleBarView.getLayoutParams();
            LinearLayout.LayoutParams params = null;
            if(lp!= null){
                // The cast requires the title bar's parent to be a LinearLayout.
                params = (LinearLayout.LayoutParams) lp;
            }else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight);
            }
            //添加padding值
            params.height = params.height + getStatusBarHeight();
             // The height grows by the status bar height, and the same amount is padded on top, so
             // the title keeps its area below the status bar. For example, a 132 px bar with a 63
             // px status bar becomes 195 px tall with 63 px of top padding.
             titleBarView.setLayoutParams(params);
            titleBarView.setPadding(0, getStatusBarHeight(), 0, 0);
        }else {
            //不显示标题栏 显示在状态栏下方
            titleBarView.setVisibility(View.GONE);
            // With no title bar, the whole root is pushed down by the status bar height instead.
            rootLayout.setPadding(0,getStatusBarHeight(), 0, 0);
        }
    }

    private void setStatusBar() {
        int verSion = android.os.Build.VERSION.SDK_INT;

        if(this.config == null || ! this.config.isTanslucentStatus() || verSion < targetCode) {
            return;
        }


        Window window = getWindow();
        if (verSion >= 21) {
            // On API 21 and above, content is laid out behind a transparent status bar. API 19 and
            // 20 use the translucent flag instead.
            int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(option);

        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected int getStatusBarHeight() {
        // The height comes from config, so this must not be called while config is null.
        return this.config.getStatusHeight();
    }


    protected int dp2px(int _dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, for example 48 dp at density 2.75 gives 132 px.
        return Math.round(_dp*density);
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.abc_popup_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears SafeFilter's flag so another alert screen can be shown later.
        SafeFilter.setHasShowActivity(false);
    }

    public String getMyTitle(){
        // Subclasses override this to supply the title text.
        return "";
    }
    /**
     * Left empty so the back button cannot dismiss the alert.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }
}
