/*
 * Collection helpers: join renders elements through a transform, optionally inside brackets, and
 * toSet copies a list into a set that keeps first-seen order.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public abstract class IterableUtils {
	/**
	 * Bit 2 of flags drops the leading bracket and bit 4 drops the trailing one. For example,
	 * joining a and b with ", " gives [a, b] for flags 0 and a, b for flags 6. Each transformed
	 * value must be a CharSequence.
	 */
	public static String join(Iterable iterable, String separator, Function1 transform, int flags) throws IOException, InterruptedException, JSONException, PhoneRelayException, ProtocolException {
		String postfix = "";
		String prefix = (flags & 2) != 0 ? "" : "[";
		if ((flags & 4) == 0)
			postfix = "]";
		StringBuilder buffer = new StringBuilder();
		buffer.append(prefix);
		int count = 0;

		for (Object element : iterable) {
			// The separator goes before every element except the first, so an empty iterable
			// yields only the brackets.
			if (++count > 1)
				buffer.append(separator);
			buffer.append((CharSequence) transform.invoke(element));
		}

		buffer.append(postfix);
		return buffer.toString();
	}

	public static Set toSet(ArrayList list) {
		// Sizes 0 and 1 return shared read-only sets; only larger lists get a mutable
		// LinkedHashSet.
		switch (list.size()) {
			case 0:
				return EmptySet.INSTANCE;
			case 1:
				return Collections.singleton(list.get(0));
		}
		// mapCapacity presizes the set for the list size; a duplicate element keeps its first
		// position.
		Set set = new LinkedHashSet(MapsKt.mapCapacity(list.size()));
		int size = list.size();

		for (int i = 0; i < size; i++) {
			set.add(list.get(i));
		}

		return set;
	}
}
