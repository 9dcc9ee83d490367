/*
 * Builds a square QR bitmap for a group id, with the launcher icon as its logo, and either hands
 * it to the view or writes it to a JPEG file. Save writes under external storage and reports the
 * folder in a message. Share writes under the app's files directory and passes the file path to
 * the view. Every subscription goes into one CompositeDisposable, and unsubscribe disposes them
 * all before dropping the view.
 */
package com.quanovio.app.im.ui.fragment.detial.group.qr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.uuzuche.lib_zxing.DisplayUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.quanovio.app.R;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GroupQRPresenter implements GroupQRContract.Presenter {
    private final static String TAG = "QRMessagePresenter";
    /**
     * Folder name created under whichever base directory the caller picks; both save and share use
     * it.
     */
    private static final String SAVEPATH = "xsy";
    private GroupQRContract.View mView;
    private CompositeDisposable mDisposable;

    public GroupQRPresenter(GroupQRContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every pending subscription first, so none of the callbacks below can run
        // against the view after it is set to null.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getQrCode(String url_qr) {
        final Context context = mView.getContext();
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {

                // This runs on a worker thread and uses the context captured on the calling
                // thread, so it does not depend on mView.
                float dpValueHeight = context.getResources().getDimension(R.dimen.dimen_30dp);
                // The QR is square, so the same pixel size from dip2px is used for both width and
                // height.
                int imageSize = DisplayUtil.dip2px(context, dpValueHeight);


                // QrCodeUtils turns the group id into the QR content, and the launcher icon is
                // decoded from resources on every call to serve as the logo.
                Bitmap mBitmap = CodeUtils.createImage(QrCodeUtils.getGroupQrCode(url_qr), imageSize, imageSize, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                e.onNext(mBitmap);
            }
        }).compose(RxSchedulers.<Bitmap>io_main()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                mView.showQrCode(bitmap);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only printed; the view gets no message and keeps whatever image it
                // already shows.
                throwable.printStackTrace();
            }
        });
        mDisposable.add(disposable);
    }

    @Override
    public void saveQrCode(String url_qr) {
        // Uses the external storage root, so the saved image sits outside the app's private files
        // directory.
        File appDir = new File(Environment.getExternalStorageDirectory(), SAVEPATH);

        Disposable disposable = saveImageAndGetPathObservable(url_qr, appDir)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Uri>() {
                               @Override
                               public void accept(Uri url) throws Exception {
                                   String msg = String.format(mView.getContext().getString(R.string.picture_has_save_to), appDir.getAbsolutePath());
                                   mView.showMsg(msg);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // The error text is the exception message followed by a
                                   // localized retry hint; a null message appears as "null"
                                   // through string concatenation.
                                   mView.showMsg(throwable.getMessage() + mView.getContext().getString(R.string.save_fail_try));
                               }
                           }
                );
        mDisposable.add(disposable);
    }

    @Override
    public void shareQrCode(final String url_qr) {

        // Sharing writes to the app's internal files directory instead, so no external storage is
        // involved.
        File appDir = new File(mView.getContext().getFilesDir(), SAVEPATH);
        Disposable disposable = saveImageAndGetPathObservable(url_qr, appDir)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Uri>() {
                               @Override
                               public void accept(Uri url) throws Exception {
                                   // For a file Uri, the path is the absolute path of the written
                                   // file: the files directory, then xsy, then the timestamp name.
                                   mView.sharQrPath(url.getPath().toString());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   mView.showMsg(throwable.getMessage() + mView.getContext().getString(R.string.share_fail_try));

                               }
                           }
                );
        mDisposable.add(disposable);
    }

    public Observable<Uri> saveImageAndGetPathObservable(final String url_qr, final File appDir) {
        // The context is captured now, on the caller's thread, because the work below runs on an
        // io thread.
        final Context context = mView.getContext();
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                float dpValueHeight = context.getResources().getDimension(R.dimen.dimen_30dp);
                int imageSize = DisplayUtil.dip2px(context, dpValueHeight);

                Bitmap mBitmap = CodeUtils.createImage(QrCodeUtils.getGroupQrCode(url_qr), imageSize, imageSize, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                e.onNext(mBitmap);
            }
        }).flatMap(new Function<Bitmap, ObservableSource<Uri>>() {
            @Override
            public ObservableSource<Uri> apply(Bitmap bitmap) throws Exception {
                // mkdir creates only the last folder level, so the base directory must already
                // exist.
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                // Named by the current time in milliseconds, so saves made at different moments
                // get distinct files instead of overwriting one.
                String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";

                File file = new File(appDir, fileName);

                // An IOException is logged and rethrown, so no Uri is emitted when the file was
                // not written.
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    assert bitmap != null;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
                // 把文件插入到系统图库
                Uri uri = Uri.fromFile(file);
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                // Asks the media scanner to index the new file so gallery apps can list it; this
                // broadcast is also sent for the shared copy in the files directory.
                context.sendBroadcast(scannerIntent);
                // One Uri is emitted per bitmap, and the whole chain runs on the io scheduler set
                // below; both callers switch to the main thread themselves.
                return Observable.just(uri);
            }
        }).subscribeOn(Schedulers.io());
    }
}
