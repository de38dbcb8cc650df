/*
 * Scans external storage for office, PDF and text files in the background, then lets the user
 * filter them by name and open one. onCreate starts GetAllDocAsync, which shows a progress dialog
 * and walks the storage tree through getListFiles into lstDocs. When the scan finishes, the task
 * registers itself as the text watcher on edtSearch and sets up the list adapter. Each keystroke
 * then filters lstDocs into the adapter, and tapping an item sends the file to a viewer activity
 * chosen by its type.
 */
package com.sm.officereader.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.artifex.mupdf.mini.DocumentActivity;
import com.common.module.view.CustomRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sm.officereader.R;
import com.sm.officereader.adapter.DocumentListAdapter;
import com.sm.officereader.interfaces.ClickOfDoc;
import com.sm.officereader.interfaces.Complete;
import com.sm.officereader.model.DocumentModel;
import com.sm.officereader.officereader.AppActivity;
import com.sm.officereader.officereader.database.DBService;
import com.sm.officereader.system.FileKit;
import com.sm.officereader.utils.PopUtils;
import com.sm.officereader.utils.StaticUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements ClickOfDoc {

    @BindView(R.id.edtSearch)
    AppCompatEditText edtSearch;
    @BindView(R.id.rvDoc)
    CustomRecyclerView rvDoc;
    @BindView(R.id.ivClose)
    AppCompatImageView ivClose;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.ivSearchEmpty)
    AppCompatImageView ivSearchEmpty;
    /**
     * Progress dialog created in onCreate; GetAllDocAsync shows it before the scan and dismisses
     * it after.
     */
    private KProgressHUD kProgressHUD;
    /**
     * Every document found by the scan. It is written once by doInBackground and read by the
     * filter in onTextChanged, which can only run after the scan because the watcher is attached
     * in onPostExecute.
     */
    List<DocumentModel> lstDocs = new ArrayList<>();
    DocumentListAdapter documentListAdapter;
    /**
     * Kept so onBackPressed can cancel a scan that is still running.
     */
    GetAllDocAsync getAllDocAsync;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected Complete getCallBack() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must exist before execute, because onPreExecute runs synchronously inside
        // execute and shows it.
        kProgressHUD = StaticUtils.showNormalDialog(SearchActivity.this);
        getAllDocAsync = new GetAllDocAsync();
        getAllDocAsync.execute();
    }

    /**
     * Binds the empty-state view and starts with an empty adapter. The list stays empty until the
     * user types, because the filter only pushes matches and never the full lstDocs.
     */
    private void setAdapter() {
        rvDoc.setEmptyView(llEmptyViewMain);
        llSearch.setVisibility(View.VISIBLE);
        ivSearchEmpty.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));
        documentListAdapter = new DocumentListAdapter(this, this);
        rvDoc.setAdapter(documentListAdapter);
        edtSearch.requestFocus();
    }

    @SuppressLint("StaticFieldLeak")
    class GetAllDocAsync extends AsyncTask<Void, Void, Void> implements TextWatcher {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            kProgressHUD.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Cancellation is checked only once, before the walk; once getListFiles begins, it
            // runs to the end.
            if (isCancelled()) {
                return null;
            }
            // The walk starts at the external storage root, and its result replaces the initial
            // empty list as a whole.
            lstDocs = getListFiles(new File(Environment.getExternalStorageDirectory() + File.separator));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Views are left untouched once the activity is already finishing.
            if (!isFinishing()) {
                kProgressHUD.dismiss();
                edtSearch.addTextChangedListener(this);
                setAdapter();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            // Input that is only whitespace counts as empty: the close icon is hidden and the list
            // is cleared.
            if (!TextUtils.isEmpty(text.trim())) {
                ivClose.setVisibility(View.VISIBLE);
                List<DocumentModel> temp = new ArrayList<>();
                // Linear pass over every scanned document using the untrimmed text. For example,
                // "rep" matches Report.pdf, but " rep" with a leading space only matches names
                // that contain that space.
                for (int i = 0; i < lstDocs.size(); i++) {
                    // case-insensitive match on the file name
                    if (lstDocs.get(i).getDocFile().getName().toLowerCase().contains(text.toLowerCase())) {
                        temp.add(lstDocs.get(i));
                    }
                }
                // Replaces the adapter list with the matches; onClickOfDoc later indexes into this
                // same list.
                documentListAdapter.updateList(temp);
            } else {
                ivClose.setVisibility(View.GONE);
                documentListAdapter.updateList(new ArrayList<>());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Recursively collects matching files under parentDir, depth-first, in listFiles order, which
     * is not guaranteed to be sorted.
     */
    private List<DocumentModel> getListFiles(File parentDir) {
        ArrayList<DocumentModel> inFiles = new ArrayList<DocumentModel>();
        File[] files = parentDir.listFiles();
        // unreadable directories yield no listing
        if (files == null) {
            return inFiles;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Results from a subdirectory are appended in place, so a folder's documents
                // appear before any siblings listed after it.
                inFiles.addAll(getListFiles(file));
            } else {
                // The extension test is case-sensitive, so Notes.txt is kept but NOTES.TXT is not.
                if (file.getName().endsWith(".doc") || file.getName().endsWith(".docx") || file.getName().endsWith(".pdf") || file.getName().endsWith(".xls") || file.getName().endsWith(".xlsx") || file.getName().endsWith(".ppt") || file.getName().endsWith(".pptx") || file.getName().endsWith(".txt")) {
                    DocumentModel documentModel = new DocumentModel();
                    documentModel.setDocFile(file);
                    // Chooses the icon using the same extension groups as the test above, so every
                    // accepted file gets an icon.
                    if (file.getName().endsWith(".doc") || file.getName().endsWith(".docx")) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_document));
                    } else if (file.getName().endsWith(".pdf")) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_pdf_file));
                    } else if (file.getName().endsWith(".xls") || file.getName().endsWith(".xlsx")) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_spreadsheet));
                    } else if (file.getName().endsWith(".ppt") || file.getName().endsWith(".pptx")) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_presentation));
                    } else if (file.getName().endsWith(".txt")) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_text_file));
                    }
                    inFiles.add(documentModel);
                }
            }
        }
        return inFiles;
    }

    /**
     * Bound to both icons, but only ivClose has a case. Clearing the text fires onTextChanged with
     * an empty string, which empties the list and hides ivClose.
     */
    @OnClick({R.id.ivSearch, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                edtSearch.setText("");
                break;
        }
    }

    @Override
    public void onClickOfDoc(int position) {
        // position indexes the adapter's current filtered list, not lstDocs.
        File file = documentListAdapter.getListOfFiles().get(position).getDocFile();
        // Supported files split again: names ending in pdf are recorded as a recent file and open
        // in DocumentActivity, while others open in AppActivity for a result with request code 1.
        // Unsupported files go to DocumentViewerActivity.
        if (FileKit.instance().isSupport(file.getName())) {
            // The suffix check has no dot, so any path ending in the letters pdf takes this
            // branch.
            if (file.getAbsolutePath().endsWith("pdf")) {
                DBService dbService = new DBService(this);
                dbService.insertRecentFiles("openedfiles", file.getPath());
                Intent intent = new Intent(this, DocumentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("app", true);
                intent.setData(Uri.fromFile(file));
                intent.putExtra("path", file.getPath());
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("app", true);
                intent.setClass(this, AppActivity.class);
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(intent, 1);
            }
        } else {
            Intent intent = new Intent(this, DocumentViewerActivity.class);
            intent.putExtra("app", true);
            intent.putExtra("filePath", file.getPath());
            startActivity(intent);
        }
    }

    @Override
    public void onClickOfInfo(int position) {
        // Passes the stored icon and the file of the tapped entry to the info dialog.
        PopUtils.showDialogInfo(this, documentListAdapter.getListOfFiles().get(position).getIconFile(), documentListAdapter.getListOfFiles().get(position).getDocFile());
    }

    @Override
    public void clickOfImageOnLong(int position, boolean isSelect) {

    }

    @Override
    public void onLongOfItem(int position) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels with interruption and drops the reference, so a second back press skips this
        // block. super runs first, so the activity is already finishing when the cancel happens.
        if (getAllDocAsync != null && !getAllDocAsync.isCancelled()) {
            getAllDocAsync.cancel(true);
            getAllDocAsync = null;
        }
    }
}
