#!/usr/bin/env bash
# Starts what the program and its tests need on this machine: MariaDB, memcached,
# and the stand-ins of stubs/ that exist. Usage: bin/services.sh <database>
set -euo pipefail
db="${1:-crm}"
cd "$(dirname "$0")/.."

if ! mysqladmin -uroot -h127.0.0.1 ping >/dev/null 2>&1; then
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
    for _ in $(seq 1 60); do mysqladmin -uroot -h127.0.0.1 ping >/dev/null 2>&1 && break; sleep 1; done
fi
mysql -uroot -h127.0.0.1 -e "CREATE DATABASE IF NOT EXISTS \`$db\` DEFAULT CHARACTER SET utf8mb4"

if ! command -v memcached >/dev/null 2>&1; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq memcached
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/11211) 2>/dev/null; then
    memcached -d -u root -l 127.0.0.1 -p 11211
fi

# Java stand-ins of stubs/: compiled with the program, each started on its port from config.properties unless it answers.
up() { (exec 3<>/dev/tcp/127.0.0.1/"$1") 2>/dev/null; }
built=""
stand_in() {
    local port
    port="$(sed -n "s/^$1=//p" src/main/resources/config.properties)"
    up "$port" && return 0
    [ -n "$built" ] || mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/stand-ins.cp
    built=1
    # its log-client records go to a file of its own (target/logs/<class>.logclient.log): the program's file is its own
    local -x LOGCLIENT_CFG_PATH="target/${2##*.}.logclient.properties"
    sed "s|^logFilePath=.*|logFilePath=target/logs/${2##*.}.logclient.log|" src/main/resources/logclient.properties >"$LOGCLIENT_CFG_PATH"
    setsid nohup java -cp "target/classes:$(cat target/stand-ins.cp)" "$2" "$port" >"target/${2##*.}.log" 2>&1 &
    for _ in $(seq 1 30); do up "$port" && return 0; sleep 1; done
    echo "$2 did not start on port $port" >&2; return 1
}
stand_in security.port com.baidu.rigel.security.thrift.stub.SecurityServerStub
# tinyse search area: the search server, query and update on one port
stand_in tinyse.port com.baidu.rigel.service.tinyse.stub.TinyseServerStub
# passport session check: the passport session server
stand_in passport.port com.baidu.rigel.service.passport.stub.PassportServerStub

# user center: the user-center server, serving stubs/usercenter.json over JSON-RPC
stand_in usercenter.port com.baidu.rigel.servicegateway.usercenter.stub.UserCenterServerStub
# login area: the CAS ticket server, tickets of stubs/cas.properties
stand_in cas.port com.baidu.rigel.service.usercenter.stub.CasServerStub

# pangu customer server: CustomerFacade over RMI
stand_in pangu.port com.baidu.rigel.pangu.sale.rmi.callout.stub.PanguServerStub

# rights area: the rights centre's RMI services, from stubs/rights.json
stand_in newrights.port com.baidu.rigel.crm.rights.stub.RightsServerStub
[ -s target/stand-ins.cp ] || mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/stand-ins.cp  # the README's "By hand" commands need it

# logging and messaging: the SMTP sink on the port config.properties names, which keeps every mail it
# receives in the maildir /tmp/crm-mail, and the stand-in of the SMS gateway program /bin/gsmsend
smtp_port="$(sed -n 's/^mail.smtp.port=//p' src/main/resources/config.properties)"
if ! /usr/bin/python3 -c 'import aiosmtpd' 2>/dev/null; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq python3-aiosmtpd
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/"$smtp_port") 2>/dev/null; then
    setsid nohup /usr/bin/python3 -m aiosmtpd -n -l 127.0.0.1:"$smtp_port" -c aiosmtpd.handlers.Mailbox /tmp/crm-mail >/tmp/aiosmtpd.log 2>&1 &
    for _ in $(seq 1 30); do (exec 3<>/dev/tcp/127.0.0.1/"$smtp_port") 2>/dev/null && break; sleep 1; done
fi
install -m 755 stubs/gsmsend /bin/gsmsend
