/*
 * Heap headroom: the maximum heap minus the used part, where used is totalMemory minus freeMemory.
 */
package app.editor.core.utils;

public final class MemoryUtils {

    /** Bytes the heap can still grow by. */
    public static long getAvailableMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
