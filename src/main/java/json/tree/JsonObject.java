package json.tree;

import internal.OrderedMap;

/**
 * Equality and hash follow the member map, so two objects with the same members compare equal.
 */
public final class JsonObject extends JsonElement {
	public final OrderedMap<String, JsonElement> members = new OrderedMap();

	public final boolean equals(Object object) {
		return (object == this) || ((object instanceof JsonObject)) && (((JsonObject) object).members.equals(this.members));
	}

	public final int hashCode() {
		return this.members.hashCode();
	}
}
