/*
 * Returns the constant 0 on every call, reading no state.
 */
package serialization;

public class LogKeys {
    public static int logKey() {
        return 0;
    }
}
