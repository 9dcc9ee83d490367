/*
 * Shows a QR code image, either loaded from a path passed in the intent or generated from the
 * signed-in account's inner account, with that account's avatar beside it. The save and share
 * buttons and the popup opened from the title bar all request write-external-storage permission
 * first. Once it is granted, doSave writes the held bitmap as a JPEG into the public DCIM folder
 * and reports through a FileSaveResult callback. Saving then also registers the file with the
 * media store, and sharing opens a forward intent with the file path. mQRBitmap is the state
 * shared by these steps: until getData fills it, every save or share attempt reports failure.
 */
package com.quanovio.app.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.im.ui.fragment.conversion.forward.ForwardFragment;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.GlideUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MyQR extends BaseActivity implements View.OnClickListener {
    private Intent intent;
    private TitleBarView titleBarView;
    private Button mSaveBtn;
    private Button mShareBtn;
    private PopupWindow popupWindow;
    private View popView;
    private ImageView qrcode;
    private TextView name, qrSuggest;
    /**
     * Path of a ready-made QR image taken from the KEY_QR_PATH extra; when it is null or empty,
     * getData generates the user's own code instead.
     */
    private String mQrPath;
    private ImageView mHeadImg;
    /**
     * The one permission that both saving and sharing request, because both write into the public
     * DCIM folder.
     */
    private String[] MUST_PERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Extra key callers use to pass an existing QR image path instead of letting this screen
     * generate one.
     */
    public static final String KEY_QR_PATH = "qrPath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setView; getData later uses this value to pick between loading an image and
        // generating a code.
        mQrPath = getIntent().getStringExtra(KEY_QR_PATH);
        setView(R.layout.activity_myqr);

    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        qrcode = findViewById(R.id.qrcode);
        name = findViewById(R.id.name);
        qrSuggest = findViewById(R.id.qr_suggest);
        mHeadImg = findViewById(R.id.head);
        mSaveBtn = findViewById(R.id.saveBtn);
        mShareBtn = findViewById(R.id.shareBtn);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // The right title button opens the bottom popup, which offers the same save and
                // send actions as the page buttons.
                pop();
            }
        });
        getData();
        // The avatar is loaded only when an account exists; without one the head image keeps its
        // layout default.
        Account account = AppApplication.getInstance().getAccount();
        if (account != null) {
            GlideUtil.showImg(MyQR.this, account.ico, mHeadImg);
        }
        mSaveBtn.setOnClickListener(v -> saveThisQr());

        mShareBtn.setOnClickListener(v -> sendQrToFriends());
    }

    /**
     * Serves only the popup's buttons, which pop registers with this listener; the page buttons
     * use their own lambdas.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.save:
                saveThisQr();
                break;
            case R.id.send:
                sendQrToFriends();
                break;
            default:
                break;
        }
    }

    /**
     * A denied request does nothing here, so no file is written and no message is shown.
     */
    private void saveThisQr() {
        requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                saveQr();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });
    }

    private void sendQrToFriends() {
        requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                sendToFriends();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    /**
     * The image is written to a file first, because the share intent takes a file path; if writing
     * fails, no intent is started.
     */
    private void sendToFriends() {
        doSave(new FileSaveResult() {
            @Override
            public void onSave(boolean isSaveSuccess, String filePath, String fileName) {
                if (isSaveSuccess) {
                    Intent intent = ForwardFragment.getImgShareIntent(MyQR.this, filePath);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * After the file is written, it is also inserted into the media store under fileName. A
     * FileNotFoundException from that insert is only logged, and the success message is still
     * shown.
     */
    private void saveQr() {
        doSave(new FileSaveResult() {
            @Override
            public void onSave(boolean isSaveSuccess, String filePath, String fileName) {
                if (isSaveSuccess) {
                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(), filePath, fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                    showResult(getString(R.string.person_qr_save_success) + filePath);
                }
            }
        });
    }

    /**
     * Calls result once on each path: false with null strings when no bitmap is held or writing
     * throws, otherwise true with the absolute path and the base name. For example, inner account
     * u123 gives DCIM/u123.jpg and fileName u123.
     */
    private void doSave(FileSaveResult result) {
        if (mQRBitmap == null) {
            result.onSave(false, null, null);
            return;
        }
        String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        // Named after the inner account, so each account always writes to the same file and a
        // later save replaces the earlier one.
        String fileName = AppApplication.getInstance().getAccount().getInnerAccount();
        try {
            File imageFile = new File(directory, fileName + ".jpg");
            // Removes the earlier copy so the new image replaces it.
            if (imageFile.exists()) {
                imageFile.delete();
            }
            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                // Quality 100 is the highest JPEG quality setting.
                mQRBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            String filePath = imageFile.getAbsolutePath();
            result.onSave(true, filePath, fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            result.onSave(false, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            result.onSave(false, null, null);
        }
    }

    /**
     * Null until getData sets it. On the path branch it is set only when the image loader hands
     * back a bitmap, so a save made before that finds it null.
     */
    private Bitmap mQRBitmap;

    private void getData() {
        // On the path branch, the name text is left untouched and a different suggestion string is
        // shown.
        if (!TextUtils.isEmpty(mQrPath)) {
            GlideUtil.showImg(MyQR.this, mQrPath, qrcode, bitmap -> {
                mQRBitmap = bitmap;
            });
            qrSuggest.setText(getString(R.string.person_qr_other));
        } else {
            Account account = AppApplication.getInstance().getAccount();
            if (account != null) {
                // The code is generated from innerAccount; the image, nickname and suggestion are
                // set only if generation returned a bitmap.
                mQRBitmap = QrCodeUtils.createInstance(MyQR.this).getUserQrCode(account.innerAccount);
                if (mQRBitmap != null) {
                    qrcode.setImageBitmap(mQRBitmap);
                    name.setText(account.getNickName());
                    qrSuggest.setText(getString(R.string.person_qr_suggest));
                }
            }
        }
    }

    /**
     * Dims the whole activity window: 0.5 while the popup is shown and 1 again once it is
     * dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void pop() {
        // The popup and its view are built once and reused; later calls only dim and show it
        // again, relying on the dismiss listener registered here to restore the alpha.
        if (popupWindow == null) {
            if (popView == null) {
                popView = LayoutInflater.from(MyQR.this).inflate(R.layout.myqr_pop, null);
                popView.findViewById(R.id.save).setOnClickListener(this);
                popView.findViewById(R.id.send).setOnClickListener(this);
                popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }
            // Focusable and given a transparent background drawable so that an outside touch or
            // the back key can dismiss it.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        } else {
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Result callback for doSave; both strings are null whenever isSaveSuccess is false.
     */
    interface FileSaveResult {
        /**
         * 保存文件结果
         *
         * @param isSaveSuccess 是否保存成功
         * @param filePath      存储文件路径
         * @param fileName      存储文件名
         */
        void onSave(boolean isSaveSuccess, String filePath, String fileName);
    }
}
