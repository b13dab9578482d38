-- Agents, seat pools and skills, CTI servers, phone areas, settings, working-day calendar
CREATE TABLE IF NOT EXISTS td_agent (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    uc_id BIGINT,
    agent_id BIGINT,
    dn VARCHAR(32),
    is_auto_answer SMALLINT,
    is_auto_enteridle SMALLINT,
    auto_enteridle_time BIGINT,
    status SMALLINT,
    calledpeople VARCHAR(255),
    uc_name VARCHAR(64),
    is_callin SMALLINT,
    add_user BIGINT,
    add_time DATETIME,
    upd_user BIGINT,
    upd_time DATETIME,
    is_netorder_user SMALLINT,
    is_message_user SMALLINT,
    cti_id BIGINT,
    is_instant_netorder_user SMALLINT,
    KEY idx_agent_uc_id (uc_id),
    KEY idx_agent_agent_id (agent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_agentdn (
    dn VARCHAR(32) NOT NULL PRIMARY KEY,
    status SMALLINT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_agentid (
    agent_id BIGINT NOT NULL PRIMARY KEY,
    status SMALLINT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_cti (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64),
    main_ip VARCHAR(64),
    back_ip VARCHAR(64),
    audio_path VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_cti_control (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    flag SMALLINT,
    cti_id BIGINT,
    upd_ucid BIGINT,
    upd_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_rule_skill (
    skill_id BIGINT NOT NULL PRIMARY KEY,
    rule_id BIGINT,
    skill_desc VARCHAR(255)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_skill_agent (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    skill_id BIGINT,
    uc_id BIGINT,
    KEY idx_skill_agent_uc_id (uc_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_keyvalue_configure (
    `key` VARCHAR(128) NOT NULL PRIMARY KEY,
    `value` TEXT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_city_area (
    area_id BIGINT NOT NULL PRIMARY KEY,
    city_code BIGINT,
    parent_area_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_phone_city (
    phone_code BIGINT NOT NULL PRIMARY KEY,
    city_code BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_weekday_rule (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    year_months BIGINT,
    mod_time DATETIME,
    mod_user BIGINT,
    pos_id BIGINT,
    KEY idx_weekday_rule_pos (pos_id, year_months)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_weekday_time (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    days DATE,
    is_weekday SMALLINT,
    rule_id BIGINT,
    is_default_time SMALLINT,
    times_json TEXT,
    pos_id BIGINT,
    KEY idx_weekday_time_pos_days (pos_id, days)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_default_work_time (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    pos_id BIGINT,
    times_json TEXT,
    mod_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
