/*
 * Shared home-screen behaviour: it launches the gallery picker, camera, album and editor, shares
 * the app, places banner ads and handles a double-press back exit. Storage-gated actions follow
 * one pattern. If the permissions are already held, the action runs at once; otherwise a callback
 * is parked in a static PermissionCallbacks slot and permissions are requested with a code tied to
 * that slot. onRequestPermissionsResult maps the code back to its slot, runs the callback only
 * when every permission was granted, and empties the slot either way. Gallery and album launches
 * first wait for AdsLoader.showInterstitial to invoke their lambda.
 */
package app.home.option;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.ads.AdFragment;
import app.ads.sdk.core.loader.AdsLoader;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.AlbumActivity;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.home.StartHomeActivity;

import e.v.z;

import permissions.dispatcher.PermissionUtils;

import java.io.File;

public abstract class HomeBaseActivity extends AppCompatActivity {

    /**
     * Set by the first back press and reset 2000 ms later by a posted Runnable; a second press
     * while it is still true exits.
     */
    public boolean backPressedOnce = false;

    /**
     * Static, so any HomeBaseActivity can be passed as the target. If the permissions are missing,
     * it parks a CameraCallback and requests with code 10, which onRequestPermissionsResult routes
     * back to openCamera with the original requestCode.
     */
    public static void requestCamera(final HomeBaseActivity activity, final int requestCode) {
        if (PermissionUtils.hasSelfPermissions(activity, PermissionCallbacks.cameraPermissions)) {
            activity.openCamera(requestCode, activity);
        } else {
            PermissionCallbacks.cameraCallback = new PermissionCallbacks.CameraCallback(activity, requestCode, activity);
            ActivityCompat.requestPermissions(activity, PermissionCallbacks.cameraPermissions, 10);
        }
    }

