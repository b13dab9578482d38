/*
 * Holds a note's generated id and text content as a Hibernate entity; Envers' @Audited makes
 * Hibernate keep a revision history of its changes.
 */
package com.baidu.rigel.service.datasource;

import org.hibernate.envers.Audited;

/** An audited entity of the tests, mapped by hbm/datasource/Note.hbm.xml. */
@Audited
public class Note {

    private Long id;

    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
