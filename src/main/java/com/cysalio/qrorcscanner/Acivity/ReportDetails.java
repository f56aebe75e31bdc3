/*
 * Shows one saved scan result that arrives in Intent extras: the scanned text "qr_data",
 * "date_time", "qr_ocr", "content_type" and "img_path". It calls length() and equals() on these
 * extras, so the ones it reads must be present. Text over 200 characters is cut short, and
 * addReadMore and addReadLess swap between the short and full text by calling each other from
 * their clickable spans. The saved "qr_ocr" preference chooses the look: "QR" gets the primary
 * header and a QR image built by generateQR, and anything else gets a green header and may show
 * the stored photo. Copy and Share both use the full qr_data.
 */
package com.cysalio.qrorcscanner.Acivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cysalio.qrorcscanner.R;
import com.cysalio.qrorcscanner.utils.Myfunction;

public class  ReportDetails extends AppCompatActivity {

    /**
     * View references are all bound in onCreate before any listener can use them.
     */
    ImageView back_button,qr_code;
    TextView content_type,emai_id,phone_no,content,date_time;
    RelativeLayout mobile_layout,email_layout,content_layout,date_layout;
    Button button_share,button_copy;
    LinearLayout top_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_details);

        back_button=findViewById(R.id.back_button);
        qr_code=findViewById(R.id.qr_code);
        button_share=findViewById(R.id.button_share);
        button_copy=findViewById(R.id.button_copy);
        phone_no=findViewById(R.id.phone_no);
        emai_id=findViewById(R.id.emai_id);
        content=findViewById(R.id.content);
        date_time=findViewById(R.id.date_time);
        content_type=findViewById(R.id.content_type);
        mobile_layout=findViewById(R.id.mobile_layout);
        email_layout=findViewById(R.id.email_layout);
        content_layout=findViewById(R.id.content_layout);
        date_layout=findViewById(R.id.date_layout);
        top_view=findViewById(R.id.top_view);
        date_time.setText(getIntent().getStringExtra("date_time"));
       // Only text longer than 200 characters is cut short. For 250 characters, the view shows the
       // first 200 plus "... Read more"; text of exactly 200 characters is shown whole.
       if(getIntent().getStringExtra("qr_data").length()>200)
       {
           addReadMore(getIntent().getStringExtra("qr_data"),content);

       }
       else
       {
         content.setText(getIntent().getStringExtra("qr_data"));
       }

        // The preference defaults to "QR", so a value that was never stored takes the QR branch.
        if(Myfunction.getSharedpreference(this,"qr_ocr","QR").equals("QR"))
        {
            top_view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // Window.setStatusBarColor exists only from API 21, so older devices keep their
            // default status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            }
            generateQR();
        }
        else {

            top_view.setBackgroundColor(getResources().getColor(android.R.color.holo_green_dark));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(android.R.color.holo_green_dark));
            }
            // Only an OCR entry whose "qr_ocr" extra is "2" has a photo to show, and an empty path
            // skips it.
            if (getIntent().getStringExtra("qr_ocr").equals("2"))
            {
                if(!getIntent().getStringExtra("img_path").isEmpty()) {
                    // decodeFile returns null when the file is missing or can't be decoded.
                    Bitmap myBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("img_path"));
                    Bitmap rotatedBitmap = null;
                    // Content type "0" shows the photo as decoded. Any other value rotates it 90
                    // degrees, which swaps width and height, so 640x480 becomes 480x640. A photo
                    // that is gone or can't be decoded leaves the view empty.
                    if (getIntent().getStringExtra("content_type").equals("0")) {
                        qr_code.setImageBitmap(myBitmap);
                    } else if (myBitmap != null) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        rotatedBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
                        qr_code.setImageBitmap(rotatedBitmap);
                    }

                        // The anonymous listener needs a final copy. It stays null when content
                        // type is "0" or when decoding failed.
                        final Bitmap finalRotatedBitmap = rotatedBitmap;
                        qr_code.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap inflates a new dialog that shows the same bitmap as the
                                // thumbnail at a larger size. The OK handler is empty because the
                                // button's default behaviour already closes the dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(ReportDetails.this);
                                LayoutInflater inflater = LayoutInflater.from(ReportDetails.this);
                                View dialogView = inflater.inflate(R.layout.sample, null);


                                final ImageView imageView = dialogView.findViewById(R.id.dialog_imageview);
                                builder.setView(dialogView);
                                builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

                                if (getIntent().getStringExtra("content_type").equals("0")) {
                                    imageView.setImageBitmap(myBitmap);
                                }
                                else
                                {
                                    imageView.setImageBitmap(finalRotatedBitmap);
                                }
                                builder.show();
                            }
                        });

                }

            }

        }

        // Content is labelled as a URL only when both extras are "1". Linkify then turns each web
        // address in the shown text into a tappable link.
        if(getIntent().getStringExtra("qr_ocr").equals("1") && getIntent().getStringExtra("content_type").equals("1"))
        {
            content_type.setText("URL Content");
            content.setTextColor(getResources().getColor(R.color.url_blue));
            Linkify.addLinks(content, Linkify.WEB_URLS);
        }
        else
        {
            content_type.setText("Text Content");
        }
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        button_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the full qr_data, not the shortened text on screen.
                ClipData clip = ClipData.newPlainText("text label", getIntent().getStringExtra("qr_data"));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ReportDetails.this,"Content Copied.",Toast.LENGTH_SHORT).show();

            }
        });
        button_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // ACTION_SEND with text/plain lets any app that accepts shared text take the
                // subject and body.
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "QR & OCR Scanned Text Share..");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("qr_data"));
                startActivity(shareIntent);
            }
        });


        // mAdView is the field declared after addReadLess. The ad is requested only after all the
        // content and listeners are set up.
        mAdView = findViewById(R.id.adView);

        // Load an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }

    /**
     * Precondition: text has more than 200 characters, or substring(0,200) throws. The span covers
     * the last 10 characters, " Read more". For 250 characters the string is 213 long and the span
     * is 203 to 213.
     */
    private void addReadMore(final String text, final TextView view){
        SpannableString ss = new SpannableString(text.substring(0,200)+"... Read more");
        ClickableSpan readMoreClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                addReadLess(text,view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The span is drawn blue without an underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // Resources.getColor(int, Theme) was added in API 23. Older versions use the
                // unthemed overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.setColor(getResources().getColor(R.color.url_blue, getTheme()));
                }
                else
                {
                    ds.setColor(getResources().getColor(R.color.url_blue));

                }

            }
        };
        ss.setSpan(readMoreClickableSpan,ss.length()-10,ss.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the whole text followed by " Read less", which is exactly 10 characters, so the span
     * covers only that tail. For 250 characters the string is 260 long and the span is 250 to 260.
     * A tap switches back to the short form.
     */
    private void addReadLess(final String text, final TextView view){
        SpannableString ss = new SpannableString(text+" Read less");

        ClickableSpan readLessClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                addReadMore(text,view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.setColor(getResources().getColor(R.color.url_blue, getTheme()));
                }
                else
                {
                    ds.setColor(getResources().getColor(R.color.url_blue));

                }
            }
        };
        ss.setSpan(readLessClickableSpan,ss.length()-10,ss.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
        view.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private AdView mAdView;


    /**
     * Encodes qr_data as a QR code sized to 512x512, or larger if the code needs it. It copies
     * each module to a black or white pixel of an RGB_565 bitmap, which has no alpha and uses 2
     * bytes per pixel. If encoding fails with WriterException, the stack trace is printed and the
     * image view stays empty.
     */
    public void generateQR( ) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        try {
            BitMatrix bitMatrix = qrCodeWriter.encode(getIntent().getStringExtra("qr_data"), BarcodeFormat.QR_CODE, 512,512);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            qr_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }




}
