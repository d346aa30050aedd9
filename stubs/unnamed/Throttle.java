// Stand-in: Kotlin's Ref.LongRef (a long captured and changed by a lambda) under the shrunk build's field name.
package unnamed;

public final class Throttle {
    public long lastTime;
}
