/*
 * Lists documents of one kind found on external storage and lets the user open, inspect, select,
 * delete or compress them. On create, an AsyncTask reads the intent's type and title on the UI
 * thread and walks the storage tree in the background to build lstDocs. When it finishes, the list
 * is sorted, handed to the adapter, and used to pick an ad layout. Adapter callbacks index into
 * lstDocs by position. A long press starts a selection held in lstSelectedDocs, which the
 * toolbar's delete and compress buttons act on, and disableLongClick leaves selection mode from
 * back, resume and delete.
 */
package com.sm.officereader.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.sm.officereader.utils.AdUtils;
import com.sm.officereader.utils.PermissionUtils;
import com.sm.officereader.utils.PopUtils;
import com.sm.officereader.utils.StaticData;
import com.sm.officereader.utils.StaticUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentListActivity extends BaseActivity implements ClickOfDoc, Complete {

    @BindView(R.id.rvDocs)
    CustomRecyclerView rvDocs;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.llTools)
    LinearLayout llTools;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    /**
     * Static, so selection-mode state is shared by every instance of this activity; onClickOfInfo,
     * onResume and onBackPressed all branch on it.
     */
    public static boolean isLong = false;
    DocumentListAdapter documentListAdapter;
    /**
     * Reassigned by the background scan and again by the sort in setAdapterOfDoc; click callbacks
     * index into whichever list is current.
     */
    List<DocumentModel> lstDocs = new ArrayList<>();
    /**
     * Holds the rows picked in selection mode; delete and compress read it, and disableLongClick
     * empties it.
     */
    List<DocumentModel> lstSelectedDocs = new ArrayList<>();
    KProgressHUD kProgressHUD;
    /**
     * File kind to scan for, read from the intent; getListFiles switches on it with the values
     * doc, pdf, txt, xls or ppt.
     */
    String type;
    private Dialog dialog;
    private GetAndSetDataAsync getAndSetDataAsync;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_document_list;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdUtils.loadInterstitial(this);
        // The progress dialog is created here, before the task runs, because onPreExecute labels
        // and shows it.
        kProgressHUD = StaticUtils.showNormalDialog(this);

        getAndSetDataAsync = new GetAndSetDataAsync();
        getAndSetDataAsync.execute();
    }

    @SuppressLint("StaticFieldLeak")
    class GetAndSetDataAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            kProgressHUD.setLabel(getString(R.string.load_files));
            kProgressHUD.show();
            // Runs on the UI thread before doInBackground, so type is set before the scan reads
            // it.
            getBundleData();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Without storage permission the scan is skipped and lstDocs stays the empty list it
            // started as.
            if (PermissionUtils.hasPermissions(DocumentListActivity.this, storagePer))
                lstDocs = getListFiles(new File(Environment.getExternalStorageDirectory() + File.separator));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Skips UI work when the activity is finishing, so neither the dialog nor the adapter
            // is touched after the user has left.
            if (!isFinishing()) {
                kProgressHUD.dismiss();
                setAdapterOfDoc();
            }
        }
    }

    private void getBundleData() {
        if (getIntent().hasExtra(StaticData.type))
            type = getIntent().getStringExtra(StaticData.type);
        if (getIntent().hasExtra(StaticData.title))
            tvToolbarTitle.setText(getIntent().getStringExtra(StaticData.title));
    }

    /**
     * Chooses one ad slot by list size. Five or fewer documents show the native ad and hide the
     * banner, more than five show the banner and hide the native ad, and an empty list hides both.
     * For example, 3 files give the native ad and 6 give the banner.
     */
    private void setBottomData() {
        if (!lstDocs.isEmpty()) {
            if (lstDocs.size() <= 5) {
                rlAds.setVisibility(View.GONE);
                AdUtils.displayNativeAd(flNativeAd, true, this);
            } else {
                flNativeAd.setVisibility(View.GONE);
                AdUtils.displayBanner(rlAds, this);
            }
        } else {
            rlAds.setVisibility(View.GONE);
            flNativeAd.setVisibility(View.GONE);
        }
    }

    /**
     * Walks parentDir depth first, recursing into every subdirectory and keeping files whose name
     * ends with an extension that matches type. The match is case sensitive, so a file named
     * REPORT.PDF is not picked up for pdf.
     */
    private List<DocumentModel> getListFiles(File parentDir) {
        List<DocumentModel> files = new ArrayList<>();
        File[] f = parentDir.listFiles();
        // Unreadable directories yield no listing
        if (f == null) {
            return files;
        }
        for (File file : f) {
            if (file.isDirectory()) {
                files.addAll(getListFiles(file));
            } else {
                // Each case builds a DocumentModel with the file and a type-specific icon; doc,
                // xls and ppt accept both the short and the x-suffixed extension, so report.docx
                // counts as doc.
                switch (type) {
                    case "doc":
                        if (file.getName().endsWith(".doc") || file.getName().endsWith(".docx")) {
                            DocumentModel model = new DocumentModel();
                            model.setDocFile(file);
                            model.setIconFile(getResources().getDrawable(R.drawable.ic_document));
                            files.add(model);
                        }
                        break;
                    case "pdf":
                        if (file.getName().endsWith(".pdf")) {
                            DocumentModel model = new DocumentModel();
                            model.setDocFile(file);
                            model.setIconFile(getResources().getDrawable(R.drawable.ic_pdf_file));
                            files.add(model);
                        }
                        break;
                    case "txt":
                        if (file.getName().endsWith(".txt")) {
                            DocumentModel model = new DocumentModel();
                            model.setDocFile(file);
                            model.setIconFile(getResources().getDrawable(R.drawable.ic_text_file));
                            files.add(model);
                        }
                        break;
                    case "xls":
                        if (file.getName().endsWith(".xls") || file.getName().endsWith(".xlsx")) {
                            DocumentModel model = new DocumentModel();
                            model.setDocFile(file);
                            model.setIconFile(getResources().getDrawable(R.drawable.ic_spreadsheet));
                            files.add(model);
                        }
                        break;
                    case "ppt":
                        if (file.getName().endsWith(".ppt") || file.getName().endsWith(".pptx")) {
                            DocumentModel model = new DocumentModel();
                            model.setDocFile(file);
                            model.setIconFile(getResources().getDrawable(R.drawable.ic_presentation));
                            files.add(model);
                        }
                        break;
                }
            }
        }
        return files;
    }

    @Override
    public void onClickOfDoc(int pos) {
        // pos is taken as an index into lstDocs, the same list setAdapterOfDoc passes to the
        // adapter.
        File file = lstDocs.get(pos).getDocFile();
        if (FileKit.instance().isSupport(file.getName())) {
            // Among formats FileKit supports, a path ending in pdf is recorded as a recent file
            // and opened in the MuPDF DocumentActivity, and other supported formats go to
            // AppActivity for a result. Formats FileKit does not support fall back to
            // DocumentViewerActivity.
            if (file.getAbsolutePath().endsWith("pdf")){
                DBService dbService = new DBService(this);
                dbService.insertRecentFiles("openedfiles", file.getPath());
                Intent intent = new Intent(this, DocumentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("path", file.getPath());
                intent.putExtra("app", true);
                intent.setData(Uri.fromFile(file));
                startActivity(intent);
            } else {
                final Intent intent = new Intent();
                intent.setClass(DocumentListActivity.this, AppActivity.class);
                intent.putExtra("app", true);
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(intent, 1);
            }
        } else {
            final Intent intent = new Intent(DocumentListActivity.this, DocumentViewerActivity.class);
            intent.putExtra("app", true);
            intent.putExtra("filePath", file.getPath());
            startActivity(intent);
        }
    }

    @Override
    public void onClickOfInfo(int pos) {
        // Info is shown only outside selection mode, and it reads the row from the adapter's list
        // rather than from lstDocs.
        if (!isLong)
            PopUtils.showDialogInfo(this, documentListAdapter.getListOfFiles().get(pos).getIconFile(),documentListAdapter.getListOfFiles().get(pos).getDocFile());
    }

    @Override
    public void onLongOfItem(int pos) {
        // A long press starts a fresh selection that holds only the pressed row, hiding the title
        // and showing the delete and compress tools.
        tvToolbarTitle.setVisibility(View.GONE);
        lstSelectedDocs.clear();
        lstSelectedDocs.add(lstDocs.get(pos));
        llTools.setVisibility(View.VISIBLE);
    }

    @Override
    public void clickOfImageOnLong(int pos, boolean isChecked) {
        // Checking appends the row and keeps the tools visible; unchecking removes it, and
        // removing the last selected row leaves selection mode.
        if (isChecked) {
            lstSelectedDocs.add(lstDocs.get(pos));
            llTools.setVisibility(View.VISIBLE);
            if (lstSelectedDocs.size() == 0) {
                disableLongClick();
            }
        } else {
            lstSelectedDocs.remove(lstDocs.get(pos));
            if (lstSelectedDocs.size() == 0) {
                disableLongClick();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the activity clears any selection and closes a delete dialog that is still
        // on screen.
        if (isLong){
            disableLongClick();
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Resets all selection state: empties the list, unchecks every model, restores the title and
     * redraws the adapter once the scan has built it.
     */
    public void disableLongClick() {
        tvToolbarTitle.setVisibility(View.VISIBLE);
        lstSelectedDocs.clear();
        for (DocumentModel documentModel : lstDocs) {
            documentModel.setSelected(false);
        }
        isLong = false;
        llTools.setVisibility(View.GONE);
        // The adapter is null until the scan finishes, so an early back press or resume only
        // resets state.
        if (documentListAdapter != null)
            documentListAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ivBack, R.id.ivDelete, R.id.ivCompress})
    public void onViewClicked(View view) {
        // One handler serves the back, delete and compress buttons, dispatching on the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDelete:
                clickOfDelete();
                break;
            case R.id.ivCompress:
                clickOfCompress();
                break;
        }
    }

    private void clickOfDelete() {
        dialog = PopUtils.dialogDelete(DocumentListActivity.this, getString(R.string.delete), getString(R.string.delete_msg),
                getString(R.string.yes), getString(R.string.no), view -> {
                    // Runs only when the user confirms. A row leaves the list only when its file
                    // is gone; one that could not be deleted stays.
                    List<DocumentModel> lstDeleted = new ArrayList<>();
                    for (DocumentModel documentModel : lstSelectedDocs) {
                        if (documentModel.getDocFile().exists()) {
                            documentModel.getDocFile().delete();
                        }
                        if (!documentModel.getDocFile().exists())
                            lstDeleted.add(documentModel);
                    }
                    // lstDocs is updated before disableLongClick, which notifies the adapter again
                    // and clears lstSelectedDocs; setBottomData then recomputes the ad slot from
                    // the smaller count.
                    lstDocs.removeAll(lstDeleted);
                    documentListAdapter.notifyDataSetChanged();
                    disableLongClick();
                    setBottomData();
                });
    }

    private void clickOfCompress() {
        Intent intent = new Intent(DocumentListActivity.this, CreateZipActivity.class);
        intent.putExtra("should_finish", true);
        // With nothing selected, the zip screen opens without a file list; otherwise it receives
        // the absolute paths of the selected files.
        if (lstSelectedDocs.size() > 0) {
            ArrayList<String> newFilesPath = new ArrayList<>();
            for (DocumentModel documentModel : lstSelectedDocs) {
                newFilesPath.add(documentModel.getDocFile().getAbsolutePath());
            }
            intent.putStringArrayListExtra("selected_files_path", newFilesPath);
        }
        startActivity(intent);
    }

    @Override
    public void onComplete() {
        // Loads a fresh interstitial each time this callback fires, so one is ready for the next
        // display.
        AdUtils.loadInterstitial(this);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode. Only when no selection is active does it cancel a
        // running scan, close the screen and show an interstitial.
        if (isLong) {
            disableLongClick();
        } else {
            if (getAndSetDataAsync != null && !getAndSetDataAsync.isCancelled()) {
                getAndSetDataAsync.cancel(true);
            }
            getAndSetDataAsync = null;
            super.onBackPressed();
            AdUtils.displayInterstitial(this);
        }
    }

    private void setAdapterOfDoc() {
        // The empty view and its message are set before the adapter, so an empty scan shows a
        // message such as 'You have no' followed by the toolbar title.
        rvDocs.setEmptyView(llEmptyViewMain);
        rvDocs.setEmptyData("You have no " + tvToolbarTitle.getText().toString(), false);
        documentListAdapter = new DocumentListAdapter(this, this);
        rvDocs.setAdapter(documentListAdapter);
        // The sorted list replaces lstDocs, so later position lookups use the list handed to the
        // adapter.
        lstDocs = StaticUtils.sortAppListByAlphabetical(lstDocs);
        documentListAdapter.updateList(lstDocs);

        setBottomData();
    }

    @Override
    protected Complete getCallBack() {
        return this;
    }
}
