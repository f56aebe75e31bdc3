package com.cysalio.qrorcscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.cysalio.qrorcscanner.utils.Myfunction;
import com.cysalio.qrorcscanner.utils.RoundedImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HelpersTest extends AppTest {

    @Test
    public void datesAreConvertedOrNullWhenUnparsable() {
        assertEquals("2024-03-05 02:05:00 PM", Myfunction.getDateTimeConvert("2024-03-05 14:05:00"));
        assertEquals("05-03-24 02:05 PM", Myfunction.dateTimeto_date("2024-03-05 14:05:00"));
        assertEquals("05-03-2024", Myfunction.date_to_date("2024-03-05"));
        assertNull(Myfunction.getDateTimeConvert("14:05 05/03/2024"));
        assertNull(Myfunction.dateTimeto_date("yesterday"));
        assertNull(Myfunction.date_to_date("05.03.2024"));
    }

    @Test
    public void preferencesAreKeptAndDefaultWithoutAContext() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("QR", Myfunction.getSharedpreference(context, "qr_ocr", "QR"));
        Myfunction.setSharedpreference(context, "qr_ocr", "OCR");
        assertEquals("OCR", Myfunction.getSharedpreference(context, "qr_ocr", "QR"));
        assertEquals("QR", Myfunction.getSharedpreference(null, "qr_ocr", "QR"));
    }

    @Test
    public void onlyBitmapsAreRounded() {
        Context context = RuntimeEnvironment.getApplication();
        RoundedImageView view = new RoundedImageView(context);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
        RoundedBitmapDrawable rounded = (RoundedBitmapDrawable) view.getDrawable();
        assertSame(bitmap, rounded.getBitmap());
        assertEquals(25f, rounded.getCornerRadius(), 0f);

        ColorDrawable color = new ColorDrawable(Color.RED);
        view.setImageDrawable(color);
        assertSame(color, view.getDrawable());
    }
}
