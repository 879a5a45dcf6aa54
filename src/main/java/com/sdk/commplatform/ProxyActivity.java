/*
 * Forwards a launch. onCreate copies the incoming intent with all its extras, retargets it at the
 * class named in extra.class within this package, starts it, then finishes itself.
 */
package com.sdk.commplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Trampoline: starts the activity named in the "extra.class" extra, passing the same extras on.
 */
public class ProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClassName(this, getIntent().getStringExtra("extra.class"));
        startActivity(intent);
        finish();
    }
}
