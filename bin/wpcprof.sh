# Enables a profiler for a service of this host, as the console's profiler page says:
#   . $TOP/bin/wpcprof.sh --enable --serviceType=<type> --profilerName=<jprofiler|yourkit>
# It records <type>_<host>=<profiler> in $TOP/etc/profiler.properties, replacing the service's earlier line.
# It is run with '.', so it returns and never exits the caller's shell.

wpcprof_enable() {
	wpcprof_enable= wpcprof_type= wpcprof_profiler=
	for wpcprof_arg in "$@"; do
		case "$wpcprof_arg" in
			--enable) wpcprof_enable=yes ;;
			--serviceType=*) wpcprof_type=${wpcprof_arg#--serviceType=} ;;
			--profilerName=*) wpcprof_profiler=${wpcprof_arg#--profilerName=} ;;
		esac
	done
	case "$wpcprof_profiler" in
		jprofiler|yourkit) ;;
		*) wpcprof_profiler= ;;
	esac
	if [ -z "$wpcprof_enable" ] || [ -z "$wpcprof_type" ] || [ -z "$wpcprof_profiler" ]; then
		echo "usage: . \$TOP/bin/wpcprof.sh --enable --serviceType=<type> --profilerName=<jprofiler|yourkit>" >&2
		return 1
	fi
	wpcprof_file=${TOP:-.}/etc/profiler.properties
	wpcprof_service=${wpcprof_type}_$(uname -n)
	mkdir -p "$(dirname "$wpcprof_file")" && touch "$wpcprof_file" || return 1
	awk -F= -v service="$wpcprof_service" '$1 != service' "$wpcprof_file" > "$wpcprof_file.new" &&
		echo "$wpcprof_service=$wpcprof_profiler" >> "$wpcprof_file.new" &&
		mv "$wpcprof_file.new" "$wpcprof_file" &&
		echo "profiler $wpcprof_profiler enabled for $wpcprof_service in $wpcprof_file"
}

wpcprof_enable "$@"
