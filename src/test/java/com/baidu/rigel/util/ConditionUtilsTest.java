/*
 * Builds a BusinessSearchCondition from a parameter map, appends its terms to native SQL with
 * ConditionUtils.buildQueryCondition, then binds the values with setQueryParam and runs the query
 * on a Hibernate session over an inline two-row table. The same condition object drives both
 * steps, so the clause text and the bound names must agree.
 */
package com.baidu.rigel.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

/** A search condition from a map of fields gives the where clause and the typed parameters of a query. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ConditionUtilsTest {

    @Autowired
    private SessionFactory sessionFactory;

    @Test
    public void searchConditionBuildsWhereClauseAndBindsItsValues() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", "b");
        params.put("ids", new Long[] {1L, 2L});
        // The blank city value does not survive validConditions, which is why no city term appears
        // in the clause.
        params.put("city", " ");
        BusinessSearchCondition condition = BusinessSearchCondition.validConditions(params, Arrays.asList("name", "ids", "city"));
        // IN makes the Long array expand into an in (...) list; LIKE switches the name term's
        // operator.
        condition.setConditionQueryType("ids", BusinessSearchCondition.IN);
        condition.setConditionQueryType("name", BusinessSearchCondition.LIKE);
        // Maps condition keys to column expressions; the expected clause lists the terms in this
        // same order, name before ids.
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("name", "t.name");
        fields.put("ids", "t.id");
        fields.put("city", "t.city");

        StringBuffer sql = new StringBuffer("select t.id from (select 1 id, 'a' name, 'x' city union select 2, 'b', 'y') t where 1=1");
        ConditionUtils.buildQueryCondition(sql, condition, fields);
        // Only the text after the seed 1=1 is compared; each term starts with " and " so it can
        // follow an existing condition.
        assertEquals(" and t.name LIKE :name and t.id in (:ids)", sql.substring(sql.indexOf("1=1") + 3));
        Session session = sessionFactory.openSession();
        try {
            Query query = session.createSQLQuery(sql.toString());
            ConditionUtils.setQueryParam(query, condition);
            // Name b matches only row 2, and ids 1 and 2 include it, so exactly one id, 2, comes
            // back.
            List<?> ids = query.list();
            assertEquals(1, ids.size());
            // Read through Number because the column type of a native query depends on the
            // database driver.
            assertEquals(2L, ((Number) ids.get(0)).longValue());
        } finally {
            session.close();
        }
    }
}
