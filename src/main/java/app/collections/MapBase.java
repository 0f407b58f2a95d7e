/*
 * Abstract root that declares Map without implementing any of its methods.
 */
package app.collections;

import java.util.Map;

public abstract class MapBase<K,V> implements Map<K,V> {
}
