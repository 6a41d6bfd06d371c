/*
 * Replacement of outside platform code (fetch criteria): the comparisons a Criteria filter can use.
 */
package com.ralnoro.mfg.core.fetchcriteria;

public enum FilterCondition {
    EQUAL_TO, EQUAL_TO_IGNORE_CASE, NOT_EQUAL_TO, GREATER_THAN, LESS_THAN_OR_EQUAL_TO, IN
}
