/*
 * Drives the settings screen: a toolbar title, a banner ad, and rows for update check, licenses,
 * privacy policy, ad consent, rating, sharing and an ad-free purchase. init decides which rows are
 * visible from stored preferences. onViewClicked routes each row tap, and rows that need the
 * network first pass a connectivity check. The activity is its own Complete callback, through
 * which onComplete refreshes ads and rows from REMOVE_ADS_KEY. It is also its own Privacy
 * callback, through which getPrivacy opens the policy page.
 */
package com.sm.officereader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.storage.AppPref;
import com.module.utils.Utils;
import com.sm.officereader.R;
import com.sm.officereader.interfaces.Complete;
import com.sm.officereader.interfaces.Privacy;
import com.sm.officereader.utils.AdUtils;
import com.sm.officereader.utils.PopUtils;
import com.sm.officereader.utils.StaticData;
import com.sm.officereader.utils.StaticUtils;

public class SettingsAppActivity extends BaseActivity implements Complete, Privacy {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.llRateApp)
    LinearLayout llRateApp;
    @BindView(R.id.llShareApp)
    LinearLayout llShareApp;
    @BindView(R.id.llLicenses)
    LinearLayout llLicenses;
    @BindView(R.id.llConsent)
    LinearLayout llConsent;
    @BindView(R.id.llPrivacy)
    LinearLayout llPrivacy;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.llInApp)
    LinearLayout llInApp;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_settings_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        AdUtils.loadInterstitial(this);
        tvToolbarTitle.setText(getString(R.string.settings));
        // Consent and in-app rows are hidden when ads are already removed or IS_FROM_PLAY_STORE is
        // false. Both flags default to false, so a missing IS_FROM_PLAY_STORE hides them.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) || !AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            llConsent.setVisibility(View.GONE);
            llInApp.setVisibility(View.GONE);
        }
        // Consent is also limited to EEA users, separately from the check above.
        if (!AppPref.getInstance(this).getValue("EEA_USER", false))
            llConsent.setVisibility(View.GONE);
        // in-app purchase is hidden when no billing key is configured
        if (TextUtils.isEmpty("YOUR_BILLING_PUBLIC_KEY"))
            llInApp.setVisibility(View.GONE);
        AdUtils.displayBanner(rlAds, this);
    }

    @OnClick({R.id.ivBack, R.id.llCheckUpdate, R.id.llLicenses, R.id.llPrivacy, R.id.llConsent, R.id.llRateApp, R.id.llShareApp, R.id.llInApp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.llCheckUpdate:
                PopUtils.showDialogForCheckUpdate(this);
                break;
            case R.id.llConsent:
                // With a connection and ads not removed, consent data is fetched first if
                // StaticData.consent is null; otherwise the consent dialog opens directly. With
                // ads removed, the tap does nothing.
                if (StaticUtils.isConnectingToInternet(this)) {
                    if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                        if (StaticData.consent == null)
                            requestForServerConsent(this);
                        else
                            ShowAdMobConsentDialog(true, this, StaticData.consent);
                    }
                } else
                    PopUtils.showDialogNoConnection(this);
                break;
            case R.id.llInApp:
                // The dialog's callback starts the purchase flow only after the user confirms.
                if (StaticUtils.isConnectingToInternet(this))
                    Utils.showDialogBuyAdFree(this, v -> inAppProductProcess());
                else
                    PopUtils.showDialogNoConnection(this);
                break;
            case R.id.llLicenses:
                navigateToLicenseListingScreen();
                break;
            case R.id.llPrivacy:
                if (StaticUtils.isConnectingToInternet(this)) {
                    // isPrivacyClicked suppresses repeated taps. Without cached consent the policy
                    // data is fetched first; otherwise the page opens immediately.
                    if (!isPrivacyClicked) {
                        if (StaticData.consent == null)
                            requestForServerPrivacy(this);
                        else
                            navigateToPrivacyPolicy();
                    }
                } else
                    PopUtils.showDialogNoConnection(this);
                break;
            case R.id.llRateApp:
                Utils.showRateAppDialog(this, v -> StaticUtils.rateApp(this));
                break;
            case R.id.llShareApp:
                StaticUtils.shareApp(this, getString(R.string.share_app_message));
                break;
        }
    }

    /**
     * Requires StaticData.consent to be non-null, because the policy URL is read from its nested
     * account data.
     */
    private void navigateToPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", StaticData.consent.getData().getAccount().getUrlPp());
        startActivity(intent);
    }

    private void navigateToLicenseListingScreen() {
        navigateToDifferentScreen(new Intent(this, LicenseDetailActivity.class));
    }

    /**
     * Re-reads REMOVE_ADS_KEY: when it is set, the banner area, consent row and in-app row are
     * hidden; otherwise the banner is displayed again.
     */
    @Override
    public void onComplete() {
        AdUtils.loadInterstitial(this);
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlAds.setVisibility(View.GONE);
            llConsent.setVisibility(View.GONE);
        } else {
            AdUtils.displayBanner(rlAds, this);
        }
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
            llInApp.setVisibility(View.GONE);
    }

    @Override
    public void getPrivacy() {
        navigateToPrivacyPolicy();
    }

    /**
     * The interstitial is requested after the normal back handling has begun finishing the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdUtils.displayInterstitial(this);
    }

    @Override
    protected Complete getCallBack() {
        return this;
    }
}
