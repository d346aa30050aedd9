/*
 * Wraps varargs in a fixed-size list backed by the given array, or returns the shared empty list
 * when no arguments are passed.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import kotlin.collections.EmptyList;

public abstract class ObjectLists {
	public static List set(Object... x0) {
		if (x0.length > 0) {
			List response = Arrays.asList(x0);
			return response;
		} else {
			return EmptyList.INSTANCE;
		}
	}
}
