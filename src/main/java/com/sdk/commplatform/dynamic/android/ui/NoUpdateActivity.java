/*
 * Builds its only view in code: a padded TextView showing the no-new-version string at 18sp, which
 * closes the activity when tapped.
 */
package com.sdk.commplatform.dynamic.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.sdk.commplatform.dynamic.R;

/**
 * Tells the player there is no newer version; a tap closes it.
 */
public class NoUpdateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 24dp converted to pixels: at density 2.0 this is 48 px, and the int cast drops any
        // fraction.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(this);
        text.setText(R.string.no_new_version);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        text.setPadding(pad, pad, pad, pad);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(text);
    }
}
