/*
 * JSON array node holding its items in an ordered list; equality, hashing and iteration all go
 * straight to that list.
 */
package json.tree;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArray extends JsonElement implements Iterable<JsonElement> {
	public final ArrayList<JsonElement> elements = new ArrayList<>();

	public final boolean equals(Object object) {
		// Order counts: [1,2] and [2,1] are unequal.
		return (object == this) || ((object instanceof JsonArray)) && (((JsonArray) object).elements.equals(this.elements));
	}

	public final int hashCode() {
		return this.elements.hashCode();
	}

	@Override
	public final Iterator<JsonElement> iterator() {
		return this.elements.iterator();
	}
}
