#!/usr/bin/env bash
# Starts the program: builds it, then starts the backend stub (port 18081) and the app under
# Robolectric from its launcher activity (src/launcher), printing each screen that comes to the
# front. Arguments are the user's first steps, e.g. "tap 三年级" "type 请输入手机号=13800000000";
# further steps are read from standard input, one a line, until its end. Java is run directly,
# not in Maven's test fork, so that the program sees the terminal's input.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
steps=$(printf '%s;' "$@")
exec bash stubs/backend/serve.sh 18081 java -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
    --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18081 \
    "-Dlauncher.steps=$steps" org.junit.runner.JUnitCore cn.com.evnelin.host.Launcher
