#!/usr/bin/env bash
# Runs a command with the backend stub serving on 127.0.0.1:PORT, then stops the stub by its
# process id. Usage: serve.sh PORT COMMAND... (the stub's log goes to target/backend.log).
set -uo pipefail
cd "$(dirname "$0")/../.."
port=$1
shift
mkdir -p target
java stubs/backend/Backend.java "$port" > target/backend.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 100); do
    (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null && break
    sleep 0.2
done
"$@"
