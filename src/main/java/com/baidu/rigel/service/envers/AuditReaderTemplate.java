/*
 * Wraps Hibernate Envers audit reads so callers need no session of their own. Most lookups open a
 * new session from the inherited getNewSession, make one AuditReader call on it, and close it in
 * finally. Failures come back as AuditReaderAccessException, keeping the cause and its message. A
 * failed close is only logged at debug level. getAuditReader and createQuery instead work on a
 * session the caller passes in and leave its lifetime to the caller. getRevisionType first checks
 * that the class is audited, using the configuration that getAuditConfiguration takes from the
 * installed Envers listener.
 */
package com.baidu.rigel.service.envers;

import com.baidu.rigel.service.envers.exception.AuditReaderAccessException;

import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.envers.AuditReader;
import org.hibernate.envers.AuditReaderFactory;
import org.hibernate.envers.RevisionType;
import org.hibernate.envers.configuration.AuditConfiguration;
import org.hibernate.envers.event.AuditEventListener;
import org.hibernate.envers.query.AuditEntity;
import org.hibernate.envers.query.AuditQueryCreator;
import org.hibernate.envers.tools.ArraysTools;
import org.hibernate.event.EventListeners;
import org.hibernate.event.PostInsertEventListener;

/**
 * AuditReader implementation. It has set of several versioning-specific methods.
 */
public class AuditReaderTemplate extends AuditReaderAccessor implements AuditReaderOperations {
    private static Logger LOGGER = Logger.getLogger(AuditReaderTemplate.class);

    /**
     * Builds a reader bound to the given session, so the session must stay open for as long as the
     * reader or anything created from it is used.
     */
    public AuditReader getAuditReader(Session session) {
        return AuditReaderFactory.get(session);
    }

    /**
     * Opens and closes no session here; the returned creator works through the caller's session.
     */
    public AuditQueryCreator createQuery(Session session) {
        return getAuditReader(session).createQuery();
    }

    /**
     * Uses a session of its own for this one lookup, so the returned entity is read through a
     * session that is already closed when the method returns.
     */
    public <T> T find(Class<T> entityClass, Object primaryKey, Number revision) throws AuditReaderAccessException {
        Session session = getNewSession();
        try {
            return getAuditReader(session).find(entityClass, primaryKey, revision);
        } catch (Exception e) {
            throw new AuditReaderAccessException(e.getMessage(), e);
        } finally {
            // The close is guarded so that a failing close is only logged and never replaces the
            // returned value or the exception already on its way out.
            try {
                session.close();
            } catch (HibernateException ex) {
                LOGGER.debug("Could not close Hibernate Session", ex);
            } catch (Throwable ex) {
                LOGGER.debug("Unexpected exception on closing Hibernate Session", ex);
            }
        }
    }

    /**
     * Loads the revision entity for the given number with the same open, wrap and close steps as
     * find.
     */
    public <T> T findRevision(Class<T> revisionEntityClass, Number revision) throws AuditReaderAccessException {
        Session session = getNewSession();
        try {
            return getAuditReader(session).findRevision(revisionEntityClass, revision);
        } catch (Exception e) {
            throw new AuditReaderAccessException(e.getMessage(), e);
        } finally {
            try {
                session.close();
            } catch (HibernateException ex) {
                LOGGER.debug("Could not close Hibernate Session", ex);
            } catch (Throwable ex) {
                LOGGER.debug("Unexpected exception on closing Hibernate Session", ex);
            }
        }
    }

    /**
     * Returns the Envers revision type byte for the row with primaryKey at the given revision, or
     * -1 when the query finds no row; despite the parameter name, the class must be an audited
     * entity.
     */
    public <T> Byte getRevisionType(Class<T> revisionEntityClass, Object primaryKey, Number revision)
            throws AuditReaderAccessException {
        // The check runs before this method opens its session; isVersioned opens and closes a
        // separate session to reach the audit configuration.
        if (!isVersioned(revisionEntityClass)) {
            throw new AuditReaderAccessException(revisionEntityClass + " is not versioned!");
        }
        Session session = getNewSession();
        try {
            // Queries entities as they stood at the revision, filtered by id and projected to the
            // revision type alone, so getSingleResult expects at most one RevisionType.
            RevisionType revisionType = (RevisionType) createQuery(session).forEntitiesAtRevision(revisionEntityClass,
                    revision).addProjection(AuditEntity.revisionType()).add(AuditEntity.id().eq(primaryKey))
                    .getSingleResult();

            return revisionType.getRepresentation();
        } catch (NoResultException e) {
            // No such entity at the given revision
            return (byte) -1;
        } catch (Exception e) {
            // Any failure other than a missing row lands here; Java requires the narrower
            // NoResultException clause to come before this one.
            throw new AuditReaderAccessException(e.getMessage(), e);
        } finally {
            try {
                session.close();
            } catch (HibernateException ex) {
                LOGGER.debug("Could not close Hibernate Session", ex);
            } catch (Throwable ex) {
                LOGGER.debug("Unexpected exception on closing Hibernate Session", ex);
            }
        }
    }

