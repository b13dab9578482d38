-- drops the workflow's local tables
drop table if exists tb_wf_delegation_task_trace;
drop table if exists tb_wf_task_activate_record;
drop table if exists tb_wf_task_exeman;
drop table if exists tb_wf_task;
drop table if exists tb_wf_process_bo;
drop table if exists tb_wf_process_instance;
drop table if exists tb_wf_model;
