#!/usr/bin/env bash
# Starts (or, with "stop", stops) the loopback Cassandra nodes the tests and the example read:
# one one-node cluster on each of 127.0.0.1, 127.0.0.2 and 127.0.0.3, or on the first $NODES of them.
set -eu
cd "$(dirname "$0")/.."
dir=$PWD/target/cassandra
nodes=$(seq 1 "${NODES:-3}")
if [ "${1:-start}" = stop ]; then
  for n in $nodes; do
    [ -f "$dir/node$n.pid" ] && kill "$(cat "$dir/node$n.pid")" 2>/dev/null || true
    rm -f "$dir/node$n.pid"
  done
  exit 0
fi
answers() { (echo > "/dev/tcp/127.0.0.$1/9042") 2>/dev/null; }
[ -d "$dir/lib" ] || mvn -q -B -f cassandra/pom.xml dependency:copy-dependencies -DoutputDirectory="$dir/lib"
for n in $nodes; do
  answers "$n" && continue
  node=$dir/node$n
  mkdir -p "$node"
  cat > "$node/cassandra.yaml" <<YAML
cluster_name: node$n
num_tokens: 16
partitioner: org.apache.cassandra.dht.Murmur3Partitioner
commitlog_sync: periodic
commitlog_sync_period: 10000ms
endpoint_snitch: SimpleSnitch
listen_address: 127.0.0.$n
rpc_address: 127.0.0.$n
seed_provider:
  - class_name: org.apache.cassandra.locator.SimpleSeedProvider
    parameters:
      - seeds: "127.0.0.$n:7000"
data_file_directories: [$node/data]
commitlog_directory: $node/commitlog
saved_caches_directory: $node/saved_caches
hints_directory: $node/hints
cdc_raw_directory: $node/cdc_raw
YAML
  java -Xmx512m -Dcassandra.config="file:$node/cassandra.yaml" -Dcassandra-foreground=yes \
    $(printf -- '--add-exports=java.base/%s=ALL-UNNAMED ' jdk.internal.misc jdk.internal.ref sun.nio.ch) \
    $(printf -- '--add-opens=java.base/%s=ALL-UNNAMED ' java.lang java.nio java.io sun.nio.ch jdk.internal.ref) \
    -cp "$dir/lib/*" org.apache.cassandra.service.CassandraDaemon > "$node/out.log" 2>&1 &
  echo $! > "$dir/node$n.pid"
done
for n in $nodes; do
  for _ in $(seq 180); do answers "$n" && break; sleep 1; done
  answers "$n" || { echo "node $n did not answer on 127.0.0.$n:9042; see $dir/node$n/out.log" >&2; exit 1; }
done
