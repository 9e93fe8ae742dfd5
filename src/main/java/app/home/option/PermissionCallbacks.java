/*
 * Process-wide holders for actions that wait on a runtime-permission answer. A request site stores
 * one callback in a static slot. HomeBaseActivity.onRequestPermissionsResult runs it if all
 * permissions were granted and then nulls the slot. Each slot holds a single pending action, so a
 * second request before the answer replaces the first. Each callback class keeps a
 * HomeBaseActivity in a WeakReference and does nothing once that reference is cleared; otherwise
 * it reruns openGallery, openCamera or openAlbum with the separately held Activity as the launch
 * target.
 */
package app.home.option;

import android.Manifest;
import android.app.Activity;

import java.lang.ref.WeakReference;

import m.a.a;

public final class PermissionCallbacks {
    /**
     * All three arrays hold the same two permissions, READ_EXTERNAL_STORAGE and
     * WRITE_EXTERNAL_STORAGE.
     */
    public static final String[] galleryPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] albumPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] cameraPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Because these slots are static, a slot outlives the activity that filled it. They match
     * request codes 10, 8 and 9 in that order.
     */
    public static a cameraCallback;
    public static a galleryCallback;
    public static a albumCallback;

    /**
     * Read and cleared for request codes 1 through 7, respectively.
     */
    public static a pendingCallback1;

    public static a pendingCallback2;

    public static a pendingCallback3;

    public static a pendingCallback4;

    public static a pendingCallback5;

    public static a pendingCallback6;

    public static a pendingCallback7;

    public static final class GalleryCallback implements a {

        public final Activity activity;
        public final WeakReference<HomeBaseActivity> activityRef;
        public final int requestCode;

        /**
         * activityRef is the object whose openGallery runs. activity2 is the Activity that starts
         * the chooser and receives its result; at the call site in requestGallery both are the
         * same object.
         */
        public GalleryCallback(HomeBaseActivity activity, int requestCode, Activity activity2) {
            activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;

            this.activity = activity2;
        }

        @Override
        public void a() {
            HomeBaseActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            // Passes the caller's original requestCode, not 8, so the picked image arrives exactly
            // as a direct pick would.
            activity.openGallery(requestCode, this.activity);
        }
    }

    public static final class CameraCallback implements a {
        public final Activity activity;
        public final WeakReference<HomeBaseActivity> activityRef;
        public final int requestCode;

        public CameraCallback(HomeBaseActivity activity, int requestCode, Activity activity2) {
            activityRef = new WeakReference<>(activity);
            this.requestCode = requestCode;
            this.activity = activity2;
        }

        @Override
        public void a() {
            HomeBaseActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            // Reruns the camera launch with the code given to requestCamera, such as 509.
            activity.openCamera(requestCode, this.activity);
        }
    }

    public static final class AlbumCallback implements a {

        public final Activity activity;
        public final WeakReference<HomeBaseActivity> activityRef;

        /**
         * Needs no request code because openAlbum starts AlbumActivity without waiting for a
         * result.
         */
        public AlbumCallback(HomeBaseActivity activity, Activity activity2) {
            activityRef = new WeakReference<>(activity);
            this.activity = activity2;
        }

        @Override
        public void a() {
            HomeBaseActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            activity.openAlbum(this.activity);
        }
    }
}
