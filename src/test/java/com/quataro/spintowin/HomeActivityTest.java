/*
 * Drives the home screen under Robolectric and checks it through its views, started intents,
 * dialogs and PrefManager. One test clicks the scratch, spin and redeem buttons and checks that
 * the balance text refreshes after a stop-and-restart cycle. Another checks the share intent and
 * that each OK result adds one shared scratch card. A third covers a cancelled share and an
 * offline share, and the last walks the rate popup through cancel, the store link and the web-page
 * fallback.
 */
package com.quataro.spintowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.quataro.spintowin.activity.HomeActivity;
import com.quataro.spintowin.activity.RedeemMoneyActivity;
import com.quataro.spintowin.activity.ScratchCardActivity;
import com.quataro.spintowin.activity.SpinActivity;
import com.quataro.spintowin.manager.CreateScratchCard;
import com.quataro.spintowin.manager.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Reads the balance text from the view tree by id, so it works for any activity whose layout
     * has tv_total_balance_ammount.
     */
    private static String balance(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_total_balance_ammount)).getText().toString();
    }

    @Test
    public void showsBalanceAndOpensEachScreen() {
        // setup() runs create, start, postCreate, resume and visible, so the balance text is
        // already filled when read; with nothing saved the test expects zero.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertEquals("₹ 0", balance(home));

        // buttons and screens are parallel arrays: the button at index i must start the activity
        // at index i.
        int[] buttons = {R.id.btn_scratch, R.id.btn_spin, R.id.btn_redeem};
        Class<?>[] screens = {ScratchCardActivity.class, SpinActivity.class, RedeemMoneyActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the recorded intent, so each click is checked against
            // its own intent and nothing carries over to the next pass.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Builds the started screen from the very intent home sent, which checks that each
            // target can be set up from it without throwing.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
        }

        // The total is changed while home is stopped, so the assertion after the restart shows
        // home re-reads the saved total during the restart path rather than keeping the text it
        // set at creation.
        controller.pause().stop();
        PrefManager.putString("total_money", "25");
        controller.restart().start().resume();
        assertEquals("₹ 25", balance(home));
    }

    @Test
    public void shareSendsLogoToWhatsappAndOkAddsSharedCard() {
        // FileProvider keeps the roots of the first sandbox's cache dir; each test has new dirs.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Sharing twice checks that each confirmed share appends a card: after pass n the saved
        // list holds n cards and the new one sits at index n - 1.
        for (int share = 1; share <= 2; share++) {
            home.findViewById(R.id.btn_share).performClick();
            // The share is started for a result, so it is fetched with
            // getNextStartedActivityForResult, and its intent is reused below to deliver that
            // result.
            Intent send = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("com.whatsapp", send.getPackage());
            Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream must be a content URI under the app's file provider authority, and the
            // matching file in the external cache must not be empty.
            assertEquals("content://com.quataro.spintowin.provider/shared_images/sharable_image.jpg", image.toString());
            assertTrue(new File(home.getExternalCacheDir(), "sharable_image.jpg").length() > 0);
            assertEquals(home.getString(R.string.app_name) + "\n" + home.getString(R.string.share_mesage)
                            + "\nhttps://play.google.com/store/apps/details?id=com.quataro.spintowin",
                    send.getStringExtra(Intent.EXTRA_TEXT));

            // receiveResult matches this intent to its pending request and calls home's result
            // handler with RESULT_OK, which the test expects to open the one-card popup.
            shadowOf(home).receiveResult(send, Activity.RESULT_OK, null);
            AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(home.getString(R.string.ad_one_card),
                    ((TextView) popup.findViewById(R.id.txt_second)).getText().toString());
            // Tapping OK must both close the popup and save the card, which is checked next.
            popup.findViewById(R.id.btn_ok).performClick();
            assertFalse(popup.isShowing());

            List<CreateScratchCard> cards = PrefManager.getReferscratchCardList("share_scratch_card_list");
            assertEquals(share, cards.size());
            // Amounts are stored as strings; each shared card must parse to a whole number from 1
            // to 7 inclusive.
            int amount = Integer.parseInt(cards.get(share - 1).amount);
            assertTrue(amount >= 1 && amount <= 7);
        }
    }

    @Test
    public void cancelledShareRemindsAndOfflineShareAlerts() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so the online state can be restored after the offline
        // check.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, a share tap must start nothing and must show an alert whose
        // message is the internet_connection string.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.findViewById(R.id.btn_share).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.internet_connection), shadowOf(alert).getMessage().toString());

        // Back online, the share starts; a cancelled result must only toast the share_app text and
        // leave the shared card list unsaved, so it reads back null rather than empty.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        home.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(send, Activity.RESULT_CANCELED, null);
        assertEquals(home.getString(R.string.share_app), ShadowToast.getTextOfLatestToast());
        assertNull(PrefManager.getReferscratchCardList("share_scratch_card_list"));
    }

    @Test
    public void ratePopupOpensStoreOrItsWebPage() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.btn_rate).performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // Closing the rate popup with its cancel image must dismiss it without opening anything.
        popup.findViewById(R.id.img_cancle).performClick();
        assertFalse(popup.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.btn_rate).performClick();
        // With activity checking off by default, any intent counts as started, so the store URI is
        // the one recorded.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_rate_now).performClick();
        assertEquals("market://details?id=com.quataro.spintowin",
                shadowOf(home).getNextStartedActivity().getData().toString());

        // With activity checking on, starting an intent that nothing resolves throws; only the web
        // intent is registered, so the store URI fails and the test expects home to open the web
        // page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.quataro.spintowin"));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        home.findViewById(R.id.btn_rate).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_rate_now).performClick();
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }
}
