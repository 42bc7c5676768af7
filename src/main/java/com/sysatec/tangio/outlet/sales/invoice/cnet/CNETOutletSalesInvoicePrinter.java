/*
 * Builds a voucher XML document from an outlet sales invoice and writes it to one file under
 * external storage, then watches that file for modifications. The document is assembled from the
 * outlet as customer, the current app user and device ID as activity, and one line item per sales
 * item with summed tax rates, plus a grand total. On a change event the file is read back, and
 * once its voucher code equals the last printed invoice UUID and it carries a non-empty FS number,
 * the invoice service is updated, watching stops and the file is deleted. The file path is fixed
 * per instance, so every printInvoice call on the same instance overwrites the same file, and
 * invoiceCode holds only the most recent invoice.
 */
package com.sysatec.tangio.outlet.sales.invoice.cnet;

import android.content.Context;
import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.TangioMobileApplication;
import com.sysatec.tangio.blob.BlobDataTypeEnum;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.common.file.TangioFileObserver;
import com.sysatec.tangio.common.file.TangioFileObserverCallback;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.sales.OutletSalesItem;
import com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum;
import com.sysatec.tangio.outlet.sales.invoice.NullOutletSalesInvoiceException;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoicePrinter;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoiceService;
import com.sysatec.tangio.outlet.sales.invoice.cnet.xml.Activity;
import com.sysatec.tangio.outlet.sales.invoice.cnet.xml.Customer;
import com.sysatec.tangio.outlet.sales.invoice.cnet.xml.Item;
import com.sysatec.tangio.outlet.sales.invoice.cnet.xml.LineItem;
import com.sysatec.tangio.outlet.sales.invoice.cnet.xml.LineItemValues;
import com.sysatec.tangio.outlet.sales.invoice.cnet.xml.Voucher;
import com.sysatec.tangio.outlet.sales.invoice.cnet.xml.VoucherValues;
import com.sysatec.tangio.outlet.sales.invoice.cnet.xml.VoucherXml;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.settings.PropertyRepository;
import com.sysatec.tangio.tax.Tax;
import com.sysatec.tangio.user.User;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * One instance both writes the voucher file and receives its modification callbacks, so the two
 * share the file, observer and invoiceCode fields.
 */
public class CNETOutletSalesInvoicePrinter implements OutletSalesInvoicePrinter, TangioFileObserverCallback {

    private static final String LOG_TAG = "CNETOutletSalesInvoicePrinter";

    private final Context context;
    private final PropertyRepository propertyRepository;

    /**
     * Built once in the constructor for the fixed file path, listening only for MODIFY events; it
     * is started by printInvoice and stopped after a matching FS number is read.
     */
    private TangioFileObserver fileObserver;
    private File file;
    private String directory, fileName;
    /**
     * UUID of the invoice last written; it is null until printInvoice runs, and onChange acts only
     * when the file's voucher code equals it.
     */
    private String invoiceCode;

    private final OutletSalesInvoiceService outletSalesInvoiceService;

    public static final String CNET_INVOICE_XML_FILE_NAME_PREFIX = "VOU_";
    public static final String CNET_INVOICE_INTEGRATION_FILE_EXTENSION = ".xml";
    public static final String XML_FILE_DATE_FORMAT = "yyMMddHHmmss";
    public static final String XML_FILE_INVOICE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static long waitingTime = 2500L;

    @Inject
    public CNETOutletSalesInvoicePrinter(final BlobRepository blobRepository,
            final Context context,
            final PropertyRepository propertyRepository,
            final OutletSalesInvoiceService outletSalesInvoiceService) {
        this.context = context;
        this.propertyRepository = propertyRepository;
        this.outletSalesInvoiceService = outletSalesInvoiceService;

        // Path is external storage root, then package name, then the blob base path for invoice
        // files, ending with a separator.
        this.directory = Environment.getExternalStorageDirectory() + File.separator + this.context.getPackageName()
                + blobRepository.getBasePath(BlobDataTypeEnum.INVOICE_FILE)
                + File.separator;
        SimpleDateFormat sdf = new SimpleDateFormat(XML_FILE_DATE_FORMAT);
        // The random UUID keeps file names apart between instances; the 12-digit timestamp records
        // construction time, not print time.
        this.fileName = CNET_INVOICE_XML_FILE_NAME_PREFIX
                + UUID.randomUUID().toString()
                + "_"
                + sdf.format(new Date())
                + CNET_INVOICE_INTEGRATION_FILE_EXTENSION;

        this.file = new File(this.directory, this.fileName);
        // The observer is created here but not started, so no events arrive before the first
        // print.
        this.fileObserver = new TangioFileObserver(this.file.getAbsolutePath(),
                FileObserver.MODIFY, this);
    }

