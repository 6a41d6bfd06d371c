package com.ralnoro.ddcf.analytics.common.util;

import java.util.List;

/***
 * Helper class to cast java.util.List to a List of type T (generics).
 * This class has been added to suppress unchecked code warnings.
 * 
 *
 * @param <T>  element type of the list
 */
public class ListHelper<T>
{
    
    /**
     * Cast the java.util.List object to a List of type T. 
     * Use this method and bind it to a local variable when a method returns a List as Object type.
     */
    public List<T> cast(List l)
    {
        // Only the reference is cast. Elements are not checked, so a wrong element type surfaces
        // as ClassCastException when an element is read.
        return (List<T>)l;
    }
    
    /**
     * Static method highly recommended instead of above one.
     * so the call would be (List<SomeBO>) ListHelper.cast(someObj);
     */
    public static <T> List<T> cast(Object obj)
    {
        // A non-List object throws ClassCastException here. Null passes through as null.
        return (List<T>) obj;
    }
}
