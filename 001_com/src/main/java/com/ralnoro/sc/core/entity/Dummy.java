/*
 * Declares an empty class with no members in the entity package.
 */
package com.ralnoro.sc.core.entity;

public class Dummy {
    // Empty
}
