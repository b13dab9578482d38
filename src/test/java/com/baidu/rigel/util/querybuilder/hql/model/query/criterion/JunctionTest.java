/*
 * Feeds request parameters through a QueryContext into a QueryBuilder whose criterion tree is a
 * Conjunction of In filters and a nested Disjunction, checks the rendered where clause and
 * parameter map, then runs the string as native SQL, with ConditionUtils.setQueryParam binding the
 * map. In shows how a criterion plugs in: isQueryRequired decides whether it renders at all, and
 * toHqlString has the builder bind the values and returns the placeholder.
 */
package com.baidu.rigel.util.querybuilder.hql.model.query.criterion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.baidu.rigel.util.ConditionUtils;
import com.baidu.rigel.util.querybuilder.hql.model.query.QueryBuilder;
import com.baidu.rigel.util.querybuilder.hql.model.query.QueryContext;
import com.baidu.rigel.util.querybuilder.hql.model.query.QueryFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** A criterion from request parameters renders its where clause and binds its values, as the base DAO runs it. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class JunctionTest {

    @Autowired
    private SessionFactory sessionFactory;

    /** field in (:param), left out while the request parameter is blank. */
    private static class In implements Criterion, QueryFilter {
        /**
         * Column expression placed before "in".
         */
        private final String field;
        /**
         * Request parameter whose values fill the list.
         */
        private final String param;

        In(String field, String param) {
            this.field = field;
            this.param = param;
        }

        public boolean isQueryRequired(QueryContext context) {
            // Returning false keeps the term out of the clause, as happens for the city parameter
            // in the test.
            return context.getMarshaller(param).hasValues();
        }

        public String toHqlString(QueryBuilder builder) {
            // The request strings are converted to Long and bound under a generated name, which is
            // returned as the placeholder; names p0, p1 follow the order in which terms render.
            return field + " in (" + builder.bind(builder.getContext().getMarshaller(param).getNamedQueryParamValue(Long.class)) + ")";
        }
    }

    @Test
    public void requestParametersGiveWhereClauseAndBoundValues() {
        Map<String, String[]> request = new HashMap<String, String[]>();
        request.put("id", new String[] {"2", "3"});
        request.put("city", new String[] {""});
        QueryBuilder query = new QueryBuilder("select t.id from (select 1 id, 1 city union select 2, 1 union select 3, 2) t",
                new Conjunction().add(new In("t.id", "id")).add(new In("t.city", "city")).add(new Disjunction().add(new In("t.city", "id"))),
                new QueryContext(request));

        // The city term is dropped, and the Disjunction renders its one In, which reads the id
        // parameter, as (t.city in (:p1)), so p1 also gets the values 2 and 3.
        assertEquals("select t.id from (select 1 id, 1 city union select 2, 1 union select 3, 2) t where (t.id in (:p0) and (t.city in (:p1)))",
                query.getQueryString());
        // The request strings "2" and "3" were converted, so the bound array equals 2L, 3L.
        assertArrayEquals(new Object[] {2L, 3L}, (Object[]) query.getQueryParams().get("p0"));
        Session session = sessionFactory.openSession();
        try {
            Query sql = session.createSQLQuery(query.getQueryString());
            ConditionUtils.setQueryParam(sql, query.getQueryParams());
            List<?> ids = sql.list();
            assertEquals(1, ids.size());
            // Rows (1,1), (2,1), (3,2): only row 3 has both id and city in {2, 3}, so it is the
            // single result.
            assertEquals(3L, ((Number) ids.get(0)).longValue());
        } finally {
            session.close();
        }
    }
}
