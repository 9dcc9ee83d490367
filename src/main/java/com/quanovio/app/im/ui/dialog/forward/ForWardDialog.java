/*
 * Confirmation dialog shown before forwarding text, an image path or a share card to a contact or
 * group. Static factories pack the target and payload into the fragment arguments, and getArgument
 * unpacks them into fields. initViews then creates the presenter and shows the payload, relying on
 * getArgument having filled mName and mType first. The OK click sends the payload plus any typed
 * note through the presenter, posts a Notice and finishes the host activity.
 */
package com.quanovio.app.im.ui.dialog.forward;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.base.BaseDialogFragment;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.pojo.ForwardData;
import com.quanovio.app.im.pojo.Share2Con;

import java.util.ArrayList;

public class ForWardDialog extends BaseDialogFragment<ForWardDContract.Presenter> implements ForWardDContract.View {

    /**
     * Holds either a String list for text and image or a Parcelable Share2Con for shares;
     * getArgument tells the two apart by runtime type.
     */
    private static final String PARAM_DATA = "PARAM_DATA";

    /**
     * These keys are written only by the share factory; text and image put the same values in the
     * list instead.
     */
    private static final String PARAM_CHATTYPE = "PARAM_CHATTYPE";
    private static final String PARAM_ID = "PARAM_ID";
    private static final String PARAM_NAME = "PARAM_NAME";

    private static final String TAG = ForWardDialog.class.getSimpleName();
    private static final String TYPE_TEXT = "TYPE_TEXT";
    private static final String TYPE_SHARE = "TYPE_SHARE";
    private static final String TYPE_IMAGE = "TYPE_IMAGE";
    private View mView;
    private TextView mTitle;
    private TextView mCancel;
    private TextView mOk;
    private TextView mMessage;
    private ImageView mImageView;
    private EditText mEdit;
    private boolean isEditextShow;
    public int mChatType; //"0": 个人, "1": 群
    public String mType; //TYPE_TEXT, TYPE_IMAGE 或 TYPE_SHARE
    public String mChatId; //群ID或好友的account
    public String mData; //转发的文字、图片路径或分享摘要
    public String mName; //转发对象名称
    public Share2Con mShare2Con;
    /**
     * Note typed into the edit box, read when OK is pressed and sent as its own text message after
     * the payload.
     */
    private String mTips;

    public static ForWardDialog getTextInstance(int chatType, String chatId, String text, String name) {

        return getInstance(chatType, chatId, text, TYPE_TEXT, name);
    }

    public static ForWardDialog getImageInstance(int chatType, String chatId, String path, String name) {

        return getInstance(chatType, chatId, path, TYPE_IMAGE, name);
    }


    /**
     * Share cards are stored as a Parcelable under PARAM_DATA, with chat type, id and name under
     * their own keys.
     */
    public static ForWardDialog getShareInstance(int chatType, String chatId,String name, Share2Con con) {
        ForWardDialog chatDialog = new ForWardDialog();
        Bundle bundle = new Bundle();

        bundle.putInt(PARAM_CHATTYPE, chatType);
        bundle.putString(PARAM_ID, chatId);
        bundle.putString(PARAM_NAME, name);
        bundle.putParcelable(PARAM_DATA, con);

        chatDialog.setArguments(bundle);

        return chatDialog;
    }


    /**
     * Values go in a fixed order that getArgument reads back by index: type, chat type as a
     * string, chat id, text or path, name. For example, text hello to group g1 named Team gives
     * [TYPE_TEXT, "1", "g1", "hello", "Team"].
     */
    private static ForWardDialog getInstance(int chatType, String chatId, String strData, String type, String name) {
        ForWardDialog chatDialog = new ForWardDialog();
        Bundle bundle = new Bundle();

        ArrayList<String> data = new ArrayList<>();
        data.add(type);
        data.add(String.valueOf(chatType));
        data.add(chatId);
        data.add(strData);
        data.add(name);

        bundle.putStringArrayList(PARAM_DATA, data);

        chatDialog.setArguments(bundle);

        return chatDialog;
    }

    /**
     * Shows the confirm dialog for a chosen contact or group. Type codes other than CON_IMG,
     * CON_TEXT and CON_SHARE show nothing.
     */
    public static void forwardData(String chatId, String name, boolean isGroup, ForwardData data, FragmentManager manager) {
        ForWardDialog dialog = null;

        // Groups map to chat type 1 and single contacts to 0, the same codes noted on mChatType.
        int chatType = isGroup ? 1 : 0;

        switch (data.getType()) {
            case ForwardData.CON_IMG:
                dialog = ForWardDialog.getImageInstance(chatType, chatId, data.getData(), name);
                break;
            case ForwardData.CON_TEXT:
                dialog = ForWardDialog.getTextInstance(chatType, chatId, data.getData(), name);
                break;

            case ForwardData.CON_SHARE:
                dialog = ForWardDialog.getShareInstance(chatType, chatId, name, data.getShareData());
                break;
        }
        if (dialog != null) {
            dialog.show(manager, dialog.getClass().getSimpleName());
        }
    }

