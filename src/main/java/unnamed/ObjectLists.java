package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class ObjectLists {
	public static List set(Object... x0) {
		if (x0.length > 0) {
			List response = Arrays.asList(x0);
			return response;
		} else {
			return EmptyLists.EMPTY;
		}
	}
}
