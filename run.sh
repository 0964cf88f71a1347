#!/usr/bin/env bash
# Builds the program and starts it on Jetty 9.4 at http://127.0.0.1:8080 with the war at three
# context paths: /wood-web (ordinary users), /backstage-web (the three admin accounts) and
# /workflow-web (the two workflow admins).
set -euo pipefail
cd "$(dirname "$0")"

bash services.sh
mvn -B -q install -DskipTests
JETTY=org.eclipse.jetty:jetty-runner:9.4.53.v20231009
mvn -B -q dependency:copy -Dartifact=$JETTY -DoutputDirectory=app/target
# the unpacked war: the form designers write the pages they generate into its WEB-INF/views/forms
WAR=app/target/app
# the code keeps the licence file in catalina.home/conf and temporary files in catalina.home/temp, as under Tomcat
HOME_DIR=$PWD/app/target/catalina
mkdir -p "$HOME_DIR/conf" "$HOME_DIR/temp"
exec java --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED \
  -Dcatalina.home="$HOME_DIR" -Dcatalina.base="$HOME_DIR" \
  -jar app/target/jetty-runner-9.4.53.v20231009.jar --host 127.0.0.1 --port 8080 \
  --path /wood-web $WAR --path /backstage-web $WAR --path /workflow-web $WAR
