-- the workflow's local tables (integration.bo entities), run by WorkflowLocalDBBuilder
create table if not exists tb_wf_model (
    process_define_id varchar(255) not null,
    package_id varchar(64),
    process_name varchar(255),
    upt_time datetime,
    version integer not null,
    primary key (process_define_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

create table if not exists tb_wf_process_instance (
    id bigint not null auto_increment,
    engine_process_instance_id varchar(64),
    create_time datetime,
    mod_time datetime,
    updator varchar(64),
    end_time datetime,
    creator varchar(64),
    state integer,
    process_define_id varchar(255),
    version integer not null,
    primary key (id),
    key idx_wf_pi_engine (engine_process_instance_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

create table if not exists tb_wf_process_bo (
    id bigint not null auto_increment,
    bo_id bigint,
    process_instance_id bigint,
    version integer not null,
    primary key (id),
    key idx_wf_pbo_bo (bo_id),
    key idx_wf_pbo_pi (process_instance_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

create table if not exists tb_wf_task (
    id bigint not null auto_increment,
    start_time datetime,
    end_time datetime,
    engine_process_instance_id varchar(64),
    engine_activity_id varchar(64),
    process_define_id varchar(255),
    state integer,
    prev_state integer,
    lay_up_tag integer,
    task_name varchar(255),
    process_instance_id bigint,
    task_define_id varchar(255),
    operator varchar(64),
    task_role_tag varchar(64),
    task_url varchar(255),
    version integer not null,
    primary key (id),
    key idx_wf_task_pi (process_instance_id),
    key idx_wf_task_engine (engine_activity_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

create table if not exists tb_wf_task_exeman (
    id bigint not null auto_increment,
    exe_man varchar(64),
    task_id bigint,
    exe_man_type integer,
    version integer not null,
    primary key (id),
    key idx_wf_exeman_task (task_id),
    key idx_wf_exeman_man (exe_man)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

create table if not exists tb_wf_task_activate_record (
    id bigint not null auto_increment,
    task_id bigint,
    activate_man varchar(64),
    activate_time datetime,
    primary key (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

create table if not exists tb_wf_delegation_task_trace (
    id bigint not null auto_increment,
    task_id bigint,
    task_name varchar(255),
    task_define_id varchar(255),
    handle_date datetime,
    comment varchar(1024),
    handler varchar(64),
    original_exe_mans varchar(1024),
    delegation_exe_mans varchar(1024),
    primary key (id),
    key idx_wf_trace_task (task_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
