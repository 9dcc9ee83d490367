/*
 * A context menu for one chat message, run as its own activity. The launcher passes the message's
 * list position, type and direction, and the screen picks a layout for that message type. Each
 * menu action returns a result code from ConversionFragment with the position, then closes. The
 * position comes back under MSG_POSITION so the caller can find the message again, and revoke is
 * shown only for messages this side sent.
 */
package com.quanovio.app.im.ui.dialog.conmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseActivity;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;

public class ContextMenu extends BaseActivity {

    private static String PARAM_POSTION = "PARAM_POSTION";   //当前内容所在位置
    private static String PARAM_TYPE = "PARAM_TYPE";        //消息类型
    /**
     * The key under which every action puts mPosition in the returned Intent.
     */
    private static String POSITION = "MSG_POSITION";      //返回数据时用此KEY去存取相关数据
    private static String PARAM_ISRECEIVE = "PARAM_ISRECEIVE";   //是否是接收的消息
    /**
     * Stays -1 when no position extra was passed, and that -1 is then what the actions return.
     */
    private int mPosition = -1;
    private int mType = 5;
    private boolean isReceive;
    private TextView mMenuRevoke;

    /**
     * @param pos       位置
     * @param type      内容类型
     * @param isReceive 是否是接收的消息
     */
    public static Bundle getBundle(int pos, int type, boolean isReceive) {
        // doIntent reads these same keys as Intent extras, so this bundle has to end up in the
        // launching Intent's extras; type is compared against EMMessage.Type ordinals.
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_POSTION, pos);
        bundle.putInt(PARAM_TYPE, type);
        bundle.putBoolean(PARAM_ISRECEIVE, isReceive);
        return bundle;
    }

    @Override
    protected void initData() {

    }

    /**
     * 获取intent数据
     */
    private void doIntent() {
        Intent it = getIntent();
        mPosition = it.getIntExtra(PARAM_POSTION, -1);
        mType = it.getIntExtra(PARAM_TYPE, 5);
        isReceive = it.getBooleanExtra(PARAM_ISRECEIVE, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        doIntent();
        // Each handled type has its own layout and its own id for the revoke entry, so mMenuRevoke
        // is looked up in whichever layout was set.
        if (mType == EMMessage.Type.TXT.ordinal()) {            //文字类型
            setContentView(R.layout.context_menu_for_text);
            mMenuRevoke = (TextView) findViewById(R.id.text_menu_revoke);
        } else if (mType == EMMessage.Type.LOCATION.ordinal()) { //地图类型
            setContentView(R.layout.context_menu_for_location);
            mMenuRevoke = (TextView) findViewById(R.id.location_menu_revoke);
        } else if (mType == EMMessage.Type.IMAGE.ordinal()) {   //图片类型
            setContentView(R.layout.context_menu_for_image);
            mMenuRevoke = (TextView) findViewById(R.id.img_menu_revoke);
        } else if (mType == EMMessage.Type.VOICE.ordinal()) {   //语音类型
            setContentView(R.layout.context_menu_for_voice);
            mMenuRevoke = (TextView) findViewById(R.id.voice_menu_revoke);
        }
        // Received messages can't be revoked from here, so the entry is removed from the layout
        // with GONE.
        if (isReceive) {
            mMenuRevoke.setVisibility(View.GONE);
        } else {
            mMenuRevoke.setVisibility(View.VISIBLE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {
    }

    /**
     * A touch that no menu view handles closes the menu without calling setResult, so the caller
     * gets the default canceled result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * 复制
     */
    public void copy(View view) {
        // Every action follows this pattern: a result code plus the position, then finish so the
        // caller's result callback runs.
        setResult(ConversionFragment.RESULT_CODE_COPY, new Intent().putExtra(POSITION, mPosition));
        finish();
    }

    /**
     * 撤回
     */
    public void revoke(View view) {
        setResult(ConversionFragment.RESULT_CODE_REVOKE, new Intent().putExtra(POSITION, mPosition));
        finish();
    }

    /**
     * 删除
     */
    public void delete(View view) {
        setResult(ConversionFragment.RESULT_CODE_DELETE, new Intent().putExtra(POSITION, mPosition));
        finish();
    }

    /**
     * 转发
     */
    public void forward(View view) {
        setResult(ConversionFragment.RESULT_CODE_FORWARD, new Intent().putExtra(POSITION, mPosition));
        finish();
    }

    /**
     * 下载
     */
    public void download(View v) {
        setResult(ConversionFragment.RESULT_CODE_DWONLOAD, new Intent().putExtra(POSITION, mPosition));
        finish();
    }

    /**
     * 同步到云端
     */
    public void toCloud(View v) {
        setResult(ConversionFragment.RESULT_CODE_TO_CLOUD, new Intent().putExtra(POSITION, mPosition));
        finish();
    }
}
