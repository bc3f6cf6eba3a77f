/*
 * The JSON null node: every JsonNull equals every other and all share one hash, so extra instances
 * behave like INSTANCE.
 */
package json.tree;

public final class JsonNull extends JsonElement {
	public static final JsonNull INSTANCE = new JsonNull();

	@Deprecated
	public JsonNull() {
	}

	public final boolean equals(Object object) {
		return this == object || object instanceof JsonNull;
	}

	public final int hashCode() {
		return JsonNull.class.hashCode();
	}
}
