#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend) on 127.0.0.1:8080, then launches StartActivity, the
# launcher, under Robolectric with the app pointed at it, and prints what the first screen shows.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -ntp test-compile
gson=$(find ~/.m2/repository/com/google/code/gson/gson/2.8.6 -name 'gson-2.8.6.jar')
java -cp "target/classes:$gson" backend.BackendServer 8080 &
trap 'kill $!' EXIT
sleep 1
mvn -B -ntp surefire:test -Dtest=com.cn.dordaria.activity.StartActivityTest#firstLaunchShowsAgreement -Dserver.url=http://127.0.0.1:8080 2>&1 \
    | grep -E "StartActivity shows|Tests run|BUILD"
