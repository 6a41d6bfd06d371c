// Replacement of outside platform code (metadata server client API), called members only.
package com.ralnoro.services.information;

/** A metadata search: the object type searched for and a condition on attributes. */
public interface FilterInterface {

	String getType();

	FilterComponent getFilterComponent();
}
