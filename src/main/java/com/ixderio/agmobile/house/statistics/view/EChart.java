/*
 * Renders charts in a RelativeLayout by loading a bundled HTML page into a WebView and calling its
 * JavaScript functions through "javascript:" URLs, with the arguments serialized by Gson. Setters
 * store their values in fields, and they also push them to the page only once mIsPageLoaded is
 * true. The first data call lazily builds the WebView through initChart, which registers a load
 * callback that pushes the stored state. There are two render paths. One is the generic
 * createChart path with labels and named series. The other calls a caller-named JavaScript
 * function with up to three value arrays, a legend, a title, a count and extra parameters.
 */
package com.ixderio.agmobile.house.statistics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixderio.agmobile.common.view.R;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class EChart extends RelativeLayout {

    private static String YINGHUAN_DONG = "处判隐患%s栋";



    protected String mChartType = Type.BAR.value;
    protected String mXType = XAxisType.CATEGORY.value;
    protected String mTheme = Theme.DEFAULT.value;
    protected WebView mWebView;
    protected String[] mXVals;
    /**
     * Maps series name to values; LinkedHashMap keeps insertion order, so series appear in the
     * JSON in the order they were put.
     */
    protected LinkedHashMap<String, double[]> mYVals;
    private String[] labelVals;// 标签
    private double[] valueVals;// 值
    private double[] valueVals2;// 值
    private double[] valueVals3;// 值
    private String dongCount;

    protected boolean mIsShowSlider = true;
    /**
     * Set only in onPageFinished; until then setters just store values for the load callback to
     * apply.
     */
    protected boolean mIsPageLoaded = false;
    protected LinkedHashMap<String, Double> mMarkLineData;
    private String legendName ;
    private String titleName ;
    protected boolean mIsShowLegend = true;
    /**
     * Empty defaults mean the load callback's setXRange call sends nothing to the page.
     */
    protected String mXMin="";
    protected String mXMax="";


    /**
     * Array order matches the integer attribute values read in the constructor, so an index from
     * XML selects the entry; an index outside the array throws ArrayIndexOutOfBoundsException.
     */
    private static String[] THEMES = new String[]{
            Theme.DEFAULT.value, Theme.VINTAGE.value, Theme.DARK.value, Theme.MACARONS.value,
            Theme.INFOGRAPHIC.value, Theme.SHINE.value, Theme.ROMA.value
    };

    private static String[] TYPES = new String[]{
            Type.BAR.value,
            Type.LINE.value,
            Type.PIE.value
    };

    private static String[] XAXISTYPES = new String[]{
            XAxisType.CATEGORY.value,
            XAxisType.VALUE.value,
            XAxisType.TIME.value
    };

    public EChart(Context context) {
        this(context, null);
    }

    public EChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position within the EChart styleable: 0 legend, 1 slider, 2
        // theme, 3 type, 4 x-axis type.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EChart);
        try {
            int tIdx = array.getInteger(3, 0);
            mChartType = TYPES[tIdx];
            int themeIdx = array.getInteger(2, 0);
            mTheme = THEMES[themeIdx];
            int xaxisType = array.getInteger(4, 0);
            mXType = XAXISTYPES[xaxisType];
            mIsShowLegend = array.getBoolean(0, mIsShowLegend);
            mIsShowSlider = array.getBoolean(1, mIsShowSlider);
        } finally {
            // Recycled in finally so the TypedArray is returned even if an index lookup throws.
            array.recycle();
        }
    }

    protected interface PageLoadedCallback {
        void onPageLoaded();
    }

    protected void initChart() {
        // Runs after the page loads and applies the stored options in this order, with the data
        // drawn last by setChartData.
        initChart(() -> {
            setTheme(mTheme);
            setMarkLines(mMarkLineData);
            setShowSlider(mIsShowSlider);
            setShowLegend(mIsShowLegend);
            setXRange(mXMin,mXMax);
            setChartData();
        });
    }

    /**
     * Each call creates and adds a new WebView, so callers guard with mWebView == null to build it
     * only once.
     */
    protected void initChart(final PageLoadedCallback callback) {
        mWebView = new WebView(getContext());
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.loadUrl("file:///android_asset/echarts/charts.html");
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mWebView);

        final ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar, params);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The flag is set before the callback so the setters it calls push their
                // JavaScript instead of only storing values.
                mIsPageLoaded = true;
                if (callback != null) {
                    callback.onPageLoaded();
                }
                // The spinner stays centered over the WebView until loading finishes and the
                // callback has run.
                removeView(progressBar);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to logcat at info level under the tag ojc.
                Log.i("ojc", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    public void setData(String[] xVals, LinkedHashMap<String, double[]> yVals) {
        mXVals = xVals;
        mYVals = yVals;
        // Before the load, data is only stored when the WebView already exists; the pending load
        // callback draws it.
        if (!mIsPageLoaded) {
            if (mWebView == null) {
                initChart();
            }
        } else {
            setChartData();
        }
    }

    public void setData(String[] xVals, double[] yVals) {
        setData(xVals, yVals, "");
    }

    /**
     * Wraps one array as a single series under name; the two-argument overload uses an empty name.
     */
    public void setData(String[] xVals, double[] yVals, String name) {
        mXVals = xVals;
        mYVals = new LinkedHashMap<>();
        mYVals.put(name, yVals);
        if (!mIsPageLoaded) {
            if (mWebView == null) {
                initChart();
            }
        } else {
            setChartData();
        }
    }

    public void setTheme(String theme) {
        mTheme = theme;
        if (mIsPageLoaded) {
            // The theme string is placed between single quotes as a JavaScript string literal.
            String jsStr = "javascript:setTheme('" + mTheme + "')";
            mWebView.loadUrl(jsStr);
        }
    }

    public void setMarkLines(LinkedHashMap<String, Double> markLines){
        // A null map is ignored, and the previous mark lines stay in place.
        if(markLines != null) {
            mMarkLineData = markLines;
            if (mIsPageLoaded) {
                String jsStr = "javascript:setMarkLine(" + new Gson().toJson(mMarkLineData) + ")";
                mWebView.loadUrl(jsStr);
            }
        }
    }

    public void setShowSlider(boolean isShow){
        mIsShowSlider = isShow;
        if (mIsPageLoaded) {
            String jsStr = "javascript:setShowSlider(" + mIsShowSlider + ")";
            mWebView.loadUrl(jsStr);
        }
    }

    public void setShowLegend(boolean isShow){
        mIsShowLegend = isShow;
        if (mIsPageLoaded) {
            String jsStr = "javascript:setShowLegend(" + mIsShowLegend + ")";
            mWebView.loadUrl(jsStr);
        }
    }

    public void setXRange(String xMin,String xMax){
        mXMin = xMin;
        mXMax = xMax;
        // A null bound clears the range on a loaded page and skips the non-empty branch below.
        if(xMin == null || xMax == null){
            if (mIsPageLoaded) {
                mWebView.loadUrl("javascript:setXRange(null, null);");//原生调用JS无返回函数写法
            }
            return;
        }
        // With empty strings the values are stored, but no call is sent.
        if(xMin != null && xMax != null && !xMin.isEmpty() && !xMax.isEmpty()) {
            if (mIsPageLoaded) {
                String jsStr = "javascript:setXRange('" + mXMin + "','" + mXMax + "')";
                mWebView.loadUrl(jsStr);
            }
        }
    }

    /**
     * Example: xVals {"A","B"} with series "s" = {1.0,2.0} as a bar chart gives
     * createChart(['A','B'],{'s':[1.0,2.0]},'bar','category'). A pie chart sends only the first
     * series array, [1.0,2.0], and an empty map throws NoSuchElementException.
     */
    protected void setChartData() {
        Gson gson = new Gson();
        String xData = gson.toJson(mXVals);

        String yData = null;
        if (mChartType.equals(Type.PIE.value)) {
            yData = gson.toJson(mYVals.values().iterator().next());
        } else {
            yData = gson.toJson(mYVals);
        }
        // Double quotes from the JSON are swapped for single quotes to build the argument list.
        final String jsParams = xData.replaceAll("\"", "'") + "," + yData.replaceAll("\"", "'") + ",'" + mChartType + "','" + mXType + "'";
        final String jsStr = "javascript:createChart(" + jsParams + ");";
        mWebView.loadUrl(jsStr);
    }

    /**
     * Only stores the type; it takes effect on the next setChartData.
     */
    public void setChartType(Type chartType) {
        mChartType = chartType.value;
    }

    public void setXAxisType(XAxisType xAxisType) {
        mXType = xAxisType.value;
    }

    /**
     * Each constant's value is the string passed to setTheme on the page.
     */
    public enum Theme {
        DEFAULT("default"), VINTAGE("vintage"),
        DARK("dark"), MACARONS("macarons"),
        INFOGRAPHIC("infographic"), SHINE("shine"), ROMA("roma");

        Theme(String value) {
            this.value = value;
        }

        String value;
    }

    public enum Type {
        BAR("bar"), LINE("line"),
        PIE("pie");

        Type(String value) {
            this.value = value;
        }

        String value;
    }

    private String yinhuanDongTxt ;
    private String createChartMethod ;
    private Map<String,Object> otherParams ;
    /**
     * Unlike initChart(), this load callback applies no theme, slider, legend or range; it only
     * draws the stored data.
     */
    protected void initHnChart() {
        initChart(()->{
            setYinhuanChartData();
        });
    }
    public void setYinhuanData(String[] labelVals, double[] valueVals, String titleName, String dongCount,String createChartMethod,Map<String,Object> otherParams) {
        setYinhuan2ValueData(labelVals,valueVals,null,titleName,null,dongCount,createChartMethod,otherParams);
    }
    public void setYinhuanDataWithLegend(String[] labelVals, double[] valueVals, String titleName,String legendName, String dongCount,String createChartMethod,Map<String,Object> otherParams) {
        setYinhuan2ValueData(labelVals,valueVals,null,titleName,legendName,dongCount,createChartMethod,otherParams);
    }

    /**
     * reset() runs first so values from an earlier call, including valueVals3, are not reused.
     */
    public void setYinhuan2ValueData(String[] labelVals, double[] valueVals,double[] valueVals2, String titleName,String legendName,String dongCount,String createChartMethod,Map<String,Object> otherParams) {
        reset();
        this.labelVals = labelVals;
        this.valueVals = valueVals;
        this.valueVals2 = valueVals2;
        this.legendName = legendName;
        this.createChartMethod = createChartMethod;
        this.dongCount = dongCount;
        this.titleName = titleName;
        this.otherParams = otherParams;
        if (!mIsPageLoaded) {
            if (mWebView == null) {
                initHnChart();
            }
        } else {
            setYinhuanChartData();
        }
    }
    /**
     * Same flow as setYinhuan2ValueData, plus a third value array passed after the second.
     */
    public void setYinhuan3ValueData(String[] labelVals, double[] valueVals,double[] valueVals2,double[] valueVals3, String titleName,String legendName,String dongCount,String createChartMethod,Map<String,Object> otherParams) {
        reset();
        this.labelVals = labelVals;
        this.valueVals = valueVals;
        this.valueVals2 = valueVals2;
        this.valueVals3 = valueVals3;
        this.legendName = legendName;
        this.createChartMethod = createChartMethod;
        this.dongCount = dongCount;
        this.titleName = titleName;
        this.otherParams = otherParams;
        if (!mIsPageLoaded) {
            if (mWebView == null) {
                initHnChart();
            }
        } else {
            setYinhuanChartData();
        }
    }

    /**
     * 重置
     */
    private void reset(){
        this.labelVals = null;
        this.valueVals = null;
        this.valueVals2 = null;
        this.valueVals3 = null;
        this.legendName = null;
        this.createChartMethod = null;
        this.yinhuanDongTxt=null;
        this.titleName=null;
        this.dongCount=null;
        this.otherParams=null;
    }
    /**
     * Builds the argument list
     * values1[,values2][,values3],labels[,'legend'][,'title'],'dongCount'[,otherParams]. Example:
     * values {3.0,5.0}, labels {"A","B"}, title "T", dongCount "4", method f, and the rest null
     * give javascript:f([3.0,5.0],['A','B'],'T','4');
     */
    protected void setYinhuanChartData() {
        Gson gson = new Gson();
        String yData_v1 = gson.toJson(valueVals);
        String yData_v2 = this.valueVals2==null?null:gson.toJson(this.valueVals2);
        String xData = gson.toJson(labelVals);
        yData_v2 = yData_v2 == null?"":","+yData_v2;
        String yData_v3 = this.valueVals3==null?null:gson.toJson(this.valueVals3);
        yData_v3 = yData_v3 == null?"":","+yData_v3;

        yData_v1 = yData_v1.replaceAll("\"", "'") ;
        xData = xData.replaceAll("\"", "'") ;//X轴的值
        // These fields are overwritten with their formatted argument fragments, and a null value
        // drops the argument from the call.
        titleName = titleName == null?"":",'"+titleName+"'";//标题
        legendName = legendName == null?"":",'"+legendName+"'";//图例
        // The extra parameters are serialized as a JSON object, and below its double quotes become
        // single quotes.
        String otherStr = otherParams==null?null:gson.toJson(otherParams);
        otherStr = otherStr == null?"":","+otherStr;
        otherStr = otherStr.replaceAll("\"", "'") ;


        // A null dongCount is placed in the call as the string 'null'.
        final String jsStr = "javascript:"+this.createChartMethod+"("+ yData_v1 + yData_v2 + yData_v3+","+ xData +legendName+ titleName+",'" + dongCount + "'"+otherStr+ ");";
        mWebView.loadUrl(jsStr);
    }



    /**
     * Each constant's value is the x-axis type string passed as the last argument of createChart.
     */
    public enum XAxisType {
        CATEGORY("category"),
        VALUE("value"),
        TIME("time");

        XAxisType(String value) {
            this.value = value;
        }

        String value;
    }
}
