/*
 * Reads and writes primitives at raw offsets through sun.misc.Unsafe. Bytes and booleans go
 * through MemoryAccess helpers picked by its byte-order flag, while floats and doubles are stored
 * as their int or long bit patterns.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessorBase {
    @Override
    public final void putByte(Object obj, long offset, byte value) {
        if(MemoryAccess.isBigEndian) {
            MemoryAccess.putByteBigEndian(obj, offset, value);
        } else {
            MemoryAccess.putByteLittleEndian(obj, offset, value);
        }
    }

    @Override
    public final boolean getBoolean(Object obj, long offset) {
        return MemoryAccess.isBigEndian ? MemoryAccess.getBooleanBigEndian(obj, offset) : MemoryAccess.getBooleanLittleEndian(obj, offset);
    }

    @Override
    public final void putBoolean(Object obj, long offset, boolean value) {
        if(MemoryAccess.isBigEndian) {
            // A boolean is stored as byte 1 for true and 0 for false.
            MemoryAccess.putByteBigEndian(obj, offset, (byte)(value ? 1 : 0));
        } else {
            MemoryAccess.putByteLittleEndian(obj, offset, (byte)(value ? 1 : 0));
        }
    }

    @Override
    public final float getFloat(Object obj, long offset) {
        // Reinterprets the four bytes at the offset as float bits, so a stored 1065353216 reads
        // back as 1.0f.
        return Float.intBitsToFloat(this.unsafe.getInt(obj, offset));
    }

    @Override
    public final void putFloat(Object obj, long offset, float value) {
        int intBits = Float.floatToIntBits(value);
        this.unsafe.putInt(obj, offset, intBits);
    }

    @Override
    public final double getDouble(Object obj, long offset) {
        return Double.longBitsToDouble(this.unsafe.getLong(obj, offset));
    }

    @Override
    public final void putDouble(Object obj, long offset, double value) {
        // doubleToLongBits folds every NaN into one canonical bit pattern before writing.
        long longBits = Double.doubleToLongBits(value);
        this.unsafe.putLong(obj, offset, longBits);
    }

    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }
}
