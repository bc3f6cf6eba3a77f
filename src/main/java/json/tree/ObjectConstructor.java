/*
 * Creates a new object on demand, reporting failure as a JsonParseException.
 */
package json.tree;

import com.google.gson.JsonParseException;

public interface ObjectConstructor<T> {
    Object construct() throws JsonParseException;
}
