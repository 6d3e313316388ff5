/*
 * Runs a daily spin wheel whose result comes from the stored remaining-spin count, not from a
 * random draw. onCreate fixes the total at 30 and seeds the remaining count. A tap calls spinNow
 * only when the used count under DATE + SPIN_COUNETR is below the total and the network is
 * available. spinNow plays a preset animation, then a rotation that stops on the chosen segment,
 * maps that segment to coins and opens ScratchCardActivity.addMoney. Confirming the dialog lowers
 * the remaining count, raises the used count and adds the coins to the stored total.
 */
package com.quataro.spintowin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quataro.spintowin.AdsManager.IntrestrialAd;
import com.quataro.spintowin.R;
import com.quataro.spintowin.ViewController.ViewControl;
import com.quataro.spintowin.app.MyAPP;
import com.quataro.spintowin.databinding.ActivitySpinBinding;
import com.quataro.spintowin.manager.PrefManager;
import com.quataro.spintowin.utils.AppConstant;

public class SpinActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivitySpinBinding binding;
    /**
     * Set when the rotation ends and read in the dialog callback, so it carries the prize between
     * the two.
     */
    private String coins;
    /**
     * True from the start of a spin until the reward dialog is confirmed; onClick ignores taps
     * while it is set.
     */
    private boolean isSpinning;

    private Activity activity;
    private MyAPP mMyApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_spin);

        binding.backBtn.setOnClickListener(view -> onBackPressed());

        PrefManager.putInt(AppConstant.SPIN_TOTAL_COUNTER, 30);
        // When no spin has been counted under DATE + SPIN_COUNETR, the remaining count is reset to
        // 30; otherwise the stored remaining count is kept.
        if (PrefManager.getInt(AppConstant.DATE + AppConstant.SPIN_COUNETR, 0) == 0) {
            PrefManager.putInt(AppConstant.SPIN_REMAIN_COUNTER, 30);
        } else {
            PrefManager.putInt(AppConstant.SPIN_REMAIN_COUNTER, PrefManager.getInt(AppConstant.SPIN_REMAIN_COUNTER, 0));
        }

        binding.tvRemainSpin.setText("" + PrefManager.getInt(AppConstant.SPIN_REMAIN_COUNTER, 0));

        binding.spinNowCurrent.setOnClickListener(this);

    }


    private void spinNow() {
        isSpinning = true;
        // The position is taken from the remaining count before it is decremented, so, for
        // example, the first of 30 spins uses 30.
        int spinPosition = getSpinPosition(PrefManager.getInt(AppConstant.SPIN_REMAIN_COUNTER, 0));

        // The wheel has ten 36-degree segments. Position 8 rotates to 360 - 288 = 72 degrees, and
        // the default position 9 rotates to 36 degrees.
        RotateAnimation rotate = new RotateAnimation(0, 360 - spinPosition * 36, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new DecelerateInterpolator());
        // Keeps the wheel at its final angle after the rotation, so the winning segment stays in
        // view.
        rotate.setFillAfter(true);

        binding.spinWheelNew.setDrawingCacheEnabled(true);
        // The spin_rotate animation plays first; its end listener starts the positioned rotation,
        // so the two run in sequence.
        Animation animation = AnimationUtils.loadAnimation(binding.getRoot().getContext(), R.anim.spin_rotate);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                binding.spinWheelNew.startAnimation(rotate);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                Log.d("start", animation.toString());

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Maps the segment to its coin value, e.g. position 8 gives "5", 3 gives "8" and 9
                // gives "1".
                switch (spinPosition) {
                    case 0:
                        coins = "10";
                        break;
                    case 1:
                        coins = "3";
                        break;
                    case 2:
                        coins = "6";
                        break;
                    case 3:
                        coins = "8";
                        break;
                    case 4:
                        coins = "2";
                        break;
                    case 5:
                        coins = "4";
                        break;
                    case 6:
                        coins = "7";
                        break;
                    case 7:
                        coins = "9";
                        break;
                    case 8:
                        coins = "5";
                        break;
                    case 9:
                        coins = "1";
                        break;
                    default:
                        break;
                }

                // The dialog opens 300 ms after the wheel stops.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScratchCardActivity.addMoney(activity, coins, new ScratchCardActivity.addMoneyCallBack() {
                            @Override
                            public void addMoney() {
                                isSpinning = false;
                                // Counters change only on confirmation, so leaving the screen
                                // while the dialog is open leaves that spin uncounted.
                                PrefManager.putInt(AppConstant.SPIN_REMAIN_COUNTER, PrefManager.getInt(AppConstant.SPIN_REMAIN_COUNTER, 0) - 1);
                                binding.tvRemainSpin.setText("" + PrefManager.getInt(AppConstant.SPIN_REMAIN_COUNTER, 0));

                                PrefManager.putInt(AppConstant.DATE + AppConstant.SPIN_COUNETR, PrefManager.getInt(AppConstant.DATE + AppConstant.SPIN_COUNETR, 0) + 1);
                                // The coin string is parsed and added to the stored total, which
                                // is written back as a string.
                                PrefManager.putString(AppConstant.TOTAL_EARN_MONEY, String.valueOf(Integer.parseInt(PrefManager.getString(AppConstant.TOTAL_EARN_MONEY, "0")) + Integer.parseInt(coins)));


                                //<------------------------ call intertrial ad-------------------->
                                IntrestrialAd.getInstance().loadIntertitialAds(activity);
                            }
                        });
                    }
                }, 300);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        binding.spinWheelNew.startAnimation(animation);

    }

    @Override
    public void onClick(View v) {

        // The isSpinning check stops a second tap from starting another spin while one is in
        // progress or awaiting confirmation.
        if (v == binding.spinNowCurrent && !isSpinning) {
            // Spins are allowed while the used count is below SPIN_TOTAL_COUNTER, which onCreate
            // sets to 30.
            if (PrefManager.getInt(AppConstant.DATE + AppConstant.SPIN_COUNETR, 0) < PrefManager.getInt(AppConstant.SPIN_TOTAL_COUNTER, 0)) {
                if (!ViewControl.isNetworkAvailable(activity)) {
                    ViewControl.checkNetworkConnetion(activity);
                    return;
                }
                spinNow();
            } else {
                // At the limit, the display is forced to 0 and a toast is shown.
                binding.tvRemainSpin.setText("0");
                Toast.makeText(activity, "Your daily spin Limit complete.", Toast.LENGTH_SHORT).show();
            }
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        mMyApp = (MyAPP) this.getApplicationContext();
        mMyApp.setCurrentActivity(this);
    }


    /**
     * Picks the landing segment from the remaining-spin count: 25 gives 8, 21 gives 3, 2 gives 2,
     * 15 gives 5, 11 and 5 give 1, and 9, 23, 28, 17 and 13 give 4. Every other count gives 9,
     * which pays "1".
     */
    private int getSpinPosition(int remainSpin) {
        int value = 9;

        if (remainSpin == 25) {
            value = 8;
        } else if (remainSpin == 21) {
            value = 3;
        } else if (remainSpin == 2) {
            value = 2;
        } else if (remainSpin == 15) {
            value = 5;
        } else if (remainSpin == 11 || remainSpin == 5) {
            value = 1;
        } else if (remainSpin == 9 || remainSpin == 23 || remainSpin == 28 || remainSpin == 17 || remainSpin == 13) {
            value = 4;
        }

        return value;
    }
}
