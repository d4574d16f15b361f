#!/usr/bin/env bash
# Builds with Maven 3.9.9 (Tycho 4 needs Maven 3.9), fetched once by its Maven coordinates with the
# machine's mvn; runs under Xvfb when there is no display. Arguments go to Maven (default: verify).
set -euo pipefail
cd "$(dirname "$0")"
version=3.9.9
home="$HOME/.m2/apache-maven-$version"
if [ ! -x "$home/bin/mvn" ]; then
  (cd "$(mktemp -d)" && mvn -B -q dependency:get -Dartifact=org.apache.maven:apache-maven:$version:tar.gz:bin)
  tar xzf "$HOME/.m2/repository/org/apache/maven/apache-maven/$version/apache-maven-$version-bin.tar.gz" -C "$HOME/.m2"
fi
run=()
[ -n "${DISPLAY:-}" ] || run=(xvfb-run -a)
exec "${run[@]}" "$home/bin/mvn" -B "${@:-verify}"
