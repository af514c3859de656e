/*
 * Builds the chosen activity through setup, idles the main looper once so that its posted work
 * runs, and prints any activity it started next. Both the tree print and the screenshot come from
 * the first activity's decor view. NATIVE graphics mode is what lets the canvas draw give real
 * pixels.
 */
package fenteren.surgenc.advanndin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the manifest's Application, then the launcher activity or the one named by
 * -Dactivity=...,  with the stand-in server running; prints the screen's view tree and writes target/screenshot.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // the app's servers: the stand-in server (stubs/standin), on the port of the app's settings
        standin.StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("application: " + context.getClass().getName());
        String name = System.getProperty("activity", "");
        // An empty property falls back to the package's launch intent, while a name builds an
        // explicit intent; either way, getComponent then gives the class to load.
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        String activityClass = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity; only a
            // missing class is turned into the assertion message.
            type = Class.forName(activityClass).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(activityClass + " is not in the build yet (see the README's left-out list)");
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Activity shown = activity;
        // The next started activity is only printed, not built, so the view tree and the
        // screenshot stay those of the first activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("started: " + next.getComponent().getClassName());
        }
        View root = shown.getWindow().getDecorView();
        print(root, "");
        // The decor view is measured and laid out at the same 1080 x 1920 as the bitmap below, so
        // the draw covers the bitmap exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Each printed line shows the class's simple name, a hex id if one is set, a TextView's
        // text in quotes, and "(hidden)" for anything not VISIBLE, which covers both INVISIBLE and
        // GONE; children print two spaces deeper.
        String id = view.getId() == View.NO_ID ? "" : " #" + Integer.toHexString(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
