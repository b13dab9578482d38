/*
 * Gives tests observable effects to check through the service proxy chain. It reports which
 * database connection it runs on, saves or edits Note rows through the current Hibernate session,
 * and counts calls that overlap. Both setters must be called before the database methods run,
 * since those methods use the injected template or session factory directly.
 */
package com.baidu.rigel.service.datasource;

import java.util.concurrent.atomic.AtomicInteger;

import org.hibernate.SessionFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class ProbeServiceImpl implements ProbeService {

    private final AtomicInteger running = new AtomicInteger();

    private JdbcTemplate jdbcTemplate;

    private SessionFactory sessionFactory;

    public long getConnectionId() {
        // Asks the database for the id of the connection this call runs on, so two calls that
        // return the same value shared one connection.
        return jdbcTemplate.queryForObject("select CONNECTION_ID()", Long.class);
    }

    public long connectionId() {
        // An internal call on this object, so it does not pass back through the proxy that wrapped
        // connectionId.
        return getConnectionId();
    }

    public Long save(String content, boolean fail) {
        Note note = new Note();
        note.setContent(content);
        // Saving before the check means a call with fail set to true leaves a pending insert that
        // only a rollback of the surrounding transaction removes.
        Long id = (Long) sessionFactory.getCurrentSession().save(note);
        if (fail) {
            throw new IllegalStateException("failed after saving " + content);
        }
        return id;
    }

    public void update(Long id, String content) {
        ((Note) sessionFactory.getCurrentSession().get(Note.class, id)).setContent(content);
    }

    /** Returns how many calls were running when this one began. */
    public int pause(long millis) throws InterruptedException {
        // If a second call starts while a first is still sleeping, the second sees 2; a lone
        // caller sees 1.
        int now = running.incrementAndGet();
        Thread.sleep(millis);
        running.decrementAndGet();
        return now;
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }
}
