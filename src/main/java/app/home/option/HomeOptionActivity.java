/*
 * Builds the home options screen inside a separate StartHomeActivity held in the activity field.
 * restoreState sets that activity's layout, places two banner ads, and wires buttons for the
 * camera, album, gallery picks, privacy dialog and creations list. Every lookup and launch goes
 * through activity, so restoreState needs it set; instances built with the no-argument constructor
 * must not call it. Permission results arrive at activity's own onRequestPermissionsResult and
 * find their callbacks in the static PermissionCallbacks slots, so parking callbacks from this
 * instance still works.
 */
package app.home.option;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.sdk.core.loader.AdsLoader;
import app.ratio.CreationItem;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.home.CreationsAdapter;
import com.solvalor.newpiceditorrepo.ui.home.StartHomeActivity;

import e.v.z;

import permissions.dispatcher.PermissionUtils;

import java.util.Collections;
import java.util.List;

public class HomeOptionActivity extends StartHomeActivity {
    public RecyclerView recyclerView;
    public StartHomeActivity activity;
    public HomeOptionActivity() {
    }

    public HomeOptionActivity(StartHomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void restoreState(Bundle savedInstanceState) {
        activity.setContentView(R.layout.activity_home_option5);
        recyclerView = activity.findViewById(R.id.rcvCreations);
        // Two placements: containerMyAdsApp without server ads, and containerAdsOwner with
        // useServerAds on.
        showAdBanner(activity, R.id.containerMyAdsApp, false);
        showAdBanner(activity,R.id.containerAdsOwner,true);

        View btnSticker = activity.findViewById(R.id.btnSticker);
        TextView txtSticker = activity.findViewById(R.id.textSticker);

        txtSticker.setText("Sticker");

        // The interstitial runs first, then the camera flow. 509 is the request code the captured
        // photo comes back under.
        activity.findViewById(R.id.btnCamera).setOnClickListener(v -> {

            AdsLoader.showInterstitial(activity,() -> requestCamera(activity,509));
        });

        activity.findViewById(R.id.btnAlbum).setOnClickListener(v -> openAlbum(activity));

        ImageView imv = activity.findViewById(R.id.bgSticker);
        ImageView icSticker = activity.findViewById(R.id.icSticker);

        // The sticker and creation buttons share request code 102, so their gallery results cannot
        // be told apart by code.
        btnSticker.setOnClickListener(v -> {
            requestGallery(102,activity);
        });

        TextView textView = activity.findViewById(butterknife.R.id.title);
        textView.setText("Sweet Snooze Camera");

        // The dialog is built only when z.a(activity) is true; otherwise the connection-error
        // toast is shown. The WebView has JavaScript enabled. The Agree button has no listener, so
        // it only closes the dialog.
        activity.findViewById(R.id.btnPolicy).setOnClickListener(view -> {
            if (z.a((Context) activity)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                View layout = layoutInflater.inflate(R.layout.policy_view, null, false);
                WebView webView = layout.findViewById(R.id.webview);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl("https://pages.example/Privacy.html");
                builder.setView(layout);
                builder.setNegativeButton("Agree", null);
                builder.show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
            }
        });
        activity.findViewById(R.id.buttonCreation).setOnClickListener(v -> requestGallery(102,activity));
        // Checks the album permissions before calling openAlbum. If they are missing, it parks an
        // AlbumCallback and requests with code 9, whose grant calls openAlbum.
        activity.findViewById(R.id.tvCreationSeeAll).setOnClickListener(v -> {
            if (PermissionUtils.hasSelfPermissions(activity, PermissionCallbacks.albumPermissions)) {
                activity.openAlbum(activity);
            } else {
                PermissionCallbacks.albumCallback = new PermissionCallbacks.AlbumCallback(activity, activity);
                ActivityCompat.requestPermissions(activity, PermissionCallbacks.albumPermissions, 9);
            }
        });
        List<CreationItem> items = z.a(this, activity.getString(R.string.save_folder));
        // With no saved creations the section is hidden, but the empty adapter is still attached
        // below.
        if (items.size() == 0) {
            activity.findViewById(R.id.creationView).setVisibility(View.GONE);
        }

        // Sorts ascending by date, so the earliest creation lands at position 0 and the newest at
        // the end.
        Collections.sort(items, (t1, t2) -> t1.date.compareTo(t2.date));

        // The adapter and the listener get the same list object, so a click's adapter position
        // indexes the entry shown. The sort must run before this line.
        CreationsAdapter adapter = new CreationsAdapter(activity, items, new CreationsListener(this, items));
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        recyclerView.setAdapter(adapter);

        // Both banners open the gallery, using distinct request codes 229 and 205.
        activity.findViewById(R.id.banner1).setOnClickListener(v -> requestGallery(229,activity));
        activity.findViewById(R.id.banner2).setOnClickListener(v -> requestGallery(205,activity));
    }
}
