-- Tables of the analytics part (custom analyses: reporting projects, their stages and command logs).
-- The column names in capitals in the code's HQL (PRJ_DEF_ID, PRJ_DEF_STATUS_CD, STAGE_NM, ...) are
-- these columns.

-- A reporting project definition; id "RP..." assigned by the program, deleted_flg 'Y'/'N'.
create table rpt_prj_def (
  prj_def_id            varchar(64)   primary key,
  prj_def_folder        varchar(1024),
  prj_def_nm            varchar(255)  not null,
  prj_def_desc          varchar(1024),
  person_omr_nm         varchar(255),
  deleted_flg           char(1),
  prj_def_status_cd     varchar(32),
  prj_def_created_dttm  timestamp,
  prj_def_modified_dttm timestamp,
  prj_def_modified_by   varchar(255),
  forecast_id           int,
  forecast_nm           varchar(255)
);

-- One stage (stored process) of a project; stage_param_values holds the saved prompt values (XML).
create table rpt_prj_stage (
  stage_id                   serial        primary key,
  prj_def_id                 varchar(64)   not null references rpt_prj_def (prj_def_id) on delete cascade,
  stage_nm                   varchar(255)  not null,
  stage_status_cd            varchar(32),
  stage_param_values         text,
  stage_created_dttm         timestamp,
  stage_modified_dttm        timestamp,
  stage_report_modified_dttm timestamp,
  version                    int
);
create index rpt_prj_stage_def on rpt_prj_stage (prj_def_id);

-- The command that ran a stage last (its log is found by this id); "INVALID" after a reset.
create table rpt_prj_stage_run_cmd (
  stage_id       int          primary key references rpt_prj_stage (stage_id) on delete cascade,
  run_command_id varchar(64)  not null
);

-- The number of a definition, reserved before its first stage runs (set by server-side processes).
create table rpt_prj_def_num (
  prj_def_id                     varchar(64)  primary key,
  valid_downstream_processes_ind int
);

-- Copies of the command log files; type 'E' for a failed command, 'NE' otherwise.
create table pam_command_log (
  command_log_id   varchar(64)  primary key,
  command_log_type varchar(2),
  modified_dttm    timestamp,
  user_nm          varchar(255),
  command_log      bytea,
  command_type     varchar(255)
);

-- Per user: the directory of the user's command log files and the login id.
create table pam_user_attr (
  person_omr_nm varchar(255) primary key,
  directory_nm  varchar(64)  not null,
  login_id      varchar(255)
);
