#!/usr/bin/env bash
# The start command: builds the app and its test classes, then runs AppSession (backend + app under Robolectric,
# commands on standard input: see the README).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -o -q test-compile </dev/null
cp=$(mktemp)
mvn -o -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$cp" </dev/null
deps=$(cat "$cp"); rm -f "$cp"
# any call to another host goes to a closed local port instead (the SDKs' background requests); 127.0.0.1 stays direct
guard="-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=9 -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=9 -Dhttp.nonProxyHosts=localhost|127.0.0.1"
# the phone's PATH, as in the tests: RootBeer looks for su on the PATH, and the host's is no phone's
java=$(command -v java)
PATH=/sbin:/system/sbin:/system/bin:/system/xbin exec "$java" $guard -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$deps" co.dalvaren.pentacomix.AppSession
