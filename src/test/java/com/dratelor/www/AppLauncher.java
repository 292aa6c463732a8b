package com.dratelor.www;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): runs the app in its host, Robolectric, with the server
 * stand-ins up. It launches SplashActivity, lets the program move on by itself (on the first run
 * the user swipes the guide and taps its last page), and for each screen reached writes a PNG of
 * the window under target/screens/ and prints the texts it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        JobTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int screen = 1; current != null && screen <= 10; screen++) {
            settle();
            show(current, new File(dir, String.format("%02d-%s.png", screen, current.getClass().getSimpleName())));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && current instanceof FirstLaunchNavigateActivity) {
                ViewPager pager = current.findViewById(R.id.vp_nav);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                settle();
                pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.img_nav).performClick();
                next = shadowOf(app).getNextStartedActivity();
            }
            current = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Lets timers, the main looper and the app's requests to the stand-ins run for a while. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            JobTestSupport.idleFor(100);
            Thread.sleep(40);
        }
    }

    private static void show(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getName() + " -> " + png + "\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
