package com.brivofen.pos.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.activity.main.SaleActivity;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sale cart on the sale screen (PosPresenter, SaleFragment, SaleBoxFragment): scanned products
 * are added (a second scan of one product raises its line), a line's quantity is changed with its
 * + and - buttons, a line taken to 0 is removed, and the box's total follows each step.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleCartJobsTest {
    private Till till;

    @After
    public void stop() {
        if (till != null) till.stop();
    }

    @Test
    public void scanChangeAndRemoveLinesWithTheirTotal() throws Exception {
        till = Till.start();
        SaleActivity sale = till.saleScreen();
        Till.scan(sale, "4000000000017"); // still water, 1.20
        Till.scan(sale, "4000000000017");
        Till.scan(sale, "4000000000031"); // coffee beans, 6.90
        SaleFragment cart = (SaleFragment) sale.getSupportFragmentManager().findFragmentById(R.id.frame_sale_grid);
        assertEquals(2, cart.getTopItems().size());
        assertEquals("9.3 EUR", Till.text(sale, R.id.tv_total));

        View list = cart.getView();
        Till.row(list, "Still water 0.5 l").findViewById(R.id.btn_plus).performClick();
        Till.idle(1000);
        assertEquals("10.5 EUR", Till.text(sale, R.id.tv_total));

        Till.row(list, "Coffee beans 250 g").findViewById(R.id.btn_minus).performClick();
        Till.idle(500);
        Till.clickInDialog(sale.getString(R.string.dialogPositiveText)); // remove the line
        Till.idle(1000);
        assertEquals(1, cart.getTopItems().size());
        assertEquals("3.6 EUR", Till.text(sale, R.id.tv_total));
        assertNull(Till.withText(list, "Coffee beans 250 g"));
    }

    @Test
    public void aVatThatIsNoNumberLeavesTheVatAsItWas() throws Exception {
        till = Till.start();
        KFTApplication.getInstance().appPrefs().put("EnableTax", true).commit(); // the shop taxes its sales
        SaleActivity sale = till.saleScreen();
        Till.scan(sale, "4000000000017"); // still water, 1.20
        TextView vat = sale.findViewById(R.id.frame_sale_box).findViewById(R.id.btn_vat);
        String before = vat.getText().toString();

        vat.performClick(); // the VAT dialog: a lone dot typed and confirmed
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(".");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Till.idle(500);
        assertEquals(before, vat.getText().toString());
        assertEquals("1.2 EUR", Till.text(sale, R.id.tv_total));
    }

    @Test
    public void aCodeFoundOnlyOnTheServerTakesTheProductOfThatNumber() throws Exception {
        till = Till.start();
        // added on the server after the sync: the tea's old second barcode is now the mug's barcode
        till.backend.insert("products", JsonParser.parseString("{\"id\": 201, \"categoryId\": 1, \"categoryRootId\": 1, \"productNumber\": \"D-201\","
                + " \"barCode1\": \"4000000002011\", \"barCode2\": \"4000000002028\", \"title1\": \"Green tea\", \"unit\": \"pcs\", \"unitPrice\": 3.5, \"deleted\": false}").getAsJsonObject());
        till.backend.insert("products", JsonParser.parseString("{\"id\": 202, \"categoryId\": 1, \"categoryRootId\": 1, \"productNumber\": \"D-202\","
                + " \"barCode1\": \"4000000002028\", \"title1\": \"Tea mug\", \"unit\": \"pcs\", \"unitPrice\": 4.9, \"deleted\": false}").getAsJsonObject());
        SaleActivity sale = till.saleScreen();
        Till.scan(sale, "4000000002028");
        assertEquals(1, DBHelper.getInstance().getPreSaleList().size());
        assertEquals("Tea mug", DBHelper.getInstance().getPreSaleList().get(0).title);
    }
}
