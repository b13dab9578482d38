-- Data access tests: an audited entity and its envers table
CREATE TABLE IF NOT EXISTS datasource_note (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    content VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;
CREATE TABLE IF NOT EXISTS datasource_note_AUD (
    id BIGINT NOT NULL,
    REV INT NOT NULL,
    REVTYPE TINYINT,
    content VARCHAR(255),
    PRIMARY KEY (id, REV)
) ENGINE=InnoDB DEFAULT CHARSET=utf8;
