/*
 * Lets the user browse external storage one folder at a time, listing subfolders and recognised
 * document, image and web files, and opening a tapped file in a matching viewer. listFiles fills
 * lstFolders from a directory listing, and the callers sort it and push it to documentListAdapter.
 * The type spinner derives lstSubDoc from lstFolders, and the search box filters whichever of the
 * two the spinner position selects. Long presses and item taps fill the three selection lists,
 * which delete and compress then use. Back first ends selection or closes the search, then climbs
 * to parent folders, and at the storage root defers to the default back handling and shows an
 * interstitial.
 */
package com.sm.officereader.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.sm.officereader.utils.AdUtils;
import com.sm.officereader.utils.DocumentHelper;
import com.sm.officereader.utils.PopUtils;
import com.sm.officereader.utils.StaticUtils;
import com.sm.officereader.utils.logger.CustomLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ClickOfDoc for the adapter's tap, info, long-press and selection callbacks,
 * TextWatcher for live search on edtSearch, and Complete for the ad callback returned by
 * getCallBack.
 */
public class AllFolderActivity extends BaseActivity implements ClickOfDoc, TextWatcher, Complete {
    DocumentListAdapter documentListAdapter;
    @BindView(R.id.edtSearch)
    AppCompatEditText edtSearch;
    /**
     * Unfiltered entries of the directory on screen; it is reassigned with the sorted result each
     * time a directory is shown, and it is the source for the ALL filter and for search at spinner
     * position 0.
     */
    List<DocumentModel> lstFolders = new ArrayList<>();
    /**
     * Every model in the current multi-selection; delete iterates this list.
     */
    List<DocumentModel> lstSelectedItems = new ArrayList<>();
    /**
     * Selected directories only; compress sends their paths as "selected_folders_path".
     */
    List<DocumentModel> lstSelectedFolders = new ArrayList<>();
    /**
     * Selected plain files only; compress sends their paths as "selected_files_path".
     */
    List<DocumentModel> lstSelectedFiles = new ArrayList<>();
    /**
     * Result of the last non-ALL type filter; search and back use it while the spinner is past
     * position 0.
     */
    List<DocumentModel> lstSubDoc = new ArrayList<>();
    /**
     * Spinner labels, whose order must match the case numbers in the selection switch below.
     */
    ArrayList<String> lstTypeItems = new ArrayList<>();
    /**
     * Null until the user opens a folder, so back at the start screen goes straight to the
     * root-level handling.
     */
    File currentDirectory;
    @BindView(R.id.rvFolder)
    CustomRecyclerView rvFolder;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.spinnerType)
    Spinner spinnerType;
    @BindView(R.id.llTools)
    LinearLayout llTools;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.rlSpinner)
    RelativeLayout rlSpinner;
    @BindView(R.id.ivClose)
    AppCompatImageView ivClose;
    @BindView(R.id.llNavigation)
    LinearLayout llNavigation;
    @BindView(R.id.cvSort)
    CardView cvSort;
    private Dialog dialog;
    DBService dbService;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.ivCompress)
    AppCompatImageView ivCompress;
    /**
     * Static, so its value is shared by every instance; this class reads it to decide whether back
     * and info taps act on the selection, and it only ever sets it to false.
     */
    public static boolean isLong = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_all_folder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    /**
     * Order matters: lstFolders is filled before setAdapter sorts and shows it, and setupSpinners
     * comes last because its selection listener calls documentListAdapter.
     */
    private void init() {
        AdUtils.loadInterstitial(this);
        dbService = new DBService(this);
        // Starts at the storage root without setting currentDirectory.
        listFiles(new File(Environment.getExternalStorageDirectory() + File.separator).listFiles());
        setAdapter();
        setupSpinners();
    }

    private void setupSpinners() {
        // The watcher is attached before the spinner, so clearing edtSearch anywhere in this class
        // re-runs the filter in onTextChanged.
        edtSearch.addTextChangedListener(this);
        lstTypeItems.add("ALL");
        lstTypeItems.add("TEXT");
        lstTypeItems.add("WORD");
        lstTypeItems.add("PDF");
        lstTypeItems.add("EXCEL");
        lstTypeItems.add("POWERPOINT");
        // Uses a plain pass-through ArrayAdapter subclass with the app's item and dropdown
        // layouts.
        SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(getApplicationContext(), R.layout.item_spinner_text_all, lstTypeItems);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_all);
        spinnerType.setAdapter(spinnerArrayAdapter);
        // Returning false leaves the touch unconsumed, so the spinner still opens; the touch only
        // closes the sort card.
        spinnerType.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                cvSort.setVisibility(View.GONE);
                return false;
            }
        });
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                cvSort.setVisibility(View.GONE);
                switch (position) {
                    // ALL shows lstFolders directly and leaves lstSubDoc holding the previous
                    // filter; search at position 0 never reads lstSubDoc.
                    case 0:
                        documentListAdapter.updateList(lstFolders);
                        break;
                    case 1:
                        // Text has one suffix, so it is passed twice to fill both parameters.
                        updateListAsSelection(".txt", ".txt");
                        break;
                    case 2:
                        updateListAsSelection(".doc", ".docx");
                        break;
                    case 3:
                        updateListAsSelection(".pdf", ".pdf");
                        break;
                    case 4:
                        updateListAsSelection(".xls", ".xlsx");
                        break;
                    case 5:
                        updateListAsSelection(".ppt", ".pptx");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                cvSort.setVisibility(View.GONE);
            }
        });
        // Sets the initial ALL filter, which in turn fires the listener once the spinner is laid
        // out.
        spinnerType.setSelection(0);
    }

    /**
     * Keeps entries whose name ends with either suffix, case-sensitively: with ".doc"/".docx",
     * "a.docx" matches but "A.DOCX" does not, and folders never match. lstSubDoc and lstDoc get
     * the same models, but the adapter receives the separate lstDoc list.
     */
    private void updateListAsSelection(String format, String formatX) {
        // Cleared first so a filter change replaces the old result instead of adding to it.
        lstSubDoc.clear();
        List<DocumentModel> lstDoc = new ArrayList<>();
        for (DocumentModel documentModel : lstFolders) {
            if (documentModel.getDocFile().getName().endsWith(format) || documentModel.getDocFile().getName().endsWith(formatX)) {
                lstDoc.add(documentModel);
                lstSubDoc.add(documentModel);
            }
        }
        documentListAdapter.updateList(lstDoc);
    }

    /**
     * Shows llEmptyViewMain with the no-documents text when the adapter list is empty.
     */
    private void setAdapter() {
        rvFolder.setEmptyView(llEmptyViewMain);
        rvFolder.setEmptyData(getString(R.string.no_doc), false);
        documentListAdapter = new DocumentListAdapter(this, this);
        rvFolder.setAdapter(documentListAdapter);
        // The first listing is shown alphabetically, as every later folder listing is.
        lstFolders = StaticUtils.sortAppListByAlphabetical(lstFolders);
        documentListAdapter.updateList(lstFolders);
    }

    /**
     * Rebuilds lstFolders from one directory listing. A null array, as for a folder that cannot be
     * read, leaves the list empty. Folders are always kept, while files are kept only if a type
     * branch below assigns them an icon.
     */
    private void listFiles(File[] files) {
        lstFolders.clear();
        if (files != null) {
            for (File f : files) {
                // Hidden entries and the app's own folder are not listed
                if (!f.getName().startsWith(".") && !f.getName().equals("OfficeReader")) {
                    // Directories need no type check and always get the folder icon.
                    if (f.isDirectory()) {
                        DocumentModel documentModel = new DocumentModel();
                        documentModel.setDocFile(f);
                        documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_folder));
                        lstFolders.add(documentModel);
                    } else {
                        DocumentModel documentModel = new DocumentModel();
                        documentModel.setDocFile(f);
                        // These suffix checks are case-sensitive, so a name ending in ".PDF" falls
                        // through to the DocumentHelper image and web checks.
                        if (f.getName().endsWith(".doc") || f.getName().endsWith(".docx"))
                            documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_document));
                        else if (f.getName().endsWith(".pdf"))
                            documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_pdf_file));
                        else if (f.getName().endsWith(".xls") || f.getName().endsWith(".xlsx"))
                            documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_spreadsheet));
                        else if (f.getName().endsWith(".ppt") || f.getName().endsWith(".pptx"))
                            documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_presentation));
                        else if (f.getName().endsWith(".txt"))
                            documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_text_file));
                        else if (DocumentHelper.FORMATS_FOR_IMAGE_VIEW.contains(DocumentHelper.getExtName(f.getPath())))
                            documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_image_file));
                        else if (DocumentHelper.FORMATS_FOR_TBS_WEB_VIEW.contains(DocumentHelper.getExtName(f.getPath())))
                            documentModel.setIconFile(getResources().getDrawable(R.drawable.ic_web_file));
                        else
                            continue;

                        // Reached only by files that one of the branches above matched.
                        lstFolders.add(documentModel);
                    }
                }
            }
        }
    }

    /**
     * Shared open logic: a directory replaces the listing; a file FileKit supports goes to the PDF
     * viewer when its path ends in "pdf" and otherwise to AppActivity; any other file goes to
     * DocumentViewerActivity. Only the PDF and fallback branches record the path in recent files.
     */
    private void browseTo(File file) {
        if (file.isDirectory()) {
            // Updated before listing, so the next back press climbs from this folder.
            this.currentDirectory = file;
            listFiles(file.listFiles());
            lstFolders = StaticUtils.sortAppListByAlphabetical(lstFolders);
            documentListAdapter.updateList(lstFolders);
        } else if (FileKit.instance().isSupport(file.getName())) {
            // The check has no dot, so any supported name ending in "pdf" takes this branch.
            if (file.getAbsolutePath().endsWith("pdf")) {
                // Recorded under "openedfiles" before the viewer starts.
                dbService.insertRecentFiles("openedfiles", file.getPath());
                Intent intent = new Intent(this, DocumentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.fromFile(file));
                intent.putExtra("path", file.getPath());
                intent.putExtra("app", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("app", true);
                intent.setClass(this, AppActivity.class);
                intent.putExtra("filePath", file.getAbsolutePath());
                // Started with request code 1, and unlike the other branches it does not record
                // the file in recent files.
                startActivityForResult(intent, 1);
            }
        } else {
            dbService.insertRecentFiles("openedfiles", file.getPath());
            Intent intent = new Intent(this, DocumentViewerActivity.class);
            intent.putExtra("app", true);
            intent.putExtra("filePath", file.getPath());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        clickOfBack();
    }

    /**
     * Priority order: close the sort card, then leave selection mode, then inside a subfolder
     * close the search or go up one level, and at the root close the search or leave the screen.
     */
    private void clickOfBack() {
        cvSort.setVisibility(View.GONE);
        if (isLong) {
            disableLongClick();

        } else {
            // Paths are compared ignoring case, and a null currentDirectory counts as being at the
            // root.
            if (currentDirectory != null && !currentDirectory.getPath().equalsIgnoreCase(Environment.getExternalStorageDirectory().getPath())) {
                if (rlSearch.getVisibility() == View.VISIBLE) {
                    StaticUtils.hideKeyboard(this, edtSearch);
                    // Clearing the text fires onTextChanged, which restores the unsearched list
                    // before the search bar is hidden.
                    edtSearch.setText("");
                    rlSearch.setVisibility(View.GONE);
                    rlSpinner.setVisibility(View.VISIBLE);
                    llNavigation.setVisibility(View.VISIBLE);
                    StaticUtils.hideKeyboard(this);
                } else {
                    // Resets the type filter to ALL before the parent folder's entries replace
                    // lstFolders.
                    spinnerType.setSelection(0);
                    browseTo(currentDirectory.getParentFile());
                    StaticUtils.hideKeyboard(this);
                }
            } else {

                if (rlSearch.getVisibility() == View.VISIBLE) {
                    // The list restored after a search depends on the filter: the full listing at
                    // ALL, otherwise the last type result in lstSubDoc.
                    if (spinnerType.getSelectedItemPosition() == 0) {
                        edtSearch.setText("");
                        StaticUtils.hideKeyboard(this, edtSearch);
                        documentListAdapter.updateList(lstFolders);
                        rlSearch.setVisibility(View.GONE);
                        rlSpinner.setVisibility(View.VISIBLE);
                        llNavigation.setVisibility(View.VISIBLE);
                        StaticUtils.hideKeyboard(this);
                    } else {
                        edtSearch.setText("");
                        StaticUtils.hideKeyboard(this, edtSearch);
                        documentListAdapter.updateList(lstSubDoc);
                        rlSearch.setVisibility(View.GONE);
                        rlSpinner.setVisibility(View.VISIBLE);
                        llNavigation.setVisibility(View.VISIBLE);
                        StaticUtils.hideKeyboard(this);
                    }
                } else {
                    // With no selection, no search and no deeper folder, back uses the default
                    // handling and then shows the interstitial loaded in init or onComplete.
                    super.onBackPressed();
                    AdUtils.displayInterstitial(this);
                }

            }
        }
    }

    @OnClick({
            R.id.ivBack, R.id.ivSearch, R.id.rlSpinner, R.id.ivClose, R.id.tvNameAsc, R.id.tvNameDesc, R.id.tvDateAsc, R.id.tvDateDesc, R.id.ivDelete,R.id.ivMore,R.id.ivCompress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivSearch:
                clickOfSearch();
                break;
            case R.id.ivClose:
                // Clearing the text re-runs onTextChanged, which shows the unsearched list and
                // hides this close icon.
                edtSearch.setText("");
                break;
            case R.id.rlSpinner:
                cvSort.setVisibility(View.GONE);
                break;
            case R.id.tvNameAsc:
                clickOfNameAsc();
                break;
            case R.id.tvNameDesc:
                clickOfNameDesc();
                break;
            case R.id.tvDateAsc:
                clickOfDateAsc();
                break;
            case R.id.tvDateDesc:
                clickOfDateDesc();
                break;
            case R.id.ivDelete:
                clickOfDelete();
                break;
            case R.id.ivMore:
                clickOfMore();
                break;
            case R.id.ivCompress:
                clickOfCompress();
                break;
        }
    }

    /**
     * Toggles the sort card; most other actions in this class hide it.
     */
    private void clickOfMore() {
        if(cvSort.getVisibility()==View.VISIBLE)
            cvSort.setVisibility(View.GONE);
        else
            cvSort.setVisibility(View.VISIBLE);
    }

    /**
     * Each sort works on the adapter's current list, so it reorders whatever is shown, whether
     * filtered or searched, and then hides the sort card.
     */
    private void clickOfDateDesc() {
        documentListAdapter.updateList(StaticUtils.sortAppListByDateDesc(documentListAdapter.getListOfFiles()));
        cvSort.setVisibility(View.GONE);

    }

    private void clickOfDateAsc() {
        documentListAdapter.updateList(StaticUtils.sortAppListByDateAsc(documentListAdapter.getListOfFiles()));
        cvSort.setVisibility(View.GONE);
    }

    private void clickOfNameDesc() {
        documentListAdapter.updateList(StaticUtils.sortAppListByAlphabeticalDesc(documentListAdapter.getListOfFiles()));
        cvSort.setVisibility(View.GONE);
    }

    private void clickOfNameAsc() {
        documentListAdapter.updateList(StaticUtils.sortAppListByAlphabetical(documentListAdapter.getListOfFiles()));
        cvSort.setVisibility(View.GONE);
    }

    /**
     * Swaps the spinner and navigation bar for the search bar; clearing the text fires
     * onTextChanged, which shows the full list for the current type.
     */
    private void clickOfSearch() {
        StaticUtils.showKeyboard(this, edtSearch);
        edtSearch.requestFocus();
        rlSearch.setVisibility(View.VISIBLE);
        rlSpinner.setVisibility(View.GONE);
        llNavigation.setVisibility(View.GONE);
        edtSearch.setText("");
    }

    /**
     * The listener handed to the delete dialog removes each selected entry from disk and then from
     * every list that holds it, and ends selection mode.
     */
    private void clickOfDelete() {
        dialog = PopUtils.dialogDelete(this, getString(R.string.delete), getString(R.string.delete_msg), getString(R.string.yes), getString(R.string.no), view -> {
            // Only entries that are gone from disk leave the lists.
            List<DocumentModel> lstDeleted = new ArrayList<>();
            for (DocumentModel documentModel : lstSelectedItems) {
                CustomLog.error("name", documentModel.getDocFile().getName());
                // The returned list is ignored; only the exists() check below decides whether the
                // row goes.
                deleteListFiles(documentModel.getDocFile());
                if (!documentModel.getDocFile().exists())
                    lstDeleted.add(documentModel);
            }
            // Removal matches by equals(), so it only works while the selected models are the same
            // entries the lists hold.
            documentListAdapter.getListOfFiles().removeAll(lstDeleted);

            // Prunes both backing lists so the reset to ALL below, a later search or back does
            // not bring the deleted entries back.
            lstFolders.removeAll(lstDeleted);
            lstSubDoc.removeAll(lstDeleted);

            // The adapter list was changed in place by removeAll, so it must be told to redraw.
            documentListAdapter.notifyDataSetChanged();
            disableLongClick();
            // Returns to the ALL filter, which shows the pruned lstFolders.
            spinnerType.setSelection(0);
        });
    }

    /**
     * Deletes depth first, so each directory is emptied before its own delete() is tried;
     * File.delete() does not remove a non-empty directory. The return values of delete() are
     * ignored; an entry that a failed delete leaves on disk keeps its row.
     */
    private List<DocumentModel> deleteListFiles(File folder) {
        List<DocumentModel> dataList = new ArrayList<>();
        // An empty or unreadable folder, or a plain file, takes the else branch and is deleted
        // directly.
        if (folder.listFiles() != null && folder.listFiles().length > 0) {
            for (File file : folder.listFiles()) {
                if (file.isDirectory()) {
                    // A subfolder whose listing is null is not recursed into, but the delete below
                    // is still tried.
                    if (file.listFiles() != null)
                        dataList.addAll(deleteListFiles(file));
                } else {
                    if (file.exists())
                        file.delete();
                }
                // For a subfolder this runs after its contents are gone; for a file it only
                // repeats a delete that failed.
                if (file.exists())
                    file.delete();
            }
            if (folder.exists())
                folder.delete();
        } else {
            if (folder.exists())
                folder.delete();
        }
        return dataList;
    }

    /**
     * Passes the selected paths as string-list extras; each extra is added only when its list is
     * non-empty.
     */
    private void clickOfCompress() {
        Intent intent = new Intent(this, CreateZipActivity.class);
        intent.putExtra("should_finish", true);
        if (lstSelectedFiles.size() > 0) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (DocumentModel documentModel : lstSelectedFiles)
                arrayList.add(documentModel.getDocFile().getAbsolutePath());
            intent.putStringArrayListExtra("selected_files_path", arrayList);
        }
        if (lstSelectedFolders.size() > 0) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (DocumentModel documentModel : lstSelectedFolders)
                arrayList.add(documentModel.getDocFile().getAbsolutePath());
            intent.putStringArrayListExtra("selected_folders_path", arrayList);
        }
        // A name is suggested only for exactly one selected item: a single file gives its base
        // name, for example "report.final.pdf" gives "report.final", and a single folder gives its
        // full name; any other selection adds no "zip_name".
        if (lstSelectedFiles.size() == 1 && lstSelectedFolders.size() == 0) {
            String zipName = getBaseName(lstSelectedFiles.get(0).getDocFile().getName());
            if (zipName != null)
                if (zipName.length() > 0)
                    intent.putExtra("zip_name", zipName);
                else
                    intent.putExtra("zip_name", lstSelectedFiles.get(0).getDocFile().getName());
            else
                intent.putExtra("zip_name", lstSelectedFiles.get(0).getDocFile().getName());
        } else if (lstSelectedFiles.size() == 0 && lstSelectedFolders.size() == 1)
            intent.putExtra("zip_name", lstSelectedFolders.get(0).getDocFile().getName());
        startActivity(intent);
    }

    /**
     * Cuts at the last dot: "a.b.txt" gives "a.b", a name with no dot comes back whole, and ".txt"
     * gives an empty string, which the caller replaces with the full name.
     */
    private String getBaseName(String fileName) {
        int index = fileName.lastIndexOf('.');
        return index == -1 ? fileName : fileName.substring(0, index);
    }

    /**
     * The position indexes the adapter's current list, which may be filtered or searched. The open
     * logic matches browseTo, but afterward the search bar is also closed and the spinner and
     * navigation are shown again.
     */
    @Override
    public void onClickOfDoc(int position) {
        StaticUtils.hideKeyboard(this, edtSearch);
        cvSort.setVisibility(View.GONE);
        // Read from the adapter rather than lstFolders, because the two differ while a filter or
        // search is active.
        File selectedFile = documentListAdapter.getListOfFiles().get(position).getDocFile();
        if (selectedFile.isDirectory()) {
            currentDirectory = selectedFile;
            listFiles(selectedFile.listFiles());
            lstFolders = StaticUtils.sortAppListByAlphabetical(lstFolders);
            documentListAdapter.updateList(lstFolders);
        } else if (FileKit.instance().isSupport(selectedFile.getName())) {
            if (selectedFile.getAbsolutePath().endsWith("pdf")) {
                dbService.insertRecentFiles("openedfiles", selectedFile.getPath());
                Intent intent = new Intent(this, DocumentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.fromFile(selectedFile));
                intent.putExtra("app", true);
                intent.putExtra("path", selectedFile.getPath());
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, AppActivity.class);
                intent.putExtra("app", true);
                intent.putExtra("filePath", selectedFile.getAbsolutePath());
                startActivityForResult(intent, 1);
            }
        } else {
            dbService.insertRecentFiles("openedfiles", selectedFile.getPath());
            Intent intent = new Intent(this, DocumentViewerActivity.class);
            intent.putExtra("app", true);
            intent.putExtra("filePath", selectedFile.getPath());
            startActivity(intent);
        }
        // Clearing the text fires onTextChanged, which resets the list for the current spinner
        // position.
        edtSearch.setText("");
        rlSearch.setVisibility(View.GONE);
        rlSpinner.setVisibility(View.VISIBLE);
        llNavigation.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClickOfInfo(int position) {
        // Info taps are ignored while items are being selected.
        if (!isLong)
            PopUtils.showDialogInfo(this, documentListAdapter.getListOfFiles().get(position).getIconFile(), documentListAdapter.getListOfFiles().get(position).getDocFile());
    }

    /**
     * A long press starts a fresh selection holding only this item. lstSelectedItems holds every
     * selected model; lstSelectedFolders and lstSelectedFiles split the same items by kind for the
     * compress screen.
     */
    @Override
    public void onLongOfItem(int position) {
        rlSearch.setVisibility(View.GONE);
        rlSpinner.setVisibility(View.GONE);
        lstSelectedItems.clear();
        lstSelectedFolders.clear();
        lstSelectedFiles.clear();
        // The same model object goes into the adapter list and the selection lists, which the
        // equals-based removeAll in delete relies on.
        lstSelectedItems.add(documentListAdapter.getListOfFiles().get(position));
        llTools.setVisibility(View.VISIBLE);
        llNavigation.setVisibility(View.GONE);
        if (documentListAdapter.getListOfFiles().get(position).getDocFile().isDirectory()) {
            lstSelectedFolders.add(documentListAdapter.getListOfFiles().get(position));
            CustomLog.error("name", documentListAdapter.getListOfFiles().get(position).getDocFile().getName());
        } else {
            lstSelectedFiles.add(documentListAdapter.getListOfFiles().get(position));
            CustomLog.error("name", documentListAdapter.getListOfFiles().get(position).getDocFile().getName());
        }
    }

    /**
     * Adds or removes one adapter row in lstSelectedItems and in the folder or file list that
     * matches its kind; remove matches by equals. Deselecting the last item ends selection mode.
     */
    @Override
    public void clickOfImageOnLong(int position, boolean isSelected) {
        if (isSelected) {
            lstSelectedItems.add(documentListAdapter.getListOfFiles().get(position));
            if (documentListAdapter.getListOfFiles().get(position).getDocFile().isDirectory()) {
                lstSelectedFolders.add(documentListAdapter.getListOfFiles().get(position));
                CustomLog.error("name", documentListAdapter.getListOfFiles().get(position).getDocFile().getName());
            } else {
                lstSelectedFiles.add(documentListAdapter.getListOfFiles().get(position));
                CustomLog.error("name", documentListAdapter.getListOfFiles().get(position).getDocFile().getName());
            }
            llTools.setVisibility(View.VISIBLE);
            if (lstSelectedItems.size() == 0)
                disableLongClick();
        } else {
            lstSelectedItems.remove(documentListAdapter.getListOfFiles().get(position));
            if (documentListAdapter.getListOfFiles().get(position).getDocFile().isDirectory()) {
                lstSelectedFolders.remove(documentListAdapter.getListOfFiles().get(position));
                CustomLog.error("name", documentListAdapter.getListOfFiles().get(position).getDocFile().getName());
            } else {
                lstSelectedFiles.remove(documentListAdapter.getListOfFiles().get(position));
                CustomLog.error("name", documentListAdapter.getListOfFiles().get(position).getDocFile().getName());
            }
            if (lstSelectedItems.size() == 0)
                disableLongClick();
        }
    }

    @Override
    protected void onResume() {
        // On every return, including from a viewer, the filter, search, sort card and selection
        // are reset and an open delete dialog is dismissed; the folder is not re-read from disk
        // here.
        super.onResume();
        spinnerType.setSelection(0);
        edtSearch.setText("");
        cvSort.setVisibility(View.GONE);
        if (isLong)
            disableLongClick();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Ends selection mode. Only lstSelectedItems is cleared here; lstSelectedFolders and
     * lstSelectedFiles are reset on the next long press. Every model's selected flag is cleared
     * before the adapter is refreshed.
     */
    public void disableLongClick() {
        rlSpinner.setVisibility(View.VISIBLE);
        StaticUtils.hideKeyboard(this, edtSearch);
        // Clearing the search also fires onTextChanged, so the list for the current type is shown
        // again.
        edtSearch.setText("");
        lstSelectedItems.clear();
        // Flags are cleared only on the models in the adapter's current list.
        for (DocumentModel documentModel : documentListAdapter.getListOfFiles())
            documentModel.setSelected(false);
        isLong = false;
        llTools.setVisibility(View.GONE);
        llNavigation.setVisibility(View.VISIBLE);
        documentListAdapter.notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on file names, taken from lstFolders at ALL and from
     * lstSubDoc otherwise; "RE" matches "report.pdf". Input that is empty after trimming restores
     * the source list and hides the close icon, but non-blank input is matched untrimmed, so "re "
     * does not match "report.pdf".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String search = s.toString();
        if (spinnerType.getSelectedItemPosition() == 0) {
            if (!TextUtils.isEmpty(search.trim())) {
                ivClose.setVisibility(View.VISIBLE);
                List<DocumentModel> list = new ArrayList<>();
                for (int i = 0; i < lstFolders.size(); i++) {
                    if (lstFolders.get(i).getDocFile().getName().toLowerCase().contains(search.toLowerCase())) {
                        list.add(lstFolders.get(i));
                    }
                }
                documentListAdapter.updateList(list);
            } else {
                ivClose.setVisibility(View.GONE);
                documentListAdapter.updateList(lstFolders);
            }
        } else {
            if (!TextUtils.isEmpty(search.trim())) {
                ivClose.setVisibility(View.VISIBLE);
                List<DocumentModel> list = new ArrayList<>();
                for (int i = 0; i < lstSubDoc.size(); i++) {
                    if (lstSubDoc.get(i).getDocFile().getName().toLowerCase().contains(search.toLowerCase())) {
                        list.add(lstSubDoc.get(i));
                    }
                }
                documentListAdapter.updateList(list);
            } else {
                ivClose.setVisibility(View.GONE);
                documentListAdapter.updateList(lstSubDoc);
            }
        }
    }

    /**
     * Only onTextChanged drives the search; the interface requires this callback and the one
     * below, and both do nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * Complete callback that starts loading a new interstitial.
     */
    @Override
    public void onComplete() {
        AdUtils.loadInterstitial(this);
    }

    /**
     * Gives the base class this activity as its Complete callback, which routes it to onComplete.
     */
    @Override
    protected Complete getCallBack() {
        return this;
    }

    /**
     * Spinner adapter that stores the row layout id and otherwise defers every view to
     * ArrayAdapter.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        int recurso;

        SpinnerAdapter(Context ctx, int recurso, List<String> items) {
            super(ctx, recurso, items);
            this.recurso = recurso;
        }


        @NonNull
        @Override
        public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(final int position, View convertView, @NonNull ViewGroup parent) {
            return super.getDropDownView(position, convertView, parent);
        }
    }

}
