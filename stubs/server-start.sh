#!/bin/sh
# Starts the backend stand-in (server/StandIn.java) in the background on 127.0.0.1:443 and waits
# until it answers. Makes the certificates first if missing. Pid: run/standin.pid, log: run/standin.log.
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
RUN="$DIR/run"
"$DIR/make-certs.sh"
if [ -f "$RUN/standin.pid" ] && kill -0 "$(cat "$RUN/standin.pid")" 2>/dev/null; then
    echo "stand-in already running (pid $(cat "$RUN/standin.pid"))"
    exit 0
fi
nohup java "$DIR/server/StandIn.java" "$DIR/server/data.json" "$RUN/server.p12" changeit 443 127.0.0.1 \
    > "$RUN/standin.log" 2>&1 &
echo $! > "$RUN/standin.pid"
i=0
while [ $i -lt 60 ]; do
    # Any envelope means it is up; /ready is not a path, so the answer is the 404 envelope.
    if curl -s --max-time 2 --cacert "$RUN/server.crt" --resolve api.app.example:443:127.0.0.1 \
        https://api.app.example/ready 2>/dev/null | grep -q '"code"'; then
        echo "stand-in up (pid $(cat "$RUN/standin.pid"))"
        exit 0
    fi
    if ! kill -0 "$(cat "$RUN/standin.pid")" 2>/dev/null; then
        cat "$RUN/standin.log"
        rm -f "$RUN/standin.pid"
        echo "stand-in failed to start" >&2
        exit 1
    fi
    sleep 0.5
    i=$((i + 1))
done
echo "stand-in did not answer in 30 s; see $RUN/standin.log" >&2
exit 1
