/*
 * Keeps a sorted map of Comparable keys in two parts: a sorted list g of at most f entries that
 * holds the smallest keys, and an overflow SortedMap h that holds the rest. Lookups binary-search
 * the list through l() and then fall back to h. When the list is full, put() pushes its largest
 * entry into h, and after a removal k() pulls h's smallest entry back into the list, so put and
 * remove keep every list key below every overflow key. Both containers start as immutable empty
 * placeholders and are replaced on first write. Once a() sets i, m() makes every mutator throw.
 */
package com.google.android.gms.internal.cast_tv;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

class l8_2<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    /**
     * Capacity of g; a key whose insertion point is f or more goes straight to the overflow map.
     */
    private final int f;
    List<i8_2> g;
    Map<K, V> h;
    /**
     * Set by a(); once true, m() rejects every change.
     */
    private boolean i;
    /**
     * Entry-set view created on the first entrySet() call and reused after that.
     */
    private volatile k8_2 j;
    /**
     * Descending view of the TreeMap in h, set together with it by n() and made read-only with it
     * by a().
     */
    private Map<K, V> k;

    l8_2(int i, e8_2 ignored) {
        this.f = i;
        this.g = Collections.emptyList();
        this.h = Collections.emptyMap();
        this.k = Collections.emptyMap();
    }

    // Removes the array entry at index and refills the array with the smallest overflow entry.
    final V k(int index) {
        // Checked before anything is removed, so a frozen map throws while still unchanged.
        m();
        Object value = g.remove(index).getValue();
        if (!h.isEmpty()) {
            Iterator<Map.Entry<K, V>> iterator = n().entrySet().iterator();
            Map.Entry<K, V> entry;
            // The overflow map's first entry has its smallest key, which is larger than any list
            // key, so appending it keeps the list sorted and full; iterator.remove() then drops it
            // from h so it is not held twice.
            g.add(new i8_2(this, (K) (entry = iterator.next()).getKey(), entry.getValue()));
            iterator.remove();
        }
        return (V) value;
    }

    // Index of the key in the sorted array, or -(insertion point + 1) when it is absent.
    private final int l(K k) {
        // size starts as the last index, and checking the last key first makes an append past the
        // largest key cheap: for keys [2,5,9] and k=12 it returns -(2+2) = -4, which is insertion
        // point 3.
        int size = g.size() - 1;
        int comparison;
        if (size >= 0) {
            comparison = k.compareTo(g.get(size).a());
            if (comparison > 0) {
                return -(size + 2);
            }
            if (comparison == 0) {
                return size;
            }
        }
        // Binary search: for [2,5,9] and k=6, mid 1 moves min to 2, mid 2 moves size to 1, and the
        // result is -(2+1) = -3, which is insertion point 2.
        int min = 0;
        while (min <= size) {
            int mid = (min + size) / 2;
            comparison = k.compareTo(g.get(mid).a());
            if (comparison < 0) {
                size = mid - 1;
                continue;
            }
            if (comparison > 0) {
                min = mid + 1;
                continue;
            }
            return mid;
        }
        return -(min + 1);
    }

    final void m() {
        if (i) {
            throw new UnsupportedOperationException();
        }
    }

    private final SortedMap<K, V> n() {
        m();
        // The empty placeholder is swapped for a TreeMap, and k for its descending view, on first
        // need; a non-empty h is returned as it is.
        if (h.isEmpty() && !(h instanceof TreeMap)) {
            h = new TreeMap();
            k = ((TreeMap) h).descendingMap();
        }
        return (SortedMap) h;
    }

    public void a() {
        if (!i) {
            // Empty maps become the shared immutable empty map, and the others become read-only
            // wrappers.
            h = h.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(h);
            k = k.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(k);
            i = true;
        }
    }

    public final int c() {
        return g.size();
    }

    public final Map.Entry<K, V> d(int i) {
        return g.get(i);
    }

    public final Iterable<Map.Entry<K, V>> e() {
        // Overflow entries in ascending key order; when h is empty, the iterable from h8_2.a() is
        // used instead.
        return h.isEmpty() ? h8_2.a() : h.entrySet();
    }

    @Override
    public final void clear() {
        m();
        if (!g.isEmpty()) {
            g.clear();
        }
        if (!h.isEmpty()) {
            h.clear();
        }
    }

    @Override
    public final boolean containsKey(Object k) {
        K comparable = (K) k;
        return l(comparable) >= 0 || h.containsKey(comparable);
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        return (Set<Map.Entry<K, V>>) (Set) (j == null ? (j = new k8_2(this, null)) : j);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof l8_2)) {
            return super.equals(obj);
        }
        l8_2<K, V> other = (l8_2<K, V>) obj;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        int arrayEntryCount = c();
        // Equal list counts allow a pairwise comparison by index, since both lists are sorted; the
        // overflow maps are compared only when size shows that there are overflow entries.
        if (arrayEntryCount == other.c()) {
            for (int i = 0; i < arrayEntryCount; i++) {
                if (!d(i).equals(other.d(i))) {
                    return false;
                }
            }
            if (arrayEntryCount != size) {
                return h.equals(other.h);
            }
            return true;
        }
        // Different splits between list and overflow fall back to comparing the entry sets.
        return entrySet().equals(other.entrySet());
    }

    @Override
    public final V put(K key, V value) {
        m();
        int i = l((K) key);
        if (i >= 0) {
            return (V) g.get(i).setValue(value);
        }
        m();
        // The first insert replaces the immutable empty list with an ArrayList sized to f.
        if (g.isEmpty() && !(g instanceof ArrayList)) {
            g = new ArrayList<i8_2>(f);
        }
        int insertAt = -(i + 1);
        // An insertion point of f or more means the list is full and the key is larger than all of
        // its entries.
        if (insertAt >= f) {
            return n().put(key, value);
        }
        // The array is full: its last entry moves to the overflow map.
        if (g.size() == f) {
            // The evicted entry holds the list's largest key, which is below every overflow key,
            // so it becomes h's first entry.
            i8_2 evicted = g.remove(f - 1);
            ((SortedMap) n()).put(evicted.a(), evicted.getValue());
        }
        g.add(insertAt, new i8_2(this, (K) key, value));
        return null;
    }

    @Override
    public final V get(Object k) {
        K comparable = (K) k;
        int i = l(comparable);
        if (i >= 0) {
            return (V) g.get(i).getValue();
        }
        return h.get(comparable);
    }

    @Override
    public final int hashCode() {
        int n = 0;
        int count = c();
        for (int i = 0; i < count; ++i) {
            n += g.get(i).hashCode();
        }
        if (h.size() > 0) {
            n += h.hashCode();
        }
        return n;
    }

    @Override
    public final V remove(Object k) {
        m();
        K comparable = (K) k;
        int i = l(comparable);
        if (i >= 0) {
            // A removal from the list goes through k(), which refills the list from the overflow
            // map.
            return k(i);
        }
        // An empty h may still be the immutable placeholder, so it is left untouched.
        if (h.isEmpty()) {
            return null;
        }
        return h.remove(comparable);
    }

    @Override
    public final int size() {
        return g.size() + h.size();
    }

    /**
     * Tells whether a() has frozen the map.
     */
    public final boolean b() {
        return i;
    }
}
