/*
 * Declares a cloneable container of fields of type T, looked up by string identifier or by a
 * dictionary field descriptor.
 */
package com.ixvalio.stamp4j;

import java.util.Set;

public interface AbstractFieldSet<T extends Field> extends Cloneable {
       
    public void addField(T f);
    public T getField(String id);
    public T getField(Dictionary.FieldDesc fd);
    
    public Set<String> getFieldIdentifiers();
    
    public AbstractFieldSet<T> clone();    
}
