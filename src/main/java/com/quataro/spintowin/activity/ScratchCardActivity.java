/*
 * Runs a scratch-card screen backed by a saved list of CreateScratchCard entries. On creation,
 * initView either reloads the saved list or builds 30 cards with shuffled amounts. It then appends
 * any cards stored under the shared-card key and saves the result. Only the card at position 0 is
 * shown: createScratchCardView places a ScratchCard view, and once more than 40% of it is
 * scratched, the addMoney dialog shows the amount. Confirming the dialog credits the stored total
 * for a winning card, removes card 0, saves the shorter list and builds the next view. The static
 * addMoney dialog and its callback interface are also used by SpinActivity.
 */
package com.quataro.spintowin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quataro.spintowin.AdsManager.IntrestrialAd;
import com.quataro.spintowin.R;
import com.quataro.spintowin.ViewController.ViewControl;
import com.quataro.spintowin.app.MyAPP;
import com.quataro.spintowin.databinding.ActivityScratchCardBinding;
import com.quataro.spintowin.manager.CreateScratchCard;
import com.quataro.spintowin.manager.PrefManager;
import com.quataro.spintowin.utils.AppConstant;

import in.myinnos.androidscratchcard.ScratchCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ScratchCardActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private ActivityScratchCardBinding binding;
    /**
     * Pending cards in display order; index 0 is the card on screen, and every branch that adds or
     * removes cards writes the list back under CARD_LIST.
     */
    private List<CreateScratchCard> scratchCardList = new ArrayList<>();
    private MyAPP mMyApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scratch_card);

        initView();
    }

    private void initView() {
        binding.backBtn.setOnClickListener(this);


        /* Check for Remaining Scracth Card Coming in the Next day or not */
        if (!ViewControl.checkIsCurrentDate()) {
            // When ViewControl.checkIsCurrentDate() returns false, both saved lists are dropped,
            // so the null check below falls through to building a fresh set of 30 cards.
            PrefManager.remove(AppConstant.CARD_LIST);
            PrefManager.remove(AppConstant.SHARE_SCRATCH_CARD_LIST);
        }

        /*
         * Set the Scratch Card Value on the based of the saved card list,
         * or create a fresh set of cards when none is saved
         * */

        if (PrefManager.getRemainingCardList(AppConstant.CARD_LIST) != null) {
            // The saved list is read twice, once for the null test and once here, so
            // scratchCardList holds the second result.
            scratchCardList = PrefManager.getRemainingCardList(AppConstant.CARD_LIST);

            /* If Found any Scracth Card which are received from the friends then we add on to the Scracth Card amount List*/
            if (PrefManager.getReferscratchCardList(AppConstant.SHARE_SCRATCH_CARD_LIST) != null) {
                // Shared cards are appended after the existing ones, so they are scratched last.
                // The merged list is saved and the shared key is cleared, so the same cards are
                // not merged again on the next launch.
                scratchCardList.addAll(PrefManager.getReferscratchCardList(AppConstant.SHARE_SCRATCH_CARD_LIST));
                PrefManager.saveRemainingArrayList(scratchCardList, AppConstant.CARD_LIST);
                PrefManager.saveReferScratchCardArrayList(null,AppConstant.SHARE_SCRATCH_CARD_LIST);
                PrefManager.remove(AppConstant.SHARE_SCRATCH_CARD_LIST);
            }
            binding.tvRemainCard.setText("" + scratchCardList.size());
            setScratchCardPrice(0);
        } else {
            // create30Card must run before setScratchcardValue, because that method fills slots
            // with set(), which throws IndexOutOfBoundsException on an empty list.
            createRandomIndexes();
            create30Card();
            setScratchcardValue();

            /* If Found any Scracth Card which are received from the friends then we add on to the Scracth Card amount List*/
            if (PrefManager.getReferscratchCardList(AppConstant.SHARE_SCRATCH_CARD_LIST) != null) {
                scratchCardList.addAll(PrefManager.getReferscratchCardList(AppConstant.SHARE_SCRATCH_CARD_LIST));
                PrefManager.saveRemainingArrayList(scratchCardList, AppConstant.CARD_LIST);
                PrefManager.saveReferScratchCardArrayList(null,AppConstant.SHARE_SCRATCH_CARD_LIST);
                PrefManager.remove(AppConstant.SHARE_SCRATCH_CARD_LIST);
            }
            setScratchCardPrice(0);
            binding.tvRemainCard.setText("" + scratchCardList.size());
        }


        /* Create the currentView of card material*/
        if (scratchCardList.size()!=0) {
            createScratchCardView();
        }
    }

    /*
     * Set the scratch card amount and display the current button value.
     * */
    private void setScratchCardPrice(int index) {
        // Empty branch: shows the container with the scratch background, the cup and a count of 0,
        // plus the daily-limit toast, instead of reading a card.
        if (scratchCardList == null || scratchCardList.size() == 0) {
            binding.scratchCard.setVisibility(View.VISIBLE);
            binding.scratchCard.setBackground(getResources().getDrawable(R.drawable.scratch_background));
            binding.imgCup.setVisibility(View.VISIBLE);
            binding.tvRemainCard.setText("" + scratchCardList.size());
            Toast.makeText(activity, "Your Daily Scartch Card Limit Complete.", Toast.LENGTH_SHORT).show();
        } else {
            String amount = scratchCardList.get(index).amount;
            // A card whose amount equals the no_amount string shows the no-prize text; any other
            // amount is shown after the rupee sign, e.g. "3" becomes "₹ 3".
            if (amount.equals(getResources().getString(R.string.no_amount))) {
                binding.llPrice.setVisibility(View.GONE);
                binding.tvNoAmount.setVisibility(View.VISIBLE);
                binding.tvNoAmount.setText(getResources().getString(R.string._no_amount));
            } else {
                binding.llPrice.setVisibility(View.VISIBLE);
                binding.tvNoAmount.setVisibility(View.GONE);
                binding.tvCardAmount.setText("\u20B9 " + amount);
            }
        }
    }


    /*
     * Returns a random number from startRange (inclusive) to specificRange (exclusive)
     * */
    private int generateRandomeNumber(int specificRange, int startRange) {
        // The result is at least startRange and below specificRange: generateRandomeNumber(7,1) is
        // nextInt(6)+1, giving 1 to 6. Random.nextInt throws IllegalArgumentException when
        // specificRange is not greater than startRange.
        return new Random().nextInt(specificRange - startRange) + startRange;
    }


    /*
     * Fill the cards at shuffled positions: 13 cards worth 1, 7 cards with a random
     * amount from 1 to 6 and the rest with no amount, then save the list
     * */
    private List<CreateScratchCard> setScratchcardValue() {
        // i is the rank of a card and randomIndex.get(i) is its slot, so 13 cards of "1", 7 cards
        // of 1 to 6 and 10 no-prize cards land at random positions. For example, if the shuffle
        // starts with 17, slot 17 gets "1".
        List<Integer> randomIndex = createRandomIndexes();

        for (int i = 0; i < randomIndex.size(); i++) {
            if (i<=12) {
                CreateScratchCard scratchCard = new CreateScratchCard("1");
                scratchCardList.set(randomIndex.get(i), scratchCard);
            } else if (i <= 19 && i>=13) {
                CreateScratchCard scratchCard = new CreateScratchCard(String.valueOf(generateRandomeNumber(7,1)));
                scratchCardList.set(randomIndex.get(i), scratchCard);
            }
            else {
                CreateScratchCard scratchCard = new CreateScratchCard(getResources().getString(R.string.no_amount));
                scratchCardList.set(randomIndex.get(i), scratchCard);
            }
        }
        // Saving here means reopening the screen restores the same amounts in the same order
        // rather than reshuffling.
        PrefManager.saveRemainingArrayList(scratchCardList, AppConstant.CARD_LIST);

        return scratchCardList;
    }


    /*
     * Create 30 empty cards whose amounts are set afterwards
     * */

    private void create30Card() {
        // Adds 30 placeholders with an empty amount, matching the 0 to 29 indexes that
        // setScratchcardValue writes into.
        for (int i = 0; i <= 29; i++) {
            scratchCardList.add(new CreateScratchCard(""));
        }
    }


    /*
     * Build the indexes 0 to 29 in shuffled order
     * */
    public List<Integer> createRandomIndexes() {

        List<Integer> randomIndex = new ArrayList<>();

        for (int i = 0; i <= 29; i++) {
            randomIndex.add(i);
        }

        // Shuffling the 30 indexes is what randomises which slots get which prize tier.
        Collections.shuffle(randomIndex);
        return randomIndex;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /*
     * Create the View Scartch Card. This is a single unit of scratch card. It is called from initView()
     * and again after each scratched card is claimed, as long as cards remain in scratchCardList
     * */

    private void createScratchCardView() {
        binding.imgCup.setVisibility(View.VISIBLE);
        // A new ScratchCard view is built for each card, so its scratched state never carries over
        // to the next card.
        final ScratchCard scratchCard = new ScratchCard(getApplicationContext());
        scratchCard.setScratchDrawable(getResources().getDrawable(R.drawable.scratch_background));
        scratchCard.setScratchWidth(40f);
        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {
                // Without a network, the scratch event is ignored after the connection prompt, so
                // nothing is revealed or credited.
                if (!ViewControl.isNetworkAvailable(activity)) {
                    ViewControl.checkNetworkConnetion(activity);
                    return;
                }
                // The view is hidden as soon as 40% is visible. Later scratch events then fail the
                // VISIBLE test, so the dialog is scheduled only once per card.
                if (visiblePercent > 0.4 && scratchCard.getVisibility() == View.VISIBLE) {
                    scratchCard.setVisibility(View.GONE);
                    if (scratchCardList.size() != 0) {
                        // The dialog opens 700 ms after the card is hidden.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // Card 0 is read but not removed until the dialog is confirmed, so
                                // the list and the saved copy still include it while the dialog is
                                // open.
                                String earnPrice = scratchCardList.get(0).amount;
                                addMoney(activity, earnPrice, new addMoneyCallBack() {
                                    @Override
                                    public void addMoney() {
                                        // For a winning card, TOTAL_EARN_MONEY is parsed,
                                        // increased by the card amount and stored back as a
                                        // string, e.g. "12" plus "3" becomes "15". Both branches
                                        // then remove card 0, refresh the count, rebuild the view
                                        // if cards remain, update the price panel, save the list
                                        // and load an interstitial ad.
                                        if (!earnPrice.equals(getResources().getString(R.string.no_amount))) {
                                            /*
                                             * just add the amount on coins on which we received in Scartch Card.
                                             * */
                                            PrefManager.putString(AppConstant.TOTAL_EARN_MONEY, String.valueOf(Integer.parseInt(PrefManager.getString(AppConstant.TOTAL_EARN_MONEY, "0")) + Integer.parseInt(earnPrice)));
                                            scratchCardList.remove(0);
                                            binding.tvRemainCard.setText("" + scratchCardList.size());
                                            // The view is rebuilt before setScratchCardPrice(0),
                                            // so the new card 0 and its amount appear together.
                                            // When the list empties, the price method's empty
                                            // branch shows the limit message.
                                            if (scratchCardList.size() != 0) {
                                                createScratchCardView();
                                            }
                                            setScratchCardPrice(0);
                                            PrefManager.saveRemainingArrayList(scratchCardList, AppConstant.CARD_LIST);

                                            //<------------------------ call intertrial ad-------------------->
                                            IntrestrialAd.getInstance().loadIntertitialAds(activity);

                                        } else {
                                            scratchCardList.remove(0);
                                            binding.tvRemainCard.setText("" + scratchCardList.size());
                                            if (scratchCardList.size() != 0) {
                                                createScratchCardView();
                                            }
                                            setScratchCardPrice(0);
                                            PrefManager.saveRemainingArrayList(scratchCardList, AppConstant.CARD_LIST);

                                            //<------------------------ call intertrial ad-------------------->
                                            IntrestrialAd.getInstance().loadIntertitialAds(activity);

                                        }
                                    }
                                });

                            }
                        }, 700);
                    }
                }
            }
        });

        // Hides the cup on the first touch. Returning false lets the ScratchCard still receive the
        // touch and do the scratching.
        scratchCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                binding.imgCup.setVisibility(View.GONE);
                return false;
            }
        });

        // Clearing the container first keeps exactly one card view in it.
        binding.scratchCard.removeAllViews();
        binding.scratchCard.addView(scratchCard);
    }


    /*
     * This is a common addMoney Dialog which will be called from SpinActivity and Scratch Card Activity
     * */

    public static void addMoney(final Activity activity, String price, final addMoneyCallBack moneyCallBack) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.popup_add_money, null);
        TextView addBtn = dialogView.findViewById(R.id.add_money);
        TextView txt_Congratulation = dialogView.findViewById(R.id.txt_Congratulation);
        TextView txt_second = dialogView.findViewById(R.id.txt_second);
        TextView tv_dataCoin = dialogView.findViewById(R.id.data_coin);
        ImageView gift_ico = dialogView.findViewById(R.id.gift_ico);

        if (!price.equals(activity.getResources().getString(R.string.no_amount))) {
            tv_dataCoin.setText(activity.getResources().getString(R.string.ruppes) + " " + price);
        } else {
            txt_Congratulation.setText(activity.getResources().getString(R.string._opps));
            txt_second.setText("Better Luck Next time");
            addBtn.setText("ok");
            tv_dataCoin.setVisibility(View.GONE);
            gift_ico.setImageResource(R.drawable.icon_sad_smily);
        }
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the callback, so callers can rebuild their UI or
                // show an ad without the dialog on top.
                alertDialog.dismiss();
                moneyCallBack.addMoney();

            }
        });
        // A transparent background inset by 20 pixels lets the custom layout's own shape show,
        // with a margin around it.
        alertDialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20));
        alertDialog.setCanceledOnTouchOutside(false);
        // Turning off cancel and outside-touch means the button is the only way to close the
        // dialog, so each shown dialog ends by running the callback.
        alertDialog.setCancelable(false);
        // If the activity is finishing, the dialog is not shown and the callback never runs, so
        // nothing is credited.
        if (!activity.isFinishing()) {
            alertDialog.show();
        }

    }

    /**
     * Implemented by callers to apply the reward after the user confirms the addMoney dialog.
     */
    public interface addMoneyCallBack {
        void addMoney();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the application's current activity each time it returns to the
        // foreground.
        mMyApp = (MyAPP) this.getApplicationContext();
        mMyApp.setCurrentActivity(this);
        ViewControl.checkNetworkConnetion(activity);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.backBtn) {
            onBackPressed();
        }
    }
}
