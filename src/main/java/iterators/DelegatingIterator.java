/*
 * Subclasses build next from iterator.next. Everything else, including remove, acts on the wrapped
 * iterator and so on what it walks.
 */
package iterators;

import java.util.Iterator;

/**
 * Iterator over a wrapped iterator: hasNext and remove are forwarded, and each subclass maps the
 * wrapped element to its own in next.
 */
public abstract class DelegatingIterator<I, O> implements Iterator<O> {

    public final Iterator<I> iterator;

    public DelegatingIterator(final Iterator<I> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public void remove() {
        this.iterator.remove();
    }
}
