#!/usr/bin/env bash
# Stops the S3 and Cognito stand-in that start.sh started.
run=$(cd "$(dirname "$0")" && pwd)/run
[ -f "$run/pid" ] && kill "$(cat "$run/pid")" 2>/dev/null
rm -f "$run/pid"
exit 0
