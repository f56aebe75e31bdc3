/*
 * Shows images with rounded corners by intercepting setImageDrawable. A bitmap-backed drawable is
 * wrapped in a RoundedBitmapDrawable with a fixed radius before being handed to ImageView, while
 * other drawables pass through unchanged. The four constructors only forward to ImageView, so the
 * view can be built from code or inflated from layout XML.
 */
package com.cysalio.qrorcscanner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class RoundedImageView extends ImageView {
    public RoundedImageView(Context context) {
        super(context);

    }

    public RoundedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public RoundedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * The four-argument super constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoundedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // only bitmaps can be rounded; anything else (or null) is shown as is
        if (!(drawable instanceof BitmapDrawable)) {
            super.setImageDrawable(drawable);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        // A fixed radius of 25 pixels, applied to every bitmap regardless of its size.
        roundedBitmapDrawable.setCornerRadius(25);
        super.setImageDrawable(roundedBitmapDrawable);

    }
}
