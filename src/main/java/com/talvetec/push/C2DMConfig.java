package com.talvetec.push;

public class C2DMConfig {

    /**
     * Google's "sender_id" of the account used to send C2DM messages.
     */
    public static final String C2DM_GOOGLE_ACCOUNT = "push-sender@mail.example";

    /** Builds a log tag, cut to at most 23 characters. */
    public static String makeLogTag(Class cls) {
        String tag = "PushDemo_" + cls.getSimpleName();
        // Android rejects log tags over 23 characters on older releases. For example, a
        // 20-character class name gives 29 characters, which are cut to 23.
        if (tag.length() > 23) {
            tag = tag.substring(0, 23);
        }
        return tag;
    }

    public static final boolean ENABLE_SYNC_UI = true;

}
