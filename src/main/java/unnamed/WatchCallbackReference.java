/*
 * Function1 callback bound to a WatchActivity. It passes a String to the activity's watchText and
 * returns the result. equals and hashCode are built from the name, the descriptor and a delegate
 * object that useLegacy chooses, and equals also requires the same activity instance. toString
 * sets this object as its own canonical reference on first use and reports the name together with
 * a note that Kotlin reflection is not available.
 */
package unnamed;

import com.eltevia.ailink.wear.WatchActivity;

import java.io.Serializable;
import kotlin.jvm.functions.Function1;

public final class WatchCallbackReference implements Function1<Object, Object>, Serializable {
    /**
     * Set lazily by equals or toString. It is transient, so it is not serialized and comes back
     * null after deserialization.
     */
    public transient WatchCallbackReference canonical;
    public final int kind;
    public final WatchActivity activity;
    public final String name;
    public final String descriptor;
    /**
     * Decides which FunctionDelegate class createDelegate returns.
     */
    public final boolean useLegacy;

    public WatchCallbackReference(WatchActivity activity, String name, String descriptor, boolean useLegacy, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.name = name;
        this.descriptor = descriptor;
        this.useLegacy = useLegacy;
    }

    public final FunctionDelegate createDelegate() {
        // A new delegate is built on every call, so comparing two references relies on the
        // delegate classes' own equals and hashCode.
        if (this.useLegacy) {
            ReflectionHolder.factory.getClass();
            return new LegacyFunctionDelegate();
        }
        ReflectionHolder.factory.getClass();
        return new ModernFunctionDelegate();
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Every kind does the same thing. The value must be a non-null String, or this throws
        // ClassCastException or NullPointerException, and it is passed to activity.watchText.
        switch (this.kind) {
            case 0:
                String language = (String) value;
                language.getClass();
                return activity.watchText(language);
            default:
                String trimmed = (String) value;
                trimmed.getClass();
                return activity.watchText(trimmed);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WatchCallbackReference)) {
            if (!(other instanceof WatchCallbackReference)) {
                return false;
            }
            WatchCallbackReference canonical = this.canonical;
            if (canonical == null) {
                ReflectionHolder.factory.getClass();
                WatchCallbackReference created = this;
                this.canonical = created;
                canonical = created;
            }
            return other.equals(canonical);
        }
        String myName = this.name;
        WatchCallbackReference otherRef = (WatchCallbackReference) other;
        // Two references are equal only if their names and descriptors match, their activity is
        // the same instance compared with ==, and their delegates are equal.
        if (myName.equals(otherRef.name) && this.descriptor.equals(otherRef.descriptor)) {
            Object myLeft = this.activity;
            Object theirLeft = otherRef.activity;
            if (myLeft == theirLeft) {
                FunctionDelegate myDelegate = createDelegate();
                FunctionDelegate theirDelegate = ((WatchCallbackReference) other).createDelegate();
                if (myDelegate.equals(theirDelegate)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        createDelegate();
        // The delegate, name and descriptor hashes combine as (31 × d + n) × 31 + s. The activity
        // is left out of the hash, which keeps it consistent with equals.
        int myDelegateHash = createDelegate().hashCode();
        int tmp = 31 * myDelegateHash;
        int nameHash = this.name.hashCode();
        int tmp2 = (tmp + nameHash) * 31;
        int descHash = this.descriptor.hashCode();
        return tmp2 + descHash;
    }

    @Override
    public final String toString() {
        WatchCallbackReference resolved = this.canonical;
        WatchCallbackReference self = resolved;
        if (resolved == null) {
            ReflectionHolder.factory.getClass();
            self = this;
            this.canonical = this;
        }
        if (self != this) {
            return self.toString();
        }
        String funcName = this.name;
        // The name "<init>" is reported as a constructor, and any other name as a function.
        if ("<init>".equals(funcName)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return "function " + this.name + " (Kotlin reflection is not available)";
    }
}
