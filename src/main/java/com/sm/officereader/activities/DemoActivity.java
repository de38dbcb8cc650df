/*
 * Shows a promotional screen built from an AdDataResponse that FileUtils reads as JSON and Gson
 * parses in init: a logo loaded by Glide, a description and button text. tvNavigate opens the
 * parsed playStoreUrl through a view Intent, tvSkip moves on to MainActivity, and back closes the
 * task.
 */
package com.sm.officereader.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.google.gson.Gson;
import com.sm.officereader.R;
import com.sm.officereader.interfaces.Complete;
import com.sm.officereader.utils.FileUtils;

public class DemoActivity extends BaseActivity {

    AdDataResponse adDataResponse;

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The button text may pack a name and a label: "Name##Open" splits into two parts shown on
     * tvName and tvNavigate, while "Open" or "A##B##C" puts the whole text on tvNavigate and
     * leaves tvName unchanged. A Glide failure is only printed, so the text still gets filled.
     */
    private void init() {
        String json = FileUtils.readDataFromFile(this);
        Gson gson = new Gson();
        adDataResponse = gson.fromJson(json, AdDataResponse.class);
        ChangeStatus changeStatus = adDataResponse.getChangeStatus();
        try {
            Glide.with(this)
                    .load(changeStatus.getAppLogo())
                    .into(ivLogo);
        }catch(Exception e){
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());
        if (changeStatus.getButtonText().split("##").length == 2){
            String[] str = changeStatus.getButtonText().split("##");
            tvName.setText(str[0]);
            tvNavigate.setText(str[1]);
        }else{
            tvNavigate.setText(changeStatus.getButtonText());
        }
    }

    /**
     * The argument is parsed as a full URI, not combined with any store prefix; empty or null
     * input does nothing, and any failure to start a viewer, such as no app handling the URI, is
     * swallowed.
     */
    private void openPlayStore(String appPackageName) {
        if(!TextUtils.isEmpty(appPackageName)) {
            try {
                Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
                appStoreIntent.setData(Uri.parse(appPackageName));
                startActivity(appStoreIntent);
            } catch (Exception ignored) {
            }
        }
    }

    @OnClick({R.id.tvSkip, R.id.tvNavigate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSkip:
                sendIntentToMainActivity();
                break;
            case R.id.tvNavigate:
                openPlayStore(adDataResponse.getChangeStatus().getPlayStoreUrl());
                break;
        }
    }

    /**
     * Passes comeFromDemo=true to MainActivity, then finish removes this screen so back cannot
     * return to it.
     */
    private void sendIntentToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task sharing its affinity,
     * so back leaves the app instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    /**
     * Has no body; the tvNavigate action is carried out by onViewClicked(View).
     */
    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
    }
}
