/*
 * Prints each object read from the file named by the first argument, one per line, until the
 * stream runs out.
 */
import serialization.ClassDescriptorResolver;

import java.io.EOFException;
import java.io.FileInputStream;

public class ReadObject {
    public static void main(String[] args) throws Exception {
        try (ClassDescriptorResolver in = new ClassDescriptorResolver(new FileInputStream(args[0]))) {
            while (true) {
                try {
                    System.out.println(in.readObject());
                } catch (EOFException end) {
                    // EOFException marks the end of input, so the loop ends with a normal return.
                    return;
                }
            }
        }
    }
}
