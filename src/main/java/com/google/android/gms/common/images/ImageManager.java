/*
 * Declares a final class holding only fields: an Android context, an executor service, a handler,
 * three maps and two static members.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.aq;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ImageManager {

    Context c;
    ExecutorService e;
    Handler d;
    aq g;
    /**
     * Static, so every instance shares this one set.
     */
    static HashSet b = new HashSet<>();
    Map h;

    Map i;
    Map j;
    b f;

    static final Object a = new Object();

}
