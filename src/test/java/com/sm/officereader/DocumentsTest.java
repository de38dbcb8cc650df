/*
 * Robolectric tests that drive the document screens end to end. Each test builds real files under
 * a fresh folder on external storage, opens a screen by clicking a home tile and waits for its
 * list to load. It then taps rows and checks the started intents, selection flags, dialogs and the
 * recent-files table. Storage permissions are granted up front, so tiles start their screens
 * directly. The static DocumentListActivity.isLong flag is cleared before and after each test,
 * because it outlives any one activity.
 */
package com.sm.officereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.artifex.mupdf.mini.DocumentActivity;
import com.sm.officereader.activities.CreateZipActivity;
import com.sm.officereader.activities.DocumentListActivity;
import com.sm.officereader.activities.MainActivity;
import com.sm.officereader.activities.RecentSearchActivity;
import com.sm.officereader.activities.SearchActivity;
import com.sm.officereader.adapter.DocumentListAdapter;
import com.sm.officereader.model.DocumentModel;
import com.sm.officereader.officereader.AppActivity;
import com.sm.officereader.officereader.database.DBService;
import com.sm.officereader.utils.StaticUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * root is the test folder. a, b, c and docx are kept so paths and URIs can be checked against
     * what the screens start.
     */
    private File root, a, b, c, docx;

    @Before
    public void setUp() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // isLong is static, so selection mode left on by one test would turn the next test's taps
        // into toggles.
        DocumentListActivity.isLong = false;
        // Under T3 the files are: three .pdf names, an upper-case B.PDF, a .txt, a .docx and a
        // .doc. The sizes make Docs total 2048 + 200 + 10 + 20 + 300 = 2578 bytes.
        root = new File(Environment.getExternalStorageDirectory(), "T3");
        a = mk("Docs/Sub/a.pdf", 2048);
        b = mk("Docs/b.pdf", 200);
        c = mk("C.pdf", 1536);
        mk("Docs/B.PDF", 10);
        mk("Docs/notes.txt", 20);
        docx = mk("Docs/Sub/report.docx", 300);
        mk("old.doc", 50);
    }

    @After
    public void tearDown() {
        // Deleting the whole tree keeps one test's files out of the next test's scans.
        rm(root);
        DocumentListActivity.isLong = false;
    }

    /**
     * Creates the parent folders, then writes size zero bytes so File.length is exactly size.
     */
    private File mk(String path, int size) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty folder.
     */
    private static void rm(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File child : children) rm(child);
        f.delete();
    }

    /**
     * Runs every task queued on the paused main looper, so posted clicks, dialogs and results take
     * effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a fresh home screen and clicks the tile. It then builds the activity named by the
     * intent home started, set up through resume, so that intent's extras such as the document
     * type reach it.
     */
    private static <T extends Activity> ActivityController<T> open(int tile, Class<T> cls) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        idle();
        return Robolectric.buildActivity(cls, started(main, cls)).setup();
    }

    /**
     * Pops the next started intent and fails unless it targets cls. If nothing was started, a
     * NullPointerException fails the test.
     */
    private static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The list is filled from a background scan, so this polls up to 250 times, 20 ms apart (about
     * 5 s in all). It idles the looper each time until an adapter is set.
     */
    private static RecyclerView await(Activity activity, int id) throws InterruptedException {
        RecyclerView rv = activity.findViewById(id);
        for (int i = 0; i < 250 && rv.getAdapter() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(rv.getAdapter());
        return rv;
    }

    /**
     * Tests read selection flags from these models after taps, and compare names after deletes.
     */
    private static List<DocumentModel> docs(RecyclerView rv) {
        return ((DocumentListAdapter) rv.getAdapter()).getListOfFiles();
    }

    private static List<String> names(List<DocumentModel> list) {
        List<String> names = new ArrayList<>();
        for (DocumentModel m : list) names.add(m.getDocFile().getName());
        return names;
    }

    /**
     * Rows exist only after a layout pass, so the list is first measured and laid out at 1000 by
     * 2000 px. findViewHolderForAdapterPosition returns null for a row that was not laid out, and
     * the itemView call then throws.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the table straight from the database, newest first.
     */
    private static List<String> recent(Activity activity) {
        return new DBService(activity).getRecentFiles("openedfiles");
    }

    /** J4: the PDF tile lists nested .pdf files by name only (not "B.PDF"); a tap opens the viewer and records it. */
    @Test
    public void pdfTileListsByNameAndOpensViewer() throws Exception {
        // The expected order a, b, C is a name sort that ignores case.
        DocumentListActivity list = open(R.id.llPdfAds, DocumentListActivity.class).get();
        RecyclerView rv = await(list, R.id.rvDocs);
        assertEquals("PDF", text(list, R.id.tvToolbarTitle));
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "C.pdf"), names(docs(rv)));
        row(rv, 0).performClick();
        // The viewer must get a file URI of the very file the row shows.
        assertEquals(Uri.fromFile(a), started(list, DocumentActivity.class).getData());
        assertEquals(Arrays.asList(a.getPath()), recent(list));
    }

    /** J4: the Word tile lists .doc and .docx; a tap opens AppActivity with filePath and is not recorded. */
    @Test
    public void wordTileOpensOfficeViewer() throws Exception {
        DocumentListActivity list = open(R.id.llDocAds, DocumentListActivity.class).get();
        RecyclerView rv = await(list, R.id.rvDocs);
        assertEquals(Arrays.asList("old.doc", "report.docx"), names(docs(rv)));
        // old.doc sorts first, so row 1 is report.docx.
        row(rv, 1).performClick();
        assertEquals(docx.getAbsolutePath(), started(list, AppActivity.class).getStringExtra("filePath"));
        // Office files go to AppActivity through a filePath extra and, unlike PDFs, leave the
        // recent table empty.
        assertTrue(recent(list).isEmpty());
    }

    /** J4: with no file of the type the empty view says "You have no <title>". */
    @Test
    public void emptyTypeShowsNoTitle() throws Exception {
        // No .ppt or .pptx file exists under T3, so this tile's scan finds nothing.
        DocumentListActivity list = open(R.id.llPptAds, DocumentListActivity.class).get();
        RecyclerView rv = await(list, R.id.rvDocs);
        View empty = list.findViewById(R.id.llEmptyViewMain);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
        // The message is the second child of the empty view and ends with the screen's type title.
        assertEquals("You have no PowerPoint", ((TextView) ((ViewGroup) empty).getChildAt(1)).getText().toString());
    }

    /** J4: the info icon shows name, path and readable size; a folder's size is that of its contents. */
    @Test
    public void infoShowsNameAndSize() throws Exception {
        DocumentListActivity list = open(R.id.llPdfAds, DocumentListActivity.class).get();
        RecyclerView rv = await(list, R.id.rvDocs);
        // Row 2 is C.pdf at 1536 bytes, which is 1536 / 1024 = 1.5 KB.
        row(rv, 2).findViewById(R.id.ivInfo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("C.pdf", ((TextView) dialog.findViewById(R.id.tvName)).getText().toString());
        assertEquals(c.getPath(), ((TextView) dialog.findViewById(R.id.tvPath)).getText().toString());
        assertEquals("1.5 KB", ((TextView) dialog.findViewById(R.id.tvSize)).getText().toString());
        // Under 1024 bytes the size stays a whole count. Docs sums to 2578 bytes, 2.52 KB, printed
        // with one decimal as 2.5 KB.
        assertEquals("200 B", StaticUtils.getFileSizeInfo(b));
        assertEquals("2.5 KB", StaticUtils.getFileSizeInfo(new File(root, "Docs")));
    }

    /** J4 rules: long press sets isLong and selects, taps toggle, the last untoggle, back or reopening leaves selection. */
    @Test
    public void longPressSelectsAndTapsToggle() throws Exception {
        DocumentListActivity list = open(R.id.llPdfAds, DocumentListActivity.class).get();
        RecyclerView rv = await(list, R.id.rvDocs);
        List<DocumentModel> docs = docs(rv);
        View tools = list.findViewById(R.id.llTools);
        // A long press turns selection mode on and selects row 0.
        row(rv, 0).performLongClick();
        assertTrue(DocumentListActivity.isLong);
        assertEquals(View.VISIBLE, tools.getVisibility());
        // In selection mode a tap selects row 1, but a long press on row 2 leaves it unselected.
        row(rv, 1).performClick();
        row(rv, 2).performLongClick();
        assertTrue(docs.get(0).isSelected() && docs.get(1).isSelected());
        assertFalse(docs.get(2).isSelected());
        // No viewer starts while selection mode is on.
        assertNull(shadowOf(list).getNextStartedActivity());
        // Untoggling the two selected rows ends the mode and hides the tools bar.
        row(rv, 1).performClick();
        row(rv, 0).performClick();
        assertFalse(DocumentListActivity.isLong);
        assertEquals(View.GONE, tools.getVisibility());
        row(rv, 1).performLongClick();
        // Back while selecting clears the selection and the mode and keeps the screen open.
        list.onBackPressed();
        assertFalse(DocumentListActivity.isLong);
        assertFalse(docs.get(1).isSelected() || list.isFinishing());
        // With the mode off, a tap opens the file again.
        row(rv, 1).performClick();
        assertEquals(Uri.fromFile(b), started(list, DocumentActivity.class).getData());

        row(rv, 0).performLongClick();
        List<Runnable> scan = new ArrayList<>();
        // The executor override holds back the new screen's background scan, so isLong can be
        // checked as the screen starts and before any list loads.
        ShadowPausedAsyncTask.overrideExecutor(scan::add);
        DocumentListActivity reopened = Robolectric.buildActivity(DocumentListActivity.class, list.getIntent()).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertFalse(DocumentListActivity.isLong);
        // Running the held scan by hand and idling delivers its result. The reopened screen must
        // then list the same names.
        scan.get(0).run();
        idle();
        assertEquals(names(docs), names(docs(await(reopened, R.id.rvDocs))));
    }

    /** J4: compress passes the selected paths; delete removes them from disk and list only after confirming. */
    @Test
    public void selectionCompressesAndDeletes() throws Exception {
        DocumentListActivity list = open(R.id.llPdfAds, DocumentListActivity.class).get();
        RecyclerView rv = await(list, R.id.rvDocs);
        // A long press on row 0 and a tap on row 2 select a.pdf and C.pdf. Compress sends their
        // absolute paths in list order.
        row(rv, 0).performLongClick();
        row(rv, 2).performClick();
        list.findViewById(R.id.ivCompress).performClick();
        idle();
        assertEquals(Arrays.asList(a.getAbsolutePath(), c.getAbsolutePath()),
                started(list, CreateZipActivity.class).getStringArrayListExtra("selected_files_path"));
        list.findViewById(R.id.ivDelete).performClick();
        idle();
        // No keeps both files. Only Yes on a second delete dialog removes them from disk and from
        // the list, and ends selection mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
        assertTrue(a.exists() && c.exists());
        list.findViewById(R.id.ivDelete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertFalse(a.exists() || c.exists());
        assertEquals(Arrays.asList("b.pdf"), names(docs(rv)));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertFalse(DocumentListActivity.isLong);
    }

    /** J8: nothing until a non-blank query, then a case-insensitive name match; a long press there starts no selection. */
    @Test
    public void searchMatchesNamesAndOpens() throws Exception {
        SearchActivity search = open(R.id.llSearchAds, SearchActivity.class).get();
        RecyclerView rv = await(search, R.id.rvDoc);
        EditText edit = search.findViewById(R.id.edtSearch);
        // The list starts empty and a query of spaces only keeps it empty.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.llSearch).getVisibility());
        edit.setText("  ");
        assertEquals(0, rv.getAdapter().getItemCount());
        // Upper-case B finds lower-case b.pdf, and REP finds report.docx.
        edit.setText("B");
        assertEquals(Arrays.asList("b.pdf"), names(docs(rv)));
        edit.setText("REP");
        assertEquals(Arrays.asList("report.docx"), names(docs(rv)));
        // A long press in search leaves the static selection flag off.
        row(rv, 0).performLongClick();
        assertFalse(DocumentListActivity.isLong);
        row(rv, 0).performClick();
        assertEquals(docx.getAbsolutePath(), started(search, AppActivity.class).getStringExtra("filePath"));
        // The query "b." narrows the list to b.pdf. Opening it from search records it just as a
        // tap in the PDF list does.
        edit.setText("b.");
        row(rv, 0).performClick();
        assertEquals(Uri.fromFile(b), started(search, DocumentActivity.class).getData());
        assertEquals(Arrays.asList(b.getPath()), recent(search));
    }

    /** J9: recent lists opened pdfs newest first without duplicates or missing files, reopens, and is empty at first. */
    @Test
    public void recentListsNewestFirst() throws Exception {
        RecentSearchActivity first = open(R.id.rlRecentAds, RecentSearchActivity.class).get();
        // Before any file is opened the table is empty, so the empty view shows and the adapter
        // has no rows.
        assertEquals(View.VISIBLE, first.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(0, ((RecyclerView) first.findViewById(R.id.rvDoc)).getAdapter().getItemCount());
        DocumentListActivity list = open(R.id.llPdfAds, DocumentListActivity.class).get();
        RecyclerView rvList = await(list, R.id.rvDocs);
        // Taps on rows 2, 1, 0, 1 open C, b, a, b. The second b moves b back to the top, giving b,
        // a, C.
        for (int i : new int[]{2, 1, 0, 1}) row(rvList, i).performClick();
        // C.pdf is deleted from disk, so the recent list must leave it out.
        c.delete();
        ActivityController<RecentSearchActivity> controller = open(R.id.rlRecentAds, RecentSearchActivity.class);
        RecentSearchActivity recent = controller.get();
        RecyclerView rv = recent.findViewById(R.id.rvDoc);
        assertEquals(Arrays.asList("b.pdf", "a.pdf"), names(docs(rv)));
        assertEquals(View.GONE, recent.findViewById(R.id.llEmptyViewMain).getVisibility());
        row(rv, 1).performClick();
        assertEquals(Uri.fromFile(a), started(recent, DocumentActivity.class).getData());
        // Opening a.pdf from recent moved it to the top. Pausing and resuming reloads the list, so
        // the order flips to a, b.
        controller.pause().resume();
        assertEquals(Arrays.asList("a.pdf", "b.pdf"), names(docs(rv)));
    }

    /** Rule: the four sort orders (name ignoring case, date) asc and desc. */
    @Test
    public void sortOrders() {
        // The times make C oldest, then a, then b. The list starts as b, C, a, so every sort has
        // to move items.
        a.setLastModified(2_000_000_000_000L);
        b.setLastModified(3_000_000_000_000L);
        c.setLastModified(1_000_000_000_000L);
        List<DocumentModel> list = new ArrayList<>();
        for (File f : new File[]{b, c, a}) {
            DocumentModel m = new DocumentModel();
            m.setDocFile(f);
            list.add(m);
        }
        // Each call sorts the same list in place and returns it, so each sort starts from the
        // order the previous one left.
        assertEquals(Arrays.asList("a.pdf", "b.pdf", "C.pdf"), names(StaticUtils.sortAppListByAlphabetical(list)));
        assertEquals(Arrays.asList("C.pdf", "b.pdf", "a.pdf"), names(StaticUtils.sortAppListByAlphabeticalDesc(list)));
        assertEquals(Arrays.asList("C.pdf", "a.pdf", "b.pdf"), names(StaticUtils.sortAppListByDateAsc(list)));
        assertEquals(Arrays.asList("b.pdf", "a.pdf", "C.pdf"), names(StaticUtils.sortAppListByDateDesc(list)));
    }
}
