/*
 * Exercises PrefManager's static store under Robolectric: saving and reading the login user,
 * deleteuser, round trips of integer lists and scratch-card lists, and what happens with empty
 * lists and with null keys or values.
 */
package com.quataro.spintowin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quataro.spintowin.manager.CreateScratchCard;
import com.quataro.spintowin.manager.LoginUser;
import com.quataro.spintowin.manager.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrefManagerTest {

    @Test
    public void savedUserRoundTripsUntilDeleteClearsTheFile() {
        // Before any save there is no user, and loginUser returns null rather than an empty user.
        assertFalse(PrefManager.isUserExist());
        assertNull(PrefManager.loginUser());
        PrefManager.saveLoginUser(new LoginUser("Asha", "9876543210"));
        // A second save replaces the first, so only the later name and number read back.
        PrefManager.saveLoginUser(new LoginUser("Ravi", "9123456780"));
        assertTrue(PrefManager.isUserExist());
        assertEquals("Ravi", PrefManager.loginUser().userName);
        assertEquals("9123456780", PrefManager.loginUser().mobileNo);

        PrefManager.putString("total_money", "40");
        PrefManager.saveReferScratchCardArrayList(Collections.singletonList(new CreateScratchCard("3")), "share_scratch_card_list");
        // deleteuser drops the user and total_money, which then reads back as the given default,
        // yet the shared card list saved just before keeps its one card.
        PrefManager.deleteuser();
        assertFalse(PrefManager.isUserExist());
        assertEquals("0", PrefManager.getString("total_money", "0"));
        assertEquals(1, PrefManager.getReferscratchCardList("share_scratch_card_list").size());
    }

    @Test
    public void listsRoundTripAndNullKeysAreRefused() {
        // An unsaved int list reads back empty, not null, and a saved empty list stays empty; the
        // [3, 10, 0] case shows that order and zeros are kept.
        assertEquals(Collections.emptyList(), PrefManager.getListInt("spins"));
        PrefManager.putListInt("spins", new ArrayList<>(Arrays.asList(3, 10, 0)));
        assertEquals(Arrays.asList(3, 10, 0), PrefManager.getListInt("spins"));
        PrefManager.putListInt("spins", new ArrayList<>());
        assertEquals(Collections.emptyList(), PrefManager.getListInt("spins"));

        // Card lists behave differently: unsaved, both read back null, but a saved empty list
        // reads back with size 0.
        assertNull(PrefManager.getRemainingCardList("Card_list"));
        assertNull(PrefManager.getReferscratchCardList("share_scratch_card_list"));
        PrefManager.saveRemainingArrayList(Arrays.asList(new CreateScratchCard("1"), new CreateScratchCard("no_amount")), "Card_list");
        List<CreateScratchCard> cards = PrefManager.getRemainingCardList("Card_list");
        assertEquals("1", cards.get(0).amount);
        assertEquals("no_amount", cards.get(1).amount);
        PrefManager.saveRemainingArrayList(new ArrayList<>(), "Card_list");
        assertEquals(0, PrefManager.getRemainingCardList("Card_list").size());

        assertFalse(PrefManager.getBoolean("is_first_time"));
        // Null keys and a null value throw NullPointerException, and the failed value write leaves
        // total_money unset, so the default "0" comes back.
        assertThrows(NullPointerException.class, () -> PrefManager.putBoolean(null, true));
        assertThrows(NullPointerException.class, () -> PrefManager.putString(null, "1"));
        assertThrows(NullPointerException.class, () -> PrefManager.putString("total_money", null));
        assertEquals("0", PrefManager.getString("total_money", "0"));
    }
}
