/*
 * Supplies a JsonElement on demand through a single no-argument get call.
 */
package json.tree;

public interface JsonElementProvider<T> {
    JsonElement get();
}
