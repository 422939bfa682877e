#!/bin/sh
# Makes the stand-in server's key pair and the clients' trust store (keytool only), if missing.
# Output in stubs/run/: server.p12 (server key), server.crt (for curl --cacert), truststore.p12
# (for -Djavax.net.ssl.trustStore). Password: changeit.
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
RUN="$DIR/run"
PASS=changeit
[ -f "$RUN/server.p12" ] && [ -f "$RUN/server.crt" ] && [ -f "$RUN/truststore.p12" ] && exit 0
mkdir -p "$RUN"
rm -f "$RUN/server.p12" "$RUN/server.crt" "$RUN/truststore.p12"
SAN="dns:api.app.example,dns:api.log.example,dns:collector.example,dns:monitor.log.example,dns:analytics.oceanengine.com,dns:payapi.example,dns:localhost,ip:127.0.0.1"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in test server" \
    -ext "SAN=$SAN" -storetype PKCS12 -keystore "$RUN/server.p12" -storepass "$PASS" -keypass "$PASS" -noprompt
keytool -exportcert -rfc -alias standin -keystore "$RUN/server.p12" -storepass "$PASS" -file "$RUN/server.crt"
keytool -importcert -noprompt -alias standin -file "$RUN/server.crt" -storetype PKCS12 \
    -keystore "$RUN/truststore.p12" -storepass "$PASS"
