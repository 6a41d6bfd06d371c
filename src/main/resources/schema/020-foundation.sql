-- Tables of the foundation part.

-- Row-level security entries (AuthorizationEntry): an identity (person or group id of the sign-in) may
-- read a member of a dimension at a level.
create table auth_entry (
  identity_id   varchar(256) not null,
  identity_name varchar(256),
  dimension_id  bigint       not null,
  level_id      bigint       not null,
  member_id     bigint       not null,
  perm_read     int          not null default 0,
  primary key (identity_id, dimension_id, level_id, member_id)
);

-- Data-permission administration: the identities (persons and groups of the sign-in, e.g.
-- 'person:planner', 'group:Forecast Planners') put under data-permission control (entity Identity;
-- identity_type 1 = user, 2 = group) ...
create table auth_identity (
  identity_id   varchar(256) primary key,
  identity_name varchar(256),
  identity_type int          not null default 0
);

-- ... and the permissions that can be granted on dimension members (entity AuthorizationPermission).
create table auth_permission (
  id           int primary key,
  display_name varchar(64) not null
);
insert into auth_permission (id, display_name) values (1, 'Read');
