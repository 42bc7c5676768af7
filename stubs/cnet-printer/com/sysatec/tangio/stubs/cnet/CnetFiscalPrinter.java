// Stand-in for the CNET fiscal printer device (its app on the phone): it watches the invoice folder for
// the voucher files the app's CNETOutletSalesInvoicePrinter writes, "prints" each new voucher by giving it
// the next fiscal number, and writes that number back into the same file (FSNumber, Status Closed), in
// place, for the app to read. It leaves the file where it is: the app deletes it.
package com.sysatec.tangio.stubs.cnet;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.sysatec.tangio.outlet.sales.invoice.cnet.CNETInvoiceStatusType;
import com.sysatec.tangio.outlet.sales.invoice.cnet.CNETOutletSalesInvoicePrinter;
import com.sysatec.tangio.outlet.sales.invoice.cnet.xml.VoucherXml;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class CnetFiscalPrinter {

    private static final long POLL_MILLIS = 200L;

    private final XmlMapper xmlMapper = new XmlMapper();
    /** Size and time of each voucher file when last seen; a file is read once it has stopped changing. */
    private final Map<String, String> seen = new HashMap<>();
    private Thread thread;
    private volatile boolean running;
    private long lastFiscalNumber;

    public synchronized void start(final File folder) {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(() -> {
            while (running) {
                scan(folder);
                try {
                    Thread.sleep(POLL_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "cnet-fiscal-printer");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    /** The fiscal number given to the last printed voucher, or null before the first. */
    public synchronized String getLastFiscalNumber() {
        return lastFiscalNumber == 0 ? null : fiscalNumber(lastFiscalNumber);
    }

    private void scan(File folder) {
        File[] files = folder.listFiles((dir, name) ->
                name.startsWith(CNETOutletSalesInvoicePrinter.CNET_INVOICE_XML_FILE_NAME_PREFIX)
                        && name.endsWith(CNETOutletSalesInvoicePrinter.CNET_INVOICE_INTEGRATION_FILE_EXTENSION));
        if (files == null) {
            return;
        }
        for (File file : files) {
            String state = file.length() + ":" + file.lastModified();
            // a file seen for the first time or still changing is left for the next round, so that the
            // app has finished writing it and is watching it
            if (state.equals(seen.put(file.getPath(), state))) {
                print(file);
            }
        }
        seen.keySet().removeIf(path -> !new File(path).exists());
    }

    private void print(File file) {
        try {
            VoucherXml voucherXml = xmlMapper.readValue(file, VoucherXml.class);
            if (voucherXml == null || voucherXml.getVoucher() == null
                    || (voucherXml.getFsNumber() != null && !voucherXml.getFsNumber().isEmpty())) {
                return;
            }
            String fiscalNumber;
            synchronized (this) {
                fiscalNumber = fiscalNumber(++lastFiscalNumber);
            }
            voucherXml.setFsNumber(fiscalNumber);
            voucherXml.setStatus(CNETInvoiceStatusType.Closed.name());

            // in place: one write over the old content, then cut what is left of it, so that the
            // watched file changes and is never seen empty
            byte[] content = xmlMapper.writeValueAsBytes(voucherXml);
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.write(content);
                out.setLength(content.length);
            }
            seen.put(file.getPath(), file.length() + ":" + file.lastModified());
        } catch (IOException e) {
            // not (yet) a readable voucher: tried again next round
        }
    }

    private static String fiscalNumber(long number) {
        return String.format("%08d", number);
    }
}
