/*
 * Robolectric tests for the home screen and what it leads to: tiles and their permission flow,
 * exit, settings, the app center, the promo screen, the update check, and the dialog, permission
 * and time helpers. AdServer, Billing and PlayStore supply the outside answers through static
 * values that each test sets. reset runs before and after each test, so ad data, consent, the paid
 * state, the store version, screen width and the storage folder start each test cleared. Flags go
 * through AppPref. Each click is followed by idling the main looper, so posted work finishes
 * before assertions.
 */
package com.sm.officereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.module.activity.PrivacyPolicyActivity;
import com.common.module.model.AdsOfThisCategory;
import com.common.module.model.Consent;
import com.common.module.storage.AppPref;
import com.google.gson.Gson;
import com.sm.officereader.activities.AdvertisementActivity;
import com.sm.officereader.activities.DemoActivity;
import com.sm.officereader.activities.ExitActivity;
import com.sm.officereader.activities.LicenseDetailActivity;
import com.sm.officereader.activities.MainActivity;
import com.sm.officereader.activities.SettingsAppActivity;
import com.sm.officereader.notification.service.NotificationService;
import com.sm.officereader.utils.PermissionUtils;
import com.sm.officereader.utils.PopUtils;
import com.sm.officereader.utils.StaticData;
import com.sm.officereader.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.AdServer;
import standin.Billing;
import standin.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The two storage permissions every tile asks for. The results arrays passed below match this
     * order.
     */
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The web store page for this package. shareApp appends it, and the update dialog falls back
     * to it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.sm.officereader";
    /**
     * Each row holds the plain tile id, the tile's ad-row id and the request code the tile must
     * ask with. The zip tile uses one id for both.
     */
    private static final int[][] TILES = {{R.id.llText, R.id.llTextAds, 44}, {R.id.llXls, R.id.llXlsAds, 49},
            {R.id.llPpt, R.id.llPptAds, 47}, {R.id.llPdf, R.id.llPdfAds, 46}, {R.id.llDoc, R.id.llDocAds, 50},
            {R.id.llAllFile, R.id.llAllFileAds, 42}, {R.id.ivAllZip, R.id.ivAllZip, 30}, {R.id.llSearch, R.id.llSearchAds, 40}};
    /**
     * The screen each TILES row must open, as the activity's simple name and its type extra, or
     * null when there is no extra.
     */
    private static final String[] SCREENS = {"DocumentListActivity txt", "DocumentListActivity xls", "DocumentListActivity ppt",
            "DocumentListActivity pdf", "DocumentListActivity doc", "AllFolderActivity null", "AllZipActivity null", "SearchActivity null"};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears static state a previous test may have left before this test builds any screen.
        reset();
        // Tests start online, and those that need no connection switch it off themselves.
        online(true);
    }

    @After
    public void reset() {
        AdServer.adData = null;
        AdServer.consent = null;
        StaticData.consent = null;
        StaticData.SCREEN_WIDTH = 0;
        Billing.setPaidForTest(false);
        PlayStore.setLatestVersionForTest(null);
        // The storage folders are removed so the tile test can check that nothing creates them
        // before permission is granted.
        delete(new File(StaticData.mainStrg));
    }

    /** J1: home shows rlNative, shakes the app-center icon, starts the service once, sets the screen size; ivInApp needs IS_FROM_PLAY_STORE. */
    @Test
    public void homeStartsServiceAndShakes() {
        // The flag is stored before home is built. The last two steps store false and build a
        // fresh home, so ivInApp must hide.
        pref("IS_FROM_PLAY_STORE", true);
        MainActivity m = home();
        assertEquals(View.VISIBLE, vis(m, R.id.rlNative));
        assertEquals(View.GONE, vis(m, R.id.rlFree));
        assertEquals(View.VISIBLE, vis(m, R.id.ivInApp));
        assertTrue(m.findViewById(R.id.ivAppCenter).getAnimation() instanceof RotateAnimation);
        // Exactly one NotificationService start: the first poll returns it and the second finds
        // none.
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(StaticData.SCREEN_WIDTH > 0 && StaticData.SCREEN_HEIGHT > 0);
        pref("IS_FROM_PLAY_STORE", false);
        assertEquals(View.GONE, vis(home(), R.id.ivInApp));
    }

    /** J1/J14: a paid purchase from ivInApp refreshes home to ad-free, and an ad-free start looks the same. */
    @Test
    public void homeAdFree() {
        pref("IS_FROM_PLAY_STORE", true);
        MainActivity m = home();
        // Billing answers paid from here on, so the purchase reached through ivInApp and its
        // positive button succeeds.
        Billing.setPaidForTest(true);
        click(m, R.id.ivInApp);
        positive();
        // The purchase stores REMOVE_ADS_KEY. Both the current home and a freshly built one must
        // then look ad-free.
        assertTrue(pref("REMOVE_ADS_KEY"));
        assertAdFree(m);
        assertAdFree(home());
    }

    /**
     * On an ad-free home the free banner replaces the native ad, the in-app button hides, and the
     * app-center icon stops rotating and shows the rate-us image.
     */
    private void assertAdFree(MainActivity m) {
        assertEquals(View.VISIBLE, vis(m, R.id.rlFree));
        assertEquals(View.GONE, vis(m, R.id.rlNative));
        assertEquals(View.GONE, vis(m, R.id.ivInApp));
        ImageView center = m.findViewById(R.id.ivAppCenter);
        assertNull(center.getAnimation());
        assertEquals(R.drawable.ic_rate_us, shadowOf(center.getDrawable()).getCreatedFromResId());
    }

    /** J2: each tile asks with its own code (a denial shows the info dialog); once granted, tile, permission result and settings result open its screen and create the folders. */
    @Test
    public void tilesAskWithTheirCodeAndGrantOpensScreen() {
        // Without permissions, both ids of each tile must request with that tile's code. A
        // cancelled answer shows the info dialog and starts no screen.
        MainActivity m = home();
        for (int[] t : TILES) {
            for (int i = 0; i < 2; i++) {
                click(m, t[i]);
                assertEquals(t[2], shadowOf(m).getLastRequestedPermission().requestCode);
                shadowOf(m).receiveResult(next(m), Activity.RESULT_CANCELED, null);
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                assertNull(next(m));
            }
            // A settings result with the tile's code also starts nothing while permission is still
            // missing.
            shadowOf(m).callOnActivityResult(t[2], Activity.RESULT_CANCELED, null);
            assertNull(next(m));
        }
        // Nothing created the storage folder while permission was missing.
        assertFalse(new File(StaticData.mainStrg).exists());
        shadowOf(app).grantPermissions(PERMS);
        for (int k = 0; k < TILES.length; k++) {
            int code = TILES[k][2];
            // Once permission is granted, four routes must reach the same screen: a granted
            // permission result, a settings result with the code, and a click on either tile id.
            m.onRequestPermissionsResult(code, PERMS, new int[]{0, 0});
            assertEquals(SCREENS[k], screen(next(m)));
            shadowOf(m).callOnActivityResult(code, Activity.RESULT_CANCELED, null);
            assertEquals(SCREENS[k], screen(next(m)));
            click(m, TILES[k][0]);
            assertEquals(SCREENS[k], screen(next(m)));
            click(m, TILES[k][1]);
            assertEquals(SCREENS[k], screen(next(m)));
        }
        // Opening screens with permission has created the zip folder.
        assertTrue(new File(StaticData.zipDir).isDirectory());
    }

    /** J2: a denial shows the info dialog; Allow asks again while the system may ask, else opens app settings for a result; Skip only closes. */
    @Test
    public void denialShowsInfoDialog() {
        MainActivity m = home();
        // Code 30 is the zip tile's. With no rationale set, Skip only closes the dialog, and
        // nothing is requested or started.
        m.onRequestPermissionsResult(30, PERMS, new int[]{-1, -1});
        Dialog d = shown();
        clickIn(d, R.id.tvSkip);
        assertFalse(d.isShowing());
        assertNull(next(m));
        assertNull(shadowOf(m).getLastRequestedPermission());
        for (String p : PERMS) {
            // While rationale is set the system may still ask, so Allow requests again with the
            // same code, 44.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        m.onRequestPermissionsResult(44, PERMS, new int[]{-1, -1});
        d = shown(R.id.tvAllow, R.id.tvSkip);
        assertEquals(m.getString(R.string.storage), text(d, R.id.tvPermissionMsg));
        assertEquals(m.getString(R.string.storage_msg_txt), text(d, R.id.tvPurposePermissionMsg));
        clickIn(d, R.id.tvAllow);
        assertFalse(d.isShowing());
        assertEquals(44, shadowOf(m).getLastRequestedPermission().requestCode);
        for (String p : PERMS) {
            // With rationale off, Allow opens this app's settings page for a result with code 47.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, false);
        }
        m.onRequestPermissionsResult(47, PERMS, new int[]{-1, -1});
        clickIn(shown(), R.id.tvAllow);
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(47, r.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, r.intent.getAction());
        assertEquals("package:com.sm.officereader", r.intent.getDataString());
    }

    /** J3: back on home opens ExitActivity; yes closes the app, no returns. */
    @Test
    public void backOpensExit() {
        MainActivity m = home();
        // Back starts ExitActivity and keeps home open.
        m.onBackPressed();
        assertFalse(m.isFinishing());
        Intent exit = next(m);
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Yes and No both finish ExitActivity. Each pass builds a fresh one from the same intent.
        for (int id : new int[]{R.id.tvYes, R.id.tvNo}) {
            ExitActivity e = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
            click(e, id);
            assertTrue(e.isFinishing());
        }
    }

    /** J13: rate, share, check update (store page or its web fallback) and licenses. */
    @Test
    public void settingsRateShareUpdateLicenses() {
        SettingsAppActivity s = settings();
        // Rate asks first, and its positive button opens the market link.
        click(s, R.id.llRateApp);
        positive();
        assertEquals("market://details?id=com.sm.officereader", next(s).getDataString());
        click(s, R.id.llShareApp);
        Intent chooser = next(s);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the share message, a newline, then the web store page.
        assertEquals(s.getString(R.string.share_app_message) + "\n" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        // Check update shows its dialog first. Later closes it and starts nothing.
        click(s, R.id.llCheckUpdate);
        Dialog d = shown(R.id.tvUpdateNow, R.id.tvLater);
        clickIn(d, R.id.tvLater);
        assertFalse(d.isShowing());
        assertNull(next(s));
        // A browser is registered for the web store page, and checkActivities makes a start with
        // no handler throw. Update Now therefore falls back from the market link to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        shadowOf(app).checkActivities(true);
        click(s, R.id.llCheckUpdate);
        d = shown();
        clickIn(d, R.id.tvUpdateNow);
        assertFalse(d.isShowing());
        assertEquals(STORE, next(s).getDataString());
        // Checks are turned off again, so later starts are recorded with no handler needed.
        shadowOf(app).checkActivities(false);
        click(s, R.id.llLicenses);
        LicenseDetailActivity l = Robolectric.buildActivity(LicenseDetailActivity.class, next(s)).setup().get();
        // The licenses screen must list Zip4j.
        assertTrue(text(l, R.id.tvLicenses).contains("Zip4j"));
    }

    /** J13: privacy needs a connection and a consent answer, then opens the policy at its url. */
    @Test
    public void settingsPrivacy() {
        SettingsAppActivity s = settings();
        // Offline, privacy shows the no-connection dialog, which its close icon dismisses.
        online(false);
        click(s, R.id.llPrivacy);
        clickIn(shown(R.id.ivClose), R.id.ivClose);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        online(true);
        click(s, R.id.llPrivacy);
        // Online but with no consent answer yet, the click starts nothing.
        assertNull(next(s));
        // Once AdServer holds a consent answer, the click opens the privacy screen at the policy
        // url and shares that same answer through StaticData.consent.
        AdServer.consent = consent();
        click(s, R.id.llPrivacy);
        Intent i = next(s);
        assertEquals(PrivacyPolicyActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://example.com/pp", i.getStringExtra("url"));
        assertSame(AdServer.consent, StaticData.consent);
    }

    /** J13: the consent row shows for EEA play-store users; each answer is stored with ADS_CONSENT_SET_KEY. */
    @Test
    public void settingsConsent() {
        // EEA_USER alone keeps the consent row hidden; it shows only once IS_FROM_PLAY_STORE is
        // also set.
        pref("EEA_USER", true);
        assertEquals(View.GONE, vis(settings(), R.id.llConsent));
        pref("IS_FROM_PLAY_STORE", true);
        SettingsAppActivity s = settings();
        assertEquals(View.VISIBLE, vis(s, R.id.llConsent));
        AdServer.consent = consent();
        click(s, R.id.llConsent);
        // The positive answer stores personalized ads and marks consent as set.
        positive();
        assertTrue(pref("ADS_PERSONALIZED"));
        assertTrue(pref("ADS_CONSENT_SET_KEY"));
        assertSame(AdServer.consent, StaticData.consent);
        // With no consent answer waiting, the row still opens its dialog, and the negative answer
        // stores non-personalized ads.
        AdServer.consent = null;
        click(s, R.id.llConsent);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(pref("ADS_PERSONALIZED"));
    }

    /** J13/J14: remove ads stays unpaid by default; a paid answer sets REMOVE_ADS_KEY and hides the rows. */
    @Test
    public void settingsRemoveAds() {
        pref("IS_FROM_PLAY_STORE", true);
        pref("EEA_USER", true);
        SettingsAppActivity s = settings();
        // Billing answers unpaid by default, so the purchase ends in the unpaid toast and the row
        // stays.
        click(s, R.id.llInApp);
        positive();
        assertEquals(s.getString(R.string.purchase_unpaid), ShadowToast.getTextOfLatestToast());
        assertFalse(pref("REMOVE_ADS_KEY"));
        assertEquals(View.VISIBLE, vis(s, R.id.llInApp));
        // After a paid purchase both the in-app row and the consent row hide.
        Billing.setPaidForTest(true);
        click(s, R.id.llInApp);
        positive();
        assertTrue(pref("REMOVE_ADS_KEY"));
        assertEquals(View.GONE, vis(s, R.id.llInApp));
        assertEquals(View.GONE, vis(s, R.id.llConsent));
    }

    /** J14: app center opens the ad screen online, the no-connection dialog offline, and the rate dialog when ad-free. */
    @Test
    public void appCenter() {
        MainActivity m = home();
        // Online, the app center starts the advertisement screen. Offline, it shows the
        // no-connection dialog instead.
        click(m, R.id.ivAppCenter);
        assertEquals(AdvertisementActivity.class.getName(), next(m).getComponent().getClassName());
        online(false);
        click(m, R.id.ivAppCenter);
        assertNull(next(m));
        shown(R.id.ivClose);
        // With REMOVE_ADS_KEY set, a fresh home turns the icon into rate-us, whose dialog leads to
        // the market link.
        pref("REMOVE_ADS_KEY", true);
        m = home();
        click(m, R.id.ivAppCenter);
        positive();
        assertEquals("market://details?id=com.sm.officereader", next(m).getDataString());
    }

    /** J15: an ad answer with a change status opens the promo once; skip, navigate and back work. */
    @Test
    public void promo() {
        // An ad answer with no changeStatus starts nothing and leaves isStatusChanged false.
        AdServer.adData = "{}";
        MainActivity m = home();
        assertNull(next(m));
        assertFalse(pref("isStatusChanged"));
        // Single quotes become double quotes to form JSON. buttonText splits at ## into the app
        // name and the button label.
        AdServer.adData = ("{'changeStatus':{'appLogo':'','description':'Try it','buttonText':'Reader##Install',"
                + "'playStoreUrl':'https://example.com/app'}}").replace('\'', '"');
        m = home();
        // With a change status, home finishes itself and starts DemoActivity.
        assertTrue(m.isFinishing());
        DemoActivity d = Robolectric.buildActivity(DemoActivity.class, next(m)).setup().get();
        assertEquals("Try it", text(d, R.id.tvDescription));
        assertEquals("Reader", text(d, R.id.tvName));
        assertEquals("Install", text(d, R.id.tvNavigate));
        click(d, R.id.tvNavigate);
        Intent view = next(d);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app", view.getDataString());
        // Skip finishes the promo and starts home with comeFromDemo. That home must not start the
        // promo again or finish.
        click(d, R.id.tvSkip);
        assertTrue(d.isFinishing());
        Intent back = next(d);
        assertTrue(back.hasExtra("comeFromDemo"));
        m = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertNull(next(m));
        assertFalse(m.isFinishing());
        // A promo built without an intent still closes on back.
        d = Robolectric.buildActivity(DemoActivity.class).setup().get();
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    /** J16: a newer store version offers the update; update now opens the store and closes home. */
    @Test
    public void updateNowOpensStoreAndClosesHome() {
        // The store version 1.0.1 counts as newer here, so home shows the update dialog with that
        // version appended to the label.
        PlayStore.setLatestVersionForTest("1.0.1");
        MainActivity m = home();
        Dialog d = shown(R.id.tvAppVersion, R.id.tvUpdateNow, R.id.tvLater);
        assertEquals(m.getString(R.string.new_version) + "1.0.1", text(d, R.id.tvAppVersion));
        clickIn(d, R.id.tvUpdateNow);
        // Update Now opens the market link and finishes home.
        assertEquals("market://details?id=com.sm.officereader", next(m).getDataString());
        assertTrue(m.isFinishing());
    }

    /** J16: versions compare part by part as numbers; no store answer or no installed version gives no dialog. */
    @Test
    public void updateOnlyForNewerVersion() {
        // Each case is the installed version, the store version and whether a dialog must appear.
        // 1.9 against 1.10 compares 9 and 10 as numbers. 1.0 against 1.0.0 pads the missing part
        // with 0 and comes out equal. A null on either side gives no dialog.
        String[][] cases = {{"1.9", "1.10", "y"}, {"1.0", "1.0.1", "y"}, {"1.0", "2", "y"}, {"1.0", "1.0.0", null},
                {"1.0", "0.9", null}, {"1.10", "1.9", null}, {"1.0", null, null}, {null, "2.0", null}};
        for (String[] c : cases) {
            // The installed version is set on the package info the package manager keeps for this
            // app.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = c[0];
            PlayStore.setLatestVersionForTest(c[1]);
            // Comparing with the latest dialog from before home is built detects a new dialog
            // without clearing the shadow's records.
            Dialog before = ShadowDialog.getLatestDialog();
            home();
            assertEquals(Arrays.toString(c), c[2] != null, ShadowDialog.getLatestDialog() != before);
        }
    }

    /** J17: every PopUtils dialog opens with its ids and texts, and its buttons do what they say. */
    @Test
    public void popUtilsDialogs() throws Exception {
        // hits counts listener calls, and each dialog is checked for its views, texts and what its
        // buttons do.
        MainActivity a = home();
        int[] hits = {0};
        View.OnClickListener hit = v -> hits[0]++;
        PopUtils.showDialogForUpdateApplication(a, "2.0", hit);
        Dialog d = shown(R.id.tvAppVersion, R.id.tvUpdateNow, R.id.tvLater);
        // Update Now calls the listener once; Later then closes the dialog.
        clickIn(d, R.id.tvUpdateNow);
        assertEquals(1, hits[0]);
        clickIn(d, R.id.tvLater);
        assertFalse(d.isShowing());
        AdsOfThisCategory ads = new Gson().fromJson("{\"appName\":\"Reader\"}", AdsOfThisCategory.class);
        // Both answers close the store dialog, but only one of them calls the listener, which
        // takes hits from 1 to 2.
        for (int id : new int[]{R.id.tvNo, R.id.tvYes}) {
            PopUtils.showNavigateToPlaystoreDialog(a, ads, hit);
            d = shown(R.id.ivAdvAppLogo, R.id.tvYes, R.id.tvNo);
            assertEquals("Reader", text(d, R.id.tvAdvAppName));
            assertEquals("Are you sure you want to open Reader in Play Store?", text(d, R.id.tvAdvDescription));
            clickIn(d, id);
            assertFalse(d.isShowing());
        }
        assertEquals(2, hits[0]);
        PopUtils.showDialogNoConnection(a);
        d = shown(R.id.ivClose);
        clickIn(d, R.id.ivClose);
        assertFalse(d.isShowing());
        File f = new File(a.getFilesDir(), "info.txt");
        Files.write(f.toPath(), "hello".getBytes());
        // The info dialog shows the file's name, path and size. Five bytes of text show as 5 B.
        PopUtils.showDialogInfo(a, null, f);
        d = shown(R.id.ivDocType, R.id.tvDate);
        assertEquals("info.txt", text(d, R.id.tvName));
        assertEquals(f.getPath(), text(d, R.id.tvPath));
        assertEquals("5 B", text(d, R.id.tvSize));
        for (int id : new int[]{R.id.tvNo, R.id.tvYes}) {
            // dialogDelete returns the dialog it shows. Again only one answer calls the listener,
            // which gives 3.
            assertSame(PopUtils.dialogDelete(a, "T", "M", "Y", "N", hit), d = shown());
            assertEquals("TMYN", text(d, R.id.tvTitle) + text(d, R.id.tvMsg) + text(d, R.id.tvYes) + text(d, R.id.tvNo));
            clickIn(d, id);
            assertFalse(d.isShowing());
        }
        assertEquals(3, hits[0]);
        // An empty title falls back to the app name. The negative button runs the second listener,
        // which adds 10 to make 13.
        PopUtils.showCustomTwoButtonAlertDialog(a, "", "Msg", "Ok", "No", true, (x, w) -> hits[0] += w, (x, w) -> hits[0] += 10);
        AlertDialog alert = (AlertDialog) shown();
        assertEquals(a.getString(R.string.app_name), text(alert, R.id.alertTitle));
        assertEquals("Msg", text(alert, android.R.id.message));
        assertEquals("No", alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(13, hits[0]);
        // The one-button form hides the negative button. Its positive button runs the listener,
        // which sets hits back to 0.
        PopUtils.showCustomTwoButtonAlertDialog(a, "T", "Msg", "Ok", false, (x, w) -> hits[0] = 0);
        alert = (AlertDialog) shown();
        assertEquals(View.GONE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        positive();
        assertEquals(0, hits[0]);
        // Clicking item 1 passes which = 1, so hits becomes 1 + 5 = 6.
        PopUtils.showCustomAlertDialogWithItems(a, new CharSequence[]{"A", "B"}, "Sort", (x, w) -> hits[0] = w + 5);
        ListView list = ((AlertDialog) shown()).getListView();
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals(6, hits[0]);
    }

    /** J18: permission dialogs, their buttons, hideDialogWhenDeniedPermission, and the checks. */
    @Test
    public void permissionUtils() {
        MainActivity a = home();
        int[] hits = {0, 0};
        // This denial dialog can't be cancelled. Its Allow and the custom dialog's Skip each add
        // one hit to their own slot.
        PermissionUtils.showDialogWhenDeniedPermission(a, "Title", "Why", v -> hits[0]++, v -> hits[1]++);
        Dialog d = shown(R.id.tvSkip);
        assertFalse(shadowOf(d).isCancelable());
        assertEquals("TitleWhy", text(d, R.id.tvPermissionMsg) + text(d, R.id.tvPurposePermissionMsg));
        clickIn(d, R.id.tvAllow);
        assertFalse(d.isShowing());
        PermissionUtils.showDialogWhenDeniedPermissionCustomDialog(a, "T2", "W2", v -> hits[0]++, v -> hits[1]++);
        d = shown(R.id.cvMain, R.id.tvAllow);
        assertEquals("T2W2", text(d, R.id.tvAccessTitle) + text(d, R.id.tvPurposePermissionMsg));
        clickIn(d, R.id.tvSkip);
        assertFalse(d.isShowing());
        assertEquals("[1, 1]", Arrays.toString(hits));
        // Null listeners still give a dialog. hideDialogWhenDeniedPermission closes it, and a
        // second call with nothing showing must not throw.
        PermissionUtils.showDialogWhenDeniedPermission(a, "T", "W", null, null);
        d = shown();
        PermissionUtils.hideDialogWhenDeniedPermission();
        assertFalse(d.isShowing());
        PermissionUtils.hideDialogWhenDeniedPermission();
        // With rationale set for the first permission and nothing granted, hasPermissionDenied is
        // true and shouldShowRequestPermissions is false.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMS[0], true);
        assertTrue(PermissionUtils.hasPermissionDenied(a, PERMS));
        assertFalse(PermissionUtils.shouldShowRequestPermissions(a, PERMS));
        // With one of the two granted, hasPermission sees it, hasPermissions still needs both, and
        // hasPermissionDenied turns false.
        shadowOf(app).grantPermissions(PERMS[0]);
        assertTrue(PermissionUtils.hasPermission(a, PERMS[0]));
        assertFalse(PermissionUtils.hasPermissions(a, PERMS));
        assertFalse(PermissionUtils.hasPermissionDenied(a, PERMS));
        shadowOf(app).grantPermissions(PERMS);
        assertTrue(PermissionUtils.hasPermissions(a, PERMS));
        // requestPermission passes its code through to the system request.
        PermissionUtils.requestPermission(a, PERMS, 7);
        assertEquals(7, shadowOf(a).getLastRequestedPermission().requestCode);
    }

    /** J19: elapsed-time texts by their largest unit, and the date formats. */
    @Test
    public void timeUtils() {
        // Each offset lies a little past a unit boundary, so time spent during the test can't push
        // it into a lower unit. For example, 70 s shows as 1 min and 3605 s as 1 hour.
        long now = System.currentTimeMillis();
        assertEquals("30 secs ago", TimeUtils.getDateTimeDifference(now - 30_500));
        assertEquals("1 min ago", TimeUtils.getDateTimeDifference(now - 70_000));
        assertEquals("5 mins ago", TimeUtils.getDateTimeDifference(now - 300_500));
        assertEquals("1 hour ago", TimeUtils.getDateTimeDifference(now - 3_605_000));
        assertEquals("1 day ago", TimeUtils.getDateTimeDifference(now - 86_405_000));
        assertEquals("1 week ago", TimeUtils.getDateTimeDifference(now - 604_805_000));
        // 2,419,205,000 ms is four weeks plus 5 s and shows as 1 month.
        assertEquals("1 month ago", TimeUtils.getDateTimeDifference(now - 2_419_205_000L));
        // A time in the future gives "0".
        assertEquals("0", TimeUtils.getDateTimeDifference(now + 60_000));
        // Millisecond 0 is formatted in UTC with the day/month/year and 24-hour pattern.
        assertEquals("01/01/1970 00:00", TimeUtils.getDateIn24HrsFormatInUTC(0));
        // Formatting now as a day and parsing it back must land at or before now, less than 24
        // hours earlier. Unparsable text gives 0.
        long day = TimeUtils.getDateInLong(TimeUtils.getDateInDayFormat(now));
        assertTrue(day <= now && now - day < 86_400_000L);
        assertEquals(0, TimeUtils.getDateInLong("not a date"));
    }

    /**
     * A fresh home screen taken through create, start and resume.
     */
    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Settings is built from the intent that home's gear icon starts.
     */
    private SettingsAppActivity settings() {
        MainActivity m = home();
        click(m, R.id.ivSetting);
        return Robolectric.buildActivity(SettingsAppActivity.class, next(m)).setup().get();
    }

    /**
     * A consent answer that holds only the privacy policy url, at data.account.urlPp.
     */
    private Consent consent() {
        return new Gson().fromJson("{\"data\":{\"account\":{\"urlPp\":\"https://example.com/pp\"}}}", Consent.class);
    }

    /**
     * Online means a connected Wi-Fi network. Offline leaves no active network at all.
     */
    private void online(boolean on) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private void pref(String key, boolean value) {
        AppPref.getInstance(app).setValue(key, value);
    }

    /**
     * A flag that was never set reads false.
     */
    private boolean pref(String key) {
        return AppPref.getInstance(app).getValue(key, false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks, then idles so posted work runs before the next check.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog.
     */
    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Asserts that the latest dialog is showing, has a non-zero window width and contains each
     * given id.
     */
    private static Dialog shown(int... ids) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(d.getWindow().getAttributes().width != 0);
        for (int id : ids) {
            assertNotNull(d.findViewById(id));
        }
        return d;
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Reduces the intent to the class's simple name and its type extra, for example
     * "DocumentListActivity pdf". A missing extra prints as null.
     */
    private static String screen(Intent i) {
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra(StaticData.type);
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty folder.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
