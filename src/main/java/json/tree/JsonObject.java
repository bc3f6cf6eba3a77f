/*
 * JSON object node whose members live in an insertion-ordered map keyed by name; equality and
 * hashing come from that map.
 */
package json.tree;

import com.google.gson.internal.LinkedTreeMap;

public final class JsonObject extends JsonElement {
	public final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap();

	public final boolean equals(Object object) {
		// Map equality ignores the order of members.
		return (object == this) || ((object instanceof JsonObject)) && (((JsonObject) object).members.equals(this.members));
	}

	public final int hashCode() {
		return this.members.hashCode();
	}
}
