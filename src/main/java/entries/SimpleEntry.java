/*
 * Keeps a fixed key and a value that can change. It equals any Map.Entry with the same key and
 * value, whatever that entry's class.
 */
package entries;

import java.util.Map;
import java.util.Objects;

/**
 * Plain key and value pair with the Map.Entry contract. Equality and hashing go through getKey and
 * getValue, so a subclass that reads its value elsewhere compares by that value.
 */
public class SimpleEntry<K, V> implements Map.Entry<K, V> {

    public final K key;

    public V value;

    public SimpleEntry(final K key, final V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return this.key;
    }

    @Override
    public V getValue() {
        return this.value;
    }

    @Override
    public V setValue(final V value) {
        // Returns the previous value, as Map.Entry.setValue requires.
        final V old = this.value;
        this.value = value;
        return old;
    }

    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        final Map.Entry<?, ?> other = (Map.Entry<?, ?>) object;
        // Objects.equals lets nulls match, so ("a", null) equals any entry ("a", null).
        return Objects.equals(getKey(), other.getKey()) && Objects.equals(getValue(), other.getValue());
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes, the formula Map.Entry specifies, so equal entries of different
        // classes hash alike; a null part counts as 0.
        return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
    }
}
