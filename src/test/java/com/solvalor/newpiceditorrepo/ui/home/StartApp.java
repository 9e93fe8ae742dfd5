/*
 * Runs the whole app under Robolectric by taking the system's part. follow() answers the intents
 * an activity starts, close() backs out of the open tool and answers its dialog, and settle() lets
 * real and looper time pass. A failure in a single tool is caught and added to failures instead of
 * stopping the walk, so one run visits every tool; the test fails at the end if any tool failed.
 * snapshot numbers its files from step so the PNGs sort in visiting order.
 */
package com.solvalor.newpiceditorrepo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.AppController;
import com.squareup.picasso.PicassoProvider;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.share.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.home.option.PermissionCallbacks;

/**
 * The start command: runs the app from its launcher on a photo, the host's part only.
 * {@code mvn -B test -Dtest=StartApp -Dphoto=/path/photo.jpg} (without -Dphoto a generated photo is used):
 * home screen, Creation picks the photo (this class answers the system's gallery request), the editor,
 * each tool of the main menu and of the Tools card opened and closed, Save, the share screen.
 * Each step's screen is written as a PNG to target/walkthrough/, with the saved picture as saved.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = AppController.class)
public class StartApp {

    /**
     * Resolved against the working directory of the test run.
     */
    private final File out = new File("target/walkthrough");
    /**
     * One message per tool that threw or could not be closed with Back.
     */
    private final List<String> failures = new ArrayList<>();
    /**
     * Incremented by each snapshot to prefix its file name.
     */
    private int step;
    /**
     * Set once at the start; follow() returns it as the gallery's answer.
     */
    private File photo;

    @Test
    public void walkThroughTheApp() throws Exception {
        // Clearing old files also keeps Files.copy to saved.png from failing on an existing file.
        out.mkdirs();
        for (File old : out.listFiles()) {
            old.delete();
        }
        photo = System.getProperty("photo") != null ? new File(System.getProperty("photo")) : generatedPhoto();
        // Grants up front every permission listed in PermissionCallbacks.galleryPermissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCallbacks.galleryPermissions);
        // Picasso takes its context from its ContentProvider, which Robolectric does not start here
        Robolectric.setupContentProvider(PicassoProvider.class);

        StartHomeActivity home = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        settle();
        snapshot(home, "home");
        home.findViewById(R.id.buttonCreation).performClick();
        settle();
        // Creation starts the gallery request. follow answers it with the photo and then calls
        // itself to pick up the editor the home screen starts next.
        EditActivity edit = (EditActivity) follow(home, "gallery");
        // request 102 opens the sticker tool at once
        snapshot(edit, "editor-sticker");
        // Closing the sticker tool first means the menu loop starts with no tool open.
        close(edit, "sticker");
        snapshot(edit, "editor");

        // Visits every menu item except the Tools entry, which opens the tools card instead of a
        // tool.
        for (int i = 0; i < edit.menuItems.size(); i++) {
            String title = edit.menuItems.get(i).title;
            if (!title.equals(edit.getString(R.string.tools))) {
                tapAndClose(edit, edit.menuList, i, title);
            }
        }
        for (int i = 0; i < edit.toolItems.size(); i++) {
            // The tools card may be hidden after a tool closes, so it is reopened before each
            // entry. toolsPosition returns -1 if no entry is titled Tools, and the tap would then
            // fail.
            if (edit.toolsCard.getVisibility() != View.VISIBLE) {
                tap(edit.menuList, toolsPosition(edit));
            }
            tapAndClose(edit, edit.toolsList, i, "tools-" + edit.toolItems.get(i).title);
        }

        edit.findViewById(R.id.buttonSave).performClick();
        settle();
        // Save starts ShareActivity with startActivity; its KEY_CHOOSE extra is the path of the
        // saved picture.
        Intent shareIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        File saved = new File(shareIntent.getStringExtra("KEY_CHOOSE"));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
        settle();
        snapshot(share, "share");
        Files.copy(saved.toPath(), new File(out, "saved.png").toPath());
        System.out.println("StartApp: saved " + saved + " (copied to saved.png), screens in " + out.getAbsolutePath());
        System.out.println("StartApp: tools that failed: " + failures);
        assertTrue(saved.length() > 0);
        // The message names every failed tool, so one run reports them all.
        assertEquals("tools that failed: " + failures, 0, failures.size());
    }

    /**
     * Finds the menu position whose title matches the Tools string, or -1 if none does.
     */
    private int toolsPosition(EditActivity edit) {
        for (int i = 0; i < edit.menuItems.size(); i++) {
            if (edit.menuItems.get(i).title.equals(edit.getString(R.string.tools))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Catches Throwable so a failing tool is only recorded and the walk goes on. If the editor
     * itself finishes, though, the assertion after the catch stops the whole test.
     */
    private void tapAndClose(EditActivity edit, RecyclerView list, int position, String name) {
        try {
            tap(list, position);
            follow(edit, name);
            snapshot(edit, name);
            close(edit, name);
        } catch (Throwable e) {
            failures.add(name + ": " + e);
            e.printStackTrace();
        }
        assertTrue("the editor closed at " + name, !edit.isFinishing());
    }

    /**
     * Scrolls first so the row has a view holder, then clicks the row's R.id.root child and lets
     * the result settle.
     */
    private void tap(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.root).performClick();
        settle();
    }

    /**
     * Plays the system's part for what the activity started: the gallery chooser gets the photo, an
     * app screen is created (one started for a result is snapshot, closed with Back and its result
     * handed back). Returns the screen started with startActivity, if any.
     */
    private Activity follow(Activity from, String name) throws Exception {
        ShadowActivity shadow = shadowOf(from);
        // Taking the next started activity consumes it, so the recursive call below sees whatever
        // was started after it.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        Intent intent = started.intent;
        // An intent with no component is the gallery request. It gets RESULT_OK with the photo's
        // file Uri, and then follow is called again for what the activity starts in response.
        if (intent.getComponent() == null) {
            shadow.receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            settle();
            return follow(from, name);
        }
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        // A negative request code marks an activity started with plain startActivity, whose screen
        // is returned to the caller as it is.
        if (started.requestCode < 0) {
            return next;
        }
        // An activity started for a result is photographed and sent Back, with any dialog
        // answered. It is finished if still open, and its result code and intent are delivered to
        // the starting activity.
        snapshot(next, name);
        next.onBackPressed();
        settle();
        answerDialog(next);
        if (!next.isFinishing()) {
            next.finish();
        }
        shadow.receiveResult(intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        settle();
        return null;
    }

    /** Closes the open tool with Back, answering its discard question, or the open dialog. */
    private void close(EditActivity edit, String name) throws InterruptedException {
        FragmentManager fm = edit.getSupportFragmentManager();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog other than the loading dialog is dismissed instead of pressing Back.
        if (dialog != null && dialog.isShowing() && dialog != edit.loadingDialog) {
            dialog.dismiss();
        } else {
            // the text tool's first Back closes its keyboard screen
            for (int i = 0; i < 3 && openTool(fm) != null; i++) {
                edit.onBackPressed();
                settle();
                answerDialog(edit);
            }
        }
        // Any tool still open after the Back presses is recorded and removed directly, so the next
        // tool starts from a clean editor.
        Fragment left = openTool(fm);
        if (left != null) {
            failures.add(name + ": Back did not close " + left);
            fm.beginTransaction().remove(left).commitNow();
        }
        settle();
    }

    /**
     * The open tool is the visible fragment placed in R.id.llFragmentContainer; null means no tool
     * is showing.
     */
    private static Fragment openTool(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment.getId() == R.id.llFragmentContainer && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private void answerDialog(Activity activity) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is considered, and only if it belongs to this activity; a dialog
        // from another screen is left alone.
        if (dialog == null || !dialog.isShowing() || activityOf(dialog.getContext()) != activity) {
            return;
        }
        // The positive button is found for both platform and AppCompat AlertDialogs. Any other
        // dialog type gives null and gets no click.
        View positive = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : dialog instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE) : null;
        if (positive != null) {
            positive.performClick();
            settle();
        }
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, and returns null if the chain
     * ends without one.
     */
    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Fifteen rounds of a 20 ms real sleep, so background threads can post, followed by 100 ms of
     * looper clock. That is about 300 ms of real time and 1.5 s of simulated time.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void snapshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Math.max keeps the size at least 1x1, because createBitmap rejects a zero width or
        // height, which a decor view not yet laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, step 3 with the name "tools-Crop & Rotate" gives
        // "03-tools-Crop___Rotate.png": each character that is not a letter, digit or hyphen
        // becomes an underscore.
        String file = String.format("%02d-%s.png", ++step, name.replaceAll("[^A-Za-z0-9-]", "_"));
        try (FileOutputStream stream = new FileOutputStream(new File(out, file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private File generatedPhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // A diagonal gradient from warm to blue, so tools that move, crop or recolour the picture
        // show a visible change.
        paint.setShader(new LinearGradient(0, 0, 800, 600, Color.rgb(250, 200, 120), Color.rgb(40, 90, 200), Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawPaint(paint);
        // Written as a JPEG at quality 90 into the app's files directory, and used when no -Dphoto
        // is given.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return file;
    }
}
