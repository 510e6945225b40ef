#!/usr/bin/env bash
# Starts the program: the backend stub (port 18081), then the app under Robolectric from its
# launcher activity (src/launcher), printing each screen that comes to the front.
exec bash "$(dirname "$0")/stubs/backend/serve.sh" 18081 mvn -B -q test -Dbackend.port=18081 \
    -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
