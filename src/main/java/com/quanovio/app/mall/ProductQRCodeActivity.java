/*
 * Shows one product's logo, QR image, name, price and shop name, all read from intent extras, and
 * lets the user save the QR image or share it. The title bar's right button opens a bottom popup.
 * Its save and send buttons go through onClick, and each one asks for the storage write permission
 * first. The QR bitmap arrives later through a Glide callback into mQRBitmap. doSave writes that
 * bitmap as a JPEG in the public DCIM folder and passes the result to a FileSaveResult callback.
 * saveQr then adds the file to the media store, and sendToFriends opens a share screen for it.
 */
package com.quanovio.app.mall;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.im.ui.fragment.conversion.forward.ForwardFragment;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.GlideUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 商品二维码界面
 */
public class ProductQRCodeActivity extends BaseActivity implements View.OnClickListener {


    private final String CAMERA_PATH = "/Camera";
    TitleBarView titleBar;
    ImageView productLogoImg;
    private String logoUrl = "";
    private String qrcodeUrl = "";
    TextView productNameText;
    TextView productPriceYext;
    TextView productSuuperNameText;
    ImageView qrcodeImg;
    private String productName = "";
    private String productPrice = "";
    private String businessName = "";
    private View popView;
    private PopupWindow popupWindow;
    /**
     * The one permission requested before both save and send, since both write a file to external
     * storage.
     */
    private String[] MUST_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A missing extra makes getStringExtra return null, which replaces the empty-string
            // default.
            logoUrl = getIntent().getStringExtra("logoUrl");
            qrcodeUrl = getIntent().getStringExtra("qrcodeUrl");
            productName = getIntent().getStringExtra("productName");
            productPrice = getIntent().getStringExtra("productPrice");
            businessName = getIntent().getStringExtra("businessName");
        } catch (Exception e) {
        }

        setView(R.layout.activity_qr_code);
    }

    @Override
    protected void initView() {
        super.initView();

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        productLogoImg = (ImageView) findViewById(R.id.product_logo);
        productNameText = (TextView) findViewById(R.id.product_name);
        productPriceYext = (TextView) findViewById(R.id.product_price);
        productSuuperNameText = (TextView) findViewById(R.id.product_suuper_name);
        qrcodeImg = (ImageView) findViewById(R.id.qrcode);
    }

    @Override
    protected void initData() {
        super.initData();

        // The left button closes the screen and the right button opens the save and share popup.
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                pop();
            }
        });
        // Makes the right-hand image visible so the popup can be reached.
        titleBar.setRightImgVisable(true);

        GlideUtil.showImgZjh(this, logoUrl, productLogoImg);
        // The QR bitmap is kept only when this callback fires. Until then mQRBitmap is null and
        // doSave reports failure.
        GlideUtil.showImg(this, qrcodeUrl, qrcodeImg, new GlideUtil.CbGetImg() {
            @Override
            public void onGet(Bitmap bitmap) {
                mQRBitmap = bitmap;
            }
        });

        productNameText.setText(productName);
        // The price text is the yuan sign followed by the raw extra.
        productPriceYext.setText("￥" + productPrice);
        productSuuperNameText.setText(businessName);
    }

    @Override
    public void onClick(View v) {
        // Handles the three popup buttons, which pop() wires to this listener.
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Dismissing also runs the popup's dismiss listener, which restores the window
                // alpha to 1.
                popupWindow.dismiss();
                break;
            case R.id.send:
                //发送至朋友
                requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        sendToFriends();
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {

                    }
                });
                break;
            case R.id.save:
                //保存图片
                requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        saveQr();
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {

                    }
                });
                break;
        }
    }

    /**
     * Saves the bitmap first, because the share intent needs a file path. On success it opens the
     * share intent that ForwardFragment builds for that path, and on failure it does nothing more
     * here.
     */
    private void sendToFriends() {
        doSave(new FileSaveResult() {
            @Override
            public void onSave(boolean success, String filePath, String fileName) {
                if (success) {
                    Intent intent = ForwardFragment.getImgShareIntent(ProductQRCodeActivity.this, filePath);
                    ProductQRCodeActivity.this.startActivity(intent);
                }
            }
        });
    }


    private void saveQr() {
        doSave(new FileSaveResult() {
            @Override
            public void onSave(boolean success, String filePath, String fileName) {
                if (success) {
                    try {
                        // Adds the saved file to the system media store, with fileName as its
                        // title. A FileNotFoundException is only logged, and the scan broadcast
                        // and success message still follow.
                        MediaStore.Images.Media.insertImage(getContentResolver(), filePath, fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                    showResult(getString(R.string.person_qr_save_success)
                            + filePath);
                }
            }
        });
    }

    /**
     * Reports through result: false with a null path and name when no bitmap has loaded yet or
     * writing fails, otherwise true with the absolute file path and the name without its
     * extension.
     */
    private void doSave(FileSaveResult result) {
        if (mQRBitmap == null) {
            result.onSave(false, null, null);
        } else {
            final String savePath = android.os.Environment
                    .getExternalStoragePublicDirectory(
                            android.os.Environment.DIRECTORY_DCIM)
                    .getAbsolutePath();
            // The file name comes from the account alone, not the product. An inner account of
            // "u42" always gives DCIM/u42.jpg, so each save replaces the previous product's file.
            final String fileName = AppApplication.getInstance().getAccount().getInnerAccount();
            try {
                File f = new File(savePath, fileName + ".jpg");
                // Deletes the old file first so the new JPEG fully replaces it.
                if (f.exists()) {
                    f.delete();
                }
                FileOutputStream out = new FileOutputStream(f);
                // A quality of 100 is the highest JPEG setting.
                mQRBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

                final String filePath = f.getAbsolutePath();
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
    }

    /**
     * Null until the Glide callback in initData delivers the QR image.
     */
    private Bitmap mQRBitmap;

    /**
     * Builds the popup once, on first use. Later calls reuse it and only dim the window and show
     * it again.
     */
    private void pop() {
        if (null == popupWindow) {
            if (null == popView) {
                popView = LayoutInflater.from(this).inflate(R.layout.myqr_pop, null);
                popView.findViewById(R.id.save).setOnClickListener(this);
                popView.findViewById(R.id.send).setOnClickListener(this);
                popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }
            // Full width and content height. Passing true makes the popup focusable, so it takes
            // key input such as back.
            popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            // Dims the activity to half opacity while the popup is open.
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
            // Registered once when the popup is created and kept for every later show, so each
            // dismiss restores full opacity.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        } else {
            // Dismissing restored the alpha to 1, so the window is dimmed again before showing.
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (fully transparent) to 1 (opaque). Only
     * 0.5 and 1 are used here.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Callback for doSave. filePath is absolute and fileName has no extension, and both are null
     * on failure.
     */
    interface FileSaveResult {
        void onSave(boolean success, String filePath, String fileName);
    }
}
