/*
 * Holds INITIAL_VALUE, which is set to zero in the static initializer.
 */
package unnamed;

import libcore.io.Memory;

public abstract class MemoryUtils {

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
        // Loads libcore's Memory class.
        Class<Memory> memoryClass = Memory.class;
    }

}
