package com.selvolia.recruit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.swift.httpclient.inters.okhttp.OKHttpSingleClient;
import com.calrero.swift.httpclient.inters.okhttp.OKHttpSingleGzipClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

/**
 * Drives the app as Android would: launches the manifest's launcher activity, starts each activity the
 * app asks for, and writes what a screen shows (PNG and visible text, with the screen's own dialogs) under
 * target/screens/.
 */
public final class AppScreens {

    private static int count;

    private AppScreens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Resolves MAIN/LAUNCHER in the manifest and starts it. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        return start(new Intent(main).setClassName(app(), found.get(0).activityInfo.name));
    }

    /** Starts the activity an intent names, as the system would, and lets its main-thread work run. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the next activity the app asked for; null when it asked for none. */
    public static Activity next() throws Exception {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return start(next);
            }
        }
        return null;
    }

    /** Starts, one after another, the activities the app asked for; returns the last (or current). */
    public static Activity follow(Activity current) throws Exception {
        Activity next;
        for (int i = 0; i < 20 && (next = next()) != null; i++) {
            current = next;
        }
        return current;
    }

    public static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Waits (5 s at most) until the app's HTTP calls have ended and the main looper has run what they
     * posted: the stand-in logs a request before it sends the answer, so a logged answer may not have
     * reached the page yet.
     */
    public static void awaitAnswers() throws InterruptedException {
        Dispatcher plain = OKHttpSingleClient.getInstance().getBuilder().build().dispatcher();
        Dispatcher gzip = OKHttpSingleGzipClient.getInstance().getBuilder().build().dispatcher();
        for (int i = 0; i < 100 && (plain.runningCallsCount() + plain.queuedCallsCount() + gzip.runningCallsCount()
                + gzip.queuedCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The text of the visible views of the activity and of the dialogs shown over it. */
    public static String visibleText(Activity activity) {
        return visibleText(activity, shownDialogs());
    }

    private static String visibleText(Activity activity, List<Dialog> dialogs) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        for (Dialog dialog : dialogs) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    public static List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The dialogs shown over this activity (those whose context is it). */
    private static List<Dialog> shownDialogs(Activity activity) {
        List<Dialog> own = new ArrayList<>();
        for (Dialog dialog : shownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity) {
                own.add(dialog);
            }
        }
        return own;
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    private static void hideSurfaces(View view, List<View> hidden) {
        if (view instanceof TextureView && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
            hidden.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                hideSurfaces(((ViewGroup) view).getChildAt(i), hidden);
            }
        }
    }

    /** Writes target/screens/NN-name.png (the window, dialogs drawn over it) and NN-name.txt. */
    public static File write(Activity activity, String name) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        String base = String.format("%02d-%s", ++count, name);
        View decor = activity.getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // a TextureView (camera or video surface) shows nothing here, and drawing it wipes the canvas
        List<View> surfaces = new ArrayList<>();
        hideSurfaces(decor, surfaces);
        decor.draw(canvas);
        for (View surface : surfaces) {
            surface.setVisibility(View.VISIBLE);
        }
        List<Dialog> dialogs = shownDialogs(activity);
        for (Dialog dialog : dialogs) {
            View d = dialog.getWindow().getDecorView();
            canvas.save();
            // where the dialog's window sits: its gravity (a bottom sheet at the bottom), centred when it has none
            int gravity = dialog.getWindow().getAttributes().gravity;
            Rect at = new Rect();
            Gravity.apply(gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : gravity, d.getWidth(), d.getHeight(), new Rect(0, 0, w, h), at);
            canvas.translate(at.left, at.top);
            canvas.drawARGB(0x66, 0, 0, 0);
            d.draw(canvas);
            canvas.restore();
        }
        File png = new File(dir, base + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, base + ".txt").toPath(),
                (activity.getClass().getName() + "\n" + visibleText(activity, dialogs)).getBytes(StandardCharsets.UTF_8));
        return png;
    }
}
