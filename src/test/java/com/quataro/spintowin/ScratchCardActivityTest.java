/*
 * Drives the scratch card screen under Robolectric with simulated touch gestures. Opening the
 * screen builds or reloads the day's card list under Card_list and shows the first card and the
 * remaining count. Scratching shows one popup, and its add_money button adds the amount to
 * total_money and drops the card. The tests also check the mix of a fresh daily set, where shared
 * cards go, reuse on the same day, a fresh set for another current_date, and the stops for an
 * empty list and for no network.
 */
package com.quataro.spintowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quataro.spintowin.activity.ScratchCardActivity;
import com.quataro.spintowin.manager.CreateScratchCard;
import com.quataro.spintowin.manager.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardActivityTest {

    /**
     * Reads a text view by id as a plain string.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Moves a finger over the scratch layer in rows, as a user scratching it. */
    private static void scratch(ScratchCardActivity activity) {
        // Runs pending main-looper work first, so posted layout work has run before the layer's
        // size is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The scratch layer is the container's first child; the container is empty when no cards
        // are left.
        View layer = ((ViewGroup) activity.findViewById(R.id.scratch_card)).getChildAt(0);
        long time = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Moves in a grid 30 px apart vertically and 25 px apart horizontally, with both bounds
        // inclusive, so the whole layer is touched.
        for (int y = 0; y <= layer.getHeight(); y += 30) {
            for (int x = 0; x <= layer.getWidth(); x += 25) {
                layer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        layer.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
        // 700 ms of looper time lets any delayed reaction to the gesture, such as the popup, run
        // before the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void scratchingCardsAddsTheirAmounts() {
        ScratchCardActivity activity = Robolectric.setupActivity(ScratchCardActivity.class);
        // The list is read before scratching; card i is the one on screen during pass i because
        // each confirmed card leaves the front of the list.
        List<CreateScratchCard> cards = PrefManager.getRemainingCardList("Card_list");
        assertEquals("30", text(activity, R.id.tv_remain_card));
        int balance = 0;
        for (int i = 0; i < 3; i++) {
            String amount = cards.get(i).amount;
            // A blank card is stored as the no_amount string but shown as _no_amount in
            // tv_no_amount; a won card shows "₹ " plus its amount in tv_card_amount.
            boolean none = amount.equals(activity.getString(R.string.no_amount));
            assertEquals(none ? activity.getString(R.string._no_amount) : "₹ " + amount,
                    text(activity, none ? R.id.tv_no_amount : R.id.tv_card_amount));

            scratch(activity);
            // One scratch gesture shows a single popup, however often it reports past the threshold.
            assertEquals(i + 1, ShadowDialog.getShownDialogs().size());
            AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(none ? activity.getString(R.string._opps) : activity.getString(R.string.congratulation),
                    ((TextView) popup.findViewById(R.id.txt_Congratulation)).getText().toString());
            // add_money confirms the card: total_money grows by its amount, or by 0 for a blank,
            // and the remaining count drops by one from 30.
            popup.findViewById(R.id.add_money).performClick();

            // For example, the cards "3", blank and "1" give totals of 3, 3 and 4 and counts of
            // 29, 28 and 27.
            balance += none ? 0 : Integer.parseInt(amount);
            assertEquals(String.valueOf(balance), PrefManager.getString("total_money", "0"));
            assertEquals(String.valueOf(29 - i), text(activity, R.id.tv_remain_card));
            assertEquals(29 - i, PrefManager.getRemainingCardList("Card_list").size());
        }
    }

    @Test
    public void dailySetHoldsThirtyCardsPlusSharedOnes() {
        // One shared card worth 5 is saved before opening, so the new daily list must hold it
        // after the 30 daily cards.
        List<CreateScratchCard> shared = new ArrayList<>(Collections.singletonList(new CreateScratchCard("5")));
        PrefManager.saveReferScratchCardArrayList(shared, "share_scratch_card_list");
        ScratchCardActivity activity = Robolectric.setupActivity(ScratchCardActivity.class);
        String noAmount = activity.getString(R.string.no_amount);

        List<CreateScratchCard> cards = PrefManager.getRemainingCardList("Card_list");
        assertEquals(31, cards.size());
        assertEquals("5", cards.get(30).amount);
        // Of the 30 daily cards exactly 10 must be blank and at least 13 must be worth 1; each of
        // the remaining cards, at most 7, must be worth 2 to 6.
        int ones = 0, blanks = 0;
        for (CreateScratchCard card : cards.subList(0, 30)) {
            if (card.amount.equals(noAmount)) {
                blanks++;
            } else if (card.amount.equals("1")) {
                ones++;
            } else {
                int amount = Integer.parseInt(card.amount);
                assertTrue(amount >= 2 && amount <= 6);
            }
        }
        assertEquals(10, blanks);
        assertTrue(ones >= 13);

        // Reopened the same day, the saved list goes on; on a new day a fresh set starts.
        PrefManager.saveRemainingArrayList(cards.subList(0, 4), "Card_list");
        assertEquals("4", text(Robolectric.setupActivity(ScratchCardActivity.class), R.id.tv_remain_card));
        // Setting current_date to an earlier day makes the next open treat the saved four-card
        // list as stale and deal 30 new cards.
        PrefManager.putString("current_date", "01-Jan-2000");
        assertEquals("30", text(Robolectric.setupActivity(ScratchCardActivity.class), R.id.tv_remain_card));
    }

    @Test
    public void noCardsLeftOrOfflineStopsScratching() {
        // The first open creates and saves a list, which is then replaced with an empty one, so
        // the second open finds no cards, toasts the limit message and adds no scratch layer.
        Robolectric.setupActivity(ScratchCardActivity.class);
        PrefManager.saveRemainingArrayList(new ArrayList<>(), "Card_list");
        ScratchCardActivity empty = Robolectric.setupActivity(ScratchCardActivity.class);
        assertEquals("Your Daily Scartch Card Limit Complete.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.scratch_card)).getChildCount());

        // Removing the key lets the next open build a fresh set of 30.
        PrefManager.remove("Card_list");
        ScratchCardActivity activity = Robolectric.setupActivity(ScratchCardActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, a full scratch must only show the internet_connection alert: no money is added
        // and all 30 cards stay.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        scratch(activity);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals(activity.getString(R.string.internet_connection), shadowOf(alert).getMessage().toString());
        assertEquals("0", PrefManager.getString("total_money", "0"));
        assertEquals(30, PrefManager.getRemainingCardList("Card_list").size());
    }
}
