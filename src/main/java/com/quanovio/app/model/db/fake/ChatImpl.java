/*
 * Implements the chat-sending contract from ModelContact with bodies that do nothing, so text,
 * voice, video, image, location, file and command sends all return at once without touching
 * storage or the network.
 */
package com.quanovio.app.model.db.fake;

import com.quanovio.app.model.ModelContact;

public class ChatImpl implements ModelContact.ChatDao {

    /**
     * Every parameter, including the conversation type and target id, is ignored by each method in
     * this class.
     */
    @Override
    public void sendText(int type, String id, String content) {

    }

    @Override
    public void sendVoice(int type, String id, String filePath, int length) {

    }

    @Override
    public void sendVideo(int type, String id, String videoPath, String thumbPath, int videoLength) {

    }

    @Override
    public void sendImage(int type, String id, String imagePath, boolean isZip) {

    }

    @Override
    public void sendLocation(int type, String id, double latitude, double longitude, String locationAddress) {

    }

    @Override
    public void sendFile(int type, String id, String filePath) {

    }

    @Override
    public void sendCmdMessage(int type, String id, String msgID) {

    }
}
