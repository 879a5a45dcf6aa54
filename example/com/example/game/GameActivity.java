/*
 * Drives the SDK from a single activity. onCreate inits with an app id, and each callback starts
 * the next call, so the calls run strictly one after another: login, guest login, pay, the pay
 * check, balance, version check, subscription check, bundle query and SKU query. Every answer goes
 * through print as "call -> code value", with the value left off when it is null. The last
 * callback sets done, which a test loop can poll from another thread; done is volatile so that
 * write is seen there.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.entry.BuyInfo;

/**
 * A game's part: init with its app id, then one SDK call after another, printing each answer.
 */
public class GameActivity extends Activity {
    public volatile boolean done;
    private final Commplatform sdk = Commplatform.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nesting every call inside init's callback keeps it from starting before init has
        // answered. Login starts even when init reports a failure code.
        sdk.init(this, "demo-app", (code, o) -> {
            print("init", code, o);
            sdk.login(this, login -> {
                print("login", login, null);
                sdk.guestLogin(this, guest -> {
                    print("guestLogin", guest, null);
                    pay();
                });
            });
        });
    }

    private void pay() {
        BuyInfo item = new BuyInfo();
        // The serial carries the current time in milliseconds, so each run places a new order. The
        // same serial is passed on to checkPaySuccess.
        item.setSerial("order-" + System.currentTimeMillis());
        item.setProductId("coin100");
        item.setProductName("100 coins");
        item.setProductPrice(1.0);
        item.setCount(1);
        sdk.uniPay(item, this, payCode -> {
            print("uniPay", payCode, null);
            sdk.checkPaySuccess(item.getSerial(), this, (code, paid) -> {
                print("checkPaySuccess", code, paid);
                sdk.getVirtualBalance(this, (balanceCode, balance) -> {
                    print("getVirtualBalance", balanceCode, balance);
                    sdk.checkVersion(this);
                    sdk.authSub(this, (subCode, sub) -> {
                        print("authSub", subCode, sub);
                        sdk.queryBundle(this, (bundleCode, bundles) -> {
                            print("queryBundle", bundleCode, bundles.size() + " bundles");
                            sdk.getSkuDetails(this, (CallbackListener<Object>) (skuCode, skus) -> {
                                print("getSkuDetails", skuCode, ((java.util.List<?>) skus).size() + " products");
                                done = true;
                            });
                        });
                    });
                });
            });
        });
    }

    private static void print(String call, int code, Object value) {
        System.out.println(call + " -> " + code + (value == null ? "" : " " + value));
    }
}
