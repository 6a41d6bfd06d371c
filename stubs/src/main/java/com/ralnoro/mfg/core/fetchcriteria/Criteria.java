/*
 * Replacement of outside platform code (fetch criteria): filters, a selection and a sort order on one
 * entity, run by BaseHibernateDaoSupportImpl as a Hibernate Criteria query. Filters are ANDed.
 * Numbers are converted to the Java type of the mapped property (callers pass Integer for long
 * properties and the reverse); an IN with no values matches no row.
 */
package com.ralnoro.mfg.core.fetchcriteria;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.metadata.ClassMetadata;

public class Criteria {

    private final List<Filter> filters = new ArrayList<Filter>();
    private final SortCriteria sortCriteria = new SortCriteria();
    private SelectExpression selectExpression;

    /** IN takes an Object[] or a Collection. */
    public void filterBy(String property, FilterCondition condition, Object value) {
        filters.add(new Filter(property, condition, value, null));
    }

    public void filterByInClause(String property, Object[] values) {
        filterBy(property, FilterCondition.IN, values);
    }

    public void filterByBetweenClause(String property, Object min, Object max) {
        filters.add(new Filter(property, null, min, max));
    }

    public void selectBy(SelectExpression expression) {
        selectExpression = expression;
    }

    public void sortByAscending(String property) {
        sortCriteria.add(Order.asc(property));
    }

    public void sortByDescending(String property) {
        sortCriteria.add(Order.desc(property));
    }

    public SortCriteria getSortCriteria() {
        return sortCriteria;
    }

    /**
     * The Hibernate query of these filters on the entity; with selectAndSort also the selection and
     * the sort order.
     */
    public org.hibernate.Criteria toHibernateCriteria(Session session, Class<?> entityClass, boolean selectAndSort) {
        org.hibernate.Criteria criteria = session.createCriteria(entityClass);
        ClassMetadata metadata = session.getSessionFactory().getClassMetadata(entityClass);
        for (Filter filter : filters) {
            criteria.add(filter.toCriterion(metadata));
        }
        if (selectAndSort) {
            if (selectExpression != null && selectExpression.getProjection() != null) {
                criteria.setProjection(selectExpression.getProjection());
            }
            for (Order order : sortCriteria.getOrders()) {
                criteria.addOrder(order);
            }
        }
        return criteria;
    }

    private static final class Filter {
        private final String property;
        private final FilterCondition condition; // null: between value and upper
        private final Object value;
        private final Object upper;

        Filter(String property, FilterCondition condition, Object value, Object upper) {
            this.property = property;
            this.condition = condition;
            this.value = value;
            this.upper = upper;
        }

        Criterion toCriterion(ClassMetadata metadata) {
            Class<?> type = propertyType(metadata, property);
            if (condition == null) {
                return Restrictions.between(property, convert(value, type), convert(upper, type));
            }
            Object v = convert(value, type);
            switch (condition) {
            case EQUAL_TO:
                return v == null ? Restrictions.isNull(property) : Restrictions.eq(property, v);
            case EQUAL_TO_IGNORE_CASE:
                return Restrictions.eq(property, v).ignoreCase();
            case NOT_EQUAL_TO:
                return v == null ? Restrictions.isNotNull(property) : Restrictions.ne(property, v);
            case GREATER_THAN:
                return Restrictions.gt(property, v);
            case LESS_THAN_OR_EQUAL_TO:
                return Restrictions.le(property, v);
            default: // IN
                Collection<?> values = value instanceof Collection ? (Collection<?>) value
                        : value instanceof Object[] ? Arrays.asList((Object[]) value) : Arrays.asList(value);
                if (values.isEmpty()) {
                    return Restrictions.sqlRestriction("1 = 0");
                }
                List<Object> converted = new ArrayList<Object>(values.size());
                for (Object each : values) {
                    converted.add(convert(each, type));
                }
                return Restrictions.in(property, converted);
            }
        }
    }

    private static Class<?> propertyType(ClassMetadata metadata, String property) {
        if (metadata == null) {
            return null;
        }
        try {
            return metadata.getPropertyType(property).getReturnedClass();
        } catch (HibernateException e) {
            return null; // unknown here: Hibernate reports it when the query runs
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number) || type == null || type.isInstance(value)) {
            return value;
        }
        Number n = (Number) value;
        if (type == Long.class || type == long.class) {
            return n.longValue();
        } else if (type == Integer.class || type == int.class) {
            return n.intValue();
        } else if (type == Short.class || type == short.class) {
            return n.shortValue();
        } else if (type == Double.class || type == double.class) {
            return n.doubleValue();
        } else if (type == Float.class || type == float.class) {
            return n.floatValue();
        } else if (type == BigDecimal.class) {
            return new BigDecimal(n.toString());
        } else if (type == BigInteger.class) {
            return BigInteger.valueOf(n.longValue());
        }
        return value;
    }
}
