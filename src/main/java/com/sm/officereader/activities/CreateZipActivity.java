/*
 * Collects the files and folders passed in the launching Intent, lets the user name the archive
 * and pick a compression level, an AES key strength and an optional password, then builds a zip
 * under StaticData.zipDir on a background thread. The two spinners write their labels into the
 * compressionLevel and encryptionType strings, and CreateZipAsync maps those strings to zip4j
 * constants when it runs, so the spinner labels and the switch cases must stay spelled alike.
 * clickOfCompress copies the name and password into fields before starting the task, and the task
 * reads those fields and the shared lists from the worker thread. A progress dialog covers the
 * work; success shows the archive path and leaves the screen, and leaving the screen cancels a
 * running task.
 */
package com.sm.officereader.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.sm.officereader.R;
import com.sm.officereader.interfaces.Complete;
import com.sm.officereader.utils.AdUtils;
import com.sm.officereader.utils.StaticData;
import com.sm.officereader.utils.StaticUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class CreateZipActivity extends BaseActivity implements Complete {

    private final String TAG = CreateZipActivity.class.getName();

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivCompress)
    AppCompatImageView ivCompress;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.llTools)
    LinearLayout llTools;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvBasicOptions)
    AppCompatTextView tvBasicOptions;
    @BindView(R.id.edtNewZipFileName)
    AppCompatEditText edtNewZipFileName;
    @BindView(R.id.spinnerCompressionLevel)
    Spinner spinnerCompressionLevel;
    @BindView(R.id.tvAdvanceOptions)
    AppCompatTextView tvAdvanceOptions;
    @BindView(R.id.tvAlertForEncryption)
    AppCompatTextView tvAlertForEncryption;
    @BindView(R.id.edtEncryptionPwd)
    AppCompatEditText edtEncryptionPwd;
    @BindView(R.id.spinnerEncryptionType)
    Spinner spinnerEncryptionType;
    @BindView(R.id.llAdvanceOptions)
    LinearLayout llAdvanceOptions;
    @BindView(R.id.btnCompressNewZip)
    AppCompatButton btnCompressNewZip;
    @BindView(R.id.llMainContainerLo)
    LinearLayout llMainContainerLo;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * These defaults match the items setupSpinners selects (index 1 and index 0), so the task sees
     * the same values even before a selection listener has fired.
     */
    private String compressionLevel = "Normal";
    private String encryptionType = "AES 128";
    private KProgressHUD kProgressHUD;
    /**
     * Filled once from Intent extras in getBundleData; files and folders are kept apart because
     * the task adds them through different zip4j calls.
     */
    private ArrayList<File> lstSelectedFilesList;
    private ArrayList<File> lstSelectedFoldersList;
    private String zipFileName;
    private String zipPwd;
    /**
     * Kept as a field so onPostExecute can show the path of the archive the worker thread built.
     */
    private ZipFile zipFile;
    private CreateZipAsync createZipAsync;


    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_create_zip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Order matters: the progress dialog must exist before a compress click can start the task,
     * and both lists must be created before getBundleData appends to them.
     */
    public void init() {
        AdUtils.displayBanner(rlAds, this);
        kProgressHUD = StaticUtils.showNormalDialog(this);
        tvToolbarTitle.setText(getString(R.string.create_zip));
        lstSelectedFilesList = new ArrayList<>();
        lstSelectedFoldersList = new ArrayList<>();
        getBundleData();
        setupSpinners();
    }

    /**
     * Each extra is optional; a missing one leaves its list empty or the name box blank. A
     * prefilled name gets the cursor moved to its end so typing continues after it.
     */
    private void getBundleData() {
        if (getIntent().hasExtra("selected_files_path")) {
            for (String filePath : getIntent().getStringArrayListExtra("selected_files_path")) {
                lstSelectedFilesList.add(new File(filePath));
            }
        }
        if (getIntent().hasExtra("zip_name")) {
            edtNewZipFileName.setText(getIntent().getStringExtra("zip_name"));
            edtNewZipFileName.setSelection(edtNewZipFileName.getText().length());
        }
        if (getIntent().hasExtra("selected_folders_path")) {
            for (String filePath : getIntent().getStringArrayListExtra("selected_folders_path")) {
                lstSelectedFoldersList.add(new File(filePath));
            }
        }
    }

    /**
     * The item text is the only link between a selection and the zip settings: each listener
     * stores parent.getItemAtPosition(position).toString(), and the task switches on that string,
     * so a relabelled entry would match no case and leave the ZipParameters default in place.
     */
    private void setupSpinners() {
        // Compression Level
        ArrayList<String> lstCompressionLevels = new ArrayList<>();
        // "No Compression" has no case in the level switch; it stores the entries instead.
        lstCompressionLevels.add("No Compression");
        lstCompressionLevels.add("Normal");
        lstCompressionLevels.add("Fast");
        lstCompressionLevels.add("Fastest");
        lstCompressionLevels.add("Maximum");
        lstCompressionLevels.add("Ultra");
        SpinnerAdapter compressionLevelAdapter = new SpinnerAdapter(getApplicationContext(), R.layout.item_spinner_text, lstCompressionLevels);
        compressionLevelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCompressionLevel.setAdapter(compressionLevelAdapter);
        spinnerCompressionLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                compressionLevel = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Index 1 is "Normal", the same value compressionLevel starts with.
        spinnerCompressionLevel.setSelection(1);

        // Encryption Type
        ArrayList<String> lstEncryptionTypes = new ArrayList<>();
        lstEncryptionTypes.add("AES 128");
        lstEncryptionTypes.add("AES 192");
        lstEncryptionTypes.add("AES 256");
        SpinnerAdapter encryptionTypeAdapter = new SpinnerAdapter(getApplicationContext(), R.layout.item_spinner_text, lstEncryptionTypes);
        encryptionTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEncryptionType.setAdapter(encryptionTypeAdapter);
        spinnerEncryptionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                encryptionType = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Index 0 is "AES 128", matching the initial encryptionType.
        spinnerEncryptionType.setSelection(0);
    }

    /**
     * Defers both views to ArrayAdapter, so the closed spinner shows item_spinner_text rows and
     * the open list uses whatever setDropDownViewResource installed.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        int recurso;

        SpinnerAdapter(Context context, int resource,
                       List<String> objects) {
            super(context, resource, objects);
            recurso = resource;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return super.getDropDownView(position, convertView, parent);
        }
    }

    @OnClick({R.id.ivBack, R.id.btnCompressNewZip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnCompressNewZip:
                clickOfCompress();
                break;
        }
    }

    /**
     * A blank or whitespace-only name, for example "   ", trims to an empty string and only shows
     * a toast; the password may be empty, which leaves the archive unencrypted. Each valid click
     * starts a new task on the shared thread pool and replaces createZipAsync, so onBackPressed
     * can cancel only the latest one.
     */
    private void clickOfCompress() {
        zipFileName = edtNewZipFileName.getText().toString();
        zipPwd = edtEncryptionPwd.getText().toString();
        if (zipFileName.trim().equalsIgnoreCase("") || zipFileName.length() == 0) {
            Toast.makeText(getApplicationContext(), R.string.alert_enter_file_name, Toast.LENGTH_SHORT).show();
        } else {
            createZipAsync = new CreateZipAsync();
            createZipAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Inner non-static task: it reads the activity's lists, fields and dialog directly, which the
     * lint suppression allows.
     */
    @SuppressLint("StaticFieldLeak")
    public class CreateZipAsync extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            kProgressHUD.setLabel(getString(R.string.compressing));
            kProgressHUD.show();
        }

        /**
         * Returns true once every selected item is written, false on any exception (logged, then
         * reported by a toast), and null when cancellation is seen; AsyncTask routes a cancelled
         * task to onCancelled instead of onPostExecute, so that null is never unboxed there.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            if (isCancelled()) {
                return null;
            }
            try {
                ZipParameters zipParameters = new ZipParameters();
                switch (compressionLevel) {
                    case "Maximum":
                        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_MAXIMUM);
                        break;
                    case "Normal":
                        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
                        break;
                    case "Fast":
                        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_FAST);
                        break;
                    case "Fastest":
                        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_FASTEST);
                        break;
                    case "Ultra":
                        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_ULTRA);
                        break;
                }

                switch (encryptionType) {
                    case "AES 128":
                        zipParameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_128);
                        break;
                    case "AES 192":
                        zipParameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_192);
                        break;
                    case "AES 256":
                        zipParameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
                        break;
                }

                // Encryption is turned on only for a non-empty password; the AES key strength
                // above and the encryption method below are set either way.
                if (zipPwd != null && !zipPwd.equalsIgnoreCase("") && zipPwd.length() > 0) {
                    zipParameters.setPassword(zipPwd);
                    zipParameters.setEncryptFiles(true);
                }

                // AES encryption; deflate compression, or stored entries for "No Compression"
                zipParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
                zipParameters.setCompressionMethod(compressionLevel.equals("No Compression") ? Zip4jConstants.COMP_STORE : Zip4jConstants.COMP_DEFLATE);

                // For example, the name "report" becomes report.zip inside StaticData.zipDir; the
                // name is used as typed, without trimming.
                zipFile = new ZipFile(StaticData.zipDir + File.separator + zipFileName + ".zip");

                // With files selected, the archive is started from the file list and each folder
                // is then appended; cancellation is checked only between folders, not during a
                // zip4j call.
                if (lstSelectedFilesList.size() > 0) {
                    zipFile.createZipFile(lstSelectedFilesList, zipParameters);

                    if (lstSelectedFoldersList.size() > 0) {
                        for (File fileToAdd : lstSelectedFoldersList) {
                            if (isCancelled()) {
                                return null;
                            }
                            zipFile.addFolder(fileToAdd, zipParameters);
                        }
                    }
                } else if (lstSelectedFoldersList.size() > 0) {
                    int count = 0;
                    for (File fileToAdd : lstSelectedFoldersList) {
                        if (isCancelled()) {
                            return null;
                        }
                        if (count == 0) {
                            if (zipFile.getFile().exists()) {
                                zipFile.addFolder(fileToAdd, zipParameters);
                            } else {
                                zipFile.createZipFileFromFolder(fileToAdd, zipParameters, false, 10485760L);
                            }
                        } else {
                            zipFile.addFolder(fileToAdd, zipParameters);
                        }
                        count++;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception creating zip " + e.toString());
                return false;
            }
            return true;
        }

        /**
         * Runs on the main thread and dismisses the dialog in both outcomes. On success the path
         * is shown and onBackPressed closes the screen; the background work is already done by
         * then, so the cancel there cannot interrupt it.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (kProgressHUD != null && kProgressHUD.isShowing()) {
                kProgressHUD.dismiss();
            }

            if (aBoolean) {
                showToastForLongTimeInCenter(getString(R.string.zip_created) + "\n" + zipFile.getFile().getPath());
                onBackPressed();
            } else {
                Toast.makeText(getApplicationContext(), R.string.alert_error_creating_zip, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Invoked through the Complete callback this activity hands out via getCallBack; it shows the
     * banner in rlAds again.
     */
    @Override
    public void onComplete() {
        AdUtils.displayBanner(rlAds, this);
    }

    /**
     * super runs first, so the screen finishes even while compressing; the task is then cancelled
     * with interruption and dropped, and it notices only at its next isCancelled check.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (createZipAsync != null && !createZipAsync.isCancelled()) {
            createZipAsync.cancel(true);
            createZipAsync = null;
        }
    }

    @Override
    protected Complete getCallBack() {
        return this;
    }
}
