#!/usr/bin/env bash
# Starts the program: the backend stub (port 18081), then the app under Robolectric from its
# launcher activity (src/launcher), printing each screen that comes to the front. Arguments are
# the user's steps, e.g. "tap 三年级" "type 请输入手机号=13800000000" "back".
steps=$(printf '%s;' "$@")
exec bash "$(dirname "$0")/stubs/backend/serve.sh" 18081 mvn -B -q test -Dbackend.port=18081 \
    -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false "-Dlauncher.steps=$steps"
