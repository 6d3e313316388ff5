/*
 * Resolves the app's launcher activity through the package manager, as a home screen would, and
 * builds it with Robolectric. It then checks that the result is the login screen, with two text
 * fields and a register button, and prints their hints and label.
 */
package com.quataro.spintowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity, showing login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsLoginScreen() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The result is null when the manifest declares no MAIN/LAUNCHER activity, and the test
        // then fails before any assertion.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        // Narrowing with asSubclass lets buildActivity accept the class, and it throws if the
        // resolved name is not an Activity.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);

        // setup() runs the lifecycle through resume and makes the activity visible, so the layout
        // is inflated before the findViewById lookups.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("com.quataro.spintowin.activity.LoginActivity", activity.getClass().getName());
        assertTrue(activity.findViewById(R.id.et_user_name) instanceof EditText);
        assertTrue(activity.findViewById(R.id.et_mobile_number) instanceof EditText);
        // The label is compared literally, so any change to the button text fails this check.
        assertEquals("Register", ((TextView) activity.findViewById(R.id.btn_register)).getText().toString());
        System.out.println("Started " + activity.getClass().getSimpleName() + ": "
                + ((TextView) activity.findViewById(R.id.et_user_name)).getHint() + ", "
                + ((TextView) activity.findViewById(R.id.et_mobile_number)).getHint() + ", "
                + ((TextView) activity.findViewById(R.id.btn_register)).getText());
    }
}
