package com.baidu.rigel.service.envers;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Gives audit readers a session of their own from the program's SessionFactory.
 */
public abstract class AuditReaderAccessor {

    private SessionFactory sessionFactory;

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /** A new session; the caller closes it. */
    protected Session getNewSession() {
        return sessionFactory.openSession();
    }
}
