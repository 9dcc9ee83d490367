/*
 * Maps emoji names to drawable ids and holds the lists of chat function buttons, all built once in
 * a static initializer from Android string and drawable resources. The classic map is keyed by the
 * text of string resources, so a lookup must pass that exact text as it was resolved for the
 * locale active when the class loaded. getImgByName and getEmojiMap both choose their table
 * through the type constants, and getEmojiList picks the group or non-group function list. Every
 * table lives in a public static field and is handed to callers by reference, so a change made
 * through a returned map or list is seen by every later caller.
 */
package com.quanovio.app.utils;

import android.content.Context;

import com.quanovio.app.Injection;
import com.quanovio.app.R;
import com.quanovio.app.im.pojo.EmojiFunction;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Static-only holder; its initializer runs on the first touch of any member, so
 * Injection.provideContext() must already return a usable Context by then.
 */
public class EmotionUtils {

    /**
     * Type code that getImgByName and getEmojiMap resolve to EMOTION_CLASSIC_MAP; any other code
     * gives -1 or EMPTY_MAP instead.
     */
    public static final int EMOTION_CLASSIC_TYPE = 1;//经典表情
    /**
     * Type code that only getEmojiList recognizes; passed to getImgByName or getEmojiMap, it falls
     * through to their default branch.
     */
    public static final int EMOTION_FUNCTION = 2;

    /**
     * Fallback returned by getEmojiMap for unrecognized types; it is one shared instance, so an
     * entry put into it shows up for every later caller that passes an unknown type.
     */
    public static LinkedHashMap<String, Integer> EMPTY_MAP = new LinkedHashMap<>();
    /**
     * Emoji text to drawable id; LinkedHashMap keeps insertion order, so iterating it yields
     * emojis in the order of the put calls below, and anything built by walking getEmojiMap
     * follows that order.
     */
    public static LinkedHashMap<String, Integer> EMOTION_CLASSIC_MAP = new LinkedHashMap<>();
    /**
     * Function entries for the non-group case, assigned in the static block and handed out by
     * reference from getEmojiList(EMOTION_FUNCTION, false).
     */
    public static ArrayList<EmojiFunction> EMOJI_FUNCTION;
    /**
     * Group variant: the same first three entries as EMOJI_FUNCTION, then only the red packet and
     * file entries.
     */
    public static ArrayList<EmojiFunction> EMOJI_GROUP_FUNCTION;

