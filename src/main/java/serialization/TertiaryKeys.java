/*
 * Returns the constant 0 on every call, with no inputs.
 */
package serialization;

public class TertiaryKeys {
    public static int tertiaryKey() {
        return 0;
    }
}
