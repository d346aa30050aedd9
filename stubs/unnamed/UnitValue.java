// Stand-in: kotlin.Unit as the shrunk build names it; hands on kotlin-stdlib's own instance.
package unnamed;

import kotlin.Unit;

public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
