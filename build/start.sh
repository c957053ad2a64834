#!/usr/bin/env bash
# The start command: builds the app and its test classes, then runs AppSession (backend + app under Robolectric,
# commands on standard input: tap TEXT|@id, type @id TEXT, back, screen FILE.png, quit).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -o -q test-compile
cp=$(mktemp)
mvn -o -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$cp"
deps=$(cat "$cp"); rm -f "$cp"
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$deps" co.dalvaren.pentacomix.AppSession
