// Stand-in for org.wysaid.myUtils.MsgUtil of the native GL image library (org.wysaid:gpuimage-plus),
// which no registry here serves: the one shared toast that library's helpers show messages with.
package org.wysaid.myUtils;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class MsgUtil {
    static WeakReference<Context> mContext;
    static Toast mToast;

    /**
     * Shows msg in one shared toast, made again when the context is another one.
     */
    public static void toastMsg(Context context, String msg) {
        if (mContext == null || mContext.get() != context) {
            mContext = new WeakReference<>(context);
            mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        }
        mToast.setText(msg);
        mToast.show();
    }
}
