/*
 * Runs the app inside Robolectric rather than on a device: the package manager's launch intent
 * picks the activity class, Robolectric drives that activity until it is on screen, and a
 * recursive walk then prints its views.
 */
package com.lansalor.dhikr.asmahusna;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: opens the launcher activity that the manifest names, as a device would, and prints
 * the text of each view on its screen. Its name keeps it out of the test run; the README gives
 * the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp
{
    @Test
    public void start()
    {
        // getLaunchIntentForPackage gives null when the package declares no launcher activity, and
        // the calls that follow then fail.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, post-create and resume, so the layout is inflated before the
        // view tree is printed.
        Activity activity = Robolectric.buildActivity(activityClass(launch), launch)
                .setup().visible().get();
        System.out.println("Started " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent launch)
    {
        try {
            // The launch intent names its activity by class name, so the class must load from the
            // test classpath; a class that is not found is rethrown unchecked and fails the run.
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view)
    {
        // A view that is invisible or gone is skipped along with all its children, so hidden parts
        // of the screen print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button print too, each tagged with its own class name, so a
        // line reads "[Button] " followed by its text.
        if (view instanceof TextView) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        // The walk is depth-first in child order, so the lines follow the order in which the
        // layout nests its views.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
