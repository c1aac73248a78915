/*
 * Provides one host activity whose behaviour comes from a TenoActivityProxy object. Proxy.start
 * pushes the proxy onto a static stack and launches this activity with the proxy's class name as
 * an Intent extra. onCreate pops that stack, or if it is empty creates the named class
 * reflectively. If neither gives a proxy, the activity finishes. Each lifecycle override calls the
 * base class and then forwards to the proxy, and several are wrapped in networkbench tracing
 * calls.
 */
package com.ellaria.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.widget.activity.AutoTLogAppCompatActivity;

import java.util.Stack;

public class LPTenoCommonActivity extends AutoTLogAppCompatActivity {
    /**
     * Stays null if onCreate cannot obtain a proxy; every proxy helper below checks for null
     * before forwarding.
     */
    private TenoActivityProxy proxy = null;

    /**
     * The only forwarder that also passes the activity itself; it runs before super.onCreate.
     */
    private final void proxyPreOnCreate(Bundle savedInstanceState) {
        if (proxy != null) {
            proxy.preOnCreate(this, savedInstanceState);
        }
    }

    private final void proxyOnCreate(Bundle savedInstanceState) {
        if (proxy != null) {
            proxy.onCreate(savedInstanceState);
        }
    }

    private final void proxyOnSaveInstanceState(Bundle outState) {
        if (proxy != null) {
            proxy.onSaveInstanceState(outState);
        }
    }

    private final void proxyOnRestoreInstanceState(Bundle savedInstanceState) {
        if (proxy != null) {
            proxy.onRestoreInstanceState(savedInstanceState);
        }
    }

    private final void proxyOnStart() {
        if (proxy != null) {
            proxy.onStart();
        }
    }

    private final void proxyOnResume() {
        if (proxy != null) {
            proxy.onResume();
        }
    }

    private final void proxyOnPause() {
        if (proxy != null) {
            proxy.onPause();
        }
    }

    private final void proxyOnStop() {
        if (proxy != null) {
            proxy.onStop();
        }
    }

    private final void proxyOnDestroy() {
        if (proxy != null) {
            proxy.onDestroy();
        }
    }

    /**
     * Also reached through the finish() issued by onCreate when no proxy exists, where it does
     * nothing.
     */
    private final void proxyOnFinish() {
        if (proxy != null) {
            proxy.onFinish();
        }
    }

    private final void proxyOnBack() {
        if (proxy != null) {
            proxy.onBackPressed();
        }
    }

    /**
     * An Intent can carry only the class name, so the proxy instance itself is passed to the next
     * created activity through this process-wide stack.
     */
    public static final class Proxy {
        /**
         * Last in, first out: the most recently started proxy is the one the next onCreate
         * receives.
         */
        private static Stack<TenoActivityProxy> cache = new Stack<>();

        public static <T extends TenoActivityProxy> void start(Context ctx, T proxy) {
            cache.push(proxy);

            // NEW_TASK lets the activity start from a non-activity Context; CLEAR_TOP closes any
            // activities above an existing instance of this activity in its task.
            Intent intent = new Intent(ctx, LPTenoCommonActivity.class);
            // This extra is the fallback onCreate uses when the stack is empty, such as after the
            // static stack was lost along with the process.
            intent.putExtra("proxy", proxy.getClass().getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            ctx.startActivity(intent);
        }

        public synchronized static TenoActivityProxy get() {
            // 没有缓存时返回null，由调用方回退到Intent中的"proxy"
            return cache.isEmpty() ? null : cache.pop();
        }
    }

    /* #############################################################################################
     * 覆写
     * #############################################################################################
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The popped instance is assigned inside the condition; the class name from the Intent is
        // tried only when that pop returned null.
        if ((proxy = Proxy.get()) == null) {
            String cls = getIntent().getStringExtra("proxy");
            if (!TextUtils.isEmpty(cls)) {
                try {
                    // Needs a public no-argument constructor; on any of the three caught failures
                    // the trace is printed and proxy stays null.
                    proxy = (TenoActivityProxy) Class.forName(cls).newInstance();
                } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        // The proxy's hooks surround super.onCreate: preOnCreate runs before it, onCreate after
        // it.
        proxyPreOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        proxyOnCreate(savedInstanceState);
        // A proxy that cannot be rebuilt, such as a panel needing a Context, leaves nothing to show.
        if (proxy == null) {
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether back closes the screen is left to the
        // proxy.
        proxyOnBack();
    }

    @Override
    public void finish() {
        // The proxy is notified only after the activity has started finishing.
        super.finish();
        proxyOnFinish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        proxyOnSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        proxyOnRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        proxyOnStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        // The networkbench begin and end calls surround both super and the proxy call, so the
        // timed span includes the proxy's work.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        proxyOnResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        proxyOnPause();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        proxyOnStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        proxyOnDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key press for tracing; handling is left to the base class and is not
        // forwarded to the proxy.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
