/*
 * Builds a TypeAdapter of this package for a given Gson instance and type token.
 */
package json.tree;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
