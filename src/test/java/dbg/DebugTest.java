package dbg;

import android.app.Activity;
import android.view.View;

import com.selvolia.recruit.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    @Test
    public void direct() throws Exception {
        LocalServer.start();
        Activity a = AppScreens.follow(AppScreens.launch());
        System.out.println("DBG activity " + a);
        System.out.println("DBG dialogs " + AppScreens.shownDialogs());
        AppScreens.write(a, "dbg");
        View b = AppScreens.shownDialogs().get(AppScreens.shownDialogs().size() - 1).findViewById(com.calrero.guide.R.id.tvRight);
        android.app.Dialog dl = AppScreens.shownDialogs().get(0);
        View d = dl.getWindow().getDecorView();
        System.out.println("DBG decor " + d.getWidth() + "x" + d.getHeight() + " " + d.isLaidOut());
        View c = dl.findViewById(com.calrero.guide.R.id.tvContent);
        System.out.println("DBG content " + c.getWidth() + "x" + c.getHeight() + " at " + c.getTop() + " shown " + c.isShown() + " color " + Integer.toHexString(((android.widget.TextView) c).getCurrentTextColor()));
        View t = dl.findViewById(com.calrero.guide.R.id.tvTitle);
        System.out.println("DBG title " + t.getWidth() + "x" + t.getHeight() + " at " + t.getTop());
        System.out.println("DBG clicked " + b.performClick());
        for (int i = 0; i < 40; i++) { Thread.sleep(100); AppScreens.idle(); }
        System.out.println("DBG requests " + LocalServer.requests.size());
        for (LocalServer.Request r : LocalServer.requests) System.out.println("DBG req " + r);
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            String n = e.getKey().getName();
            if (n.contains("OkHttp") || n.contains("Volley") || n.contains("pool")) System.out.println("DBG thread " + n + " " + java.util.Arrays.toString(java.util.Arrays.copyOf(e.getValue(), Math.min(6, e.getValue().length))));
        }
        LocalServer.stop();
    }
}
