#!/usr/bin/env bash
# Starts the built workbench with the Analysis Browser and the example analyses, in the
# ViewerPerspective. $1: the folder whose sub-folders Explore Projects lists (default: your home);
# $2: the workspace folder (default: ./target/workspace).
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
product=$(echo "$here"/com.ez.analysisbrowser.product/target/products/com.ez.analysisbrowser.workbench/linux/gtk/*)
exec java -Dcom.ez.example.projects="${1:-$HOME}" -jar "$product"/plugins/org.eclipse.equinox.launcher_*.jar \
  -consoleLog -data "${2:-$here/target/workspace}" -perspective com.ez.analysisbrowser.perspectives.ViewerPerspective
