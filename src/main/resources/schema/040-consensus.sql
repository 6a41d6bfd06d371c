-- Tables of the consensus part.

-- The hierarchies of each dimension and their levels (reference data, like dim_level); dimension 0 is
-- TIME. A level's id names its columns Lev<id>_RK / Lev<id>_NM / Lev<id>_ID in the demand explorer's
-- per-plan dimension tables.
create table dim_hierarchy_level (
  level_id               int primary key,
  dim_rk                 int not null,
  hierarchy_id           int not null,
  hier_order_no          int not null,
  level_nm               varchar(255),
  leaf_ind               int not null default 0,
  column_nm              varchar(64),
  default_past_periods   int,
  default_future_periods int
);
create index dim_hierarchy_level_dim on dim_hierarchy_level (dim_rk, hierarchy_id);

create view consensus_plan_available_hier as
  select distinct dim_rk, hierarchy_id from dim_hierarchy_level;

-- Forecast plans as candidates of consensus plans, and their dimensions.
create view consensus_forecast_plan as
  select plan_id, plan_nm, periodicity_cd, kpi_id, status,
         cast(null as varchar(64)) as custom_analysis_id, cast(null as varchar(255)) as custom_analysis_nm
    from forecast_plan;

create view consensus_dimension as
  select plan_id, dim_rk, max(dim_display_nm) as dim_display_nm
    from plan_dimensions where plan_id is not null group by plan_id, dim_rk;

-- Consensus plans. status: ConsensusFlowStateEnum; consensus_count and initiation_dttm are the
-- consensus status (ConsensusPlanMetaData).
create table consensus_plan (
  consensus_plan_id   serial primary key,
  consensus_plan_nm   varchar(255) not null,
  consensus_plan_desc varchar(1024),
  status              int not null default 0,
  parent_plan_id      int,
  created_dttm        timestamp,
  created_by          varchar(256),
  retain_last_cal_ind int not null default 0,
  keep_forms_open_ind int,
  time_settings_ind   int,
  future_periods      int,
  past_periods        int,
  consensus_count     int not null default 0,
  initiation_dttm     timestamp
);

-- The plans (or custom analyses) a consensus plan includes.
create table consensus_child_plan (
  consensus_child_plan_id serial primary key,
  consensus_plan_id       int references consensus_plan on delete cascade,
  plan_id                 int,
  plan_nm                 varchar(255),
  periodicity_cd          varchar(32),
  priority                int,
  custom_analysis_id      varchar(64),
  custom_analysis_nm      varchar(255)
);
create index consensus_child_plan_plan on consensus_child_plan (consensus_plan_id);

-- The hierarchy (and its deepest level, hier_order_no) a consensus plan uses per dimension;
-- adhoc_dim_ind 1 for a dimension the parent plan does not have.
create table consensus_plan_hierarchy (
  consensus_plan_hierarchy_id serial primary key,
  consensus_plan_id           int references consensus_plan on delete cascade,
  dim_rk                      int not null,
  hierarchy_id                int,
  hier_order_no               int,
  adhoc_dim_ind               int not null default 0
);
create index consensus_plan_hierarchy_plan on consensus_plan_hierarchy (consensus_plan_id);

-- Analysis variables (variable_nm: the column in the fact tables) and their load conditions.
create table load_condition (
  load_condition_id int primary key,
  load_condition_nm varchar(255)
);

create table analysis_variable (
  variable_id         int primary key,
  variable_nm         varchar(64) not null,
  display_nm          varchar(255),
  default_ind         int not null default 0,
  default_extract_ind int not null default 0,
  load_condition      int not null default 0
);

create table analysis_var_load_cond (
  variable_id       int not null references analysis_variable on delete cascade,
  load_condition_id int not null references load_condition on delete cascade,
  primary key (variable_id, load_condition_id)
);

-- The analysis variables of a consensus plan (consensus_plan_id) or, in the older per-plan consensus,
-- of a forecast plan (plan_id).
create table plan_analysis_var (
  plan_analysis_var_id bigserial primary key,
  consensus_plan_id    int,
  plan_id              int,
  variable_id          int not null,
  writeback_flg        int not null default 0,
  default_ind          int not null default 0,
  load_condition       int not null default 0,
  consensus_flg        int not null default 0,
  data_flg             int not null default 0,
  edit_flg             int not null default 0
);
create index plan_analysis_var_consensus_plan on plan_analysis_var (consensus_plan_id);

-- The measures of the demand explorer: the analysis variables of each consensus plan.
create view demand_expl_analysis_var as
  select p.plan_analysis_var_id, p.consensus_plan_id, p.variable_id, a.display_nm
    from plan_analysis_var p join analysis_variable a on a.variable_id = p.variable_id
   where p.consensus_plan_id is not null;

-- Forms of the forms manager and models, per consensus plan (filled by the analytics server's
-- synchronisation processes).
create table fm_form_details (
  plan_id    int not null,
  form_id    int not null,
  formset_id varchar(64),
  formset_nm varchar(255),
  form_nm    varchar(255),
  status     varchar(64),
  due_dt     timestamp,
  primary key (plan_id, form_id)
);

create table consensus_model (
  model_id           int not null,
  plan_id            int not null,
  model_nm           varchar(255),
  model_desc         varchar(1024),
  model_selected_ind int not null default 0,
  primary key (model_id, plan_id)
);

-- The older consensus on a forecast plan: status rows (1-5 initiating, 14 publishing, 17 completing)
-- and the plan's cycle (consensus_flg 1: consensus done for the available forecast).
create table plan_consensus_metadata (
  plan_consensus_metadata_id serial primary key,
  plan_id                    int not null,
  status                     int not null default 0,
  consensus_count            int not null default 0,
  initiation_dt              date
);
create index plan_consensus_metadata_plan on plan_consensus_metadata (plan_id);

create table plan_cycle_control (
  plan_id       int primary key,
  plan_end_dttm timestamp,
  consensus_flg int not null default 0
);
