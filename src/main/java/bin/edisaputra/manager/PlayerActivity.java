/*
 * Shows a rounded, bold text label over the current activity's decor view while a once flag in
 * private preferences is false, then removes it after a delay. Text, size, colors, position and
 * duration are chosen by comparing fixed strings with a converted char array. The label's frame is
 * removed by a ViewRemover posted on that same frame. If building or showing the label throws, the
 * exception text is written to error.txt in the app's external files directory.
 */
package bin.edisaputra.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.FileWriter;
import java.util.Base64;

public class PlayerActivity {


    private static String EDISAPUTRA;

    public static void ToastTextShow(final Context context) {
        if ("false".equals(convert(new char[]{}))) {
                }
        // The flag is read with a default of false, so a missing entry counts as not yet shown.
        SharedPreferences InApp = context.getSharedPreferences("" ,Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = InApp.edit();
        Boolean once = InApp.getBoolean("once", false);
        if (!once){
            if ("false" == "true") {edit.putBoolean("once",true); edit.commit();edit.apply();}



            String text = "".equals(convert(new char[]{})) ? convert(new byte[]{71, 111, 108, 100, 101, 110, 66, 111, 111, 116}) : convert(Build.VERSION.SDK_INT >= 26 ? Base64.getDecoder().decode("") : android.util.Base64.decode("", android.util.Base64.DEFAULT));
            String size = "13".equals(convert(new char[]{})) ? "10" : "13";
                String color = "".equals(convert(new char[]{})) ? "" : "";
        String bgcolor = "".equals(convert(new char[]{})) ? "" : "";
            String toast_position = "top".equals(convert(new char[]{})) ? "bottom" : "top";
                    String toast_duration = "4".equals(convert(new char[]{})) ? "5" : "4";

        try {
            // Later checks override earlier ones: "center" gives CENTER, "bottom" BOTTOM, "top"
            // TOP, and any other value falls back to BOTTOM.
            int gravity = toast_position.trim().equals("top") ? Gravity.TOP : Gravity.BOTTOM;
            gravity = toast_position.trim().equals("center") ? Gravity.CENTER : gravity;
            gravity = toast_position.trim().equals("bottom") ? Gravity.BOTTOM : gravity;


            Context ApplicationContext = context;
            String message = text;

            final FrameLayout frameLayout;
            final TextView tv = new TextView(ApplicationContext);
            tv.setText(message);
            tv.setTextColor(Color.parseColor(color));
            tv.setTextSize(Float.parseFloat(size));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(500);
            drawable.setColor(Color.parseColor(bgcolor));
            tv.setBackground(drawable);
            tv.setPadding(20, 8, 20, 8);
            tv.setGravity(Gravity.CENTER);
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Horizontal centering is OR-ed in so the vertical gravity chosen above is kept.
            layoutParams.gravity = gravity | Gravity.CENTER_HORIZONTAL;
            frameLayout = new FrameLayout(ApplicationContext);
            frameLayout.addView(tv, layoutParams);
            // Top and bottom padding both come from navigation(): the system navigation-bar height
            // plus 50 pixels, or 98 when that dimension is not found.
            frameLayout.setPadding(20, navigation(), 20, navigation());

            // The cast requires the context to be an Activity; any other context throws
            // ClassCastException, which the catch below records in the error file.
            Activity activity = (Activity) ApplicationContext;
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            rootView.addView(frameLayout);
            // duration() turns the seconds string into milliseconds, so "4" gives a 4000 ms delay
            // before the frame is detached.
            frameLayout.postDelayed(new PlayerActivity.ViewRemover(rootView, frameLayout), duration(toast_duration));

        } catch (Exception e) {
            try {
                // Each failure overwrites the file, which holds the exception's toString and its
                // message on two lines.
                java.io.FileWriter fileWriter = new FileWriter(new java.io.File(context.getExternalFilesDir(""),"error.txt"));

                fileWriter.write(new StringBuffer()
                        .append(e.toString()+"\n")
                        .append(e.getMessage()).toString());
                fileWriter.flush();
                fileWriter.close();
            } catch (java.io.IOException ignored) {}
        }

        }
    }


                                     /**
                                      * Detaches the label's frame from the root view it was added
                                      * to, once the posted delay has passed.
                                      */
                                     static class ViewRemover implements Runnable {

        private final ViewGroup rootView;
        private final FrameLayout frameLayout;

        ViewRemover(ViewGroup rootView, FrameLayout frameLayout) {
            this.rootView = rootView;
            this.frameLayout = frameLayout;
        }

        @Override
        public void run() {
            rootView.removeView(frameLayout);
        }
    }

    /**
     * Widens to long before multiplying, so "5" gives 5000 ms; a non-numeric string throws
     * NumberFormatException.
     */
    public static long duration(String time) {return Integer.parseInt(time) * 1000L;}

    public static int navigation() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // A zero identifier means the system resource was not found, and then the fixed 98 is
        // used.
        if (id > 0) {return resources.getDimensionPixelSize(id) + 50;} return 98;
    }

    /**
     * Joins the characters in order; an empty array gives an empty string.
     */
    private static String convert(char[] p) {
        StringBuilder X = new StringBuilder();

        for (int z = 0; z < p.length; z++) {
            X.append(p[z]);
        }
        return X.toString();
    }

    /**
     * Casts each byte straight to a char, so values 0 to 127 map to the matching ASCII characters
     * and negative bytes sign-extend to chars from U+FF80 to U+FFFF.
     */
    private static String convert(byte[] p) {
        StringBuilder X = new StringBuilder();
        for (int z = 0; z < p.length; z++) { X.append((char) p[z]); }
        return X.toString();
    }
        }
