#!/usr/bin/env bash
# Starts the S3 and Cognito stand-in (S3Stub.java) on 127.0.0.1, port $S3STUB_PORT (18443 if unset).
# Makes its key and the clients' trust store with keytool when missing, and writes the AWS SDK's
# regions override file; the pom hands both to the JVM that runs the app. stop.sh stops it.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
run=$here/run
port=${S3STUB_PORT:-18443}
mkdir -p "$run"
[ -f "$run/pid" ] && kill "$(cat "$run/pid")" 2>/dev/null || true
if [ ! -f "$run/trust.p12" ]; then
  rm -f "$run/server.p12"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 \
    -ext san=ip:127.0.0.1 -keystore "$run/server.p12" -storetype PKCS12 -storepass changeit 2>/dev/null
  keytool -exportcert -alias stub -keystore "$run/server.p12" -storepass changeit -file "$run/server.crt" 2>/dev/null
  keytool -importcert -noprompt -alias stub -file "$run/server.crt" -keystore "$run/trust.p12" \
    -storetype PKCS12 -storepass changeit 2>/dev/null
fi
region() {
  echo "<Region><Name>$1</Name><Domain>amazonaws.com</Domain><Endpoint><ServiceName>$2</ServiceName>"
  echo "<Http>true</Http><Https>true</Https><Hostname>127.0.0.1:$port</Hostname></Endpoint></Region>"
}
{ echo "<XmlFile><Regions>"; region ap-southeast-1 cognito-identity; region us-east-2 s3; echo "</Regions></XmlFile>"; } > "$run/regions.xml"
java "$here/S3Stub.java" "$port" "$here/buckets" "$run/server.p12" changeit > "$run/server.log" 2>&1 &
echo $! > "$run/pid"
for _ in $(seq 100); do
  (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && exit 0
  sleep 0.2
done
echo "S3 stand-in did not start: see $run/server.log" >&2
exit 1
