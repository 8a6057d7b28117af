/*
 * Returns the constant 0 on every call, reading no state.
 */
package serialization;

public class SecondaryKeys {
    public static int secondaryKey() {
        return 0;
    }
}
