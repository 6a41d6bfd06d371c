/*
 * Replacement of outside platform code (fetch criteria): the sort order of a Criteria.
 */
package com.ralnoro.mfg.core.fetchcriteria;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Order;

public class SortCriteria {

    private final List<Order> orders = new ArrayList<Order>();

    /** Sorts next by this property, ascending. */
    public void andSortBy(String property) {
        orders.add(Order.asc(property));
    }

    void add(Order order) {
        orders.add(order);
    }

    List<Order> getOrders() {
        return orders;
    }
}
