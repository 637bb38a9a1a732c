/*
 * Abstract Dictionary subtype that adds nothing beyond a public no-argument constructor.
 */
package com.ixvalio.stamp4j;

public abstract class BusinessDictionary extends Dictionary {        
    
    public BusinessDictionary() {        
    }          
}
