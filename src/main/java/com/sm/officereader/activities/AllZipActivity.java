/*
 * Shows the direct contents of the zip folder (StaticData.zipDir) as a list and lets the user open
 * an item, select items by long press, and extract, compress, delete or share the selection.
 * onResume rescans the folder into lstZip and passes it to the adapter, whose callbacks (the
 * ClickOfDoc methods) fill lstSelectedZip and swap the toolbar title for the tool row. Extraction
 * runs in ExtractZipAsync on the thread pool: it first checks that every entry stays inside the
 * folder, then writes the files there, then rescans on the UI thread. The static isLong flag and
 * lstSelectedZip together mark selection mode, and disableLongClick resets both.
 */
package com.sm.officereader.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.sm.officereader.utils.DocumentHelper;
import com.sm.officereader.utils.PopUtils;
import com.sm.officereader.utils.StaticData;
import com.sm.officereader.utils.StaticUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class AllZipActivity extends BaseActivity implements ClickOfDoc, Complete {

    /**
     * Rows shown by the adapter, rebuilt by getAllZipFiles; lstSelectedZip holds the same
     * DocumentModel objects, so remove and removeAll match against these entries.
     */
    List<DocumentModel> lstZip = new ArrayList<>();
    /**
     * Current selection in the order items were picked; index 0 is the item that share and
     * single-item extract act on.
     */
    List<DocumentModel> lstSelectedZip = new ArrayList<>();
    /**
     * Static, so its value is shared across instances of the activity; while true, back leaves
     * selection mode, info taps are ignored and resume clears the selection.
     */
    public static boolean isLong;
    DocumentListAdapter documentListAdapter;
    @BindView(R.id.rvZip)
    CustomRecyclerView rvZip;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.llTools)
    LinearLayout llTools;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.ivCompress)
    AppCompatImageView ivCompress;
    @BindView(R.id.ivShare)
    AppCompatImageView ivShare;
    private Dialog dialog;
    /**
     * Extraction target, which is the same folder being listed, so extracted contents show up in
     * the list after the rescan.
     */
    File currentFile;
    private KProgressHUD kProgressHUD;
    /**
     * Kept so that back can cancel a running extraction.
     */
    private ExtractZipAsync extractZipAsync;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_all_zip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The progress HUD is built once here, and ExtractZipAsync shows and dismisses that same
     * instance; the list itself is loaded later, in onResume.
     */
    private void init() {
        AdUtils.loadInterstitial(this);
        tvToolbarTitle.setText(getString(R.string.zip_files));
        currentFile = new File(StaticData.zipDir);
        kProgressHUD = StaticUtils.showNormalDialog(this);
        setAdapter();
    }

    @OnClick({R.id.ivBack, R.id.ivCompress, R.id.ivDelete, R.id.ivShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivCompress:
                clickOfZipUnzip();
                break;
            case R.id.ivDelete:
                clickOfDelete();
                break;
            case R.id.ivShare:
                shareFile(lstSelectedZip.get(0).getDocFile());
                break;
        }
    }

    /**
     * Extracts only when exactly one item is selected and its name ends in .zip; every other
     * selection goes to compress, including several zips selected together.
     */
    private void clickOfZipUnzip() {
        if (lstSelectedZip.size() == 1) {
            if (lstSelectedZip.get(0).getDocFile().getName().endsWith(".zip")) {
                clickOfExtract();
            } else {
                clickOfCompress();
            }
        } else {
            clickOfCompress();
        }

    }

    /**
     * Constructing the ZipFile and checking isEncrypted reads the archive's headers; an encrypted
     * archive asks for a password first, otherwise extraction starts at once. A ZipException
     * raised here closes the HUD if it is showing and shows a toast.
     */
    private void clickOfExtract() {
        try {
            final ZipFile zipFile = new ZipFile(lstSelectedZip.get(0).getDocFile());
            if (zipFile.isEncrypted()) {
                showPasswordDialog(zipFile);
            } else {
                if (extractZipAsync != null)
                    extractZipAsync = null;
                // A new task is built for every run because an AsyncTask instance can execute only
                // once.
                extractZipAsync = new ExtractZipAsync();
                extractZipAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, zipFile);
            }
        } catch (ZipException e) {
            if (kProgressHUD != null) {
                if (kProgressHUD.isShowing())
                    kProgressHUD.dismiss();
            }
            Toast.makeText(getApplicationContext(), R.string.alert_extract_zip, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Picks the ad layout from the row count: more than five rows shows a banner in rlAds and
     * hides the native ad; one to five rows shows the native ad and hides the banner; zero rows
     * hides both. For example, 6 rows give the banner and 5 rows give the native ad.
     */
    private void setBottomData() {
        if (!lstZip.isEmpty()) {
            if (lstZip.size() > 5) {
                flNativeAd.setVisibility(View.GONE);
                AdUtils.displayBanner(rlAds, this);
            } else {
                rlAds.setVisibility(View.GONE);
                AdUtils.displayNativeAd(flNativeAd, true, this);
            }
        } else {
            rlAds.setVisibility(View.GONE);
            flNativeAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {
        AdUtils.loadInterstitial(this);
        setBottomData();
    }

    /**
     * The dialog closes before the password is checked, so an entry made only of spaces just shows
     * a toast, and the user has to start the extraction again. A non-blank password is set on the
     * same ZipFile, and a fresh task extracts with it.
     */
    public void showPasswordDialog(final ZipFile zipFile) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_password);
        final AppCompatEditText edtPassword = dialog.findViewById(R.id.edtPassword);
        final AppCompatButton btnCancelDialog = dialog.findViewById(R.id.btnCancelDialog);
        final AppCompatButton btnOk = dialog.findViewById(R.id.btnOk);
        btnCancelDialog.setOnClickListener(view -> dialog.dismiss());
        btnOk.setOnClickListener(view -> {
            dialog.dismiss();
            String password = edtPassword.getText().toString();
            if (password.trim().equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), R.string.alert_password, Toast.LENGTH_LONG).show();
            } else {
                try {
                    zipFile.setPassword(password);
                    if (extractZipAsync != null)
                        extractZipAsync = null;
                    extractZipAsync = new ExtractZipAsync();
                    extractZipAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, zipFile);
                } catch (ZipException e) {
                    if (kProgressHUD != null) {
                        if (kProgressHUD.isShowing())
                            kProgressHUD.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), R.string.alert_extract_zip, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        // The keyboard opens with the dialog.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    private void clickOfDelete() {
        // Kept in the field so that setDataOnResume can dismiss the dialog if it is still open.
        dialog = PopUtils.dialogDelete(this,
                getString(R.string.delete),
                getString(R.string.delete_msg),
                getString(R.string.yes), getString(R.string.no),
                view -> {
                    // Files are removed from disk first, then those that are gone from the list.
                    // Selection is cleared and the ad area is recomputed for the new count.
                    List<DocumentModel> lstDeleted = new ArrayList<>();
                    // A row is dropped only if its file is really gone afterwards, so an item that
                    // failed to delete stays in the list.
                    for (DocumentModel documentModel : lstSelectedZip) {
                        deleteListFiles(documentModel.getDocFile());
                        if (!documentModel.getDocFile().exists())
                            lstDeleted.add(documentModel);
                    }
                    lstZip.removeAll(lstDeleted);
                    documentListAdapter.notifyDataSetChanged();
                    disableLongClick();
                    setBottomData();
                });
    }

    /**
     * Recursive: each child folder that can be listed is emptied first, then each child is
     * deleted, then the folder itself, because File.delete removes only empty directories. A plain
     * file, whose listFiles is null, or an empty folder is deleted directly. Failures are silent;
     * the caller checks exists() afterwards.
     */
    private List<DocumentModel> deleteListFiles(File file) {
        List<DocumentModel> lstOfFiles = new ArrayList<>();
        if (file.listFiles() != null && file.listFiles().length > 0) {
            for (File child : file.listFiles()) {
                if (child.isDirectory() && child.listFiles() != null) {
                    lstOfFiles.addAll(deleteListFiles(child));
                } else if (child.exists()) {
                    child.delete();
                }
                // Second delete attempt for children that still exist, which covers subfolders
                // that the first branch only recursed into.
                if (child.exists()) {
                    child.delete();
                }
            }
            if (file.exists()) {
                file.delete();
            }
        } else {
            if (file.exists())
                file.delete();
        }
        return lstOfFiles;
    }

    /**
     * Sends the selection to CreateZipActivity as absolute paths; this activity stays open and
     * rescans the folder when it resumes.
     */
    private void clickOfCompress() {
        Intent intent = new Intent(this, CreateZipActivity.class);
        // Selected folders and files are passed apart, each list only when it is non-empty.
        intent.putExtra("should_finish", true);
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> folders = new ArrayList<>();
        for (DocumentModel model : lstSelectedZip) {
            if (model.getDocFile().isDirectory())
                folders.add(model.getDocFile().getAbsolutePath());
            else
                list.add(model.getDocFile().getAbsolutePath());
        }
        if (list.size() > 0)
            intent.putStringArrayListExtra("selected_files_path", list);
        if (folders.size() > 0)
            intent.putStringArrayListExtra("selected_folders_path", folders);
        startActivity(intent);
    }

    /**
     * The recycler view switches to llEmptyViewMain with the no-zip text when it has no rows; the
     * rows themselves arrive in onResume.
     */
    private void setAdapter() {
        rvZip.setEmptyView(llEmptyViewMain);
        rvZip.setEmptyData(getString(R.string.no_zip), false);
        documentListAdapter = new DocumentListAdapter(this, this);
        rvZip.setAdapter(documentListAdapter);
    }

    /**
     * Rebuilds lstZip from the direct children of the zip folder, without recursing into
     * subfolders. The tests run in order and the first match sets the icon: zip, Word, PDF,
     * spreadsheet, slides, text, then the helper's image and web extension sets, then directories;
     * any other file is skipped. The suffix checks are case-sensitive, so "A.ZIP" falls through to
     * the later tests.
     */
    private void getAllZipFiles() {
        lstZip.clear();
        File file = new File(StaticData.zipDir);
        if (file.exists()) {
            if (file.listFiles() != null) {
                for (File child : file.listFiles()) {
                    DocumentModel documentModel = new DocumentModel();
                    documentModel.setDocFile(child);
                    if (child.getName().endsWith(".zip")) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.drawable_zip));
                    } else if (child.getName().endsWith(".doc") ||
                            child.getName().endsWith(".docx")) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_document));
                    } else if (child.getName().endsWith(".pdf")) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_pdf_file));
                    } else if (child.getName().endsWith(".xls") ||
                            child.getName().endsWith(".xlsx")) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_spreadsheet));
                    } else if (child.getName().endsWith(".ppt") ||
                            child.getName().endsWith(".pptx")) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_presentation));
                    } else if (child.getName().endsWith(".txt")) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_text_file));
                    } else if (DocumentHelper.FORMATS_FOR_IMAGE_VIEW.contains(DocumentHelper.getExtName(child.getPath()))) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_image_file));
                    } else if (DocumentHelper.FORMATS_FOR_TBS_WEB_VIEW.contains(DocumentHelper.getExtName(child.getPath()))) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_web_file));
                    } else if (child.isDirectory()) {
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.drawable_folder));
                    } else
                        continue;
                    lstZip.add(documentModel);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setDataOnResume();
    }

    /**
     * Leaves selection mode before rescanning, because the rescan creates new DocumentModel
     * objects that the old selection would not match. It also closes a delete dialog that was left
     * open.
     */
    private void setDataOnResume() {
        if (isLong)
            disableLongClick();
        getAllZipFiles();
        documentListAdapter.updateList(lstZip);
        setBottomData();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Clears both the selection list and each row's selected flag, then redraws so the checkmarks
     * disappear.
     */
    public void disableLongClick() {
        tvToolbarTitle.setVisibility(View.VISIBLE);
        lstSelectedZip.clear();
        for (DocumentModel s : lstZip) {
            s.setSelected(false);
        }
        isLong = false;
        llTools.setVisibility(View.GONE);
        documentListAdapter.notifyDataSetChanged();
    }

    /**
     * Routes by type. Files FileKit supports open in DocumentActivity when the path ends in "pdf"
     * (after being recorded in recent files); other supported files open in AppActivity for a
     * result. Image and web formats open in DocumentViewerActivity. Anything else only shows its
     * path in a toast.
     */
    @Override
    public void onClickOfDoc(int position) {
        File file = lstZip.get(position).getDocFile();
        if (FileKit.instance().isSupport(file.getName())) {
            // The suffix is checked without a dot, so any path that ends in the letters pdf takes
            // this branch.
            if (file.getAbsolutePath().endsWith("pdf")) {
                DBService dbService = new DBService(this);
                dbService.insertRecentFiles("openedfiles", file.getPath());
                final Intent docIntent = new Intent(this, DocumentActivity.class);
                docIntent.putExtra("app", true);
                docIntent.setAction(Intent.ACTION_VIEW);
                docIntent.setData(Uri.fromFile(file));
                docIntent.putExtra("path", file.getPath());
                startActivity(docIntent);
            } else {
                final Intent it = new Intent();
                it.putExtra("app", true);
                it.setClass(this, AppActivity.class);
                it.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(it, 1);
            }
        } else if (DocumentHelper.FORMATS_FOR_IMAGE_VIEW.contains(DocumentHelper.getExtName(file.getPath())) || DocumentHelper.FORMATS_FOR_TBS_WEB_VIEW.contains(DocumentHelper.getExtName(file.getPath()))) {
            Intent intent = new Intent(this, DocumentViewerActivity.class);
            intent.putExtra("app", true);
            intent.putExtra("filePath", file.getPath());
            startActivity(intent);
        } else {
            showToastForShortTime("Location: " + file.getPath(), true);
        }
    }

    @Override
    public void onClickOfInfo(int pos) {
        // Ignored in selection mode; the row is read from the adapter's own list, not from lstZip.
        if (!isLong)
            PopUtils.showDialogInfo(this, documentListAdapter.getListOfFiles().get(pos).getIconFile(), documentListAdapter.getListOfFiles().get(pos).getDocFile());
    }

    /**
     * Starts a new selection containing only this item; share is shown, and the compress button
     * shows the unzip icon for a .zip and the zip icon otherwise.
     */
    @Override
    public void onLongOfItem(int pos) {
        tvToolbarTitle.setVisibility(View.GONE);
        lstSelectedZip.clear();
        lstSelectedZip.add(lstZip.get(pos));
        llTools.setVisibility(View.VISIBLE);
        ivCompress.setVisibility(View.VISIBLE);
        if (lstZip.get(pos).getDocFile().getName().endsWith(".zip")) {
            ivCompress.setImageDrawable(getResources().getDrawable(R.drawable.ic_decompress));
        } else {
            ivCompress.setImageDrawable(getResources().getDrawable(R.drawable.ic_compress));
        }
        ivShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void clickOfImageOnLong(int pos, boolean isChecked) {
        if (isChecked) {
            lstSelectedZip.add(lstZip.get(pos));
            llTools.setVisibility(View.VISIBLE);
            if (lstSelectedZip.size() == 0) {
                disableLongClick();
            } else if (lstSelectedZip.size() == 1) {
                ivShare.setVisibility(View.VISIBLE);
            } else {
                ivShare.setVisibility(View.GONE);
            }
            boolean isAnyZipPresent = false;
            for (DocumentModel documentModel : lstSelectedZip) {
                if (documentModel.getDocFile().getName().endsWith(".zip")) {
                    isAnyZipPresent = true;
                }
            }
            if (isAnyZipPresent) {
                ivCompress.setVisibility(View.GONE);
                ivCompress.setImageDrawable(getResources().getDrawable(R.drawable.ic_decompress));
            } else {
                ivCompress.setVisibility(View.VISIBLE);
                ivCompress.setImageDrawable(getResources().getDrawable(R.drawable.ic_compress));
            }
        } else {
            // Unchecking down to zero items leaves selection mode through disableLongClick.
            lstSelectedZip.remove(lstZip.get(pos));
            if (lstSelectedZip.size() == 0) {
                disableLongClick();
            } else if (lstSelectedZip.size() == 1) {
                if (lstSelectedZip.get(0).getDocFile().getName().endsWith(".zip")) {
                    ivCompress.setVisibility(View.VISIBLE);
                    ivCompress.setImageDrawable(getResources().getDrawable(R.drawable.ic_decompress));
                } else {
                    ivCompress.setVisibility(View.VISIBLE);
                    ivCompress.setImageDrawable(getResources().getDrawable(R.drawable.ic_compress));
                }
                ivShare.setVisibility(View.VISIBLE);
            } else {
                ivShare.setVisibility(View.GONE);
                boolean isAnyZipPresent = false;
                for (DocumentModel documentModel : lstSelectedZip) {
                    if (documentModel.getDocFile().getName().endsWith(".zip")) {
                        isAnyZipPresent = true;
                    }
                }
                if (isAnyZipPresent) {
                    ivCompress.setVisibility(View.GONE);
                } else {
                    ivCompress.setVisibility(View.VISIBLE);
                    ivCompress.setImageDrawable(getResources().getDrawable(R.drawable.ic_compress));
                }
            }
        }

    }


    private void shareFile(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimetype == null) {
            mimetype = "*/*";
        }
        Uri uri = DocumentViewerActivity.getUriFromFile(file, this);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimetype);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }

    @Override
    protected Complete getCallBack() {
        return this;
    }

    /**
     * Refuses the archive if any entry would resolve outside destDir, and does so before
     * extractAll writes anything. Both paths are canonicalised and get a trailing separator, so
     * with destDir /d/zip the entry "../zip2/a" becomes /d/zip2/a/, which does not start with
     * /d/zip/ and is refused. The trailing separator also stops a sibling such as /d/zip2 from
     * matching by prefix. An IOException is rethrown as a ZipException, so the caller needs only
     * one catch.
     */
    private static void checkEntriesInside(ZipFile zipFile, File destDir) throws ZipException {
        try {
            String destPath = destDir.getCanonicalPath() + File.separator;
            for (Object header : zipFile.getFileHeaders()) {
                String name = ((FileHeader) header).getFileName();
                String entryPath = new File(destDir, name).getCanonicalPath();
                if (!(entryPath + File.separator).startsWith(destPath)) {
                    throw new ZipException("Invalid entry: " + name);
                }
            }
        } catch (IOException e) {
            throw new ZipException(e.getMessage());
        }
    }

    /**
     * In selection mode, back only leaves that mode. Otherwise the normal back handling runs, a
     * pending extraction is cancelled with interruption, and an interstitial is shown.
     */
    @Override
    public void onBackPressed() {
        if (isLong) {
            disableLongClick();
        } else {
            super.onBackPressed();
            if (extractZipAsync != null) {
                if (!extractZipAsync.isCancelled()) {
                    extractZipAsync.cancel(true);
                    extractZipAsync = null;
                }
            }
            AdUtils.displayInterstitial(this);
        }

    }

    /**
     * Inner class, so it can reach the activity's HUD, list and adapter; the lint warning about
     * holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    class ExtractZipAsync extends AsyncTask<ZipFile, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            kProgressHUD.show();
        }

        @Override
        protected Void doInBackground(ZipFile... params) {
            // A task cancelled before it starts does nothing.
            if (isCancelled())
                return null;
            try {
                // The entry check runs first, so a bad archive throws before any file is written.
                checkEntriesInside(params[0], currentFile);
                params[0].extractAll(currentFile.getAbsolutePath());
            } catch (ZipException e) {
                // The toast and the HUD must be touched on the UI thread, so the error path posts
                // to it; onPostExecute still runs after this.
                runOnUiThread(() -> {
                    if (kProgressHUD != null) {
                        if (kProgressHUD.isShowing())
                            kProgressHUD.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), R.string.alert_extract_zip, Toast.LENGTH_SHORT).show();
                });
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Skipped while the activity is finishing, so the views are not updated once back has
            // been handled.
            if (!isFinishing()) {
                // Rescans even after a failed extraction, so the list shows whatever was written.
                // This runs on the UI thread, which the adapter shares lstZip with.
                getAllZipFiles();
                documentListAdapter.updateList(lstZip);
                disableLongClick();
                kProgressHUD.dismiss();
                setBottomData();
            }
        }
    }

}
