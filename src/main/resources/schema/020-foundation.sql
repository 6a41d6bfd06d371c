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
