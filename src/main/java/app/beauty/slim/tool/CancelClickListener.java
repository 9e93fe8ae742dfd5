/*
 * Stateless, so one shared INSTANCE serves every dialog; onClick leaves all state as it was.
 */
package app.beauty.slim.tool;

import android.content.DialogInterface;

/**
 * Cancel of the colour picker dialog: the dialog closes itself and nothing changes.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
