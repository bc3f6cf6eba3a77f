package json.tree;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

import com.google.gson.internal.LazilyParsedNumber;

/**
 * Each constructor rejects null with a NullPointerException, so value is set only to a Boolean,
 * Number or String.
 */
public final class JsonPrimitive extends JsonElement {
	public final Serializable value;

	public JsonPrimitive(Boolean paramBoolean) {
		Objects.requireNonNull(paramBoolean);
		this.value = paramBoolean;
	}

	public JsonPrimitive(Number paramNumber) {
		Objects.requireNonNull(paramNumber);
		this.value = paramNumber;
	}

	public JsonPrimitive(String paramString) {
		Objects.requireNonNull(paramString);
		this.value = paramString;
	}

	/**
	 * Only whole-number boxed types count as integral. A Double holding 3.0 or a numeric string
	 * does not.
	 */
	public static boolean isIntegral(JsonPrimitive primitive) {
		Serializable localSerializable = primitive.value;
		if ((localSerializable instanceof Number)) {
			localSerializable = (Number) localSerializable;
			if (((localSerializable instanceof BigInteger)) || ((localSerializable instanceof Long)) || ((localSerializable instanceof Integer)) || ((localSerializable instanceof Short)) || ((localSerializable instanceof Byte))) {
				return true;
			}
		}
		return false;
	}

	public final boolean getAsBoolean() {
		Serializable localSerializable = this.value;
		if ((localSerializable instanceof Boolean)) {
			return ((Boolean) localSerializable).booleanValue();
		}
		// For a non-Boolean value, the result is true only when its text is "true", ignoring case.
		// A number therefore gives false.
		return Boolean.parseBoolean(getAsString());
	}

	public final boolean equals(Object paramObject) {
		boolean bool = true;
		if (this == paramObject) {
			return true;
		}
		if (paramObject == null) {
			return false;
		}
		Class localClass = paramObject.getClass();
		if (JsonPrimitive.class != localClass) {
			return false;
		}
		JsonPrimitive other = (JsonPrimitive) paramObject;
		if (this.value == null) {
			if (other.value != null) {
				bool = false;
			}
			return bool;
		}
		// Two integral values compare as longs, so Integer 5 equals Long 5.
		if ((isIntegral(this)) && (isIntegral(other))) {
			if (getAsNumber().longValue() != other.getAsNumber().longValue()) {
				bool = false;
			}
			return bool;
		}
		paramObject = this.value;
		// Other numeric pairs compare as doubles, so Integer 1 equals Double 1.0. Two NaN values
		// count as equal, unlike plain ==.
		if (((paramObject instanceof Number)) && ((other.value instanceof Number))) {
			double first = getAsNumber().doubleValue();
			double second = other.getAsNumber().doubleValue();
			return (first == second) || ((Double.isNaN(first)) && (Double.isNaN(second)));
		}
		// A string never equals a number here, even when its text is numeric.
		return paramObject.equals(other.value);
	}

	public final int hashCode() {
		if (this.value == null) {
			return 31;
		}
		long bits;
		// Integral values hash from their long, other numbers from the raw bits of their double,
		// and strings and booleans use their own hashCode.
		if (isIntegral(this)) {
			bits = getAsNumber().longValue();
		} else {
			Serializable localSerializable = this.value;
			if (!(localSerializable instanceof Number)) {
				return localSerializable.hashCode();
			}
			bits = Double.doubleToLongBits(getAsNumber().doubleValue());
		}
		// This folds 64 bits into 32. For example, 0x100000002 gives 2 ^ 1 = 3.
		return (int) (bits ^ bits >>> 32);
	}

	public final String getAsString() {
		Serializable localSerializable = this.value;
		if ((localSerializable instanceof Number)) {
			// Numbers go through getAsNumber, so the output is the Number's own toString.
			return getAsNumber().toString();
		}
		if ((localSerializable instanceof Boolean)) {
			return ((Boolean) localSerializable).toString();
		}
		return (String) localSerializable;
	}

	public final Number getAsNumber() {
		Serializable localSerializable = this.value;
		// A String value is wrapped in LazilyParsedNumber instead of being converted here. A
		// Boolean value makes the cast below throw ClassCastException.
		if ((localSerializable instanceof String)) {
			return new LazilyParsedNumber((String) localSerializable);
		}
		return (Number) localSerializable;
	}
}
