package util;

/**
 * Builds file paths from parts.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** Joins a base path and a part that begins with its own separator. */
    public static StringBuilder concat(String base, String part) {
        return new StringBuilder(base).append(part);
    }
}