    @Override
    public void onBackPressed() {
        // On a second press inside the window this calls ExitHelper.exit() and returns, so
        // super.onBackPressed() is never called in this method.
        if (backPressedOnce) {
            ExitHelper.exit();
            return;
        }

        backPressedOnce = true;
        Toast.makeText(this, getApplicationContext().getResources().getString(R.string.please_click_back_to_exit), Toast.LENGTH_SHORT).show();

        // new Handler() binds to the calling thread's looper, which is the main thread for back
        // presses. Presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms only show the
        // toast twice.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each code matches the one used when its callback was parked: 8 for gallery, 9 for album,
        // 10 for camera, and 1 through 7 for the numbered pending slots. verifyPermissions is true
        // only for non-empty results that are all granted, so a cancelled request with empty
        // results runs nothing.
        switch (requestCode) {
            // Code 0 has no slot: the results are checked but no action follows.
            case 0:
                PermissionUtils.verifyPermissions(grantResults);
                break;
            case 8:
                if (PermissionUtils.verifyPermissions(grantResults) && PermissionCallbacks.galleryCallback != null) {
                    PermissionCallbacks.galleryCallback.a();
                }
                // The slot is cleared whether or not permission was granted, so a denied request
                // cannot fire on a later result with the same code.
                PermissionCallbacks.galleryCallback = null;
                break;
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults) && PermissionCallbacks.pendingCallback1 != null) {
                    PermissionCallbacks.pendingCallback1.a();
                }
                PermissionCallbacks.pendingCallback1 = null;
                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults) && PermissionCallbacks.pendingCallback2 != null) {
                    PermissionCallbacks.pendingCallback2.a();
                }
                PermissionCallbacks.pendingCallback2 = null;
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults) && PermissionCallbacks.pendingCallback3 != null) {
                    PermissionCallbacks.pendingCallback3.a();
                }
                PermissionCallbacks.pendingCallback3 = null;
                break;
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults) && PermissionCallbacks.pendingCallback4 != null) {
                    PermissionCallbacks.pendingCallback4.a();
                }
                PermissionCallbacks.pendingCallback4 = null;
                break;
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults) && PermissionCallbacks.pendingCallback5 != null) {
                    PermissionCallbacks.pendingCallback5.a();
                }
                PermissionCallbacks.pendingCallback5 = null;
                break;
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults) && PermissionCallbacks.pendingCallback6 != null) {
                    PermissionCallbacks.pendingCallback6.a();
                }
                PermissionCallbacks.pendingCallback6 = null;
                break;
            case 7:
                if (PermissionUtils.verifyPermissions(grantResults) && PermissionCallbacks.pendingCallback7 != null) {
                    PermissionCallbacks.pendingCallback7.a();
                }
                PermissionCallbacks.pendingCallback7 = null;
                break;
            case 9:
                if (PermissionUtils.verifyPermissions(grantResults) && PermissionCallbacks.albumCallback != null) {
                    PermissionCallbacks.albumCallback.a();
                }
                PermissionCallbacks.albumCallback = null;
                break;
            case 10:
                if (PermissionUtils.verifyPermissions(grantResults) && PermissionCallbacks.cameraCallback != null) {
                    PermissionCallbacks.cameraCallback.a();
                }
                PermissionCallbacks.cameraCallback = null;
                break;
        }
    }

    /**
     * When z.e() is false, the container is only hidden. Otherwise a one-shot BannerLayoutListener
     * is registered on banner1. Then, if z.a(activity) is true, the container is shown and an
     * AdFragment with layout ads_home_5 and corner radius 16 is added into it; if false, the
     * no-network image is shown instead. isTryDrawColor only switches on useServerAds.
     */
    public void showAdBanner(StartHomeActivity activity, int listViewId, boolean isTryDrawColor) {
        if (!z.e()) {
            activity.findViewById(listViewId).setVisibility(View.GONE);
        } else {
            // Each call adds a new listener, so the two calls made by HomeOptionActivity register
            // two; each one removes itself after its first layout.
            activity.findViewById(R.id.banner1).getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(new BannerHelper(this, activity.findViewById(R.id.banner1), activity, listViewId)));
            AdFragment adFragment = new AdFragment();
            adFragment.layoutId = R.layout.ads_home_5;
            View adsView = activity.findViewById(listViewId);
            View noInternet = activity.findViewById(R.id.imv_home2_no_network);
            if (z.a((Context) activity)) {
                // findViewById returns null when the layout lacks an id, and these checks skip
                // such views instead of throwing.
                if (adsView != null) adsView.setVisibility(View.VISIBLE);
                if (noInternet != null) noInternet.setVisibility(View.GONE);
                if (isTryDrawColor) adFragment.useServerAds = true;
                adFragment.cornerRadius = 16;
                // commit() schedules the add asynchronously. It throws IllegalStateException if
                // the activity has already saved its state.
                activity.getSupportFragmentManager().beginTransaction().add(listViewId, adFragment).commit();
            } else {
                if (adsView != null) adsView.setVisibility(View.GONE);
                if (noInternet != null) noInternet.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The picked image returns to the activity's onActivityResult under requestCode. Any exception
     * from starting the chooser shows the no-gallery toast instead of propagating.
     */
    public void openGallery(int requestCode, Activity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                    requestCode);
        } catch (Exception e1) {
            Toast.makeText(activity, activity.getString(R.string.save_image_lib_no_gallery),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The check runs behind the interstitial; on denial the request goes out with code 8, routed back to
     * galleryCallback.
     */
    public void requestGallery(final int requestCode, final HomeBaseActivity activity) {
        // After a grant, GalleryCallback.a() calls openGallery with this same requestCode. The
        // caller's code (102, 229 or 205 in HomeOptionActivity) therefore survives the permission
        // round trip.
        AdsLoader.showInterstitial(activity, () -> {
            if (PermissionUtils.hasSelfPermissions(activity, PermissionCallbacks.galleryPermissions)) {
                activity.openGallery(requestCode, activity);
            } else {
                PermissionCallbacks.galleryCallback = new PermissionCallbacks.GalleryCallback(activity, requestCode, activity);
                ActivityCompat.requestPermissions(activity, PermissionCallbacks.galleryPermissions, 8);
            }
        });
    }

    /**
     * No permission check happens here; the see-all button checks before calling, and
     * AlbumCallback calls this only after a grant.
     */
    public void openAlbum(Activity activity) {
        AdsLoader.showInterstitial(activity,
                () -> activity.startActivity(new Intent(activity, AlbumActivity.class))
        );
    }

    /**
     * Starts EditActivity directly, without an interstitial, passing the image path, orientation
     * and request code as extras.
     */
    public void openEditor(Activity activity, String filepath, int orientation,
                           int request) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("path", filepath);
        intent.putExtra("orientation", orientation);
        intent.putExtra("request", request);
        activity.startActivity(intent);
    }
    /**
     * The camera app writes the photo to the EXTRA_OUTPUT uri, and the result arrives under
     * requestCode. From API 24 the file comes from z.a and the intent grants read access on the
     * uri; below that, the file sits in the external storage root. One fixed file name is reused
     * for every capture. Only ActivityNotFoundException is caught; any other failure propagates.
     */
    public void openCamera(int requestCode, Activity activity) {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file;
            if (Build.VERSION.SDK_INT >= 24) {
                cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                file = z.a("tmppic141218.jpg", activity, "", "");
            } else {
                file = new File(Environment.getExternalStorageDirectory(), "tmppic141218.jpg");
            }

            Uri uri = z.a(activity, file, false);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            activity.startActivityForResult(cameraIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No camera", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a plain-text line built from this app's package name through a share chooser titled
     * with share_using.
     */
    public void shareApp(View view) {
        String urlShare = "";
        urlShare = urlShare + "Link app: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareSub = "";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, urlShare);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
    }
}
