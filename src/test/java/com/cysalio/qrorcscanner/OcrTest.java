/*
 * Drives the scanner's text-recognition mode with Robolectric. Each test opens the main screen
 * with the stored mode set to OCR, then clicks through either a camera capture or a gallery pick,
 * the uCrop request that follows, and the crop result handed back. Pictures of known printed text
 * are drawn with AWT and written where the app expects its photo or crop. The assertions can then
 * check the recognised text, the stored record, the toasts and the record list. A throwing camera
 * shadow and a plain file where the photo folder belongs produce the two failure paths.
 */
package com.cysalio.qrorcscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cysalio.qrorcscanner.RoomDB.ListData;
import com.cysalio.qrorcscanner.utils.Constants;
import com.cysalio.qrorcscanner.utils.Myfunction;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

public class OcrTest extends AppTest {

    /**
     * Runs before each test, so every screen opened in this class reads OCR as the stored scanner
     * mode.
     */
    @Before
    public void ocrMode() {
        Myfunction.setSharedpreference(RuntimeEnvironment.getApplication(), Constants.QR_ORC, "OCR");
    }

    /** A picture of the text printed black on white (a blank page for no text). */
    private static File printed(String text, String format, File file) throws Exception {
        // Draws on a 900 by 200 white canvas in a bold 72-point font, starting 40 pixels in with
        // the baseline at y 130. An empty string draws nothing and leaves a blank white page,
        // which is the no-text case. The caller picks the encoding: jpg when written over the
        // camera photo, png for gallery picks and crop outputs.
        BufferedImage image = new BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 900, 200);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 72));
        graphics.drawString(text, 40, 130);
        graphics.dispose();
        return write(image, format, file);
    }

    /**
     * Turns the Uri that the crop intent carries under the given key, such as
     * UCrop.EXTRA_INPUT_URI or EXTRA_OUTPUT_URI, into a File. This needs the extra to be a file
     * Uri, since only its path is kept.
     */
    private static File extraFile(IntentForResult crop, String extra) {
        return new File(((Uri) crop.intent.getParcelableExtra(extra)).getPath());
    }

    /** A camera another app holds: Camera.open throws, as Android's does. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Replaces the static open with one that throws. In a test that lists this shadow, every
         * Camera.open call then fails, and the screen has no camera object to set flash on or take
         * a picture with.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /**
     * With no camera, a flash click must leave the icon on flash_off, and a capture click must
     * leave the done button hidden, because no picture was taken.
     */
    @Test
    @Config(shadows = BusyCamera.class)
    public void withoutACameraTheFlashAndCaptureDoNothing() {
        MainActivity activity = openScanner(Manifest.permission.CAMERA);
        ImageView flash = activity.findViewById(R.id.flash_on_off);
        flash.performClick();
        activity.findViewById(R.id.captureButton).performClick();
        idle();
        assertEquals(R.drawable.flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.done).getVisibility());
    }

    @Test
    public void aPhotoThatCannotBeSavedIsToldAndNotCropped() throws Exception {
        MainActivity activity = openScanner(Manifest.permission.CAMERA);
        // A regular file is created at the path of the app's Download/ocr_qr_file folder. The
        // folder then cannot be made there, so saving the captured picture fails. The parent
        // Download folder is created first so that createNewFile succeeds.
        File folder = new File(Environment.getExternalStorageDirectory(), "Download/ocr_qr_file");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        activity.findViewById(R.id.captureButton).performClick();
        idle();
        assertEquals("Failed to save picture!", ShadowToast.getTextOfLatestToast());
        // After the failed save, done has no photo to hand on, so it starts no crop activity for a
        // result.
        activity.findViewById(R.id.done).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * Native graphics mode decodes and draws bitmaps for real rather than through stubs. uCrop
     * needs that to load, crop and write the photo.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotosCroppedTextIsStoredAsAnOcrRecord() throws Exception {
        MainActivity activity = openScanner(Manifest.permission.CAMERA);
        View capture = activity.findViewById(R.id.captureButton);
        View retake = activity.findViewById(R.id.retake);
        View done = activity.findViewById(R.id.done);
        ImageView flash = activity.findViewById(R.id.flash_on_off);

        // The flash mode is read back from the shadow camera's parameters after each click: on
        // after the first click and off after the second, with the icon following each time.
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, Camera.open().getParameters().getFlashMode());
        assertEquals(R.drawable.flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Camera.open().getParameters().getFlashMode());
        assertEquals(R.drawable.flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());

        // A capture swaps the capture button for done, and retake swaps them back. A second
        // capture is therefore needed before done can start the crop.
        capture.performClick();
        idle();
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(View.GONE, capture.getVisibility());
        retake.performClick();
        assertEquals(View.VISIBLE, capture.getVisibility());
        assertEquals(View.GONE, done.getVisibility());
        capture.performClick();
        idle();
        done.performClick();

        // Done starts uCrop for a result with REQUEST_CROP, and its input Uri names the saved
        // photo, which must already exist on disk.
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        File photo = extraFile(crop, UCrop.EXTRA_INPUT_URI);
        assertTrue(photo.exists());
        // the shadow camera's JPEG is empty: the sensor saw a printed page
        printed("HELLO OCR 42", "jpg", photo);
        // The real UCropActivity is built from the app's own intent. Its crop view loads the
        // bitmap in the background, so the test waits for a drawable before pressing the crop menu
        // item. It then waits until the activity finishes with RESULT_OK.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        ImageView cropView = cropScreen.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        waitFor(() -> cropView.getDrawable() != null);
        shadowOf(cropScreen).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(cropScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // uCrop writes the crop over the photo
        File cropped = new File(UCrop.getOutput(shadowOf(cropScreen).getResultIntent()).getPath());
        // The output path equals the input path, so the stored image path below is this same photo
        // file.
        assertEquals(photo, cropped);
        // The crop result is delivered back to the scanner screen as uCrop's answer. The success
        // toast marks that the text was read and the record written.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        waitFor(() -> "Scanned Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The newest OCR record holds the printed text, with qr_ocr and qr_type both "2" and the
        // cropped file as its image. Constants.arrayList and the list adapter show it, with one
        // row, and the pager is left on page 0.
        ListData stored = stored("2").get(0);
        assertEquals("HELLO OCR 42", stored.getQr_data());
        assertEquals("2", stored.getQr_ocr());
        assertEquals("2", stored.getQr_type());
        assertEquals(cropped.getPath(), stored.getImg_path());
        assertEquals("HELLO OCR 42", Constants.arrayList.get(0).getQr_data());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.report_recycler_view)).getAdapter().getItemCount());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aGalleryPictureIsCopiedAndCroppedToANewFile() throws Exception {
        MainActivity activity = openScanner(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity shadow = shadowOf(activity);
        // The gallery button starts an ACTION_PICK intent. Its result here is a file Uri of a PNG
        // with printed text.
        activity.findViewById(R.id.load_gallery).performClick();
        IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = printed("HELLO OCR 42", "png", new File(activity.getFilesDir(), "picked.png"));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The crop input is a copy of the picked file: a different path holding identical bytes.
        // The output is a new file named IMG_ something that does not exist yet, so uCrop would
        // create it rather than overwrite.
        IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        File copy = extraFile(crop, UCrop.EXTRA_INPUT_URI);
        assertNotEquals(picked, copy);
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));
        File destination = extraFile(crop, UCrop.EXTRA_OUTPUT_URI);
        assertFalse(destination.exists());
        assertTrue(destination.getName().startsWith("IMG_"));

        // cropped whole, the PNG is kept as it is under the .jpg name
        Files.copy(copy.toPath(), destination.toPath());
        // Only the output Uri extra is set, because that is the extra UCrop.getOutput reads from a
        // result intent.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(destination)));
        waitFor(() -> "Scanned Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("HELLO OCR 42", stored("2").get(0).getQr_data());

        // a picture with no text: nothing more is stored
        shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(printed("", "png", destination))));
        // The same crop request is replayed with a blank page written over the destination. The
        // no-text toast appears and the count of OCR records stays at one.
        waitFor(() -> "No Text Found!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, stored("2").size());
    }
}
