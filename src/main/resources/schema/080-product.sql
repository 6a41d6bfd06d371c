-- Tables of the product part: product lifecycle (phase-in, phase-out, successors), saved product searches.

-- Dimension relationships: one row per combination of members of the non-product dimensions, one
-- integer column per dimension, named by dimension.primary_rk_nm (e.g. STORE_RK). The columns follow
-- the dimension table: a dimension inserted there adds its column here.
create table dim_rltn_dtls (
    dim_rltn_dtls_id serial primary key
);

create function dim_rltn_dtls_add_column() returns trigger language plpgsql as $$
begin
    if new.dim_rk <> 1 and new.primary_rk_nm is not null then
        execute format('alter table dim_rltn_dtls add column if not exists %I int', lower(new.primary_rk_nm));
    end if;
    return new;
end $$;

create trigger dimension_rltn_column after insert or update of primary_rk_nm on dimension
    for each row execute procedure dim_rltn_dtls_add_column();

-- Phase-in of a product on a date (dates are integer date keys), and the relationships it applies to.
create table phase_in_dtls (
    phase_in_id serial primary key,
    product_rk  int not null,
    phase_in_dt int
);

create table phase_in_rltn (
    phase_in_rltn_id          serial primary key,
    phase_in_id               int not null references phase_in_dtls (phase_in_id) on delete cascade,
    dim_rltn_dtls_id          int not null references dim_rltn_dtls (dim_rltn_dtls_id),
    act_like_dim_rltn_dtls_id int,
    scaling_factor            real,
    deselect_ind              int,
    user_id                   varchar(256)
);

-- Phase-out of a phased-in product (temporary when temp_phase_out_ind = 1, until temp_phase_in_dt).
create table phase_out_dtls (
    phase_out_id       serial primary key,
    phase_in_id        int not null references phase_in_dtls (phase_in_id) on delete cascade,
    phase_out_dt       int,
    temp_phase_out_ind int not null default 0,
    temp_phase_in_dt   int,
    product_rk         int
);

create table phase_out_rltn (
    phase_out_rltn_id serial primary key,
    phase_out_id      int not null references phase_out_dtls (phase_out_id) on delete cascade,
    dim_rltn_dtls_id  int not null references dim_rltn_dtls (dim_rltn_dtls_id),
    deselect_ind      int,
    user_id           varchar(256)
);

-- Successor product of a phase-out, phased in on succ_phase_in_dt (phase-in succ_phase_in_id), and the
-- relationships it takes over with its share of each.
create table successor_dtls (
    succ_id          serial primary key,
    phase_out_id     int not null references phase_out_dtls (phase_out_id) on delete cascade,
    succ_prod_rk     int not null,
    succ_phase_in_dt int,
    succ_phase_in_id int references phase_in_dtls (phase_in_id) on delete cascade,
    product_rk       int
);

create table successor_rltn (
    succ_rltn_id     serial primary key,
    succ_id          int not null references successor_dtls (succ_id) on delete cascade,
    dim_rltn_dtls_id int not null references dim_rltn_dtls (dim_rltn_dtls_id),
    share_pct        real,
    deselect_ind     int,
    user_id          varchar(256)
);

-- The last product search of each user: name / id patterns and the selected dimension members
-- (dimension 1: product hierarchy nodes).
create table product_search_criteria (
    id             bigserial primary key,
    user_id        varchar(256) not null,
    search_by_name varchar(1024),
    search_by_id   varchar(1024)
);

create table product_search_dimension (
    id                         bigserial primary key,
    product_search_criteria_id bigint not null references product_search_criteria (id) on delete cascade,
    dimension_id               int not null,
    node_id                    int not null
);
