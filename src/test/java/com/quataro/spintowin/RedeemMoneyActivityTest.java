/*
 * Drives the redeem screen under Robolectric. One test pays out twice by two payment methods and
 * traces both the stored and the shown balance. The other walks the rejections in order: a missing
 * field, a short mobile number, a bad email, an amount above the balance, a try-later popup at a
 * lower balance, and no network. It then checks that the balance never changed and that the back
 * image finishes the screen.
 */
package com.quataro.spintowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quataro.spintowin.activity.RedeemMoneyActivity;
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
public class RedeemMoneyActivityTest {

    /**
     * Fills the mobile, email and amount inputs and taps redeem, so each call runs the screen's
     * full check sequence on the given values.
     */
    private static void redeem(RedeemMoneyActivity activity, String mobile, String email, String amount) {
        ((EditText) activity.findViewById(R.id.et_mobile_number)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_user_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_ammount)).setText(amount);
        activity.findViewById(R.id.btn_redeem).performClick();
    }

    /**
     * Reads a text view by id from the most recent dialog; both the result popups and the error
     * popups are checked this way.
     */
    private static String popupText(int id) {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void redeemPaysOutByTheChosenMethod() {
        // Stored before setup, so the screen shows this balance when it is created.
        PrefManager.putString("total_money", "9000");
        RedeemMoneyActivity activity = Robolectric.setupActivity(RedeemMoneyActivity.class);
        // methods, names, amounts and left are parallel arrays; left is the running balance: 9000
        // - 1500 = 7500, then 7500 - 2000 = 5500.
        int[] methods = {R.id.img_paypal, R.id.img_phnpe};
        String[] names = {"Paypal", "Phone pe"};
        String[] amounts = {"1500", "2000"};
        String[] left = {"7500", "5500"};
        for (int i = 0; i < methods.length; i++) {
            activity.findViewById(methods[i]).performClick();
            // Picking another method must hide the selected mark of imgPaytm.
            assertEquals(View.GONE, activity.findViewById(R.id.img_paytm_selected).getVisibility());
            redeem(activity, "9876543210", "asha.k@mail.com", amounts[i]);
            AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.processing), shadowOf(progress).getMessage().toString());

            // The payout waits on the main looper; five seconds is enough for the processing
            // dialog to close and the result popup to show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertFalse(progress.isShowing());
            // The popup text names the chosen method, taken from names[i].
            assertEquals("Your Amount Is Added To Your " + names[i] + " Account.", popupText(R.id.txt_second));
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok).performClick();
            // Once OK is tapped, both the stored total and the balance text must show the reduced
            // amount.
            assertEquals(left[i], PrefManager.getString("total_money", "0"));
            assertEquals("₹ " + left[i], ((TextView) activity.findViewById(R.id.tv_total_balance_ammount)).getText().toString());
        }
    }

    @Test
    public void rejectedRedeemsKeepTheBalance() {
        PrefManager.putString("total_money", "6000");
        RedeemMoneyActivity activity = Robolectric.setupActivity(RedeemMoneyActivity.class);
        // An empty email gives the required-field toast, a 5-digit number the 10-digit toast, and
        // an email lacking a domain suffix the invalid-email toast.
        redeem(activity, "9876543210", "", "100");
        assertEquals("Please enter all required field", ShadowToast.getTextOfLatestToast());
        redeem(activity, "98765", "asha@mail.com", "100");
        assertEquals("Please enter correct 10 digit number", ShadowToast.getTextOfLatestToast());
        redeem(activity, "9876543210", "asha@mail", "100");
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());

        // 6001 is one more than the 6000 balance, so the not-enough-money popup shows.
        redeem(activity, "9876543210", "asha@mail.com", "6001");
        assertEquals(activity.getString(R.string.opps), popupText(R.id.txt_Congratulation));
        assertEquals(activity.getString(R.string.you_have_not_enough_money), popupText(R.id.txt_second));

        // With the balance at 4000, a 100 redeem must give the popup with a try-later button
        // instead of a payout, and tapping that button closes it.
        PrefManager.putString("total_money", "4000");
        redeem(activity, "9876543210", "asha@mail.com", "100");
        AlertDialog tryLater = ShadowAlertDialog.getLatestAlertDialog();
        tryLater.findViewById(R.id.btn_try_later).performClick();
        assertFalse(tryLater.isShowing());

        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the redeem must show the internet_connection alert.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        redeem(activity, "9876543210", "asha@mail.com", "100");
        assertEquals(activity.getString(R.string.internet_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // After any delayed work has had time to run, none of the rejected attempts may have
        // changed the 4000 balance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("4000", PrefManager.getString("total_money", "0"));
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
