package com.ralnoro.ddcf.analytics.dao.hibernate;

import com.ralnoro.ddcf.analytics.common.aspect.MonitorMethod;
import com.ralnoro.ddcf.analytics.common.util.ExecuteMethodHousekeeper;

import java.io.Serializable;
import java.util.List;

/**
 * Generic Hibernate DAO interface that all Hibernate DAO interfaces should extend
 * 
 * @param <E>
 *            The class of the persistent Object
 * @param <ID>
 *            The id of the persistent Object
 */
public interface GenericHibernateDAO<E, ID extends Serializable> {

	/**
	 * Sets the execute method housekeeper bean
	 * 
	 * @param execMethodHouseKeeper
	 */
	@MonitorMethod(exclude = true)
	public void setExecMethodHouseKeeper(ExecuteMethodHousekeeper execMethodHouseKeeper);

	/**
	 * Returns reference to the execute method housekeeper bean
	 * 
	 * @return
	 */
	@MonitorMethod(exclude = true)
	public ExecuteMethodHousekeeper getExecMethodHouseKeeper();

	/**
	 * Finds the entity object of type <E> by its id of type <ID>
	 * 
	 * @param id
	 * @return
	 */
	public E findById(ID id);

	/**
	 * Finds the entity object of type <E> by its id of type <ID>
	 * 
	 * @param id
	 * @param lock
	 *            If set to true, the object is locked with an exclusive lock that
	 *            won't release until the end of transaction
	 * @return
	 */
	public E findById(ID id, boolean lock);

	/**
	 * Finds all existing entity objects of type <E>.
	 * 
	 * @return
	 */
	public List<E> findAll();

	/**
	 * Finds all existing entity objects of type <E> by the given ordered attribute
	 * list.
	 * 
	 * @param orderList
	 *            List of ordered attributes of the per-state.
	 * @return
	 */
	public List<E> findAllInOrder(List<String> orderList);

	/**
	 * Persists and links the entity object of type <E> to the current session.
	 * 
	 * @param entity
	 * @return returns the entity object after persisting
	 */
	public E persist(E entity);

	/**
	 * Updates the current persistent instance with changed state of the given.
	 * 
	 * @param entity
	 * @return returns the updated entity object
	 */
	public E update(E entity);

	/**
	 * Method save or update an entity
	 * 
	 * @param entity
	 * @return
	 */
	public E saveOrUpdate(E entity);

	/**
	 * Remove the entity object of type <E> from the current session
	 * 
	 * @param entity
	 */
	public void delete(E entity);

	/**
	 * Flushes the current persistent context
	 */
	public void flush();

	/**
	 * Remove all persistent objects of type <E> from current session
	 */
	public void clear();

	/**
	 * Copies the state of the given entity onto the persistent instance with the same id.
	 * GenericHibernateDAOImpl returns the copy that Hibernate merge attaches to the session, not
	 * the argument. A detached argument stays detached, and later changes to it are not saved by
	 * the session.
	 */
	public E merge(E entity);
}
