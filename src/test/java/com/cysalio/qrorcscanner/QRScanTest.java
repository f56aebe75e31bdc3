/*
 * Exercises the QR mode of the scanner with Robolectric. A back camera is registered before each
 * test, live frames are fed straight into the ZXing scanner view, and gallery picks return PNG
 * files of codes made with ZXing's writer. The tests check what a decoded code turns into: a
 * stored record typed "1" for a URL and "2" for plain text, a toast, and the pager moving from
 * page 1 to page 0 after half a second. The flash toggle and the explanation dialogs shown before
 * the camera and storage permission requests are covered as well.
 */
package com.cysalio.qrorcscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysalio.qrorcscanner.RoomDB.ListData;
import com.cysalio.qrorcscanner.utils.Constants;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRScanTest extends AppTest {

    /**
     * Registers camera id 0 with default CameraInfo, whose facing field is 0, the back camera. The
     * scanner view then has a camera to open.
     */
    @Before
    public void backCamera() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /** A 640x480 camera frame (NV21) with a QR code of the text inside the viewfinder's frame. */
    private static byte[] frame(String text) throws Exception {
        // NV21 stores a full luminance plane of width times height bytes, followed by a chroma
        // plane half that size, so the frame is 640*480*3/2 = 460800 bytes. Filling with 255 makes
        // the luminance white. Only luminance bytes are then written: 0 for each dark module. The
        // 170-pixel code starts at x 75 and y 98, so code row y begins at index (y+98)*640+75. It
        // covers x 75 to 244 and y 98 to 267.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 170, 170);
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < 170; y++) {
            for (int x = 0; x < 170; x++) {
                frame[(y + 98) * 640 + x + 75] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    /** The camera opens on a thread of its own, then the viewfinder is laid out over the preview. */
    private static ZXingScannerView cameraReady(MainActivity activity) throws Exception {
        ZXingScannerView scanner = activity.findViewById(R.id.scanner);
        // The camera is treated as ready once the view has two children and the second one has
        // been laid out with a non-zero width.
        waitFor(() -> scanner.getChildCount() == 2 && scanner.getChildAt(1).getWidth() > 0);
        return scanner;
    }

    private static void scan(MainActivity activity, String text) throws Exception {
        ZXingScannerView scanner = cameraReady(activity);
        // The scanner view takes a frame's dimensions from the camera's preview size, so that size
        // is set to match the 640x480 frame before the frame is passed in.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(640, 480);
        camera.setParameters(parameters);
        scanner.onPreviewFrame(frame(text), camera);
        // Decoding and storing finish later than the call returns. The helper waits until the
        // first entry of Constants.arrayList holds this text.
        waitFor(() -> Constants.arrayList.size() > 0 && text.equals(Constants.arrayList.get(0).getQr_data()));
    }

    @Test
    public void aLiveScanIsStoredAndTheRecordsShow() throws Exception {
        MainActivity activity = openScanner(Manifest.permission.CAMERA);
        ViewPager pager = activity.findViewById(R.id.viewpager);

        // Right after a scan the pager is still on page 1. It moves to page 0 only once 500 ms of
        // main-looper time have passed, and only then is the filled list visible with the empty
        // icon gone.
        scan(activity, "https://example.com/page");
        assertEquals("Scanned Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, pager.getCurrentItem());
        RecyclerView list = activity.findViewById(R.id.report_recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_icon_list).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        // The test returns to page 1 for a second scan. stored("1") then lists the text record
        // before the URL one, and their types tell them apart: "2" for plain text, "1" for the
        // URL.
        pager.setCurrentItem(1);
        idle();
        scan(activity, "just some text");
        ListData text = stored("1").get(0);
        ListData url = stored("1").get(1);
        assertEquals("just some text", text.getQr_data());
        assertEquals("2", text.getQr_type());
        assertEquals("https://example.com/page", url.getQr_data());
        assertEquals("1", url.getQr_type());

        // the screen is left before the switch to the records is due
        controller.pause().stop().destroy();
        // Advancing past the delayed switch after destroy makes it fire with the activity gone.
        // The test passes only if that raises nothing.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aGalleryPictureIsDecodedOrToldToHoldNoCode() throws Exception {
        MainActivity activity = openScanner(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.load_gallery).performClick();
        // peek leaves the pick intent in the queue. The same intent is reused for the second
        // result below.
        Intent pick = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        BitMatrix code = new QRCodeWriter().encode("https://example.com/picked", BarcodeFormat.QR_CODE, 300, 300);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("qr.png", code))));
        waitFor(() -> "Scanned Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("https://example.com/picked", stored("1").get(0).getQr_data());
        assertEquals("1", stored("1").get(0).getQr_type());

        activity.findViewById(R.id.load_gallery).performClick();
        // An empty 300 by 300 matrix holds no code, so the no-code toast shows and the count of QR
        // records stays at one.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png("blank.png", new BitMatrix(300)))));
        idle();
        assertEquals("No QR Code Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored("1").size());
    }

    @Test
    public void theFlashButtonSwitchesTheFlashAndItsIcon() throws Exception {
        MainActivity activity = openScanner(Manifest.permission.CAMERA);
        ZXingScannerView scanner = cameraReady(activity);
        ImageView flash = activity.findViewById(R.id.flash_on_off);

        // The scanner view's flash state and the icon both follow each click: on after the first,
        // off after the second.
        flash.performClick();
        assertTrue(scanner.getFlash());
        assertEquals(R.drawable.flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals(false, scanner.getFlash());
        assertEquals(R.drawable.flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void permissionsAreExplainedBeforeTheyAreAsked() {
        // Opened with no permission arguments, the screen first shows the camera explanation
        // dialog. The system request for CAMERA is made only after its OK button.
        MainActivity activity = openScanner();
        ShadowActivity shadow = shadowOf(activity);
        Dialog camera = ShadowDialog.getLatestDialog();
        assertEquals("Camera Permission", ((TextView) camera.findViewById(R.id.title_txt)).getText());
        camera.findViewById(R.id.button_ok).performClick();
        idle();
        assertTrue(Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));

        // Clearing the queue of started activities makes the null check below see only what the
        // gallery click started. Without storage access, that click shows the storage dialog and
        // starts no pick until OK leads to a request that includes WRITE_EXTERNAL_STORAGE.
        shadow.getNextStartedActivityForResult();
        activity.findViewById(R.id.load_gallery).performClick();
        Dialog storage = ShadowDialog.getLatestDialog();
        assertEquals("Storage Permission", ((TextView) storage.findViewById(R.id.title_txt)).getText());
        assertNull(shadow.peekNextStartedActivityForResult());
        storage.findViewById(R.id.button_ok).performClick();
        idle();
        assertTrue(Arrays.asList(shadow.getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
