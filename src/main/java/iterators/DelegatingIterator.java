package iterators;

import java.util.Iterator;

/**
 * Iterator over O that walks a wrapped iterator over I; subclasses turn each I into an O in next.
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
