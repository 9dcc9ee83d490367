package com.quanovio.app.im.ui.fragment.emoji;

import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.utils.EmotionUtils;

/**
 * Builds the pages of the chat input panel: type 1 (EmotionUtils.EMOTION_CLASSIC_TYPE) the emoji
 * page, type 2 (EmotionUtils.EMOTION_FUNCTION) the function page of a single or group chat.
 */
public class FragmentFactory {

    private static FragmentFactory sInstance;

    private FragmentFactory() {
    }

    public static synchronized FragmentFactory getSingleFactoryInstance() {
        if (sInstance == null) {
            sInstance = new FragmentFactory();
        }
        return sInstance;
    }

    /**
     * A new page each call; null for an unknown type.
     */
    public BaseFragment getFragment(int type, boolean isGroup) {
        switch (type) {
            case EmotionUtils.EMOTION_CLASSIC_TYPE:
                return EmojiContentFragment.newInstance(type);
            case EmotionUtils.EMOTION_FUNCTION:
                return EmojiFunctionFragment.newInstance(type, isGroup);
            default:
                return null;
        }
    }
}
