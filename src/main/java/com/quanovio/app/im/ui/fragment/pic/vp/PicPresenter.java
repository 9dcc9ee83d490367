/*
 * Backs a picture view: it downloads images through Glide and either saves them as JPEG files in a
 * folder on external storage or reports Glide's local file path, and it fetches a group avatar
 * path from ImDataRepository. The constructor registers itself with the view. Every subscription
 * goes into one CompositeDisposable, and unsubscribe clears that and drops the view. The public
 * methods all read mView, so call them only between construction and unsubscribe.
 */
package com.quanovio.app.im.ui.fragment.pic.vp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicPresenter implements PicContract.Presenter {
    /**
     * Name of the folder that saved pictures go into, directly under the external storage root.
     * saveImg and saveImageAndGetPathObservable both build the same path from it.
     */
    private static final String SAVEPATH = "xsy";
    private PicContract.View mView;
    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;

    public PicPresenter(PicContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
        this.mRepository = ImDataRepository.getInstance();
        this.mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Clearing disposes pending downloads so that their callbacks stop reaching the view,
        // which is nulled next.
        this.mDisposable.clear();
        this.mView = null;
    }

    @Override
    public void saveImg(String url, String desc) {
        // The save chain subscribes on the io scheduler, and the results are switched to the main
        // thread here before the view is touched.
        Disposable disposable = saveImageAndGetPathObservable(url, desc)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    File appDir = new File(Environment.getExternalStorageDirectory(), SAVEPATH);
                    // The folder path is rebuilt here instead of taken from the emitted Uri, so
                    // the message names the folder rather than the file.
                    String msg = String.format(mView.getContext().getString(R.string.picture_has_save_to), appDir.getAbsolutePath());
                    mView.showMsg(msg);
                }, throwable -> {
                    // The error text is the throwable's message followed by the localized failure
                    // hint.
                    mView.showMsg(throwable.getMessage() + mView.getContext().getString(R.string.save_fail_try));
                });
        this.mDisposable.add(disposable);
    }

    @Override
    public void getImagPath(String url) {
        // Emits exactly one string and never completes or errors, so the view always gets
        // showPath. The string is the file path, or "" if the download fails.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    // Integer.MIN_VALUE is Glide's original-size marker. get() blocks until the
                    // file is in Glide's disk cache, so this must not run on the main thread.
                    FutureTarget<File> target = Glide.with(mView.getContext())
                            .load(url)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    File file = target.get();
                    String path = file.getAbsolutePath();
                    if (path == null) {
                        e.onNext("");
                    } else {
                        e.onNext(path);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onNext("");
                }
            }
        }).compose(RxSchedulers.io_main()).subscribe(s -> mView.showPath(s));
        this.mDisposable.add(disposable);
    }

    @Override
    public void getGroupAvatar(String gid) {
        // NextSubscriber hands each emitted path to dealData. Adding the observer to mDisposable
        // lets unsubscribe cancel the repository call.
        DisposableObserver<String> observer = new NextSubscriber<String>() {
            @Override
            public void dealData(String path) {
                mView.showPath(path);
            }
        };
        this.mRepository.getGroupAvatar(gid, observer);
        this.mDisposable.add(observer);
    }

    public Observable<Uri> saveImageAndGetPathObservable(final String url, final String title) {
        // The context is read when the Observable is built, not at subscription, so the view must
        // still be attached at call time.
        final Context context = mView.getContext();
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                try {
                    // Loads the image as a bitmap at original size with center crop. Any load
                    // failure is passed on as onError, unless the subscriber has already disposed.
                    Bitmap bitmap = Glide.with(context)
                            .load(url)
                            .asBitmap()
                            .centerCrop()
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    e.onNext(bitmap);
                } catch (Exception ex) {
                    if (!e.isDisposed()) {
                        e.onError(ex);
                    }
                }
            }
        }).flatMap(bitmap -> {

            File appDir = new File(Environment.getExternalStorageDirectory(), SAVEPATH);
            if (!appDir.exists()) {
                // mkdir creates only the last folder level. The storage root is expected to exist
                // already.
                appDir.mkdir();
            }
            // Slashes would be read as folders, so they become dashes. For example, the title
            // "a/b" gives "a-b.jpg". A file with the same name is overwritten.
            String fileName = title.replace('/', '-') + ".jpg";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    assert bitmap != null;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } finally {
                    // Closing in finally releases the file even when compress or flush throws. An
                    // IOException from either becomes the stream's error.
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return Observable.error(e);
            }
            //通知图库更新
            Uri uri = Uri.fromFile(file);
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            // Emits the file Uri only after the file is written and the scan broadcast is sent.
            context.sendBroadcast(scannerIntent);

            return Observable.just(uri);
        }).subscribeOn(Schedulers.io());
    }
}
