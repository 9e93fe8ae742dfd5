/*
 * Base for full-screen activities that pair a view model with a presenter. onCreate drops the
 * title bar, sets fullscreen, sets the layout from getLayoutId, then calls initViews, createView,
 * createPresenter and initListeners in that order. Their returned objects are not stored here.
 * Back asks for confirmation before finishing with a fade.
 */
package app.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import beauty.shop.sweet.snap.camera.R;

import e.v.z;

public abstract class BaseActivity<V extends BaseModel, P extends BasePresenter<V>> extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract V createView();

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before content is set, which is why this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(getLayoutId());

        initViews();
        createView();
        createPresenter();
        initListeners();
    }

    public void finishWithTransition(){
        finish();
        // Called right after finish so the fade pair replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed(){
        // Back does not finish on its own; only this listener, passed to the dialog call below,
        // finishes the activity.
        DialogInterface.OnClickListener lsn = (dialog, which) -> {
            finishWithTransition();
        };

        z.a(this, null, getString(R.string.discard_unsave_change),
                getString(R.string.discard), true, true, lsn);
    }
}
