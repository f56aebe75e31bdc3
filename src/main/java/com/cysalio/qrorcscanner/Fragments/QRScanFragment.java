/*
 * Scans QR and other barcodes, either from the live camera view or from an image picked in the
 * gallery, and saves each decoded text as a ListData record through a background InsertTask.
 * MainActivity drives the camera by calling listenSomething with "start" or any other string, and
 * camera results arrive in handleResult. The gallery path runs load_gallery click,
 * reqStoragePermission, openGallery, onActivityResult, SaveImage, scanQRImage and then InsertTask.
 * After each save, the task updates the shared Constants.arrayList and the "report_refresh"
 * preference, switches the host to its first tab and loads an interstitial ad. The static
 * qr_scanned flag lets only one camera result through until the camera is started again.
 */
package com.cysalio.qrorcscanner.Fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.cysalio.qrorcscanner.Gallery.FileUtil;
import com.cysalio.qrorcscanner.Interface.QRListner;
import com.cysalio.qrorcscanner.MainActivity;
import com.cysalio.qrorcscanner.R;
import com.cysalio.qrorcscanner.RoomDB.DatabaseClient;
import com.cysalio.qrorcscanner.RoomDB.ListData;
import com.cysalio.qrorcscanner.utils.Constants;
import com.cysalio.qrorcscanner.utils.Myfunction;
import com.cysalio.qrorcscanner.utils.RoundedImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRScanFragment extends Fragment implements ZXingScannerView.ResultHandler, QRListner  {

    /**
     * Tracks the torch state that the flash icon mirrors; false means off, matching the torch at
     * view creation.
     */
    boolean on_off = false;
    ImageView flash_on_off, load_gallery;
    /**
     * Static, so it keeps the scanner from the latest onCreateView and can be reached without this
     * instance.
     */
    public static ZXingScannerView mScannerView;
    private static final String TAG = "QRScanFragment";
    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    /**
     * Static gate: handleResult sets it to true, and only onCreateView or listenSomething("start")
     * clear it, so repeated camera frames of the same code are not saved twice.
     */
    public static boolean qr_scanned = false;
    private File actualImage;
    private File croppedPhotoFile;
    private File file;
    private Uri uriFromPhoto;
    private boolean squared;

    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.qr_scan, container, false);
        mScannerView = v.findViewById(R.id.scanner);
        flash_on_off = v.findViewById(R.id.flash_on_off);
        load_gallery = v.findViewById(R.id.load_gallery);

        // Reopens the gate so the new view accepts its first camera result.
        qr_scanned = false;
        flash_on_off.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!on_off) {
                    mScannerView.setFlash(true);
                    on_off = true;
                    flash_on_off.setImageDrawable(getResources().getDrawable(R.drawable.flash_on));

                } else {
                    on_off = false;
                    mScannerView.setFlash(false);
                    flash_on_off.setImageDrawable(getResources().getDrawable(R.drawable.flash_off));
                }
            }
        });
        // Registers this fragment so MainActivity's start and stop calls reach listenSomething;
        // the cast assumes the host activity is MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            ((MainActivity) getActivity()).setListener(this);
        }

        // The gallery opens only if storage access is already granted; otherwise the dialog is
        // shown and the user has to tap again after granting.
        load_gallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (reqStoragePermission())
                    openGallery();
            }
        });

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // On API 23 and up, asks for the camera only while it is not yet granted; nothing waits
        // for the answer here.
        reqCameraPermission();
        return v;
    }


    /**
     * Asks the system picker for one image from external media; the chosen Uri comes back in
     * onActivityResult.
     */
    private void openGallery() {

        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        i.putExtra("return-data", true);
        // The request code must match the check in onActivityResult.
        startActivityForResult(i, Constants.PICK_FROM_GALLERY);
    }

    /**
     * Shows the shared alert layout with camera text; the system request (code 102) starts only
     * when OK is tapped, so dismissing the dialog another way requests nothing.
     */
    void reqCameraPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.location_detail_alert, null);
                final Dialog permission_dialog = new Dialog(getActivity());
                permission_dialog.setContentView(layout);
                permission_dialog.setCancelable(true);
                permission_dialog.setCanceledOnTouchOutside(false);
                permission_dialog.show();
                TextView title_txt = layout.findViewById(R.id.title_txt);
                TextView response_msg = layout.findViewById(R.id.response_msg);
                Button button_ok = layout.findViewById(R.id.button_ok);
                RoundedImageView gif_img = layout.findViewById(R.id.gif_img);
                title_txt.setText("Camera Permission");
                response_msg.setText("QR Scanner request to access camera permission on your device.");
                gif_img.setImageDrawable(getResources().getDrawable(R.drawable.camera));
                button_ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        permission_dialog.dismiss();
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 102);
                    }
                });
            }
        }
    }

    /**
     * Returns true below API 23 or when both read and write access are granted. Otherwise it shows
     * the dialog, requests both under code 103 once OK is tapped, and returns false at once
     * without waiting for the answer.
     */
    boolean reqStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED

                    || getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.location_detail_alert, null);
                final Dialog permission_dialog = new Dialog(getActivity());
                permission_dialog.setContentView(layout);
                permission_dialog.setCancelable(true);
                permission_dialog.setCanceledOnTouchOutside(false);
                permission_dialog.show();
                TextView title_txt = layout.findViewById(R.id.title_txt);
                TextView response_msg = layout.findViewById(R.id.response_msg);
                Button button_ok = layout.findViewById(R.id.button_ok);
                RoundedImageView gif_img = layout.findViewById(R.id.gif_img);
                title_txt.setText("Storage Permission");
                response_msg.setText("QR Scanner request to access storage permission on your device.");
                gif_img.setImageDrawable(getResources().getDrawable(R.drawable.gallery));
                button_ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        permission_dialog.dismiss();
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
                    }
                });

                return false;
            }
        }
        return true;
    }

    /**
     * Camera callback: only the first result after the gate opens is stored, and qr_ocr is "1" for
     * camera and gallery alike.
     */
    @Override
    public void handleResult(com.google.zxing.Result rawResult) {

        if (!qr_scanned) {

            qr_scanned = true;
            ListData listData = new ListData();
            listData.setQr_data(rawResult.getText());
            listData.setDate_time(Myfunction.getDateTime());
            listData.setWish_list(false);
            listData.setQr_ocr("1");

            if (URLUtil.isValidUrl(rawResult.getText())) {
                listData.setQr_type("1");
            } else {
                listData.setQr_type("2");
            }

            // The insert runs off the main thread. The preview resumes, but later results are
            // ignored until the gate is reopened.
            new InsertTask(listData).execute();
            mScannerView.resumeCameraPreview(this);
        }
    }

    /**
     * "start" attaches this handler, starts the camera and reopens the gate; any other value stops
     * the camera. Both do nothing before a view exists, and the method always returns null.
     */
    @Override
    public Integer listenSomething(String chk) {
        if (chk.equals("start")) {
            if (mScannerView != null) {
                    mScannerView.setResultHandler(this);
                    mScannerView.startCamera();
                qr_scanned = false;

            }
        } else {
            if (mScannerView != null) {
                    mScannerView.stopCamera();
            }
        }
        return null;
    }


    /**
     * Loads a new interstitial on every call and shows it as soon as it loads; a failed load only
     * logs and clears the reference.
     */
    void callInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getActivity(), "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        // Shows over whatever activity the fragment is attached to when loading
                        // finishes.
                        mInterstitialAd.show(getActivity());
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;

                    }
                });
    }


    /**
     * Turns the picked Uri into a File, decodes it into a Bitmap and passes it to SaveImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the gallery request code is handled, and only with non-null data. A failure in
        // FileUtil.fileFromUri shows a toast and stops before any decoding.
        if (requestCode == Constants.PICK_FROM_GALLERY && data != null) {
            try {
                actualImage = FileUtil.fileFromUri(getActivity(), data.getData());

            }
            catch (Exception e) {
                Toast.makeText(getActivity(),"Failed to read picture data!"+e.toString(),Toast.LENGTH_LONG).show();
                Log.e("errrrrr",e.toString());
                e.printStackTrace();
                return;
            }
            // decodeFile gives null for content it cannot decode; SaveImage then fails on
            // compress, and its outer catch shows the failure toast.
            Bitmap myBitmap =  BitmapFactory.decodeFile(actualImage.getPath());

            SaveImage(myBitmap,actualImage.getName());
        }
    }


    /**** Copies the picked image into app storage and decodes a QR code from it ****/

    private void  SaveImage(Bitmap finalBitmap, String image_name) {

        // From API 29 up, the copy goes to a "Download" folder inside the app's external files
        // directory; below that, to the public Downloads directory.
        String android_path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            android_path = getActivity().getExternalFilesDir(null).getAbsolutePath() + "/Download";
        } else {
            android_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        // mkdirs returns false without throwing when the folder already exists, so repeated picks
        // reuse it.
        File myDir = new File(android_path + "/ocr_qr_file");

        myDir.mkdirs();

        // A fixed name means each pick replaces the previous copy, which is deleted first.
        String fname = "ocr_qr" + ".jpg";
        File file = new File(myDir, fname);
            if (file.exists()) {
                file.delete();
            }

        try {

            // Re-encodes as JPEG at quality 90 and then decodes it back from disk, so the scanner
            // reads the saved copy, not the picked bitmap. If finalBitmap is null, the exception
            // is caught by the outer catch, which tells the user.
            try (FileOutputStream out = new FileOutputStream(file)) {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            }


            try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file))) {
                Bitmap myBitmap = BitmapFactory.decodeStream(buf);
                String decodedString = scanQRImage(myBitmap);
                Log.i("QrTest", "Decoded string=" + decodedString);

                // scanQRImage returns null when decoding fails; the literal "null" is rejected as
                // well.
                if(decodedString!=null && !decodedString.equals("null")) {

                    ListData listData = new ListData();
                    listData.setQr_data(decodedString);
                    listData.setDate_time(Myfunction.getDateTime());
                    listData.setWish_list(false);
                    listData.setQr_ocr("1");

                    if (URLUtil.isValidUrl(decodedString)) {
                        listData.setQr_type("1");
                    } else {
                        listData.setQr_type("2");
                    }

                    // Saves the record the same way as a camera result, with the same URL and text
                    // types.
                    new InsertTask(listData).execute();
                    mScannerView.resumeCameraPreview(this);
                }
                else{
                    Toast.makeText(getActivity(),"No QR Code Found!",Toast.LENGTH_LONG).show();
                }

            } catch (FileNotFoundException e) {
                Log.e("QrTest", "Not Found");
                e.printStackTrace();
            }

        } catch (Exception e) {
            Toast.makeText(getActivity(),"Failed to read picture data!"+e.toString(),Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Reads every ARGB pixel into one int array, turns it into luminance, binarizes with
     * HybridBinarizer and tries MultiFormatReader, which accepts any barcode format it supports,
     * not only QR. A 1000 × 800 bitmap needs an array of 800,000 ints, about 3.2 MB. Any decode
     * exception is logged and gives null.
     */
    public static String scanQRImage(Bitmap bMap) {
        String contents = null;

        int[] intArray = new int[bMap.getWidth()*bMap.getHeight()];
        //copy pixel data from the Bitmap into the 'intArray' array
        bMap.getPixels(intArray, 0, bMap.getWidth(), 0, 0, bMap.getWidth(), bMap.getHeight());

        LuminanceSource source = new RGBLuminanceSource(bMap.getWidth(), bMap.getHeight(), intArray);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

        Reader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(bitmap);
            contents = result.getText();
            Log.e("QrTest eee", contents);
        } catch (Exception e) {
            Log.e("QrTest ss", "Error decoding barcode", e);
        }
        return contents;
    }

    /**
     * Stores one ListData record off the main thread, then updates the UI on the main thread.
     */
    private class InsertTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * The record stored in the background and then added to the shared list.
         */
        private ListData note;

        InsertTask(ListData note) {
            this.note = note;
        }


        /**
         * Uses the activity as the database context and returns true whenever insert does not
         * throw.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {

            DatabaseClient.getInstance(getActivity()).getAppDatabase()
                    .taskDao()
                    .insert(note);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // The screen was left while the record was saved.
            if (getActivity() == null) {
                return;
            }

            // Logs the flag's value before it is set, with "true" as the default.
            Log.e("checking before", Myfunction.getSharedpreference(getActivity(), "report_refresh", "true"));

            // Marks "report_refresh" as "true" after every successful save.
            Myfunction.setSharedpreference(getActivity(), "report_refresh", "true");

            Toast.makeText(getActivity(), "Scanned Successfully", Toast.LENGTH_LONG).show();
            // Inserting at index 0 keeps the newest scan first in the shared list; the report
            // adapter is notified only if it exists.
            Constants.arrayList.add(0, note);
            if(ReportFragment.reportListAdapter!=null)
            ReportFragment.reportListAdapter.notifyDataSetChanged();

            // The switch to the first tab waits 500 ms on the main looper after the toast and list
            // update, and is dropped when the screen was left meanwhile.
            final Handler handler = new Handler(Looper.getMainLooper());
            // The delayed step checks getActivity again, because the fragment may have been
            // detached during the 500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() != null) {
                        Log.e("checking after", Myfunction.getSharedpreference(getActivity(), "report_refresh", "true"));
                          ((MainActivity) getActivity()).moveToFirst();

                    }
                }
            }, 500);



            // Loads an ad after every saved scan, from the camera or the gallery.
            callInterstitialAd();

        }
    }
}
