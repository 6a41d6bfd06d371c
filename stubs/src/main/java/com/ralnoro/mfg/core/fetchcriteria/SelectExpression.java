/*
 * Replacement of outside platform code (fetch criteria): what a Criteria selects instead of whole
 * entities, as a Hibernate projection. Counts come back as Long, as Hibernate 3.6 returns them.
 */
package com.ralnoro.mfg.core.fetchcriteria;

import java.util.List;

import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;

public class SelectExpression {

    private Projection projection;

    public void setCountAll() {
        projection = Projections.rowCount();
    }

    public void setCountField(String field) {
        projection = Projections.count(field);
    }

    public void setDistinctField(String field) {
        projection = Projections.distinct(Projections.property(field));
    }

    public void setMaxField(String field) {
        projection = Projections.max(field);
    }

    public void setMinField(String field) {
        projection = Projections.min(field);
    }

    /** One field selects its values, several select an Object[] per row. */
    public void setSelectedColumnfields(List<String> fields) {
        ProjectionList list = Projections.projectionList();
        for (String field : fields) {
            list.add(Projections.property(field));
        }
        projection = list;
    }

    Projection getProjection() {
        return projection;
    }
}
