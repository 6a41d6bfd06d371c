#!/usr/bin/env bash
# Starts the project's PostgreSQL on localhost and loads the schema.
#   bash bin/db.sh          install PostgreSQL when missing, create the cluster in .pgdata/, start it,
#                           create the database and load the schema when the database does not exist yet
#   bash bin/db.sh reset    the same, but drop and re-create the database and reload the schema
#   bash bin/db.sh stop     stop the server
# Connection settings are read from src/main/resources/jdbc.properties.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
props="$top/src/main/resources/jdbc.properties"
prop() { sed -n "s/^$1=//p" "$props" | tr -d '\r'; }
url=$(prop jdbc.url)                       # jdbc:postgresql://localhost:PORT/DB
port=$(echo "$url" | sed -E 's|.*://[^:/]+:([0-9]+)/.*|\1|')
db=$(echo "$url" | sed -E 's|.*/([^/?]+)(\?.*)?$|\1|')
user=$(prop jdbc.username)
password=$(prop jdbc.password)
data="$top/.pgdata"

bindir=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1 || true)
if [ -z "$bindir" ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq && apt-get install -y -qq postgresql >/dev/null
  bindir=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
fi

# PostgreSQL does not run as root: the cluster then belongs to the system user "postgres".
owner=$(id -un)
if [ "$(id -u)" = 0 ]; then
  owner=postgres
  id postgres >/dev/null 2>&1 || useradd -r -m postgres
fi
# The cluster's owner must be able to reach the project folder.
if [ "$owner" != "$(id -un)" ] && ! runuser -u "$owner" -- test -x "$top"; then
  d=$top; while [ "$d" != / ]; do chmod o+x "$d"; d=$(dirname "$d"); done
fi
as_owner() { if [ "$(id -un)" = "$owner" ]; then "$@"; else runuser -u "$owner" -- "$@"; fi; }
pg() { as_owner "$bindir/$1" "${@:2}"; }
psql_admin() { PGOPTIONS="-c client_min_messages=warning" as_owner "$bindir/psql" -X -q -v ON_ERROR_STOP=1 -h "$data" -p "$port" -d postgres "$@"; }

if [ "${1:-}" = stop ]; then
  [ -f "$data/postmaster.pid" ] && pg pg_ctl -D "$data" -m fast stop
  exit 0
fi

if [ ! -f "$data/PG_VERSION" ]; then
  mkdir -p "$data"
  chown "$owner" "$data"
  chmod 700 "$data"
  pg initdb -D "$data" -A trust -U "$owner" -E UTF8 --locale=C >/dev/null
fi
if ! pg pg_ctl -D "$data" status >/dev/null 2>&1; then
  pg pg_ctl -D "$data" -w -l "$data/server.log" \
     -o "-c listen_addresses=localhost -p $port -k $data -c fsync=off" start >/dev/null
fi

exists=$(psql_admin -tA -c "select 1 from pg_database where datname = '$db'")
if [ "${1:-}" = reset ] || [ "$exists" != 1 ]; then
  psql_admin -c "drop database if exists $db" \
             -c "do \$\$ begin if not exists (select 1 from pg_roles where rolname = '$user') then create role $user login password '$password'; end if; end \$\$" \
             -c "create database $db owner $user"
  for f in "$top"/src/main/resources/schema/*.sql; do
    [ -f "$f" ] || continue
    as_owner "$bindir/psql" -X -q -v ON_ERROR_STOP=1 -h "$data" -p "$port" -U "$user" -d "$db" -f "$f" >/dev/null
  done
fi
echo "PostgreSQL on localhost:$port, database $db"
