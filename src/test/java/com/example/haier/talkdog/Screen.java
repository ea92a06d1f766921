/*
 * Prints an activity's screen as text for test logs. The output is a header with the activity's
 * simple class name, then one indented line for each shown TextView with non-empty text, found by
 * walking the view tree depth-first from the decor view in child order.
 */
package com.example.haier.talkdog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test helper: what a screen shows, as lines of "id: text" for the visible views that carry text. */
public class Screen {

    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        // isShown is false for every view under a hidden parent, so a hidden view also skips its
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view without an id prints its text alone, with no "id: " prefix.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            out.append("  ").append(id).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
