/*
 * Builds the named activity with its intent and idles the main looper, then builds whichever
 * activity that one started next, up to five in all. The last activity built is the one reported,
 * even if it is already finishing. print walks its decor view tree recursively and uses safeName
 * for ids. NATIVE graphics mode makes the final draw into a bitmap produce real pixels.
 */
package com.baidu.baidumaps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.baidu.mapframework.common.config.GlobalConfig;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts a launcher activity in Robolectric (landscape), follows the activities it starts, prints the
 * visible screen (ids and texts of the shown views) and writes a PNG of it. Not part of the test run:
 * run it with the README's start command.
 * -Dlauncher=activity class (default WelcomeScreen), -Dterms=accepted to start with the terms accepted,
 * -Dshot=PNG path (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class LauncherRunner {
    @Test
    public void start() throws Exception {
        // Granted before any activity starts, so the welcome screen does not stop on its
        // permission explanation dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        // Only the exact value accepted counts; otherwise the terms flag is left as the process
        // has it.
        if ("accepted".equals(System.getProperty("terms"))) {
            GlobalConfig.getInstance().setServiceTermsShwon(true);
        }
        // An unknown class name makes Class.forName throw, which fails the run before anything
        // starts.
        Class<?> cls = Class.forName(System.getProperty("launcher", WelcomeScreen.class.getName()));
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), cls.getName());
        Activity shown = null;
        // The cap of five ends a chain of activities that keep starting one another.
        for (int i = 0; i < 5 && cls != null; i++) {
            ActivityController<? extends Activity> c =
                    Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().visible();
            // Work the activity posted during start-up runs here, so activities started from
            // posted code are recorded before the check below.
            ShadowLooper.idleMainLooper();
            shown = c.get();
            System.out.println("started " + cls.getName() + (shown.isFinishing() ? " (finished)" : ""));
            // getNextStartedActivity takes the intent off the shadow's list. An implicit intent,
            // such as a permission request, has no component and ends the chain.
            intent = shadowOf(shown).getNextStartedActivity();
            cls = intent == null || intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
        }
        View root = shown.getWindow().getDecorView();
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String path = System.getProperty("shot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + root.getWidth() + "x" + root.getHeight() + " written to " + path);
    }

    private static void print(View v, String indent) {
        // A view that is not VISIBLE hides its whole subtree, so none of its children are printed
        // either.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of zero or less, such as View.NO_ID (-1), count as no id.
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Views with neither an id nor text are skipped, but their children are still printed one
        // level deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View v) {
        try {
            // Ids not defined in resources make this lookup throw; the id is then shown in hex, so
            // 255 prints as #ff.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }
}
