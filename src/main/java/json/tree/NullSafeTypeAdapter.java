package json.tree;

import java.io.IOException;

import stream.JsonReader;
import stream.JsonWriter;

/**
 * Wraps a delegate so that JSON null reads as Java null and Java null writes as JSON null. The
 * delegate never sees either case.
 */
public final class NullSafeTypeAdapter extends TypeAdapter<Object> {
    public final TypeAdapter delegate;

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // 9 is the reader's null token
        if (jsonReader.peek() == 9) {
            // The null token must be consumed so the reader moves past it before returning.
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
