#!/bin/sh
# Makes src/main/assets/workout.db: the empty Reminder table that untils/Database copies on first start.
set -e
db="$(dirname "$0")/../src/main/assets/workout.db"
rm -f "$db"
sqlite3 "$db" "CREATE TABLE Reminder(rmId INTEGER, hours INTEGER, minute INTEGER, title TEXT,
  isRepeat INTEGER, swOnOff INTEGER, t1 INTEGER, t2 INTEGER, t3 INTEGER, t4 INTEGER, t5 INTEGER,
  t6 INTEGER, t7 INTEGER);"