    @Override
    public void printInvoice(final OutletSalesInvoice invoice) {
        // A null invoice is rejected with a localized message before any document is built.
        if (invoice == null)
            throw new NullOutletSalesInvoiceException(this.context.getString(R.string.null_outlet_sales_invoice_print_error_message));

        final OutletSales outletSales = invoice.getOutletSales();
        final Outlet outlet = outletSales.getOutlet();

        Customer customer = new Customer();
        customer.setName(outlet.getName());
        customer.setTin(outlet.getTin());
        customer.setCode(outlet.getUuid());

        User currentAppUser = TangioMobileApplication.getCurrentAppUser();
        com.sysatec.tangio.outlet.sales.invoice.cnet.xml.User userDto = new com.sysatec.tangio.outlet.sales.invoice.cnet.xml.User();
        userDto.setUserName(currentAppUser.getEmail());
        userDto.setFullName(currentAppUser.getFullName());
        userDto.setEmployeeCode(currentAppUser.getUuid());

        final Activity activityDto = new Activity();
        // Device name is set only in onSuccess; on error nothing is set and the error is dropped.
        this.propertyRepository.getDeviceId().subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String deviceId) {
                activityDto.setDeviceName(deviceId);
            }

            @Override
            public void onError(Throwable e) {
            }
        });

        activityDto.setUser(userDto);

        //line item
        List<LineItem> itemDtos = new ArrayList<>();
        // Each line adds its price-times-quantity plus the tax on it.
        Double grandTotal = 0.0;
        for (OutletSalesItem salesItem : outletSales.getOutletSalesItems()) {
            final Double quantity = salesItem.getQuantity();
            final Product product = salesItem.getProduct();

            Item itemDto = new Item();
            // Category is set only when the product has a type.
            if (product.getProductType() != null)
                itemDto.setCategory(product.getProductType().getName());
            itemDto.setName(product.getName());
            itemDto.setCode(product.getUuid());

            LineItemValues lineItemValues = new LineItemValues();
            lineItemValues.setAdditionalCharge(0.0);
            lineItemValues.setDiscount(0.0);

            LineItem lineItemDto = new LineItem();
            lineItemDto.setQuantity(quantity);
            // The unit price depends on the outlet's sales structure group path.
            lineItemDto.setUnitAmount(product.getSalesStructurePrice(outlet.getSalesStructureGroupPath()));
            lineItemDto.setItem(itemDto);
            lineItemDto.setLineItemValues(lineItemValues);

            //following default values if no field is specified
            Double tax = 0.0;
            // Defaults used when the product has no taxes: rate 0.0 and tax type 4.
            int taxType = 4;
            if (product.getTaxes() != null) {
                // All non-null rates are summed, and the tax type comes from the last tax with a
                // non-null code.
                for (Tax taxDetail : product.getTaxes()) {
                    if (taxDetail != null && taxDetail.getRate() != null)
                        tax += taxDetail.getRate();
                    if (taxDetail != null && taxDetail.getCode() != null)
                        taxType = Integer.valueOf(taxDetail.getCode());
                }
            }
            lineItemDto.setTaxType(taxType);

            final Double productPriceTimesQuantity = quantity * product.getSalesStructurePrice(outlet.getSalesStructureGroupPath());

            lineItemDto.setTotalAmount(productPriceTimesQuantity);
            // Example: quantity 2, price 10 and rates summing to 0.15 give a total of 20 and a tax
            // of 3.
            lineItemDto.setTaxAmount(productPriceTimesQuantity * tax);

            itemDtos.add(lineItemDto);

            // With that example the grand total grows by 20 + 3 = 23.
            grandTotal = grandTotal + (productPriceTimesQuantity + (productPriceTimesQuantity * tax));
        }

        //invoice info
        Voucher voucherDto = new Voucher();
        voucherDto.setGrandTotal(grandTotal);
        voucherDto.setCustomer(customer);

        VoucherValues voucherValuesDto = new VoucherValues();
        // Voucher-level charge, discount and subtotal are all written as zero.
        voucherValuesDto.setAdditionalCharge(0.0);
        voucherValuesDto.setDiscount(0.0);
        voucherValuesDto.setSubTotal(0.0);

        // Cash sales is the default, so any sales type other than ORDER maps to it.
        int invoiceType = CNETSalesInvoiceTypeEnum.CASH_SALES.getValue();
        if (outletSales.getOutletSalesType() == OutletSalesTypeEnum.DIRECT_SALES) {
            invoiceType = CNETSalesInvoiceTypeEnum.CASH_SALES.getValue();
        } else if (outletSales.getOutletSalesType() == OutletSalesTypeEnum.ORDER) {
            invoiceType = CNETSalesInvoiceTypeEnum.SALES_ORDER.getValue();
        }

        voucherDto.setVoucherDefnition(invoiceType);
        // The invoice UUID becomes the voucher code that onChange later matches against
        // invoiceCode.
        voucherDto.setCode(invoice.getUuid());

        // If formatting fails, the error is logged and the voucher is written without a date set
        // here.
        try {
            voucherDto.setDate(
                    new SimpleDateFormat(XML_FILE_INVOICE_DATE_FORMAT).format(outletSales.getInvoiceDate())
            );
        } catch (Throwable e) {
            Log.e(LOG_TAG, " Error while getting generating invoice xml " + e.getMessage());
        }

        VoucherXml voucherXml = new VoucherXml();
        // Written as Open with an empty FS number, so onChange ignores the file until its FS
        // number is filled in.
        voucherXml.setStatus(CNETInvoiceStatusType.Open.name());
        voucherXml.setFsNumber("");
        voucherXml.setActivity(activityDto);
        voucherXml.setVoucherValues(voucherValuesDto);
        voucherXml.setLineItems(itemDtos);
        voucherXml.setVoucher(voucherDto);

        try {
            final XmlMapper xmlMapper = new XmlMapper();

            File directory = new File(this.directory);
            if (!directory.exists()) directory.mkdirs();
            // Set before writing so that any later change event is compared against this invoice.
            this.invoiceCode = invoice.getUuid();
            // The fixed path means this overwrites any voucher left from an earlier print on this
            // instance.
            xmlMapper.writeValue(this.file, voucherXml);
            // Passing false for ownerOnly grants write permission beyond the owner.
            this.file.setWritable(true, false);

            // Watching starts only after the write, so this method's own write is not reported as
            // a change.
            this.fileObserver.startWatching();
        } catch (Throwable e) {
            // Failures are only logged; the caller gets no exception.
            Log.e(LOG_TAG, " Error while getting generating invoice xml " + e.getMessage());
        }
    }

    @Override
    public void onChange(int event, String path) {
        try {
            // Jackson parse errors are IOExceptions, so a half-written file is logged and a later
            // MODIFY event reads it again.
            VoucherXml voucherXml = new XmlMapper().readValue(this.file, VoucherXml.class);
            if (voucherXml == null || voucherXml.getVoucher() == null)
                return;
            String outletSalesUuid = voucherXml.getVoucher().getCode();
            if (outletSalesUuid != null
                    && outletSalesUuid.equals(this.invoiceCode)
                    && voucherXml.getFsNumber() != null
                    && voucherXml.getFsNumber().isEmpty() == false) {

                // Only after the UUID matches and an FS number is present; otherwise the observer
                // keeps watching.
                this.outletSalesInvoiceService.updateSalesInvoice(
                        outletSalesUuid, voucherXml.getFsNumber()
                );

                // Stopping and deleting means a later print starts from a new file and a new
                // watch.
                this.fileObserver.stopWatching();

                if (this.file.exists())
                    this.file.delete();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, " Error while getting fiscal number from file. " + e.getMessage());
        }
    }

    /**
     * Lets callers pause events without touching the file or invoiceCode.
     */
    public void stopWatching() {
        this.fileObserver.stopWatching();
    }

    /**
     * Resumes events for the same path; it does not rewrite the file.
     */
    public void startWatching() {
        this.fileObserver.startWatching();
    }
}
