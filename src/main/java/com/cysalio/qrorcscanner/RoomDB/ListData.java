/*
 * Serializable, mutable holder for one ListData row; each private field has a plain getter and
 * setter, and ListDataDao_Impl copies every field to and from the column of the same name.
 */
package com.cysalio.qrorcscanner.RoomDB;

import java.io.Serializable;

public class ListData implements Serializable {
        /**
         * Insert binds an id of 0 as NULL; delete and update find the row by this value.
         */
        private int id;

        private String qr_data;
        private long date_time;
        /**
         * Stored as 1 or 0; any nonzero stored value reads back as true.
         */
        private boolean wish_list;
        private String qr_type;
    private String qr_ocr;
        private String img_path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQr_data() {
        return qr_data;
    }

    public void setQr_data(String qr_data) {
        this.qr_data = qr_data;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
    }

    public boolean getWish_list() {
        return wish_list;
    }

    public void setWish_list(boolean wish_list) {
        this.wish_list = wish_list;
    }

    public String getQr_type() {
        return qr_type;
    }

    public void setQr_type(String qr_type) {
        this.qr_type = qr_type;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getQr_ocr() {
        return qr_ocr;
    }

    public void setQr_ocr(String qr_ocr) {
        this.qr_ocr = qr_ocr;
    }
}
