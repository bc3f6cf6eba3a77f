/*
 * Wraps another adapter so JSON null maps to Java null in both directions, and the wrapped adapter
 * is only called with non-null input.
 */
package json.tree;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class NullSafeTypeAdapter extends TypeAdapter<Object> {
    public final TypeAdapter delegate;

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token must be consumed so the reader moves on to the next value.
            jsonReader.nextNull();
            return null;
        } else {
            return delegate.read(jsonReader);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            delegate.write(jsonWriter, value);
        }
    }

    public NullSafeTypeAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }
}
