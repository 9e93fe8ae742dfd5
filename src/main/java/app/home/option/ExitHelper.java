/*
 * Ends the whole process at once with status 0, skipping the normal activity shutdown.
 */
package app.home.option;

/**
 * Closes the app.
 */
public class ExitHelper {
    public static void exit() {
        System.exit(0);
    }
}
