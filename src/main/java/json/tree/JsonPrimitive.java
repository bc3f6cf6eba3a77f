/*
 * Wraps one non-null Boolean, Number or String as a JSON leaf value. equals and hashCode treat
 * numbers by kind: the five boxed whole-number types compare as long values, other numbers as
 * doubles, and everything else by the value's own equals. getAsString, getAsNumber and
 * getAsBoolean convert between the kinds, with getAsNumber parsing strings lazily.
 */
package json.tree;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

import com.google.gson.internal.LazilyParsedNumber;

public final class JsonPrimitive extends JsonElement {
	public final Serializable value;

	public JsonPrimitive(Boolean value) {
		Objects.requireNonNull(value);
		this.value = value;
	}

	public JsonPrimitive(Number value) {
		Objects.requireNonNull(value);
		this.value = value;
	}

	public JsonPrimitive(String value) {
		Objects.requireNonNull(value);
		this.value = value;
	}

	/**
	 * Only BigInteger, Long, Integer, Short and Byte count; a Double such as 3.0 or a numeric
	 * String is not integral.
	 */
	public static boolean isIntegral(JsonPrimitive primitive) {
		Serializable value = primitive.value;
		if (value instanceof Number) {
			if (value instanceof BigInteger || value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
				return true;
			}
		}
		return false;
	}

	public final boolean getAsBoolean() {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		// Non-Boolean values go through their text, so "TRUE" gives true and the number 1 gives
		// false.
		return Boolean.parseBoolean(getAsString());
	}

	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (JsonPrimitive.class != object.getClass()) {
			return false;
		}
		JsonPrimitive other = (JsonPrimitive) object;
		if (this.value == null) {
			return other.value == null;
		}
		if (isIntegral(this) && isIntegral(other)) {
			// Integer 5 and Long 5 are equal because both are compared as the long 5.
			return getAsNumber().longValue() == other.getAsNumber().longValue();
		}
		if (this.value instanceof Number && other.value instanceof Number) {
			double first = getAsNumber().doubleValue();
			double second = other.getAsNumber().doubleValue();
			// Two NaNs count as equal here, which plain double comparison would not give.
			return first == second || (Double.isNaN(first) && Double.isNaN(second));
		}
		return this.value.equals(other.value);
	}

	public final int hashCode() {
		if (this.value == null) {
			return 31;
		}
		long bits;
		if (isIntegral(this)) {
			bits = getAsNumber().longValue();
		} else {
			if (!(value instanceof Number)) {
				return value.hashCode();
			}
			bits = Double.doubleToLongBits(getAsNumber().doubleValue());
		}
		// Folds the 64 bits into 32 the way Long.hashCode does, so Integer 5 and Long 5 both hash
		// to 5.
		return (int) (bits ^ bits >>> 32);
	}

	public final String getAsString() {
		if (value instanceof Number) {
			return getAsNumber().toString();
		}
		if (value instanceof Boolean) {
			return ((Boolean) value).toString();
		}
		return (String) value;
	}

	public final Number getAsNumber() {
		if (value instanceof String) {
			return new LazilyParsedNumber((String) value);
		}
		return (Number) value;
	}
}
