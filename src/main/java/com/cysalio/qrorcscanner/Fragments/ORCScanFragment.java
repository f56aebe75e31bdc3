/*
 * Camera screen for the OCR flow. It is built on the legacy android.hardware.Camera API, and the
 * live preview is hosted in a FrameLayout. After a capture, the JPEG is written to a timestamped
 * file under Download/ocr_qr_file, and Done sends that file to UCrop to be cropped in place. A
 * gallery pick is instead copied with FileUtil and then cropped into a new timestamped file. The
 * hosting MainActivity drives the camera's lifetime through listenSomething: "start" reopens the
 * camera, and any other string releases it. The permission helpers show a custom explanation
 * dialog before asking for access.
 */
package com.cysalio.qrorcscanner.Fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cysalio.qrorcscanner.Gallery.FileUtil;
import com.cysalio.qrorcscanner.Interface.QRListner;
import com.cysalio.qrorcscanner.MainActivity;
import com.cysalio.qrorcscanner.R;
import com.cysalio.qrorcscanner.utils.CameraPreview;
import com.cysalio.qrorcscanner.utils.Constants;
import com.cysalio.qrorcscanner.utils.RoundedImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ORCScanFragment extends Fragment  implements QRListner {
    private static final String TAG = "QRScanFragment";


    private Camera mCamera;
    private CameraPreview mCameraPreview;

    /**
     * The class-wide scanned flag is declared public static, so it is shared by every instance of
     * the fragment.
     */
    public static boolean qr_scanned = false;

    FrameLayout camera_preview;
    Button captureButton;
    View view;
    ImageView retake,done,load_gallery,flash_on_off;
    /**
     * Tracks whether flash mode is set to on, and decides which way the next flash tap toggles it.
     */
    boolean on_off=false;
    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    /**
     * Set to the saved JPEG by each capture, and cleared when a write fails.
     */
    File pictureFile=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
         view=inflater.inflate(R.layout.ocr_scan, container, false);

        camera_preview=view.findViewById(R.id.camera_preview);
        retake=view.findViewById(R.id.retake);
        done=view.findViewById(R.id.done);
        flash_on_off=view.findViewById(R.id.flash_on_off);
        load_gallery=view.findViewById(R.id.load_gallery);
        captureButton = view.findViewById(R.id.captureButton);
        // Requires the host activity to be MainActivity. The fragment registers itself so the
        // activity can call listenSomething.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((MainActivity) getActivity()).setListener(this);

        }
        load_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(  reqStoragePermission())
                {
                    openGallery();
                }

            }
        });
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            builder.detectFileUriExposure();
        // The permission request does not block, so the camera is opened straight away. If opening
        // fails, mCamera is null and the capture and flash handlers do nothing until
        // listenSomething("start") opens it again.
        reqCameraPermission();
        mCamera = getCameraInstance();
        mCameraPreview=new CameraPreview(getActivity(),mCamera);
        camera_preview.addView(mCameraPreview);

        flash_on_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // on_off mirrors the flash mode. FLASH_MODE_ON fires the flash at capture; it is
                // not a steady torch. Without a camera nothing changes.
                if(mCamera==null)
                    return;
                // FLASH_MODE_ON fires the flash when a picture is taken; it does not keep a torch
                // lit.
                if(!on_off)
                {
                    on_off=true;
                    flash_on_off.setImageDrawable(getResources().getDrawable(R.drawable.flash_on));
                    Camera.Parameters p = mCamera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    mCamera.setParameters(p);
                }
                else
                {
                    on_off=false;
                    flash_on_off.setImageDrawable(getResources().getDrawable(R.drawable.flash_off));
                    Camera.Parameters p = mCamera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(p);
                }
            }
        });

        captureButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // get an image from the camera, once one could be opened
                        if(mCamera!=null)
                        mCamera.takePicture(null, null, mPicture);
                    }
                }
        );

        // Capture stops the preview, so Retake must restart it and restore the capture button. The
        // new shot then overwrites pictureFile.
        retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done.setVisibility(View.GONE);
                retake.setVisibility(View.GONE);
                captureButton.setVisibility(View.VISIBLE);
                mCamera.startPreview();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pictureFile is null until the first capture, and after a photo that could not be
                // saved, so Done does nothing then.
                if(pictureFile!=null) {
                    cropImage(Uri.fromFile(pictureFile));
                }
            }
        });



        return view;
    }

    @Override
    public Integer listenSomething(String data) {
    Log.e("checking",data);
        if(data.equals("start"))
        {
            done.setVisibility(View.GONE);
            retake.setVisibility(View.GONE);
            captureButton.setVisibility(View.VISIBLE);
            if(mCamera==null) {

                mCamera = getCameraInstance();
                mCameraPreview = new CameraPreview(getActivity(), mCamera);
                camera_preview.addView(mCameraPreview);
            }

        }
        else
        {
            try {
                if(mCamera!=null) {
                    mCameraPreview.getHolder().removeCallback(mCameraPreview);
                    mCamera.stopPreview();

                    mCamera.release();
                    mCamera=null;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Passed as the JPEG callback, so data holds the encoded JPEG bytes. A write failure is
     * told, and pictureFile is cleared so that Done crops nothing.
     */
    Camera.PictureCallback mPicture = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            // The camera has already stopped its preview for the capture. Done and Retake now
            // replace the capture button.
            mCamera.stopPreview();

            done.setVisibility(View.VISIBLE);
            retake.setVisibility(View.VISIBLE);
            captureButton.setVisibility(View.GONE);

            // File names have one-second resolution, so two captures within the same second share
            // a name, and the later one overwrites the earlier.
            pictureFile = getOutputMediaFile();
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                fos.write(data);
            } catch (IOException e) {
                pictureFile = null;
                Toast.makeText(getActivity(), "Failed to save picture!", Toast.LENGTH_LONG).show();
            }



        }
    };

    /**
     * Builds <external storage>/Download/ocr_qr_file/IMG_yyyyMMdd_HHmmss.jpg and creates the
     * folder when it is missing. The file itself is created only when the callback writes to it.
     */
    private static File getOutputMediaFile(){
        String downloadPath = Environment.getExternalStorageDirectory()+"/Download";
        File mediaStorageDir = new File(downloadPath + "/"+"ocr_qr_file");
        // Create the storage directory if it does not exist
        mediaStorageDir.mkdirs();
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        String mImageName=  "IMG_"+ timeStamp + ".jpg";
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }

    /**
     * Camera.open() opens the first back-facing camera. Any exception, such as the camera being in
     * use or access being denied, is swallowed and yields null.
     */
    private Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        }
        catch (Exception e){
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }
    /**
     * Source and destination are the same URI, so the crop replaces the captured photo at full
     * JPEG quality. UCrop is started on the activity, so the crop result goes to the activity's
     * onActivityResult, not to this fragment.
     */
    private void cropImage(Uri uri) {

        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100);
        options.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        options.setActiveWidgetColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        UCrop.of(uri, uri).withOptions(options).start(getActivity());

        }
    /**
     * Picks an image from the shared image store. The request is started from the fragment, so the
     * result comes back to this fragment's onActivityResult.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        // The request code is matched in onActivityResult.
        startActivityForResult(intent, Constants.PICK_FROM_GALLERY);
    }

    /**
     * From API 23 on, a missing camera permission first shows an explanation dialog. Only its OK
     * button asks for CAMERA, with request code 102, through the fragment. Below API 23 nothing is
     * shown.
     */
    void reqCameraPermission()
    {
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M )
        {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED )
            {

                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view=inflater.inflate(R.layout.location_detail_alert, null);
                final Dialog permission_dialog = new Dialog(getActivity());
                permission_dialog.setContentView(view);
                permission_dialog.setCancelable(true);
                permission_dialog.setCanceledOnTouchOutside(false);
                permission_dialog.show();
                TextView title_txt=view.findViewById(R.id.title_txt);
                TextView response_msg=view.findViewById(R.id.response_msg);
                Button button_ok=view.findViewById(R.id.button_ok);
                RoundedImageView gif_img=view.findViewById(R.id.gif_img);
                title_txt.setText("Camera Permission");
                response_msg.setText("OCR Scanner request to access camera permission on your device.");
                gif_img.setImageDrawable(getResources().getDrawable(R.drawable.camera));
                button_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permission_dialog.dismiss();
                        requestPermissions(new String[] { Manifest.permission.CAMERA }, 102);
                    }
                });
            }
        }


    }
    /**
     * Returns true when both storage permissions are held, or on devices below API 23. Otherwise
     * it shows the explanation dialog and returns false, so the caller does not open the gallery.
     * The user must tap again after granting. OK asks for both permissions on the activity, with
     * request code 103.
     */
    boolean reqStoragePermission()
    {
        boolean isgranted=true;
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M )
        {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||  ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view=inflater.inflate(R.layout.location_detail_alert, null);
                final Dialog permission_dialog = new Dialog(getActivity());
                permission_dialog.setContentView(view);
                permission_dialog.setCancelable(true);
                permission_dialog.setCanceledOnTouchOutside(false);
                permission_dialog.show();

                TextView title_txt=view.findViewById(R.id.title_txt);
                TextView response_msg=view.findViewById(R.id.response_msg);
                Button button_ok=view.findViewById(R.id.button_ok);
                RoundedImageView gif_img=view.findViewById(R.id.gif_img);
                title_txt.setText("Storage Permission");
                response_msg.setText("OCR Scanner request to access storage permission on your device.");
                gif_img.setImageDrawable(getResources().getDrawable(R.drawable.gallery));
                button_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permission_dialog.dismiss();
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
                    }
                });

                isgranted=false;
            }
        }
        return isgranted;
    }

    private File actualImage;
    private File croppedPhotoFile;
    private File file;
    private boolean squared;
    private Uri uriFromPhoto;

    /**
     * Only gallery picks are handled here. resultCode is not checked, so a cancelled pick is
     * skipped only because its data is null. A failed copy of the picked URI shows a toast and
     * stops before cropping.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("check resultCode", String.valueOf(resultCode));

      if (requestCode == Constants.PICK_FROM_GALLERY) {
          Log.e("check PICK_FROM_GALLERY", "in");
            if (data != null) {
                try {
                    actualImage = FileUtil.fileFromUri(getActivity(), data.getData());

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Failed to read picture data!"+e.toString(), Toast.LENGTH_LONG).show();
                    Log.e("errrrrr",e.toString());
                    e.printStackTrace();
                    return;
                }
                SaveImage(Uri.fromFile(actualImage));
            }
        }
     }

    /**
     * From API 29 the output goes to the app's own external files folder under /Download, which
     * needs no storage permission; older devices use the public Downloads folder. A file with the
     * same timestamped name is deleted first. UCrop then crops the copied gallery image into this
     * new file, and the copy is left unchanged.
     */
    private void SaveImage(Uri uri) {
        File mediaStorageDir=null;
        File mediaFile=null;
        String addpath="/Download";
        if (android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.Q) {
            mediaStorageDir = new File(getActivity().getExternalFilesDir(null).getAbsolutePath()+addpath);
        }
        else{
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        }

        mediaStorageDir = new File(mediaStorageDir.getPath() + "/"+"ocr_qr_file");
        mediaStorageDir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String mImageName =  "IMG_"+ timeStamp + ".jpg";
        mediaFile = new  File(mediaStorageDir.getPath() + File.separator + mImageName);
        if (mediaFile.exists()) {
            mediaFile.delete();
        }


        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100);
        options.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        options.setActiveWidgetColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        UCrop.of(uri, Uri.fromFile(mediaFile)).withOptions(options).start(getActivity());

        }




}
