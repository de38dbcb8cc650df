/*
 * App-wide constants and mutable static values: intent and preference keys, compression-level and
 * AES-strength labels, screen dimensions and external-storage paths. The screen sizes start at 0
 * and are public, non-final fields. The dialog helpers read SCREEN_WIDTH to size their windows, so
 * it must be assigned before any of those dialogs open. Each directory string is built once, when
 * the class is first loaded.
 */
package com.sm.officereader.utils;

import android.os.Environment;

import com.common.module.model.Consent;

import java.io.File;

public class StaticData {

    public static final String RESPONSE_KEY1 = "button", RESPONSE_KEY2 = "packageName", RESPONSE_KEY3 = "accountName";

    public static Consent consent;
    /**
     * Package-private, unlike the other keys, so it is visible only inside this package.
     */
    static String AD_FILE_NAME = "adDataFile";
    public static String LAUNCHED_FROM_NOTIF = "launchedFromNotif";
    public static String APP_INSTALL_DETAIL_SENT = "appDataFileSent";
    public static String LAST_UPDATE_VERSION = "lastAppVersion";
    /**
     * Stay 0 until assigned. Dialog widths are computed as SCREEN_WIDTH minus SCREEN_WIDTH / 10.
     */
    public static int SCREEN_WIDTH = 0, SCREEN_HEIGHT = 0;
    public static final String NO_COMP ="No Compression";
    public static final String COMP_FAST ="Fast";
    public static final String COMP_FASTEST ="Fastest";
    public static final String COMP_MAXIMUM ="Maximum";
    public static final String COMP_NORMAL ="Normal";
    public static final String COMP_ULTRA ="Ultra";

    public static final String AES_128 ="AES 128";
    public static final String AES_192 ="AES 192";
    public static final String AES_256 ="AES 256";

    /**
     * Built from the external storage root once, at class initialisation; later changes to that
     * root are not reflected. The two paths below are children of this directory.
     */
    public static String mainDirectory = Environment.getExternalStorageDirectory() + File.separator + "Photo Blender";

    public static String imageDirectory = mainDirectory
        + File.separator + "Photo Blender Images";
    public static String tempDirectory = mainDirectory + File.separator + ".temp";

    /**
     * Second directory tree; tempDir and zipDir are subdirectories of it.
     */
    public static String mainStrg = Environment.getExternalStorageDirectory() + File.separator + "OfficeReader";
    public static String tempDir = mainStrg + File.separator + ".tempFl";
    public static String zipDir = mainStrg + File.separator + "OfficeReaderZip";
    /**
     * These three keys are non-final and can be reassigned, unlike the EXTRA_ constants below.
     */
    public static String type = "type";
    public static String title = "title";
    public static String list = "list";
    public static final String EXTRA_ZIP_NAME = "zip_name";

    public static final String EXTRA_SELECTED_FOLDERS_PATH = "selected_folders_path";
    public static final String EXTRA_SELECTED_FILES_PATH = "selected_files_path";
    public static final String EXTRA_SHOULD_FINISH = "should_finish";
}