    /**
     * Same flow as forwardData but for a friend, always as a one-to-one chat (type 0) addressed by
     * account.
     */
    public static void forwardFriends(Friends friends, ForwardData data, FragmentManager manager) {

        ForWardDialog dialog = null;
        String name = friends.remarkName;
        // The title uses the remark name, falling back to the nickname when the remark is null or
        // empty.
        if (TextUtils.isEmpty(name)) {
            name = friends.nickName;
        }
        switch (data.getType()) {
            case ForwardData.CON_IMG:
                dialog = ForWardDialog.getImageInstance(0, friends.account, data.getData(), name);
                break;
            case ForwardData.CON_TEXT:
                dialog = ForWardDialog.getTextInstance(0, friends.account, data.getData(), name);
                break;

            case ForwardData.CON_SHARE:
                dialog = ForWardDialog.getShareInstance(0, friends.account,name, data.getShareData());
                break;
        }
        if (dialog != null) {
            dialog.show(manager, dialog.getClass().getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is discarded; this dialog returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_for_ward_dialog, container, false);
        return mView;
    }

    @Override
    public void getArgument() {

        Bundle bundle = getArguments();
        // The raw object is fetched so the share form and the list form can be distinguished.
        Object obj = bundle.get(PARAM_DATA);

        if (obj instanceof Share2Con) {
            mType = TYPE_SHARE;
            mShare2Con = (Share2Con) obj;
            mChatType = bundle.getInt(PARAM_CHATTYPE);
            mChatId = bundle.getString(PARAM_ID);
            // The share digest becomes mData so initViews can display it the same way as text.
            mData = mShare2Con.mDigst;
            mName = bundle.getString(PARAM_NAME);
        } else {
            ArrayList<String> data = (ArrayList<String>) obj;
            mType = data.get(0);
            // Chat type was stored as a string, so it is parsed back; for example "1" becomes 1.
            mChatType = Integer.parseInt(data.get(1));

            mChatId = data.get(2);
            mData = data.get(3);
            mName = data.get(4);
        }

    }

    private void showImage() {

        mImageView.setVisibility(View.VISIBLE);
        mMessage.setVisibility(View.GONE);

        // Loads the path as a center-cropped bitmap with a default image until it arrives; the
        // tiny thumbnail multiplier requests a very small preview first.
        Glide
                .with(mActivity)
                .load(mData)
                .asBitmap()
                .thumbnail(0.000001f)
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .into(mImageView);
    }

    @Override
    protected void initViews() {
        // The presenter's constructor calls setPresenter on this dialog, supplying the presenter
        // that forwardData later uses.
        new ForWardDPresenter(this);

        mTitle = (TextView) mView.findViewById(R.id.forward_title);
        mCancel = (TextView) mView.findViewById(R.id.forward_cancel);
        mOk = (TextView) mView.findViewById(R.id.forward_ok);
        mMessage = (TextView) mView.findViewById(R.id.forward_message);
        mImageView = (ImageView) mView.findViewById(R.id.forward_image);
        mEdit = (EditText) mView.findViewById(R.id.forward_tips);

        String formatName = getString(R.string.format_forward_name);

        mTitle.setText(String.format(formatName, mName));

        // A share shows its digest as text; any other type string leaves both views as the layout
        // set them.
        switch (mType) {
            case TYPE_TEXT:
            case TYPE_SHARE:
                mImageView.setVisibility(View.GONE);
                mMessage.setVisibility(View.VISIBLE);
                mMessage.setText(mData);
                break;

            case TYPE_IMAGE:
                showImage();
                break;
        }
    }

    @Override
    protected void initEvents() {
        // The note is read before forwardData so it can follow the payload; then the dialog
        // closes, a Notice with code 8 goes out on RxBus, a success message shows and the host
        // activity finishes.
        mOk.setOnClickListener(v -> {
            mTips = mEdit.getText().toString().trim();
            forwardData();
            dismiss();
            RxBus.getInstance().post(new Notice(8));
            mActivity.showMsg(R.string.forward_success);
            mActivity.finish();
        });

        // Cancel only closes the dialog and sends nothing.
        mCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void forwardData() {
        // The payload is sent before the note, so the note arrives as the later message.
        switch (mType) {
            case TYPE_IMAGE:
                mPresenter.sendImage(mChatType, mChatId, mData);
                break;

            case TYPE_TEXT:
                mPresenter.sendText(mChatType, mChatId, mData);
                break;

            case TYPE_SHARE:
                mPresenter.sendShare(mChatType, mChatId, mShare2Con);
                break;
        }

        // Empty or whitespace-only notes are skipped, since mTips was trimmed.
        if (!TextUtils.isEmpty(mTips)) {
            mPresenter.sendText(mChatType, mChatId, mTips);
        }
    }
}
