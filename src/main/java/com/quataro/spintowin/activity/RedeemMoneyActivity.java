/*
 * Redeem screen: the user picks one of three payment methods, enters a mobile number, an email and
 * an amount, and asks to withdraw from the balance stored under TOTAL_EARN_MONEY. A request must
 * pass field validation, a network check and a minimum stored balance of 5000 before the amount is
 * compared with the balance. An accepted request shows a progress dialog for five seconds and then
 * a success popup. The reduced balance is saved and shown only when that popup's OK button is
 * tapped, and the chosen method named in paymentMethod appears in the success message.
 */
package com.quataro.spintowin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;

import com.quataro.spintowin.R;
import com.quataro.spintowin.ViewController.ViewControl;
import com.quataro.spintowin.app.MyAPP;
import com.quataro.spintowin.databinding.ActivityRedeemMoneyBinding;
import com.quataro.spintowin.manager.PrefManager;
import com.quataro.spintowin.utils.AppConstant;

public class RedeemMoneyActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private ActivityRedeemMoneyBinding binding;
    private MyAPP mMyApp;
    /**
     * Starts as AppConstant.PAYTM until a payment image is tapped; each tap replaces it, so the
     * last tap wins.
     */
    private String paymentMethod = AppConstant.PAYTM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = RedeemMoneyActivity.this;
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_redeem_money);
        initView();
    }

    private void initView() {
        binding.imgPhnpe.setOnClickListener(this);
        binding.imgPaytm.setOnClickListener(this);
        binding.imgPaypal.setOnClickListener(this);
        binding.btnRedeem.setOnClickListener(this);
        binding.imgBack.setOnClickListener(this);
        binding.tvTotalBalanceAmmount.setText(activity.getResources().getString(R.string.ruppes) +" "+PrefManager.getString(AppConstant.TOTAL_EARN_MONEY,"0"));
    }

    @Override
    public void onClick(View view) {
        // Each branch shows one selected marker and hides the other two, so after a tap exactly
        // one marker is visible.
        if (view == binding.imgPaytm) {
            binding.imgPaypalSelected.setVisibility(View.GONE);
            binding.imgPaytmSelected.setVisibility(View.VISIBLE);
            binding.imgPhnpeSelected.setVisibility(View.GONE);
            paymentMethod = AppConstant.PAYTM;
        }
        if (view == binding.imgPaypal) {
            binding.imgPaypalSelected.setVisibility(View.VISIBLE);
            binding.imgPaytmSelected.setVisibility(View.GONE);
            binding.imgPhnpeSelected.setVisibility(View.GONE);
            paymentMethod = AppConstant.PAYPAL;
        }
        if (view == binding.imgPhnpe) {
            binding.imgPaypalSelected.setVisibility(View.GONE);
            binding.imgPaytmSelected.setVisibility(View.GONE);
            binding.imgPhnpeSelected.setVisibility(View.VISIBLE);
            paymentMethod = AppConstant.PHONE_PE;
        }
        if (view == binding.btnRedeem) {
            if (checkValidation()) {
                ViewControl.hideKeyboard(RedeemMoneyActivity.this);
                if (!ViewControl.isNetworkAvailable(this)) {
                    ViewControl.checkNetworkConnetion(this);
                } else {

                    // Parsed as an int; a balance under 5000 shows the error popup whatever amount
                    // was typed, so a balance of 4000 with an amount of 100 still gets the popup.
                    String totalMoney = PrefManager.getString(AppConstant.TOTAL_EARN_MONEY,"0");
                    if (Integer.parseInt(totalMoney) >= 5000) {
                        try {
                            // An amount too large for an int throws NumberFormatException; it is more
                            // than any balance, so the not-enough-money toast shows.
                            if(Integer.parseInt(binding.etAmmount.getText().toString().trim()) > Integer.parseInt(totalMoney)){
                                // The amount is above the balance: the opps title makes the popup
                                // show the sad icon, and its OK callback does nothing.
                                ViewControl.win1ScratchCardPopup(activity, activity.getResources().getString(R.string.opps),
                                        activity.getResources().getString(R.string.you_have_not_enough_money), new ViewControl.okClickCallBack() {
                                            @Override
                                            public void onbtnClick() {

                                            }
                                        });
                            }else {
                                // Example: a balance of 6000 and an amount of 1500 give
                                // remaningAmount 4500, which is passed on but not saved yet.
                                String amount = binding.etAmmount.getText().toString().trim();
                                int remaningAmount = Integer.parseInt(totalMoney) - Integer.parseInt(amount);
                                ViewControl.showProgressDialog(activity,getString(R.string.processing));
                                redeemMoneyProgress(remaningAmount);
                            }
                        }catch (NumberFormatException e){
                            Toast.makeText(activity, getString(R.string.you_have_not_enough_money), Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        showRedeemErrorPopup();
                    }
                }
            }
        }
        if (view==binding.imgBack){
            onBackPressed();
        }
    }

    /**
     * Shown when the stored balance is below 5000; its button only closes the dialog.
     */
    public void showRedeemErrorPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = getLayoutInflater().inflate(R.layout.popup_redeen_money, null);
        CardView btnOk = dialogView.findViewById(R.id.btn_try_later);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20));
        alertDialog.setCanceledOnTouchOutside(false);
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Checks run in order: all three fields filled, a mobile number of at least 10 characters,
     * then the email format. The first check that fails shows its toast and returns false.
     */
    private boolean checkValidation() {
        if (binding.etMobileNumber.getText().toString().trim().isEmpty() || binding.etUserEmail.getText().toString().trim().isEmpty() ||
                binding.etAmmount.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter all required field", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (binding.etMobileNumber.getText().toString().trim().length() < 10) {
            Toast.makeText(getApplicationContext(), "Please enter correct 10 digit number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!binding.etUserEmail.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
            Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
    /**
     * After 5000 ms on the main thread, closes the progress dialog and shows the success popup;
     * its OK callback updates the label and saves totalremaningAmmount as the balance text.
     */
    private void redeemMoneyProgress(int totalremaningAmmount){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewControl.dismissProgressDialog();
                ViewControl.win1ScratchCardPopup(activity, activity.getResources().getString(R.string.congratulation),
                        "Your Amount Is Added To Your "+paymentMethod+" Account.", new ViewControl.okClickCallBack() {
                            @Override
                            public void onbtnClick() {
                                binding.tvTotalBalanceAmmount.setText(activity.getResources().getString(R.string.ruppes) +" "+totalremaningAmmount);
                                PrefManager.putString(AppConstant.TOTAL_EARN_MONEY,String.valueOf(totalremaningAmmount));
                            }
                        });
            }
        },5000);
    }
    @Override
    protected void onResume() {
        super.onResume();
        mMyApp = (MyAPP) this.getApplicationContext();
        mMyApp.setCurrentActivity(this);
    }
}
