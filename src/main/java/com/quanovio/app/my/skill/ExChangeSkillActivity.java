/*
 * Screen where a user picks the skills they can offer and the skills they want, optionally
 * attaches up to three photos and a note, and publishes an exchange. On start both skill lists are
 * loaded from SkillDataRepository into two grids; tapping a skill flips its isHas flag, and the
 * cell after the last skill toggles an input row for adding a custom one. Photos arrive from the
 * camera or the local album through onActivityResult and are kept in tempSelectBitmap, a list the
 * image adapter shares. Publishing validates the selections, uploads the photos first, then sends
 * the joined skill names, image paths and note, and posts an RxNotice before closing.
 */
package com.quanovio.app.my.skill;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.RxNotice;
import com.quanovio.app.my.localalbum.LocalAlbum;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.my.skill.adapter.SkillAdapter;
import com.quanovio.app.my.skill.adapter.SkillPulishImgAdapter;
import com.quanovio.app.my.skill.bean.SkillBean;
import com.quanovio.app.my.skill.common.SkillTextWatcher;
import com.quanovio.app.my.skill.model.SkillDataRepository;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.PictureUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExChangeSkillActivity extends BaseActivity {
    private final String TAG = ExChangeSkillActivity.class.getSimpleName();
    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    @BindView(R.id.skills_can_gv)
    NoScrollGridView mSkillsCanGv;
    @BindView(R.id.skills_want_gv)
    NoScrollGridView mSkillsWantGv;
    @BindView(R.id.input_can_skill_etv)
    EditText mInputCanSkillEtv;
    @BindView(R.id.add_can_skill_btn)
    Button mAddCanSkillBtn;
    @BindView(R.id.add_can_ly)
    LinearLayout mAddCanLy;
    @BindView(R.id.input_want_skill_etv)
    EditText mInputWantSkillEtv;
    @BindView(R.id.add_want_skill_btn)
    Button mAddWantSkillBtn;
    @BindView(R.id.add_want_ly)
    LinearLayout mAddWantLy;
    @BindView(R.id.skills_img_gv)
    NoScrollGridView mSkillsImgGv;
    @BindView(R.id.note_ev)
    EditText mNoteEv;
    @BindView(R.id.note_num_tv)
    TextView mNoteNumTv;
    @BindView(R.id.publish_btn)
    Button mPublishBtn;
    private Unbinder mUnbinder;

    private SkillAdapter mCanSkillAdapter; // 我擅长的技能列表
    private SkillAdapter mWantSkillAdapter; // 我想交换的技能列表

    /**
     * Backing lists handed by reference to the two SkillAdapters, so entries added, cleared or
     * toggled here appear once notifyDataSetChanged is called; isHas == 1 marks a skill as
     * selected for publishing.
     */
    private List<SkillBean> mCanSkillBeanList = new ArrayList<>();
    private List<SkillBean> mWantSkillBeanList = new ArrayList<>();

    private final int TYPE_CAN = 1; // 我可以提供的技能
    private final int TYPE_WANT = 2; // 我想得到的技能

    private int mType = 0;

    private final int TAKE_CAMERA = 100; // 拍照
    private final int TAKE_PICTURES = 200; // 相册上传
    private final int MAX_IMG_COUNT = 3; // 最多上传三张图片
    private SkillDataRepository mRepository = SkillDataRepository.getInstance();
    /**
     * Repository used to upload image files before the exchange itself is sent through
     * mRepository.
     */
    private DataRepository mUploadRepository = DataRepository.getInstance();

    /**
     * Asked for together before the photo picker popup opens.
     */
    private String[] PIC_STORAGE_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PopupWindow mPicPopWin;
    /**
     * Selected photos; the same list is given to SkillPulishImgAdapter, so additions and removals
     * here show in the image grid, and its size against MAX_IMG_COUNT sets how many more the album
     * may return.
     */
    private List<LocalFile> tempSelectBitmap = new ArrayList<>();
    private SkillPulishImgAdapter mSkillPulishImgAdapter;
    private MyProgressDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_exchange_skill);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding has to happen before the adapters are attached, because the @BindView fields
        // stay null until then.
        mUnbinder = ButterKnife.bind(this);
        mCanSkillAdapter = new SkillAdapter(this, mCanSkillBeanList);
        mWantSkillAdapter = new SkillAdapter(this, mWantSkillBeanList);

        mSkillsCanGv.setAdapter(mCanSkillAdapter);
        mSkillsWantGv.setAdapter(mWantSkillAdapter);

        // The first callback removes the photo at the tapped position; the second runs from the
        // add cell and asks for camera and storage permission, opening the picker only from
        // onGranted.
        mSkillPulishImgAdapter = new SkillPulishImgAdapter(this, position -> {
            tempSelectBitmap.remove(position);
            mSkillPulishImgAdapter.notifyDataSetChanged();
        }, v -> {
            requestRuntimePermisssions(PIC_STORAGE_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    showPicPop();
                }

                @Override
                public void onDenied(List<String> deniedList) {

                }
            });
        }, MAX_IMG_COUNT, tempSelectBitmap);

        mSkillsImgGv.setAdapter(mSkillPulishImgAdapter);

        mNoteEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 100, e.g. typing 12 characters fills the format
                // with "12" and "100"; the 100 is only passed to the label.
                mNoteNumTv.setText(String.format(getString(R.string.skill_exchange_num), String.valueOf(editable.toString().length()), String.valueOf(100)));
            }
        });
        // One loading dialog serves both the initial skill loading and the publish flow.
        mLoading = new MyProgressDialog(this, getString(R.string.hold_on));
    }

    @Override
    protected void initData() {
        super.initData();
        // Both title bar buttons go through the same confirmation before leaving.
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                showCancleAlert();
            }

            @Override
            public void rightClick() {
                showCancleAlert();
            }
        });

        mSkillsCanGv.setOnItemClickListener((parent, view, position, id) -> {
            // A position equal to the list size is treated as the add cell, e.g. with three skills
            // position 3 toggles the input row instead of reading the list.
            if (position == mCanSkillBeanList.size()) {
                // 点击了添加按钮
                showInput(TYPE_CAN);
            } else {
                SkillBean bean = mCanSkillBeanList.get(position);
                // Only named skills toggle; publisSkill later sends those left at isHas == 1.
                if (bean != null && !TextUtils.isEmpty(bean.name)) {
                    if (bean.isHas == 1) {
                        bean.isHas = 0;
                    } else {
                        bean.isHas = 1;
                    }
                    mCanSkillAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same add-cell and toggle handling as the offered grid, applied to the wanted list.
        mSkillsWantGv.setOnItemClickListener((parent, view, position, id) -> {
            if (position == mWantSkillBeanList.size()) {
                // 点击了添加按钮
                showInput(TYPE_WANT);
            } else {
                SkillBean bean = mWantSkillBeanList.get(position);
                if (bean != null && !TextUtils.isEmpty(bean.name)) {
                    if (bean.isHas == 1) {
                        bean.isHas = 0;
                    } else {
                        bean.isHas = 1;
                    }
                    mWantSkillAdapter.notifyDataSetChanged();
                }
            }
        });

        mAddCanSkillBtn.setOnClickListener(v -> addCanSkill());

        // Each input field gets its own watcher, tied to that field's add button.
        mInputCanSkillEtv.addTextChangedListener(new SkillTextWatcher(this, mInputCanSkillEtv, mAddCanSkillBtn));

        mAddWantSkillBtn.setOnClickListener(v -> addWantSkill());

        mInputWantSkillEtv.addTextChangedListener(new SkillTextWatcher(this, mInputWantSkillEtv, mAddWantSkillBtn));

        mPublishBtn.setOnClickListener(v -> publisSkill());

        // 获取我可提供的和我需要得到的技能的数据
        getSkillsData();
    }

    /**
     * Toggles the input row for the given list type, so a second tap on the add cell hides it
     * again; other type values do nothing.
     */
    private void showInput(int type) {
        switch (type) {
            case TYPE_CAN:
                if (mAddCanLy != null && mAddCanLy.getVisibility() == View.VISIBLE) {
                    mAddCanLy.setVisibility(View.GONE);
                    break;
                } else {
                    mAddCanLy.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_WANT:
                if (mAddWantLy != null && mAddWantLy.getVisibility() == View.VISIBLE) {
                    mAddWantLy.setVisibility(View.GONE);
                    break;
                } else {
                    mAddWantLy.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 退出技能交换
     */
    private void showCancleAlert() {
        // Confirming finishes the activity without saving anything; choosing No only closes the
        // dialog.
        MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.exchange_cancel_alert));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 添加我可以提供的技能
     */
    private void addCanSkill() {
        // The text is trimmed, so "  Java " and "Java" count as the same name; an empty result
        // shows the input hint instead of adding.
        String inputSkill = mInputCanSkillEtv.getText().toString().trim();
        if (!TextUtils.isEmpty(inputSkill)) {
            // Duplicates are found by an exact, case-sensitive match on the trimmed name and
            // rejected with an error message.
            for (SkillBean b : mCanSkillBeanList) {
                if (!TextUtils.isEmpty(b.name) && b.name.equals(inputSkill)) {
                    showResult(getString(R.string.skill_add_error_df));
                    return;
                }
            }
            if (mCanSkillBeanList != null) {
                // New skills start selected and go to the end of the list, just before the add
                // cell.
                SkillBean bean = new SkillBean();
                bean.name = inputSkill;
                bean.isHas = 1;
                mCanSkillBeanList.add(bean);
                mCanSkillAdapter.notifyDataSetChanged();
            }
        } else {
            showResult(getString(R.string.skill_input_hint));
        }
    }

    /**
     * 添加我想得到的技能
     */
    private void addWantSkill() {
        // Same trimming, duplicate check and selected-by-default rule as addCanSkill, applied to
        // the wanted list.
        String inputSkill = mInputWantSkillEtv.getText().toString().trim();
        if (!TextUtils.isEmpty(inputSkill)) {
            for (SkillBean b : mWantSkillBeanList) {
                if (!TextUtils.isEmpty(b.name) && b.name.equals(inputSkill)) {
                    showResult(getString(R.string.skill_add_error_df));
                    return;
                }
            }
            if (mWantSkillBeanList != null) {
                SkillBean bean = new SkillBean();
                bean.name = inputSkill;
                bean.isHas = 1;
                mWantSkillBeanList.add(bean);
                mWantSkillAdapter.notifyDataSetChanged();
            }
        } else {
            showResult(getString(R.string.skill_input_hint));
        }
    }

    /**
     * success tells whether the upload worked; imgs holds the server paths joined by commas, or an
     * empty string.
     */
    public interface UpoloadImgCallBack {
        void onResult(boolean success, String imgs);
    }

    /**
     * Builds one local path per photo, uploads them all in a single call and reports through cb;
     * with no photos it reports success with "" at once, so publishing still goes on.
     */
    private void uploadImgs(UpoloadImgCallBack cb) {
        List<String> file = new ArrayList<>();
        for (int i = 0; i < tempSelectBitmap.size(); i++) {
            LocalFile item = tempSelectBitmap.get(i);
            // A photo with a known size under 1024 * 2048 = 2,097,152 bytes is sent from its
            // original path; otherwise it is compressed and saved under the current time plus its
            // index, so photos handled in the same call get distinct names.
            if (item != null && !TextUtils.isEmpty(item.getSize()) && Integer.parseInt(item.getSize()) < 1024 * 2048) {
                file.add(item.getOriginalUri());
            } else {
                String fileName = AllUtils.getTime() + i;
                FileUtils.saveBitmap(PictureUtil.compress(item.getBitmap()), fileName);
                file.add(FileUtils.SDPATH + fileName + ".JPEG");
            }
        }
        // 上传到服务端文件处理
        if (file.size() > 0) {
            // 上传图片
            mUploadRepository.uploadFiles("skillImag", file, result -> {
                String imgs = "";
                if (result != null && result.isSuccess()) {
                    List<String> uploadFiles = result.getData();
                    if (uploadFiles != null && uploadFiles.size() > 0) {
                        for (String img : uploadFiles) {
                            // Joins the returned paths and then drops the trailing comma, e.g. [a,
                            // b] becomes "a,b".
                            imgs += img + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(imgs)) {
                        imgs = imgs.substring(0, imgs.length() - 1);
                    }
                    cb.onResult(true, imgs);
                } else {
                    // The error is shown and the callback still runs with false, so the caller can
                    // dismiss its loading dialog.
                    showErrorResult(result);
                    cb.onResult(false, imgs);
                }
            });
        } else {
            cb.onResult(true, "");
        }
    }

    /**
     * 发布我的技能交换
     */
    private void publisSkill() {
        String toCanSkills = "";
        String toWantSkills = "";
        int canNum = 0;
        int wantNum = 0;
        for (SkillBean skillBean : mCanSkillBeanList) {
            if (!TextUtils.isEmpty(skillBean.name) && skillBean.isHas == 1) {
                toCanSkills += skillBean.name + ",";
                canNum++;
            }
        }
        // Checks run in order: at least one offered skill, then at least one wanted skill, then at
        // most five of each; the first check that fails shows its message and stops.
        if (!TextUtils.isEmpty(toCanSkills)) {
            for (SkillBean skillBean : mWantSkillBeanList) {
                if (!TextUtils.isEmpty(skillBean.name) && skillBean.isHas == 1) {
                    toWantSkills += skillBean.name + ",";
                    wantNum++;
                }
            }
            if (!TextUtils.isEmpty(toWantSkills)) {
                // E.g. 5 offered and 6 wanted fails here even though both lists have selections.
                if (canNum <= 5 && wantNum <= 5) {
                    Map<String, String> paras = new HashMap<>();
                    // Each name was appended with a comma, so cutting the last character leaves a
                    // list like "Java,Cooking".
                    paras.put("skill_goodat_str", toCanSkills.substring(0, toCanSkills.length() - 1));
                    paras.put("skill_want_str", toWantSkills.substring(0, toWantSkills.length() - 1));
                    // The dialog stays up across the upload and the publish request; it is
                    // dismissed when the upload fails or in doPublish's callback.
                    mLoading.show();
                    uploadImgs((success, imgs) -> {
                        if (success) {
                            doPublish(paras, imgs);
                        } else {
                            mLoading.dismiss();
                        }
                    });
                } else {
                    showResult(getString(R.string.skill_num_selecte_limit));
                }
            } else {
                showResult(getString(R.string.exchange_save_want_error));
            }
        } else {
            showResult(getString(R.string.exchange_save_can_error));
        }
    }

    @Override
    public void onBackPressed() {
        showCancleAlert();
    }

    /**
     * Adds the image string and the trimmed note to the parameters built by publisSkill and sends
     * them; img_str is "" when no photos were chosen.
     */
    private void doPublish(Map<String, String> paras, String imgs) {
        String remark = mNoteEv.getText().toString().trim();
        paras.put("img_str", imgs);
        paras.put("remark", remark);
        mRepository.exchangeAdd(paras, result -> {
            mLoading.dismiss();
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.add_skill_publish_successs));
                // On success a notice with code 8 is posted on the bus before the screen closes.
                RxBus.getInstance().post(new RxNotice(8));
                finish();
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * 获取我需要得到的和我可以提供的技能
     */
    private void getSkillsData() {
        // 获取我需要的技能
        mWantSkillBeanList.clear();
        // Both requests start at once and each callback dismisses this same dialog, so it closes
        // when the first reply arrives.
        mLoading.show();
        mRepository.getSkillLists(null, result -> {
            mLoading.dismiss();
            if (result != null && result.isSuccess()) {
                if (result.getData() != null && result.getData().size() > 0) {
                    mWantSkillBeanList.addAll(result.getData());
                }
                mWantSkillAdapter.notifyDataSetChanged();
            } else {
                showErrorResult(result);
            }
        });

        // 获取我可以提供的技能
        mCanSkillBeanList.clear();
        mRepository.getCanSkillLists(null, result -> {
            mLoading.dismiss();
            if (result != null && result.isSuccess()) {
                if (result.getData() != null && result.getData().size() > 0) {
                    mCanSkillBeanList.addAll(result.getData());
                    // Skills the user already offers come back marked selected, so publishing
                    // without changes sends them all again; wanted skills keep whatever isHas the
                    // server returned.
                    for (int i = 0; i < mCanSkillBeanList.size(); i++) {
                        mCanSkillBeanList.get(i).isHas = 1;
                    }
                }
                mCanSkillAdapter.notifyDataSetChanged();
            } else {
                showErrorResult(result);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_CAMERA: {
                // The thumbnail from the intent's "data" extra is saved as a JPEG under SDPATH
                // with a timestamp name, and that file's length becomes the size uploadImgs
                // compares against its threshold; results beyond three photos are dropped.
                if (resultCode == RESULT_OK && tempSelectBitmap.size() < 3) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmap(bm, fileName);

                    LocalFile takePhoto = new LocalFile();
                    takePhoto.setBitmap(bm);
                    takePhoto.setOriginalUri(FileUtils.SDPATH + fileName + ".JPEG");
                    takePhoto.setIshttp(false);
                    File f = new File(takePhoto.getOriginalUri());
                    long size = f.length();
                    takePhoto.setSize(String.valueOf(size));
                    tempSelectBitmap.add(takePhoto);
                    mSkillPulishImgAdapter.notifyDataSetChanged();
                }
            }
            break;
            case TAKE_PICTURES:
                // Album picks are read from the shared LocalImageHelper, whose checked list is
                // then cleared so the next album visit starts empty.
                tempSelectBitmap.addAll(LocalImageHelper.getInstance().getCheckedItems());
                LocalImageHelper.getInstance().getCheckedItems().clear();
                mSkillPulishImgAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Bottom popup with camera, album and cancel buttons; the window behind is dimmed to half
     * alpha and brought back to full when the popup closes by any route.
     */
    private void showPicPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
        View one = view.findViewById(R.id.btn1);
        View tow = view.findViewById(R.id.btn2);
        View btn_cancel = view.findViewById(R.id.btn_cancel);
        one.setOnClickListener(v -> {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(openCameraIntent, TAKE_CAMERA);
            mPicPopWin.dismiss();
        });
        tow.setOnClickListener(v -> {
            Intent intent = new Intent(ExChangeSkillActivity.this, LocalAlbum.class);
            // The album is told how many photos may still be added, e.g. with one chosen it gets 3
            // - 1 = 2.
            intent.putExtra("num", MAX_IMG_COUNT - tempSelectBitmap.size());
            startActivityForResult(intent, TAKE_PICTURES);
            mPicPopWin.dismiss();
        });
        btn_cancel.setOnClickListener(v -> mPicPopWin.dismiss());
        // Created as focusable, and with the transparent background set below it can close on an
        // outside touch or a back press.
        mPicPopWin = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPicPopWin.setAnimationStyle(R.style.dialogAnim);
        mPicPopWin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        AllUtils.backgroundAlpha(0.5f, getWindow());
        mPicPopWin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPicPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                AllUtils.backgroundAlpha(1f, getWindow());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in initView.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
