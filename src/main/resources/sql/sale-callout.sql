-- Call-out rules: non-core words, area words, customer operation log, reject audits,
-- seasonal filed customers, Shifen customer whitelist, URL/domain whitelist
CREATE TABLE IF NOT EXISTS td_noncore_word (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    word VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME,
    del_flag SMALLINT DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_noncore_word_strategy (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    enable_filter BIGINT,
    update_id BIGINT,
    update_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_area_word (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    c_word VARCHAR(255),
    c_added_time DATETIME,
    c_added_user BIGINT,
    pos_id BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cust_opt_change (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cust_id BIGINT,
    pose_id BIGINT,
    opt_user BIGINT,
    opt_type BIGINT,
    opt_type_name VARCHAR(64),
    befor_json TEXT,
    after_json TEXT,
    add_time DATETIME,
    opt_postil VARCHAR(512),
    state BIGINT,
    cust_state_1 SMALLINT,
    cust_state_2 SMALLINT,
    follow_user BIGINT,
    KEY idx_cust_opt_change_cust_id (cust_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_reject_audit_info (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cust_id BIGINT,
    state SMALLINT,
    audit_msg VARCHAR(512),
    update_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
    KEY idx_reject_audit_cust_id (cust_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_season_cust_list (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cust_name VARCHAR(255),
    url VARCHAR(512),
    domain VARCHAR(255),
    cust_id BIGINT,
    pos_id BIGINT,
    create_id BIGINT,
    create_time DATETIME,
    update_id BIGINT,
    update_time DATETIME,
    del_flag SMALLINT DEFAULT 0,
    invalidate DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_season_cust_list_phone (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    season_custlist_id BIGINT,
    phonenum VARCHAR(64),
    del_flag SMALLINT DEFAULT 0,
    KEY idx_season_phone_list_id (season_custlist_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_shifen_cust_white_list (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cust_name VARCHAR(255),
    url VARCHAR(512),
    cust_id BIGINT,
    pos_id BIGINT,
    user_id BIGINT,
    create_id BIGINT,
    create_time DATETIME,
    update_id BIGINT,
    update_time DATETIME,
    del_flag SMALLINT DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_url_whitelist (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    pos_id BIGINT,
    url VARCHAR(512),
    domain VARCHAR(255),
    c_type SMALLINT,
    invalidate DATETIME,
    c_desc VARCHAR(512),
    creator_id BIGINT,
    create_time DATETIME,
    update_id BIGINT,
    update_time DATETIME,
    del_flag SMALLINT DEFAULT 0,
    KEY idx_url_whitelist_domain (domain)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
