// Stand-in under the name the decompiled code gives it: the code reads this Play-services-ads class as the
// app's screen metrics (b = screen width, a_4 = screen height in pixels; a() the sticker list height,
// c() the sticker strip height). The SDK is not served here, so it is computed from the display.
package com.google.android.gms.internal.ads;

import android.content.res.Resources;

public final class zzaao {
    public static int b = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int a_4 = Resources.getSystem().getDisplayMetrics().heightPixels;

    /** Two rows of sticker cells: half the screen width. */
    public static int a() {
        return b / 2;
    }

    /** One row of the sticker strip: an eighth of the screen width. */
    public static int c() {
        return b / 8;
    }
}
