// Stand-in for org.wysaid.view.ImageGLSurfaceView of the native GL image library
// (org.wysaid:gpuimage-plus), which no registry here serves. The real view renders the image
// through its filters with OpenGL; this one is a plain ImageView that shows the image it was given
// and hands it back unchanged. Work the real view runs on its GL thread runs on the main thread.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.wysaid.nativePort.CGEImageHandler;

public class ImageGLSurfaceView extends ImageView {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL,
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT,
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    protected CGEImageHandler mImageHandler;
    protected OnSurfaceCreatedCallback mSurfaceCreatedCallback;
    protected final Handler glThread = new Handler(Looper.getMainLooper());

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    public CGEImageHandler getImageHandler() {
        return mImageHandler;
    }

    /**
     * This stub maps the modes to ImageView scale types rather than fitting a GL viewport as the
     * library does.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        if (displayMode == DisplayMode.DISPLAY_ASPECT_FILL) {
            setScaleType(ScaleType.CENTER_CROP);
        } else if (displayMode == DisplayMode.DISPLAY_ASPECT_FIT) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            setScaleType(ScaleType.FIT_XY);
        }
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        mSurfaceCreatedCallback = callback;
    }

    /** The "surface" exists once the view is attached: the handler is made, then the callback runs. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mImageHandler = new CGEImageHandler();
                if (mSurfaceCreatedCallback != null) {
                    mSurfaceCreatedCallback.surfaceCreated();
                }
            }
        });
    }

    /** Like the real view, does nothing until the surface (and its handler) exists. */
    @Override
    public void setImageBitmap(final Bitmap bmp) {
        if (bmp == null || mImageHandler == null) {
            return;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mImageHandler != null && mImageHandler.initWithBitmap(bmp)) {
                    ImageGLSurfaceView.super.setImageBitmap(bmp);
                }
            }
        });
    }

    public void setFilterWithConfig(String config) {
        if (mImageHandler != null) {
            mImageHandler.setFilterWithConfig(config);
        }
    }

    public void setFilterIntensity(float intensity) {
        if (mImageHandler != null) {
            mImageHandler.setFilterIntensity(intensity);
        }
    }

    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        if (callback == null) {
            return;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                callback.get(mImageHandler == null ? null : mImageHandler.getResultBitmap());
            }
        });
    }

    /** Runs runnable where the filters live, then processes the filters if asked. */
    public void flush(final boolean shouldProcess, final Runnable runnable) {
        if (mImageHandler == null) {
            return;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (runnable != null) {
                    runnable.run();
                }
                if (shouldProcess && mImageHandler != null) {
                    mImageHandler.processFilters();
                }
            }
        });
    }

    public void queueEvent(Runnable runnable) {
        // Posts to the main looper in this stub, so the runnable runs on the main thread after the
        // current call returns, not on a GL thread as GLSurfaceView.queueEvent does.
        glThread.post(runnable);
    }

    /**
     * Empty in this stub, with onPause too; a GLSurfaceView pauses and resumes its rendering
     * thread in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mImageHandler != null) {
                    mImageHandler.release();
                    mImageHandler = null;
                }
            }
        });
    }
}
