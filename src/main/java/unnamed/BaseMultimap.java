/*
 * Supplies the view and identity logic shared by GroupedMap implementations. asMap, keySet and
 * values are each built once by the subclass's factory method and cached in a transient field.
 * equals, hashCode and toString all delegate to the asMap view, so two GroupedMaps with equal map
 * views compare equal and hash alike.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class BaseMultimap implements GroupedMap {
    /**
     * Each view field starts null and is filled on first access; being transient, none of them is
     * serialized, so after deserialization each is rebuilt lazily.
     */
    public transient Set keySet;
    public transient Collection valuesView;
    public transient Map mapView;

    @Override
    public final Map asMap() {
        Map result = this.mapView;
        if (result == null) {
            result = createAsMap();
            this.mapView = result;
        }
        return result;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = true;
        if (object == this) {
            result = true;
        } else if (object instanceof GroupedMap) {
            GroupedMap that = (GroupedMap) object;
            // Equality ignores the concrete class: any GroupedMap whose map view is equal matches.
            return this.asMap().equals(that.asMap());
        } else {
            result = false;
        }
        return result;
    }

    public final Set keySet() {
        Set result = this.keySet;
        if (result == null) {
            result = createKeySet();
            this.keySet = result;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return this.asMap().hashCode();
    }

    @Override
    public final String toString() {
        return this.asMap().toString();
    }

    @Override
    public final Collection values() {
        Collection result = this.valuesView;
        if (result == null) {
            result = createValues();
            this.valuesView = result;
        }
        return result;
    }

    public abstract Collection createValues();

    public abstract Iterator createIterator();

    public abstract Map createAsMap();

    public abstract Set createKeySet();
}
