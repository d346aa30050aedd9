// Stand-in: Kotlin's Ref.BooleanRef (a boolean captured and changed by a lambda) under the shrunk build's field name.
package unnamed;

public final class Flag {
    public boolean value;
}
