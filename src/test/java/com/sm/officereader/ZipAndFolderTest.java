/*
 * Robolectric tests that drive the app's file browser, zip browser and zip-creation screen through
 * their real views, starting each one from a tile on MainActivity. Each test writes its fixtures
 * under a storage root two levels above StaticData.zipDir and records every created or expected
 * path in made, so tearDown removes them whether the test passes or not. The helpers click, lay
 * out the RecyclerView and name rows by the adapter's data, then drain the paused main looper so
 * posted UI work lands before each assertion. Zips the app produces are checked with zip4j headers
 * against sizes computed with a raw Deflater.
 */
package com.sm.officereader;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.sm.officereader.activities.AllFolderActivity;
import com.sm.officereader.activities.AllZipActivity;
import com.sm.officereader.activities.CreateZipActivity;
import com.sm.officereader.activities.MainActivity;
import com.sm.officereader.adapter.DocumentListAdapter;
import com.sm.officereader.model.DocumentModel;
import com.sm.officereader.utils.StaticData;

import butterknife.internal.DebouncingOnClickListener;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZipAndFolderTest {
    /**
     * root becomes Robolectric's external storage directory, so the folder screen lists the
     * fixtures created there, and zipDir lies two levels inside it.
     */
    private File root, zipDir;
    /**
     * Every fixture and every expected output path, marked before it exists, so tearDown can
     * remove whatever a test left behind.
     */
    private final List<File> made = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These flags are static and survive from one test to the next in the same JVM, so each
        // test resets them to begin without a long-press state.
        AllFolderActivity.isLong = false;
        AllZipActivity.isLong = false;
        zipDir = new File(StaticData.zipDir);
        root = zipDir.getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // ButterKnife ignores clicks while its static enabled flag is false, and only a runnable
        // posted to the view sets it back; forcing it true means a re-enable still pending from an
        // earlier test cannot swallow the first click here.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so the target object is null.
        debounce.setBoolean(null, true);
    }

    @After
    public void tearDown() {
        for (File f : made) delete(f);
    }

    /**
     * Removes children first, depth-first. listFiles gives null for a plain file or a missing
     * path, so the same call handles files, folders and paths that were never created.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    /**
     * The name may hold slashes, as in "t4dir/t4child.txt", so any missing parent folders are
     * created first.
     */
    private File file(File dir, String name, String text) throws Exception {
        File f = mark(new File(dir, name));
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private File dir(File parent, String name) {
        File f = mark(new File(parent, name));
        f.mkdirs();
        return f;
    }

    private File mark(File f) {
        made.add(f);
        return f;
    }

    /**
     * Runs every task queued on the paused main looper, such as adapter refreshes, toasts and
     * dialogs, so their effects are visible to the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 s in all, and idles the looper each round
     * so results that background work posts to the UI thread arrive. The final assert fails the
     * test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Deleting zipDir succeeds only when it is empty, and setting up MainActivity must then
     * recreate it. Tests that put files in zipDir before calling this keep them, and the assert
     * still holds.
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int tile, Class<T> cls) {
        zipDir.delete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(zipDir.isDirectory());
        click(main, tile);
        return (T) build(main, cls);
    }

    /**
     * Takes the intent that from started, checks its target class, then runs the full lifecycle
     * with that intent so its extras reach the new screen.
     */
    private static Activity build(Activity from, Class<? extends Activity> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Measures and lays out the list at 1000 by 50000 px so that every row of these short lists is
     * bound; without a layout, findViewHolderForAdapterPosition would find no holder.
     */
    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(a instanceof AllZipActivity ? R.id.rvZip : R.id.rvFolder);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 50000);
        return rv;
    }

    /**
     * Names come from the adapter's data, so they show the current filter, search and sort rather
     * than what was drawn.
     */
    private static List<String> names(Activity a) {
        List<String> names = new ArrayList<>();
        for (DocumentModel m : ((DocumentListAdapter) list(a).getAdapter()).getListOfFiles())
            names.add(m.getDocFile().getName());
        return names;
    }

    private static View row(Activity a, String name) {
        // The name is passed as the assertion message, so a missing row reports which name it was.
        int pos = names(a).indexOf(name);
        assertTrue(name, pos >= 0);
        return list(a).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void tap(Activity a, String name) {
        row(a, name).performClick();
        idle();
    }

    private static void press(Activity a, String name) {
        row(a, name).performLongClick();
        idle();
    }

    /**
     * Clicks the given delete icon, then the yes button of the confirmation dialog that it opened
     * most recently.
     */
    private static void confirmDelete(Activity a, int id) {
        click(a, id);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        idle();
    }

    /**
     * The fixed seed 4 yields the same 6000 repetitive words on every run, so a compressed size
     * computed here is stable and can be matched exactly.
     */
    private static byte[] words() {
        Random r = new Random(4);
        String[] w = {"alpha", "beta", "gamma", "delta", "omega", "zip", "office", "reader"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6000; i++) sb.append(w[r.nextInt(w.length)]).append(r.nextInt(50)).append(' ');
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Raw deflate (nowrap true) has no zlib header or trailer, as in a zip entry's data. The
     * buffer is input length plus 64 and each call writes at offset n, so the loop returns the
     * total compressed byte count.
     */
    private static long deflated(byte[] data, int level) {
        Deflater d = new Deflater(level, true);
        d.setInput(data);
        d.finish();
        byte[] buf = new byte[data.length + 64];
        int n = 0;
        while (!d.finished()) n += d.deflate(buf, n, buf.length - n);
        d.end();
        return n;
    }

    /**
     * Linear search by entry name; a missing entry fails the test with that name as the message.
     */
    private static FileHeader header(ZipFile zip, String name) throws Exception {
        for (Object h : zip.getFileHeaders())
            if (((FileHeader) h).getFileName().equals(name)) return (FileHeader) h;
        throw new AssertionError(name);
    }

    private CreateZipActivity compressScreen(Activity from, String suggested) {
        CreateZipActivity create = (CreateZipActivity) build(from, CreateZipActivity.class);
        assertEquals(suggested, ((EditText) create.findViewById(R.id.edtNewZipFileName)).getText().toString());
        return create;
    }

    /**
     * The spinner arguments are positions. As the tests use them, level 0 stores entries without
     * compression, 3 matches deflate level 1, 5 matches level 9, and encryption 2 gives AES
     * strength 3 while 0 gives none.
     */
    private File compress(CreateZipActivity create, String name, String pwd, int level, int aes) throws Exception {
        ((EditText) create.findViewById(R.id.edtNewZipFileName)).setText(name);
        ((EditText) create.findViewById(R.id.edtEncryptionPwd)).setText(pwd);
        ((Spinner) create.findViewById(R.id.spinnerCompressionLevel)).setSelection(level, false);
        ((Spinner) create.findViewById(R.id.spinnerEncryptionType)).setSelection(aes, false);
        // Lets the spinners' selection listeners run before the compress button is clicked.
        idle();
        // The expected output path is marked before the click, so it is cleaned up even if a later
        // assertion fails.
        File zip = mark(new File(zipDir, name + ".zip"));
        click(create, R.id.btnCompressNewZip);
        // Compression ends with the activity finishing, which happens after a delay, so the test
        // polls for it.
        waitFor(create::isFinishing);
        assertEquals(create.getString(R.string.zip_created) + "\n" + zip.getPath(), toast());
        return zip;
    }

    /**
     * Each entry's content is its own name in UTF-8; a name such as "../t4evil.txt" produces an
     * entry whose path leaves the extraction folder.
     */
    private void zip(String name, String... entries) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(mark(new File(zipDir, name))))) {
            for (String e : entries) {
                out.putNextEntry(new ZipEntry(e));
                out.write(e.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static void extract(AllZipActivity zips) throws Exception {
        click(zips, R.id.ivCompress);
        // The tools bar hiding is used as the sign that the extraction attempt has ended.
        waitFor(() -> zips.findViewById(R.id.llTools).getVisibility() == View.GONE);
    }

    /** J5+J7: one file compressed from All files with its suggested name, AES 256 and Ultra; a blank name is refused. */
    @Test
    public void compressOneFileWithPasswordFromAllFiles() throws Exception {
        byte[] data = words();
        // file() only writes text, so the file is created empty and then overwritten with the word
        // bytes.
        Files.write(file(root, "t4notes.txt", "").toPath(), data);
        AllFolderActivity folders = open(R.id.llAllFileAds, AllFolderActivity.class);
        press(folders, "t4notes.txt");
        click(folders, R.id.ivCompress);
        // With one file selected, the suggested zip name is the file name without its extension.
        CreateZipActivity create = compressScreen(folders, "t4notes");
        ((EditText) create.findViewById(R.id.edtNewZipFileName)).setText("  ");
        click(create, R.id.btnCompressNewZip);
        assertEquals(create.getString(R.string.alert_enter_file_name), toast());
        assertFalse(new File(zipDir, "  .zip").exists());
        assertFalse(create.isFinishing());

        ZipFile zip = new ZipFile(compress(create, "t4secure", "pa55", 5, 2));
        assertEquals(1, zip.getFileHeaders().size());
        FileHeader h = header(zip, "t4notes.txt");
        assertTrue(h.isEncrypted());
        // In zip4j, AES strength 3 means 256-bit.
        assertEquals(3, h.getAesExtraDataRecord().getAesStrength());
        // For AES entries the real method, 8 for deflate, is kept in the AES extra record.
        assertEquals(8, h.getAesExtraDataRecord().getCompressionMethod());
        // The AES-256 overhead is a 16-byte salt, a 2-byte password verifier and a 10-byte
        // authentication code, so the size is the level-9 deflate size plus 28.
        assertEquals(deflated(data, 9) + 16 + 2 + 10, h.getCompressedSize());
        File out = dir(root, "t4out");
        zip.setPassword("pa55");
        zip.extractAll(out.getPath());
        // Extracting with the same password must return the original bytes exactly.
        assertTrue(Arrays.equals(data, Files.readAllBytes(new File(out, "t4notes.txt").toPath())));
    }

    /** J5+J7: a folder alone suggests its name; folder plus file gives no name and a plain Fastest zip of both. */
    @Test
    public void compressFolderAndFileWithoutPassword() throws Exception {
        byte[] data = words();
        File folder = dir(root, "t4pack");
        Files.write(new File(folder, "inner.txt").toPath(), data);
        file(root, "t4loose.pdf", "%PDF-1.4");
        AllFolderActivity folders = open(R.id.llAllFileAds, AllFolderActivity.class);
        press(folders, "t4pack");
        click(folders, R.id.ivCompress);
        // A single selected folder suggests its own name.
        compressScreen(folders, "t4pack");
        // A short tap while selecting adds the PDF, and with two items no name is suggested.
        tap(folders, "t4loose.pdf");
        click(folders, R.id.ivCompress);
        CreateZipActivity create = compressScreen(folders, "");

        ZipFile zip = new ZipFile(compress(create, "t4both", "", 3, 0));
        assertTrue(zip.isValidZipFile());
        assertFalse(header(zip, "t4loose.pdf").isEncrypted());
        // The folder's file is stored under the folder's name as a relative path.
        FileHeader inner = header(zip, "t4pack/inner.txt");
        assertFalse(inner.isEncrypted());
        assertEquals(8, inner.getCompressionMethod());
        // With no encryption, the stored size equals a raw deflate at level 1 with no extra bytes.
        assertEquals(deflated(data, 1), inner.getCompressedSize());
    }

    /** J5: root listing keeps folders and known types only; a folder is entered, back goes up, back at root leaves. */
    @Test
    public void listingAndGoingUp() throws Exception {
        file(root, "t4dir/t4child.txt", "c");
        for (String n : new String[]{"t4doc.docx", "t4pic.png", "t4page.html", "t4sheet.xls", ".t4hidden.txt", "t4bin.xyz"})
            file(root, n, "x");
        AllFolderActivity folders = open(R.id.llAllFileAds, AllFolderActivity.class);
        List<String> shown = names(folders);
        assertTrue(shown.containsAll(Arrays.asList("t4dir", "t4doc.docx", "t4pic.png", "t4page.html", "t4sheet.xls")));
        // A hidden file, an unknown extension and the app's own OfficeReader folder must not
        // appear at the root.
        for (String n : new String[]{".t4hidden.txt", "t4bin.xyz", "OfficeReader"}) assertFalse(n, shown.contains(n));
        List<String> sorted = new ArrayList<>(shown);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        // The root listing must already be in case-insensitive name order.
        assertEquals(sorted, shown);

        tap(folders, "t4dir");
        assertEquals(Collections.singletonList("t4child.txt"), names(folders));
        // Going back from inside a folder shows the root list again and keeps the screen open; the
        // back icon at the root closes it.
        folders.onBackPressed();
        idle();
        assertEquals(shown, names(folders));
        assertFalse(folders.isFinishing());
        click(folders, R.id.ivBack);
        assertTrue(folders.isFinishing());
    }

    /** J5: in a folder the type spinner filters, search filters by name and back closes it, and the four sorts order the list. */
    @Test
    public void filterSearchAndSort() throws Exception {
        String[] files = {"b.pdf", "A.docx", "c.txt", "d.xlsx", "e.pptx", "f.doc", "g.ppt", "h.xls"};
        // Minutes added to a fixed base time: d.xlsx (1) is the oldest and c.txt (8) the newest,
        // which sets the two date orders below.
        long[] ages = {5, 3, 8, 1, 7, 2, 6, 4};
        for (int i = 0; i < files.length; i++)
            file(root, "t4sort/" + files[i], "x").setLastModified(1_600_000_000_000L + ages[i] * 60_000);
        AllFolderActivity folders = open(R.id.llAllFileAds, AllFolderActivity.class);
        tap(folders, "t4sort");
        Spinner type = folders.findViewById(R.id.spinnerType);
        // Spinner positions 1 to 5 show txt, Word, PDF, Excel and PowerPoint files; position 0,
        // used further down, shows every type. Each group stays in name order.
        String[][] byType = {{"c.txt"}, {"A.docx", "f.doc"}, {"b.pdf"}, {"d.xlsx", "h.xls"}, {"e.pptx", "g.ppt"}};
        for (int i = 0; i < byType.length; i++) {
            type.setSelection(i + 1, false);
            idle();
            assertEquals(Arrays.asList(byType[i]), names(folders));
        }
        click(folders, R.id.ivSearch);
        EditText search = folders.findViewById(R.id.edtSearch);
        // The search is case-insensitive and takes effect without idling: "G" matches only g.ppt.
        search.setText("G");
        assertEquals(Collections.singletonList("g.ppt"), names(folders));
        type.setSelection(0, false);
        idle();
        // With the type filter back at all, "Do" matches both Word files.
        search.setText("Do");
        assertEquals(Arrays.asList("A.docx", "f.doc"), names(folders));
        // Back first closes the search bar and restores all eight files.
        folders.onBackPressed();
        idle();
        assertEquals(View.GONE, folders.findViewById(R.id.rlSearch).getVisibility());
        assertEquals(8, names(folders).size());

        int[] sorts = {R.id.tvNameDesc, R.id.tvDateAsc, R.id.tvDateDesc, R.id.tvNameAsc};
        // The date orders follow the ages above: ascending gives d(1) f(2) A(3) h(4) b(5) g(6)
        // e(7) c(8), and descending reverses it.
        String[] expected = {"h.xls g.ppt f.doc e.pptx d.xlsx c.txt b.pdf A.docx",
                "d.xlsx f.doc A.docx h.xls b.pdf g.ppt e.pptx c.txt",
                "c.txt e.pptx g.ppt b.pdf h.xls A.docx f.doc d.xlsx",
                "A.docx b.pdf c.txt d.xlsx e.pptx f.doc g.ppt h.xls"};
        for (int i = 0; i < sorts.length; i++) {
            // The more icon opens the sort card, and choosing a sort closes it again.
            click(folders, R.id.ivMore);
            assertEquals(View.VISIBLE, folders.findViewById(R.id.cvSort).getVisibility());
            click(folders, sorts[i]);
            assertEquals(View.GONE, folders.findViewById(R.id.cvSort).getVisibility());
            assertEquals(expected[i], String.join(" ", names(folders)));
        }
    }

    /** J5: a selected folder is deleted with everything in it; a file deleted under a type filter stays gone. */
    @Test
    public void deleteFolderRecursively() throws Exception {
        File folder = dir(root, "t4del");
        file(folder, "sub/deep/x.txt", "x");
        file(folder, "y.txt", "y");
        File pdf = file(root, "t4gone.pdf", "p");
        AllFolderActivity folders = open(R.id.llAllFileAds, AllFolderActivity.class);
        press(folders, "t4del");
        assertEquals(View.VISIBLE, folders.findViewById(R.id.llTools).getVisibility());
        // The subtree sub/deep/x.txt must be removed together with the folder.
        confirmDelete(folders, R.id.ivDelete);
        assertFalse(folder.exists());
        assertFalse(names(folders).contains("t4del"));
        assertEquals(View.GONE, folders.findViewById(R.id.llTools).getVisibility());

        ((Spinner) folders.findViewById(R.id.spinnerType)).setSelection(3, false);
        idle();
        press(folders, "t4gone.pdf");
        confirmDelete(folders, R.id.ivDelete);
        assertFalse(pdf.exists());
        assertFalse(names(folders).contains("t4gone.pdf"));
    }

    /** J6: a plain zip is extracted into zipDir, the list refreshed on the UI thread; a zip-slip entry is refused and nothing lands outside. */
    @Test
    public void extractPlainZipAndRefuseZipSlip() throws Exception {
        zip("t4plain.zip", "t4a.txt");
        zip("t4slip.zip", "t4ok.txt", "../t4evil.txt");
        // This is where "../t4evil.txt" would land if it were extracted into zipDir.
        File evil = mark(new File(zipDir.getParentFile(), "t4evil.txt"));
        File ok = mark(new File(zipDir, "t4ok.txt"));
        File a = mark(new File(zipDir, "t4a.txt"));
        AllZipActivity zips = open(R.id.ivAllZip, AllZipActivity.class);
        assertTrue(names(zips).containsAll(Arrays.asList("t4plain.zip", "t4slip.zip")));
        press(zips, "t4plain.zip");
        List<Runnable> worker = new ArrayList<>();
        // Captures the extraction task's background runnable instead of running it, then restores
        // the default executor for later tasks.
        ShadowPausedAsyncTask.overrideExecutor(worker::add);
        click(zips, R.id.ivCompress);
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The background step runs on a real thread and is joined, so the file exists but nothing
        // has been posted to the UI yet.
        Thread extraction = new Thread(worker.get(0));
        extraction.start();
        extraction.join();
        assertEquals("t4a.txt", read(a));
        // The list only changes after the main looper runs, which shows that the refresh is posted
        // to the UI thread.
        assertFalse(names(zips).contains("t4a.txt"));
        idle();
        assertTrue(names(zips).contains("t4a.txt"));

        press(zips, "t4slip.zip");
        extract(zips);
        assertEquals(zips.getString(R.string.alert_extract_zip), toast());
        assertFalse(evil.exists());
        // The safe entry is not written either, so the whole archive is refused rather than only
        // the bad entry.
        assertFalse(ok.exists());
    }

    /** J6: an encrypted zip asks for its password: blank and wrong ones are refused, the right one extracts. */
    @Test
    public void extractEncryptedZip() throws Exception {
        File src = file(root, "t4s.txt", "secret text");
        File zipPath = mark(new File(zipDir, "t4enc.zip"));
        File target = mark(new File(zipDir, "t4s.txt"));
        ZipParameters p = new ZipParameters();
        p.setEncryptFiles(true);
        // In zip4j, method 99 is AES and strength 3 is 256-bit, so this builds an encrypted zip
        // with the password "right".
        p.setEncryptionMethod(99);
        p.setAesKeyStrength(3);
        p.setPassword("right");
        new ZipFile(zipPath).addFile(src, p);
        AllZipActivity zips = open(R.id.ivAllZip, AllZipActivity.class);
        String[] tries = {" ", "wrong", "right"};
        // A blank password is refused with alert_password, a wrong one fails extraction with
        // alert_extract_zip, and the right one shows no toast, so the latest toast stays null
        // after the reset.
        String[] toasts = {zips.getString(R.string.alert_password), zips.getString(R.string.alert_extract_zip), null};
        for (int i = 0; i < tries.length; i++) {
            ShadowToast.reset();
            // Long-presses only when the static flag shows the screen is not already selecting, so
            // each try starts with the zip selected once.
            if (!AllZipActivity.isLong) press(zips, "t4enc.zip");
            click(zips, R.id.ivCompress);
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.edtPassword)).setText(tries[i]);
            d.findViewById(R.id.btnOk).performClick();
            idle();
            // From the second try on, extraction runs in the background, so the test waits for the
            // tools bar to hide.
            if (i > 0) waitFor(() -> zips.findViewById(R.id.llTools).getVisibility() == View.GONE);
            assertEquals(toasts[i], toast());
            // The target exists only after the third, correct password.
            assertEquals(i == 2, target.exists());
        }
        assertEquals("secret text", read(target));
    }

    /** J6+J7: a folder and a file selected on Zip files give a stored (No Compression) zip of the folder's files and the file. */
    @Test
    public void compressFolderAndFileFromZipFiles() throws Exception {
        File kit = dir(zipDir, "t4kit");
        file(kit, "one.txt", "1");
        file(kit, "two.txt", "2");
        file(zipDir, "t4solo.txt", "s");
        AllZipActivity zips = open(R.id.ivAllZip, AllZipActivity.class);
        press(zips, "t4kit");
        tap(zips, "t4solo.txt");
        click(zips, R.id.ivCompress);
        // Level position 0 stores entries uncompressed, and no password means no encryption.
        ZipFile zip = new ZipFile(compress(compressScreen(zips, ""), "t4kitzip", "", 0, 0));
        for (String name : new String[]{"t4kit/one.txt", "t4kit/two.txt", "t4solo.txt"}) {
            // The folder's files are listed as file entries under "t4kit/", each stored with
            // method 0.
            assertFalse(header(zip, name).isDirectory());
            assertEquals(0, header(zip, name).getCompressionMethod());
        }
    }

    /** J6: one selected file is shared as a provider Uri, compressed through CreateZipActivity, and deleted. */
    @Test
    public void shareCompressAndDeleteSelection() throws Exception {
        File txt = file(zipDir, "t4share.txt", "s");
        AllZipActivity zips = open(R.id.ivAllZip, AllZipActivity.class);
        press(zips, "t4share.txt");
        click(zips, R.id.ivShare);
        Intent send = shadowOf(zips).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The content Uri comes from the app's provider authority rather than being a file path.
        assertEquals("com.sm.officereader.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/t4share.txt"));

        click(zips, R.id.ivCompress);
        Intent compress = shadowOf(zips).getNextStartedActivity();
        assertEquals(CreateZipActivity.class.getName(), compress.getComponent().getClassName());
        // The compress button passes the absolute paths of the selection and, for this one file,
        // no suggested zip name.
        assertEquals(Collections.singletonList(txt.getAbsolutePath()), compress.getStringArrayListExtra("selected_files_path"));
        assertNull(compress.getStringExtra("zip_name"));

        confirmDelete(zips, R.id.ivDelete);
        assertFalse(txt.exists());
        assertFalse(names(zips).contains("t4share.txt"));
    }
}
