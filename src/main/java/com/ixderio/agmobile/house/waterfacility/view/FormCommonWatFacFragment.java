/*
 * Runs a water-facility survey form on top of WatFacBaseFragment, with form code
 * FORM_WATFAC_INFO1. Arguments are read into fields first. Once the form has loaded, the fragment
 * registers itself as the presenter's WidgetListener and wires up the map and date widgets. Stored
 * records arrive through setData and setPic, which fill the widgets and reveal detail widgets that
 * match the saved selections. setFormType adjusts labels, dictionaries and visibility for four
 * facility categories. onValueChange toggles and clears dependent widgets as the user edits, and
 * hands the sslb category to the hosting activity. generateFormRecord adds the coordinate and
 * deletion ids before submission. WebAddressEvent messages from the map editor arrive over
 * EventBus while the fragment is registered; onDestroyView removes that registration.
 */
package com.ixderio.agmobile.house.waterfacility.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.common.auth.AuthDownloadListener;
import com.ixderio.agmobile.busi.common.auth.AuthDownloadManager;
import com.ixderio.agmobile.common.lib.file.FilePathUtil;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.common.view.common.fileview.FileOpenViewActivity;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.agmobile.house.webmap.view.MapWebEditActivity;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGFindResult;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.view.UnEnableAGMultiCheck;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;

/**
 * Implements WidgetListener so that onValueChange receives widget edits once onFormLoaded has
 * added this fragment to mFormPresenter.
 */
public class FormCommonWatFacFragment extends WatFacBaseFragment implements WidgetListener {
    /**
     * Within this fragment it is only read, in generateFormRecord, where its entries are joined
     * with commas into the deletePhotoId value.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();

    /**
     * Working list rebuilt from mOnlineAttaches on each generateFormRecord call, after which ids
     * still present among the record's files are removed from it.
     */
    ArrayList<String> currentAttaches = new ArrayList<>();

    /**
     * mOnlineAttaches holds ids of files that setPic reports as already stored. It stays null
     * until setPic runs, and generateFormRecord checks for that.
     */
    private ArrayList<String> mOnlinePhotos, mOnlineAttaches;

    /**
     * Facility category last passed to setFormType, or -1 before that. setData and the qsxs branch
     * of onValueChange apply their fhbz/fhbzyz rules only when it is 1.
     */
    private int mType = -1;

    /**
     * Filled only in offline mode, from the AGFindResult of an ssjtwz selection.
     */
    private Geometry mGeometry;
    /**
     * Sent to the map editor as STATUS; a null value is sent as "0".
     */
    private String mStatus;

    /**
     * Taken from the "bh" argument and passed to the map editor under both EXTRA_CS and bh.
     */
    private String mBh;
    /**
     * Read from the EXTRA_ONLYEDIT_BH argument in initArguments.
     */
    private String mSewageBh;

    /**
     * Read from the EXTRA_WEB_ADDRESS argument as a serialized DetailAddress.
     */
    private DetailAddress mWebAddressBean;
    /**
     * 坐标
     */
    private String mCoor;

    /**
     * 正在编辑的表单的状态，修改=1
     */
    private int _formState;

    /**
     * Read from the "isAdd" argument, defaulting to true when the key is absent.
     */
    private Boolean mIsAdded;

    /**
     * Task id from the arguments, forwarded to the map editor.
     */
    private String mTaskId;

