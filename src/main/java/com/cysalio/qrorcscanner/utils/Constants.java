/*
 * Holds request codes for crop, camera and gallery results, a key string and a shared list.
 */
package com.cysalio.qrorcscanner.utils;

import com.cysalio.qrorcscanner.RoomDB.ListData;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final String QR_ORC = "qr_ocr";

    public static final int CROP_IMAGE_REQUEST = 105;
    public static final int PICK_FROM_CAMERA = 106;
    public static final int PICK_FROM_GALLERY = 107;

    /**
     * One static mutable list that every caller shares.
     */
    public static List<ListData> arrayList = new ArrayList<>();// this for database

}