    static {
        // The Context is used only inside this block, so keys and labels are resolved once, and a
        // later change of locale does not rewrite them.
        Context context = Injection.provideContext();
        // Each key is the text of a string resource and each value the drawable with the matching
        // resource name; a lookup with a different spelling or language misses, and getImgByName
        // then reports -1.
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_000), R.drawable.f_static_000);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_001), R.drawable.f_static_001);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_002), R.drawable.f_static_002);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_003), R.drawable.f_static_003);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_004), R.drawable.f_static_004);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_004), R.drawable.f_static_004);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_005), R.drawable.f_static_005);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_006), R.drawable.f_static_006);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_007), R.drawable.f_static_007);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_008), R.drawable.f_static_008);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_009), R.drawable.f_static_009);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_010), R.drawable.f_static_010);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_011), R.drawable.f_static_011);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_012), R.drawable.f_static_012);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_013), R.drawable.f_static_013);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_014), R.drawable.f_static_014);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_015), R.drawable.f_static_015);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_016), R.drawable.f_static_016);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_017), R.drawable.f_static_017);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_018), R.drawable.f_static_018);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_019), R.drawable.f_static_019);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_020), R.drawable.f_static_020);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_021), R.drawable.f_static_021);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_022), R.drawable.f_static_022);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_023), R.drawable.f_static_023);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_024), R.drawable.f_static_024);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_025), R.drawable.f_static_025);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_026), R.drawable.f_static_026);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_027), R.drawable.f_static_027);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_028), R.drawable.f_static_028);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_029), R.drawable.f_static_029);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_030), R.drawable.f_static_030);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_031), R.drawable.f_static_031);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_032), R.drawable.f_static_032);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_033), R.drawable.f_static_033);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_034), R.drawable.f_static_034);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_035), R.drawable.f_static_035);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_036), R.drawable.f_static_036);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_037), R.drawable.f_static_037);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_038), R.drawable.f_static_038);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_039), R.drawable.f_static_039);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_040), R.drawable.f_static_040);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_041), R.drawable.f_static_041);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_042), R.drawable.f_static_042);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_043), R.drawable.f_static_043);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_044), R.drawable.f_static_044);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_045), R.drawable.f_static_045);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_046), R.drawable.f_static_046);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_047), R.drawable.f_static_047);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_048), R.drawable.f_static_048);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_049), R.drawable.f_static_049);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_050), R.drawable.f_static_050);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_051), R.drawable.f_static_051);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_052), R.drawable.f_static_052);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_053), R.drawable.f_static_053);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_054), R.drawable.f_static_054);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_055), R.drawable.f_static_055);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_056), R.drawable.f_static_056);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_057), R.drawable.f_static_057);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_058), R.drawable.f_static_058);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_059), R.drawable.f_static_059);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_060), R.drawable.f_static_060);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_061), R.drawable.f_static_061);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_062), R.drawable.f_static_062);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_063), R.drawable.f_static_063);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_064), R.drawable.f_static_064);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_065), R.drawable.f_static_065);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_066), R.drawable.f_static_066);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_067), R.drawable.f_static_067);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_068), R.drawable.f_static_068);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_069), R.drawable.f_static_069);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_070), R.drawable.f_static_070);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_071), R.drawable.f_static_071);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_072), R.drawable.f_static_072);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_073), R.drawable.f_static_073);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_074), R.drawable.f_static_074);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_075), R.drawable.f_static_075);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_076), R.drawable.f_static_076);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_077), R.drawable.f_static_077);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_078), R.drawable.f_static_078);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_079), R.drawable.f_static_079);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_081), R.drawable.f_static_081);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_082), R.drawable.f_static_082);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_083), R.drawable.f_static_083);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_084), R.drawable.f_static_084);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_085), R.drawable.f_static_085);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_086), R.drawable.f_static_086);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_087), R.drawable.f_static_087);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_088), R.drawable.f_static_088);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_089), R.drawable.f_static_089);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_090), R.drawable.f_static_090);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_091), R.drawable.f_static_091);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_092), R.drawable.f_static_092);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_093), R.drawable.f_static_093);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_094), R.drawable.f_static_094);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_095), R.drawable.f_static_095);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_096), R.drawable.f_static_096);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_097), R.drawable.f_static_097);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_098), R.drawable.f_static_098);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_099), R.drawable.f_static_099);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_100), R.drawable.f_static_100);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_101), R.drawable.f_static_101);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_102), R.drawable.f_static_102);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_103), R.drawable.f_static_103);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_104), R.drawable.f_static_104);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_105), R.drawable.f_static_105);
        EMOTION_CLASSIC_MAP.put(context.getString(R.string.f_static_106), R.drawable.f_static_106);

        // Each EmojiFunction is built from a selector drawable id and a label string; insertion
        // order is the order in which callers of getEmojiList iterate the entries.
        EMOJI_FUNCTION = new ArrayList<>();
        EMOJI_FUNCTION.add(new EmojiFunction(R.drawable.chat_takepic_selector, context.getString(R.string.chat_image)));
        EMOJI_FUNCTION.add(new EmojiFunction(R.drawable.chat_location_selector, context.getString(R.string.chat_location)));
        EMOJI_FUNCTION.add(new EmojiFunction(R.drawable.chat_image_selector, context.getString(R.string.chat_takepic)));
        EMOJI_FUNCTION.add(new EmojiFunction(R.drawable.chat_transfer_selector, context.getString(R.string.chat_transfer)));
        EMOJI_FUNCTION.add(new EmojiFunction(R.drawable.chat_red_packet_selector, context.getString(R.string.chat_red_packet)));
        EMOJI_FUNCTION.add(new EmojiFunction(R.drawable.chat_file_selector, context.getString(R.string.chat_file)));
        EMOJI_FUNCTION.add(new EmojiFunction(R.drawable.chat_voice_selector, context.getString(R.string.chat_voice)));
        EMOJI_FUNCTION.add(new EmojiFunction(R.drawable.chat_vedio_selector, context.getString(R.string.chat_vedio)));

        // Built from fresh EmojiFunction objects rather than shared with EMOJI_FUNCTION, so
        // altering an entry in one list leaves the other untouched.
        EMOJI_GROUP_FUNCTION = new ArrayList<>();
        EMOJI_GROUP_FUNCTION.add(new EmojiFunction(R.drawable.chat_takepic_selector, context.getString(R.string.chat_image)));
        EMOJI_GROUP_FUNCTION.add(new EmojiFunction(R.drawable.chat_location_selector, context.getString(R.string.chat_location)));
        EMOJI_GROUP_FUNCTION.add(new EmojiFunction(R.drawable.chat_image_selector, context.getString(R.string.chat_takepic)));
        EMOJI_GROUP_FUNCTION.add(new EmojiFunction(R.drawable.chat_red_packet_selector, context.getString(R.string.chat_red_packet)));
        EMOJI_GROUP_FUNCTION.add(new EmojiFunction(R.drawable.chat_file_selector, context.getString(R.string.chat_file)));
    }

    /**
     * Returns the drawable id for an emoji name, or -1 when the type is not EMOTION_CLASSIC_TYPE
     * or the name is absent. Example: the text of f_static_003 with type 1 gives
     * R.drawable.f_static_003, while the same text with type 2 gives -1.
     */
    public static int getImgByName(int emotionType, String imgName) {
        Integer integer = null;
        switch (emotionType) {
            case EMOTION_CLASSIC_TYPE:
                // A null imgName returns null here rather than throwing, because LinkedHashMap
                // accepts null in get and no null key was ever put.
                integer = EMOTION_CLASSIC_MAP.get(imgName);
                break;
            default:
                break;
        }
        // Unboxing is guarded: a missing entry stays null and becomes -1, which callers must check
        // before using the value as a resource id.
        return integer == null ? -1 : integer;
    }


    /**
     * Selects the backing table for a type and returns the live map, not a copy, so callers must
     * not put or remove entries unless they mean to change it for the whole app.
     */
    public static LinkedHashMap<String, Integer> getEmojiMap(int emotionType) {
        // Default for every type other than EMOTION_CLASSIC_TYPE, including EMOTION_FUNCTION.
        LinkedHashMap<String, Integer> EmojiMap = EMPTY_MAP;
        switch (emotionType) {
            case EMOTION_CLASSIC_TYPE:
                EmojiMap = EMOTION_CLASSIC_MAP;
                break;
            default:
                break;
        }
        return EmojiMap;
    }

    /**
     * Returns a raw ArrayList: for EMOTION_FUNCTION, the shared function list chosen by isGroup;
     * for any other type, an empty list.
     */
    public static ArrayList getEmojiList(int emotionType, boolean isGroup) {
        // A fresh empty list stays the result when no case matches; unlike getEmojiMap, each call
        // with an unknown type gets its own instance.
        ArrayList EmojiList = new ArrayList();
        switch (emotionType) {
            case EMOTION_FUNCTION:
                if (isGroup) {
                    // isGroup picks the shorter list; both branches return the static list itself,
                    // so edits made by the caller persist.
                    EmojiList = EMOJI_GROUP_FUNCTION;
                } else {
                    EmojiList = EMOJI_FUNCTION;
                }
                break;
        }
        return EmojiList;
    }
}
