/*
 * Covers the records list and the record details screen. Records are put into the database first,
 * the main screen is launched, and the tests read list rows, the refresh and filter paths that
 * reload Constants.arrayList, the bookmark toggle, and what the details screen shows and does.
 * Small helpers find a row once the RecyclerView has bound it, read a TextView's text, and collect
 * the data now held in Constants.arrayList. Two checks reach into internals: the swipe listener is
 * taken by reflection, and AsyncTask's serial executor is blocked to hold back a refresh while the
 * activity is destroyed.
 */
package com.cysalio.qrorcscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cysalio.qrorcscanner.Acivity.ReportDetails;
import com.cysalio.qrorcscanner.Fragments.QRScanFragment;
import com.cysalio.qrorcscanner.RoomDB.ListData;
import com.cysalio.qrorcscanner.utils.Constants;
import com.cysalio.qrorcscanner.utils.Myfunction;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

public class RecordsTest extends AppTest {

    /**
     * Waits until the adapter position has a bound view holder, because rows exist only after the
     * list is filled and laid out. Only then does it return that row's view.
     */
    private static View row(MainActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.report_recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Collects the qr_data of each entry in Constants.arrayList, in order, so that a filter's
     * result can be compared with List.of in one step.
     */
    private static List<String> shown() {
        List<String> texts = new ArrayList<>();
        for (ListData data : Constants.arrayList) {
            texts.add(data.getQr_data());
        }
        return texts;
    }

    @Test
    public void theListShowsNewestFirstAndRefreshesOnSwipe() throws Exception {
        MainActivity activity = launch();
        View empty = activity.findViewById(R.id.empty_icon_list);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // Two records are added after the screen has shown its empty state, so the list only
        // learns of them through a refresh. The SwipeRefreshLayout's private mListener field is
        // read by reflection so that onRefresh can be called directly, as a swipe would.
        record("https://example.com", 1000, "1", "1");
        record("a note", 2000, "2", "1");
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh =
                (SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeToRefresh));
        refresh.onRefresh();

        // Rows come newest first: the note made at time 2000 is row 0 with type letter T, and the
        // address at 1000 is row 1 with U. The date text uses the same formatting that
        // Myfunction.getLongToDate gives.
        View first = row(activity, 0);
        assertEquals("T", text(first, R.id.type));
        assertEquals("a note", text(first, R.id.content));
        assertEquals(Myfunction.getLongToDate(2000), text(first, R.id.date_time));
        assertEquals("U", text(row(activity, 1), R.id.type));
        assertEquals(View.GONE, empty.getVisibility());

        // the rows on screen stay in their adapter while the next refresh queries
        RecyclerView list = activity.findViewById(R.id.report_recycler_view);
        RecyclerView.Adapter<?> shownBefore = list.getAdapter();
        refresh.onRefresh();
        // The wait ends when a different adapter object is set. The old one keeps its count of 2
        // because each refresh installs a new adapter.
        waitFor(() -> list.getAdapter() != shownBefore);
        assertEquals(2, shownBefore.getItemCount());

        // the screen is left while a refresh waits for its query
        CountDownLatch busy = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new FutureTask<Void>(() -> {
            busy.await();
            return null;
        }));
        refresh.onRefresh();
        controller.pause().stop().destroy();
        busy.countDown();
        // The serial executor runs tasks in the order they were queued. Once this no-op task
        // completes through get(), every earlier task there has run, including anything the
        // refresh queued. idle then runs whatever those tasks posted to the main thread after
        // destroy.
        FutureTask<Void> queried = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queried);
        queried.get();
        idle();
    }

    @Test
    public void aBookmarkTapIsKept() throws Exception {
        // Each click on the bookmark button flips the stored wish_list value, first to true and
        // then back to false. The database changes after the click, not at once, hence the waits.
        record("a note", 1000, "2", "1");
        MainActivity activity = launch();
        row(activity, 0).findViewById(R.id.wishlist_button).performClick();
        waitFor(() -> stored("1").get(0).getWish_list());
        row(activity, 0).findViewById(R.id.wishlist_button).performClick();
        waitFor(() -> !stored("1").get(0).getWish_list());
    }

    private static Dialog filterSheet(MainActivity activity) {
        // The filter menu item opens a dialog, picked up as the latest one shown.
        shadowOf(activity).clickMenuItem(R.id.filter);
        return ShadowDialog.getLatestDialog();
    }

    private static void pickToday(Dialog sheet, int field) {
        // Opens the date picker behind the given field, sets it to today's year, month and day,
        // and confirms with the positive button. idle lets the sheet take the chosen date.
        sheet.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void theFilterSheetPicksItsQuery() throws Exception {
        // Sets up one text record at millisecond 1000, long before today, and three made at the
        // current time minus 2, minus 1 and now: url, text a and text b. stored lists newest first
        // (text b, text a, url, old text), so index 1 is text a. That record is the one bookmarked
        // through the dao.
        long now = Myfunction.getDateTime();
        record("old text", 1000, "2", "1");
        record("url", now - 2, "1", "1");
        record("text a", now - 1, "2", "1");
        record("text b", now, "2", "1");
        ListData marked = stored("1").get(1);
        marked.setWish_list(true);
        inBackground(() -> {
            dao().update(marked);
            return null;
        });
        MainActivity activity = launch();
        waitFor(() -> Constants.arrayList.size() == 4);
        RecyclerView.Adapter<?> all = ((RecyclerView) activity.findViewById(R.id.report_recycler_view)).getAdapter();

        // a bookmark without dates: bookmarked text only, and the rows on screen stay meanwhile
        Dialog sheet = filterSheet(activity);
        sheet.findViewById(R.id.text_content).performClick();
        sheet.findViewById(R.id.date_asc).performClick();
        sheet.findViewById(R.id.wishlist).performClick();
        sheet.findViewById(R.id.search_filter).performClick();
        waitFor(() -> shown().equals(List.of("text a")));
        assertFalse(sheet.isShowing());
        assertEquals(4, all.getItemCount());

        // a start date alone: text from today on, newest first
        sheet = filterSheet(activity);
        sheet.findViewById(R.id.text_content).performClick();
        pickToday(sheet, R.id.from_date);
        sheet.findViewById(R.id.search_filter).performClick();
        waitFor(() -> shown().equals(List.of("text b", "text a")));

        // an end date alone: all text up to today, bookmarked or not, oldest first
        sheet = filterSheet(activity);
        sheet.findViewById(R.id.text_content).performClick();
        sheet.findViewById(R.id.date_asc).performClick();
        pickToday(sheet, R.id.to_date);
        sheet.findViewById(R.id.search_filter).performClick();
        waitFor(() -> shown().equals(List.of("old text", "text a", "text b")));

        // both dates and a bookmark: only bookmarked text of that range
        sheet = filterSheet(activity);
        sheet.findViewById(R.id.text_content).performClick();
        sheet.findViewById(R.id.wishlist).performClick();
        pickToday(sheet, R.id.from_date);
        pickToday(sheet, R.id.to_date);
        sheet.findViewById(R.id.search_filter).performClick();
        waitFor(() -> shown().equals(List.of("text a")));

        // both dates, URL, no bookmark among them: nothing, and the empty icon
        sheet = filterSheet(activity);
        sheet.findViewById(R.id.wishlist).performClick();
        pickToday(sheet, R.id.from_date);
        pickToday(sheet, R.id.to_date);
        sheet.findViewById(R.id.search_filter).performClick();
        View empty = activity.findViewById(R.id.empty_icon_list);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(Constants.arrayList.isEmpty());
    }

    private static ReportDetails details(MainActivity activity) throws Exception {
        // Clicking row 0 starts the details activity. Robolectric records the started intent
        // without launching it, so the test builds ReportDetails from that intent itself.
        row(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(ReportDetails.class, intent).setup().get();
    }

    @Test
    public void aQrRecordsDetailsCopyShareAndBack() throws Exception {
        String url = "https://example.com/details";
        record(url, 1000, "1", "1");
        ReportDetails details = details(launch());

        // The URL is shown with one URLSpan covering it, along with the URL label and the
        // formatted date. The image view holds a QR code that decodes back to the same URL through
        // QRScanFragment.scanQRImage.
        TextView content = details.findViewById(R.id.content);
        assertEquals(url, content.getText().toString());
        assertEquals(1, ((Spanned) content.getText()).getSpans(0, url.length(), URLSpan.class).length);
        assertEquals("URL Content", text(details.getWindow().getDecorView(), R.id.content_type));
        assertEquals(Myfunction.getLongToDate(1000), text(details.getWindow().getDecorView(), R.id.date_time));
        ImageView code = details.findViewById(R.id.qr_code);
        assertEquals(url, QRScanFragment.scanQRImage(((BitmapDrawable) code.getDrawable()).getBitmap()));

        // Copy puts the text on the clipboard and shows a toast, share starts ACTION_SEND with the
        // text as EXTRA_TEXT, and back finishes the screen.
        details.findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Content Copied.", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.button_share).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
        details.findViewById(R.id.back_button).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOcrRecordsDetailsFoldLongTextAndShowThePhoto() throws Exception {
        // OCR mode is set for this test only. The record is inserted through the dao with qr_type
        // and qr_ocr both "2" and a small PNG as its image path.
        Myfunction.setSharedpreference(RuntimeEnvironment.getApplication(), Constants.QR_ORC, "OCR");
        // The text is 250 characters ("word " 50 times). The view shows the first 200 characters
        // plus "... Read more". Clicking the span expands it to all 250 characters plus " Read
        // less".
        String text = "word ".repeat(50);
        ListData data = new ListData();
        data.setQr_data(text);
        data.setQr_type("2");
        data.setQr_ocr("2");
        data.setImg_path(png("photo.png", new BitMatrix(40, 30)).getPath());
        inBackground(() -> {
            dao().insert(data);
            return null;
        });
        ReportDetails details = details(launch());

        TextView content = details.findViewById(R.id.content);
        assertEquals(text.substring(0, 200) + "... Read more", content.getText().toString());
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals(text + " Read less", content.getText().toString());
        assertEquals("Text Content", text(details.getWindow().getDecorView(), R.id.content_type));

        ImageView photo = details.findViewById(R.id.qr_code);
        assertEquals(30, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // A click on the photo opens a dialog that shows the picture as a bitmap drawable.
        photo.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((ImageView) dialog.findViewById(R.id.dialog_imageview)).getDrawable() instanceof BitmapDrawable);

        // the photo deleted since: the page opens without it
        new File(data.getImg_path()).delete();
        // A fresh details screen built from the same intent finds no file and leaves the image
        // view with no drawable.
        ReportDetails again = Robolectric.buildActivity(ReportDetails.class, details.getIntent()).setup().get();
        assertNull(((ImageView) again.findViewById(R.id.qr_code)).getDrawable());
    }
}
