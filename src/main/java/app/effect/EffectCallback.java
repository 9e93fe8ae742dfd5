/*
 * Handles the blur eraser panel's results for the edit activity. A result bitmap is pushed onto
 * the activity, the blur panel is hidden, and the effect panel found under the effectFragment tag,
 * if any, removes itself. Closing only hides the blur panel, whatever reset says.
 */
package app.effect;

import android.graphics.Bitmap;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

import app.base.BaseFragment;
import app.blur.BlurEraserFragment;

public class EffectCallback implements BlurEraserFragment.FragmentListener {
    public final EditActivity activity;
    public EffectCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bitmap result) {
        activity.pushBitmap(result);
        activity.getSupportFragmentManager().beginTransaction()
                .hide(activity.blurFragment).commit();
        BaseFragment frg =  (EffectFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("effectFragment");
        if (frg != null) frg.removeFragment();
    }

    @Override
    public void onClose(boolean reset) {
        activity.getSupportFragmentManager().beginTransaction()
                .hide(activity.blurFragment).commit();

    }
}
