/*
 * Shows one picture full screen with pinch zoom; a tap closes the activity. A long press asks for
 * the image's local path and opens a dialog that offers saving. If that image decodes as a QR
 * code, the dialog also offers scanning. Arguments are a plain URL string, a two-item logo list,
 * or a three-item list whose group id makes the presenter fetch an avatar that replaces the URL.
 * Logo URLs pass through Logo.getLogo before loading, path lookup and saving.
 */
package com.quanovio.app.im.ui.fragment.pic.vp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.im.ui.dialog.pic.PicDialog;
import com.quanovio.app.im.utils.Logo;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片显示页面
 */

public class PicFragment extends BaseFragment<PicContract.Presenter> implements PicContract.View {
    private static final String TAG = "PicFragment";
    /**
     * Second item of the logo argument lists; getBundleData tells the forms apart by list size
     * only and never reads this value.
     */
    private static final String PARAM_LOGO_IMG = "PARAM_LOGO_IMG";
    public static final String TRANSIT_PIC = "picture";
    @BindView(R.id.con_big_pic)
    PhotoView mConBigPic;
    private String mPicUrl;
    private PicDialog mDialog;
    private ArrayList<String> mList;
    private PhotoViewAttacher mPhotoViewAttacher;
    private String mScanContent;
    private boolean mIsLogo;
    private String mGid;

    /**
     * 获取传递单个logo参数
     *
     * @param loadUrl
     * @return
     */
    public static ArrayList<String> getSingleLogoData(String loadUrl) {
        // URL then marker; getBundleData reads a two-item list as a logo with no group id.
        ArrayList<String> mDatas = new ArrayList<>();
        mDatas.add(loadUrl);
        mDatas.add(PARAM_LOGO_IMG);
        return mDatas;
    }

    /**
     * 获取传递群组logo参数
     *
     * @param gId
     * @param loadUrl
     * @return
     */
    public static ArrayList<String> getGroupLogoData(String gId, String loadUrl) {
        // Index 2 holds the group id; a non-null id makes initViews request the group avatar.
        ArrayList<String> mDatas = new ArrayList<>();
        mDatas.add(loadUrl);
        mDatas.add(PARAM_LOGO_IMG);
        mDatas.add(gId);
        return mDatas;
    }

    public static PicFragment getInstance(String path) {
        PicFragment mFragment = new PicFragment();
        Bundle bundle = new Bundle();
        // The pager adapter uses this to create one page per picture URL.
        bundle.putString("PARAM_DATA", path);
        mFragment.setArguments(bundle);

        return mFragment;
    }

    /**
     * 设置点击地址
     *
     * @param context
     * @param imageViewUrl
     * @return
     */
    public static Intent getPicIntent(Context context, String imageViewUrl) {
        return getStrIntent(context, imageViewUrl, PicFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean needCheck) {
        super.getBundleData(false);
        if (mParamData instanceof String) {
            mPicUrl = (String) mParamData;
        } else if (mIsArrayString) {
            ArrayList<String> mDatas = (ArrayList<String>) mParamData;
            if (mDatas.size() == 2) {
                mPicUrl = mDatas.get(0);
                mIsLogo = true;
            } else if (mDatas.size() == 3) {
                mPicUrl = mDatas.get(0);
                mIsLogo = true;
                mGid = mDatas.get(2);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        new PicPresenter(this);
        // The avatar request is sent first, but the passed URL still loads below; showGroupAvatar
        // later loads again with the fetched path.
        if (mGid != null) {
            mPresenter.getGroupAvatar(mGid);
        }
        // A null or empty URL skips loading, and the view stays on whatever the layout shows.
        if (!TextUtils.isEmpty(mPicUrl)) {
            showImg();
        }
    }

    private void showImg() {
        // The same Logo.getLogo choice is repeated for the path lookup and for saving, so all
        // three use one address.
        Glide.with(mActivity).load(mIsLogo ? Logo.getLogo(mPicUrl) : mPicUrl)
                .placeholder(R.drawable.load_pic_err)
                .fitCenter()
                .crossFade()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The load can finish after the view has been unbound, which leaves this
                        // field null.
                        if (mConBigPic != null) {
                            initPhotoView();
                        }
                        // Returning false lets Glide put the image into the view itself.
                        return false;
                    }
                })
                .error(R.drawable.load_pic_err).into(mConBigPic);
    }

    /**
     * 设置photoView
     */
    private void initPhotoView() {
        // Resetting the matrix and cleaning up the old attacher stops a second load, such as the
        // group avatar, from stacking attachers or keeping the old zoom.
        mConBigPic.setDisplayMatrix(new Matrix());
        if (mPhotoViewAttacher != null) {
            mPhotoViewAttacher.cleanup();
        }
        mPhotoViewAttacher = new PhotoViewAttacher(mConBigPic);
        mPhotoViewAttacher.setZoomable(true);
        //设置缩放方式
        mPhotoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mConBigPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        //单击事件
        mPhotoViewAttacher.setOnViewTapListener((view, v, v1) -> {
            mActivity.finish();
        });
        //长按事件
        mPhotoViewAttacher.setOnLongClickListener(view -> {
            //获取本地地址
            mPresenter.getImagPath(mIsLogo ? Logo.getLogo(mPicUrl) : mPicUrl);
            mDialog.show(getChildFragmentManager(), mDialog.getClass().getSimpleName());
            return true;
        });

    }

    @Override
    protected void initEvents() {
        // The menu starts with only the save entry; showPath appends the scan entry.
        mList = new ArrayList<>();
        mList.add(getString(R.string.save_img));
        mDialog = PicDialog.newInstance(mList);
        //设置点击事件
        mDialog.setOnClick(new PicDialog.PicItemClick() {
            @Override
            public void save(View view) {
                // The file name is the current time in milliseconds, so each save gets a new name.
                mPresenter.saveImg(mIsLogo ? Logo.getLogo(mPicUrl) : mPicUrl, String.valueOf(System.currentTimeMillis()));
                mDialog.dismiss();
            }

            @Override
            public void scan(View view) {
                //调用扫描方法
                QrCodeUtils.createInstance(mActivity).parseQrCode(mScanContent);
                mDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the attacher made in initPhotoView, if the image ever loaded.
        if (mPhotoViewAttacher != null) {
            mPhotoViewAttacher.cleanup();
        }
    }

    @Override
    public void showPath(String imgPath) {
        try {
            CodeUtils.analyzeBitmap(imgPath, new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                    String addContent = getString(R.string.scan_qrcode);

                    // The contains check keeps repeated long presses from adding a second scan
                    // entry, so mScanContent keeps the first decoded result.
                    if (!mList.contains(addContent)) {
                        mList.add(addContent);
                        mDialog.notifyDataSetChanged();
                        mScanContent = result;
                    }
                }

                @Override
                public void onAnalyzeFailed() {

                }
            });
        } catch (Exception e) {
            // A failed decode or a thrown error leaves the menu unchanged, with only the save
            // entry.
            e.printStackTrace();
        }
    }

    @Override
    public void showGroupAvatar(String imgPath) {
        LogUtil.i(TAG, imgPath);
        // mIsLogo stays true here, so the fetched path also passes through Logo.getLogo when
        // loaded.
        mPicUrl=imgPath;
        showImg();
    }
}
