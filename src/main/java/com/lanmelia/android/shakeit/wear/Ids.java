/*
 * Holds int constants under fixed names, with values running consecutively and without repeats.
 * They are static final literals, so javac inlines them into classes that read them, and changing
 * a value means recompiling those readers.
 */
package com.lanmelia.android.shakeit.wear;

public final class Ids {
    public static final int book_now = 2131165200;
    public static final int buyButton = 2131165194;
    public static final int buy_now = 2131165199;
    public static final int buy_with_google = 2131165198;
    public static final int classic = 2131165201;
    public static final int grayscale = 2131165202;
    public static final int holo_dark = 2131165189;
    public static final int holo_light = 2131165190;
    public static final int hybrid = 2131165188;
    public static final int match_parent = 2131165196;
    public static final int monochrome = 2131165203;
    public static final int none = 2131165184;
    public static final int normal = 2131165185;
    public static final int production = 2131165191;
    public static final int sandbox = 2131165192;
    public static final int satellite = 2131165186;
    public static final int screen = 2131165204;
    public static final int selectionDetails = 2131165195;
    public static final int strict_sandbox = 2131165193;
    public static final int terrain = 2131165187;
    public static final int wrap_content = 2131165197;
}
