/*
 * Confirms leaving the app: yes calls finishAffinity, which finishes this screen and those below
 * it in the task that share its affinity; no only finishes this screen.
 */
package com.sm.officereader.activities;

import android.os.Bundle;

import com.sm.officereader.R;
import com.sm.officereader.interfaces.Complete;

/**
 * Asks before leaving: yes closes the app, no returns home.
 */
public class ExitActivity extends BaseActivity {

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_exit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tvYes).setOnClickListener(view -> finishAffinity());
        findViewById(R.id.tvNo).setOnClickListener(view -> finish());
    }

    /**
     * Null, so this screen must not reach BaseActivity's consent or purchase flows.
     */
    @Override
    protected Complete getCallBack() {
        return null;
    }
}
