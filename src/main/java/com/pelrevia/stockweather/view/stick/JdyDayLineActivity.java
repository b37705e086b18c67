/*
 * Loads daily price bars from a spreadsheet in the app assets and gives them to the DayStickView
 * together with a Stock. initView inflates the layout and finds the view; initData builds the
 * Stock, opens the asset, fills stickData through loadFromStream and calls setData. initData uses
 * stickView, so it depends on initView having run first.
 */
package com.pelrevia.stockweather.view.stick;

import android.text.TextUtils;

import com.pelrevia.stockweather.R;
import com.pelrevia.stockweather.model.StickData;
import com.pelrevia.stockweather.model.Stock;
import com.pelrevia.stockweather.ui.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jxl.Sheet;
import jxl.Workbook;

public class JdyDayLineActivity extends BaseActivity {

    private DayStickView stickView;
    private Stock stock;
    /**
     * Filled by loadFromStream and never cleared, so a second load appends to the earlier rows.
     */
    private ArrayList<StickData> stickData = new ArrayList<StickData>();


    @Override
    public void initView() {
        setContentView(R.layout.jdy_day_line);
        stickView = (DayStickView) findViewById(R.id.sv);
    }

    @Override
    public void initData() {
        stock = new Stock();
        stock.setStockName("青岛啤酒");
        stock.setStockNum("600600");
        InputStream is = null;
        try {
            is = context.getAssets().open("abc.xls");
            // loadFromStream catches its own errors, so setData still runs with any rows read
            // before a failure.
            loadFromStream(is);
            stickView.setData(stickData, stock);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    // Runs whether the load succeeded or not, so the asset stream is always
                    // released.
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initEvent() {

    }

    public void loadFromStream(InputStream in) {
        Workbook workbook = null;
        try {
            // jxl parses the whole workbook from the stream at once.
            workbook = Workbook.getWorkbook(in);

            // Only the first sheet is read.
            Sheet sheet = workbook.getSheet(0);
            int rowCount = sheet.getRows();
            // Starts at row 1, treating row 0 as a header. Columns in order: date, open, high,
            // low, close, volume.
            for (int i = 1; i < rowCount; i++) {
                StickData data = new StickData();
                String tradeDate = sheet.getCell(0, i).getContents();
                String open = sheet.getCell(1, i).getContents();
                String high = sheet.getCell(2, i).getContents();
                String low = sheet.getCell(3, i).getContents();
                String close = sheet.getCell(4, i).getContents();
                String volume = sheet.getCell(5, i).getContents();
                // A row is skipped only when date, open, high, low and close are all empty. A
                // partly filled row fails to parse, which ends the whole load.
                if (!isEmptyRow(sheet, i)) {
                    data.setTCLOSE(Double.parseDouble(close));
                    data.setTHIGH(Double.parseDouble(high));
                    data.setTLOW(Double.parseDouble(low));
                    data.setTOPEN(Double.parseDouble(open));
                    // The date cell must hold plain integer text, or parseInt throws and ends the
                    // load.
                    data.setTRADEDATE(Integer.parseInt(tradeDate));
                    // Volume is not part of the empty-row test, so an empty volume in an otherwise
                    // filled row also ends the load.
                    data.setVOLUMES(Float.parseFloat(volume));
                    stickData.add(data);
                }
            }

        } catch (Exception e) {
            // Rows added before the failing one stay in stickData.
            e.printStackTrace();
        } finally {
            if (workbook != null) {
                // Closed in finally so the workbook is released on failure too.
                workbook.close();
            }
        }

    }

    /**
     * Reads the first five cells again rather than reusing the values read by the caller.
     */
    private boolean isEmptyRow(Sheet sheet, int row) {
        String tradeDate = sheet.getCell(0, row).getContents();
        String open = sheet.getCell(1, row).getContents();
        String high = sheet.getCell(2, row).getContents();
        String low = sheet.getCell(3, row).getContents();
        String close = sheet.getCell(4, row).getContents();

        if (TextUtils.isEmpty(tradeDate) && TextUtils.isEmpty(open)
                && TextUtils.isEmpty(high) && TextUtils.isEmpty(low)
                && TextUtils.isEmpty(close)) {
            return true;
        }
        return false;

    }


}
