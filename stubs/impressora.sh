#!/bin/bash
# Stand-in for a printer: CUPS with the virtual PDF printer "PDF" (cups-pdf), the default
# destination. Each job is written as a PDF under the printing user's ~/PDF.
set -e
if ! command -v lpadmin >/dev/null || [ ! -d /usr/share/ppd/cups-pdf ]; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq cups cups-bsd printer-driver-cups-pdf >/dev/null
fi
pgrep -x cupsd >/dev/null || /usr/sbin/cupsd
for i in $(seq 30); do LC_ALL=C lpstat -r | grep -q "scheduler is running" && break; sleep 1; done
lpadmin -p PDF -v cups-pdf:/ -E -P /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd 2>/dev/null
lpadmin -d PDF
