/*
 * Tests ClassDescriptorResolver on a Saved written by ObjectOutputStream whose raw bytes are given
 * a new class name and serialVersionUID 1. One case keeps the real name, so only the UID differs
 * from the declared 2. The other names a missing class and expects ClassNotFoundException plus a
 * standard-error line naming it.
 */
package serialization;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class ClassDescriptorResolverTest {
    static class Saved implements Serializable {
        private static final long serialVersionUID = 2L;
        int value = 42;
    }

    // A saved Saved whose stream names its class className, with serialVersionUID 1.
    private static Object readSavedAs(String className) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(new Saved());
        // ISO_8859_1 maps each byte to one char and back, so string edits keep byte positions.
        String stream = new String(bytes.toByteArray(), ISO_8859_1);
        String name = Saved.class.getName();
        int end = stream.indexOf(name) + name.length();
        // The eight-byte serialVersionUID directly follows the class name in the descriptor, so
        // those bytes are swapped for UID 1.
        stream = stream.substring(0, end).replace(name, className) + "\0\0\0\0\0\0\0\1" + stream.substring(end + 8);
        return new ClassDescriptorResolver(new ByteArrayInputStream(stream.getBytes(ISO_8859_1))).readObject();
    }

    @Test
    public void readsObjectSavedUnderAnotherSerialVersionUid() throws Exception {
        assertEquals(42, ((Saved) readSavedAs(Saved.class.getName())).value);
    }

    @Test
    public void logsAndReportsClassThatIsNotHere() throws Exception {
        // Gone_ matches Saved in length, keeping the name's length prefix valid.
        String missing = Saved.class.getName().replace("Saved", "Gone_");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            readSavedAs(missing);
            fail("expected ClassNotFoundException");
        } catch (ClassNotFoundException expected) {
            assertTrue(log.toString().contains(missing));
        } finally {
            System.setErr(err);
        }
    }
}
