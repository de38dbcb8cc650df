/*
 * The app's home screen. On creation it notes whether a "comeFromDemo" extra was passed, starts
 * the notification service if no running instance is found, checks for an app update, requests a
 * server advertisement and shakes the app-center icon. Each file-category tile opens its
 * destination at once when storage permission is held. Otherwise it asks for the permission with
 * an integer request code, and onRequestPermissionsResult and onActivityResult map that code back
 * to the same destination. onResume and onComplete read stored flags for ad consent and ad removal
 * to choose which panels and icons are shown, and adLoad may replace this screen with
 * DemoActivity.
 */
package com.sm.officereader.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.storage.AppPref;
import com.module.utils.Utils;
import com.sm.officereader.R;
import com.sm.officereader.checkupdate.UpdateChecker;
import com.sm.officereader.datalayers.serverad.OnAdLoaded;
import com.sm.officereader.interfaces.Complete;
import com.sm.officereader.notification.service.NotificationService;
import com.sm.officereader.utils.AdUtils;
import com.sm.officereader.utils.PermissionUtils;
import com.sm.officereader.utils.PopUtils;
import com.sm.officereader.utils.StaticData;
import com.sm.officereader.utils.StaticUtils;
import com.sm.officereader.utils.logger.CustomLog;

import java.util.List;

/**
 * This activity is returned from getCallBack and passed to requestForServerAd, so it receives
 * onComplete and adLoad. storagePer, inAppProductProcess and navigateToDifferentScreen come from
 * BaseActivity.
 */
public class MainActivity extends BaseActivity implements Complete, OnAdLoaded {

    /**
     * Panel shown while ads are not removed. rlFree is its counterpart, and after onResume or
     * onComplete exactly one of the two is visible, chosen by REMOVE_ADS_KEY.
     */
    @BindView(R.id.rlNative)
    RelativeLayout rlNative;
    @BindView(R.id.rlFree)
    RelativeLayout rlFree;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    /**
     * Purchase icon. onResume hides it when ads are already removed or when IS_FROM_PLAY_STORE is
     * not set, and onComplete hides it only in the first case.
     */
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    /**
     * True when the launching intent carried the "comeFromDemo" extra. adLoad reads it to skip the
     * redirect to DemoActivity.
     */
    boolean isComeFromDemo = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main_native;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * this method is used to initialize the screen.
     */
    private void init() {
        // Only the presence of the extra is tested, so an extra holding false still sets the flag.
        isComeFromDemo = getIntent().hasExtra("comeFromDemo");
        // Passes the service class so the running-service scan below can compare it by fully
        // qualified name.
        checkAndStartNotificationServiceIfRequired(NotificationService.class);

        checkAppUpdate();

        checkCodeForServerAdvertisement();

        // Runs on every creation. onResume stops the animation and swaps the image when ads have
        // been removed.
        shakeAppCenterImageView();

    }

