/*
 * Screen shown after an image is saved: it displays the file named in the launching intent and
 * offers ways to use it. The user can open a full-screen preview, send the image to one of several
 * installed apps or through a system chooser, set it as wallpaper in the background, or leave for
 * the home screen. initListeners does all of the setup. It reads imagePath and fromActivity from
 * the extras, builds the share texts, sizes and loads the preview, and adds the ad fragment. Every
 * share and wallpaper handler reads imagePath from that setup and wraps the file with z.a before
 * putting it on an ACTION_SEND intent. When setup is skipped, imagePath stays null.
 */
package com.solvalor.newpiceditorrepo.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import beauty.shop.sweet.snap.camera.R;

import com.google.android.gms.internal.ads.zzaao;
import com.solvalor.newpiceditorrepo.AppController;
import com.solvalor.newpiceditorrepo.custom.TouchImageView;
import com.solvalor.newpiceditorrepo.ui.home.StartHomeActivity;

import e.v.z;

import app.ads.AdFragment;
import app.base.BaseActivity;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.editor.core.sticker.StickerBook;
import app.editor.core.sticker.StickerFileUtils;
import app.editor.core.utils.MemoryUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ShareActivity extends BaseActivity {
    /**
     * Package names used both to check whether an app is installed and to target its send intent.
     */
    public String messengerPackage = "com.facebook.orca";
    public String instagramPackage = "com.instagram.android";
    public String whatsappPackage = "com.whatsapp";
    public String twitterPackage = "com.twitter.android";
    public String facebookPackage = "com.facebook.katana";
    public String snapchatPackage = "com.snapchat.android";
    public View loadingView;
    /**
     * Built in initListeners; sent as EXTRA_TEXT to Snapchat and WhatsApp.
     */
    public String shareText;
    /**
     * Built in initListeners; sent as the text for Twitter and Instagram.
     */
    public String hashtagText;
    public ImageView imageView;
    public String imagePath;
    /**
     * Set to -1 when the intent has no "fromAct" extra; only the value 1 makes onEditMore reopen
     * StartHomeActivity.
     */
    public int fromActivity;
    public Context appContext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initListeners() {
        if (getIntent() == null) {
            finishWithTransition();
            return;
        }

        Bundle extras = getIntent().getExtras();
        // With no extras the method returns without finishing, so the preview, ads and loading
        // view are never set up.
        if (extras == null) {
            return;
        }

        imagePath = extras.getString("KEY_CHOOSE");
        fromActivity = extras.getInt("fromAct", -1);

        // Every step below needs the path, so the screen closes when "KEY_CHOOSE" is absent.
        if (imagePath == null) {
            finishWithTransition();
            return;
        }
        appContext = AppController.context;

        // Shape: two blank lines, the saved-image message, the app's label, a period, then the
        // store link built from this package's name.
        shareText = "\n\n" +
                getString(R.string.save_image_created) + " " +
                getString(getApplicationInfo().labelRes) + ".\n\n " +
                "https://play.google.com/store/apps/details?id=" +
                getPackageName();
        hashtagText = getString(R.string.hashtag_twitter) + " ";
        File myImage = new File(imagePath);

        imageView = findViewById(R.id.imageSave);
        findViewById(R.id.rlt_save_whatsapp).setVisibility(View.GONE);

        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // The square side is zzaao.b minus two margins of zzaao.b / 15, using integer division.
        // For example, zzaao.b = 1080 gives a margin of 72 and a side of 1080 - 144 = 936.
        int imgSize = (int) (zzaao.b - (zzaao.b / 15) * 2);
        lps.width = lps.height = imgSize;

        int margin = zzaao.b / 15;
        lps.setMargins(margin, margin, margin, margin);

        imageView.setLayoutParams(lps);

        // Picasso loads the preview only when the file exists. Tagging the request with this
        // activity lets requests be paused or cancelled by that tag.
        if (myImage.exists()) {
            RequestCreator request = Picasso.get().load(myImage);
            request.tag(this);
            request.placeholder(R.color.place_holder_even);
            request.into(imageView, null);
        }

        // A tap opens a dialog that decodes the file again, at full quality or half size depending
        // on memory.
        imageView.setOnClickListener(v -> {
            LayoutInflater inflaterDia = LayoutInflater.from(imageView.getContext());
            View content = inflaterDia.inflate(R.layout.dialog_view_image_previewer, null);
            final TouchImageView imageView = content.findViewById(R.id.imvPreviewer);
            final ImageView imvClose = content.findViewById(R.id.imvClose);
            File myImage1 = new File(imagePath);
            if (myImage1.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // A sample size of 1 is used when MemoryUtils reports more than 10,240,000;
                // otherwise 2 halves each side. For example, a 4000x3000 file decodes to
                // 2000x1500, a quarter of the pixels.
                options.inSampleSize = MemoryUtils.getAvailableMemory() > 1024 * 10 * 1000 ? 1 : 2;
                final Bitmap previewBitmap = BitmapFactory.decodeFile(imagePath, options);
                if (previewBitmap != null) {
                    imageView.setImageBitmap(previewBitmap);
                }
            }

            Dialog dia = new Dialog(v.getContext(), R.style.ImagePreviewerTheme);
            dia.setContentView(content);
            dia.show();
            // bringToFront keeps the close button above the zoomable image, both in drawing and in
            // touch order.
            imvClose.setOnClickListener(v1 -> dia.cancel());
            imvClose.bringToFront();
        });
        // The ad fragment is always added, and its container is hidden when z.e() returns false.
        AdFragment adFragment = new AdFragment();
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) {
            throw null;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.containerAds, adFragment, null);
        transaction.commit();
        if (!z.e()) {
            findViewById(R.id.containerAds).setVisibility(View.GONE);
        }
        loadingView = findViewById(R.id.rlt_save_loading);
        ProgressBar pgb_save_loading = findViewById(R.id.pgb_save_loading);
        // SRC_IN keeps the spinner's shape and paints it white.
        pgb_save_loading.getIndeterminateDrawable().setColorFilter(Color.WHITE,
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onBackPressed() {
        finishWithTransition();
    }

    @Override
    public void initViews() {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createView() {
        return null;
    }

    public void onButtonCancel(View view) {
        finishWithTransition();
    }

    public void onTwitter(View view) {
        String packageName = twitterPackage;
        PackageManager pm = getPackageManager();
        boolean resolved = false;
        boolean isPackageInstalled = false;

        try {
            // getPackageInfo throws NameNotFoundException when Twitter is not installed, which
            // leaves isPackageInstalled false.
            pm.getPackageInfo(packageName, 0);
            isPackageInstalled = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (isPackageInstalled) {
            String content = hashtagText;
            String path = imagePath;
            if (path != null) {
                try {
                    Intent tweetIntent = new Intent(Intent.ACTION_SEND);
                    tweetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    File f = new File(path);
                    tweetIntent.setType("image/jpeg");
                    tweetIntent.putExtra(Intent.EXTRA_TEXT, content);
                    if (Build.VERSION.SDK_INT >= 24) {
                        tweetIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    tweetIntent.putExtra(Intent.EXTRA_STREAM, z.a(this, f, false));
                    // Prefer the Twitter activity directly, otherwise let the user choose
                    for (ResolveInfo info : getPackageManager().queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                        // The first resolved activity whose class name contains "twitter" is
                        // pinned with setClassName, and the loop stops there.
                        if (info.activityInfo.name.contains("twitter")) {
                            tweetIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                            resolved = true;
                            break;
                        }
                    }
                    startActivity(resolved ? tweetIntent : Intent.createChooser(tweetIntent, "Choose one"));
                } catch (Exception e) {
                    Toast toast = Toast.makeText(this, getString(R.string.save_image_no_twitter_app), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                }
            }
        } else {
            // no_messager_app is a format string, and the app's display name is filled into it.
            Toast.makeText(this, String.format(getString(R.string.no_messager_app), "Twitter"), Toast.LENGTH_SHORT).show();
        }
    }

    public void onEditMore(View view) {
        // The activity finishes on every call. Only a launch with fromAct 1 returns to
        // StartHomeActivity with editMore and the path, and CLEAR_TOP clears activities above an
        // existing instance of it.
        int fromActivityFinal = fromActivity;
        finish();
        if (fromActivityFinal == 1) {
            Intent mainActivity = new Intent(getApplicationContext(),
                    StartHomeActivity.class);
            mainActivity.putExtra("editMore", true);
            mainActivity.putExtra("imagePath", imagePath);
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainActivity);
        }
    }

    public void onShare(View v) {
        String path = imagePath;
        try {
            Intent intentEmail;
            intentEmail = new Intent(Intent.ACTION_SEND);
            intentEmail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentEmail.setType("image/jpeg");
            // With a null path nothing is started and no message is shown.
            if (path != null) {
                File f = new File(path);
                if (Build.VERSION.SDK_INT >= 24) {
                    intentEmail.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intentEmail.putExtra(
                        Intent.EXTRA_STREAM,
                        z.a(this, f, false));
                startActivity(Intent.createChooser(intentEmail, "Share"));
            }
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, getString(R.string.no_email_intent), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }
    }

    public void onHomeClick(View view) {
        finish();
        // CLEAR_TOP returns to an existing StartHomeActivity in the task, removing the activities
        // above it.
        Intent returnIntent = new Intent(getApplicationContext(), StartHomeActivity.class);
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(returnIntent);
    }

    public void onFacebook(View view) {
        // Facebook and Messenger get no text, because shareToPackage adds EXTRA_TEXT only for
        // non-empty content.
        shareToPackage(facebookPackage, null, "Facebook");
    }

    public void onInstagram(View view) {
        shareToPackage(instagramPackage, hashtagText, "Instagram");
    }

    public void onSetWallpaper(View view) {
        // The lambda passed to z.a starts a WallpaperTask when the dialog's button is pressed.
        z.a(this, null, "Do you want to set wallpaper?", "Ok", true, true, (dialog, which) -> {
            new WallpaperTask().execute();
        });
    }

    /**
     * Shows the loading overlay on the UI thread, decodes the file and sets it as wallpaper in the
     * background, then hides the overlay and reports success or failure.
     */
    public class WallpaperTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            File imgFile = new File(imagePath);
            // Stays false unless the file exists, decodes to a bitmap and setBitmap succeeds; an
            // IOException from setBitmap leaves it false.
            boolean isSetWallpaperDone = false;
            if (imgFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                if (bitmap != null) {
                    WallpaperManager myWallpaperManager = WallpaperManager
                            .getInstance(appContext);
                    try {
                        myWallpaperManager.setBitmap(bitmap);
                        isSetWallpaperDone = true;
                    } catch (IOException ignored) {
                    }
                }
            }
            return isSetWallpaperDone;
        }

        @Override
        public void onPostExecute(Object o) {
            loadingView.setVisibility(View.GONE);

            // doInBackground returns a Boolean on every path, so this cast holds.
            boolean isSetWallpaperDone = (Boolean) o;
            z.b(appContext, isSetWallpaperDone ? R.string.photo_has_been_set_wallpaper :
                    R.string.error_set_wallpaper);
        }
    }

    public void onSnapchat(View view) {
        shareToPackage(snapchatPackage, shareText, "Snapchat");
    }

    public void onMessenger(View view) {
        shareToPackage(messengerPackage, null, "Messenger");
    }

    public void onWhatsapp(View view) {
        shareToPackage(whatsappPackage, shareText, "Whatsapp");
    }

    /**
     * Sends the image straight to one app. The app must be installed, as shown by getPackageInfo
     * not throwing. setPackage then skips the chooser, and any failure to start the activity shows
     * no_app_install.
     */
    public final void shareToPackage(String packageName, String content, String packageTitle) {
        boolean isPackageInstalled = false;

        PackageManager pm = getPackageManager();

        try {
            pm.getPackageInfo(packageName, 0);
            isPackageInstalled = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (isPackageInstalled) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                // The wildcard type is used here, while the Twitter and generic share intents
                // declare image/jpeg.
                share.setType("image/*");
                if (Build.VERSION.SDK_INT >= 24) {
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                share.putExtra(Intent.EXTRA_STREAM, z.a(ShareActivity.this, new File(imagePath), false));
                // TextUtils.isEmpty is true for both null and "", so either value leaves out
                // EXTRA_TEXT.
                if (!TextUtils.isEmpty(content)) {
                    share.putExtra(Intent.EXTRA_TEXT, content);
                }
                share.setPackage(packageName);

                startActivity(share);
            } catch (Exception e) {
                Toast toast = Toast.makeText(ShareActivity.this, getString(R.string.no_app_install), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            }
        } else {
            Toast.makeText(ShareActivity.this, String.format(getString(R.string.no_messager_app), packageTitle), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 104) {
            if (resultCode != Activity.RESULT_CANCELED) {
                throw null;
            }
            try {
                // Failures while clearing stickers are ignored.
                deleteRecentStickers();
            } catch (Exception ignored) {
            }
            throw null;
        }
    }

    /**
     * Clears recent stickers in three places. The in-memory StickerBook list is replaced with an
     * empty one. The "stickerbook" entry is removed from the StickerMaker preferences, saved
     * asynchronously by apply. The pack directory under the files dir is deleted, but only when
     * FRMART holds a non-empty s_wa_id.
     */
    private void deleteRecentStickers() {
        StickerBook.stickers = new ArrayList<>();
        SharedPreferences.Editor editor = getSharedPreferences("StickerMaker", MODE_PRIVATE).edit();
        editor.remove("stickerbook");
        editor.apply();
        SharedPreferences spref = getSharedPreferences("FRMART", MODE_PRIVATE);
        String s_whatsapp = spref.getString("s_wa_id", null);
        if (s_whatsapp != null && !s_whatsapp.equals("")) {
            File stickerPackDir = new File(getFilesDir() + "/" + s_whatsapp);
            if (stickerPackDir.exists()) {
                StickerFileUtils.deleteFile(stickerPackDir);
            }
        }
    }
}
