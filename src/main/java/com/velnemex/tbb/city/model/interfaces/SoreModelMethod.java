/*
 * Contract for objects that expose a spelling string through modelSpell.
 */
package com.velnemex.tbb.city.model.interfaces;

public interface SoreModelMethod {
    String modelSpell();
}
