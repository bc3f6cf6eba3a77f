/*
 * Serializes a json.tree element into a Gson JsonWriter by recursion: each primitive becomes one
 * value call, while arrays and objects open, write each child in iteration order and then close.
 * Nesting in the tree therefore becomes nesting in the stream, and object member names come from
 * the members map keys.
 */
package internal;

import java.io.IOException;
import java.util.Map;

import com.google.gson.stream.JsonWriter;

import json.tree.JsonArray;
import json.tree.JsonElement;
import json.tree.JsonObject;
import json.tree.JsonPrimitive;

/**
 * Writes a json.tree element, with everything under it, to a streaming writer.
 */
public final class JsonElementWriter {
	private JsonElementWriter() {
	}

	public static void write(JsonElement element, JsonWriter out) throws IOException {
		if (element instanceof JsonPrimitive) {
			Object value = ((JsonPrimitive) element).value;
			if (value instanceof Number) {
				out.value((Number) value);
			} else if (value instanceof Boolean) {
				out.value(((Boolean) value).booleanValue());
			} else {
				out.value((String) value);
			}
		} else if (element instanceof JsonArray) {
			out.beginArray();
			for (JsonElement item : (JsonArray) element) {
				write(item, out);
			}
			out.endArray();
		} else if (element instanceof JsonObject) {
			out.beginObject();
			for (Map.Entry<String, JsonElement> member : ((JsonObject) element).members.entrySet()) {
				out.name(member.getKey());
				write(member.getValue(), out);
			}
			out.endObject();
		} else {
			// Reached for a null element and for any JsonElement type other than the three handled
			// above.
			out.nullValue();
		}
	}
}
