package com.cysalio.qrorcscanner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cysalio.qrorcscanner.RoomDB.DatabaseClient;
import com.cysalio.qrorcscanner.RoomDB.ListData;
import com.cysalio.qrorcscanner.RoomDB.ListDataDao;
import com.cysalio.qrorcscanner.utils.Constants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

/** Shared by the tests: a fresh app state, the launcher as Android builds it, and waiting on its tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshState() throws Exception {
        Field instance = DatabaseClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Constants.arrayList = new ArrayList<>();
    }

    /** The last launcher built, to leave it. */
    protected static ActivityController<MainActivity> controller;

    protected static MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** The launcher with these permissions granted, showing its scanner page. */
    protected static MainActivity openScanner(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        MainActivity activity = launch();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: the app's AsyncTasks work on other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static Fragment page(MainActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** Room refuses the main thread, which is the test's. */
    protected static <T> T inBackground(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    /** A black-on-white PNG of the matrix, as a picture picked from the gallery. */
    protected static File png(String name, BitMatrix matrix) throws Exception {
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        return write(image, "png", new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
    }

    protected static File write(BufferedImage image, String format, File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(image, format, file);
        return file;
    }

    protected static ListDataDao dao() {
        return DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().taskDao();
    }

    protected static ListData record(String qr_data, long date_time, String qr_type, String qr_ocr) throws Exception {
        ListData data = new ListData();
        data.setQr_data(qr_data);
        data.setDate_time(date_time);
        data.setQr_type(qr_type);
        data.setQr_ocr(qr_ocr);
        inBackground(() -> {
            dao().insert(data);
            return null;
        });
        return data;
    }

    protected static List<ListData> stored(String qr_ocr) throws Exception {
        return inBackground(() -> dao().getAll(qr_ocr));
    }
}
