/*
 * Static helpers that the activities share for common UI and device tasks: hiding the keyboard,
 * one progress dialog, non-cancelable alerts and custom popups, a network check, a random number,
 * a shareable logo URI and a once-per-day date check. The progress dialog and the last network
 * info are held in static fields, so every caller works with the same instances. A progress dialog
 * shown by one caller is closed by whichever caller next calls dismissProgressDialog. Each popup
 * helper builds its dialog for the activity passed in and skips show() when that activity is
 * finishing, because showing a dialog for a finished activity fails on Android.
 */
package com.quataro.spintowin.ViewController;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.quataro.spintowin.R;
import com.quataro.spintowin.manager.PrefManager;
import com.quataro.spintowin.utils.AppConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class ViewControl {

    /**
     * One dialog reference serves the whole app; showProgressDialog replaces it and
     * dismissProgressDialog closes it, so only one of these dialogs is tracked at a time.
     */
    private static ProgressDialog progressDialog;
    /**
     * Last value read by isNetworkAvailable; it is kept between calls and is the answer returned
     * when a null activity is passed.
     */
    private static NetworkInfo activeNetworkInfo;


    public static void hideKeyboard(Activity context) {
        // The window token comes from the focused view, so when nothing has focus the keyboard is
        // left as it is.
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * When the tracked dialog is already showing, the call does nothing and the earlier message
     * stays; otherwise a new dialog bound to the given activity replaces the reference and is
     * shown with msg.
     */
    public static void showProgressDialog(Activity context, String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }

        if (!progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // just catching the exception dont do anything
        }
    }

    /**
     * Builds a dialog with a single positive button; because back and outside touches cannot
     * cancel it, that button is the only way to close it. The dialog is dismissed before
     * positiveBtnClick.onSuccess() runs, so the callback can open another dialog.
     */
    public static void openPopupDialog(Activity context, String tital, String msg, String positBtn, final popupPositiveBtnClick positiveBtnClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(tital);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(positBtn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                positiveBtnClick.onSuccess();


            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        if (!context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network the result is false.
     */
    public static boolean isNetworkAvailable(Activity context) {

        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the internet alert only when offline; the button callback is empty, so tapping OK just
     * closes the dialog.
     */
    public static void checkNetworkConnetion(final Activity context) {
        if (!isNetworkAvailable(context)) {
            ViewControl.openPopupDialog(context, context.getResources().getString(R.string.alert),
                    context.getResources().getString(R.string.internet_connection),
                    context.getResources().getString(R.string.ok), new ViewControl.popupPositiveBtnClick() {
                        @Override
                        public void onSuccess() {

                        }

                    });
        }
    }

    /**
     * The result lies in [low, high): nextInt gives 0 to high - low - 1, and then low is added, so
     * (8, 1) yields 1 to 7. high must be greater than low, since Random.nextInt throws
     * IllegalArgumentException for a bound of zero or less.
     */
    public static int generateRandomeNumber(int high, int low) {
        return new Random().nextInt(high - low) + low;
    }

    /**
     * Custom rate-us dialog; the cancel icon only closes it, while the rate button closes it and
     * then opens the app's store page.
     */
    public static void openRatingPopup(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.popup_rate_us, null);
        TextView btnRateNow = dialogView.findViewById(R.id.btn_rate_now);
        ImageView imgCancel = dialogView.findViewById(R.id.img_cancle);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnRateNow.setOnClickListener(view -> {
            alertDialog.dismiss();
            String appPackageName = context.getPackageName();
            try {
                // The market: scheme opens the store app; if no activity handles it,
                // ActivityNotFoundException falls through to the same page over https.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });
        // A transparent background inset by 20 px lets the layout's own shape show, with a margin
        // around it; each custom popup in this code uses the same line.
        alertDialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20));
        alertDialog.setCanceledOnTouchOutside(false);
        if (!context.isFinishing()) {
            alertDialog.show();

        }
    }

    /**
     * Writes the app logo once to the external cache and reuses the file afterwards; returns null
     * if the write fails or the provider rejects the file.
     */
    public static Uri generateImageUri(Activity context) {
        Uri imageUri = null;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_app_logo);
        // A fixed name in the external cache directory means repeated shares reuse one file
        // instead of writing a new one each time.
        File f = new File(context.getExternalCacheDir() + "/", "sharable_image.jpg");
        if (!f.exists()) {
            try (OutputStream fo = new FileOutputStream(f)) {
                // On a write failure the partly written file is deleted, so the next call's
                // exists() check does not pick it up and reuse it.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                fo.flush();
            } catch (Exception e) {
                e.printStackTrace();
                f.delete();
                return null;
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(context, "com.quataro.spintowin.provider", f);
            } else {
                imageUri = Uri.fromFile(f);
            }
        } catch (IllegalArgumentException e) {

        }
        return imageUri;
    }

    /**
     * Shows a result popup with a title and message; the OK button dismisses it and then calls
     * okClick, which is where callers apply the result.
     */
    public static void win1ScratchCardPopup(Activity context, String congrace, String msg, final okClickCallBack okClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View dialogView = context.getLayoutInflater().inflate(R.layout.popup_add_1_scratch_card, null);
        TextView btnOk = dialogView.findViewById(R.id.btn_ok);
        TextView txt_Congratulation = dialogView.findViewById(R.id.txt_Congratulation);
        TextView txt_second = dialogView.findViewById(R.id.txt_second);
        ImageView imgLogo = dialogView.findViewById(R.id.gift_ico);
        // The sad icon is chosen only when the title equals the opps string resource exactly; any
        // other title keeps the icon set in the layout.
        if (congrace.equals(context.getResources().getString(R.string.opps))) {
            imgLogo.setImageResource(R.drawable.icon_sad_smily);
        }
        txt_Congratulation.setText(congrace);
        txt_second.setText(msg);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                okClick.onbtnClick();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20));
        alertDialog.setCanceledOnTouchOutside(false);
        if (!context.isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Callback for openPopupDialog's positive button, run after the dialog is dismissed.
     */
    public interface popupPositiveBtnClick {
        void onSuccess();
    }

    /**
     * Callback for win1ScratchCardPopup's OK button, run after the dialog is dismissed.
     */
    public interface okClickCallBack {
        void onbtnClick();
    }

    /**
     * Compares today's date, formatted as dd-MMM-yyyy with the default locale, with the text
     * stored under CURRENT_DATE. The first call on a new day stores today and returns false, and
     * later calls on the same day return true.
     */
    public static boolean checkIsCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(c);
        String saveCurrentDate = PrefManager.getString(AppConstant.CURRENT_DATE, "");
        if (saveCurrentDate.equals(formattedDate)) {
            return true;
        } else {
            PrefManager.putString(AppConstant.CURRENT_DATE, formattedDate);
            return false;
        }
    }
}
