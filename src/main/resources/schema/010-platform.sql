-- Tables of the platform part.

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
