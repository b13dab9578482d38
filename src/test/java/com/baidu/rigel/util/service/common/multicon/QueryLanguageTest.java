/*
 * Runs JUnit tests in a Spring context loaded from applicationContext.xml, with a JdbcTemplate
 * injected, to check the text QueryLanguage builds and whether the database gets its parameters
 * back intact. One test builds SQL with where and limit, compares the text and runs it, then
 * builds HQL with order by; the other binds one long parameter and reads it back.
 */
package com.baidu.rigel.util.service.common.multicon;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.hibernate.Hibernate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** QueryLanguage writes the SQL and typed parameters the sale DAOs hand to the JDBC template. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class QueryLanguageTest {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    public void sqlWithLimitAndHqlWithOrderBy() {
        QueryLanguage ql = new QueryLanguage();
        ql.appendSelect("id");
        ql.appendFrom("(select 1 id, 'x' a union select 2, 'y') t");
        ql.appendWhere("a=?");
        // A blank where part adds nothing: the expected text keeps only "(a=?)".
        ql.appendWhere(" ");
        ql.addParam("y", Hibernate.STRING);
        ql.appendLimit(0);
        // The two calls give "limit 0,10": the first value is the offset and the second the row
        // count.
        ql.appendLimit(10);
        assertEquals("select id from (select 1 id, 'x' a union select 2, 'y') t where (a=?) limit 0,10", ql.toSQL().trim());
        // The bound value y matches only the derived row with id 2, so the single result is 2,
        // read as a Long.
        assertEquals(Collections.singletonList(2L),
                jdbcTemplate.queryForList(ql.toSQL(), ql.getParamObjects(), ql.getParamSQLType(), Long.class));

        QueryLanguage hql = new QueryLanguage();
        hql.appendFrom("Foo f");
        // Passing true yields "desc" in the expected text.
        hql.appendOrderby("f.id", true);
        assertEquals("from Foo f order by f.id desc", hql.toHQL().trim());
    }

    @Test
    public void longParameterBeyondTheIntRangeKeepsItsValue() {
        QueryLanguage ql = new QueryLanguage();
        ql.appendSelect("?");
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so the value read back would differ
        // if the parameter were narrowed to int.
        ql.addParam(3000000000L, Hibernate.LONG);
        assertEquals(Collections.singletonList(3000000000L),
                jdbcTemplate.queryForList(ql.toSQL(), ql.getParamObjects(), ql.getParamSQLType(), Long.class));
    }
}
