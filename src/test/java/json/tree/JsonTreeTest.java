/*
 * Tests the json.tree model without Gson's own tree types. It covers the text that a nested
 * JsonObject and JsonArray render, and equality and hashing of JsonPrimitive. It also covers
 * NullSafeTypeAdapter, which wraps a TypeAdapter and is driven here with Gson's streaming
 * JsonReader and JsonWriter.
 */
package json.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class JsonTreeTest {
    @Test
    public void nestedObjectAndArrayRenderAsJsonText() {
        JsonArray tags = new JsonArray();
        tags.elements.add(new JsonPrimitive(1));
        tags.elements.add(new JsonPrimitive("say \"hi\"\n"));
        tags.elements.add(JsonNull.INSTANCE);
        tags.elements.add(new JsonPrimitive(true));
        JsonObject inner = new JsonObject();
        inner.members.put("size", new JsonPrimitive(2.5));
        JsonObject root = new JsonObject();
        root.members.put("tags", tags);
        root.members.put("inner", inner);

        // Members render in insertion order with no spaces; the quotes and newline inside the
        // string come out escaped as \" and \n.
        assertEquals("{\"tags\":[1,\"say \\\"hi\\\"\\n\",null,true],\"inner\":{\"size\":2.5}}", root.toString());
    }

    @Test
    public void primitivesCompareByNumericValueNotByBoxedType() {
        // 5 and 5L are equal with equal hashes, and 1 equals 1.0; NaN equals NaN, unlike == on
        // doubles; the string "5" is not the number 5.
        assertEquals(new JsonPrimitive(5), new JsonPrimitive(5L));
        assertEquals(new JsonPrimitive(5).hashCode(), new JsonPrimitive(5L).hashCode());
        assertEquals(new JsonPrimitive(1), new JsonPrimitive(1.0));
        assertEquals(new JsonPrimitive(Double.NaN), new JsonPrimitive(Double.NaN));
        assertNotEquals(new JsonPrimitive("5"), new JsonPrimitive(5));
    }

    @Test
    public void nullSafeAdapterHandlesNullsWithoutTheDelegate() throws IOException {
        // The inner adapter calls nextInt, which fails on a JSON null, so the null cases below
        // only pass if the wrapper handles them itself.
        TypeAdapter<Object> ints = new TypeAdapter<Object>() {
            @Override
            public Object read(JsonReader in) throws IOException {
                return in.nextInt();
            }

            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                out.value((Number) value);
            }
        };
        NullSafeTypeAdapter adapter = new NullSafeTypeAdapter(ints);

        JsonReader reader = new JsonReader(new StringReader("[null,7]"));
        reader.beginArray();
        // After the null is read, peek shows NUMBER, so the null token was consumed before 7 is
        // read through the inner adapter.
        assertNull(adapter.read(reader));
        assertEquals(JsonToken.NUMBER, reader.peek());
        assertEquals(7, adapter.read(reader));

        StringWriter text = new StringWriter();
        JsonWriter writer = new JsonWriter(text);
        writer.beginArray();
        // A null value and then 3 must render as [null,3].
        adapter.write(writer, null);
        adapter.write(writer, 3);
        writer.endArray();
        assertEquals("[null,3]", text.toString());
    }
}
