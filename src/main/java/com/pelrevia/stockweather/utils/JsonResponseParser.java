/*
 * Turns JSON response strings from the backend, plus one comma-separated quote format, into the
 * app's model objects, lists and integer-keyed maps. Most methods parse text with fastjson, read
 * keys by their exact names, copy the values onto a fresh model, and catch exceptions inside their
 * bodies. When an exception is caught, the method prints it and returns whatever it built so far,
 * so callers get an empty or partly filled result instead of a throw. Shared helpers do the
 * per-element work: parseStrategyResultList serves the strategy group, stock-attach and lookup
 * methods, and two private DAO-backed builders serve the two map methods. Several methods open a
 * StockSelfDao with the caller's Context to turn codes into stored StockSelf rows, and
 * saveSelfStocks writes through it.
 */
package com.pelrevia.stockweather.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.pelrevia.stockweather.database.StockSelfDao;
import com.pelrevia.stockweather.model.AftTrendData;
import com.pelrevia.stockweather.model.BrokenData;
import com.pelrevia.stockweather.model.ItemTab;
import com.pelrevia.stockweather.model.LableData;
import com.pelrevia.stockweather.model.Quantization;
import com.pelrevia.stockweather.model.RequestResultCompany;
import com.pelrevia.stockweather.model.RequestResultMyInfo;
import com.pelrevia.stockweather.model.RequestResultNews;
import com.pelrevia.stockweather.model.RequestResultUpdate;
import com.pelrevia.stockweather.model.RequestResultVo;
import com.pelrevia.stockweather.model.RootItem;
import com.pelrevia.stockweather.model.RootTabTop;
import com.pelrevia.stockweather.model.StockBaseData;
import com.pelrevia.stockweather.model.StockForecast;
import com.pelrevia.stockweather.model.StockSelf;
import com.pelrevia.stockweather.model.StrategyBaseData;
import com.pelrevia.stockweather.model.StrategyResultVO;
import com.pelrevia.stockweather.model.StrategyScoreVO;
import com.pelrevia.stockweather.model.StrategyVO;
import com.pelrevia.stockweather.model.TradeDay;
import com.pelrevia.stockweather.view.chart.ChartPoint;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责将后端返回的 JSON 字符串转换为模型或者 Map。
 */
public class JsonResponseParser {

