/*
 * Runs a settings screen that opens other screens, clears cached data after a confirmation and
 * logs the user out. The app cache folder's size is summed recursively, formatted as text and
 * shown in sizeTextView when the screen starts and again after each clean. Cleaning runs on an
 * RxJava io thread, and the refreshed size and toast come back on the main thread. Logout goes
 * through the DataRepository singleton, and its callback either moves to the login screen or shows
 * the server's message.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.ui.fragment.setting.item.blacklist.BlackListFragment;
import com.quanovio.app.im.ui.fragment.setting.item.chat.ImSettingChatFragment;
import com.quanovio.app.im.ui.fragment.setting.item.disturb.ImSettingDisturbFragment;
import com.quanovio.app.im.ui.fragment.setting.item.notice.ImSettingNoticeFragment;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.Acache;
import com.quanovio.app.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;

public class Setting extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
	private Intent intent;
    private TextView sizeTextView;
    /**
     * Singleton repository, used here only by logout.
     */
    private DataRepository mRepository =  DataRepository.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setView(R.layout.activity_setting);
	}
	
	@Override
	protected void initView() {
		super.initView();

        titleBarView = findViewById(R.id.title_bar);
		findViewById(R.id.onsecurity).setOnClickListener(this);
		findViewById(R.id.xinxiaoxitongzhi).setOnClickListener(this);
		findViewById(R.id.wuraomoshi).setOnClickListener(this);
		findViewById(R.id.heimingdan).setOnClickListener(this);
		findViewById(R.id.qingchuhuancun).setOnClickListener(this);
		findViewById(R.id.guanyu).setOnClickListener(this);
		findViewById(R.id.liaotianshezhi).setOnClickListener(this);
		findViewById(R.id.gerenziliao).setOnClickListener(this);
		findViewById(R.id.app_logout).setOnClickListener(this);
        // Label that shows the formatted cache size, set in initData and refreshed in cleanCache.
        sizeTextView = findViewById(R.id.sizeTextView);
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

            }
        });
        // Shows the size as soon as the screen starts; getTotalCacheSize yields an empty string if
        // measuring fails.
        sizeTextView.setText(getTotalCacheSize());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guanyu:
			
			intent = new Intent(this, About.class);
			startActivity(intent);
			break;
			case R.id.app_logout:
				//退出登录
				logout();
				break;
			case R.id.gerenziliao:
        		//个人资料
				intent = new Intent(this, PersonalData.class);
				startActivity(intent);
				break;
            case R.id.qingchuhuancun:
            	//清除缓存
                showCleanAlert();
                break;
            case R.id.onsecurity:
            	//账户安全
                intent = new Intent(this, Security.class);

                startActivity(intent);
                break;
            case R.id.xinxiaoxitongzhi:
                //新消息通知
				startActivity(ImSettingNoticeFragment.getEmptyIntent(this));
                break;
            case R.id.wuraomoshi:
            	//勿扰模式
				startActivity(ImSettingDisturbFragment.getEmptyIntent(this));
                break;
            case R.id.liaotianshezhi:
            	//聊天设置
				startActivity(ImSettingChatFragment.getEmptyIntent(this));
                break;
            case R.id.heimingdan:
            	//黑名单
				startActivity(BlackListFragment.getEmptyIntent(this));
                break;
			default:
				break;
		}
	}

	/**
	 * Sums every byte under getCacheDir through getFolderSize and turns the total into text with
	 * getFormatSize. Any exception is caught, so the caller gets the empty starting string
	 * instead.
	 */
	public String getTotalCacheSize() {
		String cachesize = "";
		try {
			long cacheSize = getFolderSize(getCacheDir());
			cachesize = getFormatSize(cacheSize);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return cachesize;
	}

	/**
	 * Walks the folder recursively, adding file lengths and descending into subfolders. listFiles
	 * returns null for a path that is not a readable directory, and the resulting exception is
	 * caught, so whatever was summed before it is returned (0 for an unreadable top folder).
	 * Example: a 2000-byte file plus a subfolder holding a 500-byte file gives 2500.
	 */
	public static long getFolderSize(java.io.File folder) throws Exception {

		long folderSize = 0;

		try {
			File[] fileList = folder.listFiles();

			for (int i = 0; i < fileList.length; i++) {

				if (fileList[i].isDirectory()) {

					folderSize += getFolderSize(fileList[i]);

				} else {

					folderSize += fileList[i].length();

				}

			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return folderSize;
	}

	/**
	 * Divides by 1024 step by step and stops at the first unit whose value is at least 1, rounding
	 * half up to two places. Examples: 500 bytes gives "0K", 1536 gives 1.5 KB, printed as
	 * "1.50KB", and 5242880 gives 5120 KB, which is 5 MB, printed as "5.00MB".
	 */
	public static String getFormatSize(double size) {

		double kiloByte = size / 1024;

		if (kiloByte < 1) {

			return "0K";


		}

		double megaByte = kiloByte / 1024;

		if (megaByte < 1) {

			// Double.toString gives BigDecimal the short decimal text of the double, so rounding
			// acts on that text rather than on the double's full binary value.
			return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)

					.toPlainString() + "KB";


		}

		double gigaByte = megaByte / 1024;

		if (gigaByte < 1) {


			return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)


					.toPlainString() + "MB";


		}

		double teraBytes = gigaByte / 1024;

		if (teraBytes < 1) {

			return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)

					.toPlainString() + "GB";


		}


		// Reached only at 1024 GB or more.
		return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()


				+ "TB";

	}

	/**
	 * Called on the io thread from cleanCache, so the file work stays off the main thread. Empties
	 * the cache folder, clears the Acache store, then deletes a file named app_ plus the package
	 * name plus .apk at the external storage root, if one is there.
	 */
	private void doCleanCache(){
		FileUtils.deleteAllFiles(getCacheDir());
		Acache.get(this).clear();
		        //删除旧版本软件
		        //获取APK名字
		        final String name = "app_"+getPackageName()+".apk";
		        //获取保存路径
		        final String savePath= Environment.getExternalStorageDirectory() + "/"+name;
		        File file = new File(savePath);
		        if (file.exists())
		        {
		            file.delete();
		        }
	}
	
	/**
	 * Deletes only the direct children of the folder; File.delete does not remove a subfolder that
	 * still has contents.
	 */
	private static void deleteFilesByDirectory(File directory) {
		   if (directory != null && directory.exists() && directory.isDirectory()) {
		       for (File item : directory.listFiles()) {
		           item.delete();
		       }
		   }
	}

    /**
     * Yes starts the clean and closes the dialog; No only closes it.
     */
    private void showCleanAlert() {
        final MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.clear_cache_confirm));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                cleanCache();
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void cleanCache(){
		// The emitter sends one true after doCleanCache returns. If doCleanCache throws, onNext
		// never runs, so the label and toast stay as they were.
		Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
				doCleanCache();
				e.onNext(true);
				e.onComplete();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new Observer<Boolean>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Boolean value) {
						// Measures the folder again after the delete rather than assuming it is
						// now empty.
						sizeTextView.setText(getTotalCacheSize());
						toast(getString(R.string.clean_cache_result));
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});

	}

	/**
	 * The progress dialog stays up until the repository's callback arrives, and the callback
	 * closes it whatever the outcome. A null result only closes the dialog.
	 */
	private void logout(){
		final MyProgressDialog dialog = new MyProgressDialog(this, getString(R.string.logout_loading));
		dialog.show();
		mRepository.logout(new Consumer<Result>() {
			@Override
			public void accept(Result result) throws Exception {
				dialog.dismiss();
				if (result != null){
					if (result.isSuccess()){
						// Posts the notice before leaving, so the app's RxBus subscribers receive
						// it.
						RxBus.getInstance().post(new RxNotice(3));
						Intent intent = LoginFragment.getIntent(Setting.this);
						startActivity(intent);
						// Closing this screen stops Back from returning to settings after logout.
						finish();
					}else {
						showResult(result.getInfo());
					}
				}
			}
		});
	}
}
