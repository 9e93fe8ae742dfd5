package app.dispersion.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import com.airbnb.lottie.LottieAnimationView;

public class LoadingDialog {
    public e.b.k.g_2 dialog;
    public LottieAnimationView animationView;

    public LoadingDialog(Activity activity) {
        e.b.k.g_2.a builder = new e.b.k.g_2.a(activity);
        // With a null parent, layout parameters set on the layout's root element are not applied.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_dialog_loading,null);

        // Use the inflated loading layout as the dialog's content view
        builder.a.v = view;
        builder.a.u = 0;
        builder.a.w = false;

        animationView = view.findViewById(R.id.animation_view);
        animationView.setVisibility(View.VISIBLE);
        // The animation is loaded by asset file name, so loading.json must stay in the assets
        // folder under that exact name.
        animationView.setAnimation("loading.json");

        builder.a.o = true;
        // The dialog is only built here and is not shown yet.
        dialog = builder.a();

        new Handler(Looper.getMainLooper());
    }
}
