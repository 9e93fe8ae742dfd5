/*
 * Test helpers for the editor. open writes a photo as a PNG and starts EditActivity on it. tap,
 * drag and touch build MotionEvents and dispatch them through a window's root view, as real
 * touches arrive. settle drains the main looper while giving other threads real time, and open and
 * drag both end with it, so callers see the result of posted work. assertTappable pairs collect,
 * which gathers the clickable views, with hit, which mimics touch dispatch to find which view lies
 * on top at each one's centre. draw renders a window or view to a bitmap and also saves it.
 */
package app.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import beauty.shop.sweet.snap.camera.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opens a tool of the editor on a photo (600x400 of one colour, or the one given), taps and drags as a finger does, draws the screen. */
public final class Screen {
    private Screen() {
    }

    /**
     * Fills a 600x400 ARGB bitmap with one colour and hands it to the bitmap overload.
     */
    public static EditActivity open(int request, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        return open(request, photo);
    }

    public static EditActivity open(int request, Bitmap photo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The name is fixed, so every open overwrites the previous photo in the cache folder.
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath()).putExtra("request", request);
        // setup takes the activity through create, start and resume, and settle then runs whatever
        // those steps posted.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** A photo file of one colour, in the app's files folder. */
    public static File png(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Lets posted and delayed work and worker threads finish. */
    public static void settle() throws InterruptedException {
        // Ten rounds of a 20 ms real sleep followed by 100 ms of looper time. The sleeps let
        // background threads progress, and idleFor advances the paused main clock and runs the
        // tasks that fall due, giving one simulated second in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A finger's tap on the middle of the view, through its window (the activity's or a dialog's). */
    public static void tap(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the view's centre in window coordinates. For example, a 100x50 view at (40, 600)
        // is tapped at (90, 625). Zero offsets make the gesture just down then up.
        drag(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0, 0);
    }

    /** A finger put down at (x, y) of the window, moved by (dx, dy) in steps, and lifted. */
    public static void drag(Activity activity, float x, float y, float dx, float dy) throws InterruptedException {
        drag(activity.getWindow().getDecorView(), x, y, dx, dy);
    }

    private static void drag(View root, float x, float y, float dx, float dy) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, y);
        // Four moves at quarter steps: dx = 80 gives moves at +20, +40, +60 and +80. With both
        // offsets zero the loop never runs.
        for (int i = 1; i <= 4 && (dx != 0 || dy != 0); i++) {
            touch(root, down, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4);
        }
        // The lift happens at the end point, so a drag ends where the last move was.
        touch(root, down, MotionEvent.ACTION_UP, x + dx, y + dy);
        settle();
    }

    /** One event of a gesture begun at {@code down}, at (x, y) of the window whose root view is given. */
    public static void touch(View root, long down, int action, float x, float y) {
        // Every event carries the same down time, which ties them together as one gesture. The
        // event time is the current uptime, and meta state is 0.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Fails unless every shown view of the open tool that has a click listener gets a finger put on
     * its middle: on screen and the topmost clickable view there.
     */
    public static void assertTappable(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        // Only views inside the tool container are checked, so the editor's surrounding chrome is
        // not.
        collect(activity.findViewById(R.id.llFragmentContainer), views);
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int x = at[0] + view.getWidth() / 2;
            int y = at[1] + view.getHeight() / 2;
            // An id above 0 excludes NO_ID, so the resource name is looked up only for views that
            // have one. Otherwise toString names the view.
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
            // The centre must fall within the decor view's bounds, otherwise no finger could reach
            // it.
            assertTrue(name + " is off screen", x >= 0 && y >= 0 && x < decor.getWidth() && y < decor.getHeight());
            View top = hit(decor, x, y);
            // a cover of the same size laid over a control on purpose (undo with nothing to undo)
            boolean cover = top != null && !top.hasOnClickListeners() && top.getWidth() == view.getWidth() && top.getHeight() == view.getHeight();
            // or a sibling target stacked over it in one list item (thumbnail, GL view, selection border)
            cover |= top != null && top.getParent() == view.getParent() && top.hasOnClickListeners() && inListItem(view);
            // Passes when the touch would reach the view itself, or when the view on top is one of
            // the two accepted covers.
            assertTrue(name + " is covered by " + top, top == view || cover);
        }
    }

    private static boolean inListItem(View view) {
        // Climbs ancestors until the parent is no longer a View, which is the top of the window.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<View> views) {
        // a list's items scrolled partly out are reached by scrolling
        if (view.getParent() instanceof RecyclerView && (view.getLeft() < 0 || view.getTop() < 0
                || view.getRight() > ((View) view.getParent()).getWidth() || view.getBottom() > ((View) view.getParent()).getHeight())) {
            return;
        }
        // isShown needs the view and all its ancestors to be visible. Views without a listener are
        // not checked, but their children still are.
        if (view.isShown() && view.hasOnClickListeners()) {
            views.add(view);
        }
        // The instanceof test is part of the loop condition, so a plain View runs the loop zero
        // times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), views);
        }
    }

    /** The view a touch at (x, y) of the window goes to: the last drawn clickable one there. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A hidden view, or a point outside its window rectangle, yields null for the whole
        // subtree.
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        // Children are tried from last to first because the last drawn lies on top and is offered
        // the touch first. A plain View starts at -1 and skips the loop.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        // If no child claims the point, the view itself counts only when it is clickable.
        // Otherwise the search continues in its earlier siblings.
        return view.isClickable() ? view : null;
    }

    /** The screen as drawn, also written to target/screens/NAME.png to look at. */
    public static Bitmap draw(Activity activity, String name) throws Exception {
        return draw(activity.getWindow().getDecorView(), name);
    }

    /** The view as drawn on its own, also written to target/screens/NAME.png. */
    public static Bitmap draw(View view, String name) throws Exception {
        // Uses the view's laid-out size, so the view must already have been measured. A width or
        // height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The relative path resolves against the test run's working directory.
        File dir = new File("target/screens");
        // The mkdirs result is ignored, so a folder that already exists is fine.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }
}
