-- Tables of the npf part.

-- New-product forecasting processes: one row per new product and KPI (ProductKpiList, NpfProcess).
-- status: 0 ready, 1/2/3 candidate history in progress/error/finished, 4/5/6 clustering,
-- 7/8/9 modelling, 10/11/12 prediction, 13 finished, 14 delete in progress.
create table product_kpi_list (
  product_kpi_list_id        bigserial primary key,
  product_rk                 int not null,
  kpi_rk                     int not null,
  product_nm                 varchar(255),
  new_product_ind            int not null default 0,
  periodicity_cd             varchar(32),
  no_of_display_cycles       int not null default 0,
  no_clusters                int not null default 0,
  status                     int not null default 0,
  reduction_method           int not null default 0,
  seasonality_adj_ind        int not null default 0,
  sales_introduction_dt      timestamp,
  seasonality_adj_applicable int not null default 0
);

-- The dimension members the new product is related to.
create table npf_product_relation (
  product_kpi_list_id bigint not null references product_kpi_list on delete cascade,
  dim_rk              int not null,
  level_id            int not null,
  node_rk             int not null,
  primary key (product_kpi_list_id, dim_rk, level_id, node_rk)
);

-- The product nodes chosen as candidates (existing products like the new one), with attribute filters.
-- A candidate left out by a later save of its process keeps a null process key.
create table npf_candidate (
  npf_candidate_id    bigserial primary key,
  product_kpi_list_id bigint references product_kpi_list on delete cascade,
  level_id            int not null,
  node_rk             int not null
);

create table npf_candidate_attr (
  npf_candidate_id     bigint not null references npf_candidate on delete cascade,
  attribute_rk         int not null,
  attribute_value      text,
  common_attribute_ind int not null default 0,
  operation            varchar(32)
);

-- Reduction methods and forecast models offered by the analytics server.
create table npf_reduction_method (
  reduction_method_id int primary key,
  reduction_method_nm varchar(255) not null
);

create table npf_model_lookup (
  model_id   double precision primary key,
  model_nm   varchar(255),
  model_path varchar(1024)
);

-- The forecast plans a process's new product is assigned to.
create table npf_plan_product_kpi (
  plan_product_kpi_id bigserial primary key,
  product_kpi_list_id double precision not null,
  plan_id             double precision not null,
  plan_np_is_selected int not null default 0
);

-- Per process: the tables below are made for each process as <name><product_kpi_list_id>, like
-- these (create table npf_sel_cand_42 (like npf_sel_cand_ including all)), and filled by the
-- stored processes of the analytics server (DDCFEntityInterceptor adds the id of
-- ThreadLocalUtil.getTablePostfixId()).

-- Candidate products found for the process, their demand profile and history, the histogram.
create table npf_sel_cand_ (
  npf_sel_cand_id      bigint primary key,
  candidate_prod_rk    bigint,
  candidate_prod_nm    varchar(255),
  product_kpi_list_id  bigint,
  is_selected_ind      int,
  cluster_number       int,
  cluster_node_sel_ind int
);

create table npf_cand_demand_ (
  npf_cand_demand_id bigint primary key,
  npf_sel_cand_id    bigint not null,
  cycle_index        int,
  kpi_data           double precision,
  kpi_data_percent   double precision,
  profile_actual     double precision,
  cycle_actual       double precision
);

create table npf_cand_ts_ (
  npf_cand_ts_id  bigint primary key,
  npf_sel_cand_id bigint not null,
  ts_dt           timestamp,
  kpi_data        double precision
);

create table npf_cand_hist_ (
  npf_cand_hist_data_id bigint primary key,
  product_kpi_list_id   bigint,
  y_axis_value          double precision,
  x_axis_value          double precision
);

-- Models fitted per candidate, their fit history and predictions for the new product.
create table npf_model_ (
  npf_model_id          double precision primary key,
  model_id              double precision,
  cand_prod_rk          double precision,
  cand_prod_nm          varchar(255),
  mape                  double precision,
  is_selected_ind       double precision,
  is_model_selected_ind double precision,
  rmse                  double precision,
  aic                   double precision,
  adjrsq                double precision
);

create table npf_model_hist_ (
  npf_model_hist_id double precision primary key,
  model_id          double precision,
  y_value           double precision,
  x_value           double precision,
  lcl               double precision,
  ucl               double precision,
  prediction        double precision,
  override_val      double precision,
  stderr            double precision
);

create table npf_model_pred_ (
  npf_model_pred_id bigint primary key,
  model_id          double precision,
  pred_type         double precision,
  cycle_index       double precision,
  pred_value        double precision
);
