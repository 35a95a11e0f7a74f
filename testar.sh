#!/bin/bash
# Builds and tests on a fresh machine: installs and starts PostgreSQL (role, database and table of
# the tests), Xvfb and the PDF printer of stubs/, then runs mvn package with the tests.
set -e
cd "$(dirname "$0")"
if ! command -v pg_ctlcluster >/dev/null || ! command -v Xvfb >/dev/null; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql xvfb >/dev/null
fi
bash stubs/impressora.sh
service postgresql start
# the role, database and password the tests read from pom.xml (banco.*)
su postgres -c "psql -q" <<SQL
SELECT 'CREATE ROLE relatorio LOGIN' WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'relatorio')\gexec
ALTER ROLE relatorio PASSWORD 'relatorio';
SELECT 'CREATE DATABASE relatorios OWNER relatorio' WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = 'relatorios')\gexec
SQL
PGPASSWORD=relatorio psql -q -h localhost -U relatorio -d relatorios -v ON_ERROR_STOP=1 -f src/test/resources/banco.sql
export DISPLAY=:99
if ! pgrep -f "Xvfb :99" >/dev/null; then
	rm -f /tmp/.X99-lock /tmp/.X11-unix/X99
	Xvfb :99 -screen 0 1280x1024x24 >/dev/null 2>&1 &
	sleep 2
fi
mvn -B package
