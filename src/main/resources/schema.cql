-- The keyspaces of the clients' defaults, each with the table that CassandraStore reads.
CREATE KEYSPACE IF NOT EXISTS se7en WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1};
CREATE TABLE IF NOT EXISTS se7en.history (bucket bigint, key bigint, day bigint, value blob, PRIMARY KEY ((bucket, key), day));
CREATE KEYSPACE IF NOT EXISTS se77en WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1};
CREATE TABLE IF NOT EXISTS se77en.history (bucket bigint, key bigint, day bigint, value blob, PRIMARY KEY ((bucket, key), day));
CREATE KEYSPACE IF NOT EXISTS se66en WITH replication = {'class': 'SimpleStrategy', 'replication_factor': 1};
CREATE TABLE IF NOT EXISTS se66en.history (bucket bigint, key bigint, day bigint, value blob, PRIMARY KEY ((bucket, key), day));
