/*
 * Lets the user submit real-name identity verification: a name, a 15- or 18-character ID number,
 * and photos of the front and back of an ID card. On start it fetches the current verification
 * state from DataRepository, fills the form from it, and locks or unlocks the inputs by status.
 * Photos come from the camera or a local album as Bitmaps, and the isJust flag, set before the
 * picker opens, decides which side receives them. Submitting validates the input and uploads each
 * side that has no stored URL, front before back when both need it. It then sends the name, the
 * number and the comma-joined URLs, and closes on success.
 */
package com.quanovio.app.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.my.localalbum.LocalAlbum;
import com.quanovio.app.my.localalbum.bean.LocalFile;
import com.quanovio.app.my.localalbum.utils.LocalImageHelper;
import com.quanovio.app.my.view.GetPhotoPop;
import com.quanovio.app.pojo.ApproveInfo;
import com.quanovio.app.pojo.ApproveState;
import com.quanovio.app.pojo.Area;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.StepProgressView;
import com.quanovio.app.ui.view.TitleBarView;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.IdCardUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户认证页面
 */
public class Authentication extends BaseActivity implements View.OnClickListener {

    private ImageView zimg, bimg;
    private Button approve;
    private GetPhotoPop photo;
    /**
     * Request code for the camera capture intent, matched in onActivityResult.
     */
    public static final int TAKE_CAMERA = 1;
    /**
     * Extras key under which ACTION_IMAGE_CAPTURE returns its thumbnail Bitmap when no output file
     * is given.
     */
    private final String INTENT_DATA = "data";
    private Intent intent;
    /**
     * Upper bound enforced by the cardno TextWatcher; it equals the longer of the two lengths
     * accepted by checkInput.
     */
    private final int CARD_NO_MAX_LEN = 18;
    private final int REQUEST_CODE_AREA = 100;
    private final int REQUEST_CODE_TOWN = 200;
    private final int TAKE_PICTURES = 2;
    /**
     * Each side holds either a local Bitmap awaiting upload or a URL already on the server.
     * updateImage clears the URL when a new Bitmap arrives, and a successful upload fills it in. A
     * non-empty URL therefore means that side needs no upload.
     */
    private Bitmap front;
    private String frontUrl;
    private Bitmap back;
    private String backUrl;
    /**
     * True when the next picked image goes to the front side and false for the back; onClick sets
     * it just before showPicDialog.
     */
    private boolean isJust = true;
    private TitleBarView titleBarView;
    private ApproveState mApproveState;
    /**
     * Codes parsed from ApproveState.status in init; in order they map to steps 1 to 4 of
     * mStepProgressView.
     */
    private final int APPROVE_STATE_NO = -1; //未认证
    private final int APPROVE_STATE_ING = 0; //认证中
    private final int APPROVE_STATE_OVER = 1;//认证通过
    private final int APPROVE_STATE_FAIL = 2;//认证失败
    private TextView state, comments;
    private EditText name, cardno, address, area, town;
    private LinearLayout mLLFront, mLLBack;
    private StepProgressView mStepProgressView;
    /**
     * Filled either from the server state in init or from AreaSelectActivity results; the town
     * picker needs this area's county id.
     */
    private AreaSelectActivity.SelectedArea mSelectedArea;
    private AreaSelectActivity.SelectedArea mSelectedTown;
    private MyProgressDialog Progress;
    DataRepository mRepository = DataRepository.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_authentication);
    }

    /**
     * Binds the views and click listeners. The progress dialog is created once here and reused by
     * showProgress and hideProgress.
     */
    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        zimg = findViewById(R.id.zimg);
        bimg = findViewById(R.id.bimg);
        approve = findViewById(R.id.approve);
        mLLFront = findViewById(R.id.zimgonclick);
        mLLBack = findViewById(R.id.bimgonclick);
        mStepProgressView = findViewById(R.id.stepProgressView);
        findViewById(R.id.zimgonclick).setOnClickListener(this);
        findViewById(R.id.bimgonclick).setOnClickListener(this);
        findViewById(R.id.approve).setOnClickListener(this);
        findViewById(R.id.area).setOnClickListener(this);
        findViewById(R.id.town).setOnClickListener(this);
        state = findViewById(R.id.state);
        comments = findViewById(R.id.comments);
        name = findViewById(R.id.name);
        cardno = findViewById(R.id.cardno);
        address = findViewById(R.id.address);
        area = findViewById(R.id.area);
        town = findViewById(R.id.town);
        Progress = new MyProgressDialog(this, getResources().getString(R.string.post_on));
    }

    /**
     * The state request is started only after the listeners are installed, so the form fills
     * asynchronously once the views and the cardno limit are ready.
     */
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
        cardno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops only the excess characters from the end of the inserted text. For example,
                // typing a 19th digit at the end gives start 18, so the field returns to its first
                // 18 characters.
                if (s.length() > CARD_NO_MAX_LEN) {
                    // For example, pasting 5 characters at position 16 into a 16-character field
                    // gives length 21 and end 21, so cut is 21 - 3 = 18. The result is the first
                    // 18 characters, with the cursor at 18; the setText call re-enters this method
                    // at length 18, so it does not recurse.
                    int end = start + count;
                    int cut = end - (s.length() - CARD_NO_MAX_LEN);
                    cardno.setText(TextUtils.concat(s.subSequence(0, cut), s.subSequence(end, s.length())));
                    cardno.setSelection(cut);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getApproveInfo();
    }

    /**
     * Unlocks the whole form; init uses it for the unverified and failed states, while uneable
     * locks it for in-progress and approved.
     */
    private void enable() {
        approve.setEnabled(true);
        name.setEnabled(true);
        cardno.setEnabled(true);
        area.setEnabled(true);
        town.setEnabled(true);
        address.setEnabled(true);
        mLLFront.setEnabled(true);
        mLLBack.setEnabled(true);
    }

    private void uneable() {
        approve.setEnabled(false);
        name.setEnabled(false);
        cardno.setEnabled(false);
        area.setEnabled(false);
        town.setEnabled(false);
        address.setEnabled(false);
        mLLFront.setEnabled(false);
        mLLBack.setEnabled(false);
    }

    /**
     * Applies mApproveState to the screen. NumberFormat turns a status of "-1" into -1, which
     * gives step 1 and an editable form. An unlisted value such as 5 leaves the state text and
     * lock unchanged. A parse error is printed, and the remaining fields are still filled below.
     */
    private void init() {
        if (!TextUtils.isEmpty(mApproveState.status)) {
            try {
                Number number = NumberFormat.getInstance().parse(mApproveState.status);
                switch (number.intValue()) {
                    case APPROVE_STATE_NO:
                        state.setText(getString(R.string.user_approve_process_detail));
                        mStepProgressView.initProgress(1);
                        enable();
                        break;
                    case APPROVE_STATE_ING:
                        state.setText(getString(R.string.user_approve_process_ing));
                        mStepProgressView.initProgress(2);
                        uneable();
                        break;
                    case APPROVE_STATE_OVER:
                        state.setText(getString(R.string.user_approve_process_over));
                        mStepProgressView.initProgress(3);
                        uneable();
                        break;
                    case APPROVE_STATE_FAIL:
                        enable();
                        mStepProgressView.initProgress(4);
                        state.setText(getString(R.string.user_approve_process_fial));
                        if (!TextUtils.isEmpty(mApproveState.comment)) {
                            comments.setVisibility(View.VISIBLE);
                            comments.setText(String.format(getString(R.string.user_approve_comments), mApproveState.comment));
                        } else {
                            comments.setVisibility(View.GONE);
                        }
                        break;
                    default:

                        break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A visible comments view marks a failed review that carries a reviewer comment. In that
        // case the rejected name, number and card images are not prefilled, so the user enters
        // them again.
        if (comments.getVisibility() != View.VISIBLE) {
            if (!TextUtils.isEmpty(mApproveState.truename)) {
                name.setText(mApproveState.truename);
            }
            if (!TextUtils.isEmpty(mApproveState.cardNo)) {
                cardno.setText(mApproveState.cardNo);
            }
        }
        // The area text needs all three names, and mSelectedArea is rebuilt only when all three
        // ids are also present; without it the town picker stays blocked until an area is picked.
        if (!TextUtils.isEmpty(mApproveState.province) && !TextUtils.isEmpty(mApproveState.city) && !TextUtils.isEmpty(mApproveState.county)) {
            area.setText(String.format(getString(R.string.user_approve_area_detail), mApproveState.province, mApproveState.city, mApproveState.county));
            if (!TextUtils.isEmpty(mApproveState.provinceId) && !TextUtils.isEmpty(mApproveState.cityId) && !TextUtils.isEmpty(mApproveState.countyId)) {
                mSelectedArea = new AreaSelectActivity.SelectedArea();
                mSelectedArea.province = new Area(mApproveState.provinceId, mApproveState.province);
                mSelectedArea.city = new Area(mApproveState.cityId, mApproveState.city);
                mSelectedArea.country = new Area(mApproveState.countyId, mApproveState.county);
            }
        }
        if (!TextUtils.isEmpty(mApproveState.town)) {
            town.setText(mApproveState.town);
            if (!TextUtils.isEmpty(mApproveState.townId)) {
                mSelectedTown = new AreaSelectActivity.SelectedArea();
                mSelectedTown.town = new Area(mApproveState.townId, mApproveState.town);
            }
        }
        if (!TextUtils.isEmpty(mApproveState.detail)) {
            address.setText(mApproveState.detail);
        }
        if (mApproveState.imgCard != null) {
            List<String> imgs = mApproveState.imgCard;
            // The URLs are used only when exactly two are given, the first as front and the second
            // as back. Storing them in frontUrl and backUrl makes those sides count as already
            // uploaded.
            if (comments.getVisibility() != View.VISIBLE && imgs != null && imgs.size() == 2) {
                String img = imgs.get(0);
                if (!TextUtils.isEmpty(img)) {
                    frontUrl = img;
                    GlideUtil.showImg(this, img, zimg);
                }
                String img1 = imgs.get(1);
                if (!TextUtils.isEmpty(img1)) {
                    backUrl = img1;
                    GlideUtil.showImg(this, img1, bimg);
                }
            }

        }
    }

    /**
     * On success with non-null data, init fills the form. A null or unsuccessful result goes to
     * showErrorResult.
     */
    private void getApproveInfo() {
        mRepository.getApproveState(null, result -> {
            if (result != null && result.isSuccess()) {
                mApproveState = result.getData();
                if (mApproveState != null) {
                    init();
                }
            } else {
                showErrorResult(result);
            }
        });
    }

    /**
     * Showing the dialog only when it is hidden keeps repeated calls from uploads and the approval
     * request from showing it twice.
     */
    private void showProgress() {
        if (!Progress.isShowing()) {
            Progress.show();
        }
    }

    private void hideProgress() {
        Progress.dismiss();
    }

    /**
     * Putting the new Bitmap in place and nulling that side's URL forces checkInput and uploadImgs
     * to treat it as a fresh local image.
     */
    private void updateImage(Bitmap bm) {
        if (isJust) {
            front = bm;
            frontUrl = null;
            // Cancels any pending load into this view, so a server image requested in init cannot
            // replace the new bitmap later.
            Glide.clear(zimg);
            zimg.setImageBitmap(bm);
        } else {
            back = bm;
            backUrl = null;
            Glide.clear(bimg);
            bimg.setImageBitmap(bm);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Clearing checkedItems after a camera shot drops any earlier album pick.
                    Bundle bundle = data.getExtras();
                    Bitmap bm = (Bitmap) bundle.get(INTENT_DATA);
                    updateImage(bm);
                    checkedItems.clear();
                }
                break;
            // This branch runs for any resultCode. The shared LocalImageHelper list is copied and
            // then emptied, so the next album visit starts with no selection. If nothing was
            // picked, the current image stays.
            case TAKE_PICTURES:
                checkedItems.addAll(LocalImageHelper.getInstance().getCheckedItems());
                //清空选中的图片
                LocalImageHelper.getInstance().getCheckedItems().clear();
                if (checkedItems.size() > 0) {
                    Bitmap bm = checkedItems.get(0).getBitmap();
                    updateImage(bm);
                }
                break;
            default:
                break;
        }
        // The area and town codes, 100 and 200, are not cases in the switch, so their results are
        // handled here.
        if (requestCode == REQUEST_CODE_AREA && resultCode == RESULT_OK && data != null) {
            mSelectedArea = data.getParcelableExtra("addressInfo");
            // For example, the names P, C and X are shown as "P-C-X".
            String areaName = String.format("%s-%s-%s", mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName());
            area.setText(areaName);
        }
        if (requestCode == REQUEST_CODE_TOWN && resultCode == RESULT_OK && data != null) {
            mSelectedTown = data.getParcelableExtra("addressInfo");
            String townName = String.format("%s", mSelectedTown.town.getName());
            town.setText(townName);
        }
    }

    /**
     * Checks run in this order: non-empty name and number, then card images, then the ID pattern,
     * then IdCardUtils. The first failure shows its message and returns false.
     */
    private boolean checkInput() {
        String n = name.getText().toString().trim();
        String cno = cardno.getText().toString().trim();

        if (TextUtils.isEmpty(n) || TextUtils.isEmpty(cno)) {
            showResult(getString(R.string.user_approve_check));
            return false;
        }
        // Each side passes with either a server URL or a local Bitmap. For example, if init loaded
        // both URLs and the user retakes only the back, frontUrl is set and back is a Bitmap, so
        // the check passes.
        if (TextUtils.isEmpty(frontUrl) && TextUtils.isEmpty(backUrl)) {
            if (front == null || back == null) {
                showResult(getString(R.string.user_approve_check_card));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(frontUrl) && front == null) {
                showResult(getString(R.string.user_approve_check_card));
                return false;
            }
            if (TextUtils.isEmpty(backUrl) && back == null) {
                showResult(getString(R.string.user_approve_check_card));
                return false;
            }
        }
        // The whole string must be either 14 digits plus one letter or digit, or 17 digits plus
        // one letter or digit. For example, 17 digits followed by X passes here and then goes to
        // IdCardUtils.
        Pattern idNumPattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
        Matcher idNumMatcher = idNumPattern.matcher(cno);
        if (!idNumMatcher.matches()) {
            showResult(getString(R.string.user_approve_check_idcard));
            return false;
        }
        if (!IdCardUtils.isValidatedAllIdcard(cno)) {
            showResult(getString(R.string.user_approve_check_idcard));
            return false;
        }

        return true;
    }

    /**
     * Runs only after uploadImgs succeeds, so both URLs are set and imgCard becomes
     * "frontUrl,backUrl". Only the name, number and images are placed on info.
     */
    private void doApprove() {
        ApproveInfo info = new ApproveInfo();
        String n = name.getText().toString().trim();
        String cno = cardno.getText().toString().trim();
        String cards = frontUrl + "," + backUrl;
        info.setTrueName(n);
        info.setCardNo(cno);
        info.setImgCard(cards);
        approveUser(info);
    }

    /**
     * Saves the front Bitmap to a file through FileUtils and uploads it with type "idcard". The
     * progress dialog is hidden on every callback. A non-empty returned string becomes frontUrl
     * before onFinish, so a later retry skips this side; empty data or a failed result calls
     * onFaile.
     */
    private void uploadFrontImg(UploadImgsListener listener) {
        String frontFile = FileUtils.saveBitmap(front);
        showProgress();
        mRepository.uploadFile("idcard", frontFile, result -> {
            hideProgress();
            if (result != null && result.isSuccess()) {
                String up = result.getData();
                if (!TextUtils.isEmpty(up)) {
                    frontUrl = up;
                    listener.onFinish();
                } else {
                    listener.onFaile();
                }
            } else {
                listener.onFaile();
            }
        });
    }

    /**
     * Same flow as uploadFrontImg for the back side, storing the returned string in backUrl.
     */
    private void uploadBackImg(UploadImgsListener listener) {
        String backFile = FileUtils.saveBitmap(back);
        showProgress();
        mRepository.uploadFile("idcard", backFile, result -> {
            hideProgress();
            if (result != null && result.isSuccess()) {
                String up = result.getData();
                if (!TextUtils.isEmpty(up)) {
                    backUrl = up;
                    listener.onFinish();
                } else {
                    listener.onFaile();
                }
            } else {
                listener.onFaile();
            }
        });
    }

    /**
     * The back upload starts only from the front's onFinish. A front failure is reported once, and
     * the back is then never sent.
     */
    private void uplodeTwoImg(UploadImgsListener listener) {
        uploadFrontImg(new UploadImgsListener() {
            @Override
            public void onFinish() {
                uploadBackImg(new UploadImgsListener() {
                    @Override
                    public void onFinish() {
                        listener.onFinish();
                    }

                    @Override
                    public void onFaile() {
                        listener.onFaile();
                    }
                });
            }

            @Override
            public void onFaile() {
                listener.onFaile();
            }
        });
    }

    /**
     * Branches on which URLs are empty. With both set, onFinish fires at once with no network
     * call. With one empty, only that side is uploaded. With both empty, uplodeTwoImg sends front
     * then back. Each outcome is forwarded to listener.
     */
    private void uploadImgs(UploadImgsListener listener) {
        if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl)) {
            listener.onFinish();
        }
        if (TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl)) {
            uploadFrontImg(new UploadImgsListener() {
                @Override
                public void onFinish() {
                    listener.onFinish();
                }

                @Override
                public void onFaile() {
                    listener.onFaile();
                }
            });
        }
        if (!TextUtils.isEmpty(frontUrl) && TextUtils.isEmpty(backUrl)) {
            uploadBackImg(new UploadImgsListener() {
                @Override
                public void onFinish() {
                    listener.onFinish();
                }

                @Override
                public void onFaile() {
                    listener.onFaile();
                }
            });
        }
        if (TextUtils.isEmpty(frontUrl) && TextUtils.isEmpty(backUrl)) {
            uplodeTwoImg(new UploadImgsListener() {
                @Override
                public void onFinish() {
                    listener.onFinish();
                }

                @Override
                public void onFaile() {
                    listener.onFaile();
                }
            });
        }
    }

    /**
     * On success, posts an RxNotice built with 4 on RxBus, shows the success text and closes the
     * screen. On failure, shows the server's info text. The dialog is hidden only once a non-null
     * result arrives.
     */
    private void approveUser(ApproveInfo info) {
        showProgress();
        mRepository.userApprove(info, (io.reactivex.functions.Consumer<Result>) result -> {
            if (result != null) {
                hideProgress();
                if (result.isSuccess()) {
                    RxBus.getInstance().post(new RxNotice(4));
                    showResult(getString(R.string.user_approve_success));
                    finish();
                } else {
                    showResult(result.getInfo());
                }
            }
        });
    }

    /**
     * An upload failure only shows a message. Sides that did upload keep their URLs, so pressing
     * approve again resends only the missing side.
     */
    private void approve() {
        uploadImgs(new UploadImgsListener() {
            @Override
            public void onFinish() {
                doApprove();
            }

            @Override
            public void onFaile() {
                showResult(getString(R.string.user_approve_up_card_fail));
            }
        });
    }

    /**
     * Both image taps first request the camera and storage permissions. When granted, isJust is
     * set for the tapped side and the picker dialog opens; a denial does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bimgonclick:

                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        isJust = false;
                        showPicDialog();
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {

                    }
                });

                break;
            case R.id.zimgonclick:

                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        isJust = true;
                        showPicDialog();
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {

                    }
                });
                break;
            case R.id.approve:
                if (checkInput()) {
                    approve();
                }
                break;
            // The area picker is always available. The town picker needs the chosen area's county
            // id, sent as "countryId". With no area it shows a hint, and with an empty id it does
            // nothing.
            case R.id.area:
                intent = new Intent(this, AreaSelectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AREA);
                break;
            case R.id.town:
                if (mSelectedArea != null) {
                    String countryId = mSelectedArea.country.getId();
                    if (!TextUtils.isEmpty(countryId)) {
                        intent = new Intent(this, AreaSelectActivity.class);
                        intent.putExtra("countryId", countryId);
                        startActivityForResult(intent, REQUEST_CODE_TOWN);
                    }
                } else {
                    showResult(getString(R.string.addr_set_town_suggest));
                }
                break;
        }
    }

    /**
     * Builds a new GetPhotoPop on each call. OnClickGallery opens camera capture under
     * TAKE_CAMERA. OnClickPhotoGraph clears earlier picks and opens LocalAlbum under
     * TAKE_PICTURES; since the list is then empty, "num" is always 1.
     */
    private void showPicDialog() {
        photo = new com.quanovio.app.my.view.GetPhotoPop(Authentication.this, Authentication.this.getWindow());
        photo.setOnClickPhoto(new com.quanovio.app.my.view.GetPhotoPop.OnClickPhoto() {
            @Override
            public void OnClickGallery() {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(openCameraIntent, TAKE_CAMERA);
            }

            @Override
            public void OnClickPhotoGraph() {
                if (checkedItems != null && checkedItems.size() > 0) {
                    checkedItems.clear();
                }
                intent = new Intent(Authentication.this, LocalAlbum.class);
                intent.putExtra("num", 1 - checkedItems.size());
                startActivityForResult(intent, TAKE_PICTURES);
            }
        });
    }

    /**
     * Album picks copied in onActivityResult; only the first entry is turned into a card image.
     */
    private List<LocalFile> checkedItems = new ArrayList<>();
    /**
     * Requested together before either card image can be picked.
     */
    private String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Callback pair for uploads; each single-side upload calls exactly one of these methods once
     * its request returns.
     */
    interface UploadImgsListener {
        void onFinish();

        void onFaile();
    }

}
