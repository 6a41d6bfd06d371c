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
