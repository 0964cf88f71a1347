#!/usr/bin/env bash
# Starts the hosts the program and its tests use on this machine, when they are not running:
# MariaDB (127.0.0.1:3306, root with an empty password), Redis (127.0.0.1:6379) and an ActiveMQ 5
# broker (tcp://127.0.0.1:61616). On a fresh machine MariaDB and Redis are installed from Debian's
# packages first, and the diagram font (fonts-wqy-zenhei); the broker is ActiveMQ 5.15.16 from Maven
# Central, run in its own process.
set -euo pipefail

install_pkgs() {
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "$@" >/dev/null
}

if ! mysqladmin -uroot ping >/dev/null 2>&1; then
  command -v mariadbd >/dev/null || install_pkgs mariadb-server
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd -- --user=mysql
  for _ in $(seq 60); do mysqladmin -uroot ping >/dev/null 2>&1 && break; sleep 1; done
fi
if ! mysql -uroot -h127.0.0.1 -e 'SELECT 1' >/dev/null 2>&1; then
  mysql -uroot -e "ALTER USER root@localhost IDENTIFIED VIA mysql_native_password USING PASSWORD('') OR unix_socket"
fi

if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
  command -v redis-server >/dev/null || install_pkgs redis-server
  redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --save "" --appendonly no
  for _ in $(seq 30); do redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 && break; sleep 1; done
fi

# the font the process diagrams are drawn with (diagram.*FontName in wood-app.properties)
[ -f /usr/share/fonts/truetype/wqy/wqy-zenhei.ttc ] || install_pkgs fonts-wqy-zenhei

if ! (echo > /dev/tcp/127.0.0.1/61616) 2>/dev/null; then
  BROKER_DIR=${TMPDIR:-/tmp}/wood-broker
  mvn -B -q dependency:copy -Dartifact=org.apache.activemq:activemq-all:5.15.16 -DoutputDirectory="$BROKER_DIR"
  setsid nohup java -cp "$BROKER_DIR/activemq-all-5.15.16.jar" org.apache.activemq.console.Main start \
    'broker:(tcp://127.0.0.1:61616)?useJmx=false&persistent=false' > "$BROKER_DIR/broker.log" 2>&1 < /dev/null &
  for _ in $(seq 60); do (echo > /dev/tcp/127.0.0.1/61616) 2>/dev/null && break; sleep 1; done
fi
