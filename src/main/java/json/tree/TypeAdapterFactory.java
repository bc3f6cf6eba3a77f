package json.tree;

import reflect.TypeToken;

/**
 * Builds an adapter for the requested type token, using the given Gson.
 */
public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> paramTypeToken);
}
