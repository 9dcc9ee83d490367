/*
 * Pairs a send view that can clear its text input with a presenter that sends text, voice,
 * location, image, file, video or a batch of files, each to a receiverId under a given type.
 */
package com.quanovio.app.im.ui.fragment.emoji;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.qq_file.bean.FileInfo;

import java.util.List;

public interface SendContract {

    interface View extends BaseFragmentView<Presenter>{

        void clearEditText();

    }

    interface Presenter extends BasePresenter{

        void sendText(int type, String receiverId, String text, boolean isShieldeD);

        void sendVoice(int type, String receiverId, String filePath, int time);

        void sendLocation(int type, String receiverId, float latitude, float longitude, String text);

        void sendImage(int type, String receiverId, String filePath, boolean isOriginal);

        void sendFile(int type, String receiverId, String filePath);

        void sendVideo(int type, String receiverId, String filePath, String thumbnail, int time);

        /**
         * Sends every entry of the list, choosing a message kind for each file.
         */
        void sendFiles(int type, String receiverId, List<FileInfo> infoList);
    }
}
