/*
 * Checks the cold start against the test server that BackendTest sets up. The launcher activity
 * must start MainActivity, and that screen must then attach a fragment with a view in
 * main_container.
 */
package com.privator.app.fam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.privator.app.fam.ui.activity.MainActivity;
import com.privator.app.fam.ui.activity.loginProcess.StartActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The program's start: the launcher screen syncs the clock, reads the welcome message and opens the main screen. */
public class ProgramStartTest extends BackendTest {

    @Test
    public void launcherOpensMainScreen() {
        StartActivity2 start = Robolectric.buildActivity(StartActivity2.class).setup().get();
        System.out.println("== StartActivity2\n" + screenText(start));
        // The launcher starts the next screen only after its requests answer, so the main looper
        // runs until an Intent is queued.
        idleUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The Intent the launcher built is passed on, so MainActivity receives the same extras it
        // would get on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) != null);
        System.out.println("== MainActivity\n" + screenText(main));
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView());
    }
}
