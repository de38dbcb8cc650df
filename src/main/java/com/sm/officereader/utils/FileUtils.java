/*
 * Saves one ad answer as UTF-8 text in a named file under the app's private files directory, reads
 * it back, and fills a logo image and label for a row.
 */
package com.sm.officereader.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

    /**
     * The saved ad answer, or null when none was saved.
     */
    public static String readDataFromFile(Context context) {
        try {
            // A missing or unreadable file raises IOException, which becomes null.
            return new String(Files.readAllBytes(new File(context.getFilesDir(), StaticData.AD_FILE_NAME).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeDataToFile(Context context, String data) {
        try {
            // Files.write creates the file or truncates it first, so each call replaces the
            // earlier answer. A failure is only printed.
            Files.write(new File(context.getFilesDir(), StaticData.AD_FILE_NAME).toPath(), data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void loadImageFromPath(ImageView imageView, String logoPath, String name, TextView tvName, Activity activity) {
        // Glide loads the image later, tied to the activity's lifecycle, while the name is set at
        // once.
        Glide.with(activity).load(logoPath).into(imageView);
        tvName.setText(name);
    }
}
