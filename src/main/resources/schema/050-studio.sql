-- Tables of the studio part.

-- Forecast studio projects, made from a plan: status 0 submitted, 1 created, 2 refreshing, 3 promoting,
-- 4 promoted, 5-9 errors and deleting (FSProjectStatus); filter_applied_ind 0 none, 1 dimension filters,
-- 2 dimension and numeric filters saved (mm_filter).
create table fs_project (
  project_id         bigserial primary key,
  project_nm         varchar(255) not null,
  project_desc       varchar(1024),
  analysis_type      int,
  created_by         varchar(256),
  created_dttm       timestamp,
  modified_dttm      timestamp,
  linked_plan_id     bigint,
  linked_plan_nm     varchar(255),
  periodicity_cd     varchar(32),
  forecast_periods   int,
  kpi_id             bigint,
  scenario_ind       int not null default 0,
  status             int not null default 0,
  environment_nm     varchar(255),
  no_of_series       int not null default 0,
  filter_applied_ind int not null default 0
);
create index fs_project_nm on fs_project (project_nm);
create index fs_project_plan on fs_project (linked_plan_id);

-- The nodes of the plan's mixed hierarchy a project analyzes (none when it takes the whole plan).
create table fs_project_node (
  fs_project_node_id bigserial primary key,
  project_id         bigint,
  node_id            int not null
);
create index fs_project_node_project on fs_project_node (project_id);

create table fs_project_operation (
  operation_id bigserial primary key,
  operation_cd int not null,
  status       int not null,
  user_nm      varchar(256)
);

-- Promotions queued for the promote process: what to take into the linked plan.
create table fs_project_promote (
  promote_id   bigserial primary key,
  project_id   bigint not null,
  user_nm      varchar(256),
  events_ind   int not null default 0,
  models_ind   int not null default 0,
  merge_option int not null default 0,
  status       int not null default 0
);

-- Per project (DDCFEntityInterceptor, table name + project id), made by the project's creation like
-- this: create table fsp_mixed_hier_42 (like fsp_mixed_hier_ including all), with a column per
-- dimension level (dimension_level_metadata) in the mixed hierarchy. plan_id holds the project id.
create table fsp_mixed_hier_ (
  plan_id                   int not null,
  node_id                   int not null,
  user_id                   int,
  dim_rk                    int,
  node_nm                   varchar(255),
  parent_node_id            int,
  hier_level                int,
  node_order                int,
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
  forecast_quality          int,
  forecast_status           int,
  forecast_status_cd        int,
  seasonality               int,
  intermittency             int,
  trend                     int,
  selection_ind             int not null default 0,
  mape                      double precision,
  rmse                      double precision,
  holdout_mape              double precision,
  predicted_ape             double precision,
  primary key (plan_id, node_id)
);

-- The series results of a project (per project): demand and forecast by date and model, with the
-- events and independent variables of each date.
create table fsp_fcst_result_summ_ (
  fcst_result_summ_id int primary key,
  user_id             int,
  plan_id             int not null,
  dim_rk              int,
  node_id             int not null,
  model_id            int,
  fcst_dttm           timestamp not null,
  actual_demand       double precision,
  predicted_demand    double precision,
  prediction_error    double precision,
  mape                double precision,
  forecast_ucl        double precision,
  forecast_lcl        double precision,
  scenario_demand     double precision
);

create table fsp_fcst_result_event_ (
  fcst_result_event_id int primary key,
  event_id             int,
  user_id              int,
  plan_id              int not null,
  dim_rk               int,
  node_id              int not null,
  model_id             int,
  event_nm             varchar(255),
  fcst_dttm            timestamp not null,
  event_value          double precision
);

create table fsp_fcst_result_indepvar_ (
  fcst_result_indepvar_id int primary key,
  independent_variable_id int,
  user_id                 int,
  plan_id                 int not null,
  dim_rk                  int,
  node_id                 int not null,
  model_id                int,
  independent_variable_nm varchar(255),
  fcst_dttm               timestamp not null,
  indepvar_value          double precision
);

-- The models fitted to each series of a project (per project); model_selected_ind 1 marks the chosen one.
create table fs_model_info_ (
  project_id         int not null,
  mixed_hier_no      int not null,
  model_id           int not null,
  model_nm           varchar(255),
  model_desc         varchar(1024),
  model_type         varchar(64),
  model_family       varchar(64),
  model_source       int,
  model_mape         double precision,
  model_rmse         double precision,
  model_selected_ind int not null default 0,
  primary key (project_id, mixed_hier_no, model_id)
);

-- Saved tree filters of a user, for a plan (plan_id) or a studio project (fs_project_id): the
-- selected nodes per dimension level and one row of numeric selections (null: no selection).
create table mm_filter (
  filter_id     serial primary key,
  user_nm       varchar(256) not null,
  plan_id       int,
  fs_project_id int
);
create index mm_filter_user on mm_filter (user_nm);

create table mm_dim_filter (
  dim_filter_id  serial primary key,
  filter_id      int references mm_filter on delete cascade,
  dim_rk         int,
  hier_level_id  int,
  node_id        int,
  node_nm        varchar(255),
  parent_node_id int
);

create table mm_num_filter_save (
  num_filter_save_id serial primary key,
  filter_id          int unique references mm_filter on delete cascade,
  mape_min           double precision,
  mape_max           double precision,
  rmse_min           double precision,
  rmse_max           double precision,
  pape_min           double precision,
  pape_max           double precision,
  fcst_quality       int,
  fcst_status        int,
  seasonality        int,
  intermittency      int,
  trend              int,
  life_cycle_status  int,
  low_history        int
);

-- The numeric filter choices of a plan (filter_type 0) or a studio project (1), filled by the
-- analytics side: metric ranges, and the values present per filter code (TimeSeriesNumericFilterEnum).
create table mm_num_filter (
  num_filter_id serial primary key,
  plan_id       bigint not null,
  filter_type   int not null,
  mape_min      double precision,
  mape_max      double precision,
  rmse_min      double precision,
  rmse_max      double precision,
  pape_min      double precision,
  pape_max      double precision
);

create table mm_num_enum_filter (
  enum_filter_id serial primary key,
  num_filter_id  int references mm_num_filter on delete cascade,
  filter_cd      int not null,
  filter_value   int
);
