/*
 * Reads one number from a JsonReader, which may throw IOException.
 */
package json.tree;

import java.io.IOException;

import com.google.gson.stream.JsonReader;

public interface NumberReader {
    Number read(JsonReader in) throws IOException;
}
