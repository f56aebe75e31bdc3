/*
 * Contract for storing ListData rows and fetching them filtered by exact qr_ocr and, depending on
 * the method, by qr_type, an inclusive date_time range and wish_list.
 */
package com.cysalio.qrorcscanner.RoomDB;

import java.util.List;

// In the filter queries, ascending = true sorts by date_time ascending, false descending.
public interface ListDataDao {

        /**
         * Fixed order: newest date_time first, with no ascending option.
         */
        List<ListData> getAll(String qr_ocr);

        void insert(ListData task);

        void delete(ListData task);

        void update(ListData task);

    List<ListData> filterListDataBookmark(long start_date, long end_date, String qr_type, String qr_ocr, boolean ascending, boolean wish_list);

    List<ListData> filterListNoBookmark(long start_date, long end_date, String qr_type, String qr_ocr, boolean ascending);

    List<ListData> filterListData(String qr_type,String qr_ocr, boolean ascending);

    List<ListData> filterListDataNoDate(String qr_type, String qr_ocr, boolean ascending, boolean wish_list);


}
