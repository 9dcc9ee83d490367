/*
 * Drives one MediaRecorder per press from the touch stream. A down event starts it, move events
 * only switch the label between the recording and cancel wording, and an up or cancel event ends
 * it through finish. mRecording is set in wellPrepared only after the recorder has started, and it
 * gates finish, so a press whose setup failed ends without calling the listener.
 */
package com.quanovio.app.im.ui.fragment.emoji.recoder.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.quanovio.app.R;

import java.io.File;

/**
 * The hold-to-talk button of the chat input. Pressing it records the microphone into a new AMR
 * file; releasing it hands the length in seconds and the file to the AudioFinishedListener.
 * Sliding the finger up off the button and releasing there, or a press shorter than a second,
 * throws the recording away.
 */
public class AudioRecordButton extends Button implements AudioStateListener {

    private static final long MIN_LENGTH_MS = 1000;

    private AudioFinishedListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean mRecording;
    private boolean mWantCancel;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.bt_talk_normal);
    }

    public void setAudioFinishedListener(AudioFinishedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                start();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRecording) {
                    // Cancel means the finger is more than one button height above the top edge;
                    // with a 120 px button, y = -130 cancels and y = -100 does not.
                    boolean cancel = event.getY() < -getHeight();
                    // The label changes only when the choice flips, not on every move.
                    if (cancel != mWantCancel) {
                        mWantCancel = cancel;
                        setText(cancel ? R.string.bt_talk_cancel : R.string.bt_talk_recording);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                finish(!mWantCancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // A cancelled gesture always discards the recording.
                finish(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void start() {
        File dir = new File(getContext().getFilesDir(), "voice");
        dir.mkdirs();
        // The millisecond timestamp gives each press its own file name.
        mFile = new File(dir, "voice" + System.currentTimeMillis() + ".amr");
        mWantCancel = false;
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            wellPrepared();
        } catch (Exception e) {
            // If any step throws, the recorder is released and the file deleted; wellPrepared is
            // skipped, so mRecording is not set.
            releaseRecorder();
            mFile.delete();
        }
    }

    @Override
    public void wellPrepared() {
        mRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        setText(R.string.bt_talk_recording);
    }

    private void finish(boolean keep) {
        if (!mRecording) {
            return;
        }
        long length = SystemClock.elapsedRealtime() - mStartTime;
        mRecording = false;
        boolean stopped = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        setText(R.string.bt_talk_normal);
        // The listener gets seconds as a float, e.g. 2350 ms gives 2.35; 999 ms, a cancel, a
        // failed stop or no listener deletes the file instead.
        if (keep && stopped && length >= MIN_LENGTH_MS && mListener != null) {
            mListener.onFinish(length / 1000f, mFile.getAbsolutePath());
        } else {
            mFile.delete();
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            // Nulling the field makes a second call do nothing.
            mRecorder = null;
        }
    }
}
