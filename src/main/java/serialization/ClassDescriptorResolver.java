/*
 * Reads serialized objects and adjusts each class descriptor before it is used. The overridden
 * readClassDescriptor reads the stream's descriptor and may swap a matching class name for one
 * fixed replacement name. It then loads that class and uses the local descriptor when the
 * serialVersionUIDs differ. A failed lookup is logged, and the stream descriptor is kept.
 */
package serialization;

import com.konylabs.android.KonyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class ClassDescriptorResolver extends ObjectInputStream {
    public static int stateA = 59;
    private static final String decodedText;
    public static int stateC = 0;
    public static int stateB = 1;
    public static int divisor = 2;

    static {
        char firstKey;
        char secondKey;
        int thirdKey;
        // Any exception from key lookup or decoding is rethrown, so a failure here makes class
        // initialization fail.
        try {
            try {
                firstKey = (char) (PrimaryKeys.primaryKey() ^ 0xed8cee25);
                secondKey = (char) (SecondaryKeys.secondaryKey() ^ 0x3d043ad9);
                thirdKey = TertiaryKeys.tertiaryKey();
            } catch (Exception e) {
                throw e;
            }
            // With the initial values, (59 + 1) * 59 = 3540 and 3540 % 2 = 0, which equals stateC,
            // so the reset is skipped.
            if ((stateA + stateB) * stateA % divisor != stateC) {
                stateA = 27;
                stateC = getResetState();
            }
            try {
                decodedText = StringDecoder.decodeWithThreeKeys("", firstKey, secondKey, (char) (thirdKey ^ 0xcfc29de4));
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public ClassDescriptorResolver(InputStream in) throws IOException {
        super(in);
    }

    @Override
    public ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
        ObjectStreamClass desc = super.readClassDescriptor();
        try {
            String klassName = desc.getName();
            boolean startsWithPrefix = klassName.startsWith(StringDecoder.decodeWithTwoKeys("", (char) (PrimaryKeys.primaryKey() ^ 0xed8ceedc), (char) (PrimaryKeys.primaryKey() ^ 0xed8cee0c)));

            // Short names under the prefix are mapped to a single replacement class name
            if (startsWithPrefix &&
                    (!klassName.endsWith(StringDecoder.decodeWithTwoKeys("", (char) (TertiaryKeys.tertiaryKey() ^ 0xcfc29d92), (char) (SecondaryKeys.secondaryKey() ^ 0x3d043ad5)))) &&
                    klassName.substring(16).length() < 4) {

                // A name is replaced only if it has the prefix, lacks the suffix and has fewer
                // than four characters after index 16.
                klassName = StringDecoder.decodeWithTwoKeys("", (char) (PrimaryKeys.primaryKey() ^ 0xed8cee01), (char) (SecondaryKeys.secondaryKey() ^ 0x3d043adc));
            }
            // Class.forName throws ClassNotFoundException when the name cannot be loaded, and the
            // handler below logs it.
            Class<?> resolved = Class.forName(klassName);
            // lookup returns null for a class that is not serializable, and the stream descriptor
            // then stays in place.
            ObjectStreamClass localDesc = ObjectStreamClass.lookup(resolved);
            // Prefer the local descriptor when the serialVersionUID in the stream differs
            if (localDesc != null) {
                final long localSUID = localDesc.getSerialVersionUID();
                long streamSUID = desc.getSerialVersionUID();
                if (streamSUID != localSUID) {
                    // The stream is then read under this class's own serialVersionUID, so a
                    // mismatch no longer stops deserialization.
                    desc = localDesc;
                }
            }

        } catch (ClassNotFoundException e) {
            int messageKey = PrimaryKeys.primaryKey() ^ 0xed8cee78;
            if ((stateA + stateB) * stateA % getDivisor() != stateC) {
                stateA = 19;
                stateC = getResetState();
            }
            // Logs at level 2 with the descriptor name and the exception message, and does not
            // rethrow.
            KonyApplication.getKonyLoggerInstance().log(
                    2,
                    StringDecoder.decodeWithTwoKeys("", (char) (LogKeys.logKey() ^ 0x15966ce8), (char) (LogKeys.logKey() ^ 0x15966c69)),
                    new StringBuilder().append(StringDecoder.decodeWithTwoKeys("", (char) messageKey, (char) (TertiaryKeys.tertiaryKey() ^ 0xcfc29de6))).append(desc.getName()).append("").append(e.getMessage()).toString());
        }
        return desc;
    }

    /**
     * Returns the same value the divisor field starts with.
     */
    public static int getDivisor() {
        return 2;
    }

    /**
     * Value stored into stateC when a state check fails.
     */
    public static int getResetState() {
        return 55;
    }

}