    private void shakeAppCenterImageView() {
        ivAppCenter.setVisibility(View.VISIBLE);

        // The icon is made visible first, so the animation is seen even if the layout starts it
        // hidden.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);// Create a new animation
        ivAppCenter.startAnimation(shake);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Runs for every request code, so the app directory is created whenever storage is
        // granted, whatever destination was asked for.
        if (PermissionUtils.hasPermissions(this, storagePer)) {
            StaticUtils.createDir();
        }
        // Request codes map to destinations as follows: 44 txt, 50 doc, 47 ppt, 49 xls and 46 pdf
        // lists, 42 all folders, 30 zip, 40 search. For example, tapping llPdf without permission
        // requests code 46. If it is granted, DocumentListActivity opens with type "pdf". If it is
        // denied, the info dialog is shown with the same code 46, so any follow-up lands in the
        // same branch.
        switch (requestCode) {
            case 44:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "txt").putExtra(StaticData.title, getString(R.string.text_file)));
                else
                    StaticUtils.showPermissionRequiredInfoDialog(this, 44, storagePer, getString(R.string.storage), getString(R.string.storage_msg_txt));
                break;
            case 50:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "doc").putExtra(StaticData.title, getString(R.string.document)));
                else
                    StaticUtils.showPermissionRequiredInfoDialog(this, 50, storagePer, getString(R.string.storage), getString(R.string.storage_msg_doc));
                break;
            case 47:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "ppt").putExtra(StaticData.title, getString(R.string.presentation)));
                else
                    StaticUtils.showPermissionRequiredInfoDialog(this, 47, storagePer, getString(R.string.storage), getString(R.string.storage_msg_ppt));

                break;
            case 49:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "xls").putExtra(StaticData.title, getString(R.string.spreadsheet)));
                else
                    StaticUtils.showPermissionRequiredInfoDialog(this, 49, storagePer, getString(R.string.storage), getString(R.string.storage_msg_xls));
                break;
            case 46:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "pdf").putExtra(StaticData.title, getString(R.string.pdf_file)));
                else
                    StaticUtils.showPermissionRequiredInfoDialog(this, 46, storagePer, getString(R.string.storage), getString(R.string.storage_msg_pdf));
                break;
            case 42:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, AllFolderActivity.class));
                else
                    StaticUtils.showPermissionRequiredInfoDialog(this, 42, storagePer, getString(R.string.storage), getString(R.string.storage_msg));
                break;
            case 30:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, AllZipActivity.class));
                else
                    StaticUtils.showPermissionRequiredInfoDialog(this, 30, storagePer, getString(R.string.storage), getString(R.string.storage_msg_zip));
                break;
            case 40:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, SearchActivity.class));
                else
                    StaticUtils.showPermissionRequiredInfoDialog(this, 40, storagePer, getString(R.string.storage), getString(R.string.storage_msg));
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the same request codes as onRequestPermissionsResult, with no dialog. When the
        // activity result arrives it opens the destination only if storage is now granted, and it
        // does nothing if storage is still missing.
        switch (requestCode) {
            case 44:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "txt").putExtra(StaticData.title, getString(R.string.text_file)));
                break;
            case 50:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "doc").putExtra(StaticData.title, getString(R.string.document)));
                break;
            case 47:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "ppt").putExtra(StaticData.title, getString(R.string.presentation)));
                break;
            case 49:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "xls").putExtra(StaticData.title, getString(R.string.spreadsheet)));
                break;
            case 46:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "pdf").putExtra(StaticData.title, getString(R.string.pdf_file)));

                break;
            case 42:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, AllFolderActivity.class));
                break;
            case 30:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, AllZipActivity.class));
                break;
            case 40:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, SearchActivity.class));
                break;

        }
    }

    @OnClick({R.id.ivSetting, R.id.rlRecent, R.id.rlRecentAds, R.id.llText, R.id.llTextAds,
            R.id.llXls, R.id.llXlsAds, R.id.llPpt, R.id.llPptAds, R.id.llPdf, R.id.llPdfAds,
            R.id.llDoc, R.id.llDocAds, R.id.llAllFile, R.id.llAllFileAds, R.id.ivAllZip,
            R.id.llSearch, R.id.llSearchAds, R.id.ivAppCenter, R.id.ivInApp})
    public void onViewClicked(View view) {
        // Each "...Ads" id shares its branch with the plain id of the same name, so both layout
        // variants trigger the same action.
        switch (view.getId()) {
            case R.id.ivSetting:
                navigateToSettingScreen();
                break;
            case R.id.rlRecent:
            case R.id.rlRecentAds:
                // Recent files open without a storage check, unlike the other file screens.
                startActivity(new Intent(this, RecentSearchActivity.class));
                break;
            case R.id.llText:
            case R.id.llTextAds:
                // The request code passed here must match the one handled in
                // onRequestPermissionsResult and onActivityResult, or the grant would not lead to
                // this list.
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "txt").putExtra(StaticData.title, getString(R.string.text_file)));
                else
                    ActivityCompat.requestPermissions(this, storagePer, 44);
                break;
            case R.id.llXls:
            case R.id.llXlsAds:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "xls").putExtra(StaticData.title, getString(R.string.spreadsheet)));
                else
                    ActivityCompat.requestPermissions(this, storagePer, 49);

                break;
            case R.id.llPpt:
            case R.id.llPptAds:

                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "ppt").putExtra(StaticData.title, getString(R.string.presentation)));
                else
                    ActivityCompat.requestPermissions(this, storagePer, 47);
                break;
            case R.id.llPdf:
            case R.id.llPdfAds:

                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "pdf").putExtra(StaticData.title, getString(R.string.pdf_file)));
                else
                    ActivityCompat.requestPermissions(this, storagePer, 46);
                break;
            case R.id.llDoc:
            case R.id.llDocAds:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, DocumentListActivity.class).putExtra(StaticData.type, "doc").putExtra(StaticData.title, getString(R.string.document)));
                else
                    ActivityCompat.requestPermissions(this, storagePer, 50);
                break;
            case R.id.llAllFile:
            case R.id.llAllFileAds:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, AllFolderActivity.class));
                else
                    ActivityCompat.requestPermissions(this, storagePer, 42);
                break;
            // Only the single ivAllZip id reaches this branch. It uses code 30, which both result
            // handlers route to AllZipActivity.
            case R.id.ivAllZip:
                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, AllZipActivity.class));
                else
                    ActivityCompat.requestPermissions(this, storagePer, 30);
                break;
            case R.id.llSearch:
            case R.id.llSearchAds:

                if (PermissionUtils.hasPermissions(this, storagePer))
                    startActivity(new Intent(this, SearchActivity.class));
                else
                    ActivityCompat.requestPermissions(this, storagePer, 40);
                break;
            case R.id.ivAppCenter:
                onClickOfAppCenter();
                break;
            case R.id.ivInApp:
                onClickOfInApp();
                break;
        }
    }

    private void onClickOfAppCenter() {
        // Defaults to false, so with no stored value the icon opens the advertisement screen. Once
        // ads are removed, the same icon shows the rate-app dialog, which matches the ic_rate_us
        // image set in onResume.
        boolean isAdFree = AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        if (isAdFree) {
            Utils.showRateAppDialog(this, view -> StaticUtils.rateApp(MainActivity.this));
        } else
            navigateToAdvertiseScreen();
    }

    private void navigateToAdvertiseScreen() {

        // The advertisement screen opens only with a connection. Otherwise the no-connection
        // dialog is shown and nothing else happens.
        if (StaticUtils.isConnectingToInternet(this)) {
            startActivity(new Intent(this, AdvertisementActivity.class));
        } else {
            PopUtils.showDialogNoConnection(this);
        }
    }

    private void onClickOfInApp() {

        if (StaticUtils.isConnectingToInternet(this)) {
            // The purchase flow starts only after the user confirms in the buy-ad-free dialog, and
            // it needs a connection first.
            Utils.showDialogBuyAdFree(this, view -> inAppProductProcess());
        } else
            PopUtils.showDialogNoConnection(this);

    }


    @Override
    protected void onResume() {

        // With no stored consent the native ad container stays hidden, so no native ad is
        // displayed until consent is recorded.
        boolean isConsentSet = AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false);

        if (isConsentSet) {
            AdUtils.displayNativeAd(flNativeAd, true, this);
        } else {
            flNativeAd.setVisibility(View.GONE);

        }

        // With ads removed, the shake stops, the icon becomes the rate-us image and the purchase
        // icon is hidden.
        if (AppPref.getInstance(MainActivity.this).getValue("REMOVE_ADS_KEY", false)) {
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
            ivInApp.setVisibility(View.GONE);
        }
        // Hides the purchase icon when IS_FROM_PLAY_STORE is unset, even if ads are not removed.
        if (!AppPref.getInstance(MainActivity.this).getValue("IS_FROM_PLAY_STORE", false)) {
            ivInApp.setVisibility(View.GONE);
        }
        // REMOVE_ADS_KEY is read again here to switch between the ad-free panel and the native
        // panel.
        if (AppPref.getInstance(MainActivity.this).getValue("REMOVE_ADS_KEY", false)) {
            rlFree.setVisibility(View.VISIBLE);
            rlNative.setVisibility(View.GONE);
        } else {
            rlFree.setVisibility(View.GONE);
            rlNative.setVisibility(View.VISIBLE);
        }
        // super.onResume runs after the panels are set, so the base class resumes with the final
        // visibility in place.
        super.onResume();

        // The directory is created again on each resume, which covers a permission granted from
        // system settings while the app was away.
        if (PermissionUtils.hasPermissions(this, storagePer)) {
            StaticUtils.createDir();
        }
    }

    private void checkCodeForServerAdvertisement() {
        requestForServerAdvertisement();
    }

    private void requestForServerAdvertisement() {
        // Passes this activity to the inherited request, which links it to the OnAdLoaded and
        // Complete callbacks below.
        requestForServerAd(this);
    }


    /**
     * Starts serviceClass only when no running service has the same class name, so calling it
     * again on each creation does not start a duplicate.
     */
    public void checkAndStartNotificationServiceIfRequired(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the check cannot be made, and the method returns without
        // starting the service.
        if (manager == null) {
            return;
        }

        boolean serviceRunning = false;
        // Integer.MAX_VALUE is the maximum number of entries to return, so the whole list is
        // requested.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        if (!serviceRunning)
            startService(new Intent(this, serviceClass));
    }

    private void checkAppUpdate() {

        // An update check is run on each creation of this screen.
        UpdateChecker checker = new UpdateChecker(this);

        PackageInfo packageInfo;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the app's own package lookup fails, null is handed to the checker in place of the
            // package info.
            packageInfo = null;
        }

        // The callback logs the store version, the changelog and the update flag. It shows the
        // update dialog only when the flag is true.
        checker.start(packageInfo, (latestAppVersion, playStoreAppVersion, changelog, isUpdateAvailable) -> {

            CustomLog.info("playStoreVersion", playStoreAppVersion);
            CustomLog.info("playStoreDate", changelog);
            CustomLog.info("isPublish", "" + isUpdateAvailable);

            if (isUpdateAvailable) {
                PopUtils.showDialogForUpdateApplication(MainActivity.this, playStoreAppVersion, view -> {
                    // Confirming the update dialog calls StaticUtils.rateApp and then finishes
                    // this activity.
                    StaticUtils.rateApp(MainActivity.this);
                    finish();
                });
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back never calls super.onBackPressed. It always opens ExitActivity instead of closing
        // this screen directly.
        navigateToDifferentScreen(new Intent(this, ExitActivity.class));
    }

    private void navigateToSettingScreen() {
        navigateToDifferentScreen(new Intent(this, SettingsAppActivity.class));
    }

    @Override
    protected Complete getCallBack() {
        // Returning this lets the base class call onComplete on this activity.
        return this;
    }

    @Override
    public void onComplete() {

        // Applies the same consent and ad-removal display rules as onResume, but it does not check
        // IS_FROM_PLAY_STORE, so the purchase icon is hidden here only when ads are removed.
        boolean isConsentSet = AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false);
        if (isConsentSet) {
            AdUtils.displayNativeAd(flNativeAd, true, this);
        } else {
            flNativeAd.setVisibility(View.GONE);
        }

        if (AppPref.getInstance(MainActivity.this).getValue("REMOVE_ADS_KEY", false)) {
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
            ivInApp.setVisibility(View.GONE);
        }

        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            rlFree.setVisibility(View.VISIBLE);
            rlNative.setVisibility(View.GONE);
        } else {
            rlFree.setVisibility(View.GONE);
            rlNative.setVisibility(View.VISIBLE);
        }

    }

    // OnAdLoaded
    @Override
    public void adLoad(boolean isLoaded) {

        // isLoaded is not read. The redirect depends only on isComeFromDemo and the stored
        // isStatusChanged flag, which defaults to false.
        if (!isComeFromDemo)
            if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
                startActivity(new Intent(this, DemoActivity.class));
                // Finishing removes this screen, so DemoActivity replaces it rather than sitting
                // above it.
                finish();
            }
    }
}
