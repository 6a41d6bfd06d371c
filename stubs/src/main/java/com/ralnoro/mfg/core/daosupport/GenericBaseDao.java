/*
 * Replacement of outside platform code (DAO support): the operations of a DAO on one entity type.
 */
package com.ralnoro.mfg.core.daosupport;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import com.ralnoro.mfg.core.fetchcriteria.Criteria;

public interface GenericBaseDao<T> {

    /** Saves a new entity, sets its generated id and returns it. */
    Serializable insert(T entity);

    void insert(Collection<? extends T> entities);

    void insertOrUpdate(T entity);

    void update(T entity);

    void updateAll(Collection<? extends T> entities);

    void delete(T entity);

    /** Loads the matching entities and deletes them one by one, so cascades run. */
    void delete(Criteria criteria);

    void deleteAll(Collection<? extends T> entities);

    /** An ArrayList of entities, or of the selected values when the criteria selects some. */
    @SuppressWarnings("rawtypes")
    List select(Criteria criteria);

    List<T> selectAll();

    int getRowCount(Criteria criteria);

    int getAllRowCount();

    int bulkUpdate(String hql);
}
