/*
 * Shows a dialog for one red packet, built from a RedPacketInfo, an id and a group flag passed as
 * fragment arguments. On creation it hides every bound view, creates the presenter, and then
 * reveals only the views that the packet's state calls for. Tapping the avatar starts a frame
 * animation and asks the presenter to draw. The presenter answers through toDetial, which stops
 * the animation, closes the dialog and passes the outcome to the Draw callback. The caller must
 * set that callback with setDraw before the views are set up, because showInfo and the button
 * handlers call it directly.
 */
package com.quanovio.app.im.ui.dialog.readpacket;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseDialogFragment;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.pojo.redpacket.RedPacketInfo;
import com.quanovio.app.im.utils.ShowImageUtils;

public class DrawRedPacketDialog extends BaseDialogFragment<DrawRedPacketContract.Presenter> implements DrawRedPacketContract.View {

    private static final String PARAM_DATA = "";

    /**
     * Argument keys that getInstance writes and getArgument reads back.
     */
    public static final String PARAM_GROUP = "PARAM_GROUP";
    public static final String PARAM_ID = "PARAM_ID";

    @BindView(R.id.open_red_packet_closed)
    ImageView mOpenRedPacketClosed;
    @BindView(R.id.open_red_packet_ico)
    RoundImageView mOpenRedPacketIco;
    @BindView(R.id.open_red_packet_name)
    TextView mOpenRedPacketName;
    @BindView(R.id.open_red_packet_type)
    TextView mOpenRedPacketType;
    @BindView(R.id.open_red_packet_greet)
    TextView mOpenRedPacketGreet;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.open_red_packet_see)
    TextView mOpenRedPacketSee;

    private ImageView mAnimView;
    /**
     * Set only when the avatar is tapped, and stopped again in toDetial.
     */
    private AnimationDrawable mAnimViewDrawable;
    private RedPacketInfo mRedPacketInfo;

    private boolean mIsGroup;
    String mId;

    /**
     * Receives the outcome; it must be assigned through setDraw before initViews runs, since
     * showInfo may call it straight away.
     */
    public Draw mDraw;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Sizes the window to 80% of the screen width and 60% of its height: a 1080x1920
            // display gives 864x1152 pixels, and the int casts drop any fraction.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.6));
        }
    }

    @Override
    public void toDetial(boolean isDraw) {
        // Stops the animation that the avatar click started; that click is what sends the draw
        // request whose reply arrives here.
        mAnimViewDrawable.stop();
        dismiss();
        mDraw.draw(isDraw);
    }

    public void showInfo() {
        ShowImageUtils.loadAvatar(mActivity, mRedPacketInfo.mIco, mOpenRedPacketIco);
        mOpenRedPacketName.setText(mRedPacketInfo.mNickname);
        // Type 2 selects the normal label; any other value selects the other label.
        mOpenRedPacketType.setText(mRedPacketInfo.mPacketType == 2 ? R.string.red_packet_normal : R.string.red_packet_avage);
        mOpenRedPacketGreet.setText(mRedPacketInfo.mBlessing);
        mOpenRedPacketSee.setVisibility(mIsGroup ? View.VISIBLE : View.GONE);
        // An mIsRec of 1 reveals the full packet card, including the tappable avatar; otherwise
        // the avatar stays hidden and no draw can be started.
        if (mRedPacketInfo.mIsRec == 1) {
            mOpenRedPacketClosed.setVisibility(View.VISIBLE);
            mOpenRedPacketIco.setVisibility(View.VISIBLE);
            mOpenRedPacketName.setVisibility(View.VISIBLE);
            mOpenRedPacketType.setVisibility(View.VISIBLE);
            mOpenRedPacketGreet.setVisibility(View.VISIBLE);
            mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar.setVisibility(View.VISIBLE);
        } else {
            if (1 == mRedPacketInfo.mReceived) {
                // A packet that was already received skips the card and reports false to the
                // callback at once, while the dialog is still being set up.
                mDraw.draw(false);
            } else {
                mIvAvatar.setVisibility(View.INVISIBLE);
                mOpenRedPacketGreet.setVisibility(View.VISIBLE);
                // Status 2 shows the sender with the red_packet_no text and status 3 shows the
                // red_packet_invalid text; any other status leaves the greeting showing the
                // blessing set above.
                switch (mRedPacketInfo.mPacketStaus) {
                    case 2:
                        mOpenRedPacketIco.setVisibility(View.VISIBLE);
                        mOpenRedPacketName.setVisibility(View.VISIBLE);
                        mOpenRedPacketName.setText(mRedPacketInfo.mNickname);
                        ShowImageUtils.loadAvatar(mActivity, mRedPacketInfo.mIco, mOpenRedPacketIco);
                        mOpenRedPacketGreet.setText(R.string.red_packet_no);
                        break;
                    case 3:
                        mOpenRedPacketGreet.setText(R.string.red_packet_invalid);
                        break;
                }
            }
        }
    }

    public void setDraw(Draw draw) {
        mDraw = draw;
    }

    public interface Draw {
        void draw(boolean isDraw);
    }

    public static DrawRedPacketDialog getInstance(String id, RedPacketInfo redPacketInfo, boolean isGroup) {
        DrawRedPacketDialog fragment = new DrawRedPacketDialog();
        // Packs the arguments that getArgument unpacks once the fragment is created.
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_DATA, redPacketInfo);
        bundle.putString(PARAM_ID, id);
        bundle.putBoolean(PARAM_GROUP, isGroup);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rp_open_exclusive_packet, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // Binds the inflated layout with ButterKnife and keeps the Unbinder in mUnbinder, which
        // this class uses without declaring it.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void getArgument() {
        Bundle bundle = getArguments();
        mRedPacketInfo = bundle.getParcelable(PARAM_DATA);
        // A missing group flag counts as a single-chat packet.
        mIsGroup = bundle.getBoolean(PARAM_GROUP, false);
        mId = bundle.getString(PARAM_ID);
    }

    @Override
    protected void initViews() {
        // Every view starts hidden, so showInfo only has to reveal what the packet state needs.
        mOpenRedPacketClosed.setVisibility(View.INVISIBLE);
        mOpenRedPacketIco.setVisibility(View.INVISIBLE);
        mOpenRedPacketName.setVisibility(View.INVISIBLE);
        mOpenRedPacketType.setVisibility(View.INVISIBLE);
        mOpenRedPacketGreet.setVisibility(View.GONE);
        mIvAvatar.setVisibility(View.GONE);
        mOpenRedPacketSee.setVisibility(View.GONE);
        mIvAvatar.setVisibility(View.GONE);
        // The presenter registers itself on this view through setPresenter, so mPresenter is set
        // before any click can reach it.
        new DrawRedPacketPresenter(this);
        showInfo();
    }

    @Override
    protected void initEvents() {
        mOpenRedPacketClosed.setOnClickListener(view -> dismiss());
        mOpenRedPacketSee.setOnClickListener(view -> {
            // The see button reports false, the same value that a failed or already received draw
            // reports, and then closes the dialog.
            mDraw.draw(false);
            dismiss();
        });
        mIvAvatar.setOnClickListener(view -> {
            // Disabling the avatar keeps a second tap from sending another draw request while the
            // first is pending.
            mIvAvatar.setEnabled(false);
            mAnimView = mIvAvatar;
            mAnimView.setImageResource(R.drawable.rp_anim_draw);
            // The cast holds only while rp_anim_draw is an animation-list drawable.
            mAnimViewDrawable = ((AnimationDrawable) mAnimView.getDrawable());
            mAnimViewDrawable.start();
            mPresenter.draw(mId, mIsGroup);
        });
    }
}
