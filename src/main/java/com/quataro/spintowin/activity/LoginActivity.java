/*
 * Sign-up screen: the register button first checks for a network, then validates the name and
 * mobile fields and stores them as a LoginUser. It then shows a progress dialog for two seconds,
 * sets IS_FIRST_TIME to true and moves to HomeActivity. The delay is a fixed timer and does not
 * wait on any result.
 */
package com.quataro.spintowin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quataro.spintowin.R;
import com.quataro.spintowin.ViewController.ViewControl;
import com.quataro.spintowin.app.MyAPP;
import com.quataro.spintowin.databinding.ActivityLoginBinding;
import com.quataro.spintowin.manager.LoginUser;
import com.quataro.spintowin.manager.PrefManager;
import com.quataro.spintowin.utils.AppConstant;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityLoginBinding binding;
    private Activity activity;
    private MyAPP mMyApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = LoginActivity.this;
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_login);
        binding.btnRegister.setOnClickListener(this);
    }


    /**
     * The user is handed to PrefManager before the delay starts, ahead of the flag and the
     * navigation that run when the timer fires.
     */
    protected void registerUser() {
        if (checkValidation()) {
            ViewControl.hideKeyboard(LoginActivity.this);
            LoginUser user = new LoginUser(binding.etUserName.getText().toString().trim(), binding.etMobileNumber.getText().toString().trim());
            PrefManager.saveLoginUser(user);
            ViewControl.showProgressDialog(LoginActivity.this, "Login....");
            // A Handler built without a looper argument posts to the current thread's looper, here
            // the main thread, so the dialog dismissal and navigation run on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewControl.dismissProgressDialog();
                    PrefManager.putBoolean(AppConstant.IS_FIRST_TIME, true);
                    Intent intent = new Intent(activity, HomeActivity.class);
                    // finish() right after starting Home removes this screen, so pressing back
                    // from Home does not return to it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * The empty check fails when either field is empty. The number check accepts any length of
     * 10 or more.
     */
    protected boolean checkValidation() {
        if (binding.etUserName.getText().toString().trim().isEmpty() || binding.etMobileNumber.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter all required field", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (binding.etMobileNumber.getText().toString().trim().length()<10) {
            Toast.makeText(getApplicationContext(), "Please enter correct 10 digit number", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMyApp = (MyAPP) this.getApplicationContext();
        mMyApp.setCurrentActivity(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnRegister) {
            // Offline taps show the error toast and skip validation entirely.
            if (!ViewControl.isNetworkAvailable(this)) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            } else {
                registerUser();
            }

        }

    }
}
