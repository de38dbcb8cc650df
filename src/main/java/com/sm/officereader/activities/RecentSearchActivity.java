/*
 * Lists recently opened files. Each time the screen resumes, it rebuilds the list from DBService's
 * "openedfiles" entries, keeping only paths that still exist, and picks an icon from the
 * extension. It then hands the list to DocumentListAdapter. Taps come back through ClickOfDoc: a
 * supported pdf opens in DocumentActivity, other supported files in AppActivity, and anything else
 * in DocumentViewerActivity. Long presses and selection taps are ignored here.
 */
package com.sm.officereader.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;

import com.artifex.mupdf.mini.DocumentActivity;
import com.common.module.view.CustomRecyclerView;
import com.sm.officereader.R;
import com.sm.officereader.adapter.DocumentListAdapter;
import com.sm.officereader.interfaces.ClickOfDoc;
import com.sm.officereader.interfaces.Complete;
import com.sm.officereader.model.DocumentModel;
import com.sm.officereader.officereader.AppActivity;
import com.sm.officereader.officereader.database.DBService;
import com.sm.officereader.system.FileKit;
import com.sm.officereader.utils.DocumentHelper;
import com.sm.officereader.utils.PopUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Recently opened files, newest first; files that are gone are left out.
 */
public class RecentSearchActivity extends BaseActivity implements ClickOfDoc {

    DocumentListAdapter documentListAdapter;
    DBService dbService;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_recent_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onResume, which always follows onCreate and reads from it.
        dbService = new DBService(this);
        ((AppCompatTextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.recent_files);
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        CustomRecyclerView rvDoc = findViewById(R.id.rvDoc);
        rvDoc.setEmptyView(findViewById(R.id.llEmptyViewMain));
        rvDoc.setEmptyData(getString(R.string.no_recent), false);
        documentListAdapter = new DocumentListAdapter(this, this);
        rvDoc.setAdapter(documentListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so a file deleted or opened while away shows up correctly on
        // return; this code drops missing files from the list but does not remove them from the
        // database.
        List<DocumentModel> lstRecent = new ArrayList<>();
        for (String path : dbService.getRecentFiles("openedfiles")) {
            File file = new File(path);
            if (file.exists()) {
                DocumentModel model = new DocumentModel();
                model.setDocFile(file);
                model.setIconFile(getResources().getDrawable(getIcon(DocumentHelper.getExtName(path))));
                lstRecent.add(model);
            }
        }
        documentListAdapter.updateList(lstRecent);
    }

    /**
     * Maps an extension to a drawable: "xlsx" gives the spreadsheet icon; an unlisted one such as
     * "png" gets the image icon only if FORMATS_FOR_IMAGE_VIEW contains it, and the web icon
     * otherwise. Matching is exact, so "PDF" is not "pdf".
     */
    private int getIcon(String ext) {
        switch (ext) {
            case "pdf":
                return R.drawable.ic_pdf_file;
            case "doc":
            case "docx":
                return R.drawable.ic_document;
            case "xls":
            case "xlsx":
                return R.drawable.ic_spreadsheet;
            case "ppt":
            case "pptx":
                return R.drawable.ic_presentation;
            case "txt":
                return R.drawable.ic_text_file;
            default:
                return DocumentHelper.FORMATS_FOR_IMAGE_VIEW.contains(ext) ? R.drawable.ic_image_file : R.drawable.ic_web_file;
        }
    }

    /**
     * Opens the file as SearchActivity does; a pdf moves to the top of the list.
     */
    @Override
    public void onClickOfDoc(int position) {
        // The position indexes the adapter's current list, which is the one onResume passed in.
        File file = documentListAdapter.getListOfFiles().get(position).getDocFile();
        Intent intent;
        // The checks use the name and path as given; for example "report.PDF" fails
        // endsWith("pdf") and, if FileKit supports it, opens in AppActivity instead.
        if (FileKit.instance().isSupport(file.getName()) && file.getAbsolutePath().endsWith("pdf")) {
            // Only this pdf branch records the open; the other two open the file without touching
            // the recent entries.
            dbService.insertRecentFiles("openedfiles", file.getPath());
            intent = new Intent(this, DocumentActivity.class).setAction(Intent.ACTION_VIEW).setData(Uri.fromFile(file)).putExtra("path", file.getPath());
        } else if (FileKit.instance().isSupport(file.getName())) {
            intent = new Intent(this, AppActivity.class).putExtra("filePath", file.getAbsolutePath());
        } else {
            intent = new Intent(this, DocumentViewerActivity.class).putExtra("filePath", file.getPath());
        }
        // Every branch adds app=true before launching.
        startActivity(intent.putExtra("app", true));
    }

    @Override
    public void onClickOfInfo(int position) {
        PopUtils.showDialogInfo(this, documentListAdapter.getListOfFiles().get(position).getIconFile(), documentListAdapter.getListOfFiles().get(position).getDocFile());
    }

    /**
     * Empty: with this host the adapter's long press selects nothing, so there is nothing to react
     * to.
     */
    @Override
    public void onLongOfItem(int position) {
    }

    @Override
    public void clickOfImageOnLong(int position, boolean isSelected) {
    }

    /**
     * Null, so this screen must not reach BaseActivity's consent or purchase code.
     */
    @Override
    protected Complete getCallBack() {
        return null;
    }
}
