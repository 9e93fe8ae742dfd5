/*
 * Pairs a broadcast receiver with its filter for the beauty screen to register. onReceive has an
 * empty body, so a matching broadcast changes nothing here.
 */
package app.pic.editor.features.beauty.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The receiver and its filter that the beauty screen registers while it is in the foreground.
 */
public class ReceiverRegistration {
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    /**
     * Created empty: this class adds no actions to it.
     */
    public IntentFilter filter = new IntentFilter();
}
