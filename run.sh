#!/usr/bin/env bash
# Starts the program: its services, then the web application on http://localhost:8080/
set -euo pipefail
cd "$(dirname "$0")"
bin/services.sh crm
exec mvn -B jetty:run "$@"
