#!/usr/bin/env bash
# bash build/run.sh test    builds the app and runs its tests
# bash build/run.sh start   starts the app in its host, Robolectric, and prints what its first screen shows
# Either way the S3 and Cognito stand-in (stubs/s3) runs for the while and is stopped after.
set -u
cd "$(dirname "$0")/.."
bash stubs/s3/start.sh || exit 1
trap 'bash stubs/s3/stop.sh' EXIT
if [ "${1:-test}" = start ]; then
  mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
else
  mvn -B test
fi
