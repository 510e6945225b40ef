#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric against the backend stub (port 18080).
exec bash "$(dirname "$0")/stubs/backend/serve.sh" 18080 mvn -B test -Dbackend.port=18080 "$@"
