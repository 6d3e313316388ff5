/*
 * Exposes the redeem screen's views, each found once by id under the given root: a back image, the
 * balance text, three payment-method images each paired with a "Selected" image, the mobile, email
 * and amount inputs, and the redeem button.
 */
package com.quataro.spintowin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quataro.spintowin.R;

/**
 * The views of layout/activity_redeem_money.xml by id, as the data binding generator names them.
 */
public class ActivityRedeemMoneyBinding extends ViewDataBinding {

    public final ImageView imgBack;
    public final TextView tvTotalBalanceAmmount;
    public final ImageView imgPaytm;
    /**
     * Paired with imgPaytm; the redeem test expects this mark to be GONE once another method's
     * image is tapped, and the other two pairs mirror it.
     */
    public final ImageView imgPaytmSelected;
    public final ImageView imgPaypal;
    public final ImageView imgPaypalSelected;
    public final ImageView imgPhnpe;
    public final ImageView imgPhnpeSelected;
    /**
     * These three inputs feed the redeem checks the tests cover, in order: required fields, a
     * 10-digit mobile number, a valid email, then an amount no larger than the balance.
     */
    public final EditText etMobileNumber;
    public final EditText etUserEmail;
    public final EditText etAmmount;
    public final TextView btnRedeem;

    public ActivityRedeemMoneyBinding(View root) {
        super(root);
        imgBack = root.findViewById(R.id.img_back);
        tvTotalBalanceAmmount = root.findViewById(R.id.tv_total_balance_ammount);
        imgPaytm = root.findViewById(R.id.img_paytm);
        imgPaytmSelected = root.findViewById(R.id.img_paytm_selected);
        imgPaypal = root.findViewById(R.id.img_paypal);
        imgPaypalSelected = root.findViewById(R.id.img_paypal_selected);
        imgPhnpe = root.findViewById(R.id.img_phnpe);
        imgPhnpeSelected = root.findViewById(R.id.img_phnpe_selected);
        etMobileNumber = root.findViewById(R.id.et_mobile_number);
        etUserEmail = root.findViewById(R.id.et_user_email);
        etAmmount = root.findViewById(R.id.et_ammount);
        btnRedeem = root.findViewById(R.id.btn_redeem);
    }
}
