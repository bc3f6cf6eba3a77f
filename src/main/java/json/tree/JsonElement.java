/*
 * Base type of the JSON tree; it offers a checked cast to JsonPrimitive and renders any node as
 * JSON text through JsonElementWriter.
 */
package json.tree;

import java.io.IOException;
import java.io.StringWriter;

import internal.JsonElementWriter;
import com.google.gson.stream.JsonWriter;

public abstract class JsonElement {
	public final JsonPrimitive getAsJsonPrimitive() {
		if (this instanceof JsonPrimitive) {
			return (JsonPrimitive) this;
		}
		throw new IllegalStateException("Not a JSON Primitive: " + this);
	}

	public final String toString() {
		try {
			StringWriter stringWriter = new StringWriter();
			JsonWriter jsonWriter = new JsonWriter(stringWriter);
			// Lenient mode lets the writer emit values a strict JsonWriter rejects, such as NaN.
			jsonWriter.setLenient(true);
			JsonElementWriter.write(this, jsonWriter);
			return stringWriter.toString();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
