/*
 * Shows the licences layout, titles its toolbar and makes the back icon act like the system back
 * button.
 */
package com.sm.officereader.activities;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

import com.sm.officereader.R;
import com.sm.officereader.interfaces.Complete;

/**
 * The libraries the app ships and their licences.
 */
public class LicenseDetailActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_license_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatTextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.licenses);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
    }

    /**
     * Returns null, so this screen must not call into BaseActivity's consent or purchase code.
     */
    @Override
    protected Complete getCallBack() {
        return null;
    }
}
