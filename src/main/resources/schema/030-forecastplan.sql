-- Tables of the forecastplan part.

-- What plans are defined from: KPIs (grouped into plan types) with the dimensions a plan on them may
-- use, forecast intervals, the independent variables of each KPI.
create table aggregation_method (
  aggregation_method_id int primary key,
  aggregation_method_nm varchar(64) not null
);

create table kpi (
  kpi_id                  bigint primary key,
  kpi_nm                  varchar(255) not null,
  plan_type               varchar(255) not null,
  kpi_decimal_point_value int not null default 0,
  aggregation_method_id   int references aggregation_method
);

create table kpi_dimension (
  kpi_id bigint not null references kpi on delete cascade,
  dim_rk int    not null,
  primary key (kpi_id, dim_rk)
);

create table forecast_interval (
  forecast_interval_id  int primary key,
  interval_cd           varchar(32) not null,
  interval_desc         varchar(255),
  history_period        int not null default 0,
  horizon               int not null default 0,
  low_history_threshold int not null default 0
);

create table independent_variable (
  independent_variable_id int primary key,
  kpi_id                  int not null,
  variable_nm             varchar(255)
);

-- The leaves of the dimension hierarchies: members at the level flagged as leaf.
create view dimension_leaf_node as
  select h.dim_rk, h.node_rk, h.parent_rk, h.child_rk, h.child_nm, h.hier_order_no
    from dim_hierarchy h
    join dim_level l on l.dim_rk = h.dim_rk and l.hier_order_no = h.hier_order_no
   where l.leaf_ind = 1;

-- The column of the per-plan mixed hierarchy tables that holds the members of a dimension level.
create table dimension_level_metadata (
  dim_rk          int not null,
  hier_order_no   int not null,
  level_column_nm varchar(64) not null,
  primary key (dim_rk, hier_order_no)
);

-- Forecast plans. Rows of the child tables point at their parent; a child left out by an edit keeps
-- a null parent key.
create table forecast_plan (
  plan_id                       bigserial primary key,
  plan_nm                       varchar(255) not null,
  plan_desc                     varchar(1024),
  plan_type                     varchar(255),
  status                        int not null default 0,
  kpi_id                        bigint not null default 0,
  periodicity_cd                varchar(32),
  forecast_past_periods         int not null default 0,
  forecast_periods              int not null default 0,
  low_history_threshold         int not null default 0,
  created_dttm                  timestamp,
  modified_dttm                 timestamp,
  created_by                    varchar(256),
  modified_by                   varchar(256),
  no_of_series                  bigint not null default 0,
  scheduled_next_run_dttm       timestamp,
  last_run_dttm                 timestamp,
  use_succession_ind            int not null default 0,
  allow_multiple_succession_ind int not null default 0,
  scale_factor                  double precision not null default 0,
  use_substitution_ind          int not null default 0,
  explode_bom_ind               int not null default 0,
  batch_ind                     int not null default 0,
  scenario_ind                  int not null default 0,
  low_history_ind               int not null default 0,
  scale_predecessor_history_ind int not null default 0,
  error_cd                      varchar(64),
  horizon_start_dttm            timestamp,
  filter_applied_ind            int default 0 -- saved tree filter of model management: 0 none, 1 dimension filters, 2 with the numeric filter
);
create index forecast_plan_nm on forecast_plan (plan_nm);

create table plan_dimensions (
  plan_dimension_id bigserial primary key,
  plan_id           bigint,
  dim_rk            int not null,
  dim_nm            varchar(255),
  dim_display_nm    varchar(255),
  count             int not null default 0,
  specs_defined_ind int not null default 0
);
create index plan_dimensions_plan on plan_dimensions (plan_id);

-- The hierarchy levels a plan uses in a dimension.
create table plan_hierarchy (
  plan_hierarchy_id   bigserial primary key,
  plan_dimension_id   bigint,
  hier_level          int not null,
  hier_order          int not null default 0,
  forecast_level_ind  int not null default 0,
  reconcile_level_ind int not null default 0,
  leaf_node_ind       int not null default 0
);
create index plan_hierarchy_dimension on plan_hierarchy (plan_dimension_id);

-- The nodes a plan selects in a dimension; leaf_ind 1 takes all leaves below the node, 2 only the
-- saved ones, 4 and 5 mark the plan-level successor and substitute rows.
create table plan_hierarchy_node (
  plan_node_id         bigserial primary key,
  plan_dimension_id    bigint,
  node_rk              bigint not null,
  hier_level           int not null,
  use_succession_ind   int not null default 0,
  use_substitution_ind int not null default 0,
  leaf_ind             int
);
create index plan_hierarchy_node_dimension on plan_hierarchy_node (plan_dimension_id);

