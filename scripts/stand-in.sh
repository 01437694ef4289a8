#!/usr/bin/env bash
# Points the test JVM at the forum stand-in: a hosts file that maps the forum's host names (and
# this machine's name) to 127.0.0.1, and a certificate for the https hosts with a truststore.
set -euo pipefail
target=$1
mkdir -p "$target"
echo "127.0.0.1 localhost $(cat /proc/sys/kernel/hostname) android-1-1.hkgolden.com apps.hkgolden.com forum14.hkgolden.com hot-topics.example updates.example chart.apis.google.com www.googleapis.com api.na.cx i.na.cx" > "$target/hosts"
if [ ! -f "$target/truststore.p12" ]; then
  rm -f "$target/forum.p12" "$target/forum.crt"
  keytool -genkeypair -alias forum -keyalg RSA -keysize 2048 -validity 3650 -dname CN=forum-stand-in \
    -ext SAN=dns:android-1-1.hkgolden.com,dns:apps.hkgolden.com,dns:updates.example,dns:www.googleapis.com,dns:api.na.cx \
    -keystore "$target/forum.p12" -storetype PKCS12 -storepass changeit -keypass changeit -noprompt
  keytool -exportcert -alias forum -keystore "$target/forum.p12" -storepass changeit -rfc -file "$target/forum.crt"
  keytool -importcert -alias forum -file "$target/forum.crt" -keystore "$target/truststore.p12" \
    -storetype PKCS12 -storepass changeit -noprompt
fi
