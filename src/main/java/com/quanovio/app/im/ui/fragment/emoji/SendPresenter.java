/*
 * Sends outgoing messages by handing each call to the shared ImDataRepository, and adds view work
 * only for text. The constructor registers the presenter on the view through setPresenter and
 * keeps the view until unsubscribe clears it. sendText is the only method that touches the view,
 * so it must not be called after unsubscribe. sendFiles sorts a batch of picked files into image,
 * video or plain file sends.
 */
package com.quanovio.app.im.ui.fragment.emoji;

import com.quanovio.app.R;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.qq_file.bean.FileInfo;
import com.quanovio.app.qq_file.utils.FileUtil;
import com.quanovio.app.utils.LogUtil;

import java.util.List;

public class SendPresenter implements SendContract.Presenter {
    private static final String TAG = "SendPresenter";
    private ImDataRepository mRepository;
    private SendContract.View mView;

    public SendPresenter(SendContract.View view){
        mView = view;
        // The view receives this presenter during construction, so it can call it as soon as the
        // constructor returns.
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
    }

    private  boolean isBind = false;

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Releases the view so the presenter no longer holds it once the view goes away.
        mView = null;
    }

    @Override
    public void sendText(int type, String receiverId, String text, boolean isShieldeD) {
        LogUtil.i(TAG, receiverId);
        // The text goes out first, and the input is cleared only after that.
        mRepository.sendText(type, receiverId, text);
        mView.clearEditText();

        // A blocked conversation still sends the text, then records a local notice using the
        // im_block string resolved through the view's context.
        if(isShieldeD){
            mRepository.sendLocalNotice(type, receiverId, mView.getContext().getString(R.string.im_block));
        }
    }

    @Override
    public void sendVoice(int type, String receiverId, String filePath, int time) {
        mRepository.sendVoice(type, receiverId, filePath, time);
    }

    @Override
    public void sendLocation(int type, String receiverId, float latitude, float longitude, String text) {
        mRepository.sendLocation(type, receiverId, latitude, longitude, text);
    }

    @Override
    public void sendImage(int type, String receiverId, String filePath, boolean isOriginal) {
        LogUtil.i(TAG, filePath);
        mRepository.sendImage(type, receiverId, filePath, isOriginal);
    }

    @Override
    public void sendFile(int type, String receiverId, String filePath) {
        mRepository.sendFile(type, receiverId, filePath);
    }

    @Override
    public void sendVideo(int type, String receiverId, String filePath, String thumbnail, int time) {
        mRepository.sendVideo(type, receiverId, filePath, thumbnail, time);
    }

    @Override
    public void sendFiles(int type, String receiverId, List<FileInfo> infoList) {
        // Each file is classified in order: a true isPhoto flag wins first and sends the image as
        // original, then FileUtil.checkSuffix tests the path against each suffix group in turn; a
        // path that matches none of the listed suffixes is skipped with no send and no error.
        for (int i = 0; i < infoList.size(); i++) {
            FileInfo info = infoList.get(i);
            if(info.isPhoto){ //发送图片
                sendImage(type, receiverId, info.getFilePath(), true);
            }else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"mp3"})) { //发送音乐
                sendFile(type, receiverId, info.getFilePath());
            }else if(FileUtil.checkSuffix(info.getFilePath(), new String[]{"wmv", "rmvb", "avi", "mp4"})){//发送视频
                // Videos pass their own path as the thumbnail argument and the file size, cast to
                // int, as the time argument.
                sendVideo(type, receiverId, info.getFilePath(), info.getFilePath(),(int) info.getFileSize());
            }else if(FileUtil.checkSuffix(info.getFilePath(), new String[]{"wav", "aac", "amr"})){//发送录音
                sendFile(type, receiverId, info.getFilePath());
            }else if(FileUtil.checkSuffix(info.getFilePath(), new String[]{"doc", "docx", "dot"})) {//发送Word文档
                sendFile(type, receiverId, info.getFilePath());
            }else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"xls"})) {//发送excel
                sendFile(type, receiverId, info.getFilePath());
            } else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"pdf"})) {//发送PDF
                sendFile(type, receiverId, info.getFilePath());
            } else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"ppt", "pptx"})) {//发送PPT
                sendFile(type, receiverId, info.getFilePath());
            } else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"txt"})) {//发送TXT
                sendFile(type, receiverId, info.getFilePath());
            } else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"zip"})) {//发送压缩文件
                sendFile(type, receiverId, info.getFilePath());
            } else if (FileUtil.checkSuffix(info.getFilePath(), new String[]{"apk"})) {//发送APK
                sendFile(type, receiverId, info.getFilePath());
            }
        }
    }
}
