package app.dispersion.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;

public class LoadingDialog {
    /**
     * A holder's hook on the loading dialog; it has no callbacks.
     */
    public interface Listener {
    }

    public AlertDialog dialog;
    public LottieAnimationView animationView;

    public LoadingDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // With a null parent, layout parameters set on the layout's root element are not applied.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_dialog_loading,null);

        // Use the inflated loading layout as the dialog's content view
        builder.setView(view);

        animationView = view.findViewById(R.id.animation_view);
        animationView.setVisibility(View.VISIBLE);
        // The animation is loaded by asset file name, so loading.json must stay in the assets
        // folder under that exact name.
        animationView.setAnimation("loading.json");

        builder.setCancelable(true);
        // The dialog is only built here and is not shown yet.
        dialog = builder.create();

        new Handler(Looper.getMainLooper());
    }
}
