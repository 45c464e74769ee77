#!/usr/bin/env bash
# The start: ./start.sh [ActivityClass] [extras k=v,k=v] [steps "type:viewId=text;click:viewId"]
# Starts the backend and chat stand-ins on loopback and the app under Robolectric (README, "Start").
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile
mvn -B -q surefire:test -Dtest=com.wb.wbfyc.start.StartProgram -DtrimStackTrace=false \
  -Dstart.activity="${1:-com.wb.wbfyc.domain.LauncherActivity}" -Dstart.extras="${2:-}" -Dstart.steps="${3:-}"
