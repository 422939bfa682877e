#!/bin/sh
# Stops the backend stand-in started by server-start.sh, by the pid in run/standin.pid.
DIR=$(cd "$(dirname "$0")" && pwd)
PIDFILE="$DIR/run/standin.pid"
[ -f "$PIDFILE" ] || exit 0
PID=$(cat "$PIDFILE")
if kill "$PID" 2>/dev/null; then
    i=0
    while kill -0 "$PID" 2>/dev/null && [ $i -lt 50 ]; do sleep 0.1; i=$((i + 1)); done
    kill -9 "$PID" 2>/dev/null || true
fi
rm -f "$PIDFILE"
