// Stand-in for the maker's app-center ad screen.
package com.sm.officereader.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.sm.officereader.R;
import com.sm.officereader.interfaces.Complete;

public class AdvertisementActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(getString(R.string.app_center));
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }
}
