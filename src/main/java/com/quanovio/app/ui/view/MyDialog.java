/*
 * Shows a dialog with a title, a hint text and a QR bitmap. A long press on the QR image opens a
 * two-item popup, placed at the touch point, to save the image to the gallery or share it. saveQr
 * and sendToFriends both go through doSave, which writes mQRBitmap to a JPEG in DCIM and reports
 * back through FileSaveResult. setQr must be called before saving can succeed, and show displays
 * the dialog.
 */
package com.quanovio.app.ui.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.forward.ForwardFragment;
import com.quanovio.app.my.view.TipItem;
import com.quanovio.app.my.view.TipView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 自定义dialg
 */
public class MyDialog {

    private Context mContext;
    private Dialog mDialog;
    /**
     * Set only by setQr; while it is null, doSave reports failure without writing a file or
     * showing a toast.
     */
    private Bitmap mQRBitmap;
    private TextView titleTextView;//标题
    private TextView tishiTextView;//提示内容
    private ImageView qrImg;//二维码
    /**
     * Storage write permission that doSave checks and requests before writing into the public DCIM
     * folder on API 23 and above.
     */
    private String[] MUST_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public MyDialog(Context context, String title) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.mydialog_layout, null);
        titleTextView = (TextView) dialogView.findViewById(R.id.titleTextView);
        tishiTextView = (TextView) dialogView.findViewById(R.id.tishiTextView);
        qrImg = (ImageView) dialogView.findViewById(R.id.qr);
        mDialog = new Dialog(context, R.style.dialogDim);
        mDialog.setContentView(dialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setWindowAnimations(R.style.dialogAnim);

        // Holds the last ACTION_DOWN position inside qrImg and is shared by the touch listener and
        // the long-click listener; a final array lets both lambdas write and read it.
        final float[] location = new float[2];
        qrImg.setOnTouchListener((v, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN: {
                    location[0] = event.getX();
                    location[1] = event.getY();
                    break;
                }
            }
            // Returning false leaves the event unconsumed, so the view's own long-press detection
            // still runs and fires the listener below.
            return false;
        });

        qrImg.setOnLongClickListener(v -> {
            // Touch coordinates are relative to qrImg, so adding its left and top converts them to
            // its parent's coordinates; e.g. a press at (40, 30) in an image at left 100, top 200
            // anchors the popup at (140, 230).
            new TipView.Builder(context, qrImg, (int)location[0] + qrImg.getLeft(), (int) location[1] + qrImg.getTop())
                    .addItem(new TipItem(mContext.getString(R.string.qr_save)))
                    .addItem(new TipItem(mContext.getString(R.string.qr_send)))
                    .setOnItemClickListener(new TipView.OnItemClickListener() {
                        @Override
                        public void onItemClick(String info, int id) {
                            // Id 0 runs saveQr and id 1 runs sendToFriends; the items are added in
                            // that same order.
                            switch (id){
                                case 0: {
                                    saveQr();
                                    break;
                                }
                                case 1: {
                                    sendToFriends();
                                    break;
                                }
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void dismiss() {

                        }
                    })
                    .create();
            // Returning true consumes the long click, so no ordinary click follows it.
            return true;
        });

    }

    private void sendToFriends(){
        // Shares only after a successful write, passing the saved JPEG path to the share intent
        // built by ForwardFragment.
        doSave((isSuccess, saveFilePath, name) -> {
            if(!isSuccess){
                return;
            }
            Intent intent = ForwardFragment.getImgShareIntent(mContext, saveFilePath);
            mContext.startActivity(intent);
        });
    }

    private void saveQr(){
        doSave((isSuccess, saveFilePath, name) -> {
            if(!isSuccess){
                return;
            }

            try {
                // Adds the written file to the system media store with the account name as its
                // title; a FileNotFoundException is only logged, and the scan and success toast
                // still follow.
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), saveFilePath, name, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveFilePath)));
            String info = mContext.getString(R.string.person_qr_save_success) + saveFilePath;
            showResult(info);
        });

    }

    /**
     * On API 23+ without write permission it only requests it (request code 100) and returns
     * without calling result, so the user must repeat the action after granting; mContext must
     * then be an Activity. Otherwise it writes mQRBitmap as a quality-100 JPEG named after the
     * account's inner account and passes the absolute path and name to result.
     */
    private void doSave(final FileSaveResult result){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(mContext, MUST_PERMISSION[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, MUST_PERMISSION, 100);
            return;
        }

        if(mQRBitmap == null) {
            result.onSave(false, null, null);
            return;
        }

        String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        String name = AppApplication.getInstance().getAccount().getInnerAccount();
        try {
            File file = new File(fileDir, name + ".jpg");
            // Deleting an existing file first makes every save for one account reuse the same
            // name; a second save replaces the earlier JPEG instead of adding a copy.
            if(file.exists()){
                file.delete();
            }

            FileOutputStream outStream = new FileOutputStream(file);
            mQRBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            String saveFilePath = file.getAbsolutePath();
            result.onSave(true, saveFilePath, name);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showResult(mContext.getString(R.string.person_qr_save_fail));
            result.onSave(false, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            showResult(mContext.getString(R.string.person_qr_save_fail));
            result.onSave(false, null, null);
        }
    }

    public void showResult(String result) {
        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
    }

    public void setQr (Bitmap bitmap){
        mQRBitmap = bitmap;
        qrImg.setImageBitmap(bitmap);
    }

    public void setTitleTextView(String title) {
        titleTextView.setText(title);
    }

    public void setTiShiTextView(String text) {
        tishiTextView.setText(text);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Callback from doSave: on success it carries the absolute path and the base name used as file
     * name and gallery title; on failure it carries false and two nulls.
     */
    interface FileSaveResult{
        void onSave(boolean isSuccess, String saveFilePath, String fileName);
    }

}
