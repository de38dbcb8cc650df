/*
 * Base for the app's screens: onCreate sets the subclass's layout, binds its views, and records
 * the display size in StaticData, overwriting it each time any screen is created. Each request
 * method asks AdServer or Billing, which return their answer directly, and acts only on a usable
 * answer. The consent dialog and the purchase both save their outcome in AppPref and then call the
 * subclass's getCallBack().onComplete(). A screen that reaches them must therefore return a
 * non-null Complete.
 */
package com.sm.officereader.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.model.AdDataResponse;
import com.common.module.model.Consent;
import com.common.module.storage.AppPref;
import com.google.gson.Gson;
import com.sm.officereader.R;
import com.sm.officereader.datalayers.serverad.OnAdLoaded;
import com.sm.officereader.interfaces.Complete;
import com.sm.officereader.interfaces.Privacy;
import com.sm.officereader.utils.FileUtils;
import com.sm.officereader.utils.StaticData;

import standin.AdServer;
import standin.Billing;

/**
 * Every screen: sets its layout and bindings, and talks to the ad, consent and billing services.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public String[] storagePer = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set while a privacy request is on its way.
     */
    protected boolean isPrivacyClicked = false;

    /**
     * A layout resource id; onCreate passes it to setContentView, so it must not be null.
     */
    protected abstract Integer getLayoutId();

    protected abstract Complete getCallBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in the window just
        // filled.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        StaticData.SCREEN_WIDTH = metrics.widthPixels;
        StaticData.SCREEN_HEIGHT = metrics.heightPixels;
    }

    public void navigateToDifferentScreen(Intent intent) {
        startActivity(intent);
    }

    public void showToastForShortTime(String msg, boolean isCenter) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public void showToastForLongTimeInCenter(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Saves the ad server's answer where FileUtils.readDataFromFile reads it, and sets
     * isStatusChanged when the answer carries a change status.
     */
    protected void requestForServerAd(OnAdLoaded onAdLoaded) {
        // A null answer ends the request with nothing written and onAdLoaded never called.
        String data = AdServer.requestAdData(this);
        if (data == null) {
            return;
        }
        // The raw text is written before Gson parses it, so the file holds the answer even when
        // parsing fails.
        FileUtils.writeDataToFile(this, data);
        AdDataResponse response = new Gson().fromJson(data, AdDataResponse.class);
        // True exactly when the parsed answer has a change status at all, whatever its value.
        AppPref.getInstance(this).setValue("isStatusChanged", response.getChangeStatus() != null);
        // Only ever called with true.
        onAdLoaded.adLoad(true);
    }

    protected void requestForServerConsent(Activity activity) {
        Consent consent = AdServer.requestConsent(this);
        if (consent != null) {
            StaticData.consent = consent;
            // The dialog here is cancelable, so backing out of it stores no choice.
            ShowAdMobConsentDialog(true, activity, consent);
        }
    }

    protected void requestForServerPrivacy(Privacy privacy) {
        // The flag is true only while requestConsent runs, since that call returns before the next
        // line.
        isPrivacyClicked = true;
        Consent consent = AdServer.requestConsent(this);
        isPrivacyClicked = false;
        if (consent != null) {
            StaticData.consent = consent;
            privacy.getPrivacy();
        }
    }

    /**
     * Asks whether ads may be personalised; the answer is stored with ADS_CONSENT_SET_KEY.
     */
    public void ShowAdMobConsentDialog(boolean isCancelable, Activity activity, Consent consent) {
        // Built on the given activity rather than this one; the neutral button only opens the
        // policy page with the url from consent and saves no choice.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.consent_msg)
                .setCancelable(isCancelable)
                .setPositiveButton(R.string.consent_yes, (dialog, which) -> saveConsent(true))
                .setNegativeButton(R.string.consent_no, (dialog, which) -> saveConsent(false))
                .setNeutralButton(R.string.privacy_policy, (dialog, which) -> startActivity(new Intent(activity, PrivacyPolicyActivity.class)
                        .putExtra("url", consent.getData().getAccount().getUrlPp())))
                .show();
    }

    private void saveConsent(boolean isPersonalized) {
        // The preference is written before the consent-set key, and both before onComplete, so the
        // callback sees the finished state.
        AppPref.getInstance(this).setValue("ADS_PERSONALIZED", isPersonalized);
        AppPref.getInstance(this).setValue("ADS_CONSENT_SET_KEY", true);
        getCallBack().onComplete();
    }

    /**
     * Buys the ad-free version; a paid answer sets REMOVE_ADS_KEY.
     */
    protected void inAppProductProcess() {
        // A true result from Billing.purchase marks ads removed; anything else only shows the
        // unpaid toast and saves nothing.
        if (Billing.purchase(this, "remove_ads")) {
            AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
            getCallBack().onComplete();
        } else {
            showToastForShortTime(getString(R.string.purchase_unpaid), false);
        }
    }
}
