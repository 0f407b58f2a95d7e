/*
 * Answers the read-only Map queries by forwarding them to the wrapped map in map; put, remove and
 * the other mutators are left to subclasses.
 */
package app.collections;

import java.util.Map;
import java.util.Objects;

public abstract class DelegatingMap<K, V> extends MapBase<K, V> {
    /**
     * Transient, so default serialization skips it and a serializable subclass has to write it
     * itself.
     */
    public transient Map<K, V> map;

    @Override
    public boolean containsKey(final Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(final Object value) {
        return map.containsValue(value);
    }

    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        return map.equals(object);
    }

    @Override
    public V get(final Object key) {
        return map.get(key);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public int size() {
        return map.size();
    }

    /**
     * Leaves map null, so every query throws NullPointerException until a subclass sets it.
     */
    public DelegatingMap() {
    }

    public DelegatingMap(final Map<K, V> map) {
        Objects.requireNonNull(map, "Map must not be null.");
        this.map = map;
    }
}
