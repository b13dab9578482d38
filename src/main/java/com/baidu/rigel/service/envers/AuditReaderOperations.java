package com.baidu.rigel.service.envers;

import com.baidu.rigel.service.envers.exception.AuditReaderAccessException;

import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.envers.query.AuditQueryCreator;

/**
 * Operations supported by the envers AuditReader.
 */
public interface AuditReaderOperations {
    /**
     * Find an entity in the given revision.
     *
     * @param entityClass
     *            entity class
     * @param primaryKey
     *            primary key
     * @param revision
     *            revision number
     * @return entity at the given revision
     */
    <T> T find(Class<T> entityClass, Object primaryKey, Number revision) throws AuditReaderAccessException;

    /**
     * Revision numbers at which the entity with this primary key was audited.
     */
    List<Number> getRevisions(Class<?> entityClass, Object primaryKey) throws AuditReaderAccessException;

    Date getRevisionDate(Number revision) throws AuditReaderAccessException;

    Number getRevisionNumberForDate(Date datetime) throws AuditReaderAccessException;

    <T> T findRevision(Class<T> revisionEntityClass, Number revision) throws AuditReaderAccessException;

    <T> T getCurrentRevision(Class<T> revisionEntityClass, boolean persist);

    /**
     * The returned creator is bound to the given session, which the caller keeps open and closes.
     */
    AuditQueryCreator createQuery(Session session);
}
