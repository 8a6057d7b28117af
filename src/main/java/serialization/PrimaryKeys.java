/*
 * Returns the constant 0 on every call, with no inputs.
 */
package serialization;

public class PrimaryKeys {
    public static int primaryKey() {
        return 0;
    }
}
