/*
 * Screen for reading QR codes, either live from the camera or from a picked image file. After
 * camera permission is granted, a zxing CaptureFragment is placed in the container. Both that
 * fragment and the picked-image path report to the same analyzeCallback. A non-empty result goes
 * to QrCodeUtils and closes the activity. initEvents uses the bound views, so the views must be
 * bound before it runs. It also wires the torch toggle and the back button.
 */
package com.quanovio.app.im.ui.fragment.qrcode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.utils.ImageUtil;

import java.util.List;

public class QRCodeFragment extends BaseFragment {

    @BindView(R.id.qrcode_container)
    FrameLayout mQrcodeContainer;
    @BindView(R.id.qrcode_back)
    ImageView mQrcodeBack;
    @BindView(R.id.qrcode_flash)
    ImageView mQrcodeFlash;
    @BindView(R.id.qrcode_pic)
    ImageView mQrcodePic;

    /**
     * Static, so the torch flag is shared by all instances. onCreateView resets it, as a new
     * scanner starts with the torch off.
     */
    public static boolean isOpen = false;
    /**
     * Launch intent for this screen, which names the fragment by its class name.
     */
    public static final Intent getIntent(Context context) {
        return getEmptyIntent(context, QRCodeFragment.class.getName());
    }

    private Unbinder mUnbinder;
    private CaptureFragment captureFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        isOpen = false;
        return view;
    }

    @Override
    protected void initViews() {
        // Until the camera is granted, the container stays empty. If the camera is denied, only a
        // message is shown and scanning from a picked image still works.
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.CAMERA},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        //初始化captureFragment
                        captureFragment = new CaptureFragment();
                        //为二维码扫描界面设置自定义布局
                        CodeUtils.setFragmentArgs(captureFragment, R.layout.qrcode_caram);
                        captureFragment.setAnalyzeCallback(analyzeCallback);
                        // commitAllowingStateLoss lets the scanner be added even when the
                        // permission result arrives after the host has saved its state.
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.qrcode_container, captureFragment)
                                .commitAllowingStateLoss();
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                        showMsg(R.string.camera_deny);
                    }
                }
        );
    }

    @Override
    protected void initEvents() {
        mQrcodePic.setOnClickListener(v -> {
            mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener() {
                @Override
                public void onGranted() {
                    // Opens a picker for openable image content. Its answer comes back through
                    // onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onDenied(List<String> deniedList) {
                    showMsg(R.string.pick_pic_deny);
                }
            });

        });

        mQrcodeFlash.setOnClickListener(v -> {
            // Flips the torch and the static flag together so the next tap reverses the current
            // state.
            if (!isOpen) {
                CodeUtils.isLightEnable(true);
                isOpen = true;
            } else {
                CodeUtils.isLightEnable(false);
                isOpen = false;
            }
        });

        mQrcodeBack.setOnClickListener(v -> {
            mActivity.finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a null data intent is skipped. The request code and result code are not checked.
        if (data != null) {
            showImageResult(data);
        }
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // An empty result is ignored silently, with no message, and the screen stays open.
            if (!TextUtils.isEmpty(result)) {
                //如果result不为空
                QrCodeUtils.createInstance(mActivity).parseQrCode(result);
                // Finishing here also ends the picked-image path, since it uses the same callback.
                mActivity.finish();
            }

        }

        @Override
        public void onAnalyzeFailed() {
            showMsg(R.string.qrcode_failer);
        }
    };

    private void showImageResult(Intent data) {
        // analyzeBitmap takes a file path, so the content Uri from the picker is first resolved to
        // an absolute path.
        Uri uri = data.getData();
        try {
            // Errors while resolving the path or decoding are logged and reported to the user.
            CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(mActivity, uri), analyzeCallback);
        } catch (Exception e) {
            e.printStackTrace();
            showMsg(R.string.qrcode_failer);
        }
    }
}
