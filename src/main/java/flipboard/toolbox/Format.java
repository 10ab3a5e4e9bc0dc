/*
 * Formats text with String.format in the default locale.
 */
package flipboard.toolbox;

/** Text formatting. */
public class Format {
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
