/*
 * Checks InsertionOrderedMap, whose keys list records the order keys were first inserted. The
 * three tests cover putting an existing key again, removals made through the keySet, values and
 * entrySet views, and a serialized round trip. Each starts from abc(), so every expected order
 * below follows from its puts.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsertionOrderedMapTest {

    /**
     * Four puts with "c" twice: the map ends with keys c, a, b and values 4, 2, 3, because the
     * second "c" replaces the value without moving the key.
     */
    private static InsertionOrderedMap<String, Integer> abc() {
        InsertionOrderedMap<String, Integer> map = new InsertionOrderedMap<>();
        map.put("c", 1);
        map.put("a", 2);
        map.put("b", 3);
        map.put("c", 4);
        return map;
    }

    @Test
    public void rePutKeepsFirstInsertionOrder() {
        InsertionOrderedMap<String, Integer> map = abc();
        assertEquals(Arrays.asList("c", "a", "b"), new ArrayList<>(map.keySet()));
        assertEquals(Arrays.asList(4, 2, 3), new ArrayList<>(map.values()));
        assertEquals("{c=4, a=2, b=3}", map.toString());
        // setValue on an entry writes through to the map: "c" now maps to 9, and the keys list is
        // untouched.
        map.entrySet().iterator().next().setValue(9);
        assertEquals(Arrays.asList("c", "a", "b"), map.keys);
        assertEquals(Integer.valueOf(9), map.get("c"));
    }

    @Test
    public void removalThroughViewsKeepsKeysInStep() {
        InsertionOrderedMap<String, Integer> map = abc();
        // Removing through the key iterator must drop the key from the map and from keys alike.
        Iterator<String> keys = map.keySet().iterator();
        keys.next();
        keys.remove();
        assertFalse(map.containsKey("c"));
        // values() is cast to a List so that remove(1) works by index: once "c" is gone the values
        // are [2, 3], so index 1 removes 3 together with its key "b", leaving keys ["a"].
        assertEquals(Integer.valueOf(3), ((java.util.List<Integer>) map.values()).remove(1));
        assertEquals(Arrays.asList("a"), map.keys);

        map.put("d", 5);
        // An entry is removed only when both key and value match: ("a", 7) removes nothing, while
        // ("a", 2) removes "a".
        assertFalse(map.entrySet().remove(new AbstractMap.SimpleEntry<>("a", 7)));
        assertTrue(map.entrySet().remove(new AbstractMap.SimpleEntry<>("a", 2)));
        assertEquals(Arrays.asList("d"), map.keys);
        Map.Entry<String, Integer> entry = map.entrySet().iterator().next();
        // An entry from the map equals a SimpleEntry with the same key and value, as the Map.Entry
        // contract requires.
        assertEquals(new AbstractMap.SimpleEntry<>("d", 5), entry);
        // A key put again after its removal goes to the end, so the keys become d, a.
        map.put("a", 1);
        assertEquals(Arrays.asList("d", "a"), new ArrayList<>(map.keySet()));
    }

    @Test
    public void serializedCopyKeepsValuesAndOrder() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(abc());
        }
        // The cast is unchecked, since readObject returns a plain Object.
        InsertionOrderedMap<String, Integer> copy = (InsertionOrderedMap<String, Integer>)
                new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("{c=4, a=2, b=3}", copy.toString());
        // A put on the copy lands after c, a, b, so the restored map keeps both its key order and
        // its habit of adding new keys at the end.
        copy.put("d", 5);
        assertEquals(Arrays.asList("c", "a", "b", "d"), new ArrayList<>(copy.keySet()));
    }
}
