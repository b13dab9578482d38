#!/usr/bin/env bash
# JSON-RPC remoting: calls one method definition of applicationContext-invoker-json.xml on the running program.
# Usage: [JAVA_OPTS=-Dname=value] bin/start-mcpack-rpc.sh <beanId>. On failure it writes failed-log/<beanId>-<ms>.sh, which runs it again.
set -euo pipefail
cd "$(dirname "$0")"
[ -f ../target/invoker.cp ] || (cd .. && mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/invoker.cp)
exec java ${JAVA_OPTS:-} -cp "../target/classes:$(cat ../target/invoker.cp)" com.baidu.rigel.service.schedule.McpackInvoker "$@"
