/*
 * Pairs an EMConversation with the name, icon, type and count shown for it, and sorts lists of
 * these entries in place by the time of each conversation's last message.
 */
package com.quanovio.app.im.ui.fragment.chat.pojo;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConversionEntity {
    public EMConversation mConversation;
    public String mName;
    public String mIco;
    public int mType;
    public int mCount;

    /**
     * Sorts the given list in place, newest first. A conversation whose last message has time 200
     * goes ahead of one at 100, and equal times compare as 0, so the stable sort keeps those
     * entries in their existing order.
     */
    public static void sortConByLastTime(List<ConversionEntity> conversionList){
        Collections.sort(conversionList, new Comparator<ConversionEntity>() {
            @Override
            public int compare(ConversionEntity con1, ConversionEntity con2) {
                EMMessage con2LastMessage = con2.mConversation.getLastMessage();
                EMMessage con1LastMessage = con1.mConversation.getLastMessage();
                if(con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()){
                    return 0;
                }
                else if(con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()){
                    return 1;
                }else{
                    return -1;
                }
            }
        });
    }

    @Override
    public String toString() {
        return "ConversionEntity{" +
                "id=" + mConversation.conversationId() +
                ", mName='" + mName + '\'' +
                '}';
    }
}
