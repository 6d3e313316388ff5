/*
 * Checks the login screen under Robolectric. A valid name and 10-digit number are saved at once
 * and a progress dialog shows, and after two seconds home opens as a fresh task while login
 * finishes. Empty fields, a short number or no network each toast a message and save nothing.
 */
package com.quataro.spintowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.quataro.spintowin.activity.HomeActivity;
import com.quataro.spintowin.activity.LoginActivity;
import com.quataro.spintowin.manager.LoginUser;
import com.quataro.spintowin.manager.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Fills both fields and taps register on a freshly set-up activity, returning it so callers
     * can inspect toasts, dialogs and started intents.
     */
    private LoginActivity register(String name, String mobile) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_mobile_number)).setText(mobile);
        activity.findViewById(R.id.btn_register).performClick();
        return activity;
    }

    @Test
    public void registerSavesUserAndOpensHomeAfterTwoSeconds() {
        // Spaces around the name are expected to be trimmed before saving, and the user is stored
        // before the delay ends.
        LoginActivity activity = register(" Asha ", "9876543210");

        LoginUser user = PrefManager.loginUser();
        assertEquals("Asha", user.userName);
        assertEquals("9876543210", user.mobileNo);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        assertEquals("Login....", shadowOf(progress).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Advances the main looper clock by two seconds so the delayed step runs: it closes the
        // progress dialog, sets is_first_time and starts home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(progress.isShowing());
        assertTrue(PrefManager.getBoolean("is_first_time"));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // getFlags is compared for equality, so both flags and no other flag must be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rejectedRegistrationsSaveNothing() {
        // Each rejected attempt is checked through the latest toast text; the empty case runs
        // before the short-number case.
        register("", "");
        assertEquals("Please enter all required field", ShadowToast.getTextOfLatestToast());
        register("Ravi", "98765");
        assertEquals("Please enter correct 10 digit number", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, a valid name and number still fail, with the error_message string as the toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity offline = register("Ravi", "9876543210");
        assertEquals(offline.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());

        // None of the three rejected attempts may leave a saved user.
        assertFalse(PrefManager.isUserExist());
    }
}
