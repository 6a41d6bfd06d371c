-- Tables of the platform part.

-- com.ralnoro.sc.core: dimensions, their levels, hierarchies and node attributes (reference data).
create table dimension (
    dim_rk                int primary key,
    display_nm            varchar(255),
    primary_rk_nm         varchar(64),
    specs_defined_ind     int not null default 0,
    hierarchy_defined_ind int not null default 0,
    prod_succ_ind         int default 0,
    order_dim             int,
    quantitative_dim_ind  int default 0
);

create table dim_level (
    dim_rk        int not null,
    hier_order_no int not null,
    level_nm      varchar(255),
    leaf_ind      int not null default 0,
    primary key (dim_rk, hier_order_no)
);

create table dim_hierarchy (
    dim_rk                int not null,
    node_rk               int not null,
    child_rk              int not null,
    child_nm              varchar(255),
    parent_rk             int not null default 0,
    hier_order_no         int not null,
    node_attribute_ind    int not null default 0,
    common_attribute_ind  int not null default 0,
    new_product_ind       int not null default 0,
    sales_introduction_dt timestamp,
    primary key (dim_rk, node_rk)
);

create table node_attribute (
    dim_rk               int not null,
    hier_order_no        int not null,
    node_rk              int not null,
    attribute_rk         int not null,
    attribute_nm         varchar(255),
    attribute_values     text not null default '',
    attribute_data_type  int not null default 0,
    attribute_uom_cd     varchar(64),
    selection_ind        int not null default 0,
    common_attribute_ind int not null default 0,
    primary key (dim_rk, hier_order_no, node_rk, attribute_rk)
);

-- Audit trail, written by the audit advice bases (svcs.audit.aop) after each audited call.
create table audit_event (
  id               bigserial primary key,
  action_type      varchar(32),
  object_type      varchar(64),
  object_id        varchar(256),
  action_succeeded boolean not null,
  user_name        varchar(256),
  event_time       timestamp not null,
  message          text
);

-- Object locks: one row per user holding an object of a type (PLAN, FS_PROJECT, NPF) open.
create table object_lock (
  object_id   integer not null,
  object_type varchar(32) not null,
  user_name   varchar(256) not null,
  locked_at   timestamp not null default current_timestamp,
  primary key (object_id, object_type, user_name)
);

-- Smart objects (replacement of the platform smart-object service): objects registered in the metadata
-- server stand-in, e.g. forecast plans (smart_type 'Document', text_type 'FP', uri = plan id), and the
-- explicit permissions of identities (IdentityInterface.getIdentifier(), e.g. 'person:planner') on them.
create table smart_object (
  id          bigserial primary key,
  smart_type  varchar(64)   not null,
  name        varchar(255)  not null,
  uri         varchar(1024),
  text_type   varchar(64),
  location    varchar(1024),
  created     timestamp     not null,
  modified    timestamp     not null
);
create index smart_object_type on smart_object (smart_type, name);

create table smart_object_permission (
  object_id   bigint        not null references smart_object (id) on delete cascade,
  identity_id varchar(255)  not null,
  privilege   varchar(64)   not null,
  grant_type  varchar(5)    not null check (grant_type in ('GRANT', 'DENY')),
  primary key (object_id, identity_id, privilege)
);
