-- Customers, contacts and phones, URLs and domains, change history, statistics, labels, blacklist, Shifen advertisers
CREATE TABLE IF NOT EXISTS tb_customer (
    cust_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    orgnz_id BIGINT,
    pose_id BIGINT,
    cust_type SMALLINT,
    cust_name VARCHAR(255),
    personal_remark VARCHAR(512),
    remark VARCHAR(512),
    cust_branch_name VARCHAR(255),
    cust_full_name VARCHAR(512),
    cust_addr VARCHAR(512),
    cust_zip_code VARCHAR(16),
    cust_mail VARCHAR(128),
    cust_fax VARCHAR(64),
    cust_trade_1 BIGINT,
    cust_trade_2 BIGINT,
    cust_prov BIGINT,
    cust_city BIGINT,
    cust_district BIGINT,
    cust_card_type BIGINT,
    cust_card_no VARCHAR(64),
    cust_invoice_nm VARCHAR(255),
    cust_scale BIGINT,
    cust_capital BIGINT,
    have_net_idea SMALLINT,
    cust_net_idea BIGINT,
    cust_net_idea_other VARCHAR(255),
    cust_product VARCHAR(512),
    cust_priority SMALLINT,
    cust_stat_1 SMALLINT,
    cust_stat_2 SMALLINT,
    cust_his_stat_1 SMALLINT,
    cust_his_stat_2 SMALLINT,
    black_flag SMALLINT,
    add_user BIGINT,
    add_time DATETIME,
    upd_user BIGINT,
    upd_time DATETIME,
    cust_replace_num BIGINT,
    cust_quit_num BIGINT,
    cust_input_type SMALLINT,
    cust_input_remark VARCHAR(255),
    have_web_site SMALLINT,
    no_web_site_type BIGINT,
    use_computer SMALLINT,
    quit_user VARCHAR(255),
    auto_audit_type SMALLINT,
    follow_audit SMALLINT,
    batch_no VARCHAR(64),
    auto_assign SMALLINT,
    channel_name VARCHAR(128),
    KEY idx_customer_full_name (cust_full_name(191)),
    KEY idx_customer_pose_id (pose_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cust_contact (
    contact_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cust_id BIGINT,
    contact_name VARCHAR(128),
    company_mail VARCHAR(128),
    personal_mail VARCHAR(128),
    contact_duty VARCHAR(128),
    contact_policy_type BIGINT,
    contact_sex SMALLINT,
    contact_remark VARCHAR(512),
    add_user BIGINT,
    add_time DATETIME,
    del_flag SMALLINT DEFAULT 0,
    disabled SMALLINT DEFAULT 0,
    disabled_reason VARCHAR(255),
    disabled_time DATETIME,
    disabled_user BIGINT,
    int_put_type SMALLINT DEFAULT 0,
    KEY idx_cust_contact_cust_id (cust_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_phone (
    ph_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    contact_or_recipId BIGINT,
    cust_id BIGINT,
    flag SMALLINT,
    ph_country_code VARCHAR(8),
    ph_area_code VARCHAR(8),
    ph_num VARCHAR(32),
    ph_extension VARCHAR(16),
    full_phone VARCHAR(64),
    ph_type SMALLINT,
    add_user BIGINT,
    add_time DATETIME,
    del_flag SMALLINT DEFAULT 0,
    disabled SMALLINT DEFAULT 0,
    disabled_reason VARCHAR(255),
    disabled_time DATETIME,
    disabled_user BIGINT,
    int_put_type SMALLINT DEFAULT 0,
    KEY idx_phone_owner (contact_or_recipId),
    KEY idx_phone_cust_id (cust_id),
    KEY idx_phone_full_phone (full_phone)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- contacts and phones of abandoned customers, kept in the same layout
CREATE TABLE IF NOT EXISTS tb_aband_cust_contact LIKE tb_cust_contact;
CREATE TABLE IF NOT EXISTS tb_aband_phone LIKE tb_phone;

CREATE TABLE IF NOT EXISTS tb_cust_recip (
    recip_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cust_id BIGINT,
    recip_name VARCHAR(128),
    recip_zip VARCHAR(16),
    recip_addr VARCHAR(512),
    add_user BIGINT,
    add_time DATETIME,
    del_flag SMALLINT DEFAULT 0,
    KEY idx_cust_recip_cust_id (cust_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cust_url (
    cust_url_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cust_id BIGINT,
    cust_url_name VARCHAR(512),
    domain VARCHAR(255),
    add_user BIGINT,
    add_time DATETIME,
    KEY idx_cust_url_cust_id (cust_id),
    KEY idx_cust_url_name (cust_url_name(191)),
    KEY idx_cust_url_domain (domain(191))
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cust_domain (
    cust_domain_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cust_id BIGINT,
    cust_domain_name VARCHAR(255),
    add_user BIGINT,
    add_time DATETIME,
    KEY idx_cust_domain_cust_id (cust_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cust_modify_record (
    modify_record_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    table_name VARCHAR(64),
    column_name VARCHAR(64),
    father_id BIGINT,
    data_id BIGINT,
    before_content VARCHAR(1024),
    after_content VARCHAR(1024),
    modify_user_id BIGINT,
    modify_user_name VARCHAR(128),
    modify_time DATETIME,
    cust_stat_1 SMALLINT,
    cust_stat_2 SMALLINT,
    posid BIGINT,
    KEY idx_cust_modify_record_father_id (father_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cust_stat_change (
    stat_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cust_id BIGINT,
    pose_id BIGINT,
    op_id BIGINT,
    cur_stat SMALLINT,
    per_stat SMALLINT,
    op_time DATETIME,
    KEY idx_cust_stat_change_cust_id (cust_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_follow_assign (
    cust_id BIGINT NOT NULL,
    follow_id BIGINT,
    assign_time DATETIME,
    KEY idx_follow_assign_cust_id (cust_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cust_distribute (
    cust_id BIGINT NOT NULL,
    distribute_time DATETIME,
    KEY idx_cust_distribute_cust_id (cust_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_auto_audit_info (
    auto_audit_info_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cust_id BIGINT,
    cust_name VARCHAR(255),
    simili_cust_id BIGINT,
    auto_audit_type SMALLINT,
    audit_remark VARCHAR(512),
    match_type SMALLINT,
    audit_source SMALLINT,
    auto_audit_info VARCHAR(1024),
    cust_source SMALLINT,
    del_flag SMALLINT DEFAULT 0,
    KEY idx_auto_audit_info_cust_id (cust_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_customer_stat (
    cust_id BIGINT NOT NULL PRIMARY KEY,
    orgnz_id BIGINT,
    pose_id BIGINT,
    cust_type BIGINT,
    cust_name VARCHAR(255),
    cust_full_name VARCHAR(512),
    cust_trade_1 BIGINT,
    cust_priority BIGINT,
    cust_stat_1 BIGINT,
    cust_stat_2 BIGINT,
    add_user BIGINT,
    add_time DATETIME,
    upd_user BIGINT,
    upd_time DATETIME,
    audit_assign_time DATETIME,
    audit_time DATETIME,
    follow_assign_time DATETIME,
    cleanout_time DATETIME,
    first_follow_time DATETIME,
    last_follow_time DATETIME,
    followed_count BIGINT,
    onsite_count BIGINT,
    preorder_time DATETIME,
    preorder_week BIGINT,
    precontract_value BIGINT,
    cust_input_type SMALLINT,
    audit_user BIGINT,
    audit_pass BIGINT,
    cleanout_user BIGINT,
    cleanout_pass BIGINT,
    follow_user BIGINT
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_push_label (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(128),
    refer BIGINT,
    remark VARCHAR(512),
    `show` SMALLINT,
    begin_time DATETIME,
    end_time DATETIME,
    add_user BIGINT,
    add_time DATETIME,
    upd_user BIGINT,
    upd_time DATETIME
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cust_label (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cust_id BIGINT,
    label_id BIGINT,
    KEY idx_cust_label_cust_id (cust_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cust_mod_rule (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_cust_mod_rule_item (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    rule_id BIGINT,
    KEY idx_cust_mod_rule_item_rule_id (rule_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_shifen_customer (
    customerd BIGINT NOT NULL PRIMARY KEY,
    customername VARCHAR(128),
    status SMALLINT,
    companyname VARCHAR(255),
    realcompanyname VARCHAR(255),
    siteurl VARCHAR(512),
    urldomain VARCHAR(255),
    conphone VARCHAR(64),
    fcontactorname VARCHAR(128),
    domain VARCHAR(64),
    accountmoney DECIMAL(16,2),
    invalidate DATE,
    firstcusttime DATETIME,
    KEY idx_shifen_customer_companyname (companyname(191)),
    KEY idx_shifen_customer_conphone (conphone)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_blacklist (
    blacklist_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_name VARCHAR(255),
    company_phone VARCHAR(64),
    url VARCHAR(512),
    src SMALLINT,
    self_company_list VARCHAR(1024),
    sf_company_list VARCHAR(1024),
    creator_id BIGINT,
    create_time DATETIME,
    update_id BIGINT,
    update_time DATETIME,
    del_flag SMALLINT DEFAULT 0
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS td_blacklist_phone (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    blacklist_id BIGINT,
    phonenum VARCHAR(64),
    del_flag SMALLINT DEFAULT 0,
    KEY idx_blacklist_phone_blacklist_id (blacklist_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
