/*
 * Keeps a map's keys in the order they were first put, using the wrapped map for lookups and the
 * keys list for order. put, remove and clear update both together. The views from keySet, entrySet
 * and values take their order from keys and their membership, equality and hashing from the
 * wrapped map. Most view writes go through the outer map's methods; EntryIterator and OrderedEntry
 * reach the wrapped map directly. Serialization writes keys by default and the wrapped map
 * explicitly.
 */
package app.collections;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InsertionOrderedMap<K, V> extends DelegatingMap<K, V> implements Serializable {

    /**
     * Key view whose iteration follows insertion order because it walks the entry iterator; size,
     * contains and clear go to the outer map.
     */
    public static class KeySet<K> extends AbstractSet<K> {

        public final InsertionOrderedMap<K, Object> map;

        public KeySet(final InsertionOrderedMap<K, ?> map) {
            this.map = (InsertionOrderedMap<K, Object>) map;
        }

        @Override
        public void clear() {
            this.map.clear();
        }

        @Override
        public boolean contains(final Object key) {
            return this.map.containsKey(key);
        }

        @Override
        public Iterator<K> iterator() {
            return new iterators.DelegatingIterator<Map.Entry<K, Object>, K>(this.map.entrySet().iterator()) {
                @Override
                public K next() {
                    return iterator.next().getKey();
                }
            };
        }

        @Override
        public int size() {
            return this.map.size();
        }
    }

    /**
     * Holds only a key and reads the value live, so getValue reflects puts made after the entry
     * was handed out.
     */
    public static class OrderedEntry<K, V> extends entries.SimpleEntry<K, V> {

        public final InsertionOrderedMap<K, V> map;

        public OrderedEntry(final InsertionOrderedMap<K, V> map, final K key) {
            super(key, null); // we purposefully keep no record of the value in this entry
            this.map = map;
        }

        @Override
        public V getValue() {
            return this.map.get(this.key);
        }

        @Override
        public V setValue(final V value) {
            // Writes straight to the wrapped map and leaves keys untouched, so the entry keeps its
            // place in the order.
            return this.map.map.put(this.key, value);
        }
    }

    /**
     * Walks the keys list rather than the wrapped map, which is what gives entrySet its insertion
     * order.
     */
    public static class EntryIterator<K, V> extends iterators.DelegatingIterator<K, Map.Entry<K, V>> {

        public K lastKey = null;

        public final InsertionOrderedMap<K, V> map;

        public EntryIterator(final InsertionOrderedMap<K, V> map,
                                                           final List<K> keys) {
            super(keys.iterator());
            this.map = map;
        }

        @Override
        public Map.Entry<K, V> next() {
            this.lastKey = this.iterator.next();
            return new OrderedEntry<>(this.map, this.lastKey);
        }

        @Override
        public void remove() {
            // The list iterator's remove runs first, so a remove without a preceding next throws
            // IllegalStateException before the wrapped map is touched.
            this.iterator.remove();
            this.map.map.remove(this.lastKey);
        }
    }

    /**
     * Iteration follows keys, while contains, equals and hashCode use the wrapped map's entry set,
     * so they compare key and value pairs regardless of order.
     */
    public static class EntrySet<K, V> extends AbstractSet<Map.Entry<K, V>> {

        public final InsertionOrderedMap<K, V> map;

        public final List<K> keys;

        public Set<Map.Entry<K, V>> cachedEntries;

        public EntrySet(final InsertionOrderedMap<K, V> map, final List<K> keys) {
            this.map = map;
            this.keys = keys;
        }

        @Override
        public void clear() {
            this.map.clear();
        }

        @Override
        public boolean contains(final Object entry) {
            return getEntries().contains(entry);
        }

        @Override
        public boolean containsAll(final Collection<?> entries) {
            return getEntries().containsAll(entries);
        }

        @Override
        public boolean equals(final Object object) {
            if (object == this) {
                return true;
            }
            return getEntries().equals(object);
        }

        @Override
        public int hashCode() {
            return getEntries().hashCode();
        }

        @Override
        public boolean isEmpty() {
            return this.map.isEmpty();
        }

        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator<>(this.map, this.keys);
        }

        @Override
        public boolean remove(final Object object) {
            if (!(object instanceof Map.Entry)) {
                return false;
            }
            // Removes only when both key and value match, and goes through the outer remove so
            // keys loses the key too; with a=1 stored, removing the entry a=2 returns false.
            if (getEntries().contains(object)) {
                final Object key = ((Map.Entry<?, ?>) object).getKey();
                this.map.remove(key);
                return true;
            }
            return false;
        }

        @Override
        public int size() {
            return this.map.size();
        }

        @Override
        public String toString() {
            return getEntries().toString();
        }

        public final Set<Map.Entry<K, V>> getEntries() {
            if (this.cachedEntries == null) {
                this.cachedEntries = this.map.map.entrySet();
            }
            return this.cachedEntries;
        }
    }

    /**
     * Values as a list indexed by insertion position; each index becomes a key through keys and is
     * then looked up in the map.
     */
    public static class ValueList<V> extends AbstractList<V> {

        public final InsertionOrderedMap<Object, V> map;

        public ValueList(final InsertionOrderedMap<?, V> map) {
            this.map = (InsertionOrderedMap<Object, V>) map;
        }

        @Override
        public void clear() {
            this.map.clear();
        }

        @Override
        public boolean contains(final Object object) {
            return this.map.containsValue(object);
        }

        @Override
        public V get(final int index) {
            // Example: keys [a, b] makes get(1) return the value for b; an index outside the list
            // throws IndexOutOfBoundsException from ArrayList.get.
            return this.map.get(this.map.keys.get(index));
        }

        @Override
        public Iterator<V> iterator() {
            return new iterators.DelegatingIterator<Map.Entry<Object, V>, V>(this.map.entrySet().iterator()) {
                @Override
                public V next() {
                    return iterator.next().getValue();
                }
            };
        }

        @Override
        public V remove(final int index) {
            return this.map.remove(this.map.keys.get(index));
        }

        @Override
        public V set(final int index, final V value) {
            // The key already exists, so put replaces the value and the position stays the same.
            return this.map.put(this.map.keys.get(index), value);
        }

        @Override
        public int size() {
            return this.map.size();
        }
    }

    /**
     * Keys in first-insertion order, each once, matching the wrapped map's keys; not transient, so
     * default serialization writes it.
     */
    public final List<K> keys = new ArrayList<>();

    public InsertionOrderedMap() {
        super(new HashMap<K, V>());
        this.keys.addAll(this.map.keySet());
    }

    /**
     * Stores the given map itself, not a copy, and seeds keys in that map's iteration order; later
     * changes made straight to that map do not reach keys.
     */
    public InsertionOrderedMap(final Map<K, V> map) {
        super(map);
        this.keys.addAll(this.map.keySet());
    }


    @Override
    public void clear() {
        map.clear();
        this.keys.clear();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new EntrySet<>(this, this.keys);
    }

    @Override
    public Set<K> keySet() {
        return new KeySet<>(this);
    }

    @Override
    public V put(final K key, final V value) {
        // An existing key keeps its position and only a new key is appended: put a, put b, then
        // put a again leaves the order a, b.
        if (super.containsKey(key)) {
            return map.put(key, value);
        }
        final V result = map.put(key, value);
        this.keys.add(key);
        return result;
    }

    @Override
    public void putAll(final Map<? extends K, ? extends V> mapToCopy) {
        // Goes through put one entry at a time, so new keys are appended in the source map's
        // iteration order.
        for (final Map.Entry<? extends K, ? extends V> entry : mapToCopy.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public V remove(final Object key) {
        V result = null;
        // An absent key changes nothing and returns null; a present key whose value is null also
        // returns null.
        if (super.containsKey(key)) {
            result = map.remove(key);
            this.keys.remove(key);
        }
        return result;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }

        final StringBuilder buffer = new StringBuilder();
        buffer.append('{');
        boolean first = true;
        // Walks entrySet so the text follows insertion order, e.g. {b=2, a=1} after putting b and
        // then a.
        for (final Map.Entry<K, V> entry : entrySet()) {
            final Object key = entry.getKey();
            final Object value = entry.getValue();
            if (first) {
                first = false;
            } else {
                buffer.append(", ");
            }
            // A map holding itself as key or value prints (this Map) instead of calling its own
            // toString again without end.
            buffer.append(key == this ? "(this Map)" : key);
            buffer.append('=');
            buffer.append(value == this ? "(this Map)" : value);
        }
        buffer.append('}');

        return buffer.toString();
    }

    @Override
    public Collection<V> values() {
        return new ValueList<>(this);
    }

    /**
     * The wrapped map is transient in DelegatingMap, so it is written after keys and read back
     * here.
     */
    private void writeObject(final ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(map);
    }

    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Must be read in the order writeObject wrote: keys through defaultReadObject, then the
        // map.
        map = (Map<K, V>) in.readObject();
    }


}
