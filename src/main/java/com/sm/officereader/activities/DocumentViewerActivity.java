/*
 * Shows a single local file named by the intent's filePath extra and lets the user share it.
 * onCreate picks a viewer by extension: image formats go to a pinch-zoom image view, formats
 * listed for the web view load into a WebView as a file URL, and any other type leaves both
 * hidden. getUriFromFile supplies the URI for both the image view and the share intent.
 */
package com.sm.officereader.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sm.officereader.R;
import com.sm.officereader.interfaces.Complete;
import com.sm.officereader.utils.DocumentHelper;
import com.sm.officereader.utils.PinchImageView;

import java.io.File;

public class DocumentViewerActivity extends BaseActivity {

    private AppCompatImageView ivBack;
    private AppCompatTextView tvToolbarTitle;
    private PinchImageView pinchIv;
    private WebView wbFiles;
    private String path;
    private AppCompatImageView ivShare;

    @Override
    protected Integer getLayoutId() {
        return R.layout.layout_document_viewer;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ivBack = findViewById(R.id.ivBack);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        pinchIv = findViewById(R.id.pinchIv);
        wbFiles = findViewById(R.id.wbFiles);
        ivShare = findViewById(R.id.ivShare);

        // When the app extra is true, the back button uses the back-arrow icon.
        if (getIntent().hasExtra("app") && getIntent().getBooleanExtra("app", false)) {
            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_arrow));
        }

        // filePath must be present, because a null path makes the File constructor below throw.
        path = getIntent().getStringExtra("filePath");

        File file = new File(path);
        tvToolbarTitle.setText(file.getName());

        String type = DocumentHelper.getExtName(path);
        // Image formats are checked first, so a type that appears in both lists is shown as an
        // image.
        if (!DocumentHelper.FORMATS_FOR_IMAGE_VIEW.contains(type)) {
            if (DocumentHelper.FORMATS_FOR_TBS_WEB_VIEW.contains(type)) {
                wbFiles.setVisibility(View.VISIBLE);
                wbFiles.setWebViewClient(new WebViewClient());
                wbFiles.loadUrl("file:///" + path);
            }
        } else {
            pinchIv.setVisibility(View.VISIBLE);
            Uri uri = getUriFromFile(file, this);
            pinchIv.setImageURI(uri);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(path);
                shareFile(file);
            }
        });
    }

    public static Uri getUriFromFile(File file, Context context) {
        Uri uri;
        // From Android N onward a content URI is built through the app's FileProvider authority,
        // because exposing file URIs to other apps is refused there; older versions use a plain
        // file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.sm.officereader.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    private void shareFile(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        if (type == null) {
            type = "*/*";
        }
        final Uri uri = getUriFromFile(file, this);
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(share);
    }

    @Override
    protected Complete getCallBack() {
        // Supplies no Complete callback to the base class.
        return null;
    }
}
