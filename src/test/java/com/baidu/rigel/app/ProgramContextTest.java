/*
 * Spring integration test that loads applicationContext.xml and checks that the injected
 * `DataSource` points at the database named in the `jdbc.url` system property.
 */
package com.baidu.rigel.app;

import static org.junit.Assert.assertTrue;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** The program's context starts from applicationContext.xml against the test database. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ProgramContextTest {

    @Autowired
    private DataSource dataSource;

    @Test
    public void contextStartsOnTheTestDatabase() {
        String database = new JdbcTemplate(dataSource).queryForObject("select database()", String.class);
        assertTrue(System.getProperty("jdbc.url").contains("/" + database + "?"));
    }
}
