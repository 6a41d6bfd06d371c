-- Tables of model management and scenarios.
-- Per-plan tables (base name + plan id, listed in the "model management and scenarios" group of
-- planIdPostFixTableNames) and per-scenario tables (base name + scenario id) are filled by the
-- analytics server's processes (stand-ins here); they are made like the templates below, e.g.
-- create table model_info_42 (like model_info_ including all).

-- Models of the series of a plan (model_info_<planId>); model_selected_ind 1 marks the series' model.
create table model_info_ (
  plan_id            int not null,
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
  forecast_status_cd double precision,
  primary key (plan_id, mixed_hier_no, model_id)
);

-- Results of a series per date (fcst_result_summ_<planId>), with its events and independent variables.
create table fcst_result_summ_ (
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

create table fcst_result_event_ (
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

create table fcst_result_indepvar_ (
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

-- Dependent demands and child products of a series (dep_demand_<planId>, child_product_<planId>).
create table dep_demand_ (
  dep_demand_id     int primary key,
  mixed_hier_no     int not null,
  dep_member_nm     varchar(255),
  fcst_status       int,
  fcst_dttm         timestamp,
  actual_demand     double precision not null default 0,
  forecasted_demand double precision not null default 0
);

create table child_product_ (
  fcst_child_product_id int primary key,
  child_product_rk      int not null,
  product_nm            varchar(255),
  mixed_hier_no         int not null,
  quantity              int not null default 0,
  fcst_dt               date not null,
  actual_demand         double precision,
  forecasted_demand     double precision
);

-- Product-lifecycle changes of a plan, read by SQL: product_lifecycle_summ<planId>,
-- product_lifecycle_dtls<planId> (plus <DIM>_RK and <DIM>_NM columns of each other plan dimension)
-- and product_successor_dtls<planId>; dates are analytics-server days.
create table product_lifecycle_summ (
  product_lifecycle_id int not null,
  fcst_date            int not null,
  predicted_demand     double precision
);

create table product_lifecycle_dtls (
  product_lifecycle_id      int primary key,
  product_rk                int not null,
  product_nm                varchar(255),
  phase_in_dt               int,
  phase_out_dt              int,
  temp_phase_out_ind        int,
  temp_phase_in_dt          int,
  act_like_ind              int,
  act_like_dim_rltn_dtls_id int,
  scaling_factor            real,
  is_successor_ind          int
);

create table product_successor_dtls (
  product_lifecycle_id int not null,
  succ_prod_rk         int not null,
  succ_prod_nm         varchar(255),
  succ_phase_in_dt     int,
  share_pct            real
);

-- Forecast parameters of a plan and of its series: editParameterIndecator 1 = edited by a user,
-- 0 = the defaults the plan's diagnosis writes. Columns are named as the entities' properties.
create table plan_set_parameter (
  planId bigint not null,
  editParameterIndecator int not null,
  includeArimaxIndecator int, arimaxP1 int, arimaxP2 int, arimaxP3 int, arimaxP4 int, arimaxQ1 int,
  arimaxQ2 int, arimaxQ3 int, arimaxQ4 int, numerator1 int, numerator2 int, denominator1 int,
  denominator2 int, arimaxCriterion int, arimaxSignificanceLevel double precision,
  arimaxEstimationMethod int, arimaxIdentificationOrder int, includeConstant int,
  detectOutliersIndecator int, maximumOutliersNumber int, outlierSignificanceLevel double precision,
  maxPercentageForOutliers int, includeESMIndecator int, esmMethod int, includeUCMIndecator int,
  ucmComponentsCode int, ucmSignificanceLevel double precision, trendDiff int, trendDiffValue int,
  trendSDiff int, trendSDiffValue int, diagnoseIndependentVarsSeparatelyIndecator int,
  diagnoseIndependentVarsSeparatelyCode int, intermittencyTest int, seasonality int,
  performSeasonalityTestIndecator int, seasonalityTestSignificanceLevel double precision, holdOut int,
  holdOutPercentage int, minimumObservationsForTrend int, minimumObservationsForSeasonalityTest int,
  minimumObservationsForNonMeanModel int, hpfCriterion int, transformType int,
  transformBoxcoxValue double precision, transformTransOpt int, transformSignificanceLevel double precision,
  hpfStartDate timestamp, hpfEndDate timestamp, includeCombineModelIndecator int, combinationMethod int,
  useEncompassingIndecator int, encompassingTest int, encompassingSignificanceLevel double precision,
  rankCriterion int, missingValuesTreatment int, computePredictionErrorCode int,
  useMissingForecastValuesInHorizonIndecator int, useMissingForecastValuesInHorizonPercentage int,
  useMissingForecastValuesInEstimationRegionIndecator int,
  useMissingForecastValuesInEstimationRegionPercentage int, alpha double precision, lead int,
  primary key (planId, editParameterIndecator)
);

create table plan_ts_set_parameter (
  like plan_set_parameter,
  mixedHierarchyNumber bigint not null,
  defaultArimaxInd int,
  noDiagnoseIndecator int
);
alter table plan_ts_set_parameter add primary key (planId, mixedHierarchyNumber, editParameterIndecator);

-- Series chosen for a re-run of a plan's forecast, read by the re-run process.
create table rerun_node (
  rerun_node_id serial primary key,
  plan_id       bigint not null,
  mixed_hier_no int not null
);

-- What-if scenarios of a series (not per plan); status 0 new, 1 saved, 2 run after save, 3 edited.
create table scenario (
  scenario_id     bigserial primary key,
  mixed_hier_no   bigint not null,
  plan_id         bigint not null,
  plan_nm         varchar(255),
  scenario_nm     varchar(255),
  scenario_desc   varchar(1024),
  created_by      varchar(256),
  created_dttm    timestamp,
  modified_dttm   timestamp,
  status          int not null default 0
);
create index scenario_plan on scenario (plan_id, mixed_hier_no);

-- Results of a scenario run (scen_result_summ_<scenarioId>) and the driver values (independent
-- variables) of its series, as stored and as edited (status 1) (scen_indepvar_<scenarioId>).
create table scen_result_summ_ (
  scen_result_summ_id int primary key,
  timeseries_id       bigint not null,
  fcst_dttm           timestamp not null,
  actual_demand       double precision,
  predicted_demand    double precision,
  scenario_demand     double precision,
  prediction_error    double precision,
  mape                double precision,
  forecast_ucl        double precision,
  forecast_lcl        double precision
);

create table scen_indepvar_ (
  timeseries_id           bigint not null,
  independent_variable_rk bigint not null,
  fcst_dttm               timestamp not null,
  independent_variable_id int,
  independent_variable_nm varchar(255),
  indepvar_value          double precision,
  edited_value            double precision,
  status                  int not null default 0,
  primary key (timeseries_id, independent_variable_rk, fcst_dttm)
);
