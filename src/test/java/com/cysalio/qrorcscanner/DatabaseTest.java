package com.cysalio.qrorcscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cysalio.qrorcscanner.RoomDB.ListData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DatabaseTest extends AppTest {

    private static List<String> texts(Callable<List<ListData>> query) throws Exception {
        List<String> texts = new ArrayList<>();
        for (ListData data : inBackground(query)) {
            texts.add(data.getQr_data());
        }
        return texts;
    }

    @Test
    public void storedRowsComeBackForTheirModeNewestFirst() throws Exception {
        ListData first = new ListData();
        first.setQr_data("http://a.example");
        first.setDate_time(1000);
        first.setWish_list(true);
        first.setQr_type("1");
        first.setQr_ocr("1");
        first.setImg_path("/pictures/a.jpg");
        inBackground(() -> {
            dao().insert(first);
            return null;
        });
        record("text", 2000, "2", "1");
        record("ocr", 3000, "2", "2");

        List<ListData> qr = stored("1");
        assertEquals(2, qr.size());
        assertEquals("text", qr.get(0).getQr_data());
        ListData a = qr.get(1);
        assertNotEquals(0, a.getId());
        assertNotEquals(a.getId(), qr.get(0).getId());
        assertEquals("http://a.example", a.getQr_data());
        assertEquals(1000, a.getDate_time());
        assertEquals("1", a.getQr_type());
        assertEquals("1", a.getQr_ocr());
        assertEquals("/pictures/a.jpg", a.getImg_path());
        assertTrue(a.getWish_list());
        assertEquals(1, stored("2").size());
        assertTrue(stored(null).isEmpty());
    }

    @Test
    public void aBookmarkUpdateIsKept() throws Exception {
        record("note", 1000, "2", "1");
        ListData row = stored("1").get(0);
        row.setWish_list(true);
        inBackground(() -> {
            dao().update(row);
            return null;
        });
        assertTrue(stored("1").get(0).getWish_list());
    }

    @Test
    public void deleteRemovesOnlyThatRow() throws Exception {
        record("keep", 1000, "2", "1");
        record("drop", 2000, "2", "1");
        ListData drop = stored("1").get(0);
        inBackground(() -> {
            dao().delete(drop);
            return null;
        });
        assertEquals(List.of("keep"), texts(() -> dao().getAll("1")));
    }

    @Test
    public void theFourFilters() throws Exception {
        record("url 100", 100, "1", "1");
        record("url 200", 200, "1", "1");
        record("url 300", 300, "1", "1");
        record("text 150", 150, "2", "1");
        record("ocr url 200", 200, "1", "2");
        for (ListData data : stored("1")) {
            if (data.getDate_time() == 200) {
                data.setWish_list(true);
                inBackground(() -> {
                    dao().update(data);
                    return null;
                });
            }
        }

        // both bounds inclusive; the bookmark matched exactly; start after end gives nothing
        assertEquals(List.of("url 200"), texts(() -> dao().filterListDataBookmark(100, 200, "1", "1", true, true)));
        assertEquals(List.of("url 100"), texts(() -> dao().filterListDataBookmark(100, 200, "1", "1", true, false)));
        assertTrue(texts(() -> dao().filterListDataBookmark(300, 100, "1", "1", true, true)).isEmpty());
        // ascending or descending by date
        assertEquals(List.of("url 100", "url 200"), texts(() -> dao().filterListNoBookmark(100, 200, "1", "1", true)));
        assertEquals(List.of("url 300", "url 200"), texts(() -> dao().filterListNoBookmark(200, 300, "1", "1", false)));
        assertTrue(texts(() -> dao().filterListNoBookmark(300, 100, "1", "1", false)).isEmpty());
        assertEquals(List.of("url 300", "url 200", "url 100"), texts(() -> dao().filterListData("1", "1", false)));
        assertEquals(List.of("text 150"), texts(() -> dao().filterListData("2", "1", true)));
        assertEquals(List.of("url 100", "url 300"), texts(() -> dao().filterListDataNoDate("1", "1", true, false)));
        assertEquals(List.of("ocr url 200"), texts(() -> dao().filterListDataNoDate("1", "2", true, false)));
    }
}
