/*
 * Checks the eKasa client end to end against an in-process service started on a free loopback
 * port, read back through what that service "prints". Requests are first built by hand with the
 * sale and line helpers: registering, printing, a Z report and a drawer opening. Then a request is
 * built by ISkasaHelper from an order. Each client call returns an observable that the test blocks
 * on for its single response. The service is stopped in the finally block whatever the outcome.
 */
package com.priratix.fiscal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.fiscal.codec.Base64Encoder;
import com.priratix.fiscal.sk.ISkasaApi;
import com.priratix.fiscal.sk.ISkasaHelper;
import com.priratix.fiscal.sk.ISkasaReportType;
import com.priratix.fiscal.sk.ISkasaResponse;
import com.priratix.fiscal.sk.bean.ISKasaRegister;
import com.priratix.fiscal.sk.bean.ISKasaReport;
import com.priratix.fiscal.sk.bean.ISkasaReceipt;
import com.priratix.fiscal.sk.bean.ISkasaReceiptItem;
import com.priratix.fiscal.sk.bean.ISkasaSending;
import com.priratix.meal.print.PrintSettings;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ekasa.EKasaService;

/**
 * The Slovak eKasa receipt and the Z report through ISkasaApi against the eKasa stand-in on
 * loopback, with the service's refusal of a wrong account (the return is made from the till's
 * screens in TillFiscalJobsTest). The register request is made as ISkasaHelper makes it; a cash
 * total is rounded to 5 cents by ISkasaHelper itself.
 */
@RunWith(RobolectricTestRunner.class)
public class FiscalServicesJobsTest {

    /**
     * Builds a cash-only register request whose whole amount is taxed at the basic rate. The lines
     * given must add up to amount, because the printed TOTAL is compared with their sum.
     */
    private static ISKasaRegister sale(String code, double amount, ISkasaReceiptItem... items) {
        ISKasaRegister register = new ISKasaRegister();
        register.receiptInfo = new ISkasaReceipt(code);
        register.receiptInfo.amount = amount;
        // Net base is amount / 1.2 rounded to cents, and the VAT is what remains (12.00 gives
        // 10.00 and 2.00), so base plus VAT stays equal to amount.
        register.receiptInfo.taxBaseBasic = Math.round(amount / 1.2 * 100) / 100.0;
        register.receiptInfo.basicVatAmount = Math.round((amount - register.receiptInfo.taxBaseBasic) * 100) / 100.0;
        register.receiptInfo.cashAmount = amount;
        register.receiptInfo.erpNumber = "D23041817140";
        register.receiptInfo.createDate = "2024-05-02T10:15:00";
        register.receiptInfo.issueDate = register.receiptInfo.createDate;
        register.receiptInfo.items = Arrays.asList(items);
        register.sendingInfo = new ISkasaSending();
        register.sendingInfo.requestDate = register.receiptInfo.createDate;
        // sendingCount follows the number of lines, so it is 2 for the two-line sale below.
        register.sendingInfo.sendingCount = items.length;
        return register;
    }

    private static ISkasaReceiptItem line(String name, double amount, double qty, String type) {
        // The rate 20 matches the 1.2 divisor in sale, so line VAT and receipt VAT agree.
        ISkasaReceiptItem item = new ISkasaReceiptItem(name, amount, qty, 20);
        item.setType(type);
        return item;
    }

    @Test
    public void slovakReceiptAndDailyReport() throws Exception {
        String code = "88812345678900001";
        EKasaService ekasa = new EKasaService(code, "admin@device.example:secret");
        // Port 0 lets the service take any free port; the chosen one is returned and used in every
        // client's host.
        int port = ekasa.start(0);
        try {
            // as ConfigManager.getSKArgs: host "address:port", authorization the Base64 of the account
            ISkasaApi api = new ISkasaApi("127.0.0.1:" + port, Base64Encoder.encode("admin@device.example:secret"));

            ISKasaRegister sale = sale(code, 10.65, line("Plavacia vesta", 6.5, 1, "K"), line("Cajitko", 4.15, 1, "K"));
            // toBlocking().single() waits for the one response and rethrows any error as an
            // exception.
            ISkasaResponse registered = api.register(sale).toBlocking().single();
            assertEquals(200, registered.status);
            assertEquals(0, registered.receiptResponse.ekasaErrorCode);
            // A fresh service numbers its first registered receipt 1.
            assertEquals(1, registered.receiptResponse.registrationInfo.number);
            assertTrue(api.printReceipt(sale).toBlocking().single().printResponse.success);

            ISKasaReport report = new ISKasaReport();
            report.cashRegisterCode = code;
            report.createdBy = "anna";
            report.type = ISkasaReportType.Z.getName();
            assertTrue(api.report(report).toBlocking().single().printResponse.success);
            // A single drawer call must leave exactly one opening counted.
            assertEquals(200, api.drawer(2).toBlocking().single().status);
            assertEquals(1, ekasa.drawerOpenings());
            // The paper holds the receipt followed by the Z report, whose totals cover just that
            // one document.
            assertEquals(Arrays.asList("DOCUMENT PD " + code, "K Plavacia vesta 1.00 6.50 VAT 20.00", "K Cajitko 1.00 4.15 VAT 20.00",
                    "TOTAL 10.65", "Z REPORT", "PD 10.65", "DOCUMENTS 1", "TOTAL 10.65"), ekasa.paper());

            // the shop rounds cash totals to 5 cents: a sale of 1.13 in cash, made into the request by ISkasaHelper
            KFTApplication.getInstance().appPrefs().put("HUFTailCut", true).commit();
            OrderItem water = new OrderItem();
            water.title2 = "Voda";
            water.number = 1;
            water.total = 1.13;
            Order order = new Order();
            order.orderNo = "D23041817141";
            order.total = 1.13;
            order.finPay = 1.13;
            order.items = Arrays.asList(water);
            PrintSettings settings = new PrintSettings();
            settings.headerText = code;
            // The rounding preference is set before the helper runs, because the rounded cash
            // total is computed inside getRegisterInfo.
            ISKasaRegister rounded = new ISkasaHelper().getRegisterInfo(settings, order);
            assertEquals(0, api.register(rounded).toBlocking().single().receiptResponse.ekasaErrorCode);
            assertTrue(api.printReceipt(rounded).toBlocking().single().printResponse.success);
            // 1.13 goes to the nearest 5 cents, 1.15.
            assertTrue(ekasa.paper().toString(), ekasa.paper().contains("TOTAL 1.15"));

            // a wrong account is turned away
            ISkasaApi stranger = new ISkasaApi("127.0.0.1:" + port, Base64Encoder.encode("admin@device.example:guess"));
            // The AssertionError is not a RuntimeException, so it escapes the catch and fails the
            // test if the call succeeds.
            try {
                stranger.drawer(2).toBlocking().single();
                throw new AssertionError("the service took a wrong account");
            } catch (RuntimeException refused) {
                // Only a failure whose message carries the 401 status counts as the refusal.
                assertTrue(String.valueOf(refused.getMessage()), String.valueOf(refused.getMessage()).contains("401"));
            }
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            ekasa.stop();
        }
    }
}
