#!/usr/bin/env bash
# The start: ./start.sh [--tv] [ActivityClass] [extras k=v,k=v] [steps "type:viewId=text;click:viewId"]
# Starts the backend and chat stand-ins on loopback and the app under Robolectric (README, "Start");
# with --tv the device is a TV.
set -euo pipefail
cd "$(dirname "$0")"
start=start
if [ "${1:-}" = --tv ]; then start=startOnTv; shift; fi
mvn -B -q test-compile
mvn -B -q surefire:test -Dtest="com.wb.wbfyc.start.StartProgram#$start" -DtrimStackTrace=false \
  -Dstart.activity="${1:-com.wb.wbfyc.domain.LauncherActivity}" -Dstart.extras="${2:-}" -Dstart.steps="${3:-}"
