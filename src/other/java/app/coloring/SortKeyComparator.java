/*
 * One comparator whose kind, fixed at construction, chooses among unrelated orderings:
 * ColorGroupInfo keys, Scope URIs, byte-array lengths, zzawe entries, view tops, natural order,
 * method names, declaration names and resolved type names. The no-argument constructor picks kind
 * 3. Callers must pass objects of the type that their kind expects, or the casts throw
 * ClassCastException.
 */
package app.coloring;

import android.view.View;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.ads.zzawe;

import java.lang.reflect.Method;
import java.util.Comparator;

import colorgroup.ColorGroupInfo;

import declarations.Declaration;

import descriptors.Descriptor;

import ordering.Comparisons;

import types.TypeRef;

import typing.TypeResolver;

public final class SortKeyComparator implements Comparator {
    // Selects which comparison compare() performs.
    public final int kind;

    public SortKeyComparator() {
        this.kind = 3;
    }

    public SortKeyComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                return Comparisons.compareValues(((ColorGroupInfo) left).key, ((ColorGroupInfo) right).key);
            case 1:
                Scope scope = (Scope) left;
                Scope scope2 = (Scope) right;
                return scope.getScopeUri().compareTo(scope2.getScopeUri());
            case 2:
                byte[] bytes = (byte[]) left;
                byte[] bytes2 = (byte[]) right;
                // The shorter array sorts first; for example, lengths 3 and 5 give -2.
                return bytes.length - bytes2.length;
            case 3:
                zzawe firstEntry = (zzawe) left;
                zzawe secondEntry = (zzawe) right;
                // Entries are ordered by k0cvziv first, and only ties fall through to gyywowt.
                // Those long values are compared rather than subtracted, so the result is always
                // -1, 0 or 1; for example, k0cvziv 2 and 2 with gyywowt 10 and 7 returns 1.
                int i = firstEntry.k0cvziv - secondEntry.k0cvziv;
                if (i == 0) {
                    long firstValue = firstEntry.gyywowt;
                    long secondValue = secondEntry.gyywowt;
                    if (firstValue < secondValue) {
                        return -1;
                    }
                    return firstValue == secondValue ? 0 : 1;
                }
                return i;
            case 8:
                View view = (View) left;
                View view2 = (View) right;
                // The view with the smaller top, which sits higher on screen, sorts first; for
                // example, tops 40 and 100 give -60.
                return view.getTop() - view2.getTop();
            case 9:
                return ((Comparable) left).compareTo((Comparable) right);
            case 10:
                return Comparisons.compareValues(((Method) left).getName(), ((Method) right).getName());
            case 11:
                return Comparisons.compareValues(((Declaration) ((Descriptor) left)).getName(), ((Declaration) ((Descriptor) right)).getName());
            case 12:
                return Comparisons.compareValues(TypeResolver.resolve((TypeRef) left).getName(), TypeResolver.resolve((TypeRef) right).getName());
            // Kinds 4 through 7 and every other value not listed land here and get the same
            // resolved-type-name ordering as kind 12.
            default:
                return Comparisons.compareValues(TypeResolver.resolve((TypeRef) left).getName(), TypeResolver.resolve((TypeRef) right).getName());
        }
    }
}
