package com.cysalio.qrorcscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.qrorcscanner.Fragments.ORCScanFragment;
import com.cysalio.qrorcscanner.Fragments.QRScanFragment;
import com.cysalio.qrorcscanner.Fragments.ReportFragment;
import com.cysalio.qrorcscanner.utils.Constants;
import com.cysalio.qrorcscanner.utils.Myfunction;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithTheRecordsAndTheScannerOfTheMode() throws Exception {
        record("old", 1000, "2", "1");
        record("new", 2000, "2", "1");
        record("ocr", 3000, "2", "2");
        MainActivity activity = launch();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Records", tabs.getTabAt(0).getText());
        assertTrue(page(activity, 0) instanceof ReportFragment);
        assertTrue(page(activity, 1) instanceof QRScanFragment);
        RecyclerView list = activity.findViewById(R.id.report_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("new", Constants.arrayList.get(0).getQr_data());
        assertEquals("old", Constants.arrayList.get(1).getQr_data());
    }

    @Test
    public void switchingModeStartsTheOtherScannerWithItsRecords() throws Exception {
        record("qr", 1000, "2", "1");
        record("ocr", 2000, "2", "2");
        MainActivity activity = launch();

        shadowOf(activity).clickMenuItem(R.id.switch_mode);
        assertEquals("OCR", Myfunction.getSharedpreference(activity, Constants.QR_ORC, "QR"));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity ocr = launch();
        assertTrue(page(ocr, 1) instanceof ORCScanFragment);
        assertEquals("OCR Scanner", ((TabLayout) ocr.findViewById(R.id.tabs)).getTabAt(1).getText());
        waitFor(() -> Constants.arrayList.size() == 1);
        assertEquals("ocr", Constants.arrayList.get(0).getQr_data());
    }

    @Test
    public void clearDeletesOnlyTheModesRecords() throws Exception {
        record("qr 1", 1000, "2", "1");
        record("qr 2", 2000, "1", "1");
        record("ocr", 3000, "2", "2");
        MainActivity activity = launch();
        View empty = activity.findViewById(R.id.empty_icon_list);
        waitFor(() -> Constants.arrayList.size() == 2);
        assertEquals(View.GONE, empty.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.clear);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(stored("1").isEmpty());
        assertEquals(1, stored("2").size());
        assertTrue(Constants.arrayList.isEmpty());
    }
}
