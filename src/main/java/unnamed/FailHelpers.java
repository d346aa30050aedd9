/*
 * Static helpers that each always throw one specific exception, some building the message in a
 * presized StringBuilder. The class is also a Function1 whose invoke only checks that its argument
 * is a non-null String and then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FailHelpers implements Function1<Object, Object> {
	public static void failClassCast() {
		throw new ClassCastException();
	}

	/**
	 * capacity only presizes the builder. For example, a size of -3 produces "serialized size must
	 * be non-negative, was -3".
	 */
	public static void failNegativeSize(int capacity, int size) {
		String message = new StringBuilder(capacity).append("serialized size must be non-negative, was ").append(size)
				.toString();
		throw new IllegalStateException(message);
	}

	/**
	 * The four parts are joined with no separator between them; capacity again only presizes the
	 * builder.
	 */
	public static void failIllegalArgument(int capacity, Object first, Object second, Object third, Object fourth) {
		String message = new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
		throw new IllegalArgumentException(message);
	}

	public static void failIllegalState(Object value, String prefix) {
		throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
	}

	public static void failArgument(String message) {
		throw new IllegalArgumentException(message);
	}

	/**
	 * This is the only helper that throws a checked exception, so callers must declare
	 * CheckedException.
	 */
	public static void failChecked(String message) throws CheckedException {
		throw new CheckedException(message);
	}

	/**
	 * The cast plus getClass throws for a null or non-String argument; any String just yields
	 * Unit.
	 */
	@Override
	public Object invoke(Object obj) {
		((String) obj).getClass();
		return Unit.INSTANCE;
	}
}
