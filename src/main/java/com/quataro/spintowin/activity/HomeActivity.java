/*
 * Main screen: shows the stored balance, opens the scratch-card, spin and redeem screens, shows
 * the rating popup and runs a share flow that grants a scratch card. Sharing needs a network;
 * doSocialShare sends the logo image, or plain text when no image URI is available, plus a message
 * and link through an ACTION_SEND intent limited to one package and started with request code 1.
 * onActivityResult answers RESULT_OK for that code with a popup, and only tapping that popup's OK
 * button appends a new card to the stored share list. The balance label is set again in onResume,
 * so amounts changed on other screens show on return.
 */
package com.quataro.spintowin.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quataro.spintowin.R;
import com.quataro.spintowin.ViewController.ViewControl;
import com.quataro.spintowin.app.MyAPP;
import com.quataro.spintowin.databinding.ActivityHomeBinding;
import com.quataro.spintowin.manager.CreateScratchCard;
import com.quataro.spintowin.manager.PrefManager;
import com.quataro.spintowin.utils.AppConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private ActivityHomeBinding binding;
    /**
     * Rebuilt from stored data on each grant in createShareScratchCard; no other method in this
     * class reads it.
     */
    public List<CreateScratchCard> sharedScratchCardList = new ArrayList<>();
    /**
     * Set in onResume and registered as the app's current activity.
     */
    protected MyAPP mMyApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = HomeActivity.this;
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_home);
        // Stores today's date in the static AppConstant.DATE before any screen is opened from
        // here.
        setCurrentDate();
        binding.btnScratch.setOnClickListener(this);
        binding.btnSpin.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
        binding.btnRate.setOnClickListener(this);
        binding.btnRedeem.setOnClickListener(this);
        binding.tvTotalBalanceAmmount.setText(activity.getResources().getString(R.string.ruppes) +" "+PrefManager.getString(AppConstant.TOTAL_EARN_MONEY,"0"));
    }

    @Override
    public void onClick(View v) {
        if (v==binding.btnScratch){
            Intent intent = new Intent(activity,ScratchCardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        if (v==binding.btnSpin){
            Intent intent = new Intent(activity,SpinActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        if (v==binding.btnRedeem){
            Intent intent = new Intent(activity,RedeemMoneyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        if (v == binding.btnShare) {
            // checkNetworkConnetion checks again and shows the offline alert; sharing is attempted
            // only while a network is up.
            if (!ViewControl.isNetworkAvailable(activity)) {
                ViewControl.checkNetworkConnetion(activity);
            } else {
                doSocialShare(activity.getResources().getString(R.string.app_name), "https://play.google.com/store/apps/details?id=" + "com.quataro.spintowin");
            }

        }
        if (v == binding.btnRate) {
            ViewControl.openRatingPopup(activity);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMyApp = (MyAPP) this.getApplicationContext();
        mMyApp.setCurrentActivity(this);
        binding.tvTotalBalanceAmmount.setText(activity.getResources().getString(R.string.ruppes) +" "+PrefManager.getString(AppConstant.TOTAL_EARN_MONEY,"0"));
    }
    /**
     * Loads the stored list when one exists, or else starts with an empty one. It appends one card
     * whose value is a random 1 to 7 from generateRandomeNumber(8, 1) and saves the whole list
     * back under SHARE_SCRATCH_CARD_LIST.
     */
    private void createShareScratchCard() {
        sharedScratchCardList = new ArrayList<>();
        CreateScratchCard card = new CreateScratchCard(String.valueOf(ViewControl.generateRandomeNumber(8, 1)));
        if (PrefManager.getReferscratchCardList(AppConstant.SHARE_SCRATCH_CARD_LIST) != null) {
            sharedScratchCardList = PrefManager.getReferscratchCardList(AppConstant.SHARE_SCRATCH_CARD_LIST);
            sharedScratchCardList.add(card);
        } else {
            sharedScratchCardList.add(card);
        }
        PrefManager.saveReferScratchCardArrayList(sharedScratchCardList, AppConstant.SHARE_SCRATCH_CARD_LIST);
    }

    public void doSocialShare(String title, String url) {
        Uri imageUri = ViewControl.generateImageUri(activity);
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Limits the intent to one app's package, so when that app is absent
        // startActivityForResult throws ActivityNotFoundException and the toast shows instead.
        shareIntent.setPackage("com.whatsapp");
        if (imageUri != null) {
            shareIntent.setType("image/*");
            // The read grant lets the receiving app open the content URI built by
            // generateImageUri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        } else {
            shareIntent.setType("text/plain");
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + getString(R.string.share_mesage) +
                "\n" + url);
        try {
            // Request code 1 is the value onActivityResult checks before granting the card.
            startActivityForResult(shareIntent, 1);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for any request code, shows the share prompt toast;
        // RESULT_OK with a code other than 1 does nothing here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                ViewControl.win1ScratchCardPopup(activity, activity.getResources().getString(R.string.congratulation),
                        activity.getResources().getString(R.string.ad_one_card), new ViewControl.okClickCallBack() {
                            @Override
                            public void onbtnClick() {
                                createShareScratchCard();
                            }
                        });

            }

        } else {
            Toast.makeText(activity, getString(R.string.share_app), Toast.LENGTH_SHORT).show();
        }
    }
    private void setCurrentDate() {
        // Kept in yyyy-MM-dd form, unlike the dd-MMM-yyyy text that ViewControl.checkIsCurrentDate
        // stores.
        AppConstant.DATE = new SimpleDateFormat("yyyy-MM-dd").format(new Date().getTime());
    }
}
