/*
 * Type constructor for an integer literal. It keeps the literal value, the module it came from and
 * the set of possible types. It has no parameters and no declaration descriptor, and it is not
 * denotable. Built-ins come from the origin module. Supertypes are built on first request through
 * a lazy value and reused after that.
 */
package zaldefen;

import builtins.BuiltIns;

import collections.ColorSettingsToggleHandler;
import collections.DelayKt;

import descriptors.ClassifierDescriptor;
import descriptors.ModuleDescriptor;

import factory.Mutex;

import functions.LazyInitializer;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import lazy.LazyFactory;
import lazy.LazyValue;

import types.AppContext;
import types.TypeAttributes;
import types.TypeConstructor;

public final class IntegerLiteralType implements TypeConstructor {
    public final AppContext typeConstructor;
    public final LazyValue supertypesLazy;
    public final long value;
    public final ModuleDescriptor origin;
    public final Set possibleTypes;

    public IntegerLiteralType(long value, ModuleDescriptor moduleDescriptor, Set possibleTypes) {
        // Creates a type over this constructor with empty attributes.
        this.typeConstructor = Mutex.createType(TypeAttributes.EMPTY, this);

        this.supertypesLazy = LazyFactory.of(new LazyInitializer(this, 2));

        this.value = value;
        this.origin = moduleDescriptor;
        this.possibleTypes = possibleTypes;
    }

    @Override
    public final List getParameters() {
        return DelayKt.emptyList;
    }

    @Override
    public final ClassifierDescriptor getDeclarationDescriptor() {
        // Returns null because no classifier declares this type.
        return null;
    }

    @Override
    public final BuiltIns getBuiltIns() {
        // Depends on the origin module passed to the constructor.
        return origin.getBuiltIns();
    }

    @Override
    public final Collection getSupertypes() {
        // The first call runs the lazy initializer, and the cast expects it to yield a List.
        return (List) this.supertypesLazy.getValue();
    }

    @Override
    public final boolean isDenotable() {
        return false;
    }

    /**
     * Renders each possible type with TypeNameTransform, joins them with commas and wraps the
     * result in brackets, so two types print as IntegerLiteralType[x,y].
     */
    public final String toString() {
        String i0 = "["
                + ColorSettingsToggleHandler.joinToString((Iterable) possibleTypes,
                ",",
                null,
                null,
                TypeNameTransform.INSTANCE,
                30
        )
                +
                "]";
        StringBuilder sb = new StringBuilder();
        sb.append("IntegerLiteralType");
        sb.append(i0);
        return sb.toString();
    }
}
