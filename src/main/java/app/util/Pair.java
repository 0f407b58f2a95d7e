/*
 * Holds an immutable pair of values whose equality and hash combine both elements, with null
 * allowed in either slot.
 */
package app.util;

import androidx.core.util.ObjectsCompat;

public class Pair<F, S> {
    public final F first;
    public final S second;


    @Override
    public boolean equals( Object o) {
        // Any Pair, including a subclass, with equal elements in the same slots counts as equal.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> pair = (Pair<?, ?>) o;
        return ObjectsCompat.equals(pair.first, first) && ObjectsCompat.equals(pair.second, second);
    }


    public Pair( F f, S s) {
        this.first = f;
        this.second = s;
    }

     @Override
    public int hashCode() {
        // Null counts as 0. Because XOR ignores order, Pair(a, b) and Pair(b, a) hash alike; for
        // example, hashes 5 and 3 give 6 either way.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

     @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

}
