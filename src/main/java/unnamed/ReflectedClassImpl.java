/*
 * Implements ReflectedClass so that equality and hash code both come from one value that db.x
 * computes for each instance. toString gives the same fixed text for every instance, naming
 * WatchActivity. Loading the class runs a static initializer that pairs each listed registered
 * type with its list position and builds a map from those pairs.
 */
package unnamed;

import com.eltevia.ailink.wear.WatchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReflectedClassImpl implements ReflectedClass {
    static {
        // Maps each registered type to its position in the list; the result is not kept.
        List all = ObjectLists.asList(new Class[]{
                RegisteredTypeA.class, RegisteredTypeB.class, RegisteredTypeC.class,
                RegisteredTypeD.class, ParcelHelper.class, RegisteredTypeF.class,
                RegisteredTypeG.class, RegisteredTypeH.class, RegisteredTypeI.class,
                RegisteredTypeJ.class, RegisteredTypeK.class, RegisteredTypeL.class,
                RegisteredTypeM.class, RegisteredTypeN.class, RegisteredTypeO.class,
                RegisteredTypeP.class, RegisteredTypeQ.class, RegisteredTypeR.class,
                RegisteredTypeS.class, RegisteredTypeT.class, RegisteredTypeU.class,
                RegisteredTypeV.class, RegisteredTypeW.class});

        // Each pair holds a class and its zero-based index in the list, so RegisteredTypeA gets 0
        // and RegisteredTypeW gets 22.
        ArrayList pairs = new ArrayList<>(all.size());
        Iterator iterator = all.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            int i2 = i;
            i += 1;
            // i2 turns negative only if the counter wraps past Integer.MAX_VALUE; with the 23
            // listed types the indices stay 0 to 22.
            if (i2 < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            Class k = (Class) obj;
            Integer value = i2;
            pairs.add(new k6(k, value));
        }

        // The map shape depends on the count: none for zero pairs, a singleton map for one,
        // otherwise a LinkedHashMap whose capacity comes from MapUtils.mapCapacity and which keeps
        // the list order of the classes.
        switch (pairs.size()) {
            case 0:
                break;
            case 1:
                k6 single = (k6) pairs.get(0);
                Collections.singletonMap(single.a, single.b);
                break;
            default:
                Map map2 = new LinkedHashMap<>(MapUtils.mapCapacity(pairs.size()));
                for (Object element : pairs) {
                    k6 entry = (k6) element;
                    map2.put(entry.a, entry.b);
                }
                break;
        }
    }

    /**
     * Only another ReflectedClassImpl can be equal, and only when db.x gives equal values for
     * both.
     */
    @Override
    public final boolean equals(Object o) {
        return o instanceof ReflectedClassImpl && db.x(this).equals(db.x((ReflectedClassImpl) o));
    }

    /**
     * Uses the same db.x value as equals, so equal instances get equal hash codes.
     */
    @Override
    public final int hashCode() {
        return db.x(this).hashCode();
    }

    @Override
    public final String toString() {
        // Does not depend on instance state; it always names WatchActivity.
        return WatchActivity.class.toString() + " (Kotlin reflection is not available)";
    }
}
