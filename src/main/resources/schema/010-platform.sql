-- Tables of the platform part.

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
