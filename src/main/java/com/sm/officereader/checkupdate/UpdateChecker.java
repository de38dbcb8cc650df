package com.sm.officereader.checkupdate;

import android.content.Context;
import android.content.pm.PackageInfo;

import standin.PlayStore;

/**
 * Compares the installed version with the one the store offers. Versions are dotted numbers
 * compared part by part as numbers, so 1.10 is newer than 1.9.
 */
public class UpdateChecker {

    public interface OnUpdateListener {
        void onUpdate(String latestAppVersion, String playStoreAppVersion, String changelog, boolean isUpdateAvailable);
    }

    private final Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Reports only when the store answered and the installed version is known.
     */
    public void start(PackageInfo packageInfo, OnUpdateListener listener) {
        String storeVersion = PlayStore.latestVersion(context.getPackageName());
        if (packageInfo == null || packageInfo.versionName == null || storeVersion == null) {
            return;
        }
        boolean isUpdateAvailable = isNewer(storeVersion, packageInfo.versionName);
        listener.onUpdate(isUpdateAvailable ? storeVersion : packageInfo.versionName, storeVersion, "", isUpdateAvailable);
    }

    static boolean isNewer(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0, y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