    /**
     * 解析请求返回的通用结果（a0~a3）
     */
    public static RequestResultVo parseRequestResultVo(String data) {
        // The result object is built before the check, but a null input, or one missing any of the
        // four key names, returns null, so callers must null-check. The check is only a substring
        // test: text such as {"a0":"a1a2a3"} passes it, and the keys that are absent are then set
        // to null by getString.
        RequestResultVo vo = new RequestResultVo();
        if (data == null || !data.contains("a0") || !data.contains("a1")
                || !data.contains("a2") || !data.contains("a3")) {
            return null;
        }
        // If the text passes the substring test but is not valid JSON, the exception is printed
        // and the blank object is still returned, not null.
        try {
            JSONObject jsonObj = JSONObject.parseObject(data);
            vo.setA0(jsonObj.getString("a0"));
            vo.setA1(jsonObj.getString("a1"));
            vo.setA2(jsonObj.getString("a2"));
            vo.setA3(jsonObj.getString("a3"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vo;
    }

    /**
     * Returns a blank RequestResultUpdate, never null, when data is null or cannot be parsed.
     * Every field is read with getString, so a boolean or numeric JSON value such as "forced":
     * true arrives as its text form "true".
     */
    public static RequestResultUpdate parseUpdateResult(String data) {
        RequestResultUpdate mod = new RequestResultUpdate();
        if (data == null) {
            return mod;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            mod.setId(jsonObject.getString("id"));
            mod.setDescription(jsonObject.getString("description"));
            mod.setType(jsonObject.getString("type"));
            mod.setUpdateData(jsonObject.getString("updateData"));
            mod.setUrl(jsonObject.getString("url"));
            mod.setVersion(jsonObject.getString("version"));
            mod.setForced(jsonObject.getString("forced"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mod;
    }

    /**
     * Same pattern as parseUpdateResult: a null input or a parse failure yields a
     * RequestResultMyInfo with its fields unset rather than null.
     */
    public static RequestResultMyInfo parseMyInfoResult(String data) {
        RequestResultMyInfo mod = new RequestResultMyInfo();
        if (data == null) {
            return mod;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            mod.setCredit(jsonObject.getString("credit"));
            mod.setEmail(jsonObject.getString("email"));
            mod.setNickName(jsonObject.getString("nickName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mod;
    }

    /**
     * A null input or a parse failure yields a blank RequestResultNews; only guid and txtContent
     * are copied.
     */
    public static RequestResultNews parseNewsResult(String data) {
        RequestResultNews mod = new RequestResultNews();
        if (data == null) {
            return mod;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            mod.setGuid(jsonObject.getString("guid"));
            mod.setTxtContent(jsonObject.getString("txtContent"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mod;
    }

    /**
     * Builds StockSelf items from a response wrapped in the a0~a3 envelope. parseRequestResultVo
     * checks the four keys first, only an a2 of exactly "0" lets parsing go on, and a3 must hold
     * JSON text whose "list" array gives one StockSelf per element. Any failure, including a null
     * a2 or a missing list, lands in the catch and returns the items added before it.
     */
    public static ArrayList<StockSelf> parseStockSelfList(String jsonData) {
        ArrayList<StockSelf> mList = new ArrayList<StockSelf>();
        try {
            RequestResultVo vo = parseRequestResultVo(jsonData);
            if (vo == null) {
                return mList;
            }

            // Any a2 other than the exact text "0" returns the empty list; a null a2 throws on
            // equals and is caught, with the same result.
            String a2 = vo.getA2();
            if (!a2.equals("0")) {
                return mList;
            }
            String a3 = vo.getA3();
            // a3 was stored as a string by parseRequestResultVo, so it is parsed a second time
            // here to reach the list array.
            JSONObject jsonObject = JSONObject.parseObject(a3);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.size(); i++) {
                String itemStr = jsonArray.getString(i);
                JSONObject itemJson = JSONObject.parseObject(itemStr);
                // Keys are mapped across names: seccode fills stockCode, stockCodehz fills seccode
                // and chiSpel fills innerCode, so a rename on either side has to follow this
                // crossing. A key that is absent leaves the matching field unset.
                StockSelf mod = new StockSelf();
                if (itemJson.getString("comCode") != null) {
                    mod.setComCode(itemJson.getString("comCode"));
                }
                if (itemJson.getString("seccode") != null) {
                    mod.setStockCode(itemJson.getString("seccode"));
                }
                if (itemJson.getString("stocksName") != null) {
                    mod.setStocksName(itemJson.getString("stocksName"));
                }
                if (itemJson.getString("stockCodehz") != null) {
                    mod.setSeccode(itemJson.getString("stockCodehz"));
                }
                if (itemJson.getString("chiSpel") != null) {
                    mod.setInnerCode(itemJson.getString("chiSpel"));
                }
                // Every parsed entry gets the same fixed flags, whatever the JSON holds: listSec
                // "1", not added and not read.
                mod.setListSec("1");
                mod.setHasAdd(false);
                mod.setHasRead(false);
                mList.add(mod);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Returns eight lists in a fixed order that callers index by position. Slots 0-3 are yieldRate
     * week, month, quarter and half, tagged type "1", and slots 4-7 are successRate in the same
     * order, tagged "2". If yieldRate or successRate is missing, the exception comes before any
     * add and the result is empty. A single missing period array only leaves its own slot empty,
     * because parseStrategyResultList catches its own failure.
     */
    public static List<List<StrategyResultVO>> parseStrategyResultGroups(String data) {
        List<List<StrategyResultVO>> list = new ArrayList<List<StrategyResultVO>>();
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            JSONObject yield = jsonObject.getJSONObject("yieldRate");
            JSONObject success = jsonObject.getJSONObject("successRate");

            JSONArray rateWeek = yield.getJSONArray("week");
            JSONArray rateMonth = yield.getJSONArray("month");
            JSONArray rateQS = yield.getJSONArray("quarter");
            JSONArray rateHalf = yield.getJSONArray("half");

            JSONArray rateWeek2 = success.getJSONArray("week");
            JSONArray rateMonth2 = success.getJSONArray("month");
            JSONArray rateQs2 = success.getJSONArray("quarter");
            JSONArray rateHalf2 = success.getJSONArray("half");

            // Each period name is also passed as defItem, so entries whose item key is empty are
            // labelled with the period they came from.
            list.add(parseStrategyResultList(rateWeek, "1", "week"));
            list.add(parseStrategyResultList(rateMonth, "1", "month"));
            list.add(parseStrategyResultList(rateQS, "1", "quarter"));
            list.add(parseStrategyResultList(rateHalf, "1", "half"));

            list.add(parseStrategyResultList(rateWeek2, "2", "week"));
            list.add(parseStrategyResultList(rateMonth2, "2", "month"));
            list.add(parseStrategyResultList(rateQs2, "2", "quarter"));
            list.add(parseStrategyResultList(rateHalf2, "2", "half"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Single-object variant of parseStrategyResultGroups: the four period arrays sit at the top
     * level. Four lists are returned in week, month, quarter, half order, all tagged type "1"; a
     * missing array gives an empty list in its slot.
     */
    public static List<List<StrategyResultVO>> parseWeekMonthQuarterHalfGroups(String data) {
        List<List<StrategyResultVO>> list = new ArrayList<List<StrategyResultVO>>();
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);

            JSONArray rateWeek = jsonObject.getJSONArray("week");
            JSONArray rateMonth = jsonObject.getJSONArray("month");
            JSONArray rateQS = jsonObject.getJSONArray("quarter");
            JSONArray rateHalf = jsonObject.getJSONArray("half");

            list.add(parseStrategyResultList(rateWeek, "1", "week"));
            list.add(parseStrategyResultList(rateMonth, "1", "month"));
            list.add(parseStrategyResultList(rateQS, "1", "quarter"));
            list.add(parseStrategyResultList(rateHalf, "1", "half"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Converts each array element into a StrategyResultVO, copying types as is and using defItem
     * as the fallback period name. Text fields that are absent stay unset on the model. Numbers go
     * through String.valueOf on a boxed Double or Integer, which yields the text "null" for a
     * missing key, so those null checks always pass and the model receives "null". A malformed
     * element stops the loop, and the list keeps the elements parsed before it; a null array
     * returns an empty list through the catch.
     */
    public static List<StrategyResultVO> parseStrategyResultList(JSONArray jsonArray, String types, String defItem) {
        List<StrategyResultVO> list = new ArrayList<StrategyResultVO>();
        try {
            for (int i = 0; i < jsonArray.size(); i++) {
                String str1 = jsonArray.getString(i);
                JSONObject jsonObject0 = JSONObject.parseObject(str1);
                String pointAdvice = jsonObject0.getString("pointAdvice");
                String fid = jsonObject0.getString("fid");
                String styName = jsonObject0.getString("styName");
                // Scores are read as double, so an integer 5 in the JSON is stored as "5.0".
                String score = String.valueOf(jsonObject0.getDouble("score"));
                String date = jsonObject0.getString("date");

                String seccode = jsonObject0.getString("seccode");
                String YRMonth = String.valueOf(jsonObject0.getDouble("YRMonth"));
                String SRMonth = String.valueOf(jsonObject0.getDouble("SRMonth"));
                String YRQuarter = String.valueOf(jsonObject0.getDouble("YRQuarter"));
                String YRWeek = String.valueOf(jsonObject0.getDouble("YRWeek"));
                String SRQuarter = String.valueOf(jsonObject0.getDouble("SRQuarter"));
                // The RYR values go through getInteger instead, so a 3 in the JSON stays "3"
                // rather than becoming "3.0".
                String RYRWeek = String.valueOf(jsonObject0.getInteger("RYRWeek"));
                String RYRQuarter = String.valueOf(jsonObject0.getInteger("RYRQuarter"));
                String YRHalf = String.valueOf(jsonObject0.getDouble("YRHalf"));
                String RYRMonth = String.valueOf(jsonObject0.getInteger("RYRMonth"));
                String RYRHalf = String.valueOf(jsonObject0.getInteger("RYRHalf"));
                String SRHalf = String.valueOf(jsonObject0.getDouble("SRHalf"));
                String advice = jsonObject0.getString("advice");
                String SRWeek = String.valueOf(jsonObject0.getDouble("SRWeek"));
                String price = String.valueOf(jsonObject0.getDouble("price"));

                // item 为空时使用调用方传入的周期名
                String item = jsonObject0.getString("item");
                String buy = jsonObject0.getString("buy");
                String count = jsonObject0.getString("count");
                String disPrice = jsonObject0.getString("disPrice");
                String description = jsonObject0.getString("description");
                String alias = jsonObject0.getString("alias");
                StrategyResultVO mod = new StrategyResultVO();
                if (pointAdvice != null) {
                    mod.setPointAdvice(pointAdvice);
                }
                if (fid != null) {
                    mod.setFid(fid);
                }
                if (styName != null) {
                    mod.setStyName(styName);
                }
                if (score != null) {
                    mod.setScore(score);
                }
                if (date != null) {
                    mod.setDate(date);
                }
                if (seccode != null) {
                    mod.setSeccode(seccode);
                }

                if (YRMonth != null) {
                    mod.setYRMonth(YRMonth);
                }
                if (SRMonth != null) {
                    mod.setSRMonth(SRMonth);
                }

                if (YRQuarter != null) {
                    mod.setYRQuarter(YRQuarter);
                }
                if (YRWeek != null) {
                    mod.setYRWeek(YRWeek);
                }
                if (SRQuarter != null) {
                    mod.setSRQuarter(SRQuarter);
                }
                if (RYRWeek != null) {
                    mod.setRYRWeek(RYRWeek);
                }
                if (RYRQuarter != null) {
                    mod.setRYRQuarter(RYRQuarter);
                }
                if (YRHalf != null) {
                    mod.setYRHalf(YRHalf);
                }
                if (RYRMonth != null) {
                    mod.setRYRMonth(RYRMonth);
                }
                if (RYRHalf != null) {
                    mod.setRYRHalf(RYRHalf);
                }
                if (SRHalf != null) {
                    mod.setSRHalf(SRHalf);
                }
                if (advice != null) {
                    mod.setAdvice(advice);
                }
                if (SRWeek != null) {
                    mod.setSRWeek(SRWeek);
                }
                if (price != null) {
                    mod.setPrice(price);
                }
                if (description != null) {
                    mod.setDescription(description);
                }
                if (alias != null) {
                    mod.setAlias(alias);
                }
                if (disPrice != null) {
                    mod.setDisPrice(disPrice);
                }
                // An empty string counts like a missing key, so both fall back to defItem. When
                // the caller passed null as defItem, the item ends up null.
                if (!TextUtils.isEmpty(item)) {
                    mod.setItem(item);
                } else {
                    mod.setItem(defItem);
                }
                if (types != null) {
                    mod.setTypes(types);
                }
                // The JSON count key is stored in the model's cycle field.
                if (count != null) {
                    mod.setCycle(count);
                }
                if (buy != null) {
                    mod.setBuy(buy);
                }
                list.add(mod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Pairs each stock in list0 with the element at the same index of jsonArray, so the array must
     * line up with list0 position by position. Stocks with a null stock code are skipped and left
     * out of the result. Each kept stock is the same object taken from list0, now carrying its
     * strategy list and Quantization. If the array is shorter than list0, the exception ends the
     * loop and the result keeps only the stocks already handled.
     */
    static public List<StockSelf> attachStrategyAndQuantization(JSONArray jsonArray, List<StockSelf> list0) {
        List<StockSelf> list1 = new ArrayList<StockSelf>();

        try {
            for (int i = 0; i < list0.size(); i++) {
                StockSelf mod = list0.get(i);
                if (mod.getStockCode() == null)
                    continue;

                String strStockCode = mod.getStockCode();

                String str1 = jsonArray.getString(i);
                JSONObject jsonObject0 = JSONObject.parseObject(str1);
                List<StrategyResultVO> list = new ArrayList<StrategyResultVO>();
                Quantization quant = new Quantization();
                // Raw text lengths serve as emptiness checks. The element must serialize to more
                // than 20 characters, its strategy value to more than 15 and its quantization
                // value to more than 10 before each is parsed. Below a threshold the defaults
                // stay: an empty strategy list and a blank Quantization.
                if (jsonObject0.toString().length() > 20) {
                    // The inner catch keeps one stock's bad entry from dropping the rest of the
                    // list. If the element has no key for this stock's code, or quantization is
                    // missing, the exception lands here, anything assigned before it is kept, and
                    // the stock is still added.
                    try {
                        JSONObject jsonObject1 = jsonObject0.getJSONObject(strStockCode);
                        String str2 = jsonObject1.getString("strategy");

                        if (str2 != null) {
                            if (str2.length() > 15) {
                                // types and defItem are null here, so each item is taken from the
                                // JSON or left null, and types is never set.
                                list = parseStrategyResultList(jsonObject1.getJSONArray("strategy"), null, null);
                            }
                        }

                        String str3 = jsonObject1.getString("quantization");
                        if (str3.length() > 10) {
                            quant = parseQuantization(JSONObject.parseObject(str3));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                mod.setsResult(list);
                mod.setQuantization(quant);
                list1.add(mod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list1;
    }

    /**
     * Scans every element whose raw text contains the stock code in double quotes; for a code
     * 123456 it looks for "\"123456\"". It then parses the strategy array stored under that code
     * key. When several elements match, each later match replaces the list, so the last one wins.
     * An element where the code appears only as a value gives null at getJSONObject and is
     * skipped.
     */
    public static List<StrategyResultVO> findStrategyResultsForStock(JSONArray jsonArray, StockSelf stockSelf) {
        List<StrategyResultVO> list = new ArrayList<>();
        try {
            if (stockSelf.getStockCode() == null) {
                return list;
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                String targetText = jsonArray.getString(i);
                // This text test is cheaper than parsing every element, and most elements fail it.
                if (!targetText.contains("\"" + stockSelf.getStockCode() + "\"")) {
                    continue;
                }
                JSONObject jsonObject0 = JSONObject.parseObject(targetText);
                // Only elements longer than 20 characters when serialized are read; smaller ones
                // are ignored, as in attachStrategyAndQuantization.
                if (jsonObject0.toString().length() > 20) {
                    JSONObject jsonObject1 = jsonObject0.getJSONObject(stockSelf.getStockCode());
                    if (jsonObject1 != null) {
                        String strategyPayload = jsonObject1.getString("strategy");
                        if (strategyPayload != null && strategyPayload.length() > 15) {
                            list = parseStrategyResultList(jsonObject1.getJSONArray("strategy"), null, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Stores the quantization keys under differently named fields: high goes to pressure, low to
     * sustain, company to quality and trend to trend. A null object gives a blank Quantization.
     */
    private static Quantization parseQuantization(JSONObject jsonObject1) {
        Quantization mod = new Quantization();
        if (jsonObject1 == null) {
            return mod;
        }
        try {
            String jsonString1 = jsonObject1.getString("high");
            String jsonString2 = jsonObject1.getString("low");
            String jsonString3 = jsonObject1.getString("trend");
            String jsonString4 = jsonObject1.getString("company");

            if (jsonString1 != null) {
                mod.setPressure(jsonString1);
            }
            if (jsonString4 != null) {
                mod.setQuality(jsonString4);
            }
            if (jsonString2 != null) {
                mod.setSustain(jsonString2);
            }
            if (jsonString3 != null) {
                mod.setTrend(jsonString3);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mod;
    }

    /**
     * Keys are looked up with the exact mixed case shown, such as "sECCODE" and "tTL_SHR", and
     * values are copied even when null. tTL_SHR is the only numeric read, as a Double. All reads
     * happen before any setter, so a failure in any read leaves every field unset.
     */
    public static RequestResultCompany parseCompanyInfo(String data) {
        RequestResultCompany mod = new RequestResultCompany();
        if (data == null) {
            return mod;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            String SECCODE = jsonObject.getString("sECCODE");
            String STOCKSNAME = jsonObject.getString("sTOCKSNAME");
            String CName = jsonObject.getString("cName");
            String LIST_DATE = jsonObject.getString("lIST_DATE");
            String ISS_PRC = jsonObject.getString("iSS_PRC");
            Double TTL_SHR = jsonObject.getDouble("tTL_SHR");
            String REGION_NAME = jsonObject.getString("rEGION_NAME");
            String CSRC_INDU_1 = jsonObject.getString("cSRC_INDU_1");
            String PRI_BIZ = jsonObject.getString("pRI_BIZ");
            String TOTAL = jsonObject.getString("tOTAL");
            String FL_ASHR = jsonObject.getString("fL_ASHR");
            String TOT_HOLDER = jsonObject.getString("tOT_HOLDER");
            String TEN_HOLDER_AMOUNT = jsonObject.getString("tEN_HOLDER_AMOUNT");
            String TEN_HOLDER_PER = jsonObject.getString("tEN_HOLDER_PER");

            mod.setSECCODE(SECCODE);
            mod.setSTOCKSNAME(STOCKSNAME);
            mod.setCName(CName);
            mod.setLIST_DATE(LIST_DATE);
            mod.setISS_PRC(ISS_PRC);
            mod.setTTL_SHR(TTL_SHR);
            mod.setREGION_NAME(REGION_NAME);
            mod.setCSRC_INDU_1(CSRC_INDU_1);
            mod.setPRI_BIZ(PRI_BIZ);
            mod.setTOTAL(TOTAL);
            mod.setFL_ASHR(FL_ASHR);
            mod.setTOT_HOLDER(TOT_HOLDER);
            mod.setTEN_HOLDER_AMOUNT(TEN_HOLDER_AMOUNT);
            mod.settEN_HOLDER_PER(TEN_HOLDER_PER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mod;
    }

    /**
     * Reads the a3 entry of the whole response as an object and copies its fields as text, null
     * included. If a3 is missing, the first getString throws and a blank StrategyVO is returned.
     */
    public static StrategyVO parseStrategyVO(String data) {
        StrategyVO mod = new StrategyVO();
        try {
            JSONObject jsonObject7 = JSONObject.parseObject(data);
            JSONObject jsonObject = jsonObject7.getJSONObject("a3");

            String otherIndex = jsonObject.getString("otherIndex");
            String energyIndex = jsonObject.getString("energyIndex");
            String name = jsonObject.getString("name");
            String antiIndex = jsonObject.getString("antiIndex");
            String indexTrend = jsonObject.getString("indexTrend");
            String fsId = jsonObject.getString("fsId");
            String obOsIndex = jsonObject.getString("obOsIndex");
            String seccode = jsonObject.getString("seccode");
            String swingIndex = jsonObject.getString("swingIndex");
            String capRig = jsonObject.getString("capRig");
            String tier = jsonObject.getString("tier");
            String labSlo = jsonObject.getString("labSlo");
            String labFlo = jsonObject.getString("labFlo");
            String opeStci = jsonObject.getString("opeStci");
            String duRoe = jsonObject.getString("duRoe");
            String opeFai = jsonObject.getString("opeFai");
            String capLab = jsonObject.getString("capLab");
            String opeTai = jsonObject.getString("opeTai");
            String risOs = jsonObject.getString("risOs");
            String labPr = jsonObject.getString("labPr");
            String risOr = jsonObject.getString("risOr");
            String labClo = jsonObject.getString("labClo");
            String risOp = jsonObject.getString("risOp");
            String ros = jsonObject.getString("ros");
            String apr = jsonObject.getString("apr");
            String opeAci = jsonObject.getString("opeAci");
            String labOc = jsonObject.getString("labOc");
            String pe = jsonObject.getString("pe");
            String roa = jsonObject.getString("roa");
            String trTp = jsonObject.getString("trTp");
            String pb = jsonObject.getString("pb");
            String ps = jsonObject.getString("ps");
            String description = jsonObject.getString("description");
            String id = jsonObject.getString("id");
            String status = jsonObject.getString("status");

            mod.setName(name);
            mod.setSeccode(seccode);
            mod.set_id(id);
            mod.setStatus(status);
            mod.setOtherIndex(otherIndex);
            mod.setEnergyIndex(energyIndex);
            mod.setAntiIndex(antiIndex);
            mod.setIndexTrend(indexTrend);
            mod.setFsId(fsId);
            mod.setObOsIndex(obOsIndex);
            mod.setSeccode(seccode);
            mod.setSwingIndex(swingIndex);
            mod.setCapRig(capRig);
            mod.setTier(tier);
            mod.setLabSlo(labSlo);
            mod.setLabFlo(labFlo);
            mod.setOpeStci(opeStci);
            mod.setDuRoe(duRoe);
            mod.setOpeFai(opeFai);
            mod.setCapLab(capLab);
            mod.setOpeTai(opeTai);
            mod.setRisOs(risOs);
            mod.setLabPr(labPr);
            mod.setRisOr(risOr);
            mod.setLabClo(labClo);
            mod.setRisOp(risOp);
            mod.setRos(ros);
            mod.setApr(apr);
            mod.setOpeAci(opeAci);
            mod.setLabOc(labOc);
            mod.setPe(pe);
            mod.setRoa(roa);
            mod.setTrTp(trTp);
            mod.setPb(pb);
            mod.setPs(ps);
            mod.setDescription(description);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mod;
    }

    /**
     * Reads the monthly subset of strategy fields. Every value, numbers included, is read as text,
     * so unlike parseStrategyResultList a missing key leaves its field unset rather than "null". A
     * null array returns an empty list.
     */
    public static List<StrategyBaseData> parseStrategyBaseList(JSONArray jsonArray) {
        List<StrategyBaseData> list = new ArrayList<StrategyBaseData>();
        if (jsonArray == null) {
            return list;
        }
        try {
            for (int i = 0; i < jsonArray.size(); i++) {
                String str1 = jsonArray.getString(i);
                JSONObject jsonObject = JSONObject.parseObject(str1);
                String pointAdvice = jsonObject.getString("pointAdvice");
                String chezhnl = jsonObject.getString("chezhnl");
                String cznl = jsonObject.getString("cznl");
                String RYRMonth = jsonObject.getString("RYRMonth");
                String advice = jsonObject.getString("advice");
                String seccode = jsonObject.getString("seccode");
                String YRMonth = jsonObject.getString("YRMonth");
                String ylnl = jsonObject.getString("ylnl");
                String SRMonth = jsonObject.getString("SRMonth");
                String styName = jsonObject.getString("styName");

                StrategyBaseData mod = new StrategyBaseData();
                if (advice != null) {
                    mod.setAdvice(advice);
                }
                if (chezhnl != null) {
                    mod.setChezhnl(chezhnl);
                }
                if (cznl != null) {
                    mod.setCznl(cznl);
                }
                if (pointAdvice != null) {
                    mod.setPointAdvice(pointAdvice);
                }
                if (RYRMonth != null) {
                    mod.setRYRMonth(RYRMonth);
                }
                if (seccode != null) {
                    mod.setSeccode(seccode);
                }
                if (SRMonth != null) {
                    mod.setSRMonth(SRMonth);
                }
                if (ylnl != null) {
                    mod.setYlnl(ylnl);
                }
                if (YRMonth != null) {
                    mod.setYRMonth(YRMonth);
                }
                if (styName != null) {
                    mod.setStyName(styName);
                }
                list.add(mod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Looks up each listed seccode in the local database through StockSelfDao and gives the
     * returned row the element's pointAdvice. The result holds two lists: index 0 from yieldRate
     * and index 1 from successRate. Both adds come after both loops, so a failure in either loop
     * leaves the outer list empty, and callers indexing it should check its size.
     */
    public static List<List<StockSelf>> parseTwoStockSelfLists(String jsonData, Context context) {
        List<List<StockSelf>> list = new ArrayList<List<StockSelf>>();
        try {
            StockSelfDao dao = new StockSelfDao(context);
            JSONObject jsonObject = JSONObject.parseObject(jsonData);
            JSONArray arrayS = jsonObject.getJSONArray("yieldRate");
            JSONArray arrayF = jsonObject.getJSONArray("successRate");

            List<StockSelf> listS = new ArrayList<StockSelf>();
            List<StockSelf> listF = new ArrayList<StockSelf>();
            for (int i = 0; i < arrayS.size(); i++) {
                String str1 = arrayS.getString(i);
                JSONObject jsonObject1 = JSONObject.parseObject(str1);
                String seccode = jsonObject1.getString("seccode");
                String pointAdvice = jsonObject1.getString("pointAdvice");
                // The row from queryByCode, called with the fixed second argument 0, becomes the
                // list item, with its advice replaced by this element's pointAdvice.
                StockSelf mod = dao.queryByCode(seccode, 0);
                mod.setAdvice(pointAdvice);
                listS.add(mod);
            }
            for (int i = 0; i < arrayF.size(); i++) {
                String str1 = arrayF.getString(i);
                JSONObject jsonObject1 = JSONObject.parseObject(str1);
                String seccode = jsonObject1.getString("seccode");
                String pointAdvice = jsonObject1.getString("pointAdvice");
                StockSelf mod = dao.queryByCode(seccode, 0);
                mod.setAdvice(pointAdvice);
                listF.add(mod);
            }
            list.add(listS);
            list.add(listF);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Single-array version of parseTwoStockSelfLists that reads "list". A failure mid-loop keeps
     * the stocks added before it.
     */
    public static List<StockSelf> parseStockSelfListWithAdvice(String jsonData, Context context) {
        List<StockSelf> list = new ArrayList<StockSelf>();
        try {
            StockSelfDao dao = new StockSelfDao(context);
            JSONObject jsonObject = JSONObject.parseObject(jsonData);
            JSONArray array = jsonObject.getJSONArray("list");
            for (int i = 0; i < array.size(); i++) {
                String str1 = array.getString(i);
                JSONObject jsonObject1 = JSONObject.parseObject(str1);
                String seccode = jsonObject1.getString("seccode");
                String pointAdvice = jsonObject1.getString("pointAdvice");
                StockSelf mod = dao.queryByCode(seccode, 0);
                mod.setAdvice(pointAdvice);
                list.add(mod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds a map keyed 1-4 for the buy object's week, month, quarter and half arrays, and 5-8
     * for the sale object's arrays in the same order. Each side is parsed only if its raw text is
     * longer than 10 characters, so a missing or tiny side leaves its four keys absent rather than
     * mapped to empty lists.
     */
    public static Map<Integer, List<StockSelf>> parseBuySaleStockMap(String data, Context context) {
        Map<Integer, List<StockSelf>> map = new HashMap<Integer, List<StockSelf>>();
        if (data == null) {
            return map;
        }
        try {
            JSONObject jsonObject0 = JSONObject.parseObject(data);
            String str1 = jsonObject0.getString("buy");
            String str2 = jsonObject0.getString("sale");
            if (str1 != null) {
                if (str1.length() > 10) {
                    JSONObject jsonObject1 = JSONObject.parseObject(str1);
                    JSONArray array1 = jsonObject1.getJSONArray("week");
                    JSONArray array2 = jsonObject1.getJSONArray("month");
                    JSONArray array3 = jsonObject1.getJSONArray("quarter");
                    JSONArray array4 = jsonObject1.getJSONArray("half");
                    // A missing period array reaches parseStockSelfsByCode as null and becomes an
                    // empty list, so a side that passes the length check always fills all four of
                    // its keys.
                    map.put(1, parseStockSelfsByCode(array1, context));
                    map.put(2, parseStockSelfsByCode(array2, context));
                    map.put(3, parseStockSelfsByCode(array3, context));
                    map.put(4, parseStockSelfsByCode(array4, context));
                }
            }

            if (str2 != null) {
                if (str2.length() > 10) {
                    JSONObject jsonObject2 = JSONObject.parseObject(str2);
                    JSONArray array1 = jsonObject2.getJSONArray("week");
                    JSONArray array2 = jsonObject2.getJSONArray("month");
                    JSONArray array3 = jsonObject2.getJSONArray("quarter");
                    JSONArray array4 = jsonObject2.getJSONArray("half");
                    map.put(5, parseStockSelfsByCode(array1, context));
                    map.put(6, parseStockSelfsByCode(array2, context));
                    map.put(7, parseStockSelfsByCode(array3, context));
                    map.put(8, parseStockSelfsByCode(array4, context));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * The DAO is created before the null check and outside the try, so an exception from its
     * constructor goes to the calling method. An element without stockCode still adds a blank
     * StockSelf, which keeps the list the same length as the array.
     */
    private static List<StockSelf> parseStockSelfsByCode(JSONArray array, Context context) {
        List<StockSelf> list = new ArrayList<StockSelf>();
        StockSelfDao dao = new StockSelfDao(context);
        if (array == null) {
            return list;
        }
        try {
            for (int i = 0; i < array.size(); i++) {
                StockSelf mod = new StockSelf();
                String str1 = array.getString(i);
                JSONObject jsonObject1 = JSONObject.parseObject(str1);
                String stockCode = jsonObject1.getString("stockCode");
                String pointAdvice = jsonObject1.getString("pointAdvice");

                if (stockCode != null) {
                    mod = dao.queryByCode(stockCode, 0);
                    mod.setAdvice(pointAdvice);
                }
                list.add(mod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Expects two nested entries, company and report, each read as text and parsed again as an
     * object. Ten fields come from report and company; all are read before any is copied. A
     * failure while reading therefore leaves the whole model unset, and values that are null are
     * skipped when copying.
     */
    public static StockBaseData parseStockBaseData(String data) {
        StockBaseData mod = new StockBaseData();
        if (data == null) {
            return mod;
        }
        try {
            JSONObject jsonObject0 = JSONObject.parseObject(data);
            String company = jsonObject0.getString("company");
            String report = jsonObject0.getString("report");

            JSONObject jsonObject1 = JSONObject.parseObject(company);
            JSONObject jsonObject2 = JSONObject.parseObject(report);
            String chezhnl = jsonObject1.getString("chezhnl");
            String cznl = jsonObject1.getString("cznl");
            String seccode = jsonObject1.getString("seccode");
            String ylnl = jsonObject1.getString("ylnl");
            String jbm = jsonObject1.getString("jbm");

            String pricel = jsonObject2.getString("pricel");
            String total = jsonObject2.getString("total");
            String reducec = jsonObject2.getString("reducec");
            String increasec = jsonObject2.getString("increasec");
            String centerc = jsonObject2.getString("centerc");
            String salec = jsonObject2.getString("salec");
            String priceh = jsonObject2.getString("priceh");
            String pricea = jsonObject2.getString("pricea");
            String buyc = jsonObject2.getString("buyc");

            if (chezhnl != null) {
                mod.setChezhnl(chezhnl);
            }
            if (cznl != null) {
                mod.setCznl(cznl);
            }
            if (seccode != null) {
                mod.setSeccode(seccode);
            }
            if (ylnl != null) {
                mod.setYlnl(ylnl);
            }
            if (pricel != null) {
                mod.setPricel(pricel);
            }
            if (priceh != null) {
                mod.setPriceh(priceh);
            }
            if (pricea != null) {
                mod.setPricea(pricea);
            }
            if (total != null) {
                mod.setTotal(total);
            }
            if (reducec != null) {
                mod.setReducec(reducec);
            }
            if (increasec != null) {
                mod.setIncreasec(increasec);
            }
            if (centerc != null) {
                mod.setCenterc(centerc);
            }
            if (salec != null) {
                mod.setSalec(salec);
            }
            if (buyc != null) {
                mod.setBuyc(buyc);
            }
            if (jbm != null) {
                mod.setJbm(jbm);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mod;
    }

    /**
     * Each element of "list" becomes a StrategyScoreVO holding its content and date. A missing key
     * leaves that field unset, but the item is still added.
     */
    public static List<StrategyScoreVO> parseStrategyScoreList(String data) {
        List<StrategyScoreVO> list = new ArrayList<StrategyScoreVO>();
        if (data == null) {
            return list;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            JSONArray listAry = jsonObject.getJSONArray("list");

            for (int i = 0; i < listAry.size(); i++) {
                StrategyScoreVO mod = new StrategyScoreVO();
                String item1 = listAry.getString(i);
                JSONObject subJson = JSONObject.parseObject(item1);
                String content = subJson.getString("content");
                String date = subJson.getString("date");

                if (content != null) {
                    mod.setContents(content);
                }
                if (date != null) {
                    mod.setDates(date);
                }
                list.add(mod);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Keys 1-4 hold lists built from the week, month, quarter and half arrays in the object under
     * list. All four are passed types 0, so parseBrokenDataList scales both values by 100. A
     * failure before the puts leaves the map empty; once the four arrays are read, all four keys
     * are filled, with an empty list for any missing array.
     */
    public static Map<Integer, List<BrokenData>> parseBrokenDataMap(String data) {
        Map<Integer, List<BrokenData>> map = new HashMap<Integer, List<BrokenData>>();
        if (data == null) {
            return map;
        }
        try {
            if (!data.contains("list")) {
                return map;
            }
            JSONObject jsonObject0 = JSONObject.parseObject(data);
            String jsonString = jsonObject0.getString("list");
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            JSONArray week = jsonObject.getJSONArray("week");
            JSONArray month = jsonObject.getJSONArray("month");
            JSONArray quarter = jsonObject.getJSONArray("quarter");
            JSONArray half = jsonObject.getJSONArray("half");

            map.put(1, parseBrokenDataList(week, 0));
            map.put(2, parseBrokenDataList(month, 0));
            map.put(3, parseBrokenDataList(quarter, 0));
            map.put(4, parseBrokenDataList(half, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns an empty string for null input, for text without the word description, and for
     * invalid JSON. If the word appears only inside a value and not as a key, getString gives
     * null, so callers can still receive null.
     */
    public static String parseDescription(String data) {
        String desp = "";
        if (data == null) {
            return desp;
        }
        try {
            if (!data.contains("description")) {
                return desp;
            }
            JSONObject jsonObject = JSONObject.parseObject(data);
            desp = jsonObject.getString("description");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return desp;
    }

    /**
     * With types 1 the rounded aValue and pValue are kept as they are. Any other types multiplies
     * both by 100, so a rounded 0.12 becomes about 12. getFloat results are unboxed to float, so
     * an element missing aValue or pValue throws, ends the loop and leaves only the earlier
     * points.
     */
    public static List<BrokenData> parseBrokenDataList(JSONArray array, int types) {
        List<BrokenData> list = new ArrayList<BrokenData>();
        if (array == null) {
            return list;
        }
        try {
            for (int i = 0; i < array.size(); i++) {
                BrokenData bData = new BrokenData();
                String str1 = array.getString(i);
                JSONObject jsonObject = JSONObject.parseObject(str1);
                String nDate = jsonObject.getString("nDate");
                float aValue = jsonObject.getFloat("aValue");
                float pValue = jsonObject.getFloat("pValue");
                aValue = CommonUtils.roundToTwoDecimals(aValue);
                pValue = CommonUtils.roundToTwoDecimals(pValue);
                if (nDate != null) {
                    bData.setDates(nDate);
                    // nDate is also converted to milliseconds with the month-day pattern MM-dd and
                    // stored as the point's time.
                    long timestamp1 = CommonUtils.parseTimeMillis("MM-dd", nDate);
                    bData.setDateTime(timestamp1);
                }
                if (types == 1) {
                    bData.setAvalues(aValue);
                    bData.setPvalues(pValue);
                } else {
                    bData.setAvalues(aValue * 100);
                    bData.setPvalues(pValue * 100);
                }
                list.add(bData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * seccode and date are set first; then all six floats are read and rounded before any is set.
     * A missing float key unboxes null and throws, so the forecast keeps its code and date but
     * none of its numbers.
     */
    public static StockForecast parseStockForecast(String data) {
        StockForecast mod = new StockForecast();
        if (data == null) {
            return mod;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            String date = jsonObject.getString("date");
            String seccode = jsonObject.getString("seccode");
            if (seccode != null) {
                mod.setSeccode(seccode);
            }
            if (date != null) {
                mod.setDates(date);
            }

            float error = CommonUtils.roundToTwoDecimals(jsonObject.getFloat("error"));
            float lClose = CommonUtils.roundToTwoDecimals(jsonObject.getFloat("lClose"));
            float errorAll = CommonUtils.roundToTwoDecimals(jsonObject.getFloat("errorAll"));
            float high = CommonUtils.roundToTwoDecimals(jsonObject.getFloat("high"));
            float low = CommonUtils.roundToTwoDecimals(jsonObject.getFloat("low"));
            float preClose = CommonUtils.roundToTwoDecimals(jsonObject.getFloat("preClose"));

            mod.setError(error);
            mod.setlClose(lClose);
            mod.setErrorAll(errorAll);
            mod.setHigh(high);
            mod.setLow(low);
            mod.setPreClose(preClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mod;
    }

    /**
     * getIntValue gives 0 for a missing r, g or b, so a label without a channel gets 0 for it
     * instead of failing; a missing lable key leaves the text unset.
     */
    public static List<LableData> parseLableList(String data) {
        List<LableData> list = new ArrayList<LableData>();
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            JSONArray listAry = jsonObject.getJSONArray("list");

            for (int i = 0; i < listAry.size(); i++) {

                String item1 = listAry.getString(i);
                JSONObject subJson = JSONObject.parseObject(item1);
                String lable = subJson.getString("lable");
                LableData mod = new LableData();
                int r = subJson.getIntValue("r");
                int g = subJson.getIntValue("g");
                int b = subJson.getIntValue("b");
                if (lable != null) {
                    mod.setLableText(lable);
                }
                mod.setColorR(r);
                mod.setColorG(g);
                mod.setColorB(b);
                list.add(mod);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Needs the raw text to contain oldData, then parses the a3 value as an object holding trend
     * text fields, two prices and the oldData and preData point arrays. Returns a blank
     * AftTrendData for null input or when oldData is not found.
     */
    public static AftTrendData parseTrendData(String data) {
        List<ChartPoint> list1 = new ArrayList<ChartPoint>();
        List<ChartPoint> list2 = new ArrayList<ChartPoint>();
        AftTrendData mod = new AftTrendData();
        if (data == null) {
            return mod;
        }
        try {
            if (!data.contains("oldData")) {
                return mod;
            }
            JSONObject jsonObjectH = JSONObject.parseObject(data);
            String str1 = jsonObjectH.getString("a3");

            JSONObject jsonObject0 = JSONObject.parseObject(str1);
            String trend = jsonObject0.getString("trend");
            String trend1 = jsonObject0.getString("trend1");
            String buy = jsonObject0.getString("buy");
            String preDays = jsonObject0.getString("preDays");
            String preRange = jsonObject0.getString("preRange");
            String oldRange = jsonObject0.getString("oldRange");
            String oldDays = jsonObject0.getString("oldDays");

            // The text fields are set before these floats are read. A missing price or disPrice
            // therefore unboxes null and throws, keeping the text fields but leaving both point
            // lists and both prices unset.
            float price = jsonObject0.getFloat("price");
            float disPrice = jsonObject0.getFloat("disPrice");
            if (trend != null) {
                mod.setTrendData(trend);
            }
            if (trend1 != null) {
                mod.setTrendData1(trend1);
            }
            if (preDays != null) {
                mod.setPreDays(preDays);
            }
            if (preRange != null) {
                mod.setPreRange(preRange);
            }
            if (oldRange != null) {
                mod.setOldRange(oldRange);
            }
            if (oldDays != null) {
                mod.setOldDays(oldDays);
            }
            if (buy != null) {
                mod.setBuy(buy);
            }

            mod.setPrice(price);
            mod.setDisPrice(disPrice);

            JSONArray jsonArray1 = jsonObject0.getJSONArray("oldData");
            JSONArray jsonArray2 = jsonObject0.getJSONArray("preData");
            list1 = parseTrendPoints(jsonArray1);
            list2 = parseTrendPoints(jsonArray2);
            mod.setOldData(list1);
            mod.setPreData(list2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mod;
    }

    /**
     * Each element becomes a ChartPoint with nDate as the x text and nValue parsed as a float for
     * y. A non-numeric nValue throws NumberFormatException, which stops the loop and returns the
     * points before it. A missing nValue or nDate only leaves that coordinate unset.
     */
    public static List<ChartPoint> parseTrendPoints(JSONArray jsonArray2) {
        List<ChartPoint> list2 = new ArrayList<ChartPoint>();
        if (jsonArray2 == null) {
            return list2;
        }
        try {

            for (int i = 0; i < jsonArray2.size(); i++) {
                ChartPoint point = new ChartPoint();
                String str1 = jsonArray2.getString(i);
                JSONObject jsonObject11 = JSONObject.parseObject(str1);
                String nValue = jsonObject11.getString("nValue");
                String nDate = jsonObject11.getString("nDate");

                if (nDate != null) {
                    point.setXData(nDate);
                }
                if (nValue != null) {
                    point.setYData(Float.parseFloat(nValue));
                }
                list2.add(point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list2;
    }

    /**
     * Walks a three-level tree. Each list element gives a RootTabTop with its rootTab name, each
     * of its rootItem entries gives a RootItem with DispName and message, and each Item array
     * becomes ItemTab objects through parseItemTabList. A tab is added only after all its items
     * are built, so a failure in the outer two loops returns only the tabs completed before it.
     */
    public static ArrayList<RootTabTop> parseRootTabList(String data) {
        ArrayList<RootTabTop> list = new ArrayList<RootTabTop>();

        try {
            if (data == null) {
                return list;
            }
            JSONObject jo1 = JSONObject.parseObject(data);
            JSONArray ja1 = jo1.getJSONArray("list");

            for (int i = 0; i < ja1.size(); i++) {
                RootTabTop mod = new RootTabTop();
                JSONObject jo0 = ja1.getJSONObject(i);

                // A tab without a rootItem array throws on size() here and ends the whole walk.
                JSONArray ja2 = jo0.getJSONArray("rootItem");
                String rootTab = jo0.getString("rootTab");
                mod.setRootTab(rootTab);

                List<RootItem> list1 = new ArrayList<RootItem>();

                for (int i1 = 0; i1 < ja2.size(); i1++) {
                    String str2 = ja2.getString(i1);
                    JSONObject jo1x = JSONObject.parseObject(str2);

                    String dispName = jo1x.getString("DispName");
                    String message = jo1x.getString("message");

                    JSONArray ja3 = jo1x.getJSONArray("Item");

                    RootItem item1 = new RootItem();
                    item1.setDispName(dispName);
                    if (message != null) {
                        item1.setMessage(message);
                    }

                    List<ItemTab> listTabs = parseItemTabList(ja3);
                    item1.setItem(listTabs);
                    list1.add(item1);
                }
                mod.setListRootItem(list1);
                list.add(mod);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Copies each tab object's fields as text, null included; the lower-case dbfield key fills the
     * dbfield setter. A null array throws inside the try and returns an empty list.
     */
    public static List<ItemTab> parseItemTabList(JSONArray ja3) {
        List<ItemTab> list1 = new ArrayList<ItemTab>();
        try {
            for (int i2 = 0; i2 < ja3.size(); i2++) {
                ItemTab item2 = new ItemTab();
                JSONObject jo2 = ja3.getJSONObject(i2);
                String id = jo2.getString("id");
                String message = jo2.getString("message");
                String weight = jo2.getString("weight");
                String dbField = jo2.getString("dbfield");
                String select = jo2.getString("select");
                String name = jo2.getString("name");
                String pid = jo2.getString("pid");
                item2.set_id(id);
                item2.setMessage(message);
                item2.setWeight(weight);
                item2.setDbfield(dbField);
                item2.setSelect(select);
                item2.setName(name);
                item2.setPid(pid);

                list1.add(item2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list1;
    }

    /**
     * 把行情数据解析到股票对象上，结合调用方已有的 StockSelf 列表。
     */
    public static List<StockSelf> applyQuotesToStockSelfs(List<StockSelf> listS, String[] strAry) {
        // Matches quote strings to stocks by position: strAry[i] belongs to listS.get(i), so
        // strAry must be at least as long as listS, or the index error ends the loop with only the
        // earlier stocks returned. A quote is used only when it splits into more than 30 comma
        // fields; fields 1-5, 8 and 9 are formatted onto jinkai, zuoshou, price, max, min and the
        // two bargin fields. The stocks returned are the same objects from listS, updated in
        // place, and stocks without a usable quote are still returned unchanged.
        List<StockSelf> list = new ArrayList<StockSelf>();
        if (strAry == null || strAry.length <= 0 || listS == null || listS.size() <= 0) {
            return list;
        }

        try {
            for (int i = 0; i < listS.size(); i++) {
                StockSelf mod = listS.get(i);
                String str = strAry[i];
                if (str != null && str.contains(",")) {
                    String[] mAry = str.split(",");

                    if (mAry.length > 30) {
                        mod.setJinkai(CommonUtils.formatTwoDecimals(mAry[1]));
                        mod.setZuoshou(CommonUtils.formatTwoDecimals(mAry[2]));
                        mod.setPrice(CommonUtils.formatTwoDecimals(mAry[3]));
                        mod.setMax(CommonUtils.formatTwoDecimals(mAry[4]));
                        mod.setMin(CommonUtils.formatTwoDecimals(mAry[5]));
                        mod.setBargin_count(CommonUtils.formatTwoDecimals(mAry[8]));
                        mod.setBargin_money(CommonUtils.formatTwoDecimals(mAry[9]));

                        // The rate is the change from field 2 to field 3 as a percentage: with
                        // field 2 = 10 and field 3 = 11, dValue is 1 and rt is 1 / 10 * 100 =
                        // 10.0, passed as "10.0" to formatPercentText. If either value is 0 the
                        // rate is skipped, which also avoids dividing by zero. These raw fields
                        // are parsed directly, so a non-numeric value throws and stops the whole
                        // loop.
                        float a1 = Float.parseFloat(mAry[2]);
                        float a2 = Float.parseFloat(mAry[3]);
                        if (a1 != 0 && a2 != 0) {
                            float dValue = a2 - a1;
                            float rt = dValue / a1 * 100;
                            String rate = String.valueOf(rt);
                            mod.setRate(CommonUtils.formatPercentText(rate));
                        }
                    }
                }
                list.add(mod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns key 1 for the up array and key 2 for the down array under list; the annotation
     * silences the Android lint hint about Integer-keyed HashMaps. Null input or text without the
     * word list returns an empty map.
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, List<StockSelf>> parseUpDownStockMap(String data, Context context) {

        Map<Integer, List<StockSelf>> map = new HashMap<Integer, List<StockSelf>>();
        if (data == null) {
            return map;
        }
        try {
            if (!data.contains("list")) {
                return map;
            }
            JSONObject jsonObject0 = JSONObject.parseObject(data);
            String jsonString = jsonObject0.getString("list");
            JSONObject jsonObject = JSONObject.parseObject(jsonString);
            JSONArray up = jsonObject.getJSONArray("up");
            JSONArray down = jsonObject.getJSONArray("down");

            List<StockSelf> listUp = new ArrayList<StockSelf>();
            List<StockSelf> listDown = new ArrayList<StockSelf>();

            // A missing up or down array comes back as an empty list, so both keys are filled once
            // the list object has been parsed.
            listUp = parseStockSelfsFromItems(up, context);
            listDown = parseStockSelfsFromItems(down, context);

            map.put(1, listUp);
            map.put(2, listDown);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Each element's stockCode is resolved through the DAO, then tChange and tPrice overwrite rate
     * and price on that row. Without a stockCode, a blank StockSelf gets only those two values.
     * The DAO is created before the null check and outside the try.
     */
    private static List<StockSelf> parseStockSelfsFromItems(JSONArray up, Context context) {
        List<StockSelf> list = new ArrayList<StockSelf>();
        StockSelfDao dao = new StockSelfDao(context);
        if (up == null) {
            return list;
        }
        try {
            for (int i = 0; i < up.size(); i++) {
                StockSelf mod = new StockSelf();
                JSONObject jsonObject = up.getJSONObject(i);
                String stockCode = jsonObject.getString("stockCode");
                if (stockCode != null) {
                    mod = dao.queryByCode(stockCode, 0);
                }

                String tchange = jsonObject.getString("tChange");
                String tPrice = jsonObject.getString("tPrice");
                if (tchange != null) {
                    mod.setRate(tchange);
                }
                if (tPrice != null) {
                    mod.setPrice(tPrice);
                }
                list.add(mod);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each element of list yields a TradeDay holding only its date text. Elements without a date
     * are still added, blank.
     */
    public static List<TradeDay> parseTradeDayList(String jsonData2) {
        List<TradeDay> list = new ArrayList<TradeDay>();
        if (jsonData2 == null) {
            return list;
        }
        try {
            JSONObject jo1 = JSONObject.parseObject(jsonData2);
            JSONArray ja1 = jo1.getJSONArray("list");

            for (int i = 0; i < ja1.size(); i++) {
                JSONObject jo0 = ja1.getJSONObject(i);
                TradeDay mod = new TradeDay();
                String date = jo0.getString("date");
                if (date != null) {
                    mod.setDates(date);
                }
                list.add(mod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Keeps only results whose buy value is exactly "2" or "3", in their original order. Null or
     * empty buy values are skipped. A null input list throws inside the try and returns an empty
     * list.
     */
    public static ArrayList<StrategyResultVO> filterBuySignals(List<StrategyResultVO> list) {
        ArrayList<StrategyResultVO> listT = new ArrayList<StrategyResultVO>();
        try {
            for (int i = 0; i < list.size(); i++) {
                StrategyResultVO mod = list.get(i);
                String mBuy = mod.getBuy();

                if (TextUtils.isEmpty(mBuy)) {
                    continue;
                }

                if (mBuy.equals("2") || mBuy.equals("3")) {
                    listT.add(mod);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listT;
    }

    /**
     * Returns true whenever no exception occurs, including for null or empty input, where nothing
     * is written; it returns false only when parsing or a DAO call throws. Each non-empty
     * stockCode in list is passed to markUnlisted. Calls made before a failure are not undone
     * here.
     */
    public static boolean saveSelfStocks(String jsonData, Context context) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(jsonData)) {
                JSONObject jo1 = JSONObject.parseObject(jsonData);
                JSONArray array1 = jo1.getJSONArray("list");

                StockSelfDao dao = new StockSelfDao(context);

                for (int i = 0; i < array1.size(); i++) {
                    JSONObject jo2 = array1.getJSONObject(i);
                    String stockCode = jo2.getString("stockCode");
                    if (!TextUtils.isEmpty(stockCode)) {
                        dao.markUnlisted(stockCode);
                    }
                }

            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
