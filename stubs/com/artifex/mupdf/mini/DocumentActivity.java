// Stand-in for the MuPDF viewer: shows the PDF's text read with PDFBox.
package com.artifex.mupdf.mini;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import java.io.File;

public class DocumentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        File file = new File(uri == null || uri.getPath() == null ? "" : uri.getPath());
        String body;
        // Only the PDF's extracted text is shown, with no pages drawn, whereas the MuPDF viewer
        // renders each page.
        try (PDDocument doc = Loader.loadPDF(file)) {
            body = new PDFTextStripper().getText(doc);
        } catch (Exception e) {
            body = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        showText(this, file.getName(), body);
    }

    /** Sets a title above a scrollable body as the activity's content. */
    public static void showText(Activity activity, String title, String body) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);
        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextSize(20);
        root.addView(tvTitle);
        ScrollView scroll = new ScrollView(activity);
        TextView tvBody = new TextView(activity);
        tvBody.setText(body);
        scroll.addView(tvBody);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        activity.setContentView(root);
    }
}
