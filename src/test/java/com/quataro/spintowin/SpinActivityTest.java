/*
 * Drives the spin wheel screen under Robolectric. A tap on spin_now_current starts no animation
 * when the stored day counter is already 30 or when there is no network. Otherwise the wheel spins
 * and a popup shows the coins for the stop position, which depends on remain_spin. Its add_money
 * button then adds the coins to total_money, lowers remain_spin and raises the counter.
 */
package com.quataro.spintowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.quataro.spintowin.activity.SpinActivity;
import com.quataro.spintowin.manager.PrefManager;
import com.quataro.spintowin.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpinActivityTest {

    /**
     * The counter is stored under AppConstant.DATE followed by spin_counter, the key the test both
     * presets and reads back.
     */
    private static final String COUNTER = AppConstant.DATE + "spin_counter";

    @Test
    public void spinsAddTheCoinsOfTheWheelPosition() {
        SpinActivity activity = Robolectric.setupActivity(SpinActivity.class);
        TextView remain = activity.findViewById(R.id.tv_remain_spin);
        // A fresh screen with no saved counter shows all 30 spins left.
        assertEquals("30", remain.getText().toString());
        // remain_spin 26 stops the wheel at position 9 (1 coin), then 25 at position 8 (5 coins)
        PrefManager.putInt("remain_spin", 26);
        // coins[spin] is the popup amount expected on each pass; their sum, 1 + 5 = 6, is the
        // final total_money.
        String[] coins = {"1", "5"};
        for (int spin = 0; spin < coins.length; spin++) {
            activity.findViewById(R.id.spin_now_current).performClick();
            // A second tap before the reward is confirmed starts no other spin.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
            activity.findViewById(R.id.spin_now_current).performClick();
            // Three more seconds, 5.2 s after the first tap, let the spin end and its popup show;
            // exactly one new dialog per spin shows that the second tap started nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(spin + 1, ShadowDialog.getShownDialogs().size());
            AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("₹ " + coins[spin], ((TextView) popup.findViewById(R.id.data_coin)).getText().toString());
            popup.findViewById(R.id.add_money).performClick();
            // Confirming lowers the remaining count from 26 to 25, then to 24, and raises the
            // counter to 1, then to 2.
            assertEquals(String.valueOf(25 - spin), remain.getText().toString());
            assertEquals(spin + 1, PrefManager.getInt(COUNTER, 0));
        }
        assertEquals("6", PrefManager.getString("total_money", "0"));
    }

    @Test
    public void dailyLimitAndOfflineStopTheWheel() {
        // A counter of 30 means the day's spins are used up: the remaining text is 0, a tap toasts
        // the limit message and the wheel gets no animation.
        PrefManager.putInt(COUNTER, 30);
        SpinActivity activity = Robolectric.setupActivity(SpinActivity.class);
        activity.findViewById(R.id.spin_now_current).performClick();
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_remain_spin)).getText().toString());
        assertEquals("Your daily spin Limit complete.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.findViewById(R.id.spin_wheel_new).getAnimation());

        // Resetting the counter to 0 isolates the offline case, which must show the
        // internet_connection alert and leave the wheel without an animation.
        PrefManager.putInt(COUNTER, 0);
        activity = Robolectric.setupActivity(SpinActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.spin_now_current).performClick();
        assertEquals(activity.getString(R.string.internet_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, activity.findViewById(R.id.spin_wheel_new).getAnimation());

        // The back image finishes the screen.
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
