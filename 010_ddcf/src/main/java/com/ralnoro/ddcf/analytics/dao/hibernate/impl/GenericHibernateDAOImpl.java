package com.ralnoro.ddcf.analytics.dao.hibernate.impl;

import com.ralnoro.ddcf.analytics.common.aspect.MonitorMethod;
import com.ralnoro.ddcf.analytics.common.util.ExecuteMethodHousekeeper;
import com.ralnoro.ddcf.analytics.common.util.TransactionalDaoClass;
import com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.LockMode;
import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Property;

/**
 * A generic implementation that all Hibernate DAO could inherit.
 * 
 */
@TransactionalDaoClass
@MonitorMethod
public abstract class GenericHibernateDAOImpl<E, ID extends Serializable> implements GenericHibernateDAO<E, ID> {
	/**
	 * Every operation goes through getCurrentSession on this factory. It must be set, and a
	 * current session bound, before any call.
	 */
	private SessionFactory sessionFactory;

	private Class<E> persistentClass;

	private ExecuteMethodHousekeeper execMethodHouseKeeper;

	/*
	 * Constructor derives persistent class from GenericHibernateDAOImpl
	 * parameterized type
	 */
	@SuppressWarnings("unchecked")
	public GenericHibernateDAOImpl() {
		// Reads E from the type arguments of the direct superclass, so a concrete DAO must extend
		// this class itself with concrete types; CommandLogDAOImpl yields CommandLog. A class
		// extending such a DAO has a plain Class as its generic superclass and fails here with
		// ClassCastException.
		this.persistentClass = (Class<E>) ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
	}

	/**
	 * Sets the session factory used to obtain the current session
	 * 
	 * @param sessionFactory
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * Method to return reference to the session factory
	 * 
	 * @return
	 */
	protected SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#findAll()
	 */
	@SuppressWarnings("unchecked")
	public List<E> findAll() {
		// The default order list is empty, so findAll is unordered unless a subclass overrides
		// getDefaultAttributesToOrderBy.
		return findByCriteriaInOrder(getDefaultAttributesToOrderBy());
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#findAllInOrder(java.util.List)
	 */
	public List<E> findAllInOrder(List<String> orderList) {
		return findByCriteriaInOrder(orderList);
	}

	/**
	 * Find records matching all given criteria.
	 * 
	 * @param criterion
	 *            the condition applied to filter the records.
	 */
	@SuppressWarnings("unchecked")
	protected List<E> findByCriteria(Criterion... criterion) {
		// Criteria added one by one are combined with AND. With no criteria, every row of E is
		// returned.
		Criteria crit = sessionFactory.getCurrentSession().createCriteria(persistentClass);
		for (Criterion c : criterion) {
			crit.add(c);
		}
		// A join can return one entity once per joined row. The LinkedHashSet below keeps the
		// first of each by equals and hashCode, in query order; rows A, A, B give A, B.
		List<E> list = crit.list();
		// save from duplicate object in case of joins
		list = new ArrayList<E>(new LinkedHashSet<E>(list));

		return list;
	}

	/**
	 * Find records by criteria and these records are in sorting order .
	 * 
	 * @param orderList
	 *            the attributes applied to sort the records.
	 * @param criterion
	 *            the condition applied to filter the records.
	 */
	@SuppressWarnings("unchecked")
	protected List<E> findByCriteriaInOrder(List<String> orderList, Criterion... criterion) {
		Criteria crit = sessionFactory.getCurrentSession().createCriteria(persistentClass);

		for (Criterion c : criterion) {
			crit.add(c);
		}

		// Each name sorts ascending, in list order, so the first name is the primary sort key. An
		// empty list adds no ORDER BY and leaves row order to the database.
		for (String orderName : orderList) {
			crit.addOrder(Property.forName(orderName).asc());
		}
		List<E> list = crit.list();
		// save from duplicate object in case of joins
		list = new ArrayList<E>(new LinkedHashSet<E>(list));

		return list;
	}

	/**
	 * Find records by criteria and these records are in sorting order .
	 * 
	 * @param orderList
	 *            the attributes applied to sort the records.
	 * @param criterion
	 *            the condition applied to filter the records.
	 */
	@SuppressWarnings("unchecked")
	protected List<E> findByCriteriaInOrderDesc(List<String> orderList, Criterion... criterion) {
		Criteria crit = sessionFactory.getCurrentSession().createCriteria(persistentClass);

		for (Criterion c : criterion) {
			crit.add(c);
		}

		// Same as findByCriteriaInOrder, except that every attribute sorts descending.
		for (String orderName : orderList) {
			crit.addOrder(Property.forName(orderName).desc());
		}
		List<E> list = crit.list();
		// save from duplicate object in case of joins
		list = new ArrayList<E>(new LinkedHashSet<E>(list));

		return list;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#saveOrUpdate(java.lang.Object)
	 */
	public E saveOrUpdate(E entity) {
		sessionFactory.getCurrentSession().saveOrUpdate(entity);
		return entity;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#update(java.lang.Object)
	 */
	public E update(E entity) {
		sessionFactory.getCurrentSession().update(entity);
		return entity;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#merge(java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	public E merge(E entity) {
		// The caller gets back the managed instance returned by session merge, not the argument it
		// passed.
		return (E) sessionFactory.getCurrentSession().merge(entity);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#persist(java.lang.Object)
	 */
	public E persist(E entity) {
		sessionFactory.getCurrentSession().persist(entity);
		return entity;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#delete(java.lang.Object)
	 */
	public void delete(E entity) {
		sessionFactory.getCurrentSession().delete(entity);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#clear()
	 */
	public void clear() {
		// Session clear detaches every entity in the session, of any type, and discards changes
		// not yet flushed.
		sessionFactory.getCurrentSession().clear();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#findById(ID)
	 */
	public E findById(ID id) {
		return findById(id, false);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#findById(ID, boolean)
	 */
	@SuppressWarnings("unchecked")
	public E findById(ID id, boolean lock) {
		E entity;
		// A locked read takes PESSIMISTIC_WRITE, held until the transaction ends. Either branch
		// returns null when no row has this id.
		if (lock)
			entity = (E) this.sessionFactory.getCurrentSession().get(this.persistentClass, id,
					new LockOptions(LockMode.PESSIMISTIC_WRITE));
		else
			entity = (E) this.sessionFactory.getCurrentSession().get(this.persistentClass, id);

		return entity;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#flush()
	 */
	public void flush() {
		sessionFactory.getCurrentSession().flush();
	}

	/**
	 * Method to indicate the default attributes to order by
	 * 
	 * @return
	 */
	protected List<String> getDefaultAttributesToOrderBy() {
		return Collections.emptyList();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#setExecMethodHouseKeeper(com.ralnoro.ddcf.analytics.common.util.ExecuteMethodHousekeeper)
	 */
	public void setExecMethodHouseKeeper(ExecuteMethodHousekeeper execMethodHouseKeeper) {
		this.execMethodHouseKeeper = execMethodHouseKeeper;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.analytics.dao.hibernate.GenericHibernateDAO#getExecMethodHouseKeeper()
	 */
	public ExecuteMethodHousekeeper getExecMethodHouseKeeper() {
		return execMethodHouseKeeper;
	}
}
