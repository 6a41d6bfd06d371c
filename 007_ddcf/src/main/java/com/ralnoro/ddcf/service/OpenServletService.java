/*
 * Declares an empty interface that names a type but adds no methods.
 */
package com.ralnoro.ddcf.service;

public interface OpenServletService {
}