    /**
     * Unlike the other lookups, exceptions from Envers are not wrapped and pass through as thrown;
     * persist is handed to Envers unchanged.
     */
    public <T> T getCurrentRevision(Class<T> revisionEntityClass, boolean persist) {
        Session session = getNewSession();
        try {
            return getAuditReader(session).getCurrentRevision(revisionEntityClass, persist);
        } finally {
            try {
                session.close();
            } catch (HibernateException ex) {
                LOGGER.debug("Could not close Hibernate Session", ex);
            } catch (Throwable ex) {
                LOGGER.debug("Unexpected exception on closing Hibernate Session", ex);
            }
        }
    }

    /**
     * Maps a revision number to its timestamp through a short-lived session.
     */
    public Date getRevisionDate(Number revision) throws AuditReaderAccessException {
        Session session = getNewSession();
        try {
            return getAuditReader(session).getRevisionDate(revision);
        } catch (Exception e) {
            throw new AuditReaderAccessException(e.getMessage(), e);
        } finally {
            try {
                session.close();
            } catch (HibernateException ex) {
                LOGGER.debug("Could not close Hibernate Session", ex);
            } catch (Throwable ex) {
                LOGGER.debug("Unexpected exception on closing Hibernate Session", ex);
            }
        }
    }

    /**
     * The reverse of getRevisionDate: a timestamp is handed to Envers to get a revision number.
     */
    public Number getRevisionNumberForDate(Date datetime) throws AuditReaderAccessException {
        Session session = getNewSession();
        try {
            return getAuditReader(session).getRevisionNumberForDate(datetime);
        } catch (Exception e) {
            throw new AuditReaderAccessException(e.getMessage(), e);
        } finally {
            try {
                session.close();
            } catch (HibernateException ex) {
                LOGGER.debug("Could not close Hibernate Session", ex);
            } catch (Throwable ex) {
                LOGGER.debug("Unexpected exception on closing Hibernate Session", ex);
            }
        }
    }

    /**
     * Lists the revision numbers Envers returns for the entity with this key, read through a
     * session that is closed before the list is returned.
     */
    public List<Number> getRevisions(Class<?> entityClass, Object primaryKey) throws AuditReaderAccessException {
        Session session = getNewSession();
        try {
            return getAuditReader(session).getRevisions(entityClass, primaryKey);
        } catch (Exception e) {
            throw new AuditReaderAccessException(e.getMessage(), e);
        } finally {
            try {
                session.close();
            } catch (HibernateException ex) {
                LOGGER.debug("Could not close Hibernate Session", ex);
            } catch (Throwable ex) {
                LOGGER.debug("Unexpected exception on closing Hibernate Session", ex);
            }
        }
    }

    /**
     * Looks the class up by its fully qualified name; an AuditReaderAccessException from
     * getAuditConfiguration propagates unchanged.
     */
    protected <T> boolean isVersioned(Class<T> clazz) {
        return getAuditConfiguration().getEntCfg().isVersioned(clazz.getName());
    }

    /**
     * Finds the Envers configuration held by the installed audit event listener and throws when no
     * suitable listener is registered.
     */
    protected AuditConfiguration getAuditConfiguration() throws AuditReaderAccessException {
        Session session = getNewSession();
        SessionImplementor sessionImpl;
        // A session that is not itself a SessionImplementor is replaced by the factory's current
        // session, which is only borrowed; finally closes the new session, not the current one.
        if (!(session instanceof SessionImplementor)) {
            sessionImpl = (SessionImplementor) session.getSessionFactory().getCurrentSession();
        } else {
            sessionImpl = (SessionImplementor) session;
        }
        try {
            EventListeners listeners = sessionImpl.getListeners();
            // Takes the first post-insert listener that is an AuditEventListener, and only when
            // some AuditEventListener is also registered for post-update and post-delete; the
            // configuration comes from that insert listener.
            for (PostInsertEventListener listener : listeners.getPostInsertEventListeners()) {
                if (listener instanceof AuditEventListener
                        && ArraysTools.arrayIncludesInstanceOf(listeners.getPostUpdateEventListeners(),
                                AuditEventListener.class)
                        && ArraysTools.arrayIncludesInstanceOf(listeners.getPostDeleteEventListeners(),
                                AuditEventListener.class)) {
                    return ((AuditEventListener) listener).getVerCfg();
                }
            }
            // Thrown inside the try, so the session is still closed when no matching listener
            // exists.
            throw new AuditReaderAccessException(
                    "You need to install the org.hibernate.envers.event.AuditEventListener class as post insert, update and delete event listener.");
        } finally {
            try {
                session.close();
            } catch (HibernateException ex) {
                LOGGER.debug("Could not close Hibernate Session", ex);
            } catch (Throwable ex) {
                LOGGER.debug("Unexpected exception on closing Hibernate Session", ex);
            }
        }
    }
}