    /**
     * Snapshot of the offline-submit setting taken once in initArguments. A later change in
     * OfflineSubmitManager is not seen by this fragment.
     */
    private boolean isOfflineSubmit;
    private boolean isCheck = false;
    /**
     * Writes formState into the caller's bundle under EXTRA_FORM_STATE, so the bundle passed in is
     * modified and becomes the fragment's arguments. The bundle must not be null, since putInt is
     * called on it directly.
     */
    public static FormCommonWatFacFragment newInstance(int formState, Bundle bundle) {
        FormCommonWatFacFragment fragment = new FormCommonWatFacFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();

        // The form code is assigned before the FormRecord is built, so the record carries this
        // code.
        mFormCode = "FORM_WATFAC_INFO1";

        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mWebAddressBean = (DetailAddress) getArguments().getSerializable("EXTRA_WEB_ADDRESS");
        mBh = getArguments().getString("bh");
        mSewageBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mIsAdded = getArguments().getBoolean("isAdd", true);
        mTaskId = getArguments().getString("EXTRA_TASKID");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);

    }


    /**
     * Registration lets onWebAdressEvent receive map-editor results. The isRegistered check
     * matters because EventBus throws if the same subscriber is registered twice, and
     * onViewCreated may register as well.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A view recreated from the back stack does not run onCreate again, so register here too.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();

        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        // formReadly is only sent when the host is a WatFacTableActivity; any other host gets no
        // notification.
        if (activity instanceof WatFacTableActivity) {
            ((WatFacTableActivity) activity).formReadly();
        }

        // ssjtwz is assumed to exist and to render as a TextFormMapView. A click on it opens
        // MapWebEditActivity, which is expected to answer with a WebAddressEvent.
        final BaseFormWidget widget = mFormPresenter.getWidget("ssjtwz");
        ((TextFormMapView) widget.getView()).setFormMapClick(s -> {
            // The extras are put on the IntentLike holder returned by getClearIntentLike rather
            // than on the Intent itself.
            IntentLike like = IntentLike.getClearIntentLike();
            Intent mapIntent = new Intent(getActivity(), MapWebEditActivity.class);

            like.putExtra("EXTRA_MAP_COOR", mCoor);
            ArrayList<Integer> list = new ArrayList<>();
            // The add-type list sent to the map editor holds the single value 4.
            list.add(4);
            like.putExtra("EXTRA_ADDTYPES", list);
            like.putExtra("EXTRA_CS", mBh);
            like.putExtra("bh", mBh);
            like.putExtra("EXTRA_TASKID", mTaskId);
            like.putExtra("STATUS", mStatus != null ? mStatus.toString() : "0");
            startActivity(mapIntent);
        });

        // Parses "1940-01" with the yyyy-MM pattern, giving the first instant of January 1940 in
        // the device's default time zone. That instant becomes the earliest date the jcrq picker
        // offers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try {
            date = sdf.parse("1940-01");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Despite its name, now holds the 1940 lower bound, not the current time.
        long now = date.getTime();
        final BaseFormWidget jcrq = mFormPresenter.getWidget("jcrq");
        // jcrq is optional in the form, so the picker is only configured when the widget exists.
        if (jcrq != null) {
            ((YearTimePicker) jcrq.getView()).setMinMillseconds(now);
            ((YearTimePicker) jcrq.getView()).setTimePickerClickListener(new YearTimePicker.TimePickerClickListener() {
                @Override
                public void onItemClick(String value, long time) {
                    if (jcrq != null) {
                        ((YearTimePicker) jcrq.getView()).setMinMillseconds(time);
                    }
                }
            });
        }
    }


    /**
     * Shows an attachment. A file that isUploaded is first looked for in the download folder; a
     * cached copy is previewed directly, otherwise it is fetched through AuthDownloadManager. A
     * file that is not yet uploaded is previewed from its own local path. A null item is ignored.
     */
    private void downFile(final FileBean item) {
        if (item == null) {
            return;
        }

        String downPath = new FilePathUtil(getActivity()).getDownloadFilePath();
        if (item.isUploaded()) {
            // The cache path is made from the file name alone, so two uploaded files with the same
            // name resolve to one cached copy.
            final String savePath = downPath + "/" + item.getName();
            File file = new File(savePath);
            if (file.exists() && file.isFile()) {
                previewFile(item, savePath);
            } else {
                // The progress dialog stays up until one of the two callbacks dismisses it.
                ProgressDialogUtil.showProgressDialog(getActivity(), "正在加载附件...", false);
                // The download combines the base URL with the item's server path and saves under
                // downPath with the item's name, the same location savePath points to. Because of
                // this, success can preview savePath directly.
                AuthDownloadManager.getInstance()
                        .serverUrl(HouseUrlManager.getBaseUrl())
                        .downLoadPath(item.getPath())
                        .savePath(downPath)
                        .saveName(item.getName())
                        .Download(new AuthDownloadListener() {
                            @Override
                            public void success() {
                                ProgressDialogUtil.dismissProgressDialog();
                                previewFile(item, savePath);
                            }

                            @Override
                            public void failed() {
                                ProgressDialogUtil.dismissProgressDialog();
                                ToastUtil.shortToast(getActivity(), "文件加载失败");
                            }
                        });
            }
        } else {
            previewFile(item, item.getPath());
        }
    }

    /**
     * Builds a FileOpenViewActivity intent from the given path, the external storage root and the
     * item's name.
     */
    private void previewFile(final FileBean item, final String path) {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Intent intent = FileOpenViewActivity.getIntent(getActivity(), path, rootPath, item.getName());
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();
        // mCoor can be null when no coordinate has been set.
        values.put("coor", mCoor);

        String deletePhotoIds = "";
        // Attachment bookkeeping only runs when setPic has supplied at least one stored id.
        // Example: stored ids [a, b, c] and record files containing b leave currentAttaches as [a,
        // c].
        if (mOnlineAttaches != null && mOnlineAttaches.size() > 0) {
            currentAttaches.clear();
            currentAttaches.addAll(mOnlineAttaches);

            if (currentAttaches != null && currentAttaches.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                    List<FileBean> beans = entry.getValue();
                    for (FileBean b : beans) {
                        for (int i = 0; i < currentAttaches.size(); i++) {
                            if (TextUtils.equals(currentAttaches.get(i), b.getId())) {
                                currentAttaches.remove(i);
                            }
                        }
                    }
                }

                // deletePhotoId is built from currentPhotos, not from the reduced currentAttaches.
                // Example: [p1, p2, p3] gives "p1,p2,p3", because the comma is skipped after the
                // last index.
                if (currentPhotos.size() > 0) {
                    StringBuilder b = new StringBuilder();
                    for (int j = 0; j < currentPhotos.size(); j++) {
                        b.append(currentPhotos.get(j));
                        if (j != currentPhotos.size() - 1) {
                            b.append(",");
                        }
                    }
                    deletePhotoIds = b.toString();

                }
            }
        }

        // The key is added only when the joined string is non-empty, so no empty deletePhotoId is
        // sent.
        if (!TextUtils.isEmpty(deletePhotoIds)) {
            values.put("deletePhotoId", deletePhotoIds);
        }

        // This step runs last, so coor and any other value added above are filtered by MapUtil
        // along with the base values.
        MapUtil.removeMapEmptyValue(values);

        return record;
    }

    @Override
    public void setPic(ArrayList<FileBean> pic) {
        mOnlineAttaches = new ArrayList<>();
        for (FileBean bean : pic) {
            mOnlineAttaches.add(bean.getId());
        }
    }

    @Override
    public void setData(Map<String, Object> map) {
        String sheng = "";
        String city = "";
        String xzqdm = "";
        String town = "";
        String coor = "";
        String type = "";
        String checkType = "";
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // The four location branches end in continue, so they skip the generic widget write at
            // the bottom of the loop and are applied once afterwards.
            if (TextUtils.equals("province", entry.getKey()) && entry.getValue() != null) {
                sheng = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("city", entry.getKey()) && entry.getValue() != null) {
                city = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("xzqdm", entry.getKey()) && entry.getValue() != null) {
                xzqdm = entry.getValue().toString();
                continue;
            } else if (TextUtils.equals("town", entry.getKey()) && entry.getValue() != null) {
                town = entry.getValue().toString();
                continue;
            } else if ((TextUtils.equals("jzwzdmj", entry.getKey()) && entry.getValue() != null)
                    || (TextUtils.equals("jzwzgd", entry.getKey()) && entry.getValue() != null)) {
                // Strips every ".00" substring from area and height values in place, so "120.00"
                // becomes "120" before the widget write below.
                if (entry.getValue().toString().contains(".00")) {
                    String value = entry.getValue().toString().replace(".00", "");
                    entry.setValue(value);
                }
            } else if (TextUtils.equals("dcsj", entry.getKey()) && entry.getValue() != null) {
                // dcsj is treated as epoch milliseconds and formatted by TimeUtil. Any non-numeric
                // or null-derived value becomes "".
                String dcsj = StringUtil.getNotNullString(entry.getValue(), "");
                try {
                    dcsj = TimeUtil.parseTimeStamp(Long.parseLong(dcsj));
                } catch (Exception e) {
                    dcsj = "";
                }
                // dcsj is already a key, so put only replaces its value without changing the map's
                // structure. As a result, entry.getValue() below sees the formatted string.
                map.put("dcsj", dcsj);
            }
            BaseFormWidget basewidget = mFormPresenter.getWidget(entry.getKey());
            // A null value, or a key with no widget, is skipped. Everything else is written as its
            // String.valueOf text.
            if (basewidget != null && entry.getValue() != null) {
                basewidget.setValue(String.valueOf(entry.getValue()));
            }
            // The points value is WKT. It is converted to mCoor only after the loop.
            if (TextUtils.equals("points", entry.getKey()) && entry.getValue() != null) {
                String wkt = entry.getValue().toString();
                coor = wkt;
            }
            if (TextUtils.equals("gylc", entry.getKey()) && entry.getValue() != null) {
                type = entry.getValue().toString();
            }
            if (TextUtils.equals("gylcyjtj", entry.getKey()) && entry.getValue() != null) {
                checkType = entry.getValue().toString();
            }

            // jhsj is re-formatted from milliseconds to "yyyy-MM-dd HH:mm:ss" in the default time
            // zone, overwriting the raw number just written above. The value must be numeric.
            if (TextUtils.equals("jhsj", entry.getKey())) {
                long time = Long.valueOf(entry.getValue().toString());
                SimpleDateFormat dateFormat;
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(time);
                basewidget.setValue(dateFormat.format(mCalendar.getTime()));
            }
        }

        if (StringUtil.isNotNull(sheng)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("province");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(sheng);
            }
        }
        if (StringUtil.isNotNull(city)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("city");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(city);
            }
        }
        if (StringUtil.isNotNull(xzqdm)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("xzqdm");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(xzqdm);
            }
        }
        if (StringUtil.isNotNull(town)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("town");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(town);
            }
        }
        // type holds the stored gylc selection text. It sets the widget and, below, decides which
        // process detail widgets to reveal.
        if (StringUtil.isNotNull(type)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("gylc");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(type);
            }
        }
        // These checks match substrings and only ever show widgets, never hide them. For example,
        // a value containing water_plant_gylchh and water_plant_gylcxd reveals gylchh and gylcxd.
        // The shorter patterns "yjtj" and "gylcbl" match any code that contains them.
        if (type.contains("water_plant_gylchh")) {
            setWidgetVisible("gylchh", true);
        }
        if (type.contains("water_plant_gylcxn")) {
            setWidgetVisible("gylcxn", true);
        }
        if (type.contains("water_plant_gylcsd")) {
            setWidgetVisible("gylcsd", true);
        }
        if (type.contains("water_plant_gylccq")) {
            setWidgetVisible("gylccq", true);
        }
        if (type.contains("water_plant_gylcgl")) {
            setWidgetVisible("gylcgl", true);
        }
        if (type.contains("water_plant_gylcxd")) {
            setWidgetVisible("gylcxd", true);
        }
        if (type.contains("water_plant_gylccxdj")) {
            setWidgetVisible("gylccxdj", true);
        }
        if (type.contains("water_plant_gylcsdcl")) {
            setWidgetVisible("gylcsdcl", true);
        }
        if (type.contains("yjtj")) {
            setWidgetVisible("gylcyjtj", true);
        }
        if (type.contains("water_pump_gylcqsc")) {
            setWidgetVisible("gylcqsc", true);
        }
        if (type.contains("water_pump_gylcxdfs")) {
            setWidgetVisible("gylcxdfs", true);
        }
        if (type.contains("gylcbl")) {
            setWidgetVisible("gylcbl", true);
        }

        // The gylcyjtj value is applied after its visibility has been decided.
        if (StringUtil.isNotNull(checkType)) {
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget("gylcyjtj");
            if (baseFormWidget != null) {
                baseFormWidget.setValue(checkType);
            }
        }
        // dzdld must exist in the form. Here a substring match on "99999" reveals dzdldDt, whereas
        // the dzdld branch of onValueChange requires exact equality.
        String dzdld = ((AGMultiCheck) mFormPresenter.getWidget("dzdld").getView()).getValue();
        if (dzdld.contains("99999")) {
            setWidgetVisible("dzdldDt", true);
        }
        try {
            // A WKT string that fails to convert is logged, and mCoor keeps its previous value.
            if (!TextUtils.isEmpty(coor)) {
                mCoor = SelectParamUtil.wktToCoor(coor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Mirrors the qsxs branch of onValueChange. "1" is tested before "2", so a value such as
        // "1,2" shows fhbz and hides fhbzyz.
        if (mType == 1) {
            String value = ((AGMultiCheck) mFormPresenter.getWidget("qsxs").getView()).getValue();
            if (StringUtil.isNull(value)) {
                setWidgetVisible("fhbz", false);
                setWidgetVisible("fhbzyz", false);
            } else {
                if (value.contains("1")) {
                    setWidgetVisible("fhbz", true);
                    setWidgetVisible("fhbzyz", false);
                } else if (value.contains("2")) {
                    setWidgetVisible("fhbz", false);
                    setWidgetVisible("fhbzyz", true);
                } else {
                    setWidgetVisible("fhbz", false);
                    setWidgetVisible("fhbzyz", false);
                }
            }
        }
    }

    @Override
    protected void setFormType(int formType) {
        boolean isJJJS = formType == 1;
        boolean isJJ = formType == 2;
        boolean isEQZZ = formType == 3;
        boolean isKZS = formType == 4;
        mType = formType;
        final BaseFormWidget gylcWidget = mFormPresenter.getWidget("gylc");
        final BaseFormWidget gylcblWidget = mFormPresenter.getWidget("gylcbl");

        // For category 1 these two widgets are hidden. The other categories show them here, and
        // the blocks below make qscyxrj depend on ywqscQg.
        setWidgetVisible("ywqscQg", !isJJJS);
        setWidgetVisible("qscyxrj", !isJJJS);
        ((AGMultiCheck) mFormPresenter.getWidget("qsxs").getView()).setMaxLimit(mType == 2 ? 5 : 1);
        ((AGEditText) mFormPresenter.getWidget("fhbz").getView()).setTextViewName(getWidgetName(isJJJS, isJJ, isEQZZ, isKZS));
        // qsxs is shown only for categories 1 and 2. Category 2 allows up to five choices; every
        // other category allows one.
        setWidgetVisible("qsxs", isJJJS || isJJ);
        // fhbzyz appears only for category 1 when qsxs already contains "2".
        setWidgetVisible("fhbzyz", isJJJS && mFormPresenter.getWidget("qsxs").getValue().toString().contains("2"));
        setWidgetVisible("fhbz", !isJJJS);
        // The red tag beside qsxs is shown only for category 2.
        UnEnableAGMultiCheck qsxsWidget = (UnEnableAGMultiCheck) mFormPresenter.getWidget("qsxs").getView();
        qsxsWidget.setTvTag("(水源类别同净水厂配套取水设施)", mType == 2);
        qsxsWidget.setTvTagColor(Color.RED);

        // Category 1 loads gylc from the water_gylc dictionary and hides gylcbl, clearing its
        // value so that no category-3/4 entry remains. gylcyjtj options come from water_gylc_yjtj.
        if (mType == 1) {
            gylcWidget.initData(mFormPresenter.getDictItemsOrTreeItems("water_gylc"));
            gylcWidget.setVisible(true);
            gylcblWidget.setVisible(false);
            mFormPresenter.setWidgetValue("gylcbl", "");
            ((UnEnableAGMultiCheck) mFormPresenter.getWidget("gylcyjtj").getView()).initData((List) mFormPresenter.getDictItemsOrTreeItems("water_gylc_yjtj"));
            boolean qsxsFlag = mFormPresenter.getWidget("qsxs").getValue().toString().contains("1");
            // For category 1, fhbz shows only when qsxs contains "1". This overrides the hidden
            // state set above.
            setWidgetVisible("fhbz", qsxsFlag);

        }

        // Category 2 uses the water_plant_gylc and water_plant_gylcyjtj dictionaries and relabels
        // gylcyjtj.
        if (mType == 2) {
            gylcWidget.initData(mFormPresenter.getDictItemsOrTreeItems("water_plant_gylc"));

            gylcWidget.setVisible(true);
            gylcblWidget.setVisible(false);
            mFormPresenter.setWidgetValue("gylcbl", "");
            ((UnEnableAGMultiCheck) mFormPresenter.getWidget("gylcyjtj").getView()).setTextViewName("应急药剂投加");
            ((UnEnableAGMultiCheck) mFormPresenter.getWidget("gylcyjtj").getView()).initData((List) mFormPresenter.getDictItemsOrTreeItems("water_plant_gylcyjtj"));
            // qscyxrj is shown only when the stored ywqscQg value is exactly "1".
            boolean qscyxrjFlag = mFormPresenter.getWidget("ywqscQg").getValue().toString().equals("1");
            setWidgetVisible("qscyxrj", qscyxrjFlag);
        }
        // Categories 3 and 4 hide gylc and show gylcbl. The gylc value is not cleared here.
        if (mType == 3) {
            gylcWidget.setVisible(false);
            gylcblWidget.setVisible(true);
            boolean qscyxrjFlag = mFormPresenter.getWidget("ywqscQg").getValue().toString().equals("1");
            setWidgetVisible("qscyxrj", qscyxrjFlag);
        }
        if (mType == 4) {
            gylcWidget.setVisible(false);
            gylcblWidget.setVisible(true);
            boolean qscyxrjFlag = mFormPresenter.getWidget("ywqscQg").getValue().toString().equals("1");
            setWidgetVisible("qscyxrj", qscyxrjFlag);
        }

        // The same label is also written into the first property of fhbz's element definition, so
        // the element data matches the view. That element must have at least one property.
        mFormPresenter.getWidget("fhbz").getElement().getWidget().getProperties().get(0).setValue(getWidgetName(isJJJS, isJJ, isEQZZ, isKZS));


    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object widgetValue, @Nullable Object selectedItem, boolean isChecked) {
        if ("gylc".equals(widget.getElement().getElementCode())) {

            // Each gylc option toggles its own detail widget. Unchecking it also clears that
            // widget's value, so a hidden detail carries no stale entry. A null item matches none.
            String gylc = selectedItem == null ? null : ((IDictItem) selectedItem).getValue();
            if (TextUtils.equals(gylc, "water_plant_gylchh") && isChecked) {
                saveWidgetVisible("gylchh", true);
            } else if (TextUtils.equals(gylc, "water_plant_gylchh") && !isChecked) {
                saveWidgetVisible("gylchh", false);
                mFormPresenter.setWidgetValue("gylchh", "");
            }
            if (TextUtils.equals(gylc, "water_plant_gylcxn") && isChecked) {
                saveWidgetVisible("gylcxn", true);
            } else if (TextUtils.equals(gylc, "water_plant_gylcxn") && !isChecked) {
                saveWidgetVisible("gylcxn", false);
                mFormPresenter.setWidgetValue("gylcxn", "");
            }
            if (TextUtils.equals(gylc, "water_plant_gylcsd") && isChecked) {
                saveWidgetVisible("gylcsd", true);
            } else if (TextUtils.equals(gylc, "water_plant_gylcsd") && !isChecked) {
                saveWidgetVisible("gylcsd", false);
                mFormPresenter.setWidgetValue("gylcsd", "");
            }
            if (TextUtils.equals(gylc, "water_plant_gylccq") && isChecked) {
                saveWidgetVisible("gylccq", true);
            } else if (TextUtils.equals(gylc, "water_plant_gylccq") && !isChecked) {
                saveWidgetVisible("gylccq", false);
                mFormPresenter.setWidgetValue("gylccq", "");
            }
            if (TextUtils.equals(gylc, "water_plant_gylcgl") && isChecked) {
                saveWidgetVisible("gylcgl", true);
            } else if (TextUtils.equals(gylc, "water_plant_gylcgl") && !isChecked) {
                saveWidgetVisible("gylcgl", false);
                mFormPresenter.setWidgetValue("gylcgl", "");
            }
            if (TextUtils.equals(gylc, "water_plant_gylcxd") && isChecked) {
                saveWidgetVisible("gylcxd", true);
            } else if (TextUtils.equals(gylc, "water_plant_gylcxd") && !isChecked) {
                saveWidgetVisible("gylcxd", false);
                mFormPresenter.setWidgetValue("gylcxd", "");
            }
            if (TextUtils.equals(gylc, "water_plant_gylccxdj") && isChecked) {
                saveWidgetVisible("gylccxdj", true);
            } else if (TextUtils.equals(gylc, "water_plant_gylccxdj") && !isChecked) {
                saveWidgetVisible("gylccxdj", false);
                mFormPresenter.setWidgetValue("gylccxdj", "");
            }

            if (TextUtils.equals(gylc, "water_plant_gylcsdcl") && isChecked) {
                saveWidgetVisible("gylcsdcl", true);
            } else if (TextUtils.equals(gylc, "water_plant_gylcsdcl") && !isChecked) {
                saveWidgetVisible("gylcsdcl", false);
                mFormPresenter.setWidgetValue("gylcsdcl", "");
            }

            if (TextUtils.equals(gylc, "water_pump_gylcqsc") && isChecked) {
                saveWidgetVisible("gylcqsc", true);
            } else if (TextUtils.equals(gylc, "water_pump_gylcqsc") && !isChecked) {
                saveWidgetVisible("gylcqsc", false);
                mFormPresenter.setWidgetValue("gylcqsc", "");
            }
            if (TextUtils.equals(gylc, "water_pump_gylcxdfs") && isChecked) {
                saveWidgetVisible("gylcxdfs", true);
            } else if (TextUtils.equals(gylc, "water_pump_gylcxdfs") && !isChecked) {
                saveWidgetVisible("gylcxdfs", false);
                mFormPresenter.setWidgetValue("gylcxdfs", "");
            }

            // Two option codes drive the same gylcyjtj detail widget, one from each dictionary
            // that setFormType can load into gylc: category 2 uses water_plant_gylcyjtj and
            // category 1 uses water_gylc_yjtj.
            if (TextUtils.equals(gylc, "water_plant_gylcyjtj") && isChecked) {
                saveWidgetVisible("gylcyjtj", true);
            } else if (TextUtils.equals(gylc, "water_plant_gylcyjtj") && !isChecked) {
                saveWidgetVisible("gylcyjtj", false);
                mFormPresenter.setWidgetValue("gylcyjtj", "");
            }
            if (TextUtils.equals(gylc, "water_gylc_yjtj") && isChecked) {
                saveWidgetVisible("gylcyjtj", true);
            } else if (TextUtils.equals(gylc, "water_gylc_yjtj") && !isChecked) {
                saveWidgetVisible("gylcyjtj", false);
                mFormPresenter.setWidgetValue("gylcyjtj", "");
            }
            // Despite its name, no is the gylc multi-select view. widgetValue must be non-null for
            // the toString calls below.
            UnEnableAGMultiCheck no = (UnEnableAGMultiCheck) mFormPresenter.getWidget("gylc").getView();
            // "无" excludes every other option
            if (no != null && "无".equals(widgetValue.toString())) {
                ArrayList<String> list = new ArrayList<>();
                list.add("无");
                no.getPopuWindow().setSelectedItems(list);
                no.getPopuWindow().dismiss();
            } else if (no != null && no.getPopuWindow().getSelectedItems().contains("无")) {
                no.getPopuWindow().clearSelection();
                ArrayList<String> list = new ArrayList<>();
                list.add(widgetValue.toString());
                no.getPopuWindow().setSelectedItems(list);
            }
        } else if (widget.getElement().getElementCode().equals("ssjtwz")) {

            // Geometry is kept only in offline mode. widgetValue is cast to AGSelectParam, so this
            // widget must report that type.
            if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                AGFindResult result = ((AGSelectParam) widgetValue).getAgFindResult();
                if (result != null) {
                    mGeometry = result.getGeometry();
                }
            }
        } else if (widget.getElement().getElementCode().equals("sslb")) {

            // Changing the category first hides all eleven process detail widgets, so none from
            // the previous category stays visible. Their values are not cleared here.
            saveWidgetVisible("gylchh", false);
            saveWidgetVisible("gylcxn", false);
            saveWidgetVisible("gylcsd", false);
            saveWidgetVisible("gylccq", false);
            saveWidgetVisible("gylcgl", false);
            saveWidgetVisible("gylcxd", false);
            saveWidgetVisible("gylccxdj", false);
            saveWidgetVisible("gylcsdcl", false);
            saveWidgetVisible("gylcqsc", false);
            saveWidgetVisible("gylcxdfs", false);
            saveWidgetVisible("gylcyjtj", false);
            String value = widgetValue.toString();
            int formType = 0;
            // Labels map to categories 1 to 4. Any other label leaves formType at 0. The host must
            // be a WatFacTableActivity for the cast below.
            switch (value) {
                case "取水设施":
                    formType = 1;
                    break;
                case "净水厂设施":
                    formType = 2;
                    break;
                case "加压泵站":
                    formType = 3;
                    break;
                case "调压站":
                    formType = 4;
                    break;
            }
            ((WatFacTableActivity) getActivity()).changeFormType(formType);
        } else if (("sjfzwfcm").equals(widget.getElement().getElementCode())) {
            String label = selectedItem == null ? null : ((IDictItem) selectedItem).getLabel();
            // && binds tighter than ||, so the detail shows when the item's value is "99999" or
            // its label is "是". Otherwise it is hidden and its value cleared.
            if (selectedItem != null && TextUtils.equals(((IDictItem) selectedItem).getValue(), "99999") || "是".equals(label)) {
                saveWidgetVisible("sjfzDt", true);
            } else {
                saveWidgetVisible("sjfzDt", false);
                mFormPresenter.setWidgetValue("sjfzDt", "");
            }
        } else if (("sjxzwfcm").equals(widget.getElement().getElementCode())) {
            String label = selectedItem == null ? null : ((IDictItem) selectedItem).getLabel();
            if (selectedItem != null && TextUtils.equals(((IDictItem) selectedItem).getValue(), "99999") || "是".equals(label)) {
                saveWidgetVisible("sjxzDt", true);
            } else {
                saveWidgetVisible("sjxzDt", false);
                mFormPresenter.setWidgetValue("sjxzDt", "");
            }
        } else if ("sjsynx".equals(widget.getElement().getElementCode())) {
            // This branch and the following ones up to sfcyqsc share one pattern. The widget's
            // full current value must equal "99999" exactly to show its "Dt" detail; any other
            // value hides the detail and clears it.
            String sjsynx = ((AGMultiCheck) mFormPresenter.getWidget("sjsynx").getView()).getValue();
            if (sjsynx.equals("99999")) {
                setWidgetVisible("sjsynxDt", true);
            } else {
                setWidgetVisible("sjsynxDt", false);
                mFormPresenter.setWidgetValue("sjsynxDt", "");
            }
        } else if ("jgsjaqdj".equals(widget.getElement().getElementCode())) {
            String jgsjaqdj = ((AGMultiCheck) mFormPresenter.getWidget("jgsjaqdj").getView()).getValue();
            if (jgsjaqdj.equals("99999")) {
                setWidgetVisible("jgsjaqdjDt", true);
            } else {
                setWidgetVisible("jgsjaqdjDt", false);
                mFormPresenter.setWidgetValue("jgsjaqdjDt", "");
            }
        } else if ("kzsfld".equals(widget.getElement().getElementCode())) {
            String kzsfld = ((AGMultiCheck) mFormPresenter.getWidget("kzsfld").getView()).getValue();
            if (kzsfld.equals("99999")) {
                setWidgetVisible("kzsfldDt", true);
            } else {
                setWidgetVisible("kzsfldDt", false);
                mFormPresenter.setWidgetValue("kzsfldDt", "");
            }
        } else if ("kzsflb".equals(widget.getElement().getElementCode())) {
            String kzsflb = ((AGMultiCheck) mFormPresenter.getWidget("kzsflb").getView()).getValue();
            if (kzsflb.equals("99999")) {
                setWidgetVisible("kzsflbDt", true);
            } else {
                setWidgetVisible("kzsflbDt", false);
                mFormPresenter.setWidgetValue("kzsflbDt", "");
            }

        } else if ("dzdld".equals(widget.getElement().getElementCode())) {
            String dzdld = ((AGMultiCheck) mFormPresenter.getWidget("dzdld").getView()).getValue();
            if (dzdld.equals("99999")) {
                setWidgetVisible("dzdldDt", true);
            } else {
                setWidgetVisible("dzdldDt", false);
                mFormPresenter.setWidgetValue("dzdldDt", "");
            }
        } else if ("sfczbldz".equals(widget.getElement().getElementCode())) {
            String sfczbldz = ((AGMultiCheck) mFormPresenter.getWidget("sfczbldz").getView()).getValue();
            if (sfczbldz.equals("99999")) {
                setWidgetVisible("sfczbldzDt", true);
            } else {
                setWidgetVisible("sfczbldzDt", false);
                mFormPresenter.setWidgetValue("sfczbldzDt", "");
            }
        } else if ("sfcyqsc".equals(widget.getElement().getElementCode())) {

            String sfcyqsc = ((AGMultiCheck) mFormPresenter.getWidget("sfcyqsc").getView()).getValue();
            if (sfcyqsc.equals("99999")) {
                setWidgetVisible("sfcyqscDt", true);
            } else {
                setWidgetVisible("sfcyqscDt", false);
                mFormPresenter.setWidgetValue("sfcyqscDt", "");

            }
        } else if ("ywqscQg".equals(widget.getElement().getElementCode())) {
            // qscyxrj appears only while "有" is being checked. Unchecking it, or any other value,
            // hides the widget without clearing its value.
            if ("有".equals(widgetValue) && isChecked) {
                setWidgetVisible("qscyxrj", true);
            } else {
                setWidgetVisible("qscyxrj", false);
            }
        } else if ("qsxs".equals(widget.getElement().getElementCode())) {
            // Applies the same fhbz/fhbzyz rules as setData, and only when the category is 1.
            if (mType == 1) {
                String value = ((AGMultiCheck) mFormPresenter.getWidget("qsxs").getView()).getValue();
                if (StringUtil.isNull(value)) {
                    setWidgetVisible("fhbz", false);
                    setWidgetVisible("fhbzyz", false);
                } else {
                    if (value.contains("1")) {
                        setWidgetVisible("fhbz", true);
                        setWidgetVisible("fhbzyz", false);
                    } else if (value.contains("2")) {
                        setWidgetVisible("fhbz", false);
                        setWidgetVisible("fhbzyz", true);
                    } else {
                        setWidgetVisible("fhbz", false);
                        setWidgetVisible("fhbzyz", false);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 设置地址填写提示
     *
     * @param isBuildingNo
     */
    protected void setAddressEditingTips(ICombineView addressView, boolean isBuildingNo) {
        // Tips are set only when _formState is 1. In any other state the view is left unchanged.
        // isBuildingNo chooses between the building-level example and the door-number example.
        if (_formState == 1) {
            if (isBuildingNo) {
                addressView.setErrorText("(地址需要具体到楼号，如：XX路（街/巷）XX号XX小区名XX幢)");
            } else {
                addressView.setErrorText("(地址需要具体到门牌号，如：XX路（街/巷）XX号)");
            }
        }
    }

    /**
     * Delivered on the main thread, so widgets can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (event != null) {
            final BaseFormWidget widget = mFormPresenter.getWidget("ssjtwz");
            TextFormMapView view = (TextFormMapView) widget.getView();
            // The address is filled only while ssjtwz is still empty, so text the user already
            // entered is kept. mCoor is replaced from every non-null event, even one without an
            // address bean.
            if (event.webAddressBean != null && "".equals(view.getValue())) {
                mFormPresenter.setWidgetValue("ssjtwz", event.webAddressBean.getDetailAddress());
            }
            mCoor = event.coor;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The first true flag wins, and when every flag is false the label is an empty string.
     */
    private String getWidgetName(boolean isJJJS, boolean isJJ, boolean isEQZZ, boolean isKZS) {
        return isJJJS ? "江河湖泊取水构筑物防洪标准(年)" : (isJJ ? "净水厂防洪标准(年)" : (isEQZZ ? "加压泵站防洪标准(年)" : (isKZS ? "调压站防洪标准(年)" : "")));
    }

    /**
     * Always returns false for this form.
     */
    public boolean isNoNeedInvestigate() {
        return false;
    }


}
