/*
 * Single no-argument callback; implementers put the deferred action in a().
 */
package m.a;

/**
 * A permission request waiting for the user's answer; {@code a()} runs the action once granted.
 */
public interface a {
    void a();
}
