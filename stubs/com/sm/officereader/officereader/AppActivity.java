// Stand-in for the office rendering engine: shows the document's text read with Apache POI.
package com.sm.officereader.officereader;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.artifex.mupdf.mini.DocumentActivity;

import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("filePath");
        File file = new File(path == null ? "" : path);
        String body;
        try {
            if (file.getName().toLowerCase().endsWith(".txt")) {
                body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } else {
                try (POITextExtractor extractor = ExtractorFactory.createExtractor(file)) {
                    body = extractor.getText();
                }
            }
        } catch (Exception e) {
            body = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        DocumentActivity.showText(this, file.getName(), body);
    }
}
