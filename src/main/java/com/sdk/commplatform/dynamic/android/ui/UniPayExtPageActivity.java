/*
 * Shows a product and its price, asks for a phone number and an SMS code, then pays through
 * Commplatform. start keeps the BuyInfo and the OperationCallback in static fields before
 * launching, and onCreate and the callbacks read them from there; a later start call replaces
 * them. Tapping get_code sends the SMS and tapping pay calls directPay, both with this activity as
 * the callback. On success the caller gets the serial and the page finishes; when the page is
 * destroyed, operationUnLock and then operationEnd follow.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.commplatform.dynamic.R;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayResultCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsToActivityCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;
import com.sdk.commplatform.entry.BuyInfo;

/**
 * Direct (carrier) payment page: asks for a phone number and an SMS code, then pays.
 */
public class UniPayExtPageActivity extends Activity
        implements DirectPayResultCallback, SendSmsToActivityCallback {
    /**
     * Milliseconds when the page was created; because the field is static, it keeps the last
     * page's value after that page closes.
     */
    public static long confirmPayBeginTime;
    /**
     * Milliseconds of the latest pay tap; each tap overwrites it.
     */
    public static long finishOperTime;

    /**
     * Static so that start can hand these values to the activity without an Intent; they outlive
     * the activity.
     */
    private static BuyInfo buyInfo;
    private static OperationCallback callback;

    private EditText phone;
    private EditText code;

    public static void start(Context context, BuyInfo info, OperationCallback cb) {
        buyInfo = info;
        callback = cb;
        Intent intent = new Intent(context, UniPayExtPageActivity.class);
        // A non-Activity context, such as the application, has no task, and starting an activity
        // from it without FLAG_ACTIVITY_NEW_TASK throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmPayBeginTime = System.currentTimeMillis();
        setContentView(R.layout.sdk_unipay_ext);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        ((TextView) findViewById(R.id.product)).setText(buyInfo.getProductName());
        ((TextView) findViewById(R.id.price)).setText(buyInfo.getProductPrice() + " x " + buyInfo.getCount());
        // Captured so the click listeners can pass the activity as the callback; inside a
        // listener, this refers to the listener.
        final UniPayExtPageActivity self = this;
        findViewById(R.id.get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone field is read at tap time, so text edited after one send goes into the
                // next send.
                Commplatform.getInstance().sendSms(phone.getText().toString(), self);
            }
        });
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishOperTime = System.currentTimeMillis();
                // Uses the purchase serial and the current field values; every tap starts another
                // directPay call and resets finishOperTime.
                Commplatform.getInstance().directPay(buyInfo.getSerial(),
                        phone.getText().toString(), code.getText().toString(), self);
            }
        });
    }

    @Override
    public void sendSmsSuccess(SendSmsResultModel model) {
        // runOnUiThread runs at once when called on the UI thread and posts otherwise, so the
        // toast works whichever thread calls back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformTools.showToast(UniPayExtPageActivity.this, R.string.code_sent);
            }
        });
    }

    @Override
    public void sendSmsFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformTools.showToast(UniPayExtPageActivity.this, R.string.toast_network_error);
            }
        });
    }

    @Override
    public void directPaySuccess(final UnipayExtResultModel model) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The serial is passed in the session slot, with an empty expires value and code
                // 0.
                callback.operationSuccess(model.serial, "", 0);
                // finish leads to onDestroy, which then unlocks and ends the operation for the
                // caller.
                finish();
            }
        });
    }

    @Override
    public void directPayFail(final int resultCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // pay_failed takes the code as a format argument, so resultCode 5 fills its
                // placeholder with 5.
                PlatformTools.showToast(UniPayExtPageActivity.this,
                        getString(R.string.pay_failed, resultCode));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, whether after success or after the user leaves, so
        // operationUnLock and then operationEnd fire once per instance.
        callback.operationUnLock();
        callback.operationEnd();
        super.onDestroy();
    }
}
