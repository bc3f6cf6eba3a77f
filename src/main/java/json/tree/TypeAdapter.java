/*
 * Two-way converter between a value of type T and the streaming JSON reader and writer.
 */
package json.tree;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public abstract class TypeAdapter<T> {
	public abstract T read(JsonReader in) throws IOException;

	public abstract void write(JsonWriter out, T value) throws IOException;
}
