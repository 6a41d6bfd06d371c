/*
 * Replacement of outside platform code (authorization SPI of the platform administration tool):
 * a hierarchy of a dimension (the project supports none beyond the dimension's own).
 */
package com.ralnoro.mfg.core.domainobjects;

public class Hierarchy {
}
