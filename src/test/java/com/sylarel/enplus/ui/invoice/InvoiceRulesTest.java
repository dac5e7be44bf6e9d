package com.sylarel.enplus.ui.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylarel.enplus.ui.invoice.bean.InvoiceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The invoice rules the wallet and the scan rest on: reading an invoice's QR code, the tax an
 * invoice carries, and which invoices may be verified.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceRulesTest {

    /**
     * The QR code's fields in order: version, type (01 special, 04 normal, 10 electronic VAT),
     * code, number, amount without tax, date (yyyyMMdd), check code (its last 6 kept). Fewer than
     * six fields is not an invoice.
     */
    @Test
    public void readsAnInvoiceQrCode() {
        InvoiceBean special = new InvoiceBean().convertBean("01,01,4403191130,08812345,1000.00,20261120,12345678901234567890,ABCD");
        assertEquals("0", special.getInvoiceClassify());
        assertEquals("增值税专用发票", special.getInvoiceClassifyName());
        assertEquals("4403191130", special.getInvoiceCode());
        assertEquals("08812345", special.getInvoiceNumber());
        assertEquals("1000.00", special.getNoContainTaxAmount());
        assertEquals("2026-11-20", special.getInvoiceDate());
        assertEquals("567890", special.getCheckNumber6());

        InvoiceBean electronic = new InvoiceBean().convertBean("01,10,031001900311,20261205,200.00,20261205,8362");
        assertEquals("51", electronic.getInvoiceClassify());
        assertEquals("8362", electronic.getCheckNumber6());
        assertEquals("2", new InvoiceBean().convertBean("01,04,044031900111,55667788,300.00,20261008").getInvoiceClassify());

        assertNull(new InvoiceBean().convertBean("https://example.com/some/page"));
        assertNull(new InvoiceBean().convertBean("01,04,044031900111,55667788,300.00"));
    }

    /**
     * The tax shown: the invoice's own tax when given, else the total less the amount without
     * tax; nothing when that comes out negative.
     */
    @Test
    public void taxIsGivenOrTheTotalLessTheNetAmount() {
        InvoiceBean invoice = new InvoiceBean();
        invoice.setInvoiceClassify("0");
        invoice.setPriceTaxTotal("1060");
        invoice.setNoContainTaxAmount("1000");
        assertEquals("60.00", invoice.getTaxValue());
        invoice.setTaxAmount("59.99");
        assertEquals("59.99", invoice.getTaxValue());
        invoice.setTaxAmount(null);
        invoice.setNoContainTaxAmount("1100");
        assertEquals("", invoice.getTaxValue());
    }

    /**
     * Only VAT invoices not yet verified (1) or failed (4) may be verified; one being verified,
     * genuine or not found may not, nor a train ticket.
     */
    @Test
    public void onlyUnverifiedOrFailedVatInvoicesMayBeVerified() {
        InvoiceBean invoice = new InvoiceBean();
        invoice.setInvoiceClassify("51");
        invoice.setCheckStatus("1");
        assertTrue(invoice.isCanCheck());
        invoice.setCheckStatus("4");
        assertTrue(invoice.isCanCheck());
        for (String status : new String[]{"2", "3", "5"}) {
            invoice.setCheckStatus(status);
            assertFalse(status, invoice.isCanCheck());
        }
        invoice.setInvoiceClassify("10");
        invoice.setCheckStatus("1");
        assertFalse(invoice.isCanCheck());
    }
}
