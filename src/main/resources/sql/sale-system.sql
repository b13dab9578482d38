-- Parameters, menus, questionnaires, favourites, quotas, dictionaries, notes, shelving
CREATE TABLE IF NOT EXISTS td_para (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    para_type_id BIGINT,
    parent_para_id BIGINT,
    para_name VARCHAR(255),
    para_value VARCHAR(255),
    para_level SMALLINT,
    show_number INT,
    is_share SMALLINT,
    remark VARCHAR(255),
    create_time DATETIME,
    creator BIGINT,
    del_flag SMALLINT NOT NULL DEFAULT 0,
    KEY idx_para_type (para_type_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS para_domain (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    para_type_id BIGINT,
    para_hash INT,
    KEY idx_para_domain_hash (para_hash)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_para_domain_para_relation (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    para_domain_id BIGINT,
    para_id BIGINT,
    KEY idx_pdpr_domain (para_domain_id),
    KEY idx_pdpr_para (para_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_position_para_relation (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    para_type_id BIGINT,
    para_id BIGINT,
    position_id BIGINT,
    KEY idx_ppr_position (position_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS menu_app (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    app_id BIGINT,
    tree_id BIGINT,
    debug SMALLINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS menu_tree (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    tree_id BIGINT,
    parent_id BIGINT,
    menu_name VARCHAR(255),
    menu_url VARCHAR(1024),
    auth_tag VARCHAR(255),
    show_num INT,
    target_flag SMALLINT,
    del_flag SMALLINT NOT NULL DEFAULT 0,
    upd_user BIGINT,
    upd_time DATETIME,
    KEY idx_menu_tree_tree (tree_id),
    KEY idx_menu_tree_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_questionnaire (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    questionnaire_name VARCHAR(255),
    url_name VARCHAR(1024),
    add_user BIGINT,
    add_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_questionnaire_mapping (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    question_id BIGINT NOT NULL,
    pose_id BIGINT NOT NULL,
    KEY idx_qm_question (question_id),
    KEY idx_qm_pose (pose_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_common_url_list (
    url_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    pos_id BIGINT,
    url VARCHAR(1024),
    url_name VARCHAR(255),
    postil VARCHAR(1024),
    add_user BIGINT,
    add_time DATETIME,
    upt_user BIGINT,
    upt_time DATETIME,
    del_flag SMALLINT NOT NULL DEFAULT 0,
    KEY idx_common_url_pos (pos_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cust_app (
    cust_app_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    max_owner_size BIGINT,
    ownered_size BIGINT,
    max_apply_times BIGINT,
    max_apply_size BIGINT,
    add_user BIGINT,
    add_time DATETIME,
    update_user BIGINT,
    update_time DATETIME,
    total_follow_count BIGINT,
    max_retain_days BIGINT,
    sale_level BIGINT,
    KEY idx_cust_app_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_cust_area (
    cust_area_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    area_name VARCHAR(64),
    area_id SMALLINT,
    parent_id BIGINT,
    remark VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME,
    update_id BIGINT,
    update_time DATETIME,
    del_flag SMALLINT NOT NULL DEFAULT 0,
    KEY idx_cust_area_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_cust_trade (
    cust_trade_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    trade_name VARCHAR(64),
    trade_level SMALLINT,
    parent_id BIGINT,
    remark VARCHAR(255),
    creator_id BIGINT,
    create_time DATETIME,
    update_id BIGINT,
    update_time DATETIME,
    del_flag SMALLINT NOT NULL DEFAULT 0,
    KEY idx_cust_trade_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cust_level (
    cust_level_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    orderby BIGINT,
    level_name VARCHAR(64),
    order_time SMALLINT,
    order_apply SMALLINT,
    add_user BIGINT,
    add_time DATETIME,
    update_id BIGINT,
    update_time DATETIME,
    del_flag SMALLINT NOT NULL DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_dic (
    groupid SMALLINT NOT NULL,
    sn SMALLINT NOT NULL,
    name VARCHAR(255),
    remark VARCHAR(255),
    PRIMARY KEY (groupid, sn)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_postil (
    postil_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    poseid BIGINT,
    postil_type INT,
    postil_content VARCHAR(1024),
    postil_remark VARCHAR(1024),
    add_user BIGINT,
    add_time DATETIME,
    upd_user BIGINT,
    upd_time DATETIME,
    del_flag SMALLINT NOT NULL DEFAULT 0,
    KEY idx_postil_pose (poseid, postil_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_shelved (
    shelved_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    poseid BIGINT,
    times BIGINT,
    shelved_length BIGINT,
    add_user BIGINT,
    add_time DATETIME,
    upd_user BIGINT,
    upd_time DATETIME,
    KEY idx_shelved_pose (poseid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
