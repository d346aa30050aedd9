// Stand-in: the Kotlin Function1 type as the shrunk build names it; a thin name for kotlin-stdlib's own interface.
package unnamed;

import kotlin.jvm.functions.Function1;

public interface RegisteredTypeB extends Function1<Object, Object> {
}