create table plan_hier_node_attribute (
  plan_hier_node_attribute_id bigserial primary key,
  plan_node_id                bigint,
  attribute_rk                int not null,
  attribute_value             text,
  operation                   varchar(32),
  common_attribute_ind        int not null default 0
);

create table plan_successor_selection (
  plan_successor_selection_id bigserial primary key,
  plan_node_id                bigint,
  dim_rk                      int not null,
  hier_level                  int not null,
  node_rk                     int not null,
  leaf_ind                    int not null default 0
);

create table plan_substitute_selection (
  plan_substitute_selection_id bigserial primary key,
  plan_node_id                 bigint,
  substitute_rk                bigint not null,
  dim_rk                       int not null,
  hier_level                   int not null,
  node_rk                      int not null,
  leaf_ind                     int not null default 0
);

create table plan_hierarchy_leaf_node (
  plan_hierarchy_leaf_node_id serial primary key,
  plan_dimension_id           int,
  parent_node_rk              int,
  leaf_node_rk                int,
  hier_level                  int,
  use_succession_ind          int,
  use_substitution_ind        int
);

create table plan_event (
  plan_event_id bigserial primary key,
  plan_id       bigint,
  event_rk      int not null,
  required_ind  int not null default 0
);

create table plan_independent_variable (
  plan_independent_variable_id bigserial primary key,
  plan_id                      bigint,
  independent_variable_id      int not null,
  aggregation_method           int,
  description                  varchar(1024),
  pre_operation                int,
  post_operation               int,
  adjustment_flg               int,
  order_no                     int
);
create index plan_independent_variable_plan on plan_independent_variable (plan_id);

-- Events; the rows of one combined event share event_rk.
create table event (
  event_id         bigserial primary key,
  event_rk         bigint not null,
  event_title      varchar(255),
  event_desc       varchar(1024),
  event_type       int,
  duration_before  double precision,
  duration_after   double precision,
  event_recurrence int,
  start_dt         timestamp,
  end_dt           timestamp,
  event_usage      int,
  event_class      int,
  event_occurrence int,
  date_intrvl      varchar(64),
  start_dttm       timestamp,
  end_dttm         timestamp,
  dt_intrvl        varchar(64),
  start_obs        int,
  end_obs          int,
  obs_intrvl       int,
  event_value      int,
  pulse            varchar(64),
  slope_before     varchar(64),
  slope_after      varchar(64),
  shift            double precision,
  tc_parm          double precision,
  event_rule       varchar(64),
  key_nm           varchar(255)
);

-- Operations queued for the analytics server: the delete process works through the rows with
-- operation_cd 0 and status 0.
create table forecast_plan_operation (
  operation_id bigserial primary key,
  plan_id      int not null,
  operation_cd int not null,
  status       int not null,
  user_nm      varchar(256)
);

-- Batch schedules of plans; recurrence 0 daily, 1 weekly, 2 monthly, 3 quarterly, 4 yearly.
create table forecast_plan_scheduling_config (
  config_id    serial primary key,
  plan_id      int,
  recurrence   int not null,
  start_dttm   timestamp not null,
  end_dttm     timestamp,
  start_hour   int,
  start_minute int
);

-- The mixed hierarchy of a plan's time series, one table per plan: mixed_hier_<planId>, made like
-- this one (create table mixed_hier_42 (like mixed_hier_ including all)) with a column per dimension
-- level (dimension_level_metadata) added by the plan's creation.
create table mixed_hier_ (
  plan_id                   int not null,
  node_id                   int not null,
  user_id                   int,
  dim_rk                    int,
  node_nm                   varchar(255),
  parent_node_id            int,
  hier_level                int,
  child_rk                  int,
  node_order                int,
  time_series_cnt           int,
  disaggregate_level_ind    int,
  combined_product_ind      int,
  substitute_ind            int,
  successor_ind             int,
  bom_ind                   int,
  life_cycle_ind            int,
  low_history_ind           int,
  events_ind                int,
  independent_variables_ind int,
  model_id                  int,
  series_type               int,
  forecast_quality          int,
  forecast_status           int,
  forecast_status_cd        int,
  seasonality               int,
  intermittency             int,
  trend                     int,
  mape                      double precision,
  rmse                      double precision,
  holdout_mape              double precision,
  predicted_ape             double precision,
  predicted_mape            double precision,
  primary key (plan_id, node_id)
);

-- Successions and substitutes of products (reference data beside the product hierarchy).
create table product_successor (
  product_successor_id   bigserial primary key,
  latest_successor_rk    bigint not null,
  product_rk             bigint not null,
  predecessor_product_rk bigint not null,
  predecessor_product_nm varchar(255)
);

create table product_substitute (
  product_substitute_id bigserial primary key,
  product_rk            bigint not null,
  substitute_product_rk bigint not null
);
