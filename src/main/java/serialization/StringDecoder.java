package serialization;

public class StringDecoder {
    // Strings stay hidden: each method hands its text back unchanged, nothing is decoded.
    public static String decodeWithTwoKeys(String text, char firstKey, char secondKey) {
        return text;
    }

    /**
     * All three keys are ignored, and a null text comes back null.
     */
    public static String decodeWithThreeKeys(String text, char firstKey, char secondKey, char thirdKey) {
        return text;
    }
}
