#!/usr/bin/env bash
# Starts the app under Robolectric, its host here (after a build, e.g. `mvn test`): the SDK's
# stand-in server, then the launcher activity as the manifest names it and on to the main screen;
# prints the texts of the screen reached and writes its picture to target/start.png.
# Arguments: texts of views to tap on the way, e.g. `build/start.sh 我的 设置`.
set -euo pipefail
cd "$(dirname "$0")/.."
open=$(IFS=,; echo "$*")
exec "${MVN:-mvn}" -o -q -f app.xml surefire:test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  "-Dstart.open=$open" "-Dstart.png=$PWD/target/start.png"
