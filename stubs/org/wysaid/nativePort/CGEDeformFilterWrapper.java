// Stand-in for org.wysaid.nativePort.CGEDeformFilterWrapper of the native GL image library
// (org.wysaid:gpuimage-plus), which no registry here serves. The real one deforms a mesh on the
// GPU; this one deforms nothing, so the image stays as it was and there is no step to undo.
package org.wysaid.nativePort;

public class CGEDeformFilterWrapper {

    public static CGEDeformFilterWrapper create(int w, int h, float stride) {
        return new CGEDeformFilterWrapper();
    }

    public void release(boolean shouldDeleteNativeFilter) {
    }

    /**
     * Always 0 in this stub; the library returns the native filter's address.
     */
    public long getNativeAddress() {
        return 0;
    }

    public void restore() {
    }

    public void forwardDeform(float startX, float startY, float endX, float endY, float w, float h, float radius, float intensity) {
    }

    public void restoreWithPoint(float x, float y, float w, float h, float radius, float intensity) {
    }

    public void bloatDeform(float x, float y, float w, float h, float radius, float intensity) {
    }

    public void wrinkleDeform(float x, float y, float w, float h, float radius, float intensity) {
    }

    public void setUndoSteps(int undoSteps) {
    }

    public boolean canUndo() {
        return false;
    }

    public boolean canRedo() {
        return false;
    }

    public boolean undo() {
        return false;
    }

    public boolean redo() {
        return false;
    }

    /**
     * Records no step here, so undo and redo stay false.
     */
    public boolean pushDeformStep() {
        return false;
    }

    public void showMesh(boolean show) {
    }
}
