/*
 * Drives the file-browsing and viewing screens end to end under Robolectric. Each test writes real
 * files into a folder on emulated external storage, taps through the All files list to reach them,
 * and checks which viewer activity the list starts and what that viewer displays. The shadowed
 * activity records started intents instead of launching them, so open rebuilds the target activity
 * from the recorded intent. The dir and time fields are shared by the helpers: setUp creates the
 * folder before each test, tearDown removes it afterwards, and touch advances time with each
 * synthetic event.
 */
package com.sm.officereader;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.artifex.mupdf.mini.DocumentActivity;
import com.sm.officereader.activities.AllFolderActivity;
import com.sm.officereader.activities.DocumentViewerActivity;
import com.sm.officereader.activities.MainActivity;
import com.sm.officereader.adapter.DocumentListAdapter;
import com.sm.officereader.officereader.AppActivity;
import com.sm.officereader.system.FileKit;
import com.sm.officereader.utils.PinchImageView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * Per-test folder under external storage that holds the files each test opens.
     */
    private File dir;
    /**
     * Event clock in milliseconds, advanced by touch so that successive events carry increasing
     * times.
     */
    private long time;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its path strategies in a static map keyed by authority. Clearing it
        // stops a strategy built in an earlier test, with that test's storage paths, from being
        // reused here.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This static field keeps its value between tests, so it is reset to a known value before
        // each one.
        AllFolderActivity.isLong = false;
        dir = new File(Environment.getExternalStorageDirectory(), "ViewerTest");
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        for (File f : dir.listFiles()) f.delete();
        dir.delete();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, so work a click posts, such as starting an
        // activity, finishes before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity a, String name) {
        RecyclerView rv = a.findViewById(R.id.rvFolder);
        // RecyclerView only creates view holders for positions it has laid out. A tall exact
        // layout of 1000 by 10000 leaves room for many rows, so the holder for the wanted position
        // exists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 10000);
        int pos = 0;
        while (!((DocumentListAdapter) rv.getAdapter()).getListOfFiles().get(pos).getDocFile().getName().equals(name)) pos++;
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    /** Taps the test folder then the file in All files; returns the built screen it starts. */
    private <T extends Activity> T open(Activity list, File file, Class<T> cls) {
        // Both taps use the same list activity, so tapping the folder must refresh this list in
        // place before the file can be found in it.
        tap(list, dir.getName());
        tap(list, file.getName());
        // Takes the intent the shadow recorded for the file tap. The assertion checks that the
        // file type was routed to the expected viewer.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent hands the viewer the same data and extras the list
        // sent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private <T extends Activity> T open(File file, Class<T> cls) {
        // Starts from a fresh All files list without passing through the home screen.
        return open(Robolectric.buildActivity(AllFolderActivity.class).setup().get(), file, cls);
    }

    private static String texts(View v) {
        // A TextView returns its own text without recursing, and each text ends with a newline. A
        // title of report.pdf followed by body text therefore yields "report.pdf\n...". Unlike the
        // launcher's walk, hidden views are included.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private MotionEvent touch(int action, float... xy) {
        // xy holds one x,y pair per pointer. Four values give two pointers, and an odd trailing
        // value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // Each event lands 20 ms after the previous one, and all of them share downTime 0 as one
        // gesture.
        time += 20;
        // The arguments after the coordinates are meta state, button state, x and y precision of
        // 1, device 0, edge flags, touchscreen source and flags.
        return MotionEvent.obtain(0, time, action, n, p, c, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    private static float scale(PinchImageView iv) {
        float[] v = new float[9];
        iv.getImageMatrix().getValues(v);
        // With no rotation in the image matrix, MSCALE_X is the horizontal zoom factor.
        return v[Matrix.MSCALE_X];
    }

    private File write(String name, String text) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** J10 from home: All files tile, a png opens the fallback viewer's pinch view, which zooms on a pinch. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageOpensInPinchViewAndZooms() throws Exception {
        File png = new File(dir, "photo.png");
        // A 40 by 30 RGB image; its pixels are left at zero.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The All files tile starts AllFolderActivity. That recorded intent is used to build the
        // list, so this test covers the path from the home screen.
        main.findViewById(R.id.llAllFileAds).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AllFolderActivity.class.getName(), intent.getComponent().getClassName());
        DocumentViewerActivity viewer = open(Robolectric.buildActivity(AllFolderActivity.class, intent).setup().get(), png, DocumentViewerActivity.class);
        PinchImageView iv = viewer.findViewById(R.id.pinchIv);
        assertEquals(View.VISIBLE, iv.getVisibility());
        assertNotNull(iv.getDrawable());
        assertEquals(View.GONE, viewer.findViewById(R.id.wbFiles).getVisibility());
        assertEquals("photo.png", ((TextView) viewer.findViewById(R.id.tvToolbarTitle)).getText().toString());
        float before = scale(iv);
        // Second finger down: ACTION_POINTER_DOWN with pointer index 1 shifted into the index
        // bits.
        int down2 = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The fingers start 300 apart on each axis, about 424 px, and spread to 700 apart, about
        // 990 px, a ratio near 2.33. The assertion only needs 1.2, which leaves margin.
        iv.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 300));
        iv.dispatchTouchEvent(touch(down2, 300, 300, 600, 600));
        iv.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 250, 250, 650, 650));
        iv.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 200, 700, 700));
        iv.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 800, 800));
        assertTrue(scale(iv) > before * 1.2f);
    }

    /** J10: an html file loads in the WebView; share sends a FileProvider Uri; back closes. */
    @Test
    public void htmlLoadsInWebViewSharesAndCloses() throws Exception {
        File html = write("page.html", "<html><body>Hi</body></html>");
        DocumentViewerActivity viewer = open(html, DocumentViewerActivity.class);
        WebView wv = viewer.findViewById(R.id.wbFiles);
        assertEquals(View.VISIBLE, wv.getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.pinchIv).getVisibility());
        // The shadow WebView records the last URL loaded. The viewer is expected to load the file
        // directly through a file: URI.
        Uri url = Uri.parse(shadowOf(wv).getLastLoadedUrl());
        assertEquals("file", url.getScheme());
        // Both sides are passed through File so the two paths are compared in the same form.
        assertEquals(html.getPath(), new File(url.getPath()).getPath());
        viewer.findViewById(R.id.ivShare).performClick();
        idle();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be a content: URI from the app's FileProvider authority, with the
        // file name as its last segment, rather than a raw file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.sm.officereader.provider", stream.getAuthority());
        assertEquals("page.html", stream.getLastPathSegment());
        viewer.findViewById(R.id.ivBack).performClick();
        idle();
        // Back finishes the viewer instead of starting another screen.
        assertTrue(viewer.isFinishing());
    }

    /** J11: a pdf opens the MuPDF stand-in, which shows the file name and the PDF's text. */
    @Test
    public void pdfShowsNameAndText() throws Exception {
        File pdf = new File(dir, "report.pdf");
        // PDFBox builds a one-page PDF with a single Helvetica text line at (50, 700), so the
        // viewer has real text to extract.
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                cs.newLineAtOffset(50, 700);
                cs.showText("Quarterly numbers");
                cs.endText();
            }
            doc.save(pdf);
        }
        // Only the texts under the content view are read. The file name must come first, followed
        // by the document text.
        String shown = texts(open(pdf, DocumentActivity.class).findViewById(android.R.id.content));
        assertTrue(shown, shown.startsWith("report.pdf\n"));
        assertTrue(shown, shown.contains("Quarterly numbers"));
    }

    /** J12: docx, xlsx and txt open the office stand-in with their name and text. */
    @Test
    public void officeFilesShowNameAndText() throws Exception {
        File docx = new File(dir, "letter.docx");
        // Both the document and the stream are closed by try-with-resources, so the file is
        // complete before it is opened.
        try (XWPFDocument d = new XWPFDocument(); OutputStream out = new FileOutputStream(docx)) {
            d.createParagraph().createRun().setText("Dear reader");
            d.write(out);
        }
        File xlsx = new File(dir, "sheet.xlsx");
        try (XSSFWorkbook w = new XSSFWorkbook(); OutputStream out = new FileOutputStream(xlsx)) {
            w.createSheet("S").createRow(0).createCell(0).setCellValue("Cell value");
            w.write(out);
        }
        write("notes.txt", "Plain notes");
        // Each case pairs a file name with text expected in the view. Each call to open builds a
        // new list, so the cases don't share screens.
        String[][] cases = {{"letter.docx", "Dear reader"}, {"sheet.xlsx", "Cell value"}, {"notes.txt", "Plain notes"}};
        for (String[] c : cases) {
            String shown = texts(open(new File(dir, c[0]), AppActivity.class).findViewById(android.R.id.content));
            assertTrue(shown, shown.startsWith(c[0] + "\n"));
            assertTrue(shown, shown.contains(c[1]));
        }
    }

    /** isSupport: the office and PDF formats in any case; images, web files and no extension are not. */
    @Test
    public void isSupportTakesOfficeAndPdfFormatsOnly() {
        // Upper and mixed case names are accepted, so the extension check ignores case.
        for (String n : new String[]{"a.doc", "a.xls", "a.ppt", "a.pptx", "A.PDF", "b.Docx"})
            assertTrue(n, FileKit.instance().isSupport(n));
        // "pdf" has no dot and "a.pdf.zip" ends in zip, so only a real final extension counts.
        for (String n : new String[]{"a.png", "a.html", "pdf", "a.pdf.zip"})
            assertFalse(n, FileKit.instance().isSupport(n));
    }
}
